/*
 * No-argument completion callback that submitShareRequest stores and ShareRequestCallback hands to
 * ShareHelper.
 */
package com.mz.platform.base;

public interface ShareCallback {
	
	public void onComplete();
}
