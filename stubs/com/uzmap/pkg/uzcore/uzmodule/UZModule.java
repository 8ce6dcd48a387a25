package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

/**
 * Stand-in for the hybrid engine's module base class (the engine is served by no registry). The
 * engine calls a module's public jsmethod_name(UZModuleContext) methods by reflection.
 */
public class UZModule {
	private final UZWebView mWebView;

	public UZModule(UZWebView webView) {
		mWebView = webView;
	}

	public Activity getContext() {
		return mWebView.getContext();
	}

	public UZWidgetInfo getWidgetInfo() {
		return mWebView.getWidgetInfo();
	}

	public String makeRealPath(String path) {
		return UZUtility.makeRealPath(path, getWidgetInfo());
	}

	/**
	 * Puts the module's view over the page, in the Activity's content.
	 */
	public void insertViewToCurWindow(View view, ViewGroup.LayoutParams params) {
		getContext().addContentView(view, params);
	}
}
