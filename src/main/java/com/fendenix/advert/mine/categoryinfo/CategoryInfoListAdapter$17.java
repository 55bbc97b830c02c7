/*
 * Click listener holding the owning adapter and one row's bean; a click passes only that bean to
 * the adapter's republish method, with no position captured.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.view.View;

class CategoryInfoListAdapter$17 implements View.OnClickListener {
    final CategoryInfoListAdapter owner;
    final CategoryInfoListBean bean;

    CategoryInfoListAdapter$17(CategoryInfoListAdapter mowner, CategoryInfoListBean mbean) {
        owner = mowner;
        bean = mbean;
    }

    @Override
    public void onClick(View v) {
        owner.republish(bean);
    }
}
