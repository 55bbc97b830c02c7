/*
 * List adapter that shows label names from a keyword search. loadLabels sends the search, and
 * LoadLabelsCallback writes the parsed list into labels and refreshes; setLabels lets callers
 * supply a list directly. getView recycles row views and keeps each row's holder in the view tag.
 */
package com.fendenix.advert.watch.circle.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.widget.label.LabelInfoBean;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.circle.CircleApi;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseAdapter {

    Context context;
    List<LabelInfoBean> labels;

    /**
     * Row cap: with 40 labels getCount reports 15, so only the first 15 are shown.
     */
    private final int maxCount = 15;

    public LabelAdapter(Context context, ListView listView) {
        this.context = context;
        this.labels = new ArrayList<LabelInfoBean>();
    }

    private LabelViewHolder createViewHolder(View convertView) {
        LabelViewHolder holder = new LabelViewHolder(this);

        holder.labelView = (TextView) convertView.findViewById(R.id.b1c);

        return holder;
    }

    private void bindLabel(LabelViewHolder viewHolder, int position) {
        LabelInfoBean labelInfo = labels.get(position);
        viewHolder.labelView.setText(labelInfo.LabelName);
    }

    /**
     * Results arrive asynchronously, and until then the current labels stay on screen.
     */
    void loadLabels(String key) {
        CircleApi.searchByKeyword(context, key, new LoadLabelsCallback(this, context, key));
    }

    public void setLabels(List<LabelInfoBean> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return labels == null ? 0 : Math.min(labels.size(), maxCount);
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder viewHolder = null;

        // Only a new row is inflated and given a holder. A recycled row reuses the holder stored
        // in its tag, so the view lookup runs once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.j2, null);

            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LabelViewHolder) convertView.getTag();
        }

        bindLabel(viewHolder, position);

        return convertView;
    }
}
