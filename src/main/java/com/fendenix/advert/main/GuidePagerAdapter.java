/*
 * Supplies a ViewPager with the views kept in the owning activity's pageViews list. Each view is
 * added when its page is instantiated and removed when destroyed, and the view itself serves as
 * the page key. No pager state is saved or restored.
 */
package com.fendenix.advert.main;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter{
    /**
     * Pages are read from this activity's list on every call, so the list's order and size decide
     * the pages.
     */
    final GuidActivity activity;

    GuidePagerAdapter(final GuidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View v, int position, Object arg2){
        ((ViewPager) v).removeView(activity.pageViews.get(position));
    }

    @Override
    public int getCount(){
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(View v, int position){
        ((ViewPager) v).addView(activity.pageViews.get(position));
        // The returned key is the view itself, which isViewFromObject matches by identity.
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj){
        return (v == obj);
    }

    @Override
    public Parcelable saveState(){
        // Returning null means the pager keeps no adapter state across recreation.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1){
    }

    @Override
    public void startUpdate(View arg0){
    }

    @Override
    public void finishUpdate(View arg0){
    }
}
