/*
 * Reads the screen width in pixels once, when the class is first loaded.
 */
package com.fenvenix.app.util;

import android.content.res.Resources;

public class DensityUtil {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int DEVICE_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
}
