/*
 * Registered as the adapter's item click filter; each filtered click cancels that row's collection
 * through deleteAdverts(position) and returns false.
 */
package com.fendenix.advert.watch.collectads;

import com.mz.platform.widget.pulltorefresh.ItemClickFilter;

public class ItemLongClickListener implements ItemClickFilter {
    final AdvertCollectActivity activity;

    public ItemLongClickListener(AdvertCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(int position) {
        activity.deleteAdverts(position);
        return false;
    }
}
