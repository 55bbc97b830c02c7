/*
 * Keeps BaseResponseBean<ThrowBean> as a runtime Type for Gson in parseThrow.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.fendenix.advert.publish.advertmgr.ThrowBean;

final class ThrowBeanType extends TypeToken<BaseResponseBean<ThrowBean>>{}
