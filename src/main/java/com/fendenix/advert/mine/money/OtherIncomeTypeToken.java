/*
 * Captures PageBean<OtherIncomeBean> for Gson; it keeps a reference to the adapter that created
 * it.
 */
package com.fendenix.advert.mine.money;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

class OtherIncomeTypeToken extends TypeToken<PageBean<OtherIncomeBean>> {
    final OtherIncomeAdapter adapter;

    OtherIncomeTypeToken(OtherIncomeAdapter adapter) {
        this.adapter = adapter;
    }

}
