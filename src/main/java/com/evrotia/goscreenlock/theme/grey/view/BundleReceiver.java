package com.evrotia.goscreenlock.theme.grey.view;

import android.os.Bundle;

/**
 * 天气数据
 */
public interface BundleReceiver {

	/**
	 * 拿到天气数据的时候调用
	 */
	public void onWeatherData(Bundle data);
}
