/*
 * Base adapter whose getSwipEnableByPosition allows swiping on every row unless a subclass
 * overrides it.
 */
package com.example.uilistinformation.widget;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
	
	public boolean getSwipEnableByPosition(int position){
		return true;
	}
}
