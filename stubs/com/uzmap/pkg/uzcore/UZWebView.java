package com.uzmap.pkg.uzcore;

import android.app.Activity;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

/**
 * Stand-in for the hybrid engine's page (the engine is served by no registry): the Activity it
 * shows in and the widget it belongs to.
 */
public class UZWebView {
	private final Activity mActivity;
	private final UZWidgetInfo mWidgetInfo;

	public UZWebView(Activity activity, UZWidgetInfo widgetInfo) {
		mActivity = activity;
		mWidgetInfo = widgetInfo;
		UZResourcesIDFinder.init(activity);
	}

	public Activity getContext() {
		return mActivity;
	}

	public UZWidgetInfo getWidgetInfo() {
		return mWidgetInfo;
	}
}
