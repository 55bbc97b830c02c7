/*
 * Lists exchange points as checkable rows so a user can choose which points a given business card
 * is assigned to. onSuccess parses the whole response as one JSON array and pre-checks each point
 * whose ExchangeManagementCards holds an entry with the adapter's business card id. It then
 * appends the list as the final page. Each row's checkbox writes its state straight back to its
 * bean. getUpdatePoinstList later collects the Ids of the checked beans from the loaded data. Row
 * taps do nothing; only the checkbox changes the selection.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.ExchangePointBean;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;

/**
 * 分配兑换点列表适配器
 */
public class ExchangePointsForWorkerAdapter extends AbsBaseAdapter<ExchangePointBean, ExchangePointsForWorkerAdapter.Holder> {

    /**
     * The card whose existing assignments decide which points start checked.
     */
    private int mBusinessCardId = 0;

    /**
     * Used only to inflate rows.
     */
    private Context mContext;

    public ExchangePointsForWorkerAdapter(Context context, PullToRefreshListView pullToRefreshListView, String url, RequestParams requestParams, int businessCardId) {
        super(context, pullToRefreshListView, url, requestParams);
        mContext = context;
        mBusinessCardId = businessCardId;
    }

    @Override
    protected void onDataItemClick(View v, int position) {

    }

    @Override
    protected void setViewContent(final Holder holder, final ExchangePointBean bean, int position) {
        holder.address.setText(bean.DetailedAddress);
        holder.name.setText(bean.CompanyName);
        holder.phone.setText(bean.ContactNumber);
        holder.time.setText(bean.ExchangeTime);
        // The checkbox is reset from the bean on each bind, so a recycled row shows this bean's
        // state rather than the previous one.
        holder.isChecked.setChecked(bean.isChecked);
        // A new listener replaces the previous bean's listener on each bind, so clicks update the
        // bean now shown. A click listener is used, so the setChecked call above does not write
        // back.
        holder.isChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.isChecked = ((CheckBox) view).isChecked();
            }
        });
    }

    @Override
    protected View createItem() {
        return LayoutInflater.from(mContext).inflate(R.layout.exchange_point_for_worker_list_item, null);
    }

    @Override
    protected Holder initHolder(View view) {
        Holder holder = new Holder();
        holder.address = (TextView) view.findViewById(R.id.exchange_point_manage_address_tv_epmi);
        holder.name = (TextView) view.findViewById(R.id.exchange_point_manage_name_tv_epmi);
        holder.phone = (TextView) view.findViewById(R.id.exchange_point_manage_phone_tv_epmi);
        holder.time = (TextView) view.findViewById(R.id.exchange_point_manage_time_tv_epmi);
        holder.isChecked = (CheckBox) view.findViewById(R.id.exchange_point_for_worker_item_checkbox_epfwli);
        return holder;
    }

    @Override
    protected void onSuccess(String content) {
        ArrayList<ExchangePointBean> resultBean = new Gson().fromJson(content,
                new TypeToken<ArrayList<ExchangePointBean>>() {
                }.getType());
        // 已分配给当前名片的兑换点默认勾选
        for (ExchangePointBean bean : resultBean) {
            // A point with no workers assigned has a null ExchangeManagementCards and stays
            // unchecked.
            if (bean.ExchangeManagementCards == null) continue;
            // The loop stops at the first matching card, so duplicate entries for the same card
            // change nothing.
            for (ExchangeWorkerBean beanTemp : bean.ExchangeManagementCards) {
                if (beanTemp.BusinessCardId == mBusinessCardId) {
                    bean.isChecked = true;
                    break;
                }
            }
        }
        // Passed true as the last-page flag because the response is a single unpaged array.
        addListData(resultBean, true);
    }

    /**
     * Returns the checked Ids in list order, or an empty list if none are checked. It is the full
     * selected set, not a list of changes: a previously assigned point that is now unchecked is
     * simply absent.
     */
    public ArrayList<Integer> getUpdatePoinstList() {
        ArrayList<Integer> resultList = new ArrayList<Integer>();
        for (ExchangePointBean bean : getListData()) {
            if (bean.isChecked) resultList.add(bean.Id);
        }
        return resultList;
    }

    /**
     * Row view cache filled once in initHolder.
     */
    public class Holder {

        public TextView address;
        public TextView name;
        public TextView phone;
        public TextView time;
        public CheckBox isChecked;

    }

}
