/*
 * Reacts to a load signal by setting the fragment's hidden flag and hiding its floating word view.
 */
package com.fendenix.advert.watch.ranklist;

import android.view.View;

public class FragmentDataLoadListener implements DataLoadListener{
	final RanklistFragment fragment;
	public FragmentDataLoadListener(RanklistFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onDataLoaded() {
		fragment.isFloatWordHidden = true;
		// The view may not exist yet, so then only the flag is set.
		if(fragment.floatWordView!=null)
			fragment.floatWordView.setVisibility(View.GONE);
	}
	
}
