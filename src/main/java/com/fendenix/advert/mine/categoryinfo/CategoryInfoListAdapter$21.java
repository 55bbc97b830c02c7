/*
 * Click listener that keeps the owning adapter and one row's bean and, on click, passes that bean
 * to the adapter's openDetail, with no position involved.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.view.View;

class CategoryInfoListAdapter$21 implements View.OnClickListener {
    final CategoryInfoListAdapter owner;
    final CategoryInfoListBean bean;

    CategoryInfoListAdapter$21(CategoryInfoListAdapter mowner, CategoryInfoListBean mbean) {
        owner = mowner;
        bean = mbean;
    }

    @Override
    public void onClick(View v) {
        owner.openDetail(bean);
    }
}
