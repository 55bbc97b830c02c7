/*
 * Subclassing TypeToken keeps the generic argument, so getType yields
 * PageBean<ProductsForMomentsBean> for Gson to parse a page response into.
 */
package com.fendenix.advert.watch.circle.trends;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

class ProductPageTypeToken extends TypeToken<PageBean<ProductsForMomentsBean>> {
	final ProductSelectAdapter owner;
	ProductPageTypeToken(ProductSelectAdapter owner) {
		super();
		this.owner = owner;
	}
}
