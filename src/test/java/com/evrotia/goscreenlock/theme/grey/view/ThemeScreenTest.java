/*
 * Robolectric tests that drive a real RootView inside an activity. They check layout, painted
 * text, broadcasts, vibration and the drag-to-unlock rules. setUp sets ScreenConfig's static flags
 * before RootView is built, because its constructor calls initScreen, which reads fullScreen. With
 * fullScreen on a 720 by 1280 mdpi screen, every design unit is one pixel. Helpers collect painted
 * strings by overriding Canvas.drawText, pick THEME_EVENT broadcasts out of the application's
 * shadow, and feed single MotionEvents straight to a button.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

import com.evrotia.goscreenlock.theme.grey.GOScreenLockInstallDialog;
import com.evrotia.goscreenlock.theme.grey.R;
import com.evrotia.goscreenlock.theme.grey.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.grey.util.ThemeUtils;

/**
 * The theme as the screen-lock app drives it: a RootView in an activity, started, on a 720x1280
 * screen at scale 1 (fullScreen), so the drag maths are whole pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class ThemeScreenTest {

  Activity activity;
  RootView root;
  ShortcutPanel panel;
  /**
   * The default zone at construction, put back in tearDown because at() changes it.
   */
  TimeZone zone = TimeZone.getDefault();

  @Before
  public void setUp() {
    ScreenConfig.fullScreen = true;
    ScreenConfig.displayMode = 1;
    ScreenConfig.vibrateEnabled = true;
    // The activity is only created at first, so the window feature below can still be requested
    // before setContentView.
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
    activity = controller.get();
    activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Lets content extend under the system bars, so the root view gets the whole window.
    activity.getWindow().setDecorFitsSystemWindows(false);
    root = new RootView(activity);
    activity.setContentView(root);
    // Brings the activity to visible so the window attaches and lays out the views whose sizes the
    // tests assert.
    controller.start().resume().visible();
    // The theme's own start registers the time receiver, which timeReceivers later counts as 1.
    root.start();
    // Runs the layout pass and posted tasks before the panel is read.
    idle();
    panel = root.panel;
  }

  @After
  public void tearDown() {
    // A static flag that would otherwise carry into other tests; the other flags are set again in
    // every setUp.
    ScreenConfig.fullScreen = false;
    TimeZone.setDefault(zone);
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The texts that a view paints. */
  static List<String> painted(View view) {
    final List<String> texts = new ArrayList<>();
    // Only the drawText(String, float, float, Paint) overload is captured. ShortcutButton uses
    // that one; text drawn another way would be missed.
    view.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
      }
    });
    return texts;
  }

  /** The THEME_EVENT broadcasts sent so far. */
  List<Intent> events() {
    List<Intent> events = new ArrayList<>();
    // The shadow keeps every broadcast sent since the test began, until clearBroadcastIntents is
    // called.
    for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
      if ("com.evrotia.goscreenlock.action.THEME_EVENT".equals(intent.getAction())) {
        events.add(intent);
      }
    }
    return events;
  }

  static void touch(View button, int action, float rawX, float rawY) {
    // Down time and event time are 0 and there is no meta state. The event goes straight to the
    // button, skipping the panel's hit testing.
    button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rawX, rawY, 0));
  }

  /** Presses the button at its centre, then moves the finger to (x, y). */
  void drag(View button, float x, float y, boolean lift) {
    // getLeft and getTop are in the panel's coordinates. For the SMS button, at right margin 35
    // and top 615 with a side of 230, the centre is (570, 730).
    touch(button, MotionEvent.ACTION_DOWN, button.getLeft() + button.getWidth() / 2f,
        button.getTop() + button.getHeight() / 2f);
    touch(button, MotionEvent.ACTION_MOVE, x, y);
    if (lift) {
      touch(button, MotionEvent.ACTION_UP, x, y);
    }
    // Drains the looper so animation callbacks and broadcasts are done before the assertions run.
    idle();
  }

  /** Drops the button so that its corner lands past pixels right of the move area's corner. */
  void drop(View button, int half, int past) {
    // For example, the SMS button with half 115 and past 200 puts the finger 315 px right of, and
    // 115 px below, the move area's top-left corner.
    drag(button, panel.moveArea.getLeft() + half + past, panel.moveArea.getTop() + half, true);
  }

  void assertUnlock(String target) {
    List<Intent> events = events();
    // Exactly one THEME_EVENT, so no second unlock was sent.
    assertEquals(1, events.size());
    assertEquals("unlock", events.get(0).getStringExtra("type"));
    assertEquals(target, events.get(0).getStringExtra("target"));
  }

  static int shownResource(View view) {
    // The resource id the drawable was created from tells which image a view shows.
    return shadowOf(view.getBackground()).getCreatedFromResId();
  }

  static Bundle weather(int type, float curr, String city) {
    Bundle bundle = new Bundle();
    bundle.putString("unit", "C");
    bundle.putFloat("curr", curr);
    bundle.putString("cityname", city);
    bundle.putInt("type", type);
    return bundle;
  }

  static Bundle preview(int param) {
    Bundle bundle = new Bundle();
    bundle.putString("type", "themepreview");
    bundle.putInt("param", param);
    return bundle;
  }

  // Every part of the screen, scaled and laid out, with the four labelled buttons.
  @Test
  public void startLaysOutTheWholeScreen() {
    // Every part must be a direct child of the panel and have a non-zero size after layout.
    View[] parts = {panel.leftBg, panel.rightBg, panel.dialView, panel.overlayView,
        panel.backdropView, panel.hintView, panel.moveArea, panel.phoneButton, panel.smsButton,
        panel.mainButton, panel.cameraButton};
    for (View part : parts) {
      assertSame(panel, part.getParent());
      assertTrue(part.getWidth() > 0 && part.getHeight() > 0);
    }
    // At scale 1 each side equals its design size: 340, 230, 355 and 240 px.
    assertEquals(340, panel.phoneButton.getWidth());
    assertEquals(230, panel.smsButton.getWidth());
    assertEquals(355, panel.mainButton.getHeight());
    assertEquals(240, panel.cameraButton.getHeight());
    assertEquals(R.drawable.phone_rect, shownResource(panel.phoneButton.rectView));
    assertEquals(R.drawable.main_rect, shownResource(panel.mainButton.rectView));
    // The backdrop's image sits right of the dial and leaves the time uncovered.
    View corner = ((FrameLayout) panel.backdropView).getChildAt(0);
    assertEquals(panel.dialView.getRight(), corner.getLeft());
    List<String> texts = painted(root);
    // N/A is among the painted texts before any launch args arrive.
    for (String label : new String[] {"Phone", "SMS", "Unlock", "Camera", "N/A"}) {
      assertTrue(label, texts.contains(label));
    }
  }

  /** Sets the zone so that the local hour is the given one, whatever the time in UTC. */
  static Calendar at(int hour) {
    // A worked case: UTC hour 20 with 13 wanted gives (13 - 20 + 24) % 24 = 17. Being over 14,
    // that becomes -7, written GMT-07:00, and the local hour is 13.
    int offset = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        .get(Calendar.HOUR_OF_DAY) + 24) % 24;
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00",
        offset > 14 ? offset - 24 : offset)));
    return Calendar.getInstance();
  }

  // Two-digit 24-hour text by default; each time tick repaints, here in 12-hour mode.
  @Test
  public void timeTickRepaintsTheTime() {
    Calendar now = at(13);
    panel.dialView.start();
    String minute = String.format("%02d", now.get(Calendar.MINUTE));
    // 24-hour mode paints the hour, an empty AM/PM slot and the minute, in that order.
    assertEquals(List.of("13", "", minute), painted(panel.dialView));
    ScreenConfig.displayMode = 0;
    // The tick reaches the dial's TimeTickReceiver, which repaints with the changed displayMode,
    // so 13 becomes 01 PM.
    activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
    idle();
    assertEquals(List.of("01", "PM", minute), painted(panel.dialView));
  }

  @Test
  public void twelveHourModeGivesAmBeforeNoonAndTwelveAtMidnightAndNoon() {
    ScreenConfig.displayMode = 0;
    at(9);
    // Each call picks up the zone that at() has just set.
    panel.dialView.updateTime();
    assertEquals(List.of("09", "AM"), painted(panel.dialView).subList(0, 2));
    at(0);
    panel.dialView.updateTime();
    assertEquals(List.of("12", "AM"), painted(panel.dialView).subList(0, 2));
    at(12);
    panel.dialView.updateTime();
    assertEquals(List.of("12", "PM"), painted(panel.dialView).subList(0, 2));
  }

  // The lock app's weather bundle gives "kind temp city" bottom-left.
  @Test
  public void launchArgsPaintTheWeather() {
    root.setLaunchArgs(weather(2, 23.6f, "Paris"));
    // Weather type 2 is painted as Sunny, and 23.6 is rounded to 24 before the unit.
    assertEquals(List.of("Sunny 24C Paris"), painted(panel.overlayView));
  }

  @Test
  public void weatherTextPast18CharactersIsCut() {
    root.setLaunchArgs(weather(1, -3.2f, "Oslo"));
    // Unknown -3C Oslo has 16 characters, so it stays whole; -3.2 rounds to -3.
    assertEquals(List.of("Unknown -3C Oslo"), painted(panel.overlayView));
    root.setLaunchArgs(weather(8, 30f, "Rio de Janeiro"));
    // Thunderstorm 30C Rio de Janeiro keeps its first 18 characters, Thunderstorm 30C R, followed
    // by three dots.
    assertEquals(List.of("Thunderstorm 30C R..."), painted(panel.overlayView));
  }

  // The preview spinner shows; the first tap swaps its image, the second tells the lock
  // app, and pause starts the taps over.
  @Test
  public void themePreviewSpinnerTapsAndPause() {
    // With param 1 the spinner is shown with a running animation.
    root.restoreState(preview(1));
    View spinner = panel.hintView.spinnerImage;
    assertEquals(View.VISIBLE, spinner.getVisibility());
    assertNotNull(spinner.getAnimation());
    spinner.performClick();
    // The first tap only swaps the image to juhua_2; no event is sent.
    assertEquals(R.drawable.juhua_2, shownResource(spinner));
    assertTrue(events().isEmpty());
    spinner.performClick();
    idle();
    assertEquals(1, events().size());
    assertEquals("themepreview", events().get(0).getStringExtra("type"));
    // pause puts juhua_1 back and resets the tap count, so the next single tap sends nothing and
    // the event count stays 1.
    root.pause();
    assertEquals(R.drawable.juhua_1, shownResource(spinner));
    spinner.performClick();
    idle();
    assertEquals(1, events().size());
  }

  @Test
  public void previewWithParamZeroLeavesTheSpinnerHidden() {
    // Param 0 keeps the spinner gone.
    root.restoreState(preview(0));
    assertEquals(View.GONE, panel.hintView.spinnerImage.getVisibility());
    // A later setLaunchArgs hands the stored state on again.
    root.restoreState(preview(1));
    panel.hintView.spinnerImage.setVisibility(View.GONE);
    // A null bundle still makes the panel apply the stored preview state again.
    root.setLaunchArgs(null);
    assertEquals(View.VISIBLE, panel.hintView.spinnerImage.getVisibility());
  }

  Vibrator vibrator() {
    return (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
  }

  // The sms button dropped on the move area snaps, vibrates once and unlocks to "sms".
  @Test
  public void smsDroppedOnTheMoveAreaUnlocks() {
    // The finger at (275, 723) is within the SMS snap radius, so the button is placed by fixed
    // margins rather than by the finger: right 360 - 115 = 245 and top 608 + 200 - 115 = 693,
    // where 115 is half the 230 px side.
    drag(panel.smsButton, 160 + 115, 608 + 115, false);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.smsButton.getLayoutParams();
    assertEquals(360 - 115, params.rightMargin);
    assertEquals(608 + 200 - 115, params.topMargin);
    // 40 ms is the length that LockerUtils.vibrate uses.
    assertEquals(40, shadowOf(vibrator()).getMilliseconds());
    // Moving on inside the area does not vibrate again.
    ShadowVibrator.reset();
    touch(panel.smsButton, MotionEvent.ACTION_MOVE, 160 + 115, 608 + 116);
    assertEquals(0, shadowOf(vibrator()).getMilliseconds());
    touch(panel.smsButton, MotionEvent.ACTION_UP, 160 + 115, 608 + 116);
    idle();
    // Only the lift sends the unlock, with the target sms.
    assertUnlock("sms");
  }

  @Test
  public void snapWithVibrationOffStaysQuiet() {
    // With vibrateEnabled off, the snap still unlocks but gives no buzz.
    ScreenConfig.vibrateEnabled = false;
    drop(panel.cameraButton, 120, 0);
    assertEquals(0, shadowOf(vibrator()).getMilliseconds());
    assertUnlock("camera");
  }

  @Test
  public void phoneDroppedOnTheMoveAreaUnlocks() {
    // The half sides are phone 340 / 2 = 170, camera 240 / 2 = 120, and main 355 / 2 rounded down
    // to 177.
    drop(panel.phoneButton, 170, 0);
    assertUnlock("phone");
  }

  @Test
  public void cameraDroppedOnTheMoveAreaUnlocks() {
    drop(panel.cameraButton, 120, 0);
    assertUnlock("camera");
  }

  static void installLocker(Activity activity, int versionCode) {
    PackageInfo info = new PackageInfo();
    info.packageName = "com.evrotia.goscreenlock";
    // isLockerUpToDate reads only versionCode: 1000 clears the floor of 30, and 1 does not.
    info.versionCode = versionCode;
    shadowOf(activity.getPackageManager()).installPackage(info);
  }

  // Home when the lock app is new enough.
  @Test
  public void mainDroppedOnTheMoveAreaGoesHome() {
    installLocker(activity, 1000);
    drop(panel.mainButton, 177, 0);
    // When the app is up to date, the target is home, no activity starts and the prompt flag stays
    // 0.
    assertUnlock("home");
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals(0, ThemeSetProvider.getUpdatePromptState(activity));
  }

  @Test
  public void olderLockerPromptsForTheUpdateOnce() {
    installLocker(activity, 1);
    drop(panel.mainButton, 177, 0);
    // When the app is too old, the unlock goes out with a null target, the flag is set to 1, and
    // the UpdateLockerActivity action starts, which resolves to GOScreenLockInstallDialog.
    assertUnlock(null);
    assertEquals(1, ThemeSetProvider.getUpdatePromptState(activity));
    Intent update = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.evrotia.goscreenlock.theme.grey.UpdateLockerActivity", update.getAction());
    assertEquals(GOScreenLockInstallDialog.class.getName(),
        activity.getPackageManager().resolveActivity(update, 0).activityInfo.name);
    // stop puts the buttons back, and the broadcast log is cleared so the second drop is judged
    // alone. With the flag at 1, the old app now just goes home with no prompt.
    root.stop();
    shadowOf(activity.getApplication()).clearBroadcastIntents();
    drop(panel.mainButton, 177, 0);
    assertUnlock("home");
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  // A release away from the move area sends nothing and animates everything back.
  @Test
  public void releaseAwayFromTheMoveAreaPutsTheButtonBack() {
    // From the centre (570, 730) the finger moves 100 left and 50 down. The right margin grows
    // from 35 to 135 and the top margin from 615 to 665, so the button follows the finger's
    // offset.
    drag(panel.smsButton, 570 - 100, 730 + 50, false);
    // While pressed, the button shows sms_rect_press with a white label, and the other buttons
    // dock out.
    assertEquals(R.drawable.sms_rect_press, shownResource(panel.smsButton.rectView));
    assertEquals(Color.WHITE, panel.smsButton.paint.getColor());
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.smsButton.getLayoutParams();
    assertEquals(35 + 100, params.rightMargin);
    assertEquals(615 + 50, params.topMargin);
    assertSame(panel.dockOutAnimation, panel.phoneButton.getAnimation());
    // The backgrounds slide out, and then the move area fades in while the finger is down.
    assertSame(panel.slideOutLeftAnimation, panel.leftBg.getAnimation());
    // Advancing the clock a second lets the slide-out end. SlideOutListener then starts the
    // fade-in, since the finger is still down.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertSame(panel.fadeInAnimation, panel.moveArea.getAnimation());
    // Lifting at (0, 0), far from the move area, sends nothing and restores the margins, the image
    // and the label colour.
    touch(panel.smsButton, MotionEvent.ACTION_UP, 0, 0);
    idle();
    assertTrue(events().isEmpty());
    assertEquals(35, params.rightMargin);
    assertEquals(615, params.topMargin);
    assertEquals(R.drawable.sms_rect, shownResource(panel.smsButton.rectView));
    assertEquals(Color.parseColor("#525252"), panel.smsButton.paint.getColor());
    assertSame(panel.dockInAnimation, panel.phoneButton.getAnimation());
    // The move area fades out, and then the backgrounds slide back in.
    assertSame(panel.fadeOutAnimation, panel.moveArea.getAnimation());
    // Once the fade-out ends, FadeOutListener starts both slide-ins.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertSame(panel.slideInLeftAnimation, panel.leftBg.getAnimation());
    assertSame(panel.slideInRightAnimation, panel.rightBg.getAnimation());
  }

  // Each snap radius: sms and camera 200, phone and main 400/3, from the move area's corner.
  @Test
  public void snapRadiusDecidesTheUnlock() {
    // SMS at 200 past still snaps, because its radius is 200.
    drop(panel.smsButton, 115, 200);
    assertUnlock("sms");
    shadowOf(activity.getApplication()).clearBroadcastIntents();
    // stop puts the SMS button back, so the next drop starts from the docked spot.
    root.stop();
    // 201 past is outside the SMS radius, and 134 is outside the phone's radius of about 133.3, so
    // neither drop sends anything.
    drop(panel.smsButton, 115, 201);
    drop(panel.phoneButton, 170, 134);
    assertTrue(events().isEmpty());
    // 133 is inside 400/3, so this drop unlocks.
    drop(panel.phoneButton, 170, 133);
    assertUnlock("phone");
  }

  // Pause darkens and hides the move area; stop puts every button back; release twice.
  @Test
  public void pauseStopAndRelease() {
    root.pause();
    // 0xcc000000 is black with alpha 0xcc.
    assertEquals(0xcc000000, ((ColorDrawable) panel.getBackground()).getColor());
    assertSame(panel.hiddenAnimation, panel.moveArea.getAnimation());
    // The buttons are dragged away without lifting, so only stop can put them back.
    drag(panel.cameraButton, 600, 300, false);
    drag(panel.phoneButton, 100, 1100, false);
    root.stop();
    // stop restores the panel's own cameraParams and phoneParams objects (camera at left 25 and
    // top 785, phone at right 100), puts back the normal images and clears the camera's animation.
    assertSame(panel.cameraParams, panel.cameraButton.getLayoutParams());
    assertEquals(25, panel.cameraParams.leftMargin);
    assertEquals(785, panel.cameraParams.topMargin);
    assertSame(panel.phoneParams, panel.phoneButton.getLayoutParams());
    assertEquals(100, panel.phoneParams.rightMargin);
    assertEquals(R.drawable.camera_rect, shownResource(panel.cameraButton.cameraImage));
    assertEquals(R.drawable.phone_rect, shownResource(panel.phoneButton.rectView));
    assertNull(panel.cameraButton.getAnimation());
    // start registered one TimeTickReceiver. release unregisters it, and a second release must not
    // throw.
    assertEquals(1, timeReceivers());
    root.release();
    root.release();
    assertEquals(0, timeReceivers());
  }

  int timeReceivers() {
    // Counts TimeTickReceiver registrations on the application, whoever made them.
    int count = 0;
    for (Object wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
      if (((org.robolectric.shadows.ShadowApplication.Wrapper) wrapper).broadcastReceiver
          instanceof TimeTickReceiver) {
        count++;
      }
    }
    return count;
  }

  // The size less the status bar, unless fullScreen; scale against 720x1280.
  @Test
  public void screenScalesWithAndWithoutTheStatusBar() {
    // With fullScreen on, the full 1280 px count and scaleY is 1.
    assertEquals(1280, ScreenConfig.screenHeight);
    assertEquals(1f, ScreenConfig.scaleY, 0);
    ScreenConfig.fullScreen = false;
    // initScreen recomputes the statics when it is called again, here after fullScreen is turned
    // off.
    ScreenConfig.initScreen(activity);
    assertTrue(ScreenConfig.statusBarHeight > 0);
    assertEquals(1280 - ScreenConfig.statusBarHeight, ScreenConfig.screenHeight);
    // A 25 px bar, say, gives a height of 1255 and a scaleY of 1255 / 1280, about 0.98.
    assertEquals(ScreenConfig.screenHeight / 1280f, ScreenConfig.scaleY, 0);
    assertEquals(1f, ScreenConfig.scaleX, 0);
    // ThemeUtils keeps the raw size, including the bar, whatever fullScreen is.
    assertEquals(1280, ThemeUtils.screenHeight);
    assertEquals(720, ThemeUtils.screenWidth);
  }
}
