/*
 * Click handler for the loading spinner: the first click swaps in the second spinner drawable and
 * sets the shared clicked flag, and every later click sends a themepreview event through
 * ThemeUtils.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.view.View;

import com.evrotia.goscreenlock.theme.grey.R;
import com.evrotia.goscreenlock.theme.grey.util.ThemeUtils;

final class LoadingClickListener implements View.OnClickListener {
	final LoadingView owner;

	LoadingClickListener(LoadingView loadingView) {
		owner = loadingView;
	}

	@Override
	public final void onClick(View v) {
		if (owner.clicked) {
			ThemeUtils.sendEvent(owner.getContext(), "themepreview", null);
		} else {
			owner.clicked = true;
			owner.spinnerImage.setBackgroundResource(R.drawable.juhua_2);
		}
	}
}
