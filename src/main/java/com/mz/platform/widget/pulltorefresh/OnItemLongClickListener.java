package com.mz.platform.widget.pulltorefresh;

/**
 * Long press on a list row; returns true when the press was consumed.
 */
public interface OnItemLongClickListener {
	boolean onItemLongClick(int position);
}
