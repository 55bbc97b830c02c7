package com.fendenix.advert.mine.categoryinfo;

import android.view.View;
import android.widget.Button;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**
 * Empty-state handler. It reads and writes the fragment's package-private views directly.
 */
class CategoryInfoListFragment$1 implements CategoryInfoCallback{
	final CategoryInfoListFragment fragment;
	CategoryInfoListFragment$1(CategoryInfoListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefreshStart()
	{
		// The published tab (0) also offers a publish button in the empty state. Every other tab
		// hides it.
		fragment.mListView.setVisibility(View.GONE);
		fragment.mLlNoDataLayout.setVisibility(View.VISIBLE);
		switch (fragment.listType){
			case 0:
				fragment.mTvNoDataTip.setText(ResourceUtil.getString(R.string.au1));
				fragment.mBtnNoDataPublish.setVisibility(Button.VISIBLE);
				break;
			default:
				fragment.mTvNoDataTip.setText(ResourceUtil.getString(R.string.au2));
				fragment.mBtnNoDataPublish.setVisibility(Button.INVISIBLE);
				break;
		}
	}

	@Override
	public void onDataLoaded()
	{
		fragment.mListView.setVisibility(View.VISIBLE);
		fragment.mLlNoDataLayout.setVisibility(View.INVISIBLE);
	}
}
