/*
 * Veto hook for product check changes; the bean it gets already carries the new check state.
 */
package com.fendenix.advert.watch.circle.trends;

public interface ProductCheckCallback {
	public boolean acceptCheck(ProductsForMomentsBean bean);
}
