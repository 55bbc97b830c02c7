/*
 * Lists integral records received from fans in a pull-to-refresh list grouped under date headers,
 * and reports a monthly total to the detail fragment of the hosting SilverFansActivity.
 * addPageFromJson parses each server page and adds its rows. On the first page it also reads
 * MonthTotalIntegral into monthTotal, and every parsed page then pushes monthTotal to the top
 * text. Rows are bound through createViewHolder and bindViewHolder. Headers use the day string
 * from getDateText for both their text and their id. FansHolder serves as the holder for both rows
 * and headers.
 */
package com.fendenix.advert.mine.silver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 粉丝易币记录列表适配器
 */
public class FansAdapter extends PullToRefreshListAdapter {

    /**
     * Kept across pages so that later pages, which don't read ExtraData, push the same total
     * again.
     */
    private double monthTotal;

    public FansAdapter(Context context,
                       PullToRefreshSwipeListView listView, String requestURL,
                       RequestParams params) {
        super(context, listView, requestURL, params);
    }

    /**
     * Casts context to SilverFansActivity without a check, so the adapter must be created with
     * that activity as its context. The value goes to the fragment returned by
     * getMySilverFansDetailFragment.
     */
    private void updateTopText(double value) {
        ((SilverFansActivity) context).getMySilverFansDetailFragment().setTopText(value);
    }

    /**
     * Returns the record's date reformatted to "yyyy-MM-dd", or null when there is no item at that
     * position.
     */
    private String getDateText(int position) {
        MySilverFromFansBean item = (MySilverFromFansBean) getItem(position);
        return item != null ? DateUtil.reformatDate(item.RecordTime, "yyyy-MM-dd") : null;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createItemView(int type) {
        return LayoutInflater.from(context).inflate(R.layout.lo, null);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        FansHolder holder = null;
        if (convertView != null) {
            holder = (FansHolder) convertView.getTag();
        }
        // A recycled header is reused only if it carries a FansHolder tag; otherwise a new header
        // is inflated with the shared header layout and background color.
        if (convertView == null || holder == null) {
            holder = new FansHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent,
                    false);
            convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
            holder.dateText = (TextView) convertView.findViewById(R.id.bii);
            convertView.setTag(holder);
        }
        holder.dateText.setText(getDateText(position));
        return convertView;
    }

    protected FansHolder createHolder(View convertView) {
        FansHolder holder = new FansHolder(this);
        holder.container = convertView.findViewById(R.id.ba6);
        holder.label = (TextView) convertView.findViewById(R.id.ba7);
        holder.avatar = (RoundedImageView) convertView.findViewById(R.id.ba8);
        holder.nameText = (TextView) convertView.findViewById(R.id.ba9);
        holder.levelText = (TextView) convertView.findViewById(R.id.ba_);
        holder.integralText = (TextView) convertView.findViewById(R.id.baa);
        return holder;
    }

    /**
     * The image loader and display options are fetched on every bind rather than kept in fields.
     */
    protected void bindItem(FansHolder holder, MySilverFromFansBean data, int position) {
        ImageLoader.getInstance(context).displayImage(data.PictureUrl, holder.avatar,
                BitmapUtils.createOptionsForType(3008));
        holder.nameText.setText(data.Name);
        Drawable drawable;
        // VipLevel values 1 to 7 each pick a badge drawable shown to the right of the name. Any
        // other level, such as 0, sets it to null, so a recycled row drops an earlier badge.
        switch (data.VipLevel) {
            case 1:
                drawable = ResourceUtil.getDrawable(R.drawable.oj);
                break;
            case 2:
                drawable = ResourceUtil.getDrawable(R.drawable.ok);
                break;
            case 3:
                drawable = ResourceUtil.getDrawable(R.drawable.ol);
                break;
            case 4:
                drawable = ResourceUtil.getDrawable(R.drawable.om);
                break;
            case 5:
                drawable = ResourceUtil.getDrawable(R.drawable.on);
                break;
            case 6:
                drawable = ResourceUtil.getDrawable(R.drawable.oo);
                break;
            case 7:
                drawable = ResourceUtil.getDrawable(R.drawable.op);
                break;
            default:
                drawable = null;
                break;
        }
        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                drawable, null);
        // CampaignLevel and Integral are inserted into format strings, with Integral formatted to
        // two decimals.
        holder.levelText.setText(ResourceUtil.getFormattedString(R.string.kw, data.CampaignLevel));
        holder.integralText.setText(ResourceUtil.getFormattedString(R.string.ac8, MoneyUtils.format(data.Integral, 2)));
    }

    @Override
    protected void bindViewHolder(Object holder, Object data, int position) {
        bindItem((FansHolder) holder, (MySilverFromFansBean) data, position);
    }

    @Override
    protected void addPageFromJson(String json) {
        try {
            PageBean<MySilverFromFansBean> page = new Gson().fromJson(json, new TypeToken<PageBean<MySilverFromFansBean>>() {
            }.getType());
            if (page != null) {
                addPage(page.PageData);
                // The monthly total is read only from the first page's ExtraData.
                if (page.PageIndex == 0) {
                    JSONObject object = new JSONObject(page.ExtraData.toString());
                    monthTotal = object.getDouble("MonthTotalIntegral");
                }
            } else {
                addPage((List<MySilverFromFansBean>) null);
            }
            // Called for every page that parses, including a null one, with the current
            // monthTotal.
            updateTopText(monthTotal);
        } catch (Exception e) {
            // Any parse or JSON failure is logged, adds a null page and shows 0, while monthTotal
            // keeps its previous value.
            e.printStackTrace();
            addPage((List<MySilverFromFansBean>) null);
            updateTopText(0);
        }
    }

    @Override
    protected Object createViewHolder(View convertView) {
        return createHolder(convertView);
    }

    @Override
    public long getHeaderId(int position) {
        // Hashing the same day string groups rows under one header.
        return getDateText(position).hashCode();
    }
}
