/*
 * Data bean for one row of the my-adverts list: picture link, name, long advert code and an int
 * status; deleteAdvert reads its AdvertCode.
 */
package com.fendenix.advert.publish.redpacketadvert.mine;

import com.mz.platform.base.BaseBean;

/**
 * 
 * <p>Description:我的广告列表Item数据 Bean
 */
public class RedPacketAdvertItemBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 图片链接
	 */
	public String PicUrl;
	/**
	 * 广告名称
	 */
	public String Name;
	/**
	 * 广告Code
	 */
	public long AdvertCode;
	public int Status;
		
}
