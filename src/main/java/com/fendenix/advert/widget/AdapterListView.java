/*
 * ListView that reports the full height of all its rows instead of scrolling them, so it can be
 * nested in a ScrollView; only the height measurement differs from ListView.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容展开的ListView
 *
 */
public class AdapterListView extends ListView {

	public AdapterListView(Context context)
	{
		super(context);
	}

	public AdapterListView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}

	public AdapterListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	/**
	 * 以最大可用高度测量，展开全部内容，便于嵌套在ScrollView中
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		// AT_MOST with the largest size a MeasureSpec can hold replaces the parent's height limit,
		// so every row is measured and counted.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec); 
	} 
	
}
