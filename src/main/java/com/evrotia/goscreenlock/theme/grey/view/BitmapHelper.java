/*
 * Decodes a drawable resource through BitmapFactory with the context's resources, so the density
 * of the resource's folder is applied.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawable resources into bitmaps.
 */
final class BitmapHelper {

	static Bitmap loadBitmap(Context context, int resId) {
		// This returns null when the data cannot be decoded.
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
