/*
 * Builds and drives a lock-screen panel: a FrameLayout that, in start(), creates its animations
 * and child views and places four draggable buttons around a square drop target (moveArea). Each
 * button's release key is "phone", "sms", "home" or "camera". Each button gets a touch listener
 * constructed with the panel, and the static handle*Touch methods run one drag. On press they
 * slide the backgrounds and the other views off screen. On move the button follows the finger or
 * snaps into moveArea, and on release they either call LockerUtils.unlock with the button's key or
 * animate everything back and restore the button's resting margins. Lifecycle calls and two Bundle
 * setters are forwarded to every descendant through dispatchState, and start() must run before
 * anything else because it assigns every child view, animation and resting LayoutParams field.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.grey.R;
import com.evrotia.goscreenlock.theme.grey.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.grey.util.LockerUtils;

/**
 * Root container of the panel; it implements ViewLifecycle itself, so an enclosing dispatcher can
 * drive it, and it forwards each lifecycle call to its own children.
 */
public final class ShortcutPanel extends FrameLayout implements ViewLifecycle {

    /**
     * Child views, all created in start() and null until then; the drag handlers, pause() and
     * stop() dereference them without checks.
     */
    ImageView          leftBg;
    ImageView          rightBg;
    TimeView           dialView;
    BackdropView       backdropView;
    WeatherView        overlayView;
    ImageView          moveArea;
    PhoneView          phoneButton;
    SmsView            smsButton;
    UnlockView         mainButton;
    CameraView         cameraButton;
    LoadingView        hintView;

    /**
     * Set to true on ACTION_DOWN in any drag handler, and cleared on ACTION_UP/CANCEL and in
     * pause().
     */
    boolean            pressed;

    Handler            handler         = new AnimHandler(this);
    /**
     * Resting layout for each button as first added in start(); stop() rewrites these same objects
     * to the original margins and reapplies them.
     */
    LayoutParams       phoneParams;
    LayoutParams       smsParams;
    LayoutParams       mainParams;
    LayoutParams       cameraParams;

    // 拖动时使用的布局参数
    LayoutParams       smsDragParams;
    /**
     * Per-button drag layouts, created lazily on each handler's first event and then reused across
     * gestures; they hold the same resting margins as the matching *Params fields.
     */
    LayoutParams       phoneDragParams;
    LayoutParams       mainDragParams;
    LayoutParams       cameraDragParams;

    /**
     * Raw screen coordinates of each button's ACTION_DOWN; ACTION_MOVE measures the drag offset
     * from them.
     */
    float              smsTouchX;
    float              smsTouchY;
    /**
     * True while the button sits snapped in moveArea; ACTION_UP reads it to decide between
     * unlocking and springing back.
     */
    boolean            smsActive;
    float              phoneTouchX;
    float              phoneTouchY;
    boolean            phoneActive;
    float              mainTouchX;
    float              mainTouchY;
    boolean            mainActive;
    float              cameraTouchX;
    float              cameraTouchY;
    boolean            cameraActive;

    // 动画
    TranslateAnimation dockOutAnimation;  // 移向右上角消失
    TranslateAnimation dockInAnimation;   // 从右上角移回原位
    TranslateAnimation pressOutAnimation; // 移向左下角消失
    TranslateAnimation pressInAnimation;  // 从左下角移回原位
    TranslateAnimation slideUpOutAnimation;    // 向上移出
    TranslateAnimation slideDownInAnimation;   // 向下移入
    TranslateAnimation slideDownOutAnimation;    // 向下移出
    TranslateAnimation slideUpInAnimation;   // 向上移入
    AlphaAnimation     fadeInAnimation;    // 淡入
    AlphaAnimation     fadeOutAnimation;   // 淡出
    AlphaAnimation     hiddenAnimation;    // 立即设为0
    TranslateAnimation slideOutLeftAnimation;  // 向左移出
    TranslateAnimation slideOutRightAnimation;   // 向右移出
    TranslateAnimation slideInLeftAnimation;    // 从左侧移入
    TranslateAnimation slideInRightAnimation;    // 从右侧移入

    /**
     * Only the base FrameLayout is constructed here; children and animations wait until start(),
     * so the panel is empty until then.
     */
    public ShortcutPanel(Context context) {
        super(context);
    }

