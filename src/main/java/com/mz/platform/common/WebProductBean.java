/*
 * Public-field data holder for product id, advert id, type and an int readonly flag.
 */
package com.mz.platform.common;

import com.mz.platform.base.BaseBean;

public class WebProductBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/** 商品id */
	public long id;
	/** 广告id */
	public long advertId;
	/** 类型 */
	public int type;
	/** 是否是查看模式 */
	public int readonly;
	

}
