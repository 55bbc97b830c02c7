/*
 * Single-method callback with no arguments, invoked through onFinish.
 */
package com.fendenix.advert.watch.adverttemplate;

public interface OnFinishListener {
	void onFinish();
}
