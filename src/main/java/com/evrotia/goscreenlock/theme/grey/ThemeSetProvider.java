/*
 * Keeps one flag, whether the update prompt has been shown, as an int under update_prompt in the
 * private preferences file theme_set.
 */
package com.evrotia.goscreenlock.theme.grey;

import android.content.Context;

/**
 * Theme settings kept in the theme's SharedPreferences.
 */
public final class ThemeSetProvider {

	/** 0: the update prompt was never shown, 1: it was */
	public static int getUpdatePromptState(Context context) {
		// This also returns 0 when nothing has ever been stored.
		return context.getSharedPreferences("theme_set", Context.MODE_PRIVATE)
			.getInt("update_prompt", 0);
	}

	public static void setUpdatePrompted(Context context) {
		// commit() writes synchronously, so a read straight after this call already sees 1.
		context.getSharedPreferences("theme_set", Context.MODE_PRIVATE).edit()
			.putInt("update_prompt", 1).commit();
	}
}
