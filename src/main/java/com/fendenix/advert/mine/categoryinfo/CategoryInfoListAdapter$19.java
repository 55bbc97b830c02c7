/*
 * Click listener holding the owning adapter and one row's bean; a click hands that bean to the
 * adapter's startEdit, without any row position.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.view.View;

class CategoryInfoListAdapter$19 implements View.OnClickListener {
    final CategoryInfoListAdapter owner;
    final CategoryInfoListBean bean;

    CategoryInfoListAdapter$19(CategoryInfoListAdapter mowner, CategoryInfoListBean mbean) {
        owner = mowner;
        bean = mbean;
    }

    @Override
    public void onClick(View v) {
        owner.startEdit(bean);
    }
}
