package com.mz.platform.widget.pulltorefresh;

/**
 * Delete asked for on a list row; returns true when the row may be removed at once.
 */
public interface OnItemDeleteListener {
	boolean onDelete(int position);
}
