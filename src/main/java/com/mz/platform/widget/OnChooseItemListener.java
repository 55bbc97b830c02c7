/*
 * Callback that receives the item whose checked flag was just toggled.
 */
package com.mz.platform.widget;

import com.fendenix.advert.watch.redpacket.ChooseItemBean;

public interface OnChooseItemListener {
    public void onItemChecked(ChooseItemBean item);
}
