package com.fendenix.advert.publish.shopmgr.silver;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

/**
 * Captures BaseResponseBean<PostExchangeStatusBean> so Gson can parse the status counts reply.
 */
class PostExchangeStatusTypeToken extends TypeToken<BaseResponseBean<PostExchangeStatusBean>> {
	final PostExchangeManageEntryActivity activity;

	PostExchangeStatusTypeToken(PostExchangeManageEntryActivity activity) {
		super();
		this.activity = activity;
	}
}
