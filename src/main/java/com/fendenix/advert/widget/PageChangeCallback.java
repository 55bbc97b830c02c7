package com.fendenix.advert.widget;

import android.support.v4.view.ViewPager;

import com.mz.platform.widget.PageChangeListener;

/**
 * Page events forwarded by PointIndicateView.setupWithViewPager, in ViewPager's terms.
 */
public interface PageChangeCallback extends PageChangeListener, ViewPager.OnPageChangeListener {
}
