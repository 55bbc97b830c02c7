/*
 * Pairs a product id with a product type to select history rows in ProductHistoryDao.deleteItems.
 */
package com.fendenix.advert.watch.store.mine;

public class ProductHistoryKey {
    public long productId;
    public int productType;
}
