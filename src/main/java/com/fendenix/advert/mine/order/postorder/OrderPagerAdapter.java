/*
 * Supplies the order pager's pages from a list of fragment classes, one page per class. getItem
 * first reuses a fragment that the owning MyPostOrderFragment already keeps in fragmentMap for
 * that position. Otherwise it asks the owner to create one from the class and that position's
 * argument map.
 */
package com.fendenix.advert.mine.order.postorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Map;

/**
 * 类描述：邮购PagerAdapter
 */
class OrderPagerAdapter<T> extends FragmentPagerAdapter {

    final MyPostOrderFragment owner;
    List<Class<? extends Fragment>> fragmentClasses;
    Map<Integer, Map<String, T>> argsMap;

    public OrderPagerAdapter(MyPostOrderFragment owner, FragmentManager manager, List<Class<? extends Fragment>> fragmentClasses, Map<Integer, Map<String, T>> argsMap) {
        super(manager);
        this.owner = owner;
        this.fragmentClasses = fragmentClasses;
        this.argsMap = argsMap;
    }

    @Override
    public int getCount() {
        return fragmentClasses.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = owner.fragmentMap.get(position);
        if (fragment != null) {
            return fragment;
        }
        // Both a null argsMap and a position missing from the map pass null args to
        // createFragment.
        return owner.createFragment(position, fragmentClasses.get(position), argsMap == null ? null
                : argsMap.get(position));
    }

}
