/*
 * Gson type token for one page of MerchantConsultBean records, used by the list adapter when it
 * parses each page.
 */
package com.fendenix.advert.publish.consult;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

class ConsultPageType extends TypeToken<PageBean<MerchantConsultBean>> {
    final ConsultListAdapter2 adapter;

    ConsultPageType(ConsultListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
