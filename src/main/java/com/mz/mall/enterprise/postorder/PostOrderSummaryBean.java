/*
 * Pairs one order status code with the number of orders in it; PostOrderFragment keeps 25 of
 * these, one per status, and changes their counts in place.
 */
package com.mz.mall.enterprise.postorder;

import com.mz.platform.base.BaseBean;

/**将各类数量统计出来
 * 
 *
 */
public class PostOrderSummaryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/** 订单数量*/
	private int Count;

	/** 订单状态*/
	private int Status;

	public int getCount() {
		return Count;
	}

	public int getStatus() {
		return Status;
	}

	
	public void setCount(int count) {
		Count = count;
	}

	
	public void setStatus(int status) {
		Status = status;
	}
}