    /**
     * Static so it takes the panel explicitly; handles one SMS-button gesture. The button is
     * right/top anchored, so horizontal position is expressed as a right margin.
     */
    static void handleSmsTouch(ShortcutPanel panel, MotionEvent event) {
        // Built on first use with the same resting margins as smsParams (35 and 615 times scaleY),
        // so a first ACTION_MOVE already has a starting point.
        if (panel.smsDragParams == null) {
            panel.smsDragParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
            panel.smsDragParams.rightMargin = (int) (ScreenConfig.scaleY * 35);
            panel.smsDragParams.topMargin = (int) (ScreenConfig.scaleY * 615);
        }
        // 移动区域的中心
        int centerX = (int) (panel.moveArea.getLeft() + 200 * ScreenConfig.scaleY);
        // centerX above and centerY here add half of moveArea's 400*scaleY side to its left/top,
        // giving its centre in panel coordinates. Example, scaleY 1 on a 720-wide screen: left
        // (720-400)/2 = 160, top 608, centre (360, 808).
        int centerY = (int) (panel.moveArea.getTop() + 200 * ScreenConfig.scaleY);
        switch (event.getAction()) {
        // Press: the dragged button gets its pressed styling and keeps its layout, while every
        // other view is animated away.
        case MotionEvent.ACTION_DOWN: {
            panel.pressed = true;
            // The two background halves part sideways, each by its own width.
            panel.leftBg.startAnimation(panel.slideOutLeftAnimation);
            panel.rightBg.startAnimation(panel.slideOutRightAnimation);
            SmsView sms = panel.smsButton;
            sms.rectView.setBackgroundResource(R.drawable.sms_rect_press);
            sms.paint.setColor(Color.parseColor("#ffffff"));
            sms.invalidate();
            // The dragged button itself is not animated; the phone button and the backdrop leave
            // toward the top-right, while the main button, camera button and overlay leave toward
            // the bottom-left.
            panel.backdropView.startAnimation(panel.dockOutAnimation);
            panel.overlayView.startAnimation(panel.pressOutAnimation);
            panel.dialView.startAnimation(panel.slideUpOutAnimation);
            panel.hintView.startAnimation(panel.slideDownOutAnimation);
            // Stops the loading spinner's own animation while hintView slides down;
            // restartAnimation() on release brings it back.
            panel.hintView.spinnerImage.clearAnimation();
            panel.phoneButton.startAnimation(panel.dockOutAnimation);
            panel.mainButton.startAnimation(panel.pressOutAnimation);
            panel.cameraButton.startAnimation(panel.pressOutAnimation);
            // Raw coordinates are screen-based, so later moves of the button's own layout do not
            // shift the reference point.
            panel.smsTouchX = event.getRawX();
            panel.smsTouchY = event.getRawY();
            panel.smsActive = false;
            break;
        }
        // CANCEL is handled like UP, so an interrupted gesture either unlocks (if snapped) or
        // springs back.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            panel.pressed = false;
            // When snapped, only unlock is called and the method returns; the views stay in their
            // animated-out state and the button keeps its snapped margins.
            if (panel.smsActive) {
                LockerUtils.unlock(panel.getContext(), "sms", null);
                break;
            }
            // Not snapped: fade moveArea, undo the press styling, then bring every view back.
            panel.moveArea.startAnimation(panel.fadeOutAnimation);
            panel.smsButton.resetStyle();
            // Clears the fill-after transforms left by the out animations, so the in animations
            // start from a clean state.
            panel.clearAnimations();
            panel.backdropView.startAnimation(panel.dockInAnimation);
            panel.overlayView.startAnimation(panel.pressInAnimation);
            panel.hintView.restartAnimation();
            panel.phoneButton.startAnimation(panel.dockInAnimation);
            panel.mainButton.startAnimation(panel.pressInAnimation);
            panel.cameraButton.startAnimation(panel.pressInAnimation);
            // Drag margins return to the resting values so the button jumps back to its home
            // position.
            panel.smsDragParams.rightMargin = (int) (ScreenConfig.scaleY * 35);
            panel.smsDragParams.topMargin = (int) (ScreenConfig.scaleY * 615);
            panel.smsButton.setLayoutParams(panel.smsDragParams);
            break;
        case MotionEvent.ACTION_MOVE: {
            // Finger offset since ACTION_DOWN; the int cast truncates toward zero.
            int dx = (int) (event.getRawX() - panel.smsTouchX);
            int dy = (int) (event.getRawY() - panel.smsTouchY);
            // Snap test: the finger is shifted by 115*scaleY in both axes, then
            // LockerUtils.distance to moveArea's left/top is compared against 400*scaleY/2, i.e.
            // 200 px at scaleY 1. Example: moveArea at (160, 608); a finger at (290, 740) tests
            // (175, 625).
            if (LockerUtils.distance((int) (event.getRawX() - ScreenConfig.scaleY * 115),
                    (int) (event.getRawY() - ScreenConfig.scaleY * 115),
                    panel.moveArea.getLeft(), panel.moveArea.getTop())
                    <= 400 * ScreenConfig.scaleY / 2) {
                // 吸附到移动区域中心
                panel.smsDragParams.rightMargin = (int) (centerX - ScreenConfig.scaleY * 115);
                panel.smsDragParams.topMargin = (int) (centerY - ScreenConfig.scaleY * 115);
                // Vibrates only on the transition into the snap zone (smsActive still false) and
                // only when ScreenConfig.vibrateEnabled is set, so staying inside does not vibrate
                // again.
                if (!panel.smsActive && ScreenConfig.vibrateEnabled) {
                    LockerUtils.vibrate(panel.getContext());
                }
                panel.smsActive = true;
            } else {
                // Follows the finger from the resting spot; with a right anchor, moving right (dx
                // > 0) shrinks the right margin. Example, scaleY 1: dx = 50 gives 35 - 50 = -15,
                // which the next check clamps to 0.
                panel.smsDragParams.rightMargin = (int) (ScreenConfig.scaleY * 35) - dx;
                panel.smsDragParams.topMargin = (int) (ScreenConfig.scaleY * 615) + dy;
                if (panel.smsDragParams.rightMargin <= 0) {
                    panel.smsDragParams.rightMargin = 0;
                }
                // The upper bound keeps 230*scaleY of room, so the button cannot be pushed off the
                // left edge. Example: on a 720-wide screen the limit is 490; dx = -600 gives 635,
                // clamped to 490.
                if (panel.smsDragParams.rightMargin >= ScreenConfig.screenWidth - ScreenConfig.scaleY * 230) {
                    panel.smsDragParams.rightMargin = (int) (ScreenConfig.screenWidth - ScreenConfig.scaleY * 230);
                }
                if (panel.smsDragParams.topMargin <= 0) {
                    panel.smsDragParams.topMargin = 0;
                }
                if (panel.smsDragParams.topMargin >= ScreenConfig.screenHeight - ScreenConfig.scaleY * 230) {
                    panel.smsDragParams.topMargin = (int) (ScreenConfig.screenHeight - ScreenConfig.scaleY * 230);
                }
                // Leaving the snap zone deactivates, so a release outside it springs back even if
                // the button was snapped earlier.
                panel.smsActive = false;
            }
            // Assigns the same params object each time; setLayoutParams makes the layout pick up
            // the new margins.
            panel.smsButton.setLayoutParams(panel.smsDragParams);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Same drag flow as handleSmsTouch for the phone button, with its own resting margins (100 and
     * 384 times scaleY), a 170*scaleY finger offset, a 340*scaleY clamp and a tighter snap radius.
     */
    static void handlePhoneTouch(ShortcutPanel panel, MotionEvent event) {
        if (panel.phoneDragParams == null) {
            panel.phoneDragParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
            panel.phoneDragParams.rightMargin = (int) (ScreenConfig.scaleY * 100);
            panel.phoneDragParams.topMargin = (int) (ScreenConfig.scaleY * 384);
        }
        // 移动区域的中心
        int centerX = (int) (panel.moveArea.getLeft() + 200 * ScreenConfig.scaleY);
        int centerY = (int) (panel.moveArea.getTop() + 200 * ScreenConfig.scaleY);
        switch (event.getAction()) {
        // Press mirrors the SMS case, except that the SMS button is now one of the views sent off
        // to the top-right.
        case MotionEvent.ACTION_DOWN: {
            panel.pressed = true;
            panel.leftBg.startAnimation(panel.slideOutLeftAnimation);
            panel.rightBg.startAnimation(panel.slideOutRightAnimation);
            PhoneView phone = panel.phoneButton;
            phone.rectView.setBackgroundResource(R.drawable.phone_rect_press);
            phone.paint.setColor(Color.parseColor("#ffffff"));
            phone.invalidate();
            panel.backdropView.startAnimation(panel.dockOutAnimation);
            panel.overlayView.startAnimation(panel.pressOutAnimation);
            panel.dialView.startAnimation(panel.slideUpOutAnimation);
            panel.hintView.startAnimation(panel.slideDownOutAnimation);
            panel.hintView.spinnerImage.clearAnimation();
            panel.smsButton.startAnimation(panel.dockOutAnimation);
            panel.mainButton.startAnimation(panel.pressOutAnimation);
            panel.cameraButton.startAnimation(panel.pressOutAnimation);
            panel.phoneTouchX = event.getRawX();
            panel.phoneTouchY = event.getRawY();
            panel.phoneActive = false;
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            panel.pressed = false;
            // Snapped release hands off to LockerUtils.unlock with the "phone" key and leaves the
            // views as they are.
            if (panel.phoneActive) {
                LockerUtils.unlock(panel.getContext(), "phone", null);
                break;
            }
            panel.moveArea.startAnimation(panel.fadeOutAnimation);
            panel.phoneButton.resetStyle();
            panel.clearAnimations();
            panel.backdropView.startAnimation(panel.dockInAnimation);
            panel.overlayView.startAnimation(panel.pressInAnimation);
            panel.hintView.restartAnimation();
            panel.smsButton.startAnimation(panel.dockInAnimation);
            panel.mainButton.startAnimation(panel.pressInAnimation);
            panel.cameraButton.startAnimation(panel.pressInAnimation);
            panel.phoneDragParams.rightMargin = (int) (ScreenConfig.scaleY * 100);
            panel.phoneDragParams.topMargin = (int) (ScreenConfig.scaleY * 384);
            panel.phoneButton.setLayoutParams(panel.phoneDragParams);
            break;
        case MotionEvent.ACTION_MOVE: {
            int dx = (int) (event.getRawX() - panel.phoneTouchX);
            int dy = (int) (event.getRawY() - panel.phoneTouchY);
            // Snap radius here is 400*scaleY/3, about 133 px at scaleY 1 against 200 for SMS and
            // camera, so the phone button must be dragged closer to moveArea's corner.
            if (LockerUtils.distance((int) (event.getRawX() - ScreenConfig.scaleY * 170),
                    (int) (event.getRawY() - ScreenConfig.scaleY * 170),
                    panel.moveArea.getLeft(), panel.moveArea.getTop())
                    <= 400 * ScreenConfig.scaleY / 3) {
                // 吸附到移动区域中心
                panel.phoneDragParams.rightMargin = (int) (centerX - ScreenConfig.scaleY * 170);
                panel.phoneDragParams.topMargin = (int) (centerY - ScreenConfig.scaleY * 170);
                if (!panel.phoneActive && ScreenConfig.vibrateEnabled) {
                    LockerUtils.vibrate(panel.getContext());
                }
                panel.phoneActive = true;
            } else {
                // Right-anchored like SMS, so dx is subtracted; resting right margin is
                // 100*scaleY.
                panel.phoneDragParams.rightMargin = (int) (ScreenConfig.scaleY * 100) - dx;
                panel.phoneDragParams.topMargin = (int) (ScreenConfig.scaleY * 384) + dy;
                if (panel.phoneDragParams.rightMargin <= 0) {
                    panel.phoneDragParams.rightMargin = 0;
                }
                // The 340*scaleY bound keeps the button within the screen width. Example: 720 px
                // wide at scaleY 1 allows a right margin of at most 380.
                if (panel.phoneDragParams.rightMargin >= ScreenConfig.screenWidth - ScreenConfig.scaleY * 340) {
                    panel.phoneDragParams.rightMargin = (int) (ScreenConfig.screenWidth - ScreenConfig.scaleY * 340);
                }
                if (panel.phoneDragParams.topMargin <= 0) {
                    panel.phoneDragParams.topMargin = 0;
                }
                if (panel.phoneDragParams.topMargin >= ScreenConfig.screenHeight - ScreenConfig.scaleY * 340) {
                    panel.phoneDragParams.topMargin = (int) (ScreenConfig.screenHeight - ScreenConfig.scaleY * 340);
                }
                panel.phoneActive = false;
            }
            panel.phoneButton.setLayoutParams(panel.phoneDragParams);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Drag flow for the main button. It is left/top anchored, so dx is added to a left margin, and
     * a snapped release may divert to an update screen instead of the "home" key.
     */
    static void handleMainTouch(ShortcutPanel panel, MotionEvent event) {
        if (panel.mainDragParams == null) {
            panel.mainDragParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
            panel.mainDragParams.leftMargin = (int) (ScreenConfig.scaleY * 92);
            panel.mainDragParams.topMargin = (int) (ScreenConfig.scaleY * 909);
        }
        // 移动区域的中心
        int centerX = (int) (panel.moveArea.getLeft() + 200 * ScreenConfig.scaleY);
        int centerY = (int) (panel.moveArea.getTop() + 200 * ScreenConfig.scaleY);
        switch (event.getAction()) {
        // Press: the SMS and phone buttons and the backdrop leave toward the top-right, and the
        // camera button and overlay toward the bottom-left.
        case MotionEvent.ACTION_DOWN: {
            panel.pressed = true;
            panel.leftBg.startAnimation(panel.slideOutLeftAnimation);
            panel.rightBg.startAnimation(panel.slideOutRightAnimation);
            UnlockView main = panel.mainButton;
            main.rectView.setBackgroundResource(R.drawable.main_rect_press);
            main.paint.setColor(Color.parseColor("#ffffff"));
            main.invalidate();
            panel.backdropView.startAnimation(panel.dockOutAnimation);
            panel.overlayView.startAnimation(panel.pressOutAnimation);
            panel.dialView.startAnimation(panel.slideUpOutAnimation);
            panel.hintView.startAnimation(panel.slideDownOutAnimation);
            panel.hintView.spinnerImage.clearAnimation();
            panel.smsButton.startAnimation(panel.dockOutAnimation);
            panel.phoneButton.startAnimation(panel.dockOutAnimation);
            panel.cameraButton.startAnimation(panel.pressOutAnimation);
            panel.mainTouchX = event.getRawX();
            panel.mainTouchY = event.getRawY();
            panel.mainActive = false;
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            panel.pressed = false;
            if (panel.mainActive) {
                // Snapped release first asks LockerUtils whether the locker is up to date; when it
                // is, it unlocks with "home".
                if (!LockerUtils.isLockerUpToDate(panel.getContext())) {
                    // Not up to date: when ThemeSetProvider reports prompt state 0, the prompt is
                    // recorded via setUpdatePrompted and unlock gets an explicit intent with no
                    // key; any other state falls back to the "home" key.
                    if (ThemeSetProvider.getUpdatePromptState(panel.getContext()) == 0) {
                        ThemeSetProvider.setUpdatePrompted(panel.getContext());
                        // An action-only intent; FLAG_ACTIVITY_NEW_TASK is the flag Android
                        // requires when an activity is started from a non-Activity context.
                        Intent intent = new Intent("com.evrotia.goscreenlock.theme.grey.UpdateLockerActivity");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LockerUtils.unlock(panel.getContext(), null, intent);
                        break;
                    }
                    // Update already prompted: unlock normally instead of prompting again.
                    LockerUtils.unlock(panel.getContext(), "home", null);
                    break;
                }
                LockerUtils.unlock(panel.getContext(), "home", null);
                break;
            }
            panel.moveArea.startAnimation(panel.fadeOutAnimation);
            panel.mainButton.resetStyle();
            panel.clearAnimations();
            panel.backdropView.startAnimation(panel.dockInAnimation);
            panel.overlayView.startAnimation(panel.pressInAnimation);
            panel.hintView.restartAnimation();
            panel.smsButton.startAnimation(panel.dockInAnimation);
            panel.phoneButton.startAnimation(panel.dockInAnimation);
            panel.cameraButton.startAnimation(panel.pressInAnimation);
            panel.mainDragParams.leftMargin = (int) (ScreenConfig.scaleY * 92);
            panel.mainDragParams.topMargin = (int) (ScreenConfig.scaleY * 909);
            panel.mainButton.setLayoutParams(panel.mainDragParams);
            break;
        case MotionEvent.ACTION_MOVE: {
            int dx = (int) (event.getRawX() - panel.mainTouchX);
            int dy = (int) (event.getRawY() - panel.mainTouchY);
            // The finger is shifted by 177.5*scaleY (a float, so the product is not truncated
            // before the subtraction), and the snap radius is 400*scaleY/3, as for the phone
            // button.
            if (LockerUtils.distance((int) (event.getRawX() - ScreenConfig.scaleY * 177.5f),
                    (int) (event.getRawY() - ScreenConfig.scaleY * 177.5f),
                    panel.moveArea.getLeft(), panel.moveArea.getTop())
                    <= 400 * ScreenConfig.scaleY / 3) {
                // 吸附到移动区域中心
                panel.mainDragParams.leftMargin = (int) (centerX - ScreenConfig.scaleY * 177.5f);
                panel.mainDragParams.topMargin = (int) (centerY - ScreenConfig.scaleY * 177.5f);
                if (!panel.mainActive && ScreenConfig.vibrateEnabled) {
                    LockerUtils.vibrate(panel.getContext());
                }
                panel.mainActive = true;
            } else {
                // Left-anchored, so moving right adds to the margin; the resting position is (92,
                // 909) times scaleY.
                panel.mainDragParams.leftMargin = (int) (ScreenConfig.scaleY * 92) + dx;
                panel.mainDragParams.topMargin = (int) (ScreenConfig.scaleY * 909) + dy;
                if (panel.mainDragParams.leftMargin <= 0) {
                    panel.mainDragParams.leftMargin = 0;
                }
                // The 355*scaleY bound keeps the button on screen. Example: 1280 px high at scaleY
                // 1 limits topMargin to 925, so dragging down 50 px from 909 yields 925, not 959.
                if (panel.mainDragParams.leftMargin >= ScreenConfig.screenWidth - ScreenConfig.scaleY * 355) {
                    panel.mainDragParams.leftMargin = (int) (ScreenConfig.screenWidth - ScreenConfig.scaleY * 355);
                }
                if (panel.mainDragParams.topMargin <= 0) {
                    panel.mainDragParams.topMargin = 0;
                }
                if (panel.mainDragParams.topMargin >= ScreenConfig.screenHeight - ScreenConfig.scaleY * 355) {
                    panel.mainDragParams.topMargin = (int) (ScreenConfig.screenHeight - ScreenConfig.scaleY * 355);
                }
                panel.mainActive = false;
            }
            panel.mainButton.setLayoutParams(panel.mainDragParams);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Drag flow for the camera button: left/top anchored like main, with a 120*scaleY finger
     * offset, a 240*scaleY clamp and the wider 200*scaleY snap radius.
     */
    static void handleCameraTouch(ShortcutPanel panel, MotionEvent event) {
        if (panel.cameraDragParams == null) {
            panel.cameraDragParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
            panel.cameraDragParams.leftMargin = (int) (ScreenConfig.scaleY * 25);
            panel.cameraDragParams.topMargin = (int) (ScreenConfig.scaleY * 785);
        }
        // 移动区域的中心
        int centerX = (int) (panel.moveArea.getLeft() + 200 * ScreenConfig.scaleY);
        int centerY = (int) (panel.moveArea.getTop() + 200 * ScreenConfig.scaleY);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            panel.pressed = true;
            panel.leftBg.startAnimation(panel.slideOutLeftAnimation);
            panel.rightBg.startAnimation(panel.slideOutRightAnimation);
            CameraView camera = panel.cameraButton;
            // Pressed styling goes through cameraImage and labelPaint rather than the
            // rectView/paint pair the other buttons use.
            camera.cameraImage.setBackgroundResource(R.drawable.camera_rect_press);
            camera.labelPaint.setColor(Color.parseColor("#ffffff"));
            camera.invalidate();
            panel.backdropView.startAnimation(panel.dockOutAnimation);
            panel.overlayView.startAnimation(panel.pressOutAnimation);
            panel.dialView.startAnimation(panel.slideUpOutAnimation);
            panel.hintView.startAnimation(panel.slideDownOutAnimation);
            panel.hintView.spinnerImage.clearAnimation();
            panel.smsButton.startAnimation(panel.dockOutAnimation);
            panel.phoneButton.startAnimation(panel.dockOutAnimation);
            panel.mainButton.startAnimation(panel.pressOutAnimation);
            panel.cameraTouchX = event.getRawX();
            panel.cameraTouchY = event.getRawY();
            panel.cameraActive = false;
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            panel.pressed = false;
            if (panel.cameraActive) {
                // Snapped release hands off to LockerUtils.unlock with the "camera" key.
                LockerUtils.unlock(panel.getContext(), "camera", null);
                break;
            }
            panel.moveArea.startAnimation(panel.fadeOutAnimation);
            // The camera button uses refresh() where the others call resetStyle() to undo the
            // press styling.
            panel.cameraButton.refresh();
            panel.clearAnimations();
            panel.backdropView.startAnimation(panel.dockInAnimation);
            panel.overlayView.startAnimation(panel.pressInAnimation);
            panel.hintView.restartAnimation();
            panel.smsButton.startAnimation(panel.dockInAnimation);
            panel.phoneButton.startAnimation(panel.dockInAnimation);
            panel.mainButton.startAnimation(panel.pressInAnimation);
            panel.cameraDragParams.leftMargin = (int) (ScreenConfig.scaleY * 25);
            panel.cameraDragParams.topMargin = (int) (ScreenConfig.scaleY * 785);
            panel.cameraButton.setLayoutParams(panel.cameraDragParams);
            break;
        case MotionEvent.ACTION_MOVE: {
            int dx = (int) (event.getRawX() - panel.cameraTouchX);
            int dy = (int) (event.getRawY() - panel.cameraTouchY);
            // Snap test: the finger is shifted by 120*scaleY in both axes and compared with
            // moveArea's left/top against 200*scaleY.
            if (LockerUtils.distance((int) (event.getRawX() - ScreenConfig.scaleY * 120),
                    (int) (event.getRawY() - ScreenConfig.scaleY * 120),
                    panel.moveArea.getLeft(), panel.moveArea.getTop())
                    <= 400 * ScreenConfig.scaleY / 2) {
                // 吸附到移动区域中心
                panel.cameraDragParams.leftMargin = (int) (centerX - ScreenConfig.scaleY * 120);
                panel.cameraDragParams.topMargin = (int) (centerY - ScreenConfig.scaleY * 120);
                if (!panel.cameraActive && ScreenConfig.vibrateEnabled) {
                    LockerUtils.vibrate(panel.getContext());
                }
                panel.cameraActive = true;
            } else {
                // Follows the finger from the resting (25, 785) times scaleY.
                panel.cameraDragParams.leftMargin = (int) (ScreenConfig.scaleY * 25) + dx;
                panel.cameraDragParams.topMargin = (int) (ScreenConfig.scaleY * 785) + dy;
                if (panel.cameraDragParams.leftMargin <= 0) {
                    panel.cameraDragParams.leftMargin = 0;
                }
                // The 240*scaleY bound keeps the button on screen; at scaleY 1 on a 720-wide
                // screen the left margin stops at 480.
                if (panel.cameraDragParams.leftMargin >= ScreenConfig.screenWidth - ScreenConfig.scaleY * 240) {
                    panel.cameraDragParams.leftMargin = (int) (ScreenConfig.screenWidth - ScreenConfig.scaleY * 240);
                }
                if (panel.cameraDragParams.topMargin <= 0) {
                    panel.cameraDragParams.topMargin = 0;
                }
                if (panel.cameraDragParams.topMargin >= ScreenConfig.screenHeight - ScreenConfig.scaleY * 240) {
                    panel.cameraDragParams.topMargin = (int) (ScreenConfig.screenHeight - ScreenConfig.scaleY * 240);
                }
                panel.cameraActive = false;
            }
            panel.cameraButton.setLayoutParams(panel.cameraDragParams);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Drops the current or filled-after animation on the four buttons, the backdrop and the
     * overlay; leftBg, rightBg, dialView, hintView and moveArea are not touched here.
     */
    final void clearAnimations() {
        smsButton.clearAnimation();
        phoneButton.clearAnimation();
        cameraButton.clearAnimation();
        mainButton.clearAnimation();
        backdropView.clearAnimation();
        overlayView.clearAnimation();
    }

	/**
	 * Creates every animation and then the child views in stacking order, wires the button touch
	 * listeners and finally starts all descendants. Each call adds a fresh set of children, so it
	 * is meant to run once per panel.
	 */
	@Override
	public final void start() {
		// Reused for every child constructor below.
		Context context = getContext();
		// 创建动画
		slideOutLeftAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, -1,
				TranslateAnimation.RELATIVE_TO_SELF, 
				0,
				TranslateAnimation.RELATIVE_TO_SELF, 
				0);
		// RELATIVE_TO_SELF -1 moves the view one own width to the left over 300 ms. Only this
		// slide carries a listener (SlideOutListener), not its right-hand twin.
		slideOutLeftAnimation.setAnimationListener(new SlideOutListener(this));
		slideOutLeftAnimation.setDuration(300);
		slideOutLeftAnimation.setRepeatCount(0);
		// Fill-after keeps the final offset after the animation ends; view animations move only
		// the drawing, not the layout position or touch area.
		slideOutLeftAnimation.setFillAfter(true);

		slideInLeftAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, -1, 
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 
				0,TranslateAnimation.RELATIVE_TO_SELF, 
				0);
		// Mirror of the left slide-out: starts one own width to the left and returns to place.
		slideInLeftAnimation.setDuration(300);
		slideInLeftAnimation.setRepeatCount(0);
		slideInLeftAnimation.setFillAfter(true);

		slideOutRightAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1, 
				TranslateAnimation.RELATIVE_TO_SELF, 
				0,
				TranslateAnimation.RELATIVE_TO_SELF, 
				0);
		slideOutRightAnimation.setDuration(300);
		slideOutRightAnimation.setRepeatCount(0);
		slideOutRightAnimation.setFillAfter(true);

		slideInRightAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 
				0,
				TranslateAnimation.RELATIVE_TO_SELF, 
				0);
		slideInRightAnimation.setDuration(300);
		slideInRightAnimation.setRepeatCount(0);
		slideInRightAnimation.setFillAfter(true);

		// Alpha 0 to 0 over 0 ms with fill-after hides a view at once and keeps it hidden until
		// another animation or clearAnimation replaces it.
		hiddenAnimation = new AlphaAnimation(0.0f, 0.0f);
		hiddenAnimation.setDuration(0);
		hiddenAnimation.setFillAfter(true);
		hiddenAnimation.setRepeatCount(0);
		// 100 ms fade up to full opacity, with fill-after.
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(100);
		fadeInAnimation.setFillAfter(true);
		fadeInAnimation.setRepeatCount(0);

		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		// FadeOutListener gets the panel; this fade is what moveArea runs on a released, unsnapped
		// drag.
		fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
		fadeOutAnimation.setDuration(100);
		fadeOutAnimation.setFillAfter(true);
		fadeOutAnimation.setRepeatCount(0);

		slideDownOutAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 
				0,
				TranslateAnimation.RELATIVE_TO_SELF, 1);
		// Fraction 1 of own height: the view ends fully below its own spot; hintView uses this on
		// press.
		slideDownOutAnimation.setDuration(300);
		slideDownOutAnimation.setRepeatCount(0);
		slideDownOutAnimation.setFillAfter(true);

		slideUpInAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1, 
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		// Reverse of the slide-down-out: starts one own height below and rises back.
		slideUpInAnimation.setDuration(300);
		slideUpInAnimation.setRepeatCount(0);
		slideUpInAnimation.setFillAfter(true);

		slideUpOutAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1);
		// Ends one own height above; dialView uses this on press.
		slideUpOutAnimation.setDuration(300);
		slideUpOutAnimation.setRepeatCount(0);
		slideUpOutAnimation.setFillAfter(true);

		slideDownInAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, -1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		// Starts one own height above and drops back into place.
		slideDownInAnimation.setDuration(300);
		slideDownInAnimation.setRepeatCount(0);
		slideDownInAnimation.setFillAfter(true);

		// Uses absolute pixel offsets taken from ScreenConfig at this moment: a full screen right
		// and a full screen up, which leaves any view off screen at top-right regardless of its
		// size.
		dockOutAnimation = new TranslateAnimation(0, ScreenConfig.screenWidth,
				0, -ScreenConfig.screenHeight);
		dockOutAnimation.setDuration(300);
		dockOutAnimation.setRepeatCount(0);
		dockOutAnimation.setFillAfter(true);

		dockInAnimation = new TranslateAnimation(ScreenConfig.screenWidth, 0,
				-ScreenConfig.screenHeight, 0);
		dockInAnimation.setDuration(300);
		dockInAnimation.setRepeatCount(0);
		dockInAnimation.setFillAfter(true);

		pressOutAnimation = new TranslateAnimation(0, -ScreenConfig.screenWidth,
				0, ScreenConfig.screenHeight);
		// Bottom-left counterpart of dockOut; AnimStartListener gets the panel. One instance is
		// shared by every view that leaves toward the bottom-left.
		pressOutAnimation.setAnimationListener(new AnimStartListener(this));
		pressOutAnimation.setDuration(300);
		pressOutAnimation.setRepeatCount(0);
		pressOutAnimation.setFillAfter(true);

		pressInAnimation = new TranslateAnimation(-ScreenConfig.screenWidth, 0,
				ScreenConfig.screenHeight, 0);
		// Returns from a full screen left and down to place; AnimDelayListener gets the panel.
		pressInAnimation.setAnimationListener(new AnimDelayListener(this));
		pressInAnimation.setDuration(300);
		pressInAnimation.setRepeatCount(0);
		pressInAnimation.setFillAfter(true);

		// One variable reused for each child; every addView gets its own new LayoutParams.
		LayoutParams params;
		// 左边背景层
		params = new LayoutParams(
				(int) (570 * ScreenConfig.scaleX),
				(int) (1280 * ScreenConfig.scaleX), Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Each background half is 570 by 1280 times scaleX (both sides scale with scaleX, while
		// the buttons use scaleY), anchored to its edge and centred vertically.
		leftBg = new ImageView(context);
		leftBg.setBackgroundDrawable(new BitmapDrawable(BitmapHelper.loadBitmap(context,
				R.drawable.left_bg)));
		addView(leftBg, params);

		// 右边背景层
		params = new LayoutParams(
				(int) (570 * ScreenConfig.scaleX),
				(int) (1280 * ScreenConfig.scaleX), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		rightBg = new ImageView(context);
		rightBg.setBackgroundDrawable(new BitmapDrawable(BitmapHelper.loadBitmap(context,
				R.drawable.right_bg)));
		addView(rightBg, params);

		// Width is (screenWidth - 419*scaleX)/2 + 423*scaleX. Example, 720 px at scaleX 1: (720 -
		// 419)/2 = 150.5, truncated to 150, plus 423 gives 573 by 423.
		params = new LayoutParams(
				(int) ((ScreenConfig.screenWidth - 419 * ScreenConfig.scaleX) / 2)
						+ (int) (423 * ScreenConfig.scaleX),
				(int) (423 * ScreenConfig.scaleX), Gravity.LEFT | Gravity.TOP);
		dialView = new TimeView(context);
		addView(dialView, params);

		// Added after dialView, so it draws above it; FrameLayout draws later children on top.
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.BOTTOM);
		overlayView = new WeatherView(context);
		addView(overlayView, params);

		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP);
		// Full-size layer above the overlay; it leaves toward the top-right on press while the
		// overlay goes bottom-left.
		backdropView = new BackdropView(context);
		addView(backdropView, params);

		// 176 by 88 times scaleX, bottom-anchored.
		params = new LayoutParams((int) (176 * ScreenConfig.scaleX), (int) (88 * ScreenConfig.scaleX),
				Gravity.LEFT | Gravity.BOTTOM);
		// Example, 720 px at scaleX 1: (720 + 419)/2 - 88 = 481.5, truncated to 481.
		params.leftMargin = (int) ((ScreenConfig.screenWidth + 419 * ScreenConfig.scaleX) / 2 - 88 * ScreenConfig.scaleX);
		hintView = new LoadingView(context);
		addView(hintView, params);

		// A 400*scaleY square, centred horizontally with its top at 608*scaleY. The handlers
		// compute its centre from these sizes, so changing them means changing the 200*scaleY
		// offsets there too.
		params = new LayoutParams((int) (400 * ScreenConfig.scaleY),
				(int) (400 * ScreenConfig.scaleY),
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		params.topMargin = (int) (608 * ScreenConfig.scaleY);
		moveArea = new ImageView(context);
		moveArea.setBackgroundResource(R.drawable.move_area);
		// Added before the buttons, so a snapped button draws on top of it.
		addView(moveArea, params);

		// 电话和短信
		phoneParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		// Same values as the phone drag handler's resting margins; the two must stay equal or the
		// button jumps on first touch.
		phoneParams.rightMargin = (int) (100 * ScreenConfig.scaleY);
		phoneParams.topMargin = (int) (384 * ScreenConfig.scaleY);
		phoneButton = new PhoneView(context);
		// Touch handling is attached per button here, and each listener is constructed with the
		// panel.
		phoneButton.setOnTouchListener(new PhoneTouchListener(this));
		addView(phoneButton, phoneParams);

	    // Resting SMS position; must match the values in handleSmsTouch and stop().
	    smsParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP);
		smsParams.rightMargin = (int) (35 * ScreenConfig.scaleY);
		smsParams.topMargin = (int) (615 * ScreenConfig.scaleY);
		smsButton = new SmsView(context);
		smsButton.setOnTouchListener(new SmsTouchListener(this));
		addView(smsButton, smsParams);

		// Left/top anchored, unlike phone and SMS, which is why its handler adds dx instead of
		// subtracting it.
		mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		mainParams.leftMargin = (int) (92 * ScreenConfig.scaleY);
		mainParams.topMargin = (int) (909 * ScreenConfig.scaleY);
		mainButton = new UnlockView(context);
		mainButton.setOnTouchListener(new MainTouchListener(this));
		addView(mainButton, mainParams);

		// Resting camera position; must match handleCameraTouch and stop().
		cameraParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP);
		cameraParams.leftMargin = (int) (25 * ScreenConfig.scaleY);
		cameraParams.topMargin = (int) (785 * ScreenConfig.scaleY);
		cameraButton = new CameraView(context);
		cameraButton.setOnTouchListener(new CameraTouchListener(this));
		addView(cameraButton, cameraParams);

		// Runs last so every child just added receives start(), including nested ones reached by
		// recursion.
		dispatchState(this, 1);
	}

	/**
	 * Ends running animations on views that stop() does not clear, dims the panel and hides
	 * moveArea, then notifies descendants.
	 */
	@Override
	public final void pause() {
		dialView.clearAnimation();
		hintView.clearAnimation();
		leftBg.clearAnimation();
		rightBg.clearAnimation();
		// 0xcc alpha over black: a mostly opaque dark backdrop behind the children.
		setBackgroundColor(Color.parseColor("#cc000000"));
		pressed = false;
		// Zero-length fill-after fade keeps moveArea invisible until a later animation replaces
		// it.
		moveArea.startAnimation(hiddenAnimation);
		dispatchState(this, 2);
		// Clears an animation set on the panel itself, after the children have been paused.
		clearAnimation();
	}

	/**
	 * Puts every button back at its resting position and style using the original *Params objects
	 * (not the drag copies), hides moveArea, clears the button, backdrop and overlay animations
	 * and notifies descendants.
	 */
	@Override
	public final void stop() {
		moveArea.startAnimation(hiddenAnimation);
		// The margins are rewritten before setLayoutParams so the reset holds even if the same
		// object was changed elsewhere.
		phoneParams.rightMargin = (int) (100 * ScreenConfig.scaleY);
		phoneParams.topMargin = (int) (384 * ScreenConfig.scaleY);
		phoneButton.setLayoutParams(phoneParams);
		phoneButton.resetStyle();
		smsParams.rightMargin = (int) (35 * ScreenConfig.scaleY);
		smsParams.topMargin = (int) (615 * ScreenConfig.scaleY);
		smsButton.setLayoutParams(smsParams);
		smsButton.resetStyle();
		mainParams.leftMargin = (int) (92 * ScreenConfig.scaleY);
		mainParams.topMargin = (int) (909 * ScreenConfig.scaleY);
		mainButton.setLayoutParams(mainParams);
		mainButton.resetStyle();
		cameraParams.leftMargin = (int) (25 * ScreenConfig.scaleY);
		cameraParams.topMargin = (int) (785 * ScreenConfig.scaleY);
		cameraButton.setLayoutParams(cameraParams);
		cameraButton.refresh();
		// Clears any fill-after offsets, so the buttons and the backdrop and overlay layers are
		// drawn at their layout positions again.
		clearAnimations();
		dispatchState(this, 3);
	}

	/**
	 * Only forwards release to descendants; the panel keeps its own children and fields.
	 */
	@Override
	public final void release() {
		dispatchState(this, 4);
	}

    /**
     * Kept after delivery, so a later setLaunchArgs call hands it out again through the case 5 to
     * case 6 fall-through.
     */
    private Bundle restoredState;
    public final void restoreState(Bundle state) {
        this.restoredState = state;
        // Code 6 delivers only this Bundle, to children that implement BundleListener.
        dispatchState(this, 6);
    }

    /**
     * Stored first so dispatchState can read it while walking the tree.
     */
    private Bundle launchArgs;
    public final void setLaunchArgs(Bundle data) {
        this.launchArgs = data;
        // Code 5 gives launchArgs to BundleReceiver children and then falls through to code 6, so
        // restoredState, if already set, is delivered again too.
        dispatchState(this, 5);
    }

    // 递归地把状态分发给所有子视图
    private void dispatchState(ViewGroup p, int action) {
        // Depth-first walk: each child is handled before its own subtree.
        for (int index = 0; index < p.getChildCount(); index++) {
            View v = p.getChildAt(index);
            // An exception from one child's callback is swallowed, so its siblings and its own
            // subtree are still visited.
            try {
                switch (action) {
                // Codes 1 to 4 map to start, pause, stop and release for children implementing
                // ViewLifecycle.
                case 1:
                    if (v instanceof ViewLifecycle) {
                        ((ViewLifecycle) v).start();
                    } else if (v instanceof StartMarker) {
                    }
                    break;
                case 2:
                    if (v instanceof ViewLifecycle) {
                        ((ViewLifecycle) v).pause();
                    } else if (v instanceof PauseMarker) {
                    }
                    break;
                case 3:
                    if (v instanceof ViewLifecycle) {
                        ((ViewLifecycle) v).stop();
                    } else if (v instanceof StopMarker) {
                    }
                    break;
                case 4:
                    if (v instanceof ViewLifecycle) {
                        ((ViewLifecycle) v).release();
                    } else if (v instanceof ReleaseMarker) {
                    }
                    break;
                // No break at the end: case 5 continues into case 6 for the same child.
                case 5:
                    if (v instanceof BundleReceiver) {
                        BundleReceiver receiver = (BundleReceiver) v;
                        // A null Bundle is skipped, not passed on.
                        if (launchArgs != null) {
                            receiver.onWeatherData(launchArgs);
                        }
                    }
                    // 继续执行 case 6
                case 6:
                    // Reached directly for code 6 and by fall-through from code 5.
                    if (v instanceof BundleListener) {
                        BundleListener listener = (BundleListener) v;
                        if (restoredState != null) {
                            listener.onBundle(restoredState);
                        }
                    }
                }
            } catch (Exception e) {
                // 单个子视图出错不影响其他子视图
            }
            // Recursion runs outside the try, so it happens even if this child's callback threw.
            if (v instanceof ViewGroup) {
                dispatchState((ViewGroup) v, action);
            }
        }
    }

}
