/*
 * Runs the first half of the press animation: when the backgrounds finish sliding out, the move
 * area fades in, but only while the panel's pressed flag is still set.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.view.animation.Animation;

/**
 * Fades the move area in once the backgrounds have slid out, if the finger is still down.
 */
final class SlideOutListener implements Animation.AnimationListener {
	final ShortcutPanel owner;

	SlideOutListener(ShortcutPanel shortcutPanel) {
		owner = shortcutPanel;
	}

	@Override
	public final void onAnimationStart(Animation animation) { }

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Without this check, a release before the slide ends would make the move area fade in
		// after the finger has already left.
		if (owner.pressed) {
			owner.moveArea.startAnimation(owner.fadeInAnimation);
		}
	}
}
