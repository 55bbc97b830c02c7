/*
 * Gson type token for a response wrapping the main consultation bean.
 */
package com.fendenix.advert.publish.consult;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

final class MainBeanType extends TypeToken<BaseResponseBean<MerchantConsultMainBean>> {

}
