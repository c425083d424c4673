/*
 * Phone button: a 340-unit square drawn from phone_rect, with the label Phone.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;

import com.evrotia.goscreenlock.theme.grey.R;

/**
 * 电话
 */
public final class PhoneView extends ShortcutButton {

  public PhoneView(Context context) {
    super(context, R.drawable.phone_rect, 340, "Phone");
  }
}
