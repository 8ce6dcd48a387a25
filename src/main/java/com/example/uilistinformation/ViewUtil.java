/*
 * Builds a two-state background from two color ints, which Utils.addStateDrawable forwards to for
 * the overview buttons.
 */
package com.example.uilistinformation;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

public class ViewUtil {

	/**
	 * 按下时显示 pressed 颜色，其余时候显示 normal 颜色
	 */
	public static StateListDrawable addStateDrawable(int normal, int pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressed));
		// An empty state set matches every state, and StateListDrawable takes the first match, so
		// this entry must come after the pressed one.
		drawable.addState(new int[] {}, new ColorDrawable(normal));
		return drawable;
	}
}
