/*
 * Receives the chosen top-row and bottom-row indices on confirm.
 */
package com.fendenix.advert.watch.categoryinfo;

public interface OnOptionSelectedListener {
	public void onOptionSelected(int typeIndex, int orderIndex);
}
