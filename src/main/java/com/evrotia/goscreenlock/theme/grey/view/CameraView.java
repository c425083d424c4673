/*
 * Square image pinned to the top-right, sized by ScreenConfig.scaleY, with a grey "Camera" label
 * drawn over it at 45 degrees after the children so it sits on top; refresh reapplies image and
 * colour and redraws.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.grey.R;

/**
 * 相机
 */
public final class CameraView extends FrameLayout {

  ImageView cameraImage;
  Paint labelPaint;

  public CameraView(Context context) {
    super(context);

    // The side is 240 units of the 1280-tall reference height; e.g. scaleY 0.5 gives a 120 px
    // square.
    LayoutParams lp = new LayoutParams((int) (240 * ScreenConfig.scaleY),
                           (int) (240 * ScreenConfig.scaleY), Gravity.RIGHT | Gravity.TOP);

    cameraImage = new ImageView(context);
    cameraImage.setBackgroundResource(R.drawable.camera_rect);
    addView(cameraImage, lp);

    labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    labelPaint.setColor(Color.parseColor("#525252"));
  }

  @Override
  protected final void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    // Size and typeface are set on every draw, so a new scale or RootView.fontTypeface shows on
    // the next redraw.
    labelPaint.setTextSize(33 * ScreenConfig.scaleY);
    labelPaint.setTypeface(RootView.fontTypeface);
    labelPaint.setStrokeWidth(10);
    canvas.save();
    // The pivot mixes height and width: for a 240x240 view it is (60, 180).
    canvas.rotate(45, getHeight() / 4f, getWidth() * 3f / 4f);
    canvas.drawText("Camera", 0 * ScreenConfig.scaleY, 210 * ScreenConfig.scaleY, labelPaint);
    canvas.restore();
  }

  public final void refresh() {
    cameraImage.setBackgroundResource(R.drawable.camera_rect);
    labelPaint.setColor(Color.parseColor("#525252"));
    invalidate();
  }
}
