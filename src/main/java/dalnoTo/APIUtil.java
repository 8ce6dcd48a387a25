/*
 * Reports whether the running device's SDK level is at least the given API number.
 */
package dalnoTo;

import android.os.Build;

/**
 * Api适配工具类
 *
 */
public class APIUtil {

    public static boolean isSupport(int apiNo) {
        return Build.VERSION.SDK_INT >= apiNo;
    }

}
