package com.fendenix.advert.watch.adverttemplate;

/**
 * Clicks on the merchant header of MerchantDetailInfoView: the follow area, and the info or shop
 * area with the merchant's org code.
 */
public interface MerchantInfoListener {
	void clickFollow();

	void clickMerchant(long orgCode);
}
