/*
 * Click listener that stores the owning adapter, a row position and its bean at construction and
 * on click asks the adapter to confirm taking that row down.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.view.View;

class CategoryInfoListAdapter$2 implements View.OnClickListener {
    final CategoryInfoListAdapter owner;
    final int position;
    final CategoryInfoListBean bean;

    CategoryInfoListAdapter$2(CategoryInfoListAdapter mowner, int mposition, CategoryInfoListBean mbean) {
        owner = mowner;
        position = mposition;
        bean = mbean;
    }

    @Override
    public void onClick(View v) {
        owner.showTakeDownConfirm(position, bean);
    }
}
