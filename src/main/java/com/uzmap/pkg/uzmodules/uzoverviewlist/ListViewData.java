/*
 * Reads one JSON object of the overview data into fields in the constructor and keeps the object
 * itself in data. The arrays icons and rightBtns stay null when their keys are absent, so readers
 * must check for null, as UzOverviewList does for rightBtns. Color strings are turned into color
 * ints here, with defaults for the pinned-row backgrounds.
 */
package com.uzmap.pkg.uzmodules.uzoverviewlist;

import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzmodules.uzoverviewlist.utils.ButtonInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of the open method's data. Paths stay as given; ListAdapter resolves them.
 */
public class ListViewData {
	public String time;
	public ArrayList<String> icons;
	/**
	 * Stays false, and badgeValue null, when the row has no badge object.
	 */
	public boolean badgeIsShow;
	public String badgeValue;
	public ArrayList<ButtonInfo> rightBtns;
	public boolean isSetTop;
	public int topNormalBg;
	public int topSelectedBg;
	/** the row's own JSON, sent back with its events */
	public JSONObject data;
	private String imagePath;
	private String title;
	private String subTitle;
	private String subTitleIcon;
	private String titleIcon;
	private String headline;

	public ListViewData(JSONObject json) {
		data = json;
		imagePath = json.optString("imgPath");
		title = json.optString("title");
		subTitle = json.optString("subTitle");
		subTitleIcon = json.optString("subTitleIcon");
		titleIcon = json.optString("titleIcon");
		headline = json.optString("headline");
		time = json.optString("time");
		JSONArray iconArray = json.optJSONArray("icons");
		if (iconArray != null) {
			icons = new ArrayList<String>();
			for (int i = 0; i < iconArray.length(); i++) {
				// Missing entries come back as "", and non-string entries as their string form.
				icons.add(iconArray.optString(i));
			}
		}
		JSONObject badge = json.optJSONObject("badge");
		if (badge != null) {
			badgeIsShow = badge.optBoolean("isDisplay");
			badgeValue = badge.optString("value");
		}
		JSONArray btnArray = json.optJSONArray("rightBtns");
		if (btnArray != null) {
			rightBtns = new ArrayList<ButtonInfo>();
			for (int i = 0; i < btnArray.length(); i++) {
				// Each element becomes a ButtonInfo, which fills in its own colors and width.
				rightBtns.add(new ButtonInfo(btnArray.optJSONObject(i)));
			}
		}
		isSetTop = json.optBoolean("isSetTop");
		// The defaults apply when the key is absent; parseCssColor turns the CSS string into the
		// color int used for a pinned row.
		topNormalBg = UZUtility.parseCssColor(json.optString("topBgColor", "#fff8dc"));
		topSelectedBg = UZUtility.parseCssColor(json.optString("topActiveBgColor", "#eee8cd"));
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getSubTitleIcon() {
		return subTitleIcon;
	}

	public String getTitleIcon() {
		return titleIcon;
	}

	public String getHeadline() {
		return headline;
	}
}
