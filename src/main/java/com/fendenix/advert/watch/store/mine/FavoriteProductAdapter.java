/*
 * Shows the user's favourite products in a pull-to-refresh list whose pages come from the request
 * named by apiName with params. addPageFromJson parses each response as a PageBean, appends its
 * PageData and then reports the new item count to countListener. createItemView inflates each row,
 * createHolder caches its views in a FavoriteProductHolder, and bindItem fills them. A row click
 * goes through onItemClick to openProductDetail, which picks the detail screen from the product
 * type.
 */
package com.fendenix.advert.watch.store.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

public class FavoriteProductAdapter extends PullToRefreshListAdapter {
    /**
     * Receives getCount() after every parsed response, whether or not parsing succeeded; nothing
     * is reported while it is null.
     */
    private ItemCountListener countListener;
    /**
     * One display option set is shared by all rows, so every picture loads with the same settings.
     */
    private DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3005);
    private ImageLoader imageLoader;

    public FavoriteProductAdapter(Context context, PullToRefreshSwipeListView listView,
                                  String apiName, RequestParams params) {
        super(context, listView, apiName, params);
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    protected View createItemView(int position) {
        return LayoutInflater.from(context).inflate(R.layout.m3, null);
    }

    @Override
    protected Object createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    /**
     * Looks up each child view once per inflated row, so bindItem can fill the row without
     * searching the view tree again.
     */
    protected FavoriteProductHolder createHolder(View itemView) {
        FavoriteProductHolder holder = new FavoriteProductHolder(this);
        holder.picture = (ImageView) itemView.findViewById(R.id.z4);
        holder.typeIcon = (ImageView) itemView.findViewById(R.id.jq);
        holder.nameView = (TextView) itemView.findViewById(R.id.z9);
        holder.priceView = (TextView) itemView.findViewById(R.id.bc0);
        holder.priceLabel = (TextView) itemView.findViewById(R.id.bbz);
        return holder;
    }

    /**
     * Types 1 and 3 open the same detail screen, and the boolean extra is true only for type 1,
     * which is how that screen tells them apart. Any other type leaves intent null, so the click
     * starts nothing.
     */
    protected void openProductDetail(int position, FavoriteProductBean bean) {
        Intent intent = null;
        //银条 、纸银
        if (bean.ProductType == 1 || bean.ProductType == 3) {
            intent = new Intent(context, SilverProductDetailActivity.class);
            intent.putExtra("product_id_key", bean.ProductId);
            intent.putExtra("silver_type_key", bean.ProductType == 1);
            //金条
        } else if(bean.ProductType == 2){

        }

        if(intent != null)
            context.startActivity(intent);
    }

    @Override
    protected void onItemClick(int position, Object data) {
        FavoriteProductBean bean = (FavoriteProductBean) data;
        openProductDetail(position, bean);
    }

    //绑定数据
    protected void bindItem(FavoriteProductHolder holder, FavoriteProductBean bean, int position) {
        //图片
        imageLoader.displayImage(bean.PictureUrl, holder.picture, imageOptions);
        //类型图标
        if (bean.ProductType == 1) {
            holder.typeIcon.setImageResource(R.drawable.a0e);
            holder.priceLabel.setText(ResourceUtil.getText(R.string.x4));
            // Type 1 shows only the unit price as a whole number; if UnitPrice carries a fraction,
            // the long cast drops it, so 12.9 would show as 12.
            holder.priceView.setText(String.valueOf((long) bean.UnitPrice));
        } else if (bean.ProductType == 3) {
            holder.typeIcon.setImageResource(R.drawable.jk);
            holder.priceLabel.setText(ResourceUtil.getText(R.string.x5));
            // Type 3 passes SecondPrice and the truncated UnitPrice to MoneyUtils.formatPrice to
            // build its price text.
            holder.priceView.setText(MoneyUtils.formatPrice(bean.SecondPrice,(long)bean.UnitPrice));
        }

        //名字
        if (TextUtils.isEmpty(bean.ProductName)) {
            // A null or empty name falls back to a fixed string resource, so the row is never
            // blank.
            holder.nameView.setText(R.string.a9g);
        } else {
            holder.nameView.setText(bean.ProductName);
        }
    }

    @Override
    protected void bindViewHolder(Object holder, Object data, int position) {
        bindItem((FavoriteProductHolder) holder, (FavoriteProductBean) data, position);
    }

    @Override
    protected void addPageFromJson(String response) {
        try {
            // The response must be a PageBean wrapper; only its PageData list is added.
            PageBean<FavoriteProductBean> pageBean = new Gson()
                    .fromJson(response, new TypeToken<PageBean<FavoriteProductBean>>() {}.getType());

            if (pageBean != null) {
                addPage(pageBean.PageData);
            } else
                addPage(null);
        } catch (Exception e) {
            e.printStackTrace();
            // A null result or any parse exception still adds a null page, so each response ends
            // in exactly one addPage call.
            addPage(null);
        }

        // Runs after the page is added, so the listener sees the updated count.
        if (countListener != null) {
            countListener.onCountChanged(getCount());
        }
    }

    @Override
    protected void onNoData() {

    }
}
