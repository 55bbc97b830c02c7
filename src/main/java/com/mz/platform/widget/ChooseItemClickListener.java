/*
 * Click handler for one row of a ChooseAdapter. It flips that row's isCheck flag, refreshes the
 * adapter, and then passes the toggled item to the adapter's listener if one is set.
 */
package com.mz.platform.widget;

import android.view.View;

class ChooseItemClickListener implements View.OnClickListener {

    private int position;
    final ChooseAdapter adapter;

    public ChooseItemClickListener(ChooseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.items.get(position).isCheck = !this.adapter.items.get(position).isCheck;
        this.adapter.notifyDataSetChanged();

        if (this.adapter.listener!=null)
            this.adapter.listener.onItemChecked(this.adapter.items.get(position));
    }

}
