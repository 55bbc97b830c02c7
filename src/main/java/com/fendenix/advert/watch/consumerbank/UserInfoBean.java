/*
 * Gson model of the person or business attached to a reward detail. The activity reads Gender,
 * OrgLevel and ConsumerBankFlag to choose icons and the target screen.
 */
package com.fendenix.advert.watch.consumerbank;

import com.mz.platform.base.BaseBean;

/**
 * 用户信息
 * 
 */
public class UserInfoBean extends BaseBean {

	private static final long serialVersionUID = 5453630338998567608L;
	
	
	
	/** 用户代码 */
	public long UserCode;
	
	/** 用户姓名 */
	public String UserName;
	
	/** 性别 */
	public int Gender;
	
	/** 用户logo地址 */
	public String LogoUrl;
	
	/** 机构级别 */
	public int OrgLevel;
	
	/** 机构代码 */
	public long OrgCode;
	
	/** 是否是消费银行账户：true=是；false=否 */
	public boolean ConsumerBankFlag;

}
