/*
 * Holds one post entry for a shop list: post code, enterprise type, image, title, address and like
 * count.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

public class CategoryInfoShopListBean extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = 1572393462354635803L;

	/** 贴子索引 **/
	public long PostBoardCode;
	/** 企业类型 **/
	public int IdentityType;
	/** 贴子图片 **/
	public String ImageUrl;
	/** 贴子标题 **/
	public String Title;
	/** 企业地址 **/
	public String Address;
	/** 点赞数 **/
	public int PraiseQty;
}
