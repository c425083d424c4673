/*
 * Global screen settings held in static fields that the views read, with initScreen filling in the
 * pixel size and the scale factors against a 720x1280 reference. Views multiply reference
 * coordinates by scaleX or scaleY, so until initScreen runs they use scale 1 and the 480x800
 * defaults.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

import com.evrotia.goscreenlock.theme.grey.util.ThemeUtils;

/**
 * 解析屏幕数据
 */
public final class ScreenConfig {

	/** 水平方向缩放因子 */
	public static float scaleX = 1;
	/** 垂直方向缩放因子 */
	public static float scaleY = 1;
	/** 屏幕宽度 */
	public static int screenWidth = 480;
	/** 屏幕高度 */
	public static int screenHeight = 800;
	/** 状态栏高度 */
	public static int statusBarHeight = 0;

	public static boolean showTitle = true;

	/** 日期格式 */
	public static String dateFormat = "yyyy-MM-dd";
	public static boolean hideIme = false;
	public static boolean hideSoftUnlock = true;
	public static boolean hideBoostButton = true;
	/** 0:12小时制, 1:24小时制, 默认24小时制 */
	public static int displayMode = 1;
	public static int messageMode = 0;
	public static int launchPage = 0;
	/** 是否状态栏为全屏模式 */
	public static boolean fullScreen = false;
	public static int minSlideDistance = 0;
	public static int threshold = 50;
	/** 拖到移动区域时是否振动 */
	public static boolean vibrateEnabled = true;

	/** 获取状态栏高度 */
	private static int getStatusBarHeight(Context context) {
		// Cached: a positive height is returned without repeating the lookup, while a zero result
		// is looked up again on each call.
		if (statusBarHeight > 0) {
			return statusBarHeight;
		}

		try {
			// Reads the id of the platform status_bar_height dimen from the internal R class by
			// reflection; any failure leaves statusBarHeight at 0, so the full height is used.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return statusBarHeight;
	}

	public static void initScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// ThemeUtils keeps the raw display size, including the status bar.
		ThemeUtils.screenWidth = dm.widthPixels;
		ThemeUtils.screenHeight = dm.heightPixels;

		screenWidth = ThemeUtils.screenWidth;
		// fullScreen is read here, so it must be set before initScreen for the status bar to be
		// counted as intended.
		if (fullScreen) {
			// 全屏
			screenHeight = ThemeUtils.screenHeight;
		} else {
			// 需要考虑非全屏状态下状态栏
			screenHeight = ThemeUtils.screenHeight - getStatusBarHeight(context);
		}
		// E.g. 1080x1920 with a 75 px status bar gives screenHeight 1845, scaleX 1.5 and scaleY
		// about 1.441.
		scaleX = (float)screenWidth / 720;
		scaleY = (float)screenHeight / 1280;
	}

}
