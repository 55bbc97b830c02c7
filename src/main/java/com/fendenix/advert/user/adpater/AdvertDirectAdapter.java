/*
 * Shows a paged list of direct-purchase goods that AbsBaseAdapter loads from the url and params.
 * onSuccess parses each response with DirectGoodsBusiness and appends the items, telling the base
 * whether this is the last page. The listener hears about every response that brings no items. A
 * tap opens DirectBuyDetailActivity with the tapped bean and mType, then finishes the current
 * activity. The context must be an Activity.
 */
package com.fendenix.advert.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.enterprise.business.DirectGoodsBusiness;
import com.fendenix.advert.user.activity.DirectBuyDetailActivity;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

public class AdvertDirectAdapter extends AbsBaseAdapter<DirectGoodsBean, AdvertDirectAdapter.Holder> {
    private onEmptyDataListener mListener;
    /**
     * Passed through unchanged as the "type" extra of the detail screen.
     */
    private int mType;

    public AdvertDirectAdapter(Context context, PullToRefreshListView pullListView, String url, RequestParams params,onEmptyDataListener listener,int type) {
        super(context, pullListView, url, params);
        setDirectFooter(true);
        mListView.setPullEnable(false);
        mListener = listener;
        mType = type;
    }

    @Override
    protected void onDataItemClick(View view, int position) {
        Intent intent = new Intent(mContext, DirectBuyDetailActivity.class);
        // The bean is sent as an Intent extra, so DirectGoodsBean must be Serializable or
        // Parcelable.
        intent.putExtra("directGoods", mBeanList.get(position));
        intent.putExtra("type", mType);
        mContext.startActivity(intent);
        ((Activity)mContext).finish();
    }

    @Override
    protected void setViewContent(Holder holder, DirectGoodsBean bean, int position) {
        // The name is blanked when empty, because views are recycled and would otherwise keep the
        // previous row's text.
        if (!TextUtils.isEmpty(bean.Name)) {
            holder.title.setText(bean.Name);
        } else {
            holder.title.setText("");
        }
        if (bean.UnitPrice != 0) {
            holder.marketPrice.setText(bean.UnitPrice + "");
        } else {
            // A zero price shows "0", not a blank field.
            holder.marketPrice.setText("0");
        }
        if(bean.Pictures != null && bean.Pictures.size() != 0) {
            BitmapUtil.getInstance().download(bean.Pictures.get(0).PictureUrl, holder.imageView, 80, 80);
        } else {
            // The default square image replaces any picture left on a recycled row.
            holder.imageView.setImageResource(R.drawable.image_square_default);
        }
    }

    @Override
    protected View createItem() {
        return mInflater.inflate(R.layout.advert_direct_shopping_layout, null);
    }

    @Override
    protected Holder initHolder(View v) {
        Holder holder = new Holder();
        holder.imageView = (ImageView) v.findViewById(R.id.direction_shopping_icon);
        holder.title =  (TextView) v.findViewById(R.id.direction_shopping_title);
        holder.marketPrice = (TextView) v.findViewById(R.id.direction_shopping_price);
        return holder;
    }

    @Override
    protected void onSuccess(String result) {
        PagesBean<DirectGoodsBean> page = DirectGoodsBusiness.parsePageDirect(result);
        if(null != page && null != page.PagedList) {
            // The page counts as the last one when TotalPages is 0 or PageIndex+1 equals
            // TotalPages, so PageIndex is taken as zero-based. For example, PageIndex 2 with
            // TotalPages 3 gives true.
            addListData(page.PagedList, page.TotalPages == 0 || page.PageIndex + 1 == page.TotalPages);
        } else {
            addListData(null,true);
        }
        // Fires for a null page, a null list, or an empty list. Because the check runs on each
        // response, an empty later page triggers it too.
        if(null != mListener && (page == null || page.PagedList == null  || page.PagedList.size() == 0) ) {
            mListener.onEmpty();
        }
    }


    class Holder {
        ImageView imageView;
        TextView title;
        TextView marketPrice;
    }

    /**
     * Set through the constructor and may be null, in which case empty responses are not reported.
     */
    public interface onEmptyDataListener {
        void onEmpty();
    }
}
