package com.fendenix.advert.watch.store;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

import java.util.List;

/**
 * Type of the GOLD_PRODUCT_CATEGORY reply.
 */
final class GoldCategoryTypeToken extends TypeToken<BaseResponseBean<List<GoldProductCategoryBean>>> {
	final GoldShopFragment fragment;

	GoldCategoryTypeToken(GoldShopFragment fragment) {
		this.fragment = fragment;
	}
}
