/*
 * Supplies one fragment per entry in fragmentClasses to a ViewPager. It reuses a fragment the home
 * activity already keeps in fragmentsByTab, and otherwise asks the activity to create one from
 * that position's class and argument map.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Map;

class MerchantExchangeOrderPagerAdapter<T> extends FragmentPagerAdapter {

    List<Class<? extends Fragment>> fragmentClasses;
    Map<Integer, Map<String, T>> fragmentArgs;

    final MerchantExchangeOrderHomeActivity activity;

    public MerchantExchangeOrderPagerAdapter(MerchantExchangeOrderHomeActivity activity, FragmentManager fm,
                                             List<Class<? extends Fragment>> fragmentClasses, Map<Integer, Map<String, T>> fragmentArgs) {
        super(fm);
        this.activity = activity;
        this.fragmentClasses = fragmentClasses;
        this.fragmentArgs = fragmentArgs;
    }

    @Override
    public int getCount() {
        // The page count follows the class list, so fragmentArgs does not need an entry for every
        // page.
        return fragmentClasses.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment takes priority. fragmentArgs may be null, and a position with no entry
        // yields null args.
        Fragment fragment = activity.fragmentsByTab.get(position);
        if (fragment == null) {
            fragment = activity.createFragment(position, fragmentClasses.get(position),
                    fragmentArgs == null ? null : fragmentArgs.get(position));
        }
        return fragment;
    }
}
