package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * Type 1 renders Content as text rows and type 2 renders it as a picture carousel. Any other type
 * is skipped.
 */
public class OrgContentBean extends BaseBean{

	/** Serializable */
	private static final long serialVersionUID = 3352065872795146362L;
	//定制名称
	public String Title;
	//类型：1：文本 2：图片
	public int Type;
	//文本的内容  type为1：文本 2：图片
	public List<MerchantContentBean> Content;
}
