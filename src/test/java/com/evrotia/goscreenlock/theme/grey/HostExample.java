/*
 * A Robolectric run that loads RootView in a plain activity, logs every THEME_EVENT broadcast to
 * standard output, and saves one rendered frame as a PNG. The calls go in this order: start,
 * pause, launch args with a weather bundle, then restoreState with a preview bundle. After them
 * the main looper is drained so posted work is done before drawing. Native graphics mode makes the
 * canvas produce real pixels, and the mdpi qualifier makes the screen 720 by 1280 pixels.
 */
package com.evrotia.goscreenlock.theme.grey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.evrotia.goscreenlock.theme.grey.view.RootView;

/**
 * The host, not a test: stands in for the screen-lock app, which is not here. It loads the theme
 * the way that app does, prints the events the theme sends it, and draws the screen into
 * target/host-example.png. Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The receiver is registered before the theme exists, so no event is missed. It prints
		// type and target, and target is null for events that carry none.
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("event: " + intent.getStringExtra("type") + ", target: "
					+ intent.getStringExtra("target"));
			}
		}, new IntentFilter("com.evrotia.goscreenlock.action.THEME_EVENT"));

		RootView root = new RootView(activity);
		activity.setContentView(root);
		root.start();
		root.pause();
		Bundle weather = new Bundle();
		weather.putString("unit", "C");
		weather.putFloat("curr", 23.6f);
		weather.putString("cityname", "Paris");
		// Type 2 is painted as Sunny, and 23.6 is rounded to 24, as launchArgsPaintTheWeather
		// checks.
		weather.putInt("type", 2);
		root.setLaunchArgs(weather);
		Bundle preview = new Bundle();
		preview.putString("type", "themepreview");
		preview.putInt("param", 1);
		root.restoreState(preview);
		// Runs the looper's queued tasks so that posted UI updates land before the frame is drawn.
		shadowOf(Looper.getMainLooper()).idle();

		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		// An explicit measure and layout at exactly 720 by 1280 pin the frame to the bitmap's
		// size, whatever the activity window is.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		root.draw(new Canvas(bitmap));
		File png = new File("target/host-example.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// Quality is ignored for PNG, which is lossless. try-with-resources closes the file
			// even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(png.getAbsolutePath());
	}
}
