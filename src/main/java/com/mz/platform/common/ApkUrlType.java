/*
 * Gson type token for a BaseResponseBean envelope wrapping an ApkUrlBean.
 */
package com.mz.platform.common;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.fendenix.advert.main.mine.ApkUrlBean;

final class ApkUrlType extends TypeToken<BaseResponseBean<ApkUrlBean>>
{

}
