/*
 * When its animation starts, posts an empty message to the owning panel's handler, timed to arrive
 * 200 ms later.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.view.animation.Animation;

final class AnimDelayListener implements Animation.AnimationListener {
	final ShortcutPanel owner;

	AnimDelayListener(ShortcutPanel shortcutPanel) {
		owner = shortcutPanel;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// What code 0 is the code that AnimStartListener removes, so a pending post can be
		// cancelled before it runs.
		owner.handler.sendEmptyMessageDelayed(0, 200);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationEnd(Animation animation) { }
}
