package com.uzmap.pkg.uzcore;

import android.content.Context;

/**
 * Stand-in for the hybrid engine's resource finder (the engine is served by no registry): ids
 * looked up by name in the running app's resources.
 */
public class UZResourcesIDFinder {
	private static Context sContext;

	static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static int getResIdID(String name) {
		return find(name, "id");
	}

	public static int getResLayoutID(String name) {
		return find(name, "layout");
	}

	public static int getResDrawableID(String name) {
		return find(name, "drawable");
	}

	private static int find(String name, String type) {
		return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
	}
}
