package com.fendenix.advert.watch.store.productdetails;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

/**
 * Type of the GOLD_PRODUCT_DETAIL reply.
 */
final class DetailResponseType extends TypeToken<BaseResponseBean<GoldProductDetailBean>> {
	final GoldProductDetailActivity activity;

	DetailResponseType(GoldProductDetailActivity activity) {
		this.activity = activity;
	}
}
