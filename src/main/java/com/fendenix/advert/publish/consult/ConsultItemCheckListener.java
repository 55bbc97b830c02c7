/*
 * Row checkbox handler: it stores the box's new checked state on the bound bean, moves the
 * adapter's selectedCount up or down by one and reports the count.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;

class ConsultItemCheckListener implements View.OnClickListener {
    private final ConsultListAdapter adapter;
    private final MerchantFavoriteConsultBean bean;
    private final ConsultViewHolder2 holder;

    ConsultItemCheckListener(ConsultListAdapter adapter, MerchantFavoriteConsultBean bean, ConsultViewHolder2 holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // This runs after the click has toggled the box, so isChecked is already the new state;
        // the count then goes to the context, which must implement ConsultSelectionListener.
        bean.isSelect = holder.selectBox.isChecked();
        if (bean.isSelect) {
            adapter.selectedCount++;
        } else {
            adapter.selectedCount--;
        }

        ((ConsultSelectionListener) adapter.context).onSelectNumChanged(adapter.selectedCount);
    }
}
