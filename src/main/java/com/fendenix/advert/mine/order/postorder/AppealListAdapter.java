/*
 * Renders a list of appeal records as rows, each showing the content, a status label chosen by the
 * From field, a reformatted time and an optional grid of picture thumbnails. getView reuses rows
 * through a holder kept in the view tag and builds a fresh PictureGridAdapter for each row that
 * has pictures. A tap on a thumbnail goes to showImages, which collects the picture URLs and opens
 * ImageViewActivity at the tapped index. The context given to the constructor is cast to
 * BaseActivity and is used both to inflate rows and to start the viewer.
 */
package com.fendenix.advert.mine.order.postorder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉信息
 */
public class AppealListAdapter extends BaseAdapter {

    private List<MyMailOrderAppealBean> appeals;
    private BaseActivity activity;


    public AppealListAdapter(Context context, List<MyMailOrderAppealBean> list) {
        // The context is cast to BaseActivity, so passing any other Context type throws
        // ClassCastException here.
        activity = (BaseActivity) context;
        appeals = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return (appeals != null ? appeals.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGridHolder holder = null;
        // Rows are inflated only when no recycled view is supplied; on reuse, the holder cached in
        // the tag saves repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.lk, null);
            holder = new OrderGridHolder(this);

            holder.titleView = (TextView) convertView.findViewById(R.id.b_q);
            holder.statusView = (TextView) convertView.findViewById(R.id.b_r);
            holder.priceView = (TextView) convertView.findViewById(R.id.b_s);
            holder.gridView = (AdapterGirdView) convertView.findViewById(R.id.b_t);
            convertView.setTag(holder);
        } else {
            holder = (OrderGridHolder) convertView.getTag();
        }

        final MyMailOrderAppealBean bean = appeals.get(position);
        holder.priceView.setText("" + bean.Content);
        // From equal to 1 selects one status string; every other value, including 0, selects the
        // other.
        if (bean.From == 1) {
            holder.statusView.setText("" + ResourceUtil.getString(R.string.aks));
        } else {
            holder.statusView.setText("" + ResourceUtil.getString(R.string.akt));
        }
        // The raw Time value is rewritten into the year-month-day hour:minute pattern for display.
        holder.titleView.setText(DateUtil.reformatDate(bean.Time, "yyyy-MM-dd HH:mm"));

        // A recycled row may still show an earlier row's grid, so the grid is hidden when this
        // record has no picture list. The adapter and click listener are replaced on each bind
        // because both capture this row's bean.
        if (bean != null && bean.Pictures != null) {
            holder.gridView.setVisibility(View.VISIBLE);
            PictureGridAdapter adapter = new PictureGridAdapter(activity, bean.Pictures, 5, false);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                    showImages(bean.Pictures, p);
                }
            });
        } else {
            holder.gridView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * URLs are collected in the same order as the pictures, so the grid position passed in points
     * at the tapped image. The viewer reads the list and the start index from the imagePathKey and
     * imagePositionKey extras.
     */
    final void showImages(List<PictureBean> paths, int pos) {
        ArrayList<String> tempPaths = new ArrayList<String>();
        for (PictureBean picture : paths) {
            tempPaths.add(picture.PictureUrl);
        }
        Intent intent = new Intent(activity, ImageViewActivity.class);
        intent.putStringArrayListExtra("imagePathKey", tempPaths);
        intent.putExtra("imagePositionKey", pos);
        activity.startActivity(intent);
    }

}
