/*
 * Adapter for a grid of square number cells; each cell is a new TextView, itemSize pixels on a
 * side, labelled from a NumberItem. A parallel list of Boolean states, all true at construction,
 * decides each cell's background and text color. select, deselect and selectAll change those
 * states and ask the grid to redraw.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;

public class NumberGridAdapter extends BaseAdapter {
    private ArrayList<NumberItem> items;
    private Context context;
    private int itemSize = 0;
    /**
     * Holds one entry per item present at construction, index-aligned with items; getView reads it
     * at every position, so items must not grow afterwards.
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();

    public NumberGridAdapter(ArrayList<NumberItem> items, Context context, int itemSize) {
        this.items = items;
        this.context = context;
        this.itemSize = itemSize;
        // With null items the state list stays empty and getCount returns 0.
        checkedStates.clear();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                checkedStates.add(true);
            }
        }
    }

    public void selectAll() {
        if (checkedStates != null) {
            for (int i = 0; i < checkedStates.size(); i++)
                checkedStates.set(i, true);
            notifyDataSetChanged();
        }
    }

    public void select(int position) {
        // Positions at or past the end are ignored, but the redraw request below is still sent.
        if (position < checkedStates.size()) {
            checkedStates.set(position, true);

        }
        notifyDataSetChanged();
    }

    public void deselect(int position) {
        if (position < checkedStates.size()) {
            checkedStates.set(position, false);

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // getView is not called while items is null, because getCount is then 0.
        return items == null ? "" : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView contentTextView = new TextView(context);
        contentTextView.setBackgroundColor(ResourceUtil.getColor(R.color.b));
        contentTextView.setGravity(Gravity.CENTER);
        // Width and height both take itemSize, in pixels, which keeps the cells square.
        contentTextView.setWidth(itemSize);
        contentTextView.setHeight(itemSize);
        contentTextView.setText("" + ((NumberItem) getItem(position)).label);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.o0));
        // Checked cells get one background and text color and unchecked cells another; the
        // background resource replaces the color set above.
        if (checkedStates.get(position)) {
            contentTextView.setBackgroundResource(R.drawable.cb);
            contentTextView.setTextColor(ResourceUtil.getColor(R.color.x));
        } else {
            contentTextView.setBackgroundResource(R.drawable.ca);
            contentTextView.setTextColor(ResourceUtil.getColor(R.color.ch));
        }

        return contentTextView;
    }

}
