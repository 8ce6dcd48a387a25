/*
 * Turns caller parameters and resources into what an overview row needs. Style values are read
 * with a default for every missing key. A row is inflated and its subviews are looked up once and
 * cached in a holder. Local image paths are resolved against the widget and decoded into
 * drawables.
 */
package com.uzmap.pkg.uzmodules.uzoverviewlist.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.uilistinformation.ViewUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;
import com.uzmap.pkg.uzmodules.uzoverviewlist.ListViewData;

import org.json.JSONObject;

public class Utils {

	/**
	 * Reads param styles: bgColor, activeBgColor, borderColor, placeholderImg and the objects
	 * title, subTitle and time ({size, color}) and badge ({bgColor, size, color}).
	 */
	public static ItemInfo parseItemInfo(UZModuleContext moduleContext, int cellWidth) {
		JSONObject styles = moduleContext.optJSONObject("styles");
		// A missing styles object is replaced by an empty one, so every field below takes its
		// default.
		if (styles == null) {
			styles = new JSONObject();
		}
		// leftOffset is not read from styles and keeps its default of 0.
		ItemInfo info = new ItemInfo();
		info.mCellWidth = cellWidth;
		info.mCellBgColor = UZUtility.parseCssColor(styles.optString("bgColor", "#fff"));
		info.mCellSelectColor = UZUtility.parseCssColor(styles.optString("activeBgColor", "#e8e8e8"));
		info.mBorderColor = UZUtility.parseCssColor(styles.optString("borderColor", "#ddd"));
		// Null rather than "" when absent, so a caller can tell no placeholder apart from an empty
		// one.
		info.placeholderPath = styles.optString("placeholderImg", null);
		// optObject never returns null: styles {"title":{"size":18}} gives titleSize 18 and the
		// default color "#000".
		JSONObject title = optObject(styles, "title");
		info.titleSize = title.optInt("size", 16);
		info.titleColor = UZUtility.parseCssColor(title.optString("color", "#000"));
		JSONObject subTitle = optObject(styles, "subTitle");
		info.subTitleSize = subTitle.optInt("size", 13);
		info.subTitleColor = UZUtility.parseCssColor(subTitle.optString("color", "#808080"));
		JSONObject time = optObject(styles, "time");
		info.timeLabelSize = time.optInt("size", 12);
		info.timeLabelColor = UZUtility.parseCssColor(time.optString("color", "#808080"));
		JSONObject badge = optObject(styles, "badge");
		info.badgeBg = UZUtility.parseCssColor(badge.optString("bgColor", "#f00"));
		info.badgeTxtSize = badge.optInt("size", 12);
		info.badgeTxtColor = UZUtility.parseCssColor(badge.optString("color", "#fff"));
		return info;
	}

	private static JSONObject optObject(JSONObject json, String name) {
		JSONObject object = json.optJSONObject(name);
		return object == null ? new JSONObject() : object;
	}

	/**
	 * Inflates the row layout mo_overviewlist_package_row and keeps its holder as its tag.
	 */
	public static ViewHolder createViewHolder(View convertView, Context context, ItemInfo info,
			ListViewData item) {
		ViewHolder holder = new ViewHolder();
		// Inflated without a parent, so the root's layout attributes are not applied until a
		// parent adds the row with its own params.
		holder.itemView = LayoutInflater.from(context).inflate(
				UZResourcesIDFinder.getResLayoutID("mo_overviewlist_package_row"), null);
		holder.border = find(holder, "view_item");
		holder.front = find(holder, "front");
		holder.ivImage = (ImageView) find(holder, "sliplist_row_iv_image");
		holder.descLayout = find(holder, "decLayout");
		// The live LayoutParams object of descLayout, so changing it and requesting a layout
		// resizes the description area.
		holder.descParams = holder.descLayout.getLayoutParams();
		holder.tvTitle = (TextView) find(holder, "sliplist_row_tv_title");
		holder.tv_subTitle = (TextView) find(holder, "tv_subTitle");
		holder.timeLabel = (TextView) find(holder, "timeLabel");
		holder.iv_subTitleIcon = (ImageView) find(holder, "iv_subTitleIcon");
		holder.badgeView = (BadgeView) find(holder, "badgeView");
		holder.iv_titleIcon = (ImageView) find(holder, "iv_titleIcon");
		holder.tvDescription = (TextView) find(holder, "sliplist_row_tv_description");
		// Stored as the tag, so whoever gets the row view back can read the holder without new
		// lookups.
		holder.itemView.setTag(holder);
		return holder;
	}

	/**
	 * Resolves the id by name at runtime; if the layout has no view with that id, findViewById
	 * returns null, and the casts above let null through.
	 */
	private static View find(ViewHolder holder, String name) {
		return holder.itemView.findViewById(UZResourcesIDFinder.getResIdID(name));
	}

	/**
	 * The image at the path as a drawable, or null when none can be decoded.
	 */
	public static Drawable getIconBitmap(String path, UZWidgetInfo widgetInfo) {
		// makeRealPath resolves the path against the widget and getLocalImage decodes it; a failed
		// decode gives null, so callers must handle a missing image.
		Bitmap bitmap = UZUtility.getLocalImage(UZUtility.makeRealPath(path, widgetInfo));
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	public static Drawable addStateDrawable(int normal, int pressed) {
		return ViewUtil.addStateDrawable(normal, pressed);
	}
}
