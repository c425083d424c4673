/*
 * Robolectric tests of the two ways into the install flow. The first is a tap on the 1x1 widget,
 * whose target depends on whether the screen-lock package is installed. The second is
 * GOScreenLockInstallDialog's buttons. Each widget test creates the widget through the shadow
 * AppWidgetManager, clicks its icon view and then reads the next activity the application was
 * asked to start.
 */
package com.evrotia.goscreenlock.theme.grey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.evrotia.goscreenlock.theme.grey.widget.Widget1x1Provider;

/**
 * The home-screen widget, placed by the launcher and tapped, and the install dialog it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetAndDialogTest {

  /**
   * The application whose shadow records started activities and installed packages.
   */
  Application app = RuntimeEnvironment.getApplication();

  /** Places the widget (onUpdate binds its click) and taps its icon. */
  Intent tapWidget() {
    AppWidgetManager manager = AppWidgetManager.getInstance(app);
    // createWidget inflates R.layout.widget1x1 and runs the provider's update, which binds the
    // click; performClick then fires that binding.
    int id = shadowOf(manager).createWidget(Widget1x1Provider.class, R.layout.widget1x1);
    shadowOf(manager).getViewFor(id).findViewById(R.id.widget_1x1_icon).performClick();
    // The looper is drained so the click's work finishes before the started activity is read.
    shadowOf(Looper.getMainLooper()).idle();
    // This is null when nothing was started.
    return shadowOf(app).getNextStartedActivity();
  }

  // With the lock app, the tap opens its theme detail for this theme.
  @Test
  public void widgetTapOpensTheThemeDetail() {
    PackageInfo info = new PackageInfo();
    // A PackageInfo with only the name is enough for the package to look installed.
    info.packageName = "com.evrotia.goscreenlock";
    shadowOf(app.getPackageManager()).installPackage(info);
    Intent started = tapWidget();
    // The launch goes to an activity class inside the screen-lock app and names this theme's
    // package in themePkg.
    assertEquals("com.evrotia.goscreenlock.theme.mythemes.ThemeDetailActivity",
        started.getComponent().getClassName());
    assertEquals("com.evrotia.goscreenlock.theme.grey", started.getStringExtra("themePkg"));
  }

  @Test
  public void widgetTapWithoutTheLockAppOpensTheInstallDialog() {
    // Nothing is installed here, so the tap opens the dialog instead.
    Intent started = tapWidget();
    assertEquals(GOScreenLockInstallDialog.class.getName(), started.getComponent().getClassName());
    // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is not an
    // activity, such as a widget's.
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }

  // The dialog says the lock app is needed; OK asks for its store page and closes.
  @Test
  public void dialogOkOpensTheStorePage() {
    // setupActivity runs onCreate, which shows the dialog; getLatestAlertDialog returns that
    // dialog.
    GOScreenLockInstallDialog activity = Robolectric.setupActivity(GOScreenLockInstallDialog.class);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.install_message), shadowOf(dialog).getMessage());
    // The click starts the store intent in onClick. The dialog then dismisses itself, and
    // onDismiss finishes the activity.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.evrotia.goscreenlock", store.getDataString());
    // isFinishing shows that the dismissal reached finish().
    assertTrue(activity.isFinishing());
  }

  @Test
  public void dialogCancelOnlyCloses() {
    GOScreenLockInstallDialog activity = Robolectric.setupActivity(GOScreenLockInstallDialog.class);
    // The negative button has no branch in onClick, so the activity closes through dismissal
    // alone.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // No intent was started.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(activity.isFinishing());
  }
}
