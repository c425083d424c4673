/*
 * Callback through which a view receives a Bundle of event data, read by key.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.os.Bundle;

public interface BundleListener {
	public void onBundle(Bundle bundle);
}
