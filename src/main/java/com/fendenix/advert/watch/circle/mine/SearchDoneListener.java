/*
 * One-method callback receiving a list of RecommendTrendsBean together with a footer flag and a
 * visibility value.
 */
package com.fendenix.advert.watch.circle.mine;

import com.fendenix.advert.watch.circle.trends.RecommendTrendsBean;

import java.util.List;

public interface SearchDoneListener {
	void onSearchDone(List<RecommendTrendsBean> beans, boolean needFooter, int footerVisibility);
}
