/*
 * Holds a product's name, image, ids and type plus a postboard id as public fields for a share
 * request.
 */
package com.mz.platform.common;

import com.mz.platform.base.BaseBean;

public class ShareRequestParamsBean extends BaseBean {
	private static final long serialVersionUID = -7373085343441748160L;
	/** 产品名称 */
	public String product_name;
	/** 产品图片 */
	public String product_image;
	/** 广告Id */
	public long advert_id;
	/** 产品Id */
	public long product_id;
	/** 产品类型 */
	public int product_type;
	/** 告示牌Id */
	public String postboard_id;
}
