/*
 * The view the screen-lock app instantiates. Its constructor prepares the shared static scale and
 * font before building its one ShortcutPanel child. Every later lifecycle or bundle call is passed
 * to that panel unchanged.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 主题根视图: created by the screen-lock app, which drives it through ViewLifecycle and the two
 * bundle calls. Everything is handed on to the ShortcutPanel.
 */
public final class RootView extends FrameLayout implements ViewLifecycle {

	/** 字体 */
	public static Typeface fontTypeface;

	/**
	 * The single child, which fills this view in both directions.
	 */
	ShortcutPanel panel;

	public RootView(Context context) {
		super(context);
		// This must run before the panel is built, because ShortcutButton and BackdropView read
		// ScreenConfig's scales in their constructors.
		ScreenConfig.initScreen(context);
		// The font is static, so the RootView built last sets the font that every ShortcutButton
		// draws with.
		fontTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
		panel = new ShortcutPanel(context);
		addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public final void start() {
		panel.start();
	}

	@Override
	public final void pause() {
		panel.pause();
	}

	@Override
	public final void stop() {
		panel.stop();
	}

	@Override
	public final void release() {
		panel.release();
	}

	public final void restoreState(Bundle state) {
		panel.restoreState(state);
	}

	/**
	 * The panel also applies the stored preview state again here, even when data is null.
	 */
	public final void setLaunchArgs(Bundle data) {
		panel.setLaunchArgs(data);
	}
}
