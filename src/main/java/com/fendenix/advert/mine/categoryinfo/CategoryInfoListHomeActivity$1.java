package com.fendenix.advert.mine.categoryinfo;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class CategoryInfoListHomeActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener{
	final CategoryInfoListHomeActivity activity;
	CategoryInfoListHomeActivity$1(CategoryInfoListHomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		// Runs once, removing itself first. The three badges receive the same LayoutParams
		// instance, so the cast needs a RelativeLayout parent.
		activity.mTvPublishDraftBoxCount.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)activity.mTvPublishDraftBoxCount.getLayoutParams();
		activity.mTvAlreadyPubishCount.setLayoutParams(layout);
		activity.mTvPublishEndCount.setLayoutParams(layout);
		activity.mTvPublishForceEndCount.setLayoutParams(layout);
	}
}
