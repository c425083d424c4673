/*
 * Handler that, on any message whatever its code, starts the owning panel's slide-down animation
 * on the dial view and its slide-up animation on the hint view.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.os.Handler;
import android.os.Message;

final class AnimHandler extends Handler {
	final ShortcutPanel owner;

	AnimHandler(ShortcutPanel shortcutPanel) {
		owner = shortcutPanel;
	}

	@Override
	public final void handleMessage(Message msg) {
		owner.dialView.startAnimation(owner.slideDownInAnimation);
		owner.hintView.startAnimation(owner.slideUpInAnimation);
	}
}
