package com.fendenix.advert.watch.store.mine.order;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

/**
 * Type of the RETURN_PRODUCT_DETAIL reply.
 */
final class ReturnDetailTypeToken extends TypeToken<BaseResponseBean<ReturnProductDetailBean>> {
	final ReturnOrderDetailActivity activity;

	ReturnDetailTypeToken(ReturnOrderDetailActivity activity) {
		this.activity = activity;
	}
}
