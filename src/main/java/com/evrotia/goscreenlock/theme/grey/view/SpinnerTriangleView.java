/*
 * Full-size child of LoadingView that fills a white triangle, drawn through the owner's
 * anti-aliasing draw filter.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

final class SpinnerTriangleView extends View {
	final LoadingView owner;

	public SpinnerTriangleView(LoadingView loadingView, Context context) {
		super(context);
		owner = loadingView;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.setDrawFilter(owner.drawFilter);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(Color.WHITE);
		Path linePath = new Path();
		// At scaleX 1 the corners are (88, 0), (0, 88) and (176, 88): an upward triangle 176 wide
		// and 88 tall, the same 176 and 88 LoadingView uses for its centre values.
		float xN = 88 * ScreenConfig.scaleX;
		float yN = 0;

		float x = 0;
		float y = 88 * ScreenConfig.scaleX;

		float x1 = 176 * ScreenConfig.scaleX;
		float y1 = 88 * ScreenConfig.scaleX;

		linePath.moveTo(xN, yN);
		linePath.lineTo(x, y);
		linePath.lineTo(x1, y1);
		linePath.close();
		canvas.drawPath(linePath, paint);
	}
}
