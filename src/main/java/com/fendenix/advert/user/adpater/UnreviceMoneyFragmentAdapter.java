/*
 * Shows adverts as a paged list, each row with a picture, advert name, enterprise name and the
 * money that can be earned. The adapter expects its context to be a CheckstandMainActivity. A tap
 * reads the survey flag from it and opens the advert detail for a result. Each parsed page reports
 * its total count back to it through refreshAdvertNum.
 */
package com.fendenix.advert.user.adpater;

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
import com.fendenix.advert.user.activity.CheckstandAdvertDetailActivity;
import com.fendenix.advert.user.activity.CheckstandMainActivity;
import com.fendenix.advert.user.bean.CheckstandAdvertBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

public class UnreviceMoneyFragmentAdapter extends AbsBaseAdapter<CheckstandAdvertBean, UnreviceMoneyFragmentAdapter.Holder>{

    /**
     * Own copy of the context given to the base constructor, used for the activity casts below.
     */
    private Context mContext;

    public UnreviceMoneyFragmentAdapter(Context context,
            PullToRefreshListView listView, String url, RequestParams param) {
        super(context, listView, url, param);
        mContext = context;
    }
    
    @Override
    protected void onDataItemClick(View view, int position) {
        // Checks for a missing list or a null item at the tapped position before reading AdId.
        if(getListData() != null && getListData().get(position) != null){
            Intent intent = new Intent(mContext,CheckstandAdvertDetailActivity.class);
            // The survey flag comes from the host activity, so the detail screen gets its current
            // value on each tap.
            boolean hasServerOriginData=((CheckstandMainActivity)mContext).getIsSurveyCompleted();
            intent.putExtra("has_survey_completed", hasServerOriginData);//是否已经问卷调查 
            intent.putExtra("advert_id", getListData().get(position).AdId);//广告id
            ((Activity)mContext).startActivityForResult(intent, 25);
        }
    }

    @Override
    protected void setViewContent(Holder holder, CheckstandAdvertBean bean,
            int position) {
        // Downloads the enterprise picture into the row at 100 by 85.
        BitmapUtil.getInstance().download(bean.PictureUrl, holder.picture,100, 85,true);//企业图片
        holder.advertName.setText(bean.AdName);//广告名称
        holder.enterpriseName.setText(bean.EnterpriseName);//企业名称
        // MoneyToEarn is joined to the yuan sign as it is, with no decimal formatting.
        holder.money.setText("¥"+bean.MoneyToEarn);//可赚钱数
    }

    @Override
    protected View createItem() {
        return LayoutInflater.from(mContext).inflate(R.layout.unrecive_money_fragment_list_item,null);
    }

    @Override
    protected Holder initHolder(View view) {
        Holder holder = new Holder();
        holder.advertName=(TextView)view.findViewById(R.id.order_owner_name_cili);
        holder.enterpriseName=(TextView)view.findViewById(R.id.order_owner_phone_detail_cili);
        holder.money=(TextView)view.findViewById(R.id.order_owner_address_detail_cili);
        holder.picture=(ImageView)view.findViewById(R.id.img_mark_using_adress_cili);
        return holder;
    }

    @Override
    protected void onSuccess(String json) {
        try {
            Type type = new TypeToken<PagesBean<CheckstandAdvertBean>>(){}.getType();
            Gson gson = new Gson();

            PagesBean<CheckstandAdvertBean> resultBean = gson.fromJson(json, type);
            if(resultBean!=null){
                // The last-page flag treats PageIndex as zero-based, so PageIndex 4 of TotalPages
                // 5 ends paging; TotalCount then goes to the host with -1 as its first argument.
                addListData(resultBean.Value, resultBean.TotalPages - 1 == resultBean.PageIndex);
                ((CheckstandMainActivity)mContext).refreshAdvertNum(-1, resultBean.TotalCount);//刷新广告数目
            }else{
                addListData(null, true);
            }
        } catch (Exception e) {
            // On a parse error the user sees a retry message and paging stops as if the last page
            // was reached.
            LogUtils.e("ECshopExchangeProductsAdapter","data error from server,Gson cannot analysis them："+e.toString());
            ((BaseActivity)mContext).showMsg("请求出错，请再试试", R.string.tip);
            addListData(null, true);
        }
    }
    
    public class Holder{
        public ImageView picture;
        public TextView advertName;
        public TextView enterpriseName;
        public TextView money;
    }
}
