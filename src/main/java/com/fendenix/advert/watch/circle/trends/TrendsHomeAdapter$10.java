package com.fendenix.advert.watch.circle.trends;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

/**
 * Keeps the generic type PageBean<TrendsHomeListBean>, which erasure would otherwise lose when
 * Gson parses.
 */
class TrendsHomeAdapter$10 extends TypeToken<PageBean<TrendsHomeListBean>> {

	final TrendsHomeAdapter owner;

	TrendsHomeAdapter$10(TrendsHomeAdapter owner) {
		this.owner = owner;
	}
}
