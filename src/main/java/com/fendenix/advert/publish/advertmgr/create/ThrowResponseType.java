/*
 * Keeps BaseResponseBean<ThrowResponseBean> as a runtime Type for Gson in parseThrowResponse.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.fendenix.advert.publish.advertmgr.ThrowResponseBean;

final class ThrowResponseType extends TypeToken<BaseResponseBean<ThrowResponseBean>>{}
