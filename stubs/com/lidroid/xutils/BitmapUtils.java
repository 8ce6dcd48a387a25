package com.lidroid.xutils;

import android.content.Context;

/**
 * Stand-in for xUtils' BitmapUtils (its AAR is served by no registry): the overview module only
 * makes one and hands it to ListAdapter, which keeps no use of it.
 */
public class BitmapUtils {

	public BitmapUtils(Context context) {
	}
}
