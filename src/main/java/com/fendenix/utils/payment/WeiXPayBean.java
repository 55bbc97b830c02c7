/*
 * Carries the WeChat pay parameters built from the server reply; WeixinPlatform.sendPayReq copies
 * five of them into the PayReq.
 */
package com.fendenix.utils.payment;

import com.fendenix.base.BaseBean;

public class WeiXPayBean extends BaseBean {
	public String TimeStamp; // 时间戳
	public String NonceStr; // 随机串
	public String PrePayId; // 预支付交易会话ID
	public String Package; // 扩展字段
	public String Sign; // 签名
	public String Package2;
	public String Sign2;
}
