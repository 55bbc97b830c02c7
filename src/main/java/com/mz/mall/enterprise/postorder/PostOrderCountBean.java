/*
 * Holds six separate order tallies, one per order state, as plain int fields behind getters and
 * setters. Nothing validates them, keeps them non-negative or sums them, so any total has to be
 * worked out by the caller.
 */
package com.mz.mall.enterprise.postorder;

import com.mz.platform.base.BaseBean;

public class PostOrderCountBean extends BaseBean {
	/**
	 * Fixed serial version, so the serialized form stays readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private int DeliverdCount;
	private int PendingDeliverCount;
	private int PendingPayCount;
	private int ReceivedCount;
	private int ReturningCount;
	private int TransCloseCount;
	public int getDeliverdCount() {
		return DeliverdCount;
	}
	public int getPendingDeliverCount() {
		return PendingDeliverCount;
	}
	public int getPendingPayCount() {
		return PendingPayCount;
	}
	public int getReceivedCount() {
		return ReceivedCount;
	}
	public int getReturningCount() {
		return ReturningCount;
	}
	public int getTransCloseCount() {
		return TransCloseCount;
	}
	public void setDeliverdCount(int deliverdCount) {
		DeliverdCount = deliverdCount;
	}
	public void setPendingDeliverCount(int pendingDeliverCount) {
		PendingDeliverCount = pendingDeliverCount;
	}
	public void setPendingPayCount(int pendingPayCount) {
		PendingPayCount = pendingPayCount;
	}
	public void setReceivedCount(int receivedCount) {
		ReceivedCount = receivedCount;
	}
	public void setReturningCount(int returningCount) {
		ReturningCount = returningCount;
	}
	public void setTransCloseCount(int transCloseCount) {
		TransCloseCount = transCloseCount;
	}
}
