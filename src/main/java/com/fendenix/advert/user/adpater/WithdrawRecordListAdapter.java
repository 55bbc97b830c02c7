/*
 * Shows withdrawal records as a paged list. Each row holds the amount, the labelled order number,
 * the title, the bank account name and number, the submission time and a status text. onSuccess
 * parses each page of JSON into WithdrawRecordBean items, and tapping a row does nothing.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.WithdrawRecordBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

public class WithdrawRecordListAdapter extends AbsBaseAdapter<WithdrawRecordBean,WithdrawRecordListAdapter.Holder>{
    
    /**
     * Own copy of the context, used for resources and the BaseActivity cast.
     */
    private Context mContext;
    
    public WithdrawRecordListAdapter(Context context, PullToRefreshListView listView,
            String url, RequestParams param) {
        super(context, listView, url, param);
        mContext = context;
    }
    
    /**
     * Left empty, so tapping a record has no effect.
     */
    @Override
    protected void onDataItemClick(View view, int position) {
        
    }

    @Override
    protected void setViewContent(Holder holder, WithdrawRecordBean bean,
            int position) {
        holder.money.setText("¥"+bean.Amount);
        // The order number follows the localised label string.
        holder.order.setText(mContext.getResources().getString(R.string.withdrawrecordactivity_order_num)+bean.OrderNumber);
        holder.title.setText(bean.Title);
        holder.name.setText(bean.BankAccountName);
        holder.number.setText(bean.BankAccountCardNumber);
        // The submission time is shown down to the second.
        holder.time.setText(TimeUtil.formatDate(bean.SubmittedTime, "yyyy-MM-dd HH:mm:ss"));
        // Status 1 shows the success text, 2 the failure text and 0 the processing text; any other
        // code sets no status text.
        if(bean.Status==1){
            holder.type.setText(R.string.withdrawrecordactivity_deal_success);
        }else if(bean.Status==2){
            holder.type.setText(R.string.withdrawrecordactivity_deal_fail);
        }else if(bean.Status==0){
            holder.type.setText(R.string.withdrawrecordactivity_deal_ing);
        }
    }

    @Override
    protected View createItem() {
        return LayoutInflater.from(mContext).inflate(R.layout.withdraw_record_list_adapter_item, null);
    }

    @Override
    protected Holder initHolder(View view) {
        Holder holder = new Holder();
        holder.money = (TextView) view.findViewById(R.id.withdraw_money_num_tv);
        holder.order = (TextView) view.findViewById(R.id.my_order_company_name_tv_momali);
        holder.title = (TextView) view.findViewById(R.id.item_title_tv);
        holder.name = (TextView) view.findViewById(R.id.account_name_tv);
        holder.number = (TextView) view.findViewById(R.id.account_num_tv);
        holder.time = (TextView) view.findViewById(R.id.deal_time_tv);
        holder.type = (TextView) view.findViewById(R.id.deal_type_tv);
        return holder;
    }

    @Override
    protected void onSuccess(String json) {
        try {
            Type type = new TypeToken<PagesBean<WithdrawRecordBean>>(){}.getType();
            Gson gson = new Gson();

            PagesBean<WithdrawRecordBean> resultBean = gson.fromJson(json, type);
            if(resultBean!=null){
                // Paging ends when PageIndex equals TotalPages - 1, e.g. page 0 of 1.
                addListData(resultBean.Value, resultBean.TotalPages - 1 == resultBean.PageIndex);
            }else{
                addListData(null, true);
            }
        } catch (Exception e) {
            // On a parse error the user sees a retry message and paging stops with no data added.
            LogUtils.e("ECshopExchangeProductsAdapter","data error from server,Gson cannot analysis them："+e.toString());
            ((BaseActivity)mContext).showMsg("请求出错，请再试试", R.string.tip);
            addListData(null, true);
        }
    }
    
    class Holder{
        TextView money;
        TextView order;
        TextView title;
        TextView name;
        TextView number;
        TextView time;
        TextView type;
    }
    
}
