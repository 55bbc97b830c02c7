/*
 * Click listener bound to one list row: it keeps the owning adapter, that row's position and its
 * bean, and on click asks the adapter to confirm deletion.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.view.View;

class CategoryInfoListAdapter$12 implements View.OnClickListener {
    final CategoryInfoListAdapter owner;
    final int position;
    final CategoryInfoListBean bean;

    CategoryInfoListAdapter$12(CategoryInfoListAdapter mowner, int mposition, CategoryInfoListBean mbean) {
        owner = mowner;
        position = mposition;
        bean = mbean;
    }

    @Override
    public void onClick(View v) {
        // Concatenating with an empty string turns RefreshPrice into the text argument that
        // showDeleteConfirm takes.
        owner.showDeleteConfirm(position, "" + bean.RefreshPrice, bean);
    }
}
