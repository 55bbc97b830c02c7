package com.fendenix.advert.common;

import com.fendenix.advert.base.BaseBean;

/**
 * 分享
 */
public class ShareRequestParamsBean extends BaseBean{
	
	/**
	 * Fixed serial version; change it only when the serialized form changes.
	 */
	private static final long serialVersionUID = -7373085343441748160L;

	/**
	 * 帖子ID,邀约ID或者资讯ID
	 */
	public long advert_id;
	
	public String postboard_id;
	
//	0 义务拨打固定电话 , 1 帖子 , 2:资讯 3:通告 ,4:邀约  , 5:招聘, 6:外卖  7:共识
	public int product_type;
	
	public int product_id;
	
	public String product_name;
	
	public String product_image;
}
