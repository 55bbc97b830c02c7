/*
 * Holds the order counts per status, one int per tab, that showCounts reads from the parsed
 * response.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import com.mz.platform.base.BaseBean;

public class MerchantPostOrderCountBean extends BaseBean
{
	private static final long serialVersionUID = 1L;
	public int PendingPayCount;
	public int PendingDeliverCount;
	public int DeliverdCount;
	public int ReturningCount;
	public int TransCloseCount;
}
