/*
 * Supplies rows with a label and an optional icon for an OptionDialog, taken from parallel label
 * and icon arrays. The compact flag picks one of two row layouts. In non-compact rows, a click on
 * the label is forwarded to the OptionDialog's onItemClick with the row position. Recycled rows
 * reuse the ImageTextHolder kept in their tag.
 */
package com.mz.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * 图文适配器。
 *
 */
public class ImageTextAdapter extends BaseAdapter {

    private String[] labels;
    /**
     * May be null or empty, which hides the icons; otherwise it needs an entry for every label
     * position.
     */
    private int[] icons;
    private LayoutInflater inflater;
    private boolean compact;
    OptionDialog itemClickListener;

    public ImageTextAdapter(Context context, OptionDialog holder, String[] labels, int[] icons, boolean compact) {
        this.labels = labels;
        this.icons = icons;
        this.inflater = LayoutInflater.from(context);
        this.compact = compact;
        this.itemClickListener = holder;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int i) {
        return labels[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup group) {
        ImageTextHolder holder;

        if (contentView == null) {
            if (compact) {
                contentView = inflater.inflate(R.layout.h0, null);
            } else {
                contentView = inflater.inflate(R.layout.h1, null);
            }
            holder = new ImageTextHolder(this);
            holder.icon = (ImageView) contentView.findViewById(R.id.ars);
            holder.label = (TextView) contentView.findViewById(R.id.art);

            // The listener is attached only once, at inflation, so it reads the position from the
            // label's tag instead of capturing it. The tag is refreshed on every bind.
            if (!compact) {
                holder.label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(null, null, (Integer) v.getTag(), 0);
                    }
                });
            }

            contentView.setTag(holder);
        } else {
            holder = (ImageTextHolder) contentView.getTag();
        }

        // Null when the inflated layout has no view with that id.
        if (holder.icon != null) {
            if (icons == null || icons.length == 0) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setImageResource(icons[position]);
                holder.icon.setVisibility(View.VISIBLE);
            }
        }
        holder.label.setText(labels[position]);
        holder.label.setTag(position);

        return contentView;
    }
}
