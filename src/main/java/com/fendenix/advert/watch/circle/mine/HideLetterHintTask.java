/*
 * Delayed task that hides the letter overlay, but only while the list is idle; if the list is
 * still scrolling when it runs, the overlay stays visible.
 */
package com.fendenix.advert.watch.circle.mine;

import android.view.View;
import android.widget.AbsListView;

class HideLetterHintTask implements Runnable {
    final MyCircleContactSearchActivity activity;

    HideLetterHintTask(MyCircleContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.overlayView.setVisibility(View.INVISIBLE);
        }
    }
}
