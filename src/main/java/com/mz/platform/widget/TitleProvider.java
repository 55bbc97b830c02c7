/*
 * Supplies a title for each index and receives the position of a chosen item.
 */
package com.mz.platform.widget;

public interface TitleProvider
{
	public String getTitle(int idx);
	
	public void onItemChosen(int position);
}
