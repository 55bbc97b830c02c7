/*
 * Captures PageBean<MyMoneyFromFansBean> so Gson can parse a page of fan income rows; it keeps its
 * creating adapter.
 */
package com.fendenix.advert.mine.money;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

class MyMoneyFromFansTypeToken extends TypeToken<PageBean<MyMoneyFromFansBean>> {
    final MyMoneyFromFansAdapter adapter;

    MyMoneyFromFansTypeToken(MyMoneyFromFansAdapter adapter) {
        this.adapter = adapter;
    }
}
