/*
 * Captures the generic type PageBean<ConsumerBankRewardBean> so Gson can parse a page of reward
 * entries; it keeps the adapter that created it.
 */
package com.fendenix.advert.mine.money;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

class ConsumerBankRewardTypeToken extends TypeToken<PageBean<ConsumerBankRewardBean>> {
    final ConsumerBankRewardAdapter adapter;

    ConsumerBankRewardTypeToken(ConsumerBankRewardAdapter adapter) {
        this.adapter = adapter;
    }

}
