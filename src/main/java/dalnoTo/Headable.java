/*
 * Contract for a header that draws into given bounds, reports and changes its state along with a
 * tip string, reports its height, and shows a result through a Context.
 */
package dalnoTo;

import android.content.Context;
import android.graphics.Canvas;

public interface Headable {
    int STATE_REST = 0;
    int STATE_LOADING = 1;
    int STATE_SUCCESS = 2;
    int STATE_FAIL = 3;
    int STATE_PULL = 4;
    int STATE_RELEASE = 5;

    boolean draw(Canvas canvas, int left, int top, int right, int bottom);

    int getState();

    void stateChange(int state, String calTip);

    int getHeight();

    void toastResultInOtherWay(Context context, int result);
}
