/*
 * Callback that receives the display text and the value of one picked item.
 */
package com.fendenix.advert.mine;

public interface DictionaryPickListener {
    void onPicked(String name, String value);
}
