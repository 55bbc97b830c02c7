/*
 * Holds the data returned after a successful payment: order and pay codes, serial number, a token,
 * a bonus link and the Weixin pay parameters.
 */
package com.fendenix.advert.payment;

import com.mz.platform.base.BaseBean;

/**
 * 支付success数据
 * 
 */
public class BeanPay extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Non-static inner class, so each instance needs an enclosing BeanPay.
	 */
	public class WeixinPayBean extends BaseBean {

		private static final long serialVersionUID = 1L;

		public String PrePayId;
		public String NonceStr;
		public String PackageForIos;
		public String SignForIos;
		public String Package;
		public String PartnerId;
		public String AppId;
		public String TimeStamp;
		public String Sign;
	}

	public String PayBonusLink;
	public int PayFlag;
	public long OrderCode;
	public String OrderSerialNo;
	public long PayCode;
	public WeixinPayBean WeixinPayload;
	public String Token;
}
