/*
 * Callback that receives the tapped list position and that item's label text.
 */
package com.mz.platform.dialog;

public interface ItemSelectListener {

	public void onItemSelected(int position, String text);

}
