/*
 * Shows an alert dialog from an activity that has no layout of its own. The activity listens for
 * the dialog's buttons and for its dismissal, so the dialog and the activity close together: every
 * way the dialog closes, whether by a button or by cancelling, reaches onDismiss and then
 * finish().
 */
package com.evrotia.goscreenlock.theme.grey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Tells that the screen-lock app is needed. OK opens its store page; any way out of the dialog
 * closes the activity. Also the update screen, through the UpdateLockerActivity action.
 */
public class GOScreenLockInstallDialog extends Activity implements DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this)
			.setTitle(R.string.install_title)
			.setMessage(R.string.install_message)
			.setPositiveButton(R.string.install_ok, this)
			.setNegativeButton(R.string.install_cancel, this)
			.setOnDismissListener(this)
			.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button has code here. The negative button needs none, because
		// AlertDialog dismisses itself after any button click, and that dismissal already finishes
		// the activity.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.evrotia.goscreenlock")));
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}
}
