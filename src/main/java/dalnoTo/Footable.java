/*
 * Contract for a footer that draws itself into given bounds and reports its height.
 */
package dalnoTo;

import android.graphics.Canvas;

public interface Footable {

    boolean draw(Canvas canvas, int left, int top, int right, int bottom,
                 boolean isRefreshFull);

    int getHeight();

}
