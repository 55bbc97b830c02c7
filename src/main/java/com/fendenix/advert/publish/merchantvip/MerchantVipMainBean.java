package com.fendenix.advert.publish.merchantvip;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

/**
 * 商户vip升级 对应类
 */
public class MerchantVipMainBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public int OrgVipLevel;//vip等级 0 普通 1 vip1 
	public long EnterpriseId;//商户id
	public ArrayList<PriceBean> PriceList;//价格列表
	public String ExpireTime;//到期时间
	public String VipContent;//Vip等级 1 说明
	public String Vip3Content;//Vip等级 3 说明
	public boolean IsVip;//是否VIP商户
	/**
	 * Overwritten with 1 or 3 by MerchantVipTabFragment before a fragment reads it.
	 */
	public int position;//Vip1 或3 用于判断是那一级支付

	public class PriceBean {
		public double UnitPrice;//单价
		public int Type;   //价格类型
		/**
		 * getUnitPrice matches this value against position.
		 */
		public int OrgVipLevelType;   //需要升级的类型 1 vip1 或3
		
	}

	

}
