/*
 * Flow layout that places children left to right and wraps to a new row when the next child, with
 * its horizontal margins, would pass the width. onMeasure sums row widths and heights to size the
 * layout. onLayout splits the children into rows and rowHeights again, then places each child at
 * its margins, offset by the running left and by the summed heights of the rows above. Both passes
 * follow a line limit and a child-count limit set through setMaxLines and setMaxCount, where a
 * value of zero or less (default -1) means no limit. Children must carry MarginLayoutParams, which
 * the generateLayoutParams overrides supply.
 */
package com.mz.platform.widget.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>
 * FileName : FlowBaseLayout.java
 * </p>
 * <P>
 * Function : 标签布局基类
 * </p>
 */
public class FlowBaseLayout extends ViewGroup {

    /**
     * Rebuilt on every onLayout: each inner list holds the children of one row in child order, and
     * rowHeights holds the matching row height, which is the tallest child plus its vertical
     * margins.
     */
    protected List<List<View>> rows = new ArrayList<List<View>>();
    protected List<Integer> rowHeights = new ArrayList<Integer>();
    /**
     * A limit takes effect only when it is positive; the default -1 leaves the layout unbounded.
     */
    private int maxLines = -1;
    private int maxCount = -1;
    private int maxColumns = -1;

    public FlowBaseLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Matches only on equality; onLayout and onMeasure call it right after incrementing their row
     * counter, so maxLines = 2 stops at the second wrap and keeps two rows.
     */
    private boolean isLineLimitReached(final int line) {
        if (maxLines > 0 && maxLines == line) {
            return true;
        }
        return false;
    }

    /**
     * True once count reaches maxCount; onLayout checks it after adding each child, so the child
     * that reaches the limit is still placed.
     */
    private boolean isCountLimitReached(final int count) {
        if (maxCount > 0 && maxCount <= count) {
            return true;
        }
        return false;
    }

    /**
     * 设置最大行数
     * 
     * @param lines 行数
     */
    public void setMaxLines(final int lines) {
        this.maxLines = lines;
    }

    /**
     * 设置最大子控件数
     * 
     * @param count 子控件数
     */
    public void setMaxCount(final int count) {
        this.maxCount = count;
    }

    /** {@inheritDoc} */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get MarginLayoutParams, so the casts in onMeasure and
        // onLayout succeed.
        return new MarginLayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }

    /** {@inheritDoc} */
    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        // Reads the margin attributes from XML so that children inflated into this layout carry
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /** {@inheritDoc} */
    @Override
    protected LayoutParams generateLayoutParams(final LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /** {@inheritDoc} */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Cleared so that the lists reflect only this pass; below, each list grows by one entry
        // per row.
        rows.clear();
        rowHeights.clear();

        // Wrapping uses the full view width, with no allowance for this layout's padding.
        int width = getWidth();

        int lineHeight = 0;
        int lineWidth = 0;

        List<View> lineViews = new ArrayList<View>();
        int cc = getChildCount();
        int currentLine = 0;
        int childCount = 0;
        int columns = 0;
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // if it can't drawing on a same line , skip to next line
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width
                    || (maxColumns > 0 && columns >= maxColumns)) {
                // A wrap closes the current row. With a width of 100 and children 60 and 50 wide
                // (no margins), 60+50 > 100, so row 0 holds the first child and the second child
                // starts row 1. A first child wider than the view also wraps, which leaves an
                // empty row 0 of height 0.
                columns = 0;
                currentLine++;
                // The break skips the child that caused the wrap; the row just closed has not been
                // stored yet, and the add after the loop stores it.
                if (isLineLimitReached(currentLine)) {
                    break;
                }
                rowHeights.add(lineHeight);
                rows.add(lineViews);
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            // Row height is the tallest child in the row, counting vertical margins.
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);

            childCount++;
            if (maxColumns > 0) {
                columns++;
            }
            // Stops after the child that reaches maxCount, so later children get no layout call in
            // this pass.
            if (isCountLimitReached(childCount)) {
                break;
            }
        }
        // Stores the last row, which the loop never closes; with no children this adds one empty
        // row of height 0.
        rowHeights.add(lineHeight);
        rows.add(lineViews);

        int left = 0;
        int top = 0;

        int lineNum = rows.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);

            int cCount = lineViews.size();
            left = 0;
            for (int j = 0; j < cCount; j++) {
                View child = lineViews.get(j);
                // GONE children stay in rows but are skipped here: they get no layout call and
                // left does not advance for them.
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();

                // Children align to the top of their row plus their own top margin; a shorter
                // child leaves a gap below it rather than being centred.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }

            // Rows stack by their stored heights; children cut off by a limit keep whatever bounds
            // they had before.
            top += lineHeight;
        }

    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The size set by super is only provisional; setMeasuredDimension below replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int cc = getChildCount();

        int childWidth;
        int childHeight;

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        // 获取每个子控件的宽与高

        int count = 0;
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
            childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example with sizeWidth 100 and children 60×20 and 50×30, no margins: child 0 fits
            // (lineWidth 60, lineHeight 20). Child 1 gives 110 > 100, so width becomes 60 and
            // height 20. Because it is the last child, its 30 is added, for 60×50 unless a spec is
            // EXACTLY.
            if (lineWidth + childWidth > sizeWidth) {
                // start a new line
                width = Math.max(width, Math.max(lineWidth, childWidth));
                height += lineHeight;
                count++;
                if (isLineLimitReached(count)) {
                    break;
                }
            } else {
                // draw on same line
                childHeight = Math.max(lineHeight, childHeight);
                childWidth += lineWidth;
            }
            // Only the last child adds the final row's height; every other row's height is added
            // when the next row starts.
            if (i == cc - 1) {
                width = Math.max(width, childWidth);
                height += childHeight;
            }
            // With a positive maxCount smaller than the child count, measuring stops at child
            // maxCount-1 and closes that row the same way; -1 never matches.
            if (i == maxCount - 1 && maxCount < cc) {
                width = Math.max(width, childWidth);
                height += childHeight;
                break;
            }
            lineHeight = childHeight;
            lineWidth = childWidth;
        }
        // set own measured size
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width, modeHeight == MeasureSpec.EXACTLY
                ? sizeHeight : height);

    }
}
