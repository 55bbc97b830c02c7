/*
 * Callback that FavoriteProductAdapter invokes with its item count after each response.
 */
package com.fendenix.advert.watch.store.mine;

public interface ItemCountListener {
    void onCountChanged(int count);
}
