/*
 * Shows completed exchange records in a paged list and opens the matching detail screen when a
 * record is tapped. The constructor gives the url and request params to the base adapter and
 * stores an enterprise id and an address id. A tap sends those ids with the record's order number.
 * Each response is parsed by Gson into a paged bean whose PagedList is appended. Each row then
 * shows the product, the person's name, the record date, the consumption total and a round photo.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.ExchangeFinishSenceDetailActivity;
import com.fendenix.advert.enterprise.bean.WorkerExchangeInfoBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.widget.CircleImage;

/**
 * 已完成兑换列表适配器
 */
public class ExchangeFinishSenceAdapter extends AbsBaseAdapter<WorkerExchangeInfoBean, ExchangeFinishSenceAdapter.Holder> {

    /**
     * Passed through to the detail screen as enterprise_Id and address_id; the constructor always
     * replaces the 0 defaults.
     */
    private int mEnterpriseId = 0;
    private int mAddressId = 0;

    /**
     * Used for inflation and for starting the detail activity. The click path casts it to
     * Activity, so any other Context throws ClassCastException.
     */
    private Context mContext;

    public ExchangeFinishSenceAdapter(Context context, PullToRefreshListView pullToRefreshListView, String url, RequestParams requestParams, int enterpriseId, int addressId) {
        super(context, pullToRefreshListView, url, requestParams);
        mContext = context;
        mEnterpriseId = enterpriseId;
        mAddressId = addressId;
    }

    @Override
    protected void onDataItemClick(View v, int position) {
        Intent intent = new Intent(mContext, ExchangeFinishSenceDetailActivity.class);
        intent.putExtra("enterprise_Id", mEnterpriseId);
        intent.putExtra("address_id", mAddressId);
        // position indexes getListData directly and must therefore point into the loaded records.
        intent.putExtra("orderNumber", getListData().get(position).OrderNumber);
        ((Activity) mContext).startActivity(intent);
    }

    @Override
    protected void setViewContent(Holder holder, WorkerExchangeInfoBean bean, int position) {
        holder.info.setText(bean.ProductName);
        holder.name.setText(bean.TrueName);
        // The record time is reduced to a year-month-day date.
        holder.time.setText(TimeUtil.formatDate(bean.RecordTime, "yyyy-MM-dd"));
        // Converting to a String keeps setText from treating a number as a resource id.
        holder.exchageNum.setText(String.valueOf(bean.ConsumptionTotal));
        BitmapUtil.getInstance().download(bean.PhotoUrl, holder.picture, 80, 80, true);
    }

    @Override
    protected View createItem() {
        // No parent is passed to inflate, so the item root's layout params from XML are not
        // resolved against the list.
        return LayoutInflater.from(mContext).inflate(R.layout.exchange_manage_fragment_list_adapter_item, null);
    }

    @Override
    protected Holder initHolder(View view) {
        Holder holder = new Holder();
        holder.info = (TextView) view.findViewById(R.id.exchange_manage_fragment_product_tv_emflai);
        holder.name = (TextView) view.findViewById(R.id.exchange_manage_fragment_name_tv_emflai);
        holder.time = (TextView) view.findViewById(R.id.exchange_manage_fragment_time_tv_emflai);
        holder.picture = (CircleImage) view.findViewById(R.id.exchange_manage_fragment_img_emflai);
        holder.rightIcom = (ImageView) view.findViewById(R.id.exchange_manage_fragment_goto_img_emflai);
        holder.exchageNum = (TextView) view.findViewById(R.id.exchange_manage_fragment_number_tv_emflai);
        return holder;
    }

    @Override
    protected void onSuccess(String content) {
        // The TypeToken keeps the generic element type at runtime, so each PagedList entry becomes
        // a WorkerExchangeInfoBean rather than a map.
        PagesBean<WorkerExchangeInfoBean> resultBean = new Gson().fromJson(content,
                new TypeToken<PagesBean<WorkerExchangeInfoBean>>() {
                }.getType());
        // The last-page flag treats PageIndex as zero-based. For example, with TotalPages 4, only
        // PageIndex 3 marks the end. An empty result with TotalPages 0 never matches PageIndex 0.
        addListData(resultBean.PagedList,resultBean.TotalPages - 1 == resultBean.PageIndex);
    }

    /**
     * Holds the row's views, looked up once in initHolder and reused for each bound record.
     */
    public class Holder {

        public TextView info;
        public TextView name;
        public TextView time;
        public CircleImage picture;
        public ImageView rightIcom;
        public TextView exchageNum;

    }

}
