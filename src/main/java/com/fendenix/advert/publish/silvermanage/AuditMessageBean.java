/*
 * Carries audit error texts for each section of an advert. Several sections appear twice, under an
 * ErrMsg and an Errmsg spelling. These are separate fields, so code that reads one spelling will
 * not see a value stored under the other.
 */
package com.fendenix.advert.publish.silvermanage;

import com.mz.platform.base.BaseBean;

public class AuditMessageBean extends BaseBean {
	private static final long serialVersionUID = 6474409804493153862L;
	
	/**
	 * 地址错误
	 */
	public String AddressErrmsg;
	
	/**
	 * 基本错误
	 */
	public String BasicErrMsg;
	
	/**
	 * 基本错误
	 */
	public String BasicErrmsg;
	
	/**
	 * 内容错误
	 */
	public String ContentErrmsg;
	
	/**
	 * 特点错误
	 */
	public String FeatureErrMsg;
	
	/**
	 * 特点错误
	 */
	public String FeatureErrmsg;
	
	/**
	 * 简介错误
	 */
	public String IntroErrMsg;
	
	/**
	 * 简介错误
	 */
	public String IntroductionErrmsg;
	
	/**
	 * 其他错误
	 */
	public String OtherErrMsg;
	
	/**
	 * 其他错误
	 */
	public String OtherErrmsg;
	
	/**
	 * 电话错误
	 */
	public String PhoneErrmsg;
	
	/**
	 * 图片错误
	 */
	public String PicErrMsg;
	
	
	/**
	 * 图片错误
	 */
	public String PicErrmsg;
	
	/**
	 * 协议错误
	 */
	public String ProtocolErrMsg;
	
	/**
	 * 销售错误
	 */
	public String SalesErrMsg;
	
	/**
	 * 链接错误
	 */
	public String UrlErrmsg;

}
