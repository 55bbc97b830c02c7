/*
 * Lists search words from a caller-owned list. Each row can show a delete icon whose
 * RemoveClickListener edits that same list and reports removals to removeListener.
 */
package com.fendenix.advert.watch.searchmerchant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.util.List;

// Search item adapter
public class SearchItemAdapter extends BaseAdapter {
    /**
     * Package-visible so RemoveClickListener can read and remove entries. The list object belongs
     * to the caller, so removals show up in the caller's list too.
     */
    List<SearchItemBean> items;
    private Context context;
    private boolean showDelete = true;
    OnItemRemovedListener removeListener = null;

    /**
     * Constructor
     * @param items search items
     * @param showDelete whether show delete button for a item
     */
    public SearchItemAdapter(Context context, List<SearchItemBean> items, boolean showDelete) {
        this.context = context;
        this.items = items;
        this.showDelete = showDelete;
    }

    public void setRemoveListener(OnItemRemovedListener l) {
        removeListener = l;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean; callers read the bean from their own list by
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemViewHolder vh;

        // A new row caches its two views in a holder stored as the view's tag, and the holder is
        // reused when the row is recycled.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mk, null);
            vh = new SearchItemViewHolder(this);
            vh.title = (TextView) convertView.findViewById(R.id.b0b);
            vh.deleteIcon = (ImageView) convertView.findViewById(R.id.b0c);
            convertView.setTag(vh);
        } else {
            vh = (SearchItemViewHolder) convertView.getTag();
        }

        if (showDelete) {
            vh.deleteIcon.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind, so a recycled row deletes its current
            // position rather than the one it first showed.
            vh.deleteIcon.setOnClickListener(new RemoveClickListener(this, position));
        }

        vh.title.setText(items.get(position).Name);
        return convertView;
    }
}
