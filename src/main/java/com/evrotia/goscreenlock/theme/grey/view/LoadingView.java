/*
 * Loading view made of a full-size child that draws a white triangle and a centred spinner image
 * above it that rotates without end once shown. The spinner starts hidden and appears only when
 * onBundle receives a themepreview event with a non-zero param. Clicks on it go to
 * LoadingClickListener, which shares the clicked flag with this view. pause resets that flag and,
 * if the spinner is visible, restores the first drawable and restarts the rotation, while stop
 * clears the animation.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.grey.R;

/**
 * 菊花
 */
public final class LoadingView extends FrameLayout implements ViewLifecycle, BundleListener {

	Bitmap bitmapFirst;
	Bitmap bitmapSecond;

	float spinnerSize;
	float centerX;
	float centerY;
	RectF spinnerBounds;
	boolean clicked = false;

	PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
		Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	RotateAnimation rotateAnimation;

	ImageView spinnerImage;

	public LoadingView(Context context) {
		super(context);

		bitmapFirst = BitmapHelper.loadBitmap(context, R.drawable.juhua_1);
		bitmapSecond = BitmapHelper.loadBitmap(context, R.drawable.juhua_2);

		// Bounds are half of centre plus or minus size, shifted down 10 units: at scaleX 1 that is
		// left 63, top 29, right 113, bottom 79.
		spinnerSize = 50 * ScreenConfig.scaleX;
		centerX = 176 * ScreenConfig.scaleX;
		centerY = 88 * ScreenConfig.scaleX;
		spinnerBounds = new RectF((centerX - spinnerSize) / 2, (centerY - spinnerSize) / 2 + 10
				* ScreenConfig.scaleX, (centerX + spinnerSize) / 2, (centerY + spinnerSize) / 2 + 10
				* ScreenConfig.scaleX);

		// Rotates 0 to 360 degrees about the image's own centre once per second, linearly and
		// repeating, so the turn speed stays steady with no easing at each wrap.
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
		// The triangle child fills the layout and is added first, so the spinner image is drawn on
		// top of it.
		addView(new SpinnerTriangleView(this, context), flp1);

		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams((int)(50 * ScreenConfig.scaleX),
			(int)(50 * ScreenConfig.scaleX), Gravity.CENTER);
		// This 10-unit top margin matches the 10-unit downward shift in spinnerBounds.
		flp.topMargin = (int)(10 * ScreenConfig.scaleX);
		spinnerImage = new ImageView(getContext());
		spinnerImage.setOnClickListener(new LoadingClickListener(this));
		addView(spinnerImage, flp);
		// The animation is attached before the image is hidden; each later reveal restarts it
		// explicitly.
		spinnerImage.startAnimation(rotateAnimation);
		spinnerImage.setVisibility(View.GONE);
	}

	@Override
	public final void start() {
	}

	@Override
	public final void pause() {
		// Reset so the next click swaps the drawable again instead of sending the event.
		clicked = false;
		if (spinnerImage.getVisibility() == View.VISIBLE) {
			spinnerImage.setBackgroundResource(R.drawable.juhua_1);
			spinnerImage.setVisibility(View.VISIBLE);
			spinnerImage.startAnimation(rotateAnimation);
		}
	}

	@Override
	public final void stop() {
		// start does nothing, so after this the spinner stays still until pause, onBundle or
		// restartAnimation starts it again.
		spinnerImage.clearAnimation();
	}

	@Override
	public final void release() {
	}

	@Override
	public final void onBundle(Bundle bundle) {
		// A missing type makes getString return null and the equals call below throws; a missing
		// param reads as 0 and the bundle is ignored.
		String type = bundle.getString("type");
		int value = bundle.getInt("param");
		if (type.equals("themepreview") && value != 0) {
			spinnerImage.setBackgroundResource(R.drawable.juhua_1);
			spinnerImage.setVisibility(View.VISIBLE);
			spinnerImage.startAnimation(rotateAnimation);
		}
	}

	public final void restartAnimation() {
		spinnerImage.startAnimation(rotateAnimation);
	}
}
