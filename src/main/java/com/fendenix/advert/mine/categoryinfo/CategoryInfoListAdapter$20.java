/*
 * Click listener keeping the owning adapter, a row position and that row's bean; a click forwards
 * both to the adapter's showTakeDownConfirm for the row as bound.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.view.View;

class CategoryInfoListAdapter$20 implements View.OnClickListener {
    final CategoryInfoListAdapter owner;
    final int position;
    final CategoryInfoListBean bean;

    CategoryInfoListAdapter$20(CategoryInfoListAdapter mowner, int mposition, CategoryInfoListBean mbean) {
        owner = mowner;
        position = mposition;
        bean = mbean;
    }

    @Override
    public void onClick(View v) {
        owner.showTakeDownConfirm(position, bean);
    }
}
