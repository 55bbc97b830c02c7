/*
 * Pairs a label with a value and ties them to a TabAdapter owner; the label defaults to empty and
 * the value to -1.
 */
package com.fendenix.advert.watch.adverttemplate;

import com.mz.platform.widget.datapicker.view.TabAdapter;

public class NumberItem {
    final TabAdapter owner;
    public String label;
    public int value;

    protected NumberItem(TabAdapter owner) {
        this.owner = owner;
        label = "";
        value = -1;
    }

}
