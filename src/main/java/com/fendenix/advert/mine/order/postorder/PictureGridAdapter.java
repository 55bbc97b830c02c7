/*
 * Feeds a grid of pictures. In editable mode it appends one blank PictureBean as an add slot while
 * the count is below maxCount. The adapter owns its list: setPictures and setPicturesWithMax clear
 * it, copy the given beans in, and then notify the view. getView draws the add slot with a fixed
 * background and every other item from its URL through the shared ImageLoader, and isShowAddButton
 * reports true when the slot was left out.
 */
package com.fendenix.advert.mine.order.postorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：图片列表适配器
 */
public class PictureGridAdapter extends BaseAdapter {

    /**
     * 最大可显示数量
     */
    private int maxCount;

    /**
     * 是否可编辑
     */
    private boolean editable;
    /**
     * 是否已达到最大数量（为 true 时不显示添加按钮）
     */
    private boolean showAddButton;

    private LayoutInflater inflater;

    private DisplayOptions displayOptions;
    private ImageLoader imageLoader;
    private List<PictureBean> pictures;

    public PictureGridAdapter(Context context, List<PictureBean> pictures, int maxCount, boolean editable){

        this.inflater = LayoutInflater.from(context);

        displayOptions = BitmapUtils.createOptionsForType(3006);

        imageLoader = ImageLoader.getInstance(context);
        this.maxCount = maxCount;
        this.editable = editable;
        // The list is created once and reused; later setPictures calls clear and refill it rather
        // than replace it.
        if(this.pictures == null) {
            this.pictures = new ArrayList<PictureBean>();
        }
        setPictures(pictures);
    }

    /**
     * Example with maxCount 3: two pictures give three items, the last a blank add slot, and
     * showAddButton is false. Three pictures give three items, no slot, and showAddButton true.
     * Null gives just the slot.
     */
    private void fillPictures(List<PictureBean> pictures) {

        // Clearing first also drops any add slot from a previous fill, so at most one slot is ever
        // present.
        this.pictures.clear();
        if(pictures != null) {
            this.pictures.addAll(pictures);
            //显示添加按钮，前提是总图片数小于最大数量
            if(this.maxCount > this.pictures.size()) {
                PictureBean pictureBean = new PictureBean();
                this.pictures.add(pictureBean);
                showAddButton = false;
            }else {
                //不显示添加按钮
                showAddButton = true;
            }
        }else {
            //添加默认按钮
            PictureBean pictureBean = new PictureBean();
            this.pictures.add(pictureBean);
            showAddButton = false;
        }
    }

    public void setPictures(List<PictureBean> pictures) {

        if(this.editable) {
            fillPictures(pictures);
        }else {
            // Read-only mode copies the beans with no add slot and leaves showAddButton as it was.
            this.pictures.clear();
            if(pictures != null) {
                this.pictures.addAll(pictures);
            }
        }
        notifyDataSetChanged();
    }

    public void setPicturesWithMax(List<PictureBean> pictures, int maxCount) {

        // maxCount must be stored before refilling, because fillPictures compares the picture
        // count against it.
        this.maxCount = maxCount;
        setPictures(pictures);
    }

    public boolean isShowAddButton() {
        return showAddButton;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PictureViewHolder holder;
        if(convertView == null) {
            holder = new PictureViewHolder(this);
            convertView = inflater.inflate(R.layout.le, null);
            holder.pictureView = (RoundedImageView) convertView.findViewById(R.id.agd);
            convertView.setTag(holder);
        }else {
            holder = (PictureViewHolder) convertView.getTag();
        }

        // This runs on each bind, including the add slot, before the view is set up for its new
        // position.
        imageLoader.cancelDisplayTask(holder.pictureView);
        //显示本地添加按钮：可编辑&&未达到最大数量&&当前位置是最后一个
        if(editable && !showAddButton && position == pictures.size() - 1){
            //显示默认图标
            holder.pictureView.setBackgroundResource(R.drawable.dm);
            // Clears any image a recycled view still shows, so only the add background appears.
            holder.pictureView.setImageDrawable(null);

        }else {

            //有 PictureUrl 时用它作为显示地址
            if(!TextUtils.isEmpty(pictures.get(position).PictureUrl)){
                // This writes into the bean itself. The list holds the same bean objects the
                // caller passed, so the caller's PicUrl changes too.
                pictures.get(position).PicUrl = pictures.get(position).PictureUrl;
            }

            imageLoader.displayImage(pictures.get(position).PicUrl, holder.pictureView, displayOptions);

        }

        return convertView;
    }

}
