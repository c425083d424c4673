/*
 * A receiver tied to one TimeView that redraws its time whenever a broadcast it is registered for
 * arrives.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the time text on every ACTION_TIME_TICK, once a minute.
 */
final class TimeTickReceiver extends BroadcastReceiver {
	final TimeView owner;

	TimeTickReceiver(TimeView timeView) {
		owner = timeView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The intent is ignored, so any action the receiver is registered for triggers a refresh.
		owner.updateTime();
	}
}
