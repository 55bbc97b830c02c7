/*
 * Caches the row's TextView on its tag, so recycled rows skip findViewById.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.widget.TextView;

class CategoryViewHolder
{
    TextView textView;
}
