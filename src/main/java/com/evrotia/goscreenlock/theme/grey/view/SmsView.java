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
 * 短信
 */
public final class SmsView extends FrameLayout {

  ImageView rectView;
  Paint paint;

  public SmsView(Context context) {
    super(context);

    // Square of 230 design units, the size the drag handler clamps with.
    LayoutParams lp = new LayoutParams((int) (230 * ScreenConfig.scaleY),
                           (int) (230 * ScreenConfig.scaleY), Gravity.RIGHT | Gravity.TOP);

    rectView = new ImageView(context);
    rectView.setBackgroundResource(R.drawable.sms_rect);
    addView(rectView, lp);

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.parseColor("#525252"));
    paint.setTextAlign(Paint.Align.CENTER);
  }

  @Override
  protected final void dispatchDraw(Canvas canvas) {
    // The image is drawn first, so the label lands on top of it, in the lower-left half like the
    // camera's.
    super.dispatchDraw(canvas);

    paint.setTextSize(40 * ScreenConfig.scaleY);
    paint.setTypeface(RootView.fontTypeface);
    canvas.drawText("SMS", getWidth() / 3f, getHeight() * 3 / 4f, paint);
  }

  /**
   * Puts back the normal image and label colour, then redraws.
   */
  public final void resetStyle() {
    rectView.setBackgroundResource(R.drawable.sms_rect);
    paint.setColor(Color.parseColor("#525252"));
    invalidate();
  }
}
