package com.fendenix.advert.publish.shopmgr.gold;

import java.util.List;

/**
 * 黄金退货单处理执行流程实体
 */
public class OrderDetailProcessBean {
	/** 工单流程ID */
	public int OrderId;
	/** 工单创建时间 */
	public String ReturnDate;
	/** 退款总计 */
	public double ReturnAmount;
	/** 退货原因 */
	public String ReturnReason;
	/** 操作说明 */
	public String ReturnComment;
	/** 工单凭证图片 */
	public List<String> Pictures;
	/** 等待执行退货单 */
	public OrderProcessWaitReturnBean WaitReturnDetails;
	/** 等待确认退货单 */
	public OrderProcessConfirmReturnBean WaitConfirmReturnDetails;
	/** 不同意退货单 */
	public OrderProcessNotAgressBean NotAgreeReturnDetails;
}
