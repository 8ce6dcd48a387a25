package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

/**
 * Stand-in for the hybrid engine's core utility (the engine is served by no registry).
 */
public class UZCoreUtil {

	public static int pixToDip(int pix) {
		return (int) (pix / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
