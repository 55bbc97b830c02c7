/*
 * Subclasses Gson's TypeToken to capture PageBean<CircleFollowSearchBean>, so a page of search
 * results keeps its generic type when deserialized.
 */
package com.fendenix.advert.watch.circle.mine;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

class PageBeanTypeToken extends TypeToken<PageBean<CircleFollowSearchBean>> {
	private final CircleFollowSearchAdapter adapter;

	public PageBeanTypeToken(CircleFollowSearchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
