package com.fendenix.advert.watch.searchmerchant;

public interface OnItemRemovedListener {
    /**
     * Called when an item is removed from list.
     * @param item: removed item
     * @param hasMore: has more items left in the list.
     */
    void onItemRemoved(SearchItemBean item, boolean hasMore);
}
