/*
 * A one-icon home-screen widget whose tap opens this theme's page in the locker app, or an install
 * prompt when that app is absent. onUpdate attaches a broadcast to the icon, and onReceive handles
 * that broadcast when the icon is tapped. The other callbacks only log and defer to the
 * superclass.
 */
package com.evrotia.goscreenlock.theme.grey.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.evrotia.goscreenlock.theme.grey.GOScreenLockInstallDialog;
import com.evrotia.goscreenlock.theme.grey.R;
import com.evrotia.goscreenlock.theme.grey.ThemeInstallChecker;

public class Widget1x1Provider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Log.i("Widget1x1Provider", "onUpdate");
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget1x1);
        // The action string must match the one checked in onReceive, or taps would be ignored.
        PendingIntent replayPendingIntent = PendingIntent.getBroadcast(context, 0,
        		new Intent("com.evrotia.goscreenlock.theme.grey.widget.Widget1x1Provider.click"), 0);
        remoteViews.setOnClickPendingIntent(R.id.widget_1x1_icon, replayPendingIntent);
        // One view set, with the same click intent, is applied to every widget id passed in.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("Widget1x1Provider", "onReceive");
		// Called first so that standard widget broadcasts still reach onUpdate, onDeleted,
		// onEnabled and onDisabled.
		super.onReceive(context, intent);
		final String action = intent.getAction();
        if (action.equals("com.evrotia.goscreenlock.theme.grey.widget.Widget1x1Provider.click")) {
    		Intent intentDetail = new Intent();
    		if (ThemeInstallChecker.isLockerInstalled(context)) {
    			intentDetail.putExtra("themePkg", "com.evrotia.goscreenlock.theme.grey");
    			// The locker's detail activity is addressed by explicit package and class names,
    			// and it receives this theme's package under the "themePkg" extra.
    			intentDetail.setClassName("com.evrotia.goscreenlock", "com.evrotia.goscreenlock.theme.mythemes.ThemeDetailActivity");
    		} else {
    			intentDetail = new Intent(context, GOScreenLockInstallDialog.class);
    		}
    		// Required because the activity is started from a receiver context rather than an
    		// activity.
    		intentDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		if (context != null) {
    			// Failures are only printed, so a missing or protected activity leaves the tap
    			// doing nothing.
    			try {
					context.startActivity(intentDetail);
				} catch (ActivityNotFoundException e) {
				    e.printStackTrace();
				} catch (SecurityException e) {
				    e.printStackTrace();
				}
    		}
        }
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.i("Widget1x1Provider", "onDeleted");
		super.onDeleted(context, appWidgetIds);
	}
	
	// 接受Widget实例创建的广播
	@Override
	public void onEnabled(Context context) {
		Log.i("Widget1x1Provider", "onEnabled");
		super.onEnabled(context);
	}
	
	// 接受Widget实例销毁的广播
	@Override
	public void onDisabled(Context context) {
		Log.i("Widget1x1Provider", "onDisabled");
		super.onDisabled(context);
	}
}
