/*
 * Plain data holder for one advert in the statistics list: codes, name, counts, silver amount,
 * picture URL and status.
 */
package com.fendenix.advert.publish.dataanalysis;

import com.mz.platform.base.BaseBean;

/**同类型广告bean*/
public class AdvertCommonDataStatisBean extends BaseBean{
	private static final long serialVersionUID = 8584286938058127167L;
	
	public long AdvertCode;
	public long ThrowCode;
	public String Name;
	public int PlayCount;//广告播放/领取次数
	public int ReadCount;//阅读数
	public int TotalCount;
	public double PlaySilver;//直播银币
	public String PictureUrl;
	
	public int Status;
	
}
