/*
 * Detail of one organisation's part of a mail order: name, order code, remaining payment time as
 * text, and its product lines.
 */
package com.fendenix.advert.mine.order.postorder;

import com.mz.platform.base.BaseBean;

import java.util.List;

/** 我的邮购详情实体类 **/
public class MyMailOrderDetailOrgBean extends BaseBean
{

	private static final long serialVersionUID = 2497085732947407114L;
	public String RemainingTime; // 剩余支付时间
	public int OrderCode;// 订单编号
	public String OrgName; // 机构名称
	public List<MyMailOrderDetailOrgProductBean> Products;
}
