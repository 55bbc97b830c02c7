/*
 * Shows an adapter's items in a horizontally scrolling strip, putting them in groups of `columns`
 * (two by default). Each group is a view inflated from a layout, and the groups are added in order
 * to an inner LinearLayout. Calling setAdapter or onDataChanged throws away every item view and
 * builds them again from the adapter. A tap on an item passes that item's adapter position to the
 * select listener, and scroll changes go to scrollListener when it is set.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.pulltorefresh.PullScrollListener;
import com.fendenix.advert.R;

public class HorizontalSelectView extends HorizontalScrollView implements DataChangeObserver
{

	private BaseAdapter adapter;
	/**
	 * Width in pixels given to each item, worked out once in init from the screen width and
	 * visibleCount.
	 */
	private float itemWidth;

	private LinearLayout container;

	/**
	 * Number of adapter items in each group; it sets both the group count and the index each tap
	 * reports.
	 */
	int columns = 2;
	private int visibleCount = 4;

	private PullScrollListener scrollListener;

	OnTabSelectedListener selectListener;


	public HorizontalSelectView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public HorizontalSelectView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		// With the default visibleCount of 4, a 1080-pixel screen gives 270-pixel items, so about
		// four fit across the screen.
		this.itemWidth = ResourceUtil.getScreenWidth() / this.visibleCount;

		LayoutInflater.from(getContext()).inflate(R.layout.l7, this);
		this.container = (LinearLayout) this.findViewById(R.id.b91);
	}

	private void populateItems()
	{
		if (null != this.adapter)
		{
			// Clears the earlier build so that a data change does not add the items a second time.
			container.removeAllViews();

			// The same LayoutParams object is given to every item view, so all items have the same
			// width and fill the height.
			FrameLayout.LayoutParams itemParams = new android.widget.FrameLayout.LayoutParams((int) this.itemWidth, FrameLayout.LayoutParams.MATCH_PARENT);

			int count = this.adapter.getCount();

			// Works out the number of groups, rounding up. For example, 5 items in columns of 2
			// give 2 full groups plus 1, so 3 groups, and the last group holds one item.
			int rows = count / columns;
			if (count % columns != 0)
			{
				rows += 1;
			}

			for (int ii = 0; ii < rows; ii++)
			{
				// create a container for storing pair of items

				LinearLayout pairContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.l6, null);


				for (int jj = 0; jj < columns; jj++)
				{
					final int indexInAdapter = ii * columns + jj;
					// The last group may be short, so any slot past the adapter count is skipped.
					if (indexInAdapter < count)
					{
						View view = adapter.getView(indexInAdapter, null, this);

						view.setLayoutParams(itemParams);

						final int frontRow = ii;
						final int frontColumn = jj;

						view.setOnClickListener(new OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								if(null != selectListener){
									// frontRow * columns + frontColumn gives back indexInAdapter.
									// For example, row 1, column 1 with 2 columns is position 3.
									selectListener.onTabSelected(frontRow * columns + frontColumn);
								}
							}
						});

						pairContainer.addView(view);
					}
				}

				if(pairContainer.getChildCount() > 0){
					this.container.addView(pairContainer);	
				}
			}
		}
	}

	@Override
	public void onDataChanged()
	{
		this.populateItems();
	}

	public final void setAdapter(BaseAdapter adapter)
	{
		this.adapter = adapter;

		((OnDataChangedListener) this.adapter).setOnDataChangedListener(this);

		this.populateItems();
	}
	
	public final void setSelectListener(OnTabSelectedListener listener){
		this.selectListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);

		if (null != this.scrollListener)
		{
			this.scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

}
