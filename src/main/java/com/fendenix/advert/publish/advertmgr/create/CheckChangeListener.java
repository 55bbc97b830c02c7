/*
 * Keeps a product row in step with its check box. A change stores the checked flag, fills the
 * count field, and shows or hides the detail panel. It then queues the count field to the
 * adapter's handler, which recomputes the amount and stores the count.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.view.View;
import android.widget.CompoundButton;

import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ProductViewHolder holder;
    final ProductListAdapter adapter;

    CheckChangeListener(ProductListAdapter a, ProductViewHolder h) {
        adapter = a;
        holder = h;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            PrdouctListBean product = (PrdouctListBean) buttonView.getTag();
            if (product != null) {
                product.isChecked = isChecked;
                if (isChecked) {
                    // A newly checked product with no count starts at 1. Unchecking writes 0,
                    // which the queued update then stores as the product's ThrowCount.
                    if (product.ThrowCount == 0) {
                        holder.countInput.setText(Integer.toString(1));
                    } else {
                        holder.countInput.setText(Integer.toString(product.ThrowCount));
                    }
                } else {
                    holder.countInput.setText(Integer.toString(0));
                }
                holder.detailPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                adapter.sendViewMessage(holder.countInput, 10002);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
