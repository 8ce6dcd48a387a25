package com.uzmap.pkg.uzkit.data;

/**
 * Stand-in for the hybrid engine's widget info (the engine is served by no registry): the folders
 * on this machine that widget:// and fs:// paths point into.
 */
public class UZWidgetInfo {
	public final String widgetPath;
	public final String fsPath;

	public UZWidgetInfo(String widgetPath, String fsPath) {
		this.widgetPath = widgetPath;
		this.fsPath = fsPath;
	}
}
