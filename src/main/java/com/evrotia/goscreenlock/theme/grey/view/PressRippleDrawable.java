/*
 * Stateful drawable that paints a white circle growing from the centre while pressed and fading
 * after release. All timing lives in draw: each call compares the current pressed state with the
 * stored pressed flag, advances one of four phases and calls invalidateSelf to request the next
 * frame until that phase ends. onStateChange only triggers a redraw, so state changes reach the
 * animation through draw.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class PressRippleDrawable extends Drawable {
  /**
   * Factor 2 makes the growth start fast and slow toward full size.
   */
  private static final Interpolator decelerateInterpolator = new DecelerateInterpolator(2);

  /**
   * The circle's diameter is 95% of the longer side; e.g. 200x100 bounds give w 190 and maxRadius
   * 95.
   */
  private float rippleScale = 0.95f;
  private long pressTime;
  private float rippleRadius;
  private int rippleAlpha;
  private Paint ripplePaint = new Paint();
  private boolean pressed;

  public PressRippleDrawable() {
    ripplePaint.setAntiAlias(true);
    ripplePaint.setColor(Color.WHITE);
  }

  @Override
  public final void draw(Canvas canvas) {
    Rect bounds = getBounds();

    int[] stateSet = getState();

    boolean statePressed = false;
    for (int state : stateSet) {
      if (state == android.R.attr.state_pressed) {
        statePressed = true;
        break;
      }
    }

    int w = (int) ((bounds.right - bounds.left) * rippleScale);
    int h = (int) ((bounds.bottom - bounds.top) * rippleScale);
    float cx = (bounds.right - bounds.left) / 2f;
    float cy = (bounds.bottom - bounds.top) / 2f;
    float maxRadius = (w >= h ? w : h) / 2;
    // Press just began: record the time and draw nothing this frame, relying on the next draw to
    // start the growth.
    if (!this.pressed && statePressed) {
      pressTime = System.currentTimeMillis();
      this.pressed = true;
      invalidateSelf();
    } else if (this.pressed && statePressed) {
      long duration = System.currentTimeMillis() - pressTime;
      // Growth phase: at 100 ms the input is 0.5 and the output 1-(0.5)^4 = 0.9375, so alpha is
      // 140 and the radius 0.9375 of maxRadius.
      if (duration <= 200) {
        float interpolatedTime = decelerateInterpolator.getInterpolation(duration * 1f /
            200);
        rippleAlpha = (int) (150f * interpolatedTime);
        rippleRadius = maxRadius * interpolatedTime;
        ripplePaint.setAlpha(rippleAlpha);
        canvas.drawCircle(cx, cy, rippleRadius, ripplePaint);
        invalidateSelf();
      } else {
        // Held past 200 ms: stay at full size and alpha 150 with no further invalidation.
        pressTime = 0;
        rippleAlpha = 150;
        rippleRadius = maxRadius;
        ripplePaint.setAlpha(rippleAlpha);
        canvas.drawCircle(cx, cy, rippleRadius, ripplePaint);
      }

    } else if (this.pressed) {
      // Release: restart the clock for the fade and draw the circle at the size and alpha reached,
      // so a short press fades from its partial size.
      this.pressed = false;
      pressTime = System.currentTimeMillis();
      ripplePaint.setAlpha(rippleAlpha);
      canvas.drawCircle(cx, cy, rippleRadius, ripplePaint);
      invalidateSelf();
    } else {
      // Fade over 400 ms: the factor runs from 1 to 0, scaling alpha down while the radius moves
      // out to maxRadius; e.g. at 200 ms a half-size circle draws at 0.75 of maxRadius with half
      // its alpha.
      long duration = System.currentTimeMillis() - pressTime;
      if (duration <= 400) {
        float interpolatedTime = (400 - duration) * 1f / 400;
        ripplePaint.setAlpha((int) (rippleAlpha * interpolatedTime));
        canvas.drawCircle(cx, cy, maxRadius - (maxRadius - rippleRadius) * interpolatedTime,
            ripplePaint);
        invalidateSelf();
      } else {
        // Before any press pressTime is 0, so the elapsed time far exceeds 400 and this branch
        // draws nothing.
        rippleRadius = 0;
        rippleAlpha = 0;
        pressTime = 0;
      }
    }
  }

  @Override
  public final void setAlpha(int alpha) {
  }

  @Override
  public final void setColorFilter(ColorFilter cf) {
  }

  @Override
  public final int getOpacity() {
    return PixelFormat.UNKNOWN;
  }

  @Override
  public final boolean isStateful() {
    // Returning true makes the framework pass state changes to onStateChange.
    return true;
  }

  @Override
  protected final boolean onStateChange(int[] stateSet) {
    invalidateSelf();
    return true;
  }
}
