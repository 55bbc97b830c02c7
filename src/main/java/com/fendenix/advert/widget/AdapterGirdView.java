/*
 * GridView that reports the full height of all its rows, so it can sit inside a ScrollView without
 * scrolling on its own; only the height measurement is changed.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的GridView
 *
 */
public class AdapterGirdView extends GridView {

    public AdapterGirdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdapterGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 以最大可用高度测量，展开全部内容，便于嵌套在ScrollView中
     */
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, so AT_MOST with it
		// lets the grid size itself to every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	} 	
}
