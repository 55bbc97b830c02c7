/*
 * Callback that receives the bean DeleteClickListener has just taken out of the editable adapter's
 * list.
 */
package com.mz.platform.widget.classify;

public interface OnItemDeleteListener {
    public void onItemDelete(ClassifyInfoBean mi);
}
