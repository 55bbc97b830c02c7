/*
 * Holds one custom content item: text for text sections, a picture URL for picture sections, and a
 * link URL.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

public class MerchantContentBean extends BaseBean {

	/** Serializable */
	private static final long serialVersionUID = 3583580012857302222L;
	//文本的内容  type为1：文本 2：图片
	public String ContentTxt;
	//链接地址
	public String LinkUrl;
	//图片地址
	public String PictureUrl;
}
