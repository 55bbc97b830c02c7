/*
 * Hides the city list's overlay letter once the list has stopped scrolling; while it still scrolls
 * the overlay stays visible.
 */
package com.mz.platform.common.activity;

import android.view.View;
import android.widget.AbsListView;

class HideListRunnable implements Runnable {

    final CityChooseActivity activity;

    HideListRunnable(CityChooseActivity cityChooseActivity) {
        activity = cityChooseActivity;
    }

    @Override
    public void run() {
        if (activity.mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.mOverlayText.setVisibility(View.INVISIBLE);
        }
    }

}
