/*
 * Shows a paged list of goods for one status, binding each item's first picture, name, required
 * points and, for status 3, an audit remark, and opens a detail screen when an item is tapped. The
 * base adapter is given the list view, URL and request parameters; the hooks here create and fill
 * item views, and onSuccess parses each JSON page and hands its items to addListData. The status
 * passed to the constructor is kept for the adapter's lifetime and drives both the binding and the
 * extra sent to the detail screen.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.GoodsDetailActivity;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.advert.enterprise.business.GoodsBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class GoodsListAdapter extends AbsBaseAdapter<GoodsBean<PictureBean>, GoodsListAdapter.Holder> {
    private LayoutInflater mInflater;
    /**
     * Status the list was built for; 3 makes each item show its audit remark in red, and the value
     * is also forwarded to the detail screen.
     */
    private int mStatus;

    public GoodsListAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param,
            int status) {
        super(context, listView, url, param);

        mStatus = status;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onDataItemClick(View v, int position) {
        exchangeItemClick(v, position);
    }

    @Override
    protected void setViewContent(Holder holder, GoodsBean<PictureBean> value, int position) {
        setExhcangeItem(holder, value, position);
    }

    private void setExhcangeItem(Holder holder, GoodsBean<PictureBean> value, int position) {
        // Only the first picture is shown; a null or empty picture list falls back to the default
        // square image.
        if (null != value.EnterpriseAdvertProductPictures && value.EnterpriseAdvertProductPictures.size() > 0) {
            mBitmapUtil.download(value.EnterpriseAdvertProductPictures.get(0).PictureUrl, holder.mIvPic, 80, 80);
        } else {
            holder.mIvPic.setImageResource(R.drawable.image_square_default);
        }

        if (TextUtils.isEmpty(value.Name)) {
            holder.mTvName.setText(R.string.not_input_goods_name);
        } else {
            holder.mTvName.setText(value.Name);
        }

        // Zero points is treated as not entered, so the label becomes the need-points text
        // followed by the not-input text instead of a formatted number.
        if (value.UnitIntegral == 0) {
            holder.mTvSecond.setText(new StringBuilder(mContext.getString(R.string.exchange_need_integration)).append(
                    mContext.getString(R.string.not_input)).toString());
        } else {
            holder.mTvSecond.setText(Html.fromHtml(String.format(mContext.getString(R.string.need_integration),
                    value.UnitIntegral)));
        }

        // Only status 3 writes the third line; for any other status it is left as the layout or an
        // earlier binding left it.
        switch (mStatus) {
        case 3:
            holder.mTvThird.setText(value.AuditRemark);
            holder.mTvThird.setTextColor(mContext.getResources().getColor(R.color.common_red));
            break;
        default:
            break;
        }
    }

    /**
     * 商品列表项点击
     * 
     * @param v
     * @param position
     */
    private void exchangeItemClick(View v, int position) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("goodsStatus", mStatus);
        // Only the id and status are passed; casting mContext to Activity needs the adapter to be
        // built with an Activity, and 2001 is the request code that activity gets back in its
        // result callback.
        intent.putExtra("goodsBeanId", mBeanList.get(position).Id);
        ((Activity) mContext).startActivityForResult(intent, 2001);
    }

    @Override
    protected View createItem() {
        return mInflater.inflate(R.layout.layout_goods_item, null);
    }

    @Override
    protected Holder initHolder(View item) {
        Holder holder = new Holder();
        holder.mIvPic = (ImageView) item.findViewById(R.id.goods_image);
        holder.mTvName = (TextView) item.findViewById(R.id.goods_name);
        holder.mTvSecond = (TextView) item.findViewById(R.id.goods_second);
        holder.mTvThird = (TextView) item.findViewById(R.id.goods_third);
        return holder;
    }

    public class Holder {
        ImageView mIvPic;
        TextView mTvName;
        TextView mTvSecond;
        TextView mTvThird;
    }

    @Override
    protected void onSuccess(String json) {
        PagesBean<GoodsBean<PictureBean>> page = GoodsBusiness.parsePageGoods(json);
        if (null != page) {
            // The page is final when PageIndex + 1 equals TotalPages, e.g. index 2 of 3 pages; a
            // null parse result adds nothing and marks the list as complete.
            addListData(page.PagedList, page.PageIndex + 1 == page.TotalPages);
        } else {
            addListData(null, true);
        }
    }
}
