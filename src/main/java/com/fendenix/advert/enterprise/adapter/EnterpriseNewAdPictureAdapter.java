/*
 * Shows the pictures chosen for a new ad and ends the list with an add tile while fewer than
 * maxNumber pictures are present. The constructor copies the given list and, when room remains,
 * appends a placeholder bean with Description "TEMP". isMax records whether that placeholder was
 * left out. getView draws the last position as the add tile when isMax is false and loads each
 * other position's PictureUrl. Layouts and add icons depend on whether the context is an
 * AccuracyDirectNewAdActivity.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AccuracyDirectNewAdActivity;
import com.fendenix.bean.PictureBean;
import com.fendenix.utils.bitmap.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建广告图片列表适配器，未满上限时末尾追加一个添加按钮
 */

public class EnterpriseNewAdPictureAdapter extends BaseAdapter {

    /**
     * Holds the caller's pictures plus, when not full, one trailing placeholder; getCount includes
     * that placeholder.
     */
    private List<PictureBean> mPicList = new ArrayList<PictureBean>();

    private Context mContext;

    /**
     * True when picList held at least maxNumber items, so no add tile exists. Exposed through
     * getMax.
     */
    private boolean isMax;

    public EnterpriseNewAdPictureAdapter(Context context, List<PictureBean> picList, int maxNumber) {
        mContext = context;
        mPicList.clear();
        if (picList != null) {
            mPicList.addAll(picList);
            // Example: maxNumber 3 with 2 pictures gives 3 items, the last being the add tile.
            // With 3 pictures it gives 3 items and isMax true.
            if (maxNumber > picList.size()) {
                PictureBean bean = new PictureBean();
                bean.Description = "TEMP";
                mPicList.add(bean);
                isMax = false;
            } else {
                isMax = true;
            }
        } else {
            // A null list is treated as empty, so only the add tile is shown.
            PictureBean bean = new PictureBean();
            bean.Description = "TEMP";
            mPicList.add(bean);
            isMax = false;
        }
    }

    @Override
    public int getCount() {
        return mPicList.size();
    }

    public boolean getMax() {
        return isMax;
    }

    @Override
    public Object getItem(int position) {
        return mPicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new Holder();
            // The layout is chosen only when a view is first created. This is enough because the
            // context, and so the choice, is the same for every row.
            if (mContext instanceof AccuracyDirectNewAdActivity) {
                convertView = layoutInflater.inflate(R.layout.accuracy_direct_new_ad_pic_item, null);
            } else {
                convertView = layoutInflater.inflate(R.layout.enterprise_new_ad_pic_item, null);
            }
            holder.imageView = (ImageView) convertView.findViewById(R.id.pic_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Only the last position can be the add tile, and only while isMax is false. It is drawn
        // as a background resource, not loaded from a URL.
        if (!isMax && position == (mPicList.size() - 1)) {
            if (mContext instanceof AccuracyDirectNewAdActivity) {
                holder.imageView.setBackgroundResource(R.drawable.add_horizontal);
            } else {
                holder.imageView.setBackgroundResource(R.drawable.icon_new_ad);
            }
        } else {
            BitmapUtil.getInstance().download(mPicList.get(position).PictureUrl,
                    holder.imageView);
        }
        return convertView;
    }

    class Holder {
        ImageView imageView;
    }
}
