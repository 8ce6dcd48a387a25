/*
 * Draws a pull-up footer: a filled background, the hint text centred across the width and an
 * optional bitmap placed just left of the text. The constructor turns a 20sp text size and a 30dp
 * footer height into pixels from the display metrics. On each draw the visible height passed in is
 * compared with that fixed height, and the text and bitmap share one vertical centre.
 */
package dalnoTo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.util.TypedValue;

public class SimpleFooter implements Footable {

    private Paint mPaint;
    private float mFontOffset;
    private int mCircleColor;
    private float PI = 3.141593F;
    private int mHeight;
    private int mPice = 6;
    private int mTime = 0;

    private String hintText = "上拉加载更多...";
    private Bitmap loadBitmap;
    private int backgroundColor = Color.parseColor("#f5f5f5");

    public SimpleFooter(Context context) {
        // init text paint
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                20, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(fontSize);
        // Adding this offset to a centre y puts the text's vertical middle on that y, because the
        // metric top is negative and bottom positive; for top -20 and bottom 5 the offset is 7.5.
        mFontOffset = -(mPaint.getFontMetrics().top + mPaint.getFontMetrics().bottom) / 2;
        mPaint.setTextAlign(Paint.Align.CENTER);

        // init circle color
        mCircleColor = Color.WHITE;
        // Fixed footer height in pixels, returned by getHeight and used in draw as the threshold
        // between the two layouts.
        mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, context.getResources().getDisplayMetrics());
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public Bitmap getLoadBitmap() {
        return loadBitmap;
    }

    public void setLoadBitmap(Bitmap loadBitmap) {
        this.loadBitmap = loadBitmap;
    }

    /**
     * @param color progressColor
     */
    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    @Override
    public boolean draw(Canvas canvas, int left, int top, int right, int bottom, boolean isRefreshFull) {
        int width = right - left;
        int height = mHeight;
        int viewHeight = bottom - top;
        canvas.save();

        //绘制背景
        Paint background = new Paint();
        background.setColor(backgroundColor);
        background.setStyle(Paint.Style.FILL);

        Rect bigRect = new Rect(left, top, right, bottom);
        // This rectangle reaches mHeight above top, so the background also fills a band above the
        // given bounds.
        Rect smallRect = new Rect(left, top - mHeight, right, bottom);
        canvas.drawRect(smallRect,background);


        mPaint.setColor(mCircleColor);
        float centerY = 0;
        // With a height of 90px and a visible height of 60, centerY is 60 - 45 = 15, keeping the
        // centre half a footer above the visible bottom. With a visible height of 120, centerY is
        // 120 / 2 = 60, and the text and bitmap are then pushed a further mHeight down.
        if (viewHeight < height) {
            centerY = viewHeight - (height /2);
            Log.e("viewHeight < height", centerY + "");
        } else {
            centerY = (viewHeight / 2);
            Log.e("viewHeight > height", centerY + "");
        }


        // The bitmap is drawn before the text, so the text paints over it where they overlap; the
        // same comparison is passed so both use one layout.
        drawBitmap(canvas, top, width, centerY, hintText, viewHeight < height);

        if (viewHeight < height)
            canvas.drawText(hintText, width / 2, top + centerY + mFontOffset, mPaint);
        else
            canvas.drawText(hintText, width / 2, top + centerY + mFontOffset + mHeight, mPaint);

        canvas.restore();

        // Returns true on every call.
        return true;
    }

    private void drawBitmap(Canvas canvas, int top, int width, float centerY, String hintText, boolean isViewShorter) {

        if (loadBitmap != null) {

            RectF rRectF = new RectF();

            // The left edge is where the centred text starts, moved left by twice the font offset;
            // the right edge adds the bitmap's width, so it is drawn at native size.
            rRectF.left = (width - mPaint.measureText(hintText)) / 2 - mFontOffset * 2;
            if (isViewShorter) {
                rRectF.top = top + centerY - loadBitmap.getHeight() / 2;
                rRectF.bottom = top + centerY + loadBitmap.getHeight() / 2;
            } else {
                rRectF.bottom = top + centerY + loadBitmap.getHeight() / 2 + mHeight;
                rRectF.top = top + centerY - loadBitmap.getHeight() / 2 + mHeight;
            }
            rRectF.right = (width - mPaint.measureText(hintText)) / 2 + loadBitmap.getWidth() - mFontOffset * 2;

            // The source rectangle covers the whole bitmap.
            Rect sRect = new Rect();// 图像区域

            sRect.left = 0;
            sRect.top = 0;
            sRect.right = loadBitmap.getWidth();
            sRect.bottom = loadBitmap.getHeight();

            canvas.drawBitmap(loadBitmap, sRect, rRectF, mPaint);
        }
    }

    @Override
    public int getHeight() {
        return mHeight;
    }


}
