/*
 * Pay-button callback; dispatchPayClick ignores the boolean result.
 */
package com.fendenix.advert.mine.order;

public interface PayListener {
	public boolean onPayClick();
}
