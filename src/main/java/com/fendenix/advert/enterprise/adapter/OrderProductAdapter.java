/*
 * Lists the products inside one order, showing picture, name, price and quantity for each. The
 * order is fixed at construction and its Products must be non-null, since getCount and getItem
 * read it without checks. Rows are recycled through the view's tag, which holds a Holder with the
 * looked-up child views.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.OrderBean;
import com.fendenix.utils.bitmap.BitmapDownloader;
import com.fendenix.utils.bitmap.BitmapUtil;

public class OrderProductAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private BitmapDownloader mDownloader;
    private OrderBean mBean;

    public OrderProductAdapter(Context ctx, OrderBean data) {
        mContext = ctx;
        mBean = data;
        mInflater = LayoutInflater.from(ctx);
        mDownloader = BitmapUtil.getInstance();
    }

    @Override
    public int getCount() {
        return mBean.Products.size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.Products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
        Holder hold = null;
        // A new row is inflated and its Holder stored as the tag only when no recycled view is
        // given; otherwise the stored Holder is reused, avoiding repeated findViewById calls.
        if (null == contentView) {
            contentView = mInflater.inflate(R.layout.layout_product_item, null);
            hold = new Holder();
            hold.mIvPic = (ImageView) contentView.findViewById(R.id.order_image);
            hold.mTvName = (TextView) contentView.findViewById(R.id.txt_order_first);
            hold.mTvPrice = (TextView) contentView.findViewById(R.id.txt_order_second);
            hold.mTvCount = (TextView) contentView.findViewById(R.id.txt_order_third);
            contentView.setTag(hold);
        } else {
            hold = (Holder) contentView.getTag();
        }

        OrderBean.Product bean = mBean.Products.get(position);

        // Called on every bind, so a recycled row's image is replaced by the current product's
        // picture.
        mDownloader.download(bean.PictureUrl, hold.mIvPic);

        hold.mTvName.setText(bean.Name);

        hold.mTvCount.setText(String.format(mContext.getString(R.string.str_count), bean.Count));

        // The price is turned into a string first so the html_price pattern's placeholder receives
        // text; the formatted result is parsed as HTML.
        hold.mTvPrice.setText(Html.fromHtml(String.format(mContext.getString(R.string.html_price), bean.Price + "")));
        return contentView;
    }

    class Holder {
        ImageView mIvPic;
        TextView mTvName;
        TextView mTvPrice;
        TextView mTvCount;
    }

}
