/*
 * Holds the ProductInOrderView of one product row and the ProductOrderAdapter that created it.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import com.fendenix.advert.mine.order.view.ProductInOrderView;

class ProductViewHolder {
    final ProductOrderAdapter adapter;
    public ProductInOrderView productView;
    ProductViewHolder(ProductOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
