/*
 * Reads one rightBtns object into a title, color ints, a pixel width and a selected flag, with a
 * default for every missing key.
 */
package com.uzmap.pkg.uzmodules.uzoverviewlist.utils;

import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

/**
 * One of a row's rightBtns.
 */
public class ButtonInfo {
	public String title;
	public int titleColor;
	public int bgColor;
	public int activeBgColor;
	public int width;
	public boolean selected;

	public ButtonInfo(JSONObject json) {
		title = json.optString("title");
		titleColor = UZUtility.parseCssColor(json.optString("titleColor", "#fff"));
		bgColor = UZUtility.parseCssColor(json.optString("bgColor", "#388e8e"));
		activeBgColor = UZUtility.parseCssColor(json.optString("activeBgColor", "#2f4f4f"));
		// Given in dp with a default of 70 and stored in pixels, ready for the layout params in
		// RightBtnItem.
		width = UZUtility.dipToPix(json.optInt("width", 70));
		// False when absent; RightBtnItem copies it unchanged.
		selected = json.optBoolean("selected");
	}
}
