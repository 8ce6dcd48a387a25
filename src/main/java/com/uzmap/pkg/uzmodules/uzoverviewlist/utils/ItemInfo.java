package com.uzmap.pkg.uzmodules.uzoverviewlist.utils;

/**
 * Style of the overview rows, read from param styles by Utils.parseItemInfo. Sizes are in sp,
 * colors are color ints.
 */
public class ItemInfo {
	public int mCellWidth;
	public int mCellBgColor;
	public int mCellSelectColor;
	public int mBorderColor;
	public String placeholderPath;
	public int titleSize;
	public int titleColor;
	public int subTitleSize;
	public int subTitleColor;
	public int timeLabelSize;
	public int timeLabelColor;
	public int badgeTxtSize;
	public int badgeBg;
	public int badgeTxtColor;
	public int leftOffset;
}
