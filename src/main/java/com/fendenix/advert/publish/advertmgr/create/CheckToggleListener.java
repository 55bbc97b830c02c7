/*
 * Lets a tap anywhere on a product row flip that row's check box, which in turn runs the row's
 * check-change listener.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {
    final ProductViewHolder holder;
    final ProductListAdapter adapter;

    CheckToggleListener(ProductListAdapter a, ProductViewHolder h) {
        adapter = a;
        holder = h;
    }

    @Override
    public void onClick(View v) {
        // 点击整行的时候触发选中事件
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }
}
