/*
 * Animation listener that, when its animation starts, removes pending what-0 messages from the
 * owning panel's handler, so a delayed post from AnimDelayListener that has not yet run is
 * cancelled.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.view.animation.Animation;

final class AnimStartListener implements Animation.AnimationListener {
	final ShortcutPanel owner;

	AnimStartListener(ShortcutPanel shortcutPanel) {
		owner = shortcutPanel;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		owner.handler.removeMessages(0);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationEnd(Animation animation) { }
}
