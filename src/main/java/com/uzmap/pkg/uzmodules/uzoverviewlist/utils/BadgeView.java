/*
 * A TextView that gets a rounded background built from a color and is shown or hidden through its
 * visibility.
 */
package com.uzmap.pkg.uzmodules.uzoverviewlist.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.uzmap.pkg.uzkit.UZUtility;

/**
 * 角标: a number on a rounded background.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBadgeBackgroundColor(int color) {
		GradientDrawable background = new GradientDrawable();
		// Radius of 10dp, converted to pixels so the rounding looks the same at every density.
		background.setCornerRadius(UZUtility.dipToPix(10));
		background.setColor(color);
		setBackgroundDrawable(background);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		// GONE rather than INVISIBLE, so a hidden badge takes up no space in the row.
		setVisibility(GONE);
	}
}
