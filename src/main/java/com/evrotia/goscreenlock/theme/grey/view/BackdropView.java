/*
 * A FrameLayout holding one image pinned to the top-right corner. The image is sized from the
 * 720-unit design width, so at any scale it fills exactly the strip to the right of the dial.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.grey.R;

/**
 * 右上背景
 */
public final class BackdropView extends FrameLayout {

  public BackdropView(Context context) {
    super(context);

    // Fills the corner right of the time dial: the dial is 573 of the 720 design units wide and
    // 423 tall, both scaled by scaleX, so the image never covers the time.
    LayoutParams lp = new LayoutParams((int) (147 * ScreenConfig.scaleX),
                       (int) (423 * ScreenConfig.scaleX), Gravity.RIGHT | Gravity.TOP);

    // The image is set as a background, so the drawable stretches to the 147 by 423 box; at scaleX
    // 1 that box is 147 by 423 pixels.
    ImageView image = new ImageView(context);
    image.setBackgroundResource(R.drawable.right_top);
    addView(image, lp);
  }
}
