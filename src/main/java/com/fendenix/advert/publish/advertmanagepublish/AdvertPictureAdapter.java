/*
 * Supplies picture cells for an adapter-backed view from a list of PictureBean. The constructor
 * copies the given pictures and, when there are fewer than the maximum, appends one empty
 * PictureBean as a trailing add slot; the full flag records whether that slot was left out, and
 * isFull exposes it. getView reuses cells through a PictureViewHolder kept in the view tag and
 * shows either the primary or the secondary image view, depending on useSecondImage. The trailing
 * slot gets a fixed drawable, and every other position loads its PictureUrl through ImageLoader.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class AdvertPictureAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owns a copy of the caller's pictures, plus the placeholder when one was appended, so
     * getCount includes that extra slot.
     */
    private List<PictureBean> pictures = new ArrayList<PictureBean>();
    /**
     * True when the given list already reached maxPicturesCount, meaning no placeholder was
     * appended.
     */
    private boolean full;
    private boolean addEnabled = true;
    /**
     * Chooses which of the two image views in each cell is shown and filled; it is set only in the
     * constructor.
     */
    private boolean useSecondImage;

    public AdvertPictureAdapter(Context context, List<PictureBean> pictures, int maxPicturesCount, boolean useSecondImage) {
        this.context = context;

        this.pictures.clear();
        this.useSecondImage = useSecondImage;

        if (pictures != null) {
            this.pictures.addAll(pictures);
            // Example: with max 9 and 3 pictures the adapter holds 4 items, the last a
            // placeholder; with 9 pictures it holds 9 and is full.
            if (maxPicturesCount > pictures.size()) {
                this.pictures.add(new PictureBean());
                full = false;
            } else {
                full = true;
            }
        } else {
            // A null list still yields one placeholder cell, so the add slot is always offered.
            this.pictures.add(new PictureBean());
            full = false;
        }
    }

    public boolean isFull() {
        return full;
    }

    public int getCount() {
        return pictures.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PictureViewHolder holder = null;

        // Inflates and looks up views only when there is no recycled cell. Visibility is set once
        // here, which holds because useSecondImage never changes after construction.
        if (convertView == null) {
            holder = new PictureViewHolder();

            convertView = inflater.inflate(R.layout.i9, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ayn);
            holder.primaryImage = (RoundedImageView) convertView.findViewById(R.id.ayo);
            holder.secondaryImage = (RoundedImageView) convertView.findViewById(R.id.ayp);

            if (useSecondImage) {
                holder.primaryImage.setVisibility(View.GONE);
                holder.secondaryImage.setVisibility(View.VISIBLE);
            } else {
                holder.primaryImage.setVisibility(View.VISIBLE);
                holder.secondaryImage.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }

        // Only the last position of a non-full list is the add slot. For example, with 3 pictures
        // and max 9, position 3 gets the drawable and positions 0 to 2 load URLs.
        if (addEnabled && !full && position == (pictures.size() - 1)) {
            if (useSecondImage) {
                holder.secondaryImage.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.k));
            } else {
                holder.primaryImage.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.j));
            }
        } else {
            // A real picture loads its own URL into whichever image view is active, each view
            // using its own display options.
            if (useSecondImage) {
                ImageLoader.getInstance(context).display(pictures.get(position).PictureUrl, holder.secondaryImage, BitmapUtils.createOptionsForType(3006));
            } else {
                ImageLoader.getInstance(context).display(pictures.get(position).PictureUrl, holder.primaryImage, BitmapUtils.createOptionsForType(3005));
            }
        }

        return convertView;
    }
}
