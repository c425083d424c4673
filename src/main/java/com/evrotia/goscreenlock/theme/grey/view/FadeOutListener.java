/*
 * Runs the second half of the release animation: when the move area's fade-out ends, it starts the
 * slide-in animations the panel keeps for its left and right backgrounds.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.view.animation.Animation;

/**
 * Slides both backgrounds back in once the move area has faded out.
 */
final class FadeOutListener implements Animation.AnimationListener {
	final ShortcutPanel owner;

	FadeOutListener(ShortcutPanel shortcutPanel) {
		owner = shortcutPanel;
	}

	@Override
	public final void onAnimationStart(Animation animation) { }

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Both slide-ins start in the same callback, so the two sides move together. They are the
		// panel's shared instances, reused on every release.
		owner.leftBg.startAnimation(owner.slideInLeftAnimation);
		owner.rightBg.startAnimation(owner.slideInRightAnimation);
	}
}
