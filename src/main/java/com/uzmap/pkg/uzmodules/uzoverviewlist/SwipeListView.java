package com.uzmap.pkg.uzmodules.uzoverviewlist;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

/**
 * ListView whose rows drag left: a row's front view slides over its right_back buttons. Let go
 * past half the buttons' width the row opens, else it slides back; one row is open at a time.
 * A tap on a row reports the position in its front view's tag, or closes the row when it is open.
 */
public class SwipeListView extends ListView {
	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_LEFT = 1;
	private static int swipeMode = SWIPE_MODE_LEFT;

	private SwipeListViewListener mListener;
	private final int mTouchSlop;
	private final int mFrontId = UZResourcesIDFinder.getResIdID("front");
	private final int mBackId = UZResourcesIDFinder.getResIdID("right_back");
	private float mDownX;
	private float mDownY;
	private float mStartTranslation;
	private View mTouchedRow;
	private View mFront;
	private View mBack;
	private View mOpenRow;
	private boolean mSwiping;

	public SwipeListView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public static int getSwipeMode() {
		return swipeMode;
	}

	public static void setSwipeMode(int mode) {
		swipeMode = mode;
	}

	public void setSwipeListViewListener(SwipeListViewListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onTouchEvent(ev);
	}

	/**
	 * Follows a horizontal drag of the touched row; true while it takes the touch.
	 */
	private boolean swipe(MotionEvent ev) {
		if (swipeMode == SWIPE_MODE_NONE) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			int position = pointToPosition((int) mDownX, (int) mDownY);
			mTouchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (mOpenRow != null && mOpenRow != mTouchedRow) {
				close(mOpenRow);
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			if (!mSwiping && mTouchedRow != null && Math.abs(dx) > mTouchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				mSwiping = true;
				mFront = mTouchedRow.findViewById(mFrontId);
				mBack = mTouchedRow.findViewById(mBackId);
				mStartTranslation = mFront.getTranslationX();
				mBack.setVisibility(VISIBLE);
				// the list stops following this touch as a tap or a scroll
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (mSwiping) {
				mFront.setTranslationX(Math.max(-mBack.getWidth(), Math.min(0, mStartTranslation + dx)));
			}
			return mSwiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mSwiping) {
				return false;
			}
			mSwiping = false;
			if (-mFront.getTranslationX() > mBack.getWidth() / 2f) {
				mFront.animate().translationX(-mBack.getWidth());
				mOpenRow = mTouchedRow;
			} else {
				close(mTouchedRow);
			}
			return true;
		}
		return false;
	}

	private void close(View row) {
		final View back = row.findViewById(mBackId);
		row.findViewById(mFrontId).animate().translationX(0).withEndAction(new Runnable() {

			@Override
			public void run() {
				back.setVisibility(INVISIBLE);
			}
		});
		if (row == mOpenRow) {
			mOpenRow = null;
		}
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (view == mOpenRow) {
			close(view);
		} else if (mListener != null) {
			mListener.onClickFrontView((Integer) view.findViewById(mFrontId).getTag());
		}
		return true;
	}
}
