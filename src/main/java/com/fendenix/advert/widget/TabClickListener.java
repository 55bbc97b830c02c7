package com.fendenix.advert.widget;

import android.view.View;

/**
 * Click on one tab of a DynamicTabView: selects it and tells the tab listener.
 */
class TabClickListener implements View.OnClickListener {

    private final DynamicTabView tabView;
    private final int index;

    TabClickListener(DynamicTabView tabView, int index) {
        this.tabView = tabView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        tabView.setSelectedIndex(index);
        if (tabView.tabListener != null)
            tabView.tabListener.onTabSelected(index);
    }
}
