/*
 * Holds the publish and refresh prices, with separate organisation and user rates, a silver limit
 * and the offered validity periods. The home activity passes it to the publish flow.
 */
package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class CategoryInfoPublishConfig extends BaseBean{
	private static final long serialVersionUID = -2216831423620747983L;
	public double OrgRefreshPrice;
	public double UserRefreshPrice;
	public double OrgPublishPrice;
	public double UserPublishPrice;
	public double SilverLimit;//银币限制
	public List<CategoryInfoPublishCycle> PublishCycle;//信息有效期与价格说明集合
}
