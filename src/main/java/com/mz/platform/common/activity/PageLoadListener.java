/*
 * Reports, by list position, when a page load appends data, finds nothing, or fails.
 */
package com.mz.platform.common.activity;

public interface PageLoadListener {
	void onDataAppended(int position);

	void onEmpty(int position);
	
	void onLoadError(int position);
}
