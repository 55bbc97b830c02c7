package com.mz.platform.widget.pulltorefresh;

/**
 * Asked before a row action runs; returning false stops it.
 */
public interface ItemClickFilter {
	boolean onItemClick(int position);
}
