/*
 * Holds the per-state order counts returned by the store order-count request, one integer for each
 * badge.
 */
package com.fendenix.advert.watch.store.mine;

import com.mz.platform.base.BaseBean;

public class CountOrdersBean extends BaseBean {
	public int PendingPaymentCount;
	public int PendingDeliveryCount;
	public int PendingReceiveCount;
	public int AfterSalesCount;
}
