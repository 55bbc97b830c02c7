/*
 * Holds one month's withdrawal response: the detail rows and the Total shown above the list.
 */
package com.fendenix.advert.mine.money;

import java.util.List;

/***
 * 提现记录接口返回的数据，需要自行解析
 * 
 */
public class WithdrawCashRecordBean {
	public List<WithdrawCashRecordDetailBean> Details;// 记录明细，结构有别于分页处理，所以得各自需要处理
	public double Total;//总计
}
