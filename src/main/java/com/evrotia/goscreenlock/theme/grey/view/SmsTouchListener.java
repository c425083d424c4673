/*
 * Connects View.OnTouchListener to ShortcutPanel's static SMS handler. It carries the panel
 * instance that the static handler needs.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns true so the view keeps getting the move and up events of each gesture.
 */
final class SmsTouchListener implements View.OnTouchListener {
	/**
	 * The panel that is passed on with every event.
	 */
	final ShortcutPanel owner;

	SmsTouchListener(ShortcutPanel shortcutPanel) {
		owner = shortcutPanel;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The panel goes first because the handler is static.
		ShortcutPanel.handleSmsTouch(owner, event);
		return true;
	}
}
