/*
 * Adapts DropDownPopup's items list to its grid and highlights the cell at the popup's
 * selectedIndex. The count and labels are read from the popup's fields on each call, and recycled
 * cells reuse the GridItemHolder stored in their tag.
 */
package com.mz.platform.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

final class GridAdapter extends BaseAdapter {

    final DropDownPopup popup;
    private GridItemHolder holder;
    private int selected = 0;

    public GridAdapter(DropDownPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return popup.items.size();
    }

    @Override
    public Object getItem(int i) {
        return popup.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        // New cells are inflated and tagged with a holder; recycled cells get their holder back
        // from the tag.
        if (contentView == null) {
            contentView = LayoutInflater.from(popup.context).inflate(R.layout.gl, null);
            TextView label = (TextView) contentView.findViewById(R.id.apu);
            holder = new GridItemHolder();
            holder.label = label;
            contentView.setTag(holder);
        } else {
            holder = (GridItemHolder) contentView.getTag();
        }

        // Both branches set the background and the text colour, so a recycled cell never keeps an
        // earlier highlight.
        if (position == popup.selectedIndex) {
            holder.label.setBackgroundResource(R.drawable.b5);
            holder.label.setTextColor(ResourceUtil.getColorStateList(R.color.y));
        } else {
            holder.label.setBackgroundResource(R.drawable.b4);
            holder.label.setTextColor(ResourceUtil.getColorStateList(R.color.u));
        }
        //设置显示文本
        holder.label.setText(popup.items.get(position));
        return contentView;
    }

}
