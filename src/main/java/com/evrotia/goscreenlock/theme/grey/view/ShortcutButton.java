/*
 * Base class for the square shortcut buttons: a FrameLayout with one ImageView pinned top-right,
 * whose background is the given drawable, and a label painted over it in dispatchDraw. Subclasses
 * choose only the drawable, the side in design units and the text. resetStyle undoes the pressed
 * look that other code gives rectView and paint, which the tests show as sms_rect_press and a
 * white label.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * What the phone, sms and main buttons share: a square image with a label, built like CameraView.
 */
class ShortcutButton extends FrameLayout {

  /**
   * Its background is swapped while the button is pressed; resetStyle puts rectId back.
   */
  ImageView rectView;
  Paint paint;
  /**
   * Kept so that resetStyle can restore the normal image.
   */
  final int rectId;
  final String label;

  ShortcutButton(Context context, int rectId, int size, String label) {
    super(context);
    this.rectId = rectId;
    this.label = label;

    // Square of size design units, the size the drag handler clamps with.
    LayoutParams lp = new LayoutParams((int) (size * ScreenConfig.scaleY),
                           (int) (size * ScreenConfig.scaleY), Gravity.RIGHT | Gravity.TOP);

    rectView = new ImageView(context);
    rectView.setBackgroundResource(rectId);
    addView(rectView, lp);

    // #525252 is the normal label colour. resetStyle sets the same value, so the two must change
    // together.
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.parseColor("#525252"));
    paint.setTextAlign(Paint.Align.CENTER);
  }

  @Override
  protected final void dispatchDraw(Canvas canvas) {
    // The image is drawn first, so the label lands on top of it, in the lower-left half like the
    // camera's.
    super.dispatchDraw(canvas);

    // Size and typeface are set on every draw, so they follow the current scale and font. At
    // scaleY 1 the text is 40 px.
    paint.setTextSize(40 * ScreenConfig.scaleY);
    paint.setTypeface(RootView.fontTypeface);
    // The label is centred at a third of the width, with its baseline at three quarters of the
    // height. For a 230 px button that puts it at (76.7, 172.5).
    canvas.drawText(label, getWidth() / 3f, getHeight() * 3 / 4f, paint);
  }

  /**
   * Puts back the normal image and label colour, then redraws.
   */
  public final void resetStyle() {
    rectView.setBackgroundResource(rectId);
    paint.setColor(Color.parseColor("#525252"));
    // A redraw is needed because the paint colour is read only while drawing.
    invalidate();
  }
}
