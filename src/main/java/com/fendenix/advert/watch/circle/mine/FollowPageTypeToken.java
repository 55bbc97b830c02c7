/*
 * Subclassing TypeToken keeps the generic type PageBean of MyCircleFollowBean so Gson can parse a
 * follow page.
 */
package com.fendenix.advert.watch.circle.mine;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

class FollowPageTypeToken extends TypeToken<PageBean<MyCircleFollowBean>> {
    final MyCircleFollowAdapter adapter;

    FollowPageTypeToken(MyCircleFollowAdapter adapter) {
        this.adapter = adapter;
    }
}
