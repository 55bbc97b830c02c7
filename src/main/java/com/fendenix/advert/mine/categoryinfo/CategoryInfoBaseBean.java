/*
 * Holds one category-info post as public fields with no behaviour: its code, type pair, text,
 * contact channels, validity days, publisher identity and address.
 */
package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.watch.categorydetail.AddrInfoBean;

public class CategoryInfoBaseBean extends BaseBean {
	private static final long serialVersionUID = -2445210014717498692L;

	public long PostBoardCode;
	public int Type;
	public int ParentType;
	public String Title;
	public String Content;
	public String Tel;
	public String Weixin;
	public String Contacts;
	public int EffectiveDay;// 有效天数
	public int IdentityType;//发布人身份，个人为1，企业为2
	public AddrInfoBean Address;//地址
}
