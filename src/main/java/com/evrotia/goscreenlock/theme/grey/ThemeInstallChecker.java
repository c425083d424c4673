/*
 * Checks whether the package com.evrotia.goscreenlock is installed by asking the package manager
 * for it and treating a failed lookup as absence.
 */
package com.evrotia.goscreenlock.theme.grey;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the screen-lock app that loads this theme is installed.
 */
public final class ThemeInstallChecker {

	public static boolean isLockerInstalled(Context context) {
		try {
			// Flags 0 ask for the basic record only. The result is dropped, since only whether the
			// lookup throws matters.
			context.getPackageManager().getPackageInfo("com.evrotia.goscreenlock", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
