/*
 * SMS button: a 230-unit square drawn from sms_rect, with the label SMS.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;

import com.evrotia.goscreenlock.theme.grey.R;

/**
 * 短信
 */
public final class SmsView extends ShortcutButton {

  public SmsView(Context context) {
    super(context, R.drawable.sms_rect, 230, "SMS");
  }
}
