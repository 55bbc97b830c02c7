/*
 * Binds paged goods rows into a pull-to-refresh swipe list through the hooks of
 * PullToRefreshListAdapter, which receives the url and request params. createItemView inflates a
 * row, createViewHolder finds its image, name and price views, and bindViewHolder fills them from
 * a SecGoodManageBean. addPageFromJson turns each raw response body into a page of beans and hands
 * its items to addPage.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.lang.reflect.Type;
import java.util.List;

public class SecGoodManageAdapter extends PullToRefreshListAdapter<SecGoodManageBean, SecGoodViewHolder> {
    private ImageLoader imageLoader;
    /**
     * One options object is built per adapter and shared by every row's image load.
     */
    private DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3005);
    /**
     * Holds the most recently parsed page; each addPageFromJson call overwrites it.
     */
    private PageBean<SecGoodManageBean> page;

    public SecGoodManageAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
        super(context, listView, url, params);

        // 初始化图片控件
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    protected View createItemView(int position) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.fh, null);
        return convertView;
    }

    @Override
    protected SecGoodViewHolder createViewHolder(View target) {
        SecGoodViewHolder holder = new SecGoodViewHolder();

        holder.image = (RoundedImageView) target.findViewById(R.id.aji);
        holder.nameText = (TextView) target.findViewById(R.id.ajj);
        holder.priceText = (TextView) target.findViewById(R.id.ajk);
        return holder;
    }

    @Override
    protected void bindViewHolder(SecGoodViewHolder holder, SecGoodManageBean data, int position) {
        imageLoader.display(data.PictureUrl, holder.image, imageOptions);
        holder.nameText.setText(data.Name);
        // The price text comes from MoneyUtils.formatPrice applied to SecondUnitPrice and
        // FirstUnitPrice, the latter passed as a long.
        holder.priceText.setText(MoneyUtils.formatPrice(data.SecondUnitPrice, (long) data.FirstUnitPrice));
    }

    @Override
    protected void addPageFromJson(String rawContent) {
        try {

            // The anonymous TypeToken subclass keeps the generic type, so Gson builds PageData as
            // SecGoodManageBean objects rather than plain maps.
            Type type = new TypeToken<PageBean<SecGoodManageBean>>() {
            }.getType();
            page = new Gson().fromJson(rawContent, type);

            if (page != null) {
                addPage(page.PageData);
            } else {
                // A body that parses to null is passed on as a null list rather than skipped, so
                // addPage is called once per response either way.
                addPage((List<SecGoodManageBean>) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            addPage((List<SecGoodManageBean>) null);
        }
    }
}
