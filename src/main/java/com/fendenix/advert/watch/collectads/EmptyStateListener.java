/*
 * Registered as the list adapter's load listener; onLoad switches the activity to state 3 when a
 * confirmed filter set allDeleted, otherwise to state 2.
 */
package com.fendenix.advert.watch.collectads;

public class EmptyStateListener implements OnLoadListener {
    final AdvertCollectActivity activity;

    public EmptyStateListener(AdvertCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        if (activity.allDeleted) {
            //已应用筛选条件
            activity.updateViewState(3);
        } else {
            //未筛选
            activity.updateViewState(2);
        }
    }
}
