package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the hybrid engine's utility class (the engine is served by no registry): only the
 * members the modules call, working on local files and the display's density.
 */
public class UZUtility {

	public static int dipToPix(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Reads #rgb, #rrggbb, #aarrggbb, rgb(r,g,b) and rgba(r,g,b,a) with a from 0 to 1; anything
	 * else is black.
	 */
	public static int parseCssColor(String color) {
		if (color == null) {
			return Color.BLACK;
		}
		String c = color.trim().toLowerCase();
		try {
			if (c.startsWith("rgb")) {
				String[] p = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
				int alpha = p.length > 3 ? Math.round(Float.parseFloat(p[3].trim()) * 255) : 255;
				return Color.argb(alpha, Integer.parseInt(p[0].trim()),
						Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
			}
			if (c.length() == 4 && c.charAt(0) == '#') {
				c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2)
						+ c.charAt(3) + c.charAt(3);
			}
			return Color.parseColor(c);
		} catch (RuntimeException e) {
			return Color.BLACK;
		}
	}

	/**
	 * Opens a local file; null for an empty path, and a path that names no file throws.
	 */
	public static InputStream guessInputStream(String path) throws IOException {
		return TextUtils.isEmpty(path) ? null : new FileInputStream(path);
	}

	/**
	 * The decoded local file, or null.
	 */
	public static Bitmap getLocalImage(String path) {
		return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
	}

	/**
	 * Maps widget:// into the widget's folder and fs:// into its file folder; other paths are
	 * returned unchanged.
	 */
	public static String makeRealPath(String path, UZWidgetInfo info) {
		if (path != null && path.startsWith("widget://")) {
			return new File(info.widgetPath, path.substring(9)).getPath();
		}
		if (path != null && path.startsWith("fs://")) {
			return new File(info.fsPath, path.substring(5)).getPath();
		}
		return path;
	}
}
