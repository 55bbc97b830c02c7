/*
 * Shows a paged order list where each row carries the serial number, picture, recipient with
 * phone, item count, total price and an order state, and a tap opens that order's detail screen by
 * serial number. The base adapter supplies mContext, mBeanList and mBitmapUtil and calls these
 * hooks; onSuccess parses each page through OrderBusiness and feeds addListData, and onResponse
 * forwards to the hosting OrderManagerActivity, so the adapter only works inside that activity.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.OrderDetailActivity;
import com.fendenix.advert.enterprise.activity.OrderManagerActivity;
import com.fendenix.advert.enterprise.bean.OrderBean;
import com.fendenix.advert.enterprise.business.OrderBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.http.RequestParams;

public class OrderListAdapter extends AbsBaseAdapter<OrderBean, OrderListAdapter.Holder> {
    private LayoutInflater mInflater;

    public OrderListAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param) {
        super(context, listView, url, param);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onDataItemClick(View item, int position) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        // The serial number, not a numeric id, is what the detail screen receives under this key.
        intent.putExtra("orderIdKey", mBeanList.get(position).OrderSerialNo);
        mContext.startActivity(intent);
    }

    @Override
    protected void setViewContent(Holder holder, OrderBean bean, int position) {

        holder.mTvOrder.setText(bean.OrderSerialNo);
        mBitmapUtil.download(bean.PictureUrl, holder.mIvPic, 80, 80);
        // The goods_count and html_total_price strings are format patterns; the price is rounded
        // to one decimal place before formatting and the result is parsed as HTML for styling.
        holder.mTvThird.setText(String.format(mContext.getString(R.string.goods_count), bean.TotalItems));

        holder.mTvSecond.setText(Html.fromHtml(String.format(mContext.getString(R.string.html_total_price),
                NumberUtil.roundDouble(bean.TotalPrice, 1))));

        StringBuffer buffer = new StringBuffer();
        // Builds "Addressee(Phone)" as one line; a null field appears as the text "null".
        buffer.append(bean.Addressee).append("(").append(bean.Phone).append(")");
        holder.mTvFirst.setText(buffer);

        // Codes 0 to 5 map to unpaid, paying, paid, sent, finished and cancelled; any other code
        // leaves the status text untouched.
        switch (bean.OrderStatus) {
        case 0:
            holder.mTvStatus.setText(R.string.not_pay);
            break;
        case 1:
            holder.mTvStatus.setText(R.string.paying);
            break;
        case 2:
            holder.mTvStatus.setText(R.string.has_payed);
            break;
        case 3:
            holder.mTvStatus.setText(R.string.has_send);
            break;
        case 4:
            holder.mTvStatus.setText(R.string.has_finish);
            break;
        case 5:
            holder.mTvStatus.setText(R.string.has_cancel);
            break;
        default:
            break;
        }
    }

    class Holder {
        ImageView mIvPic;
        TextView mTvOrder;
        TextView mTvStatus;
        TextView mTvFirst;
        TextView mTvSecond;
        TextView mTvThird;
    }

    @Override
    protected View createItem() {
        return mInflater.inflate(R.layout.layout_order_item, null);
    }

    @Override
    protected Holder initHolder(View item) {
        Holder holder = new Holder();
        holder.mIvPic = (ImageView) item.findViewById(R.id.order_image);
        holder.mTvOrder = (TextView) item.findViewById(R.id.order_num);
        holder.mTvStatus = (TextView) item.findViewById(R.id.order_status);
        holder.mTvFirst = (TextView) item.findViewById(R.id.txt_order_first);
        holder.mTvSecond = (TextView) item.findViewById(R.id.txt_order_second);
        holder.mTvThird = (TextView) item.findViewById(R.id.txt_order_third);
        return holder;
    }

    @Override
    protected void onSuccess(String json) {
        PagesBean<OrderBean> page = OrderBusiness.parseOrder(json);
        // Final page when TotalPages equals PageIndex + 1, e.g. 5 pages and index 4.
        addListData(page.PagedList, page.TotalPages == page.PageIndex + 1);
    }

    @Override
    protected void onResponse() {
        ((OrderManagerActivity) mContext).onResponse();
    }
}
