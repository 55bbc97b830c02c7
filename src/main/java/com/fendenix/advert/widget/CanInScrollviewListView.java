/*
 * Vertical LinearLayout that inflates every row of an ObservableBaseAdapter at once, so a list can
 * sit inside a ScrollView. setAdapter registers this view as the adapter's observer. On each data
 * change, all children are dropped and rebuilt from getView, with optional dividers between rows.
 * Divider and spacing settings are read only while rows are built, so they take effect at the next
 * setAdapter or onDataChanged.
 */
package com.fendenix.advert.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendenix.advert.R;
import com.mz.platform.widget.DataChangeObserver;
import com.mz.platform.widget.ObservableBaseAdapter;
import com.mz.platform.widget.ObserverHolder;

/**
 * 可以在ScrollView中使用的LinearLayout子类
 */
public class CanInScrollviewListView extends LinearLayout implements DataChangeObserver {
    private BaseAdapter adapter;
    private boolean showDivider;

    private String dividerColor;
    private int dividerHeight;
    private int dividerWidth;

    private int dividerLeftMargin;
    private int dividerRightMargin;

    private int itemSpacing;
    private int itemSideSpacing;
    private boolean expanded;

    public CanInScrollviewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are set only when no children exist yet: a one-dimension-high divider at full
        // width with no side margins.
        if (getChildCount() <= 0) {
            dividerColor = "#cccccc";
            dividerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.px1);
            dividerWidth = LinearLayout.LayoutParams.MATCH_PARENT;
            dividerLeftMargin = 0;
            dividerRightMargin = 0;

            setOrientation(LinearLayout.VERTICAL);
        }
    }

    @TargetApi(11)
    public CanInScrollviewListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getChildCount() <= 0) {
            dividerColor = "#cccccc";
            dividerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.px1);
            dividerWidth = LinearLayout.LayoutParams.MATCH_PARENT;
            dividerLeftMargin = 0;
            dividerRightMargin = 0;

            setOrientation(LinearLayout.VERTICAL);
        }
    }

    private View createDivider() {
        ImageView img = new ImageView(getContext());
        // dividerColor must be a string Color.parseColor accepts, or this throws
        // IllegalArgumentException.
        img.setBackgroundColor(Color.parseColor(dividerColor));
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
        lpView.leftMargin = dividerLeftMargin;
        lpView.rightMargin = dividerRightMargin;
        img.setLayoutParams(lpView);

        return img;
    }

    private void addItems() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convertView is always passed, so every rebuild creates fresh row views.
                View view = adapter.getView(i, null, this);
                if (view != null) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The first row gets no top margin, so itemSpacing only separates rows.
                    lp.topMargin = i > 0 ? itemSpacing : 0;
                    lp.leftMargin = lp.rightMargin = itemSideSpacing;
                    addView(view, lp);

                    // Dividers go between rows only: three rows give row, divider, row, divider,
                    // row. A null row view adds neither a row nor a divider.
                    if (showDivider && i != adapter.getCount() - 1) {
                        addView(createDivider());
                    }
                }
            }
        }
    }

    /**
     * 可以设置分割线的左右边距
     */
    public CanInScrollviewListView setDividerMargins(int leftMargin, int rightMargin) {
        // Like the other setters, this touches no existing divider; it affects rows built later.
        dividerLeftMargin = leftMargin;
        dividerRightMargin = rightMargin;

        return this;
    }

    public CanInScrollviewListView setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    /**
     * Space between rows, and on both sides of each row; set before setAdapter.
     */
    public CanInScrollviewListView setItemSpacing(int vertical, int horizontal) {
        itemSpacing = vertical;
        itemSideSpacing = horizontal;
        return this;
    }

    /**
     * Expanded, the view is as tall as all its rows even where its parent offers less height.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED height lets the LinearLayout take the sum of its children's heights rather
        // than the parent's limit.
        super.onMeasure(widthMeasureSpec, expanded ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : heightMeasureSpec);
    }

    @Override
    public void onDataChanged() {
        // Called by the adapter as observer; a full rebuild means scroll-independent state kept in
        // row views is lost.
        removeAllViews();
        addItems();
    }

    public void setAdapter(ObservableBaseAdapter adapter) {
        this.adapter = adapter;
        ((ObserverHolder) this.adapter).setObserver(this);
        removeAllViews();
        addItems();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
