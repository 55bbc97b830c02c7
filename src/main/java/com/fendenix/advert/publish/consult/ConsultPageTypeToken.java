/*
 * Subclassing TypeToken fixes PageBean<MerchantFavoriteConsultBean> as a runtime type that Gson
 * can deserialize into; the adapter field is stored and not read here.
 */
package com.fendenix.advert.publish.consult;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

class ConsultPageTypeToken extends TypeToken<PageBean<MerchantFavoriteConsultBean>> {
    final ConsultListAdapter adapter;

    ConsultPageTypeToken(ConsultListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
