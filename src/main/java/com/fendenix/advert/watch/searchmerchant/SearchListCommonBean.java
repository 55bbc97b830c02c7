/*
 * Single-field holder for one text string.
 */
package com.fendenix.advert.watch.searchmerchant;

public class SearchListCommonBean {
    public String text;
}
