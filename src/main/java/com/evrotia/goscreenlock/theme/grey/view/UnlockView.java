/*
 * Main button: a 355-unit square drawn from main_rect, with the label Unlock.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;

import com.evrotia.goscreenlock.theme.grey.R;

/**
 * 解锁
 */
public final class UnlockView extends ShortcutButton {

  public UnlockView(Context context) {
    super(context, R.drawable.main_rect, 355, "Unlock");
  }
}
