/*
 * Holds the child views of one order row; newViewHolder fills them and bindItem reads them.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.mine.order.view.ProductInOrderView;

class MerchantExchangeOrderViewHolder {

    public TextView nameView;
    public TextView telView;
    public ProductInOrderView productView;
    public FeeInOrderView feeView;
    public Button actionButton;
    public LinearLayout actionLayout;
    public LinearLayout footerLayout;

    /**
     * The adapter that created this holder, set once in the constructor.
     */
    final MerchantExchangeOrderAdapter owner;

    MerchantExchangeOrderViewHolder(MerchantExchangeOrderAdapter owner) {

        this.owner = owner;
    }
}
