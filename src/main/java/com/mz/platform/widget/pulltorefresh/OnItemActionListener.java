package com.mz.platform.widget.pulltorefresh;

/**
 * Action asked for on a list row; returns true when it was handled.
 */
public interface OnItemActionListener {
	boolean onItemAction(int position);
}
