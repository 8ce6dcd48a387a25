/*
 * Holds one row's subviews. Utils.createViewHolder fills it and stores it as the row view's tag,
 * so the row can be bound again without repeating the lookups.
 */
package com.uzmap.pkg.uzmodules.uzoverviewlist.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one overview row, kept as the row's tag.
 */
public class ViewHolder {
	public View itemView;
	public View border;
	public View front;
	public ImageView ivImage;
	public View descLayout;
	public ViewGroup.LayoutParams descParams;
	public TextView tvTitle;
	public TextView tv_subTitle;
	public TextView timeLabel;
	public ImageView iv_subTitleIcon;
	public BadgeView badgeView;
	public ImageView iv_titleIcon;
	public TextView tvDescription;
}
