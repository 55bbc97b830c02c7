/*
 * Carries the generic type PageBean of MyHotBean, so Gson fills PageData with typed beans in
 * addPageFromJson.
 */
package com.fendenix.advert.publish.bidding;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

class PageBeanTypeToken extends TypeToken<PageBean<MyHotBean>> {

    final BiddingListAdapter adapter;

    PageBeanTypeToken(BiddingListAdapter a) {
        this.adapter = a;
    }
}
