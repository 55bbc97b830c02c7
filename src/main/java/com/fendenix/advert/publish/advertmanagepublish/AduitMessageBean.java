package com.fendenix.advert.publish.advertmanagepublish;

/**
 * One audit message per section. A field left unset stays null.
 */
public class AduitMessageBean {

	/**
	 * BasicErrmsg : 基本信息错误
	 * PicErrmsg : 商品图片错误
	 * IntroductionErrmsg : 商品介绍错误
	 * PostageErrmsg : 邮费错误
	 * PromisePicErrmsg ：商家承诺错误
	 * OtherErrmsg : 其他审核错误
	 */
	public String BasicErrmsg;
	public String PicErrmsg;
	public String IntroductionErrmsg;
	public String PostageErrmsg;
	public String PromisePicErrmsg;
	public String OtherErrmsg;
}
