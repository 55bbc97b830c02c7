package com.fendenix.advert.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swipes on UserFragment's select bar snap it to one end: a swipe to the right shows the first
 * page (state 100), a swipe to the left the last one (state 101).
 */
class SelectTouchListener implements View.OnTouchListener
{
	final UserFragment fragment;
	private float touchStartX;

	SelectTouchListener(UserFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		float x = event.getX();
		if (touchStartX == 0)
		{
			touchStartX = x;
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			final boolean toStart = x > touchStartX;
			fragment.mUserSelect.post(new Runnable()
			{
				@Override
				public void run()
				{
					fragment.mUserSelect.smoothScrollTo(toStart ? fragment.mUserSelect.getLeft()
							: fragment.mUserSelect.getRight(), fragment.mUserSelect.getBottom());
				}
			});
			if (fragment.selectBarAdapter != null)
			{
				fragment.selectBarAdapter.setMoreState(toStart ? 100 : 101);
			}
			touchStartX = 0;
		}
		return false;
	}
}
