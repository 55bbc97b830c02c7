/*
 * One no-argument callback, onRefresh, for implementers to act on.
 */
package com.fendenix.advert.watch.adverttemplate;

public interface TemplateRefreshListener {
	void onRefresh();
}
