/*
 * Subclasses Gson's TypeToken to capture CircleFollowSearchExtraBean as a reflected type for
 * deserialization.
 */
package com.fendenix.advert.watch.circle.mine;

import com.google.gson.reflect.TypeToken;

class ExtraBeanTypeToken extends TypeToken<CircleFollowSearchExtraBean> {
	private final CircleFollowSearchAdapter adapter;

	public ExtraBeanTypeToken(CircleFollowSearchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
