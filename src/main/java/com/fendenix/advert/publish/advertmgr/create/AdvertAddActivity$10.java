package com.fendenix.advert.publish.advertmgr.create;

import android.view.ViewTreeObserver;

/**
 * Runnable posted by focusUp. The listener may be null; when present it is told after the scroll.
 */
class AdvertAddActivity$10
    implements Runnable
{

    final AdvertAddActivity activity;
    final ViewTreeObserver.OnScrollChangedListener listener;

    AdvertAddActivity$10(AdvertAddActivity advertaddactivity, ViewTreeObserver.OnScrollChangedListener onscrollchangedlistener)
    {
        super();
        activity = advertaddactivity;
        listener = onscrollchangedlistener;
    }

    @Override
    public void run()
    {
        activity.mSvRoot.fullScroll(33);
        if(listener != null) listener.onScrollChanged();
    }
}
