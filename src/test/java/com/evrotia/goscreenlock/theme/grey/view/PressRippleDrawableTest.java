/*
 * A pixel test of PressRippleDrawable under native graphics. A bare 100 by 100 px View gets the
 * drawable as its background, and each check renders a fresh frame and reads one pixel. Timing
 * comes from Thread.sleep, so the checks depend on wall-clock time passing between frames.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A view with the ripple as its background, drawn for real while pressed and after.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PressRippleDrawableTest {

  /**
   * A plain View with the application context is enough to host the background.
   */
  View view = new View(RuntimeEnvironment.getApplication());

  /** The pixel at (x, y) of a fresh frame. */
  int frame(int x, int y) {
    // A new transparent bitmap each time, so a pixel reads 0 wherever nothing was drawn.
    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap.getPixel(x, y);
  }

  @Test
  public void pressGrowsAWhiteCircleThatFadesAfterRelease() throws InterruptedException {
    view.setBackground(new PressRippleDrawable());
    // layout gives the view, and so its background, the 100 by 100 bounds that the drawing uses.
    view.layout(0, 0, 100, 100);
    assertEquals(0, frame(50, 50));
    view.setPressed(true);
    // The first pressed frame only starts the clock.
    assertEquals(0, frame(50, 50));
    Thread.sleep(250);
    int pixel = frame(50, 50);
    // The alpha is checked to within 1 after 250 ms of pressing, and red must be full.
    assertEquals(150, Color.alpha(pixel), 1);
    assertEquals(255, Color.red(pixel));
    // A circle, not the whole square.
    assertEquals(0, frame(2, 2));
    view.setPressed(false);
    // Right after release the alpha still reads 150. It then fades: part way after 150 ms, and
    // gone after 450 ms in all.
    assertEquals(150, Color.alpha(frame(50, 50)), 1);
    Thread.sleep(150);
    int alpha = Color.alpha(frame(50, 50));
    assertTrue(alpha > 0 && alpha < 150);
    Thread.sleep(300);
    assertEquals(0, frame(50, 50));
  }
}
