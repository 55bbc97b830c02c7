/*
 * Callback that CategorySelectDialog invokes with the chosen category when confirm is pressed.
 */
package com.fendenix.advert.mine.categoryinfo;

import com.fendenix.advert.watch.categoryinfo.CategorySelectBean;

public abstract interface OnCategorySelectListener
{
    public abstract void onCategorySelected(CategorySelectBean category);
}
