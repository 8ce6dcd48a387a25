/*
 * Gathers display settings from the module call's "styles" object into public fields that other
 * code reads directly. Lengths arrive in dip and are stored as pixels through UZUtility.dipToPix,
 * while text sizes and colors are kept as given. Field initializers give the starting values. The
 * constructor then overwrites whichever of them "styles" supplies, or, when "styles" is missing,
 * sets its own fixed default set. In either case, the images named in "rightButtonInfo" are then
 * loaded into bitmaps.
 */
package com.example.uilistinformation;

import android.graphics.Bitmap;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemStyle {
	public int widthIndex;
	public String alphabetColor = "#000";
	/**
	 * Initializers run before the constructor body, so a value like this survives only when
	 * "styles" exists but lacks the matching sub-object, here "header".
	 */
	public int headerHeight = UZUtility.dipToPix(44);
	public String headerBg = "#fff";
	public String headerBgPath;
	public boolean isHideGroupHeader=false;
	public String itemBgColor = "#AFEEEE";
	public String itemActiveBgColor = "#F5F5F5";
	public int itemHeight = UZUtility.dipToPix(55);
	public int itemImgMarginLeft = UZUtility.dipToPix(10);
	public int itemImgMarginRight = UZUtility.dipToPix(10);
	/**
	 * Text sizes such as this are plain numbers and are never passed through dipToPix, unlike the
	 * margins and widths around them.
	 */
	public int itemImgTitleSize = 14;
	public String itemImgTitleColor = "#F00";
	public int itemImageWidth = UZUtility.dipToPix(40);
	public int itemImageHeight = UZUtility.dipToPix(40);
	public int itemImgCorner = UZUtility.dipToPix(20);
	/*itemTitle*/
	public int itemTitleMarginTop = UZUtility.dipToPix(5);
	/**
	 * This has no initializer. It is 0 until the "item" branch or the no-styles branch sets it, so
	 * with "styles" present but no "item" it stays 0.
	 */
	public int titleMarginLeft;
	public int itemTitleSize = 12;
	public String itemTitleColor = "#000";
	public int itemTitleWidth = UZUtility.dipToPix(100);
	public int itemSubTitleMarginBottom = UZUtility.dipToPix(5);
	public int itemSubTitleSize = 12;
	public String itemSubTitleColor = "#000";
	public int itemSubTitleWidth = UZUtility.dipToPix(100);
	public int itemDivideLineLeftMargin =UZUtility.dipToPix(10);
	/**
	 * This is read from the "lineHeight" key and, unlike the other lengths, is kept as an
	 * unconverted double.
	 */
	public double itemDivideLineLineWidth = 0.5;
	public String itemDivideLineColor = "#e4e4e4";
	public int checkBtnMarginRight = UZUtility.dipToPix(10);
	public int checkBtnSize = UZUtility.dipToPix(30); // w and h
	public String checkBtnNormalImg;
	public String checkBtnSelectedImg;
	/**
	 * Both constructor branches assign this as dipToPix of "alphabetFont" (default 12), so the
	 * initializer 15 never remains after construction.
	 */
	public int alphabetSize = 15;
	public String leftAlphabetColor = "#000";
	public int leftAlphabetFont = 12;
	public String sectionIndexBgColor = "rgba(0,0,0,0)";
	public String sectionIndexTrackingBgColor = "rgba(0,0,0,0)";
	public String alphabetBg = "#e1e1e1";
	public int leftAlphabetHeight = 20;
	/**
	 * These icon strings stay empty when "selectIcon" or "deleteIcon" is absent. Unlike the check
	 * box images, they are stored as given, without makeRealPath.
	 */
	public String itemSelectedIcon = "";
	public String itemNormalIcon = "";
	public int itemSelectedIconSize = UZUtility.dipToPix(16);
	public String itemDeleteIcon = "";
	public int itemDeleteIconSize = UZUtility.dipToPix(16);
	/**
	 * Holds one bitmap per "rightButtonInfo" entry whose image loaded; entries that failed are
	 * left out.
	 */
	public List<Bitmap> rightRoundBitmaps = new ArrayList<Bitmap>();
	public boolean rank=false;
	
	// 右侧图标的样式
	public int rightIconMarginRight;
	public int rightIconMarginTop;
	public int rightIconSize;
	
	/**
	 * Like the right icon fields above, these have no initializer and stay 0 or null unless the
	 * "item" branch or the no-styles branch sets them; priceMarginTop is set only in the "item"
	 * branch.
	 */
	public int itemSubTitleMarginTop;
	public int itemSubTitleMarginLeft;
	public int priceSize;
	public String priceColor;
	public int priceWidth;
	public int priceMarginTop;
	public int priceMarginRight;
	public int stageSize;
	public int stageMarginTop;
	public int stageMarginLeft;
	public int tagSize;
	public int tagMarginTop;
	public int tagMarginLeft;
	
	/**
	 * Every lookup uses opt* calls, which return null or the given fallback for a missing key
	 * instead of throwing, so any absent key simply leaves a default in place.
	 */
	@SuppressWarnings("deprecation")
	public ItemStyle(UZModuleContext uzContext) {
		JSONObject stylesObj = uzContext.optJSONObject("styles");
		if (stylesObj!= null) {
			this.rank=stylesObj.optBoolean("rank");
			/* checkbox */
			JSONObject checkBoxBtnObj = stylesObj.optJSONObject("checkBoxBtn");
			if (checkBoxBtnObj != null) {
				checkBtnMarginRight = UZUtility.dipToPix(checkBoxBtnObj.optInt("marginRight", 10));
				checkBtnSize = UZUtility.dipToPix(checkBoxBtnObj.optInt("size", 30));
				// Image paths are resolved through makeRealPath here, so later readers of these
				// fields get the resolved form.
				checkBtnNormalImg = uzContext.makeRealPath(checkBoxBtnObj.optString("normalImg"));
				checkBtnSelectedImg = uzContext.makeRealPath(checkBoxBtnObj.optString("selectedImg"));
			}			
			//是否隐藏索引头部（A B...）
			isHideGroupHeader=stylesObj.optBoolean("isHideGroupHeader", false);
			/* 字母相关 */
			alphabetColor = stylesObj.optString("alphabetColor", "#000");
			// This is converted to pixels, while leftAlphabetFont and leftAlphabetHeight below are
			// kept as given.
			alphabetSize = UZUtility.dipToPix(stylesObj.optInt("alphabetFont", 12));
			leftAlphabetColor = stylesObj.optString("leftAlphabetColor", "#000");
			leftAlphabetFont = stylesObj.optInt("leftAlphabetFont", 12);
			leftAlphabetHeight = stylesObj.optInt("leftAlphabetHeight", 20);
			sectionIndexBgColor = stylesObj.optString("sectionIndexBgColor", "rgba(0,0,0,0)");
			sectionIndexTrackingBgColor = stylesObj.optString("sectionIndexTrackingBgColor", "rgba(0,0,0,0)");
			alphabetBg = stylesObj.optString("alphabetBg", "#e1e1e1");
			/* header */
			JSONObject headerObj = stylesObj.optJSONObject("header");
			if (headerObj != null) {
				headerHeight = UZUtility.dipToPix(headerObj.optInt("height", 44));
				headerBg = headerObj.optString("bg", "#fff");
				// The same "bg" value is kept twice: as a color string in headerBg and as a
				// resolved path in headerBgPath.
				headerBgPath = uzContext.makeRealPath(headerObj.optString("bg"));
			}
			/* item */
			JSONObject itemObj = stylesObj.optJSONObject("item");
			if (itemObj != null) {
				itemBgColor = itemObj.optString("bgColor", "#AFEEEE");
				itemActiveBgColor = itemObj.optString("activeBgColor", "#F5F5F5");
				itemHeight = UZUtility.dipToPix(itemObj.optInt("height", 55));
				/* imgMargin */
				itemImgMarginLeft = UZUtility.dipToPix(itemObj.optInt("imgMarginLeft", 10));
				itemImgMarginRight = UZUtility.dipToPix(itemObj.optInt("imgMarginRight", 10));
				/* rightIcon的大小和边距 */
				rightIconMarginRight=UZUtility.dipToPix(itemObj.optInt("rightIconMarginRight", 10));
				rightIconMarginTop = UZUtility.dipToPix(itemObj.optInt("rightIconMarginTop", 20));
				rightIconSize =UZUtility.dipToPix(itemObj.optInt("rightIconSize", 20));				
				/* img */
				itemImgTitleSize = itemObj.optInt("imgTitleSize", 14);
				itemImgTitleColor = itemObj.optString("imgTitleColor", "#f00");
				itemImageWidth = UZUtility.dipToPix(itemObj.optInt("imgWidth", 40));
				itemImageHeight = UZUtility.dipToPix(itemObj.optInt("imgHeight", 40));
				itemImgCorner = UZUtility.dipToPix(itemObj.optInt("imgCorner", 20));
				/* dividingLine */
				JSONObject divideLineObj = itemObj.optJSONObject("dividingLine");
				if (divideLineObj!= null) {
					// The default has to be in dip because optInt's result goes through dipToPix.
					// The pixel sum of image width and both margins is therefore converted back
					// first: at 2 px per dip, 80 + 20 + 20 = 120 px becomes 60 dip, and then 120
					// px again.
					int defaultLineLeft = UZCoreUtil.pixToDip(itemImageWidth + itemImgMarginLeft + itemImgMarginRight);
					itemDivideLineLeftMargin = UZUtility.dipToPix(divideLineObj.optInt("leftMargin", defaultLineLeft));
					itemDivideLineColor = divideLineObj.optString("lineColor", "#e4e4e4");
					itemDivideLineLineWidth = divideLineObj.optDouble("lineHeight", 0.5);
				}
				else {
					// Without "dividingLine" the pixel sum is used directly, with no dip round
					// trip; at 2 px per dip that is 120 px.
					itemDivideLineLeftMargin = itemImageWidth + itemImgMarginLeft + itemImgMarginRight;
				}
			/*item_title 的相关布局*/			
				itemTitleMarginTop = UZUtility.dipToPix(itemObj.optInt("titleMarginTop", 20));
				// One "marginLeft" key sets the left margin of the title, the subtitle, the stage
				// and the tag alike.
				titleMarginLeft = UZUtility.dipToPix(itemObj.optInt("marginLeft", 10));
				itemTitleSize = itemObj.optInt("titleSize", 12);
				itemTitleColor = itemObj.optString("titleColor", "#000");
				itemTitleWidth = UZUtility.dipToPix(itemObj.optInt("titleWidth", 100));
				itemSubTitleSize = itemObj.optInt("subTitleSize", 12);
				itemSubTitleColor = itemObj.optString("subTitleColor", "#000");
				itemSubTitleWidth = UZUtility.dipToPix(itemObj.optInt("subTitleWidth", 100));
			/*item_subtitle的相关布局*/				
				itemSubTitleMarginTop =UZUtility.dipToPix(itemObj.optInt("subTitleMarginTop", 21));
				itemSubTitleMarginLeft = UZUtility.dipToPix(itemObj.optInt("marginLeft", 10));
				
			/*tv_money的相关布局*/	
				priceSize =itemObj.optInt("priceSize", 12);
				priceColor =itemObj.optString("priceColor", "#000");
				priceWidth =UZUtility.dipToPix(itemObj.optInt("priceWidth", 100));
				priceMarginTop =UZUtility.dipToPix(itemObj.optInt("priceMarginTop", 5));
				// The price's right margin reuses the "rightIconMarginRight" key and default, so
				// it always equals rightIconMarginRight.
				priceMarginRight= UZUtility.dipToPix(itemObj.optInt("rightIconMarginRight", 10));
				
			/*stage的相关布局*/					
				stageSize =itemObj.optInt("stageSize", 12);
				stageMarginTop =UZUtility.dipToPix(itemObj.optInt("stageMarginTop", 10));
				stageMarginLeft =UZUtility.dipToPix(itemObj.optInt("marginLeft", 10));
			/*tag的相关布局*/
				tagSize =itemObj.optInt("tagSize", 12);
				tagMarginTop =UZUtility.dipToPix(itemObj.optInt("tagMarginTop", 7));
				tagMarginLeft =UZUtility.dipToPix(itemObj.optInt("marginLeft", 10));
			
			}
			JSONObject selectIconObj = stylesObj.optJSONObject("selectIcon");
			if (selectIconObj != null) {
				itemSelectedIcon = selectIconObj.optString("selectedIcon");
				itemNormalIcon = selectIconObj.optString("normalIcon");
				itemSelectedIconSize = UZUtility.dipToPix(selectIconObj.optInt("size", 16));
			}
			JSONObject deleteIconObj = stylesObj.optJSONObject("deleteIcon");
			if (deleteIconObj != null) {
				itemDeleteIcon = deleteIconObj.optString("icon");
				itemDeleteIconSize = UZUtility.dipToPix(deleteIconObj.optInt("size", 16));
			}
		} else {
			// With no "styles" object every value is set explicitly. Several differ from the
			// initializers, for example itemHeight 120 dip instead of 55 and itemImgCorner 40
			// instead of 20.
			alphabetColor = "#000";
			alphabetSize = UZUtility.dipToPix(12);
			leftAlphabetColor = "#000";
			leftAlphabetFont = 12;
			leftAlphabetHeight = 20;
			sectionIndexBgColor = "rgba(0,0,0,0)";
			sectionIndexTrackingBgColor = "rgba(0,0,0,0)";
			alphabetBg = "#e1e1e1";
			headerHeight = UZUtility.dipToPix(44);
			headerBg = "#fff";
			itemBgColor = "#AFEEEE";
			itemActiveBgColor = "#F5F5F5";
			itemHeight = UZUtility.dipToPix(120);
			itemImgMarginLeft = UZUtility.dipToPix(10);
			itemImgMarginRight = UZUtility.dipToPix(10);
			rightIconMarginRight=UZUtility.dipToPix(10);
			rightIconMarginTop = UZUtility.dipToPix(20);
			rightIconSize =UZUtility.dipToPix(20);
			itemImgTitleSize = 14;
			itemImgTitleColor = "#f00";
			itemImageWidth = UZUtility.dipToPix(40);
			itemImageHeight = UZUtility.dipToPix(40);
			itemImgCorner = UZUtility.dipToPix(40);
			// This is the same dip round trip as in the dividingLine branch, giving about 10 + 40
			// + 10 = 60 dip expressed in pixels.
			int defaultLineLeft = UZCoreUtil.pixToDip(itemImageWidth + itemImgMarginLeft + itemImgMarginRight);
			itemDivideLineLeftMargin = UZUtility.dipToPix(defaultLineLeft);
			itemDivideLineColor = "#e4e4e4";
			itemDivideLineLineWidth = 0.5;
			// title_txt
			itemTitleMarginTop = UZUtility.dipToPix(20);
			titleMarginLeft = UZUtility.dipToPix(10);
			itemTitleSize = 12;
			itemTitleColor = "#000";
			itemTitleWidth = UZUtility.dipToPix(100);
			itemSubTitleSize = 12;
			itemSubTitleColor = "#000";
			itemSubTitleWidth = UZUtility.dipToPix(100);
			// subTitle
			itemSubTitleMarginTop = UZUtility.dipToPix(21);
			itemSubTitleMarginLeft = UZUtility.dipToPix(10);
			//tv_money
			priceSize = 12;
			priceColor = "#000";
			priceWidth = UZUtility.dipToPix(100);
			priceMarginRight = UZUtility.dipToPix(10);
			//stage
			stageSize = 12;
			stageMarginTop = UZUtility.dipToPix(10);
			stageMarginLeft = UZUtility.dipToPix(10);
			//tag
			tagSize = 12;
			tagMarginTop = UZUtility.dipToPix(7);
			tagMarginLeft = UZUtility.dipToPix(10);
			
			itemSelectedIconSize = UZUtility.dipToPix(16);
			itemDeleteIconSize = UZUtility.dipToPix(16);
		}
		// This runs whatever branch was taken above. Each entry's "image" is resolved and loaded,
		// and null bitmaps are skipped, so a position in rightRoundBitmaps can be lower than the
		// entry's position in the array.
		JSONArray roundImgArray = uzContext.optJSONArray("rightButtonInfo");
		if (roundImgArray != null) {
			for (int i = 0; i < roundImgArray.length(); i++) {
				try {
					Bitmap bitmap = UZUtility.getLocalImage(uzContext.makeRealPath(((JSONObject) roundImgArray.get(i)).optString("image")));
					if(bitmap != null) {
						rightRoundBitmaps.add(bitmap);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
