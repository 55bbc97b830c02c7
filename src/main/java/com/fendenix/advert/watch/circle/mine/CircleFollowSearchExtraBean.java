/*
 * Extra data for a follow search: whether there was a match, the total result count and the
 * recommended users.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.watch.circle.trends.RecommendTrendsBean;

import java.util.List;

public class CircleFollowSearchExtraBean extends BaseBean {
	private static final long serialVersionUID = -7598986604829877294L;
	
	public boolean IsMatch;
	
	/**搜索总数量**/
	public long Count;
	
	/**推荐用户**/
	public List<RecommendTrendsBean> RecommendUser;

}
