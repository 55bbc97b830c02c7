package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

/**
 * One exchange manager card. ExchangeAddressCount is the number of exchange points bound to this
 * worker.
 */
public class ExchangeWorkerBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	
	//ID
	public int Id;
	//BusinessCardId
	public int BusinessCardId;
	//名字
	public String TrueName;
	//职业
	public String Job;
	//头像
	public String PhotoUrl;
	//电话
	public String Phone;
	//公司名称
	public String Company;
	//兑换点被绑定兑换管理数量
	public int ExchangeAddressCount;
	//兑换点ID
	public int ExchangeAddressId;
}
