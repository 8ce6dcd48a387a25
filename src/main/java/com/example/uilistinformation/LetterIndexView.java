/*
 * Draws a vertical strip of A to Z and "#" and turns touches on it into letter choices. onDraw
 * spaces the letters evenly over the view's height. onTouchEvent maps the touch y to a letter
 * using the same spacing, shows that letter in an optional TextView popup and passes it to the
 * UpdateListView callback. Pressing and releasing switch the background between the selected and
 * normal colors. updateLetterIndexView lets outside code mark the letter matching a character.
 */
package com.example.uilistinformation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.uzmap.pkg.uzkit.UZUtility;

public class LetterIndexView extends View {
    private UpdateListView updateListView;
    /**
     * A value of -1 means no letter has been chosen yet.
     */
    private int choosedPosition = -1;
    // 26个字母和#
    private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#" };
    private String selectedBgColor = "rgba(0,0,0,0)";
    private String normalBgColor = "rgba(0,0,0,0)";
    private String currentBgColor = "rgba(0,0,0,0)";
    private int alphabetColor = Color.BLACK;
    /**
     * The first onDraw applies normalBgColor once. A later setNormalBgColor shows only after the
     * next touch release or cancel.
     */
    private boolean isFirst = true;
    private Paint paint = new Paint();
    private TextView textViewDialog;
    /**
     * onDraw overwrites this with getHeight() on every draw, so setIndexViewHeight matters only
     * for touches that arrive before the first draw.
     */
    private int mHeight;

    public void setSelectedBgColor(String selected) {
        selectedBgColor = selected;
    }

    public void setNormalBgColor(String normal) {
        normalBgColor = normal;
        currentBgColor = normal;
    }

    public interface UpdateListView {
        public void updateListView(String indexLetter);
    }

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTextViewDialog(TextView textViewDialog) {
        this.textViewDialog = textViewDialog;
    }

    public void setIndexViewHeight(int height) {
        this.mHeight = height;
    }

    /**
     * 设置字母 颜色
     * 
     * @param alphaBetColor
     */
    public void setAlphabetColor(int alphaBetColor) {
        this.alphabetColor = alphaBetColor;
    }

    /**
     * 设置字母 大小
     * 
     * @param alphabetSize
     */
    public void setAlphabetSize(int alphabetSize) {
        // Paint text size is in pixels, and postInvalidate allows this call from a non-UI thread.
        this.paint.setTextSize(alphabetSize);
        this.postInvalidate();
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        // Letters are drawn at 30 px until setAlphabetSize is called.
        paint.setTextSize(30);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mHeight = getHeight();
        // 获得每个字母的高度
        int perTextHeight = mHeight / (letters.length + 1);
        for (int i = 0; i < letters.length; i++) {
            if (i == choosedPosition) {
                // 选中的索引
                paint.setColor(alphabetColor);
            }
            else {
                paint.setColor(alphabetColor);
            }
            // Subtracting the measured text width from the view width centers each letter
            // horizontally.
            canvas.drawText(letters[i],
                    (getWidth() - paint.measureText(letters[i])) / 2, (i + 1)
                            * perTextHeight, paint);
        }
        if (isFirst) {
            setBackgroundColor(UZUtility.parseCssColor(normalBgColor));
            isFirst = false;
        }
    }
    
    /**
     * This returns the slot height computed by the last touch, or 0 before any touch.
     */
    public int getPerTextHeight(){
        return perTextHeight;
    }
    
    private int perTextHeight;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The slot height is recomputed like onDraw's, and y divided by it picks the letter,
        // clamped to 0..26. With a slot of 20, y 45 gives 2 ("C"), and y 540 or lower on screen
        // gives "#".
        perTextHeight = mHeight / (letters.length + 1);
        float y = event.getY();
        int currentPosition = (int) (y / perTextHeight);
        if (currentPosition >= letters.length) {
            currentPosition = letters.length - 1;
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        String letter = letters[currentPosition];
        switch (event.getAction()) {
        // DOWN only switches the background. Letters are reported from the default branch, which
        // MOVE reaches; DOWN, UP and CANCEL do not call updateListView.
        case MotionEvent.ACTION_DOWN:
            setBackgroundColor(UZUtility.parseCssColor(selectedBgColor));
            break;
        case MotionEvent.ACTION_UP:
            setBackgroundColor(UZUtility.parseCssColor(normalBgColor));
            if (textViewDialog != null) {
                textViewDialog.setVisibility(View.GONE);
            }
            break;
        // CANCEL restores the background and hides the popup like UP does, and also requests a
        // layout pass.
        case MotionEvent.ACTION_CANCEL:
            setBackgroundColor(UZUtility.parseCssColor(normalBgColor));
            if (textViewDialog != null) {
                textViewDialog.setVisibility(View.GONE);
            }
            this.requestLayout();
            break;
        default:
            if (currentPosition > -1 && currentPosition < letters.length) {
                if (textViewDialog != null) {
                    // Dragging left past the strip's edge hides the popup, but the letter is still
                    // passed to updateListView.
                    if (event.getX() < 0) {
                        textViewDialog.setVisibility(View.GONE);
                    } else {
                        textViewDialog.setVisibility(View.VISIBLE);
                        textViewDialog.setText(letter);
                    }
                }
                if (updateListView != null) {
                    updateListView.updateListView(letter);
                }
                choosedPosition = currentPosition;
            }
            break;
        }
        // Redrawing after each event and returning true consumes the gesture, so the view keeps
        // receiving the rest of it.
        invalidate();
        return true;
    }

    public void setUpdateListView(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    /**
     * This compares currentChar with the first character of each letter, case-sensitively, so only
     * 'A' to 'Z' and '#' select anything. Any other character leaves the selection unchanged and
     * triggers no redraw.
     */
    public void updateLetterIndexView(int currentChar) {
        int len = letters.length;
        for (int i = 0; i < len; i++) {
            if (currentChar == letters[i].charAt(0)) {
                choosedPosition = i;
                invalidate();
                return;
            }
        }
    }

}
