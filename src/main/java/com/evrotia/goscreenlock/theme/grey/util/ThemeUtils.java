/*
 * Holds the raw display size in two static fields that other code fills in. It also builds the one
 * broadcast through which the theme reports events, with the event name in the extra type.
 */
package com.evrotia.goscreenlock.theme.grey.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Raw display size, and the events that the theme sends to the screen-lock app.
 */
public final class ThemeUtils {

	/** 屏幕原始宽度, 含状态栏 */
	public static int screenWidth;
	/** 屏幕原始高度, 含状态栏 */
	public static int screenHeight;

	/**
	 * Broadcasts the event to the screen-lock app: extra "type", plus every entry of data when it
	 * is not null.
	 */
	public static void sendEvent(Context context, String type, Bundle data) {
		Intent intent = new Intent("com.evrotia.goscreenlock.action.THEME_EVENT");
		intent.putExtra("type", type);
		if (data != null) {
			// putExtras runs after the type extra is set, so a type key inside data replaces the
			// event name.
			intent.putExtras(data);
		}
		context.sendBroadcast(intent);
	}
}
