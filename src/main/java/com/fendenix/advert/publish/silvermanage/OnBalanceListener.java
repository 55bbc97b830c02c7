package com.fendenix.advert.publish.silvermanage;

/**
 * Gets the gold balance that came with the product list.
 */
public interface OnBalanceListener {
	void onResponse(double balance);
}
