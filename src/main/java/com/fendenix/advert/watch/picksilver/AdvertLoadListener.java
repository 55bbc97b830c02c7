/*
 * Callback pair reporting when a category's advert load starts and finishes.
 */
package com.fendenix.advert.watch.picksilver;

/*****
 * 广告是否加载完毕的监听器
 */
public interface AdvertLoadListener {

	public void onAdvertLoadStart(long categoryId);

	public void onAdvertLoadFinished(long categoryId);
}
