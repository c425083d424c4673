package com.evrotia.goscreenlock.theme.grey.view;

/**
 * Four lifecycle callbacks that views such as TimeView and LoadingView implement.
 */
public interface ViewLifecycle {
	public void start();

	public void pause();

	public void stop();

	public void release();
}
