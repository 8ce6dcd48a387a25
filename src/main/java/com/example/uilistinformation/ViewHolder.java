/*
 * Holds public view references for one item: text views for the title, subtitle, price, index
 * letter, four stage labels and three tag labels, plus icon, divider, layout and expandable button
 * references. It has no behavior of its own.
 */
package com.example.uilistinformation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import expandButton.AllAngleExpandableButton;

public class ViewHolder {
	public AllAngleExpandableButton clickIcon;
	public TextView name;
	public TextView subTitle;
	public View itemDivider;
	public ImageView selectIcon;
	public ImageView deleteIcon;
	public LinearLayout indexLayout;
	public TextView index;
	public FrameLayout leftLayout; 
	public TextView tv_money;//price
	public LinearLayout stage_ll;
	public LinearLayout tag_ll;
	public RelativeLayout tag_rl;//tag
	public TextView stage_1,stage_2,stage_3,stage_4;
	public TextView tag_1,tag_2,tag_3;

}
