package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class WorkerExchangeInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public int Id;
	public String OrderNumber;     //  订单号
	public String ProductName;     //  产品名称
	/**
	 * The consumption total is a string and must be parsed before any arithmetic.
	 */
	public String ConsumptionTotal;//  消耗值
	/**
	 * Only 1 for online and 2 for offline are defined.
	 */
	public int ExchangeType;       //  兑换类型 1、线上 2、线下
	public String RecordTime;      //  核销时间
	public String TrueName;        //  姓名
	public String PhotoUrl;        //  头像
	public int BusinessCardId;     //  名片ID
}
