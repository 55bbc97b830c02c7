/*
 * Posted by focusUp. It scrolls the activity's root ScrollView to the top and then notifies the
 * optional listener once, so the caller can react to the new position.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.view.View;
import android.view.ViewTreeObserver;

class AdvertAddScrollTopRunnable
    implements Runnable
{

    final AdvertAddActivity activity;
    final ViewTreeObserver.OnScrollChangedListener listener;

    AdvertAddScrollTopRunnable(AdvertAddActivity activity, ViewTreeObserver.OnScrollChangedListener listener)
    {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        activity.mSvRoot.fullScroll(View.FOCUS_UP);
        if(listener != null) listener.onScrollChanged();
    }
}
