/*
 * Holds the dashboard counts: four pending-state counts shown as badges, and six success and
 * closed totals that updateCounts hides when negative.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseBean;

public class GoldTransactionMrgBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	public int WaitingPaymentCount;
	public int WaitingDeliverCount;
	public int DelivedCount;
	public int AfterSalesCount;
	public int TodaySucceedCount;
	public int YestodaySucceedCount;
	public int LastMonthSucceedCount;
	public int TodayClosedCount;
	public int YestodayClosedCount;
	public int LastMonthClosedCount;
}
