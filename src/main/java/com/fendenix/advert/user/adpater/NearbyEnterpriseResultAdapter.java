/*
 * Shows a paged list of nearby enterprises and opens an enterprise detail screen when a row is
 * tapped. The constructor passes the list view, URL and request params to AbsBaseAdapter.
 * onSuccess parses each JSON response into a PagesBean and feeds its Value into addListData.
 * setViewContent then binds each bean to a Holder that initHolder builds over a view from
 * createItem.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.EnterpriseDirectDetailActivity;
import com.fendenix.advert.user.bean.NearbyEnterpriseResultBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.widget.CircleImage;

/**
 * 周边优惠adapter
 *
 */
public class NearbyEnterpriseResultAdapter extends AbsBaseAdapter<NearbyEnterpriseResultBean, NearbyEnterpriseResultAdapter.Holder>
{
    /**
     * Kept for inflating rows and starting the detail activity.
     */
    private Context mContext;

    public NearbyEnterpriseResultAdapter(Context context,
                                         PullToRefreshListView pullToRefreshListView, String url,
                                         RequestParams param) {
        super(context, pullToRefreshListView, url, param);
        mContext = context;
    }

    @Override
    protected void onDataItemClick(View view, int position) {
        // Ignores a tap when the list is missing or the slot holds null, so getItem is only read
        // after this check.
        if(getListData()==null || getListData().get(position)==null){
            return;
        }

        Intent intent =new Intent (mContext, EnterpriseDirectDetailActivity.class);
        intent.putExtra("enterpriseId", getItem(position).Id);
        // type is always 1 here and travels with the enterprise Id to the detail screen.
        intent.putExtra("type", 1);
        mContext.startActivity(intent);

    }

    @Override
    protected void setViewContent(Holder holder,
                                  NearbyEnterpriseResultBean bean, int position) {
        if (null != bean) {
            // The logo is loaded into the circular view at 80 by 80. For a null bean the whole
            // body is skipped and the row keeps what it showed before.
            BitmapUtil.getInstance().download( bean.LogoUrl, holder.enterpriseImage, 80, 80,true);
            holder.enterpriseName.setText(bean.Name);
            holder.nearbyDistance.setText(bean.Distance);
            holder.enterpriseAddress.setText(bean.Address);
            // Both branches set visibility so that a row bound again does not keep the mark from
            // its previous bean; only beans with IsValid show it.
            if(bean.IsValid){
                holder.vipImage.setVisibility(View.VISIBLE);
            }else{
                holder.vipImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View createItem() {
        return LayoutInflater.from(mContext).inflate(
                R.layout.layout_nearby_enterprise_result, null);
    }

    @Override
    protected Holder initHolder(View view) {
        Holder holder=new Holder();
        holder.enterpriseAddress = (TextView) view
                .findViewById(R.id.nearby_address);
        holder.enterpriseImage = (CircleImage) view
                .findViewById(R.id.enterprise_image);
        holder.nearbyDistance = (TextView) view
                .findViewById(R.id.tv_distance);
        holder.enterpriseName = (TextView) view
                .findViewById(R.id.tv_enterprise_name);
        holder.vipImage=(ImageView)view.findViewById(R.id.vip_image);
        return holder;
    }

    @Override
    protected void onSuccess(String result)
    {
        try
        {
            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the generic type, so Gson builds
            // NearbyEnterpriseResultBean elements and not plain maps.
            PagesBean<NearbyEnterpriseResultBean> resultBeans = gson.fromJson(result, new TypeToken<PagesBean<NearbyEnterpriseResultBean>>()
                    {}.getType());

            if (null != resultBeans.Value)
            {
                // The flag is true only on the last page, since PageIndex counts from zero:
                // TotalPages 3 with PageIndex 2 gives 3 - 1 == 2, which is true, while PageIndex 1
                // gives false.
                addListData(resultBeans.Value, (resultBeans.TotalPages - 1) == resultBeans.PageIndex);

            }
            else
            {
                addListData(null, true);
            }
        } catch (Exception e)
        {
            // Any parse or access failure ends loading with no new rows. This includes Gson
            // returning null for empty input, which makes the Value read throw.
            addListData(null,true);
        }

    }
    class Holder {
        public CircleImage enterpriseImage;
        public TextView nearbyDistance;
        public TextView enterpriseName;
        public TextView enterpriseAddress;
        public ImageView vipImage;
    }
}
