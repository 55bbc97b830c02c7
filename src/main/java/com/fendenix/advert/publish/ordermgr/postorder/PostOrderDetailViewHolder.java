/*
 * Plain holder for the views of one order row in PostOrderListAdapter: a header view, a product
 * view, a fee view, a button layout and three buttons, plus a final reference to the owning
 * adapter set at construction.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.widget.Button;
import android.widget.LinearLayout;

import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.mine.order.view.OrderHeaderView;
import com.fendenix.advert.mine.order.view.ProductInOrderView;

class PostOrderDetailViewHolder {
    final PostOrderListAdapter owner;
    public OrderHeaderView headerView;
    public ProductInOrderView productView;
    public FeeInOrderView feeView;
    public LinearLayout buttonLayout;

    public Button firstButton;

    public Button secondButton;

    public Button thirdButton;

    PostOrderDetailViewHolder(PostOrderListAdapter owner) {
        this.owner = owner;
    }
}
