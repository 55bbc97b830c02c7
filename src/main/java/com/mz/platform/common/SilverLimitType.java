/*
 * Gson type token used by DictApi.parseSilverLimit for an envelope wrapping a SilverLimitBean.
 */
package com.mz.platform.common;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.fendenix.advert.payment.SilverLimitBean;

final class SilverLimitType extends TypeToken<BaseResponseBean<SilverLimitBean>>
{

}
