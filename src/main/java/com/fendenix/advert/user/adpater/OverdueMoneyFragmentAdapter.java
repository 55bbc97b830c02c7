/*
 * Shows a paged list of expired checkstand adverts, each with its picture, names, earnings and end
 * time, and lets the user open or delete one. Pages arrive as JSON in onSuccess and are appended
 * with addListData. A long press confirms through a ZditDialog and then calls
 * CheckstandBusiness.deleteAdvert. On success the list is reloaded with doRefreshRequest instead
 * of the row being removed locally. mContext must be a BaseActivity, because the failure paths
 * cast it to show messages.
 */
package com.fendenix.advert.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.CheckstandAdvertDetailActivity;
import com.fendenix.advert.user.bean.CheckstandAdvertBean;
import com.fendenix.advert.user.business.CheckstandBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PagesBean;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.widget.CircleImage;

import org.json.JSONObject;

/**
 * 已过期
 *
 */
public class OverdueMoneyFragmentAdapter extends AbsBaseAdapter<CheckstandAdvertBean, OverdueMoneyFragmentAdapter.Holder> {
    private Context mContext;

    public OverdueMoneyFragmentAdapter(Context context, PullToRefreshListView listView, String url,
                                       RequestParams param) {
        super(context, listView, url, param);
        mContext = context;
    }

    @Override
    protected void onDataItemLongClick(View view, final int position) {
        // The dialog is final so that both button callbacks can dismiss it.
        final ZditDialog dialog = new ZditDialog(mContext,
                "确定要删除这个广告吗？", R.string.tip);
        dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
            @Override
            public void onClick(String firstText, String secondText) {
                dialog.dismiss();
                // The progress dialog stays up until one of the response callbacks closes it.
                BaseView.showProgressDialog(mContext, "");
                // position is read at confirm time, so the list must still hold that index when
                // the user confirms.
                CheckstandBusiness.deleteAdvert(mContext, getListData().get(position).AdId,
                        new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        BaseView.CloseProgressDialog();
                        // The list is reloaded through doRefreshRequest instead of dropping the
                        // row locally.
                        doRefreshRequest();
                    }

                    @Override
                    public void onFailure(String responseString, Throwable responseThrowable) {
                        // The server's message is pulled from the response text and shown as a tip
                        // on the hosting BaseActivity.
                        BaseView.CloseProgressDialog();
                        ((BaseActivity) mContext).showMsg(BaseBusinessFor2.getResponseMsg(mContext, responseString), R.string.tip);
                    }
                });
            }
        });
        dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
            @Override
            public void onClick(String firstText, String secondText) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDataItemClick(View view, int position) {
        // Ignores taps when the list is missing or the slot is null.
        if (getListData() == null || getListData().get(position) == null) {
            return;
        }
        Intent intent = new Intent(mContext, CheckstandAdvertDetailActivity.class);
        intent.putExtra("advert_id", getListData().get(position).AdId);
        intent.putExtra("has_deadtime", true);
        ((Activity) mContext).startActivity(intent);
    }

    @Override
    protected void setViewContent(Holder holder, CheckstandAdvertBean bean, int position) {
        BitmapUtil.getInstance().download(bean.PictureUrl, holder.picture, 80,
                80, true);
        holder.advertName.setText(bean.AdName);
        holder.enterpriseName.setText(bean.EnterpriseName);
        holder.money.setText("¥" + bean.MoneyToEarn);
        // The end-time view is made visible on every bind, so the row always shows the deadline
        // whatever its state in the inflated layout.
        if(holder.time.getVisibility()!=View.VISIBLE){
            holder.time.setVisibility(View.VISIBLE);
        }
        // The text is the dead-time label followed by EndTime in yyyy-MM-dd HH:mm form.
        holder.time.setText(new StringBuilder(mContext.getString(R.string.checkstandmain_dead_time)).append(
                TimeUtil.formatDate(bean.EndTime,"yyyy-MM-dd HH:mm")).toString());
    }

    @Override
    protected View createItem() {
        // Inflates unrecive_money_fragment_list_item; every id looked up in initHolder must exist
        // in this layout.
        return LayoutInflater.from(mContext).inflate(
                R.layout.unrecive_money_fragment_list_item, null);
    }

    @Override
    protected Holder initHolder(View view) {
        Holder holder=new Holder();
        holder.advertName = (TextView) view.findViewById(R.id.order_owner_name_cili);
        holder.enterpriseName = (TextView) view
                .findViewById(R.id.order_owner_phone_detail_cili);
        holder.money = (TextView) view.findViewById(R.id.order_owner_address_detail_cili);
        holder.picture = (CircleImage) view.findViewById(R.id.img_mark_using_adress_cili);
        holder.time=(TextView)view.findViewById(R.id.overdue_date_tv);
        return holder;
    }

    @Override
    protected void onSuccess(String result) {
        try {
            Gson gson = new Gson();
            PagesBean<CheckstandAdvertBean> resultBean = gson.fromJson(result,
                    new TypeToken<PagesBean<CheckstandAdvertBean>>() {
                    }.getType());
            if (resultBean != null) {
                // Last-page flag: TotalPages 4 with PageIndex 3 gives true. A null Value here
                // still goes to addListData; only a null page takes the else branch.
                addListData(resultBean.Value, resultBean.TotalPages - 1 == resultBean.PageIndex);
            } else {
                addListData(null, true);
            }
        } catch (Exception e) {
            // On any parse error the cause is logged, a retry hint is shown on the BaseActivity,
            // and loading ends with no new rows.
            LogUtils.e("ECshopExchangeProductsAdapter", "data error from server,Gson cannot analysis them：" + e.toString());
            ((BaseActivity) mContext).showMsg("请求出错，请再试试", R.string.tip);
            addListData(null, true);
        }

    }


    public class Holder {
        public TextView advertName;
        public TextView enterpriseName;
        public TextView money;
        public CircleImage picture;
        public TextView time;
    }
}
