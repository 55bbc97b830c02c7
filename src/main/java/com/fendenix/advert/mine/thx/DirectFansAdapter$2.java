package com.fendenix.advert.mine.thx;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

/**
 * An anonymous Gson TypeToken keeps the generic PageBean<DirectFansBean> type for parsing a page.
 */
final class DirectFansAdapter$2 extends TypeToken<PageBean<DirectFansBean>> {
    final DirectFansAdapter adapter;

    DirectFansAdapter$2(final DirectFansAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
