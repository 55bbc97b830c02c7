/*
 * Keeps BaseResponseBean<ProductConfigBean> as a runtime Type for Gson in parseProductConfig.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.fendenix.advert.publish.advertmgr.ProductConfigBean;

final class ProductConfigType extends TypeToken<BaseResponseBean<ProductConfigBean>>{}
