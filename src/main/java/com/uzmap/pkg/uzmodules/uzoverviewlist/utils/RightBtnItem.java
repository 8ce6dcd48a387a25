/*
 * Builds one TextView from a ButtonInfo, with its title, its text color, a press-state background
 * made from the two button colors, and a fixed width at full height. The selected flag is copied
 * as it is.
 */
package com.uzmap.pkg.uzmodules.uzoverviewlist.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view of one right button: a TextView that takes the tap.
 */
public class RightBtnItem {
	public boolean selected;
	private TextView mTextView;

	public RightBtnItem(Context context, ButtonInfo info) {
		selected = info.selected;
		mTextView = new TextView(context);
		mTextView.setText(info.title);
		mTextView.setTextColor(info.titleColor);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setBackgroundDrawable(Utils.addStateDrawable(info.bgColor, info.activeBgColor));
		// LinearLayout params, so the view is meant for a LinearLayout parent; the height fills
		// the row.
		mTextView.setLayoutParams(new LinearLayout.LayoutParams(info.width,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public View getItem() {
		return mTextView;
	}

	/**
	 * The same view as getItem, typed as a TextView.
	 */
	public TextView getTextView() {
		return mTextView;
	}
}
