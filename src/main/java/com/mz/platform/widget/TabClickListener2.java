/*
 * Click handler bound to one tab position. It reports that position to the tab view's listener
 * first, then makes it the current tab.
 */
package com.mz.platform.widget;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {

	private int position;
	final DynamicTabView tabView;

	public TabClickListener2(DynamicTabView dynamicTabView, int sequence) {
		tabView = dynamicTabView;
		position = sequence;
	}

	@Override
	public void onClick(View v) {
		if (tabView.tabSelectedListener!=null){
			tabView.tabSelectedListener.onPositionChanged(position);
		}
		tabView.setCurrentTab(position);
	}

}
