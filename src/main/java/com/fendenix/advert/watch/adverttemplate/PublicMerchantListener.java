package com.fendenix.advert.watch.adverttemplate;

/**
 * Callbacks of PublicMerchantDetailView: a tap on the merchant with its org code, and finished
 * for the host to rebuild its content.
 */
public interface PublicMerchantListener {
	void finished();

	void clickMerchant(long orgCode);
}
