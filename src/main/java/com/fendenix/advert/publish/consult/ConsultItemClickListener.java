/*
 * Row click handler that branches on the adapter's selectMode: outside it, the row opens
 * MerchantConsultDetailActivity for a result, passing the bean's CounselId; inside it, the click
 * is handed to the row's checkbox.
 */
package com.fendenix.advert.publish.consult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConsultItemClickListener implements View.OnClickListener {
    private final ConsultListAdapter adapter;
    private final MerchantFavoriteConsultBean bean;
    private final ConsultViewHolder2 holder;

    ConsultItemClickListener(ConsultListAdapter adapter, MerchantFavoriteConsultBean bean, ConsultViewHolder2 holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.selectMode) {
            // 跳转到咨询详情
            ((Activity) adapter.context).startActivityForResult(
                    new Intent(adapter.context, MerchantConsultDetailActivity.class)
                            .putExtra("counselid_key", bean.CounselId),
                    10);
        } else {
            // performClick toggles the checkbox and then runs its ConsultItemCheckListener, so
            // selecting by row tap follows the same counting path as tapping the box.
            holder.selectBox.performClick();
        }
    }
}
