/*
 * Payment reply payload: the third-party platform token plus WeChat request data.
 */
package com.fendenix.utils.payment;

import com.fendenix.base.BaseBean;

public class PayBean extends BaseBean{
	
	public String Token;//向第三方支付平台发送请求的参数
	public WeiXPayBean WeixinPayload;//微信支付请求传的数据
}
