/*
 * Lists the enterprise's exchange points in a pull-to-refresh list and lets the user open one for
 * editing or delete it. The inherited loader hands the raw response to onSuccess, which parses a
 * JSON array and passes it to addListData. Rows are then built through createItem, initHolder and
 * setViewContent. A row tap sends that point to ExchangePointAddActivity, and the delete button
 * runs a confirm dialog, then a delete request, then doRefreshRequest on success. Row clicks cast
 * the context to Activity and a failed delete casts it to BaseActivity, so the host must be both.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.ExchangePointAddActivity;
import com.fendenix.advert.enterprise.bean.ExchangePointBean;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.advert.enterprise.business.ExchangeManagerBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class ExchangePointsManageAdapter extends AbsBaseAdapter<ExchangePointBean, ExchangePointsManageAdapter.Holder> {

    private Context mContext;
    /**
     * Replaced by the parsed array on each onSuccess; row clicks read getListData() instead, so
     * positions never index into this field.
     */
    private ArrayList<ExchangePointBean> mListData;

    public ExchangePointsManageAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param) {
        super(context, listView, url, param);
        this.mContext = context;
        mListData = new ArrayList<>();
    }

    @Override
    protected void onDataItemClick(View v, int position) {
        // The whole bean goes in the edit_bean extra, so the cast to Serializable must hold at
        // runtime. The result returns to the host's onActivityResult with request code 10.
        Intent intent = new Intent(mContext, ExchangePointAddActivity.class);
        intent.putExtra("edit_bean", (Serializable) getListData().get(position));
        ((Activity) mContext).startActivityForResult(intent, 10);
    }

    @Override
    protected void setViewContent(Holder holder, final ExchangePointBean bean, int position) {

        holder.address.setText(bean.DetailedAddress);
        holder.phone.setText(bean.ContactNumber);
        holder.pointName.setText(bean.CompanyName);
        holder.time.setText(bean.ExchangeTime);
        // Cards may be absent from the JSON. The empty string keeps the view from showing earlier
        // text, and a list becomes bracketed names via addWorkersName.
        if (bean.ExchangeManagementCards != null) {
            holder.workers.setText(addWorkersName(bean.ExchangeManagementCards));
        }else {
            holder.workers.setText("");
        }
        // Set on every bind so the captured bean is always the one for this position.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ZditDialog dialog = new ZditDialog(mContext, R.string.delete_exchange_point_tip, R.string.tip);
                dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {

                    @Override
                    public void onClick(String one, String two) {
                        // The progress dialog opens before the request and is closed in both
                        // callbacks. The confirm dialog is dismissed as soon as the request
                        // starts, without waiting for the response.
                        BaseView.showProgressDialog(mContext, "");
                        ExchangeManagerBusiness.deletePoint(mContext, bean.Id, new JsonHttpResponseHandler() {

                            @Override
                            public void onSuccess(JSONObject jo) {
                                BaseView.CloseProgressDialog();
                                // On success no message is shown; only doRefreshRequest is called.
                                doRefreshRequest();
                            }

                            @Override
                            public void onFailure(String error, Throwable throwable) {
                                BaseView.CloseProgressDialog();
                                ((BaseActivity) mContext).showMsg(BaseBusiness.getResponseMsg(mContext, error), R.string.tip);
                            }
                        });
                        dialog.dismiss();
                    }
                });

                dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(String one, String two) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected View createItem() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.exchange_point_manage_item, null);
        return view;
    }

    @Override
    protected Holder initHolder(View view) {
        Holder holder = new Holder();

        holder.address = (TextView) view.findViewById(R.id.exchange_point_manage_address_tv_epmi);
        holder.pointName = (TextView) view.findViewById(R.id.exchange_point_manage_name_tv_epmi);
        holder.phone = (TextView) view.findViewById(R.id.exchange_point_manage_phone_tv_epmi);
        holder.time = (TextView) view.findViewById(R.id.exchange_point_manage_time_tv_epmi);
        holder.workers = (TextView) view.findViewById(R.id.exchange_point_manage_workers_tv_epmi);
        holder.delete = (Button) view.findViewById(R.id.exchange_point_manage_name_btn_epmi);

        return holder;
    }

    @Override
    protected void onSuccess(String string) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ExchangePointBean>>() {
        }.getType();
        // The response is a bare JSON array with no paging fields, so addListData always gets
        // true.
        ArrayList<ExchangePointBean> resultBean = gson.fromJson(string, type);
        mListData = resultBean;
        addListData(mListData, true);
    }

    public class Holder {
        public TextView address, pointName, phone, time, workers;
        public Button delete;
    }

    /**
     * Joins each TrueName in 【】 with no separator: workers A and B give 【A】【B】. An empty list
     * returns the empty string from either branch.
     */
    private String addWorkersName(ArrayList<ExchangeWorkerBean> list) {
        String nameStrings = "";
        if (list.size() > 0) {
            for (ExchangeWorkerBean bean : list) {
                nameStrings += "【" + bean.TrueName + "】";
            }
            return nameStrings;
        } else {
            return nameStrings;
        }
    }
}
