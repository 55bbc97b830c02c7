/*
 * Receives the pager position the advert pager manager selects.
 */
package com.fendenix.advert.watch.picksilver;

/*****
 * 选择的位置
 */
public interface AdvertSelectListener {

	public void onAdvertSelected(int position);

}
