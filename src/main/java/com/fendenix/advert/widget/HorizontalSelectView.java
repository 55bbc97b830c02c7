/*
 * Horizontal scroll view that lays adapter items out in groups of itemsPerPage, each item one
 * visibleCount-th of the screen width. fillItems rebuilds every group from the adapter into the
 * inflated content layout. setAdapter gives this view to the adapter as a Refreshable, so
 * refresh() can rebuild. Each item's click listener gets its place in the group, its group index
 * and the group count.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fendenix.advert.R;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.widget.pulltorefresh.ScrollChangeListener;

/**
 * 横向滚动选择控件
 * itemsPerPage 每列项数
 * visibleCount 一屏可见列数
 */
public class HorizontalSelectView extends HorizontalScrollView implements Refreshable {
	private ScrollChangeListener scrollListener;
    private BaseAdapter adapter;
    private float itemWidth;
    private int itemsPerPage = 2;
    private int visibleCount = 4;

    private LinearLayout contentLayout;

    ItemSelectListener itemListener;

    public HorizontalSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HorizontalSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Width per item: a 1080 px screen with visibleCount 4 gives 270 px.
        itemWidth = ResourceUtil.getScreenWidth() / visibleCount;

        LayoutInflater.from(getContext()).inflate(R.layout.layout_horizontalview, this);

        contentLayout = (LinearLayout) findViewById(R.id.view_content);
    }

    private void fillItems() {
        if (adapter != null) {
            // All old groups are removed first, so each call rebuilds from scratch.
            contentLayout.removeAllViews();

            LinearLayout horizontalLayout;
            // One LayoutParams object is shared by every item view built in this pass.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) itemWidth, FrameLayout.LayoutParams.MATCH_PARENT);

            int count = adapter.getCount();
            int remain = count % itemsPerPage;
            // Groups round up: 5 items at 2 per group give 3 groups, the last holding one item.
            int pageCount = count / itemsPerPage + (remain == 0 ? 0 : 1);

            for (int i = 0; i < pageCount; i++) {

                horizontalLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_horizontal_item, null);

                for (int j = 0; j < itemsPerPage; j++) {
                    //计算当前索引
                    int index = i * itemsPerPage + j;
                    if (index < count) {
                        //添加到布局中
                        View view = adapter.getView(index, null, this);
                        view.setLayoutParams(layoutParams);
                        // The flat adapter index is i * itemsPerPage + j, so the listener can
                        // derive it from the group index and slot it receives.
                        view.setOnClickListener(new ItemPageClickListener(this, j, pageCount, i));

                        horizontalLayout.addView(view);
                    }
                }

                // A group with no items is not added.
                if (horizontalLayout.getChildCount() > 0)
                    contentLayout.addView(horizontalLayout);
            }
        }
    }

    @Override
    public void refresh() {
        fillItems();
    }

    public final void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        ((PagedAdapterHost) this.adapter).setRefreshable(this);
        fillItems();
    }

    public final void setItemListener(ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	super.onScrollChanged(l, t, oldl, oldt);
    	if (scrollListener != null)
    		scrollListener.onScrollChanged(l, t, oldl, oldt);
    }
}
