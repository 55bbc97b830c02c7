package com.fendenix.advert.mine.categoryinfo;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

/**
 * The anonymous subclass lets Gson keep the full PageBean<CategoryInfoListBean> type when parsing.
 */
class CategoryInfoListAdapter$1 extends TypeToken<PageBean<CategoryInfoListBean>> {
    final CategoryInfoListAdapter owner;

    CategoryInfoListAdapter$1(CategoryInfoListAdapter mowner) {
        owner = mowner;
    }
}
