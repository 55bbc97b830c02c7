/*
 * Feeds a set of picture cells that ends with an add-picture cell while there is room for more.
 * The constructor and every setter go through updateList, which copies the given list, appends an
 * empty PictureBean as the add cell when there is room, and sets limitReached; the setters then
 * redraw. getView treats the last position as the add cell only while limitReached is false, loads
 * other cells through the shared ImageLoader and marks the cell at selectedPosition. The style
 * given at construction fixes cell size, image options and the add-cell drawable.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PictureBean> pictures;
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;
    private int addButtonRes;
    /**
     * True when the list filled maxCount so no add cell was appended; it tells getView and callers
     * whether the last item is a real picture.
     */
    private boolean limitReached;
    private int maxCount;
    /**
     * Not range-checked: -1, or a position past the real pictures, marks no cell.
     */
    private int selectedPosition;
    int itemWidth;
    int itemHeight;

    public PictureAdapter(Context context, List<PictureBean> pictures, int maxcount, int style, int selectedPosition) {
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance(context);
        maxCount = maxcount;
        this.selectedPosition = selectedPosition;
        applyStyle(style);
        updateList(pictures);
    }

    private void applyStyle(int style) {

        // Style 0 and any unknown style share the same size, options and add drawable; style 1
        // stretches cells to the parent's width.
        switch (style) {
            case 0:
                displayOptions = BitmapUtils.createOptionsForType(3006);
                itemWidth = ResourceUtil.getDimensionPixelOffset(R.dimen.mx);
                itemHeight = ResourceUtil.getDimensionPixelOffset(R.dimen.mz);
                addButtonRes = R.drawable.g;
                break;
            case 1:
                displayOptions = BitmapUtils.createOptionsForType(3053);
                itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                itemHeight = ResourceUtil.getDimensionPixelOffset(R.dimen.f8);
                addButtonRes = R.drawable.h;
                break;
            case 2:
                displayOptions = BitmapUtils.createOptionsForType(3029);
                itemWidth = ResourceUtil.getDimensionPixelOffset(R.dimen.e6);
                itemHeight = ResourceUtil.getDimensionPixelOffset(R.dimen.e6);
                addButtonRes = R.drawable.be;
                break;
            default:
                displayOptions = BitmapUtils.createOptionsForType(3006);
                itemWidth = ResourceUtil.getDimensionPixelOffset(R.dimen.mx);
                itemHeight = ResourceUtil.getDimensionPixelOffset(R.dimen.mz);
                addButtonRes = R.drawable.g;
                break;
        }
    }

    private void updateList(List<PictureBean> pictures) {
        // The adapter's own list is created once, then cleared and refilled, so the caller's list
        // object is not held.
        if (this.pictures == null) {
            this.pictures = new ArrayList<PictureBean>();
        } else {
            this.pictures.clear();
        }
        if (pictures != null) {
            this.pictures.addAll(pictures);
            // Room is left only while the real pictures number fewer than maxCount: with maxCount
            // 3, two pictures give three items with the add cell at index 2, while three pictures
            // give three items, no add cell and limitReached true.
            if (maxCount > this.pictures.size()) {
                PictureBean picture = new PictureBean();
                this.pictures.add(picture);
                limitReached = false;
            } else {
                limitReached = true;
            }
        } else {
            // A null list yields just the add cell, whatever maxCount is.
            PictureBean picture = new PictureBean();
            this.pictures.add(picture);
            limitReached = false;
        }
    }

    public int getSelectedPosition() {

        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setPictures(List<PictureBean> pictures) {
        updateList(pictures);
        notifyDataSetChanged();
    }

    /**
     * 设置图片集合并最大限制数量
     *
     * @param pictures 图片集合
     * @param maxcount 最多显示的图片数量
     */
    public void setPicturesWithLimit(List<PictureBean> pictures, int maxcount) {
        // The new limit is stored before setPictures so updateList measures the room against it.
        maxCount = maxcount;
        setPictures(pictures);
    }

    /**
     * 设置图片集合、最大限制数量和选中的索引
     *
     * @param pictures 图片集合
     * @param maxcount 最多显示的图片数量
     */
    public void setPicturesWithLimitAndSelection(List<PictureBean> pictures, int maxcount, int selectedIndex) {
        maxCount = maxcount;
        selectedPosition = selectedIndex;
        setPictures(pictures);
    }

    public boolean isLimitReached() {
        return limitReached;
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder holder;
        // A row view is inflated and looked up only when there is nothing to recycle; recycled
        // views carry their holder as the tag.
        if (convertView == null) {
            holder = new PictureViewHolder(this);
            convertView = inflater.inflate(R.layout.bj, null);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.d6);
            holder.selectedMark = (TextView) convertView.findViewById(R.id.pj);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }
        // Hidden first because a recycled view may still show the mark from another position.
        holder.selectedMark.setVisibility(View.GONE);
        // The cast assumes the image sits in a RelativeLayout in the inflated layout.
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        imageLayoutParams.width = itemWidth;
        imageLayoutParams.height = itemHeight;
        holder.image.setLayoutParams(imageLayoutParams);
        // Any load still running for this recycled image view is cancelled so an earlier
        // position's picture cannot land in it.
        imageLoader.cancelDisplayTask(holder.image);
        // Example: with limitReached false and four items, position 3 is the add cell, drawn as a
        // background with no image.
        if (!limitReached && position == pictures.size() - 1) {
            holder.image.setBackgroundResource(addButtonRes);
            holder.image.setImageDrawable(null);
        } else {
            // Real pictures clear the background an add cell may have left in a recycled view;
            // setBackground exists only from API level 16, so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                holder.image.setBackground(null);
            } else {
                holder.image.setBackgroundDrawable(null);
            }

            imageLoader.displayImage( pictures.get(position).PictureUrl, holder.image, displayOptions, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            if (position == selectedPosition) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
