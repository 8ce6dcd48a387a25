/*
 * Expanding adds an ExpandedLayer over android.R.id.content, centered on this button's position in
 * window coordinates, and collapsing removes it. The layer works out every button rectangle once,
 * when it is created, from this button's width and the size of buttonDatas. So a later
 * setButtonDatas or resize shows only at the next expand. The host context must be an Activity.
 * The button's own click and the layer's touch share a single QuickClickChecker.
 */
package expandButton;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出按钮. Collapsed it draws its normal bitmap, or button 0's icon without one. A tap expands
 * it: it draws its select bitmap and fans buttons 1..n out around itself over the activity's
 * content. A tap on shown button i reports i and collapses; a tap anywhere else, itself
 * included, collapses. Taps that QuickClickChecker calls quick are dropped.
 */
public class AllAngleExpandableButton extends View {
    private static final int QUICK_CLICK_THRESHOLD = 300;
    /**
     * Index 0 is the collapsed button's own icon and indexes 1..n are the fanned-out buttons;
     * setButtonDatas replaces the list by reference.
     */
    private List<ButtonData> buttonDatas = new ArrayList<ButtonData>();
    private ButtonEventListener buttonEventListener;
    private Bitmap normalBitmap;
    private Bitmap selectBitmap;
    /**
     * True between expand and collapse; onDraw uses it to choose selectBitmap.
     */
    private boolean expanded;
    private QuickClickChecker quickClickChecker = new QuickClickChecker(QUICK_CLICK_THRESHOLD);
    /**
     * Bitmap filtering smooths the scaling when a bitmap is stretched to the view's bounds.
     */
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Set only by expand and not cleared by collapse, so it keeps the last layer.
     */
    private ExpandedLayer expandedLayer;

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!quickClickChecker.isQuick()) {
                    expand();
                }
            }
        });
    }

    public void setNormalBitmap(Bitmap bitmap) {
        normalBitmap = bitmap;
        invalidate();
    }

    public void setSelectBitmap(Bitmap bitmap) {
        selectBitmap = bitmap;
        invalidate();
    }

    public void setButtonDatas(List<ButtonData> buttonDatas) {
        this.buttonDatas = buttonDatas;
        invalidate();
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        buttonEventListener = listener;
    }

    private void expand() {
        // The cast throws ClassCastException if the view was built with a context that is not an
        // Activity.
        ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        int[] button = new int[2];
        int[] origin = new int[2];
        // Both positions are window coordinates, so their difference is the button's offset inside
        // content. For example, a 100x100 button at (600,1000) with content at (0,75) gives the
        // center (650,975).
        getLocationInWindow(button);
        content.getLocationInWindow(origin);
        expandedLayer = new ExpandedLayer(getContext(), button[0] - origin[0] + getWidth() / 2,
                button[1] - origin[1] + getHeight() / 2);
        // The layer fills content, so its coordinates match the center passed in above.
        content.addView(expandedLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set after the layer is attached; the invalidate that follows redraws the button with
        // selectBitmap.
        expanded = true;
        invalidate();
        if (buttonEventListener != null) {
            buttonEventListener.onExpand();
        }
    }

    private void collapse() {
        ((ViewGroup) expandedLayer.getParent()).removeView(expandedLayer);
        expanded = false;
        invalidate();
        if (buttonEventListener != null) {
            buttonEventListener.onCollapse();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // selectBitmap only when expanded and set; otherwise normalBitmap, which may itself be
        // null.
        Bitmap bitmap = expanded && selectBitmap != null ? selectBitmap : normalBitmap;
        if (bitmap != null) {
            // A null source rect draws the whole bitmap, scaled to the view's bounds.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        } else if (!buttonDatas.isEmpty()) {
            drawButton(canvas, buttonDatas.get(0), getWidth() / 2, getHeight() / 2);
        }
    }

    private void drawButton(Canvas canvas, ButtonData data, int centerX, int centerY) {
        // A square of side width minus twice iconPadding, centered on the point: width 120 and
        // padding 10 give half 50, a 100px square. The layer calls this too and gets this button's
        // width, so fanned buttons match its size.
        int half = getWidth() / 2 - data.iconPadding;
        data.icon.setBounds(centerX - half, centerY - half, centerX + half, centerY + half);
        data.icon.draw(canvas);
    }

    /**
     * Covers the activity's content while expanded: it draws buttons 1..n and takes every tap.
     */
    private class ExpandedLayer extends View {
        /**
         * Sized from buttonDatas when the layer is created; slot 0 stays null because button 0 is
         * the main button, so every loop starts at 1.
         */
        private final Rect[] buttonRects = new Rect[buttonDatas.size()];

        ExpandedLayer(Context context, int centerX, int centerY) {
            super(context);
            // buttons 1..n sit on a half circle left of the button, from above it to below it
            int count = buttonDatas.size() - 1;
            int half = AllAngleExpandableButton.this.getWidth() / 2;
            // With half 50 and three buttons, the radius is 150 and the angles are π/2, π and
            // 3π/2. From center (650,975) the buttons land at (650,825), (500,975) and (650,1125).
            int radius = half * 3;
            for (int i = 1; i <= count; i++) {
                // A single button goes straight left at π, because count - 1 would be zero and
                // give 0/0, which is NaN; with no extra buttons the loop does not run.
                double angle = count == 1 ? Math.PI : Math.PI / 2 + Math.PI * (i - 1) / (count - 1);
                int x = centerX + (int) (radius * Math.cos(angle));
                // Subtracted because screen y grows downward, so a positive sine puts the button
                // above the center.
                int y = centerY - (int) (radius * Math.sin(angle));
                buttonRects[i] = new Rect(x - half, y - half, x + half, y + half);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 1; i < buttonRects.length; i++) {
                drawButton(canvas, buttonDatas.get(i), buttonRects[i].centerX(),
                        buttonRects[i].centerY());
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every touch returns true, so nothing under the layer receives it; only ACTION_UP
            // acts, and a quick one is swallowed without collapsing.
            if (event.getAction() != MotionEvent.ACTION_UP || quickClickChecker.isQuick()) {
                return true;
            }
            for (int i = 1; i < buttonRects.length; i++) {
                // The first rectangle that contains the point wins, and its index into buttonDatas
                // is reported.
                if (buttonRects[i].contains((int) event.getX(), (int) event.getY())) {
                    if (buttonEventListener != null) {
                        buttonEventListener.onButtonClicked(i);
                    }
                    break;
                }
            }
            // Collapses whether or not a button was hit, after the listener has heard about any
            // hit.
            collapse();
            return true;
        }
    }
}
