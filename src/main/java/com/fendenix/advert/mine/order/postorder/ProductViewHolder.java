/*
 * Holds the product card view of one list row, linked to the ProductListAdapter that creates it in
 * getView.
 */
package com.fendenix.advert.mine.order.postorder;

import com.fendenix.advert.mine.order.view.ProductInOrderView;

/**
 * 类描述：商品列表中的ViewHolder
 */
class ProductViewHolder {

    /**
     * 商品卡片
     */
    public ProductInOrderView productView;

    final ProductListAdapter adapter;

    ProductViewHolder(ProductListAdapter adapter){
        this.adapter = adapter;
    }
}
