/*
 * Click listener that keeps the owning adapter, a row position and its bean, fixed when built, and
 * forwards a click to the adapter's take-down confirmation for that row.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.view.View;

class CategoryInfoListAdapter$18 implements View.OnClickListener {
    final CategoryInfoListAdapter owner;
    final int position;
    final CategoryInfoListBean bean;

    CategoryInfoListAdapter$18(CategoryInfoListAdapter mowner, int mposition, CategoryInfoListBean mbean) {
        owner = mowner;
        position = mposition;
        bean = mbean;
    }

    @Override
    public void onClick(View v) {
        owner.showTakeDownConfirm(position, bean);
    }
}
