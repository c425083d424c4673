/*
 * Clock view that formats the current hour and minute into strings and paints them over a white
 * triangle. updateTime does the formatting and requests a redraw; start calls it once. A TIME_TICK
 * receiver is registered in the constructor and unregistered by release. dispatchDraw does not
 * call super, so children added to this layout are not drawn.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * 时间显示
 */
public final class TimeView extends FrameLayout implements ViewLifecycle {

	String hourText = "";
	String minuteText = "";
	String amPm = "";

	TimeTickReceiver timeReceiver = new TimeTickReceiver(this);

	public TimeView (Context context) {
		super(context);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		// Registered against the constructor's context, the one getContext returns in release;
		// release has to run for it to be unregistered.
		context.registerReceiver(timeReceiver, filter);
	}

	final void updateTime() {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		String h = "", m = "";

		// displayMode 0 gives 12-hour text with AM or PM, 1 gives 24-hour text, and any other
		// value leaves both strings empty.
		if (ScreenConfig.displayMode == 0) {
			if (hour >= 12) {
				amPm = "PM";
			} else {
				amPm = "AM";
			}
			// Noon and midnight read 12, not 00.
			int hour12 = hour % 12 == 0 ? 12 : hour % 12;
			// Both fields are two digits: 21:05 in mode 0 gives hour12 9, so "09", minute "05" and
			// "PM".
			h = hour12 + "";
			if (hour12 < 10) {
				h = "0" + hour12;
			}
			m = minute + "";
			if (minute < 10) {
				m = "0" + minute;
			}
		} else if (ScreenConfig.displayMode == 1) {
			h = hour + "";
			if (hour < 10) {
				h = "0" + hour;
			}
			m = minute + "";
			if (minute < 10) {
				m = "0" + minute;
			}
		}
		hourText = h;
		minuteText = m;

		// Requests a redraw so dispatchDraw paints the new strings.
		invalidate();
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		/** 白的三角 */
		paint.setColor(Color.WHITE);
		// At screenWidth 720 and scaleX 1 the corners are (150.5, 423), (573.5, 0) and (-270.5,
		// 0), so the top edge starts left of the view.
		Path linePath = new Path();
		/** 顶点 */
		float xN = (ScreenConfig.screenWidth - 419 * ScreenConfig.scaleX) / 2;
		float yN = 423 * ScreenConfig.scaleX;

		float x = (ScreenConfig.screenWidth - 419 * ScreenConfig.scaleX) / 2 + 423 * ScreenConfig.scaleX;
		float y = 0;

		float x1 = 421 * ScreenConfig.scaleX - (ScreenConfig.screenWidth - 419 * ScreenConfig.scaleX) / 2;
		float y1 = 0;

		linePath.moveTo(xN, yN);
		linePath.lineTo(x, y);
		linePath.lineTo(-x1, y1);
		linePath.close();
		canvas.drawPath(linePath, paint);

		/** 黑的hour */
		paint.setColor(Color.parseColor("#000000"));
		paint.setTextSize(166 * ScreenConfig.scaleX);
		paint.setTypeface(RootView.fontTypeface);
		canvas.drawText(hourText, 90 * ScreenConfig.scaleX, 150 * ScreenConfig.scaleX,
			paint);

		/** AM/PM */
		paint.setColor(Color.parseColor("#000000"));
		paint.setTextSize(31 * ScreenConfig.scaleX);
		paint.setTypeface(RootView.fontTypeface);
		// On screens 600 px tall or less the AM/PM label sits 30 units further right.
		if (ScreenConfig.screenHeight <= 600) {
			canvas.drawText(amPm, 300 * ScreenConfig.scaleX, 60 * ScreenConfig.scaleX, paint);
		} else {
			canvas.drawText(amPm, 270 * ScreenConfig.scaleX, 60 * ScreenConfig.scaleX, paint);
		}

		/** 灰色的minute */
		paint.setColor(Color.parseColor("#888888"));
		paint.setTextSize(134 * ScreenConfig.scaleX);
		paint.setTypeface(RootView.fontTypeface);
		canvas.drawText(minuteText, 110 * ScreenConfig.scaleX, 280 * ScreenConfig.scaleX,
			paint);
	}

	@Override
	public final void start() {
		updateTime();
	}

	@Override
	public final void pause() {

	}

	@Override
	public final void stop() {

	}

	@Override
	public final void release() {
		// The null check makes a second release do nothing instead of unregistering twice, which
		// throws IllegalArgumentException.
		if (timeReceiver != null) {
			getContext().unregisterReceiver(timeReceiver);
			timeReceiver = null;
		}
	}
}
