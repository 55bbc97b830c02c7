/*
 * Displays a fixed list of viewed products loaded from the local database, with no request behind
 * it. The constructor passes the whole list to addPage as a single page, and addPageFromJson does
 * nothing because no response ever arrives. Each row shows a picture, a type icon, a name and a
 * friendly form of the view time. A click opens the detail screen by the same type rules as
 * FavoriteProductAdapter.
 */
package com.fendenix.advert.watch.store.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import java.util.List;

public class ProductHistoryAdapter extends PullToRefreshListAdapter {
    private DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3005);
    private ImageLoader imageLoader;

    /**
     * Uses the base constructor without an API name, so the adapter shows only this list. Its
     * items must be ProductHistoryItemBean objects, because bindViewHolder and onItemClick cast
     * each item to that type.
     */
    public ProductHistoryAdapter(Context context, PullToRefreshSwipeListView listView, List mRecentProducts) {
        super(context, listView);

        imageLoader = ImageLoader.getInstance(context);
        addPage(mRecentProducts);
    }

    @Override
    protected View createItemView(int position) {
        return LayoutInflater.from(context).inflate(R.layout.m4, null);
    }

    @Override
    protected Object createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    @Override
    protected void bindViewHolder(Object holder, Object data, int position) {
        // Delegates to bindItem, which also renders Time, the millisecond stamp written by
        // ProductHistoryDao.saveRecent, through DateUtil.formatFriendlyTime.
        bindItem((ProductHistoryHolder) holder, (ProductHistoryItemBean) data, position);
    }

    @Override
    protected void addPageFromJson(String response) {

    }

    /**
     * The context must be a ProductHistoryActivity, since it is cast here to hide
     * mStoreHistoryIsShow when there is nothing to list.
     */
    @Override
    protected void onNoData() {
        ((ProductHistoryActivity) context).mStoreHistoryIsShow.setVisibility(View.GONE);
    }

    /**
     * Caches four child views per row; this layout has a time view where the favourites row has
     * price views.
     */
    protected ProductHistoryHolder createHolder(View itemView) {
        ProductHistoryHolder holder = new ProductHistoryHolder(this);
        holder.picture = (ImageView) itemView.findViewById(R.id.z4);
        holder.typeIcon = (ImageView) itemView.findViewById(R.id.jq);
        holder.nameView = (TextView) itemView.findViewById(R.id.z9);
        holder.timeView = (TextView) itemView.findViewById(R.id.bc1);
        return holder;
    }

    /**
     * Types 1 and 3 open the detail screen, with the boolean extra true only for type 1; any other
     * type starts nothing.
     */
    protected void openProductDetail(int position, ProductHistoryItemBean bean) {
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
        ProductHistoryItemBean bean = (ProductHistoryItemBean) data;
        openProductDetail(position, bean);
    }

    //绑定数据
    protected void bindItem(ProductHistoryHolder holder, ProductHistoryItemBean bean, int position) {
        //图片
        imageLoader.displayImage(bean.PictureUrl, holder.picture, imageOptions);
        //类型图标
        if (bean.ProductType == 1) {
            holder.typeIcon.setImageResource(R.drawable.a0e);
        } else if (bean.ProductType == 3) {
            holder.typeIcon.setImageResource(R.drawable.jk);
        }

        //名字
        if (TextUtils.isEmpty(bean.ProductName)) {
            // A null or empty name falls back to a fixed string resource.
            holder.nameView.setText(R.string.a9g);
        } else {
            holder.nameView.setText(bean.ProductName);
        }
        //时间
        holder.timeView.setText(DateUtil.formatFriendlyTime(bean.Time));
    }
}
