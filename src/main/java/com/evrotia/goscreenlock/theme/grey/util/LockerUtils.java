/*
 * Stateless static helpers shared across the theme. unlock depends on ThemeUtils.sendEvent for its
 * broadcast, and the version gate compares the installed package's versionCode with
 * MIN_LOCKER_VERSION_CODE.
 */
package com.evrotia.goscreenlock.theme.grey.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;

/**
 * Unlocking, the drag maths and the screen-lock app's version.
 */
public final class LockerUtils {

	/** 主题需要的锁屏最低版本号 */
	static final int MIN_LOCKER_VERSION_CODE = 30;

	/**
	 * Sends the "unlock" event with its target (null allowed), then starts intent when given.
	 */
	public static void unlock(Context context, String target, Intent intent) {
		// A null target is stored as a null string, so a receiver that reads target gets null, as
		// the update-prompt test expects.
		Bundle data = new Bundle();
		data.putString("target", target);
		// The event goes out before any activity starts, so the screen-lock app hears of the
		// unlock whatever then happens to the intent.
		ThemeUtils.sendEvent(context, "unlock", data);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/** 两点间的直线距离 */
	public static double distance(int x1, int y1, int x2, int y2) {
		// hypot avoids overflow from squaring large differences; for example, (0, 0) to (3, 4)
		// gives 5.0.
		return Math.hypot(x2 - x1, y2 - y1);
	}

	/** 振动一下 */
	public static void vibrate(Context context) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40);
	}

	/**
	 * False when the screen-lock app is missing or older than MIN_LOCKER_VERSION_CODE.
	 */
	public static boolean isLockerUpToDate(Context context) {
		try {
			// For example, versionCode 30 passes and 29 fails. A missing package lands in the
			// catch below.
			return context.getPackageManager().getPackageInfo("com.evrotia.goscreenlock", 0)
				.versionCode >= MIN_LOCKER_VERSION_CODE;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
