/*
 * Three callbacks reporting a template shown, hidden, or changing visibility.
 */
package com.fendenix.advert.watch.adverttemplate;

public interface TemplateStateListener {
	void onShow();
	void onVisibilityChanged(boolean isVisible);
	void onHide();
}
