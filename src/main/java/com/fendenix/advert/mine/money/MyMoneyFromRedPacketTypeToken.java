/*
 * Captures PageBean<MyMoneyFromRedPacketBean> as a full generic type for Gson; it holds the
 * adapter that built it.
 */
package com.fendenix.advert.mine.money;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

class MyMoneyFromRedPacketTypeToken extends TypeToken<PageBean<MyMoneyFromRedPacketBean>> {
    final MyMoneyFromRedPacketAdapter adapter;

    MyMoneyFromRedPacketTypeToken(MyMoneyFromRedPacketAdapter adapter) {
        this.adapter = adapter;
    }
}
