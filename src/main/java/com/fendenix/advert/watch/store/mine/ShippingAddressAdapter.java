/*
 * Lists the user's shipping addresses fetched by the request named by apiName with params.
 * addPageFromJson expects a plain JSON array and, on success, replaces the whole list instead of
 * appending to it; onEmpty clears it as well. Each row shows the contact name, the phone, a joined
 * address and a default marker. Tapping a row opens DeliveryAddressCheckActivity for a result,
 * carrying the chosen address.
 */
package com.fendenix.advert.watch.store.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.List;

/**
 * Description: 收货地址适配器
 */
public class ShippingAddressAdapter extends PullToRefreshListAdapter {
    /**
     * Used for inflation and for starting the edit screen; it must be an Activity, because
     * openAddressEdit casts it.
     */
    private Context mContext;

    public ShippingAddressAdapter(Context context, PullToRefreshSwipeListView listView,
                                  String apiName, RequestParams params) {
        super(context, listView, apiName, params);
        mContext = context;
        this.listView = listView;
    }

    @Override
    protected View createItemView(int position) {
        return LayoutInflater.from(mContext).inflate(R.layout.mu, null);
    }

    @Override
    protected Object createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    /**
     * In choice mode the apb view is hidden on each new row before its views are cached.
     */
    protected ShippingAddressHolder createHolder(View itemView) {
        //是否是选择地址的模式
        if (isChoiceMode())
            itemView.findViewById(R.id.apb).setVisibility(View.GONE);

        ShippingAddressHolder holder = new ShippingAddressHolder(this);
        holder.nameView = (TextView) itemView.findViewById(R.id.z0);
        holder.telView = (TextView) itemView.findViewById(R.id.ap_);
        holder.addressView = (TextView) itemView.findViewById(R.id.apa);
        holder.defaultTag = (ImageView) itemView.findViewById(R.id.ap8);
        return holder;
    }

    /**
     * Request code 1002 lets the calling activity recognise the result; a null bean opens the
     * screen with no address extra.
     */
    protected void openAddressEdit(int position, ShippingAddressBean bean) {
        //跳转到详情页面
        Intent intent = new Intent(mContext, DeliveryAddressCheckActivity.class);
        if (bean != null)
            intent.putExtra("delivery_address_key", bean);

        ((Activity) mContext).startActivityForResult(intent, 1002);
    }

    @Override
    protected void onItemClick(int position, Object data) {
        ShippingAddressBean bean = (ShippingAddressBean) data;
        openAddressEdit(position, bean);
    }

    @Override
    protected void bindViewHolder(Object holder, Object data, int position) {
        ShippingAddressHolder h = (ShippingAddressHolder) holder;
        ShippingAddressBean bean = (ShippingAddressBean) data;
        if (TextUtils.isEmpty(bean.ContactName)) {
            h.nameView.setText(ResourceUtil.getString(R.string.aaf));
        } else {
            h.nameView.setText(ResourceUtil.getString(R.string.aaf) + bean.ContactName);
        }
        // City is left out when null or equal to Province ignoring case, so the name is not
        // doubled. With Province "Shanghai", City "shanghai", District "Pudong" and Address "1
        // Road", the text is the label followed by "ShanghaiPudong1 Road".
        h.addressView.setText(ResourceUtil.getString(R.string.aag) +
                (bean.Province == null ? "" : bean.Province) +
                (bean.City == null || bean.City.equalsIgnoreCase(bean.Province) ? "" : bean.City) +
                (bean.District == null ? "" : bean.District) + bean.Address);

        // An empty phone writes "" explicitly, so a reused row does not keep an earlier number.
        if (TextUtils.isEmpty(bean.ContactTel)) {
            h.telView.setText("");
        } else {
            h.telView.setText(bean.ContactTel);
        }
        // The marker is set in both directions, for the same reason.
        h.defaultTag.setVisibility(bean.IsDefault ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void addPageFromJson(String response) {
        try {
            // The response is a bare list, not a PageBean wrapper.
            List<ShippingAddressBean> list = new Gson().fromJson(response,
                    new TypeToken<List<ShippingAddressBean>>() {}.getType());
            if (list != null) {
                // clearData before addPage makes each response replace the previous one; a null
                // result or a parse failure adds a null page without clearing.
                clearData();
                addPage(list);
            }
            else
                addPage(null);
        } catch (Exception e) {
            e.printStackTrace();
            addPage(null);
        }
    }

    /**
     * Removes stale addresses when the request yields nothing.
     */
    @Override
    protected void onEmpty() {
        clearData();
        addPage(null);
    }
}
