/*
 * Plain data holder for the main screen's payload: banner lists for three positions, post board
 * items, recommended enterprises and products, two unread counters and a splash screen entry, all
 * exposed as public mutable fields.
 */
package com.fendenix.advert.main;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.banner.CommonBannerBean;
import com.fendenix.advert.publish.createmerchants.EnterpriseInfoBean;
import com.fendenix.advert.watch.postboard.PostBoardItemBean;

import java.util.List;

public class UserMainBean extends BaseBean {
	private static final long serialVersionUID = 4799737869921638006L;
	public List<CommonBannerBean> BannerAdvertList;
	public List<CommonBannerBean> MidBannerAdvertList;
	public List<CommonBannerBean> SelfBannerAdvertList;
	public List<PostBoardItemBean> PostBoardList;
	public List<EnterpriseInfoBean> EnterpriseRecommend;
	public List<RecommendBean> RecommendProductList;
	public int DirectAdvertUnreadCount;
	public int MessageCount;
	public SplashScreenBean SplashAdvertIndex;
}
