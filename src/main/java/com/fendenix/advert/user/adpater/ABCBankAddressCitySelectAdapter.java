/*
 * Lists the city names of one province and hands the chosen pair back to the calling activity as
 * its result. The base adapter fetches the rows from the given url and params and passes the
 * response body to onSuccess, which reads it as a JSON array of strings. The province comes from
 * the constructor or from setProvinceName and is not checked against the list. A tap puts the
 * province and the tapped city into a result Intent and finishes the screen. The context must be
 * an Activity for the result and a BaseActivity for the error message.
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
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ABCBankAddressCitySelectAdapter extends AbsBaseAdapter<String, ABCBankAddressCitySelectAdapter.Holder> {
    /**
     * Sent back unchanged under "province_key"; it may be null if the caller passed null.
     */
    private String mCurrentProvince;
    private Context mContext;

    public ABCBankAddressCitySelectAdapter(Context context, PullToRefreshListView pullListView, String url, RequestParams params, String province) {
        super(context, pullListView, url, params);
        mContext = context;
        mCurrentProvince = province;
    }

    public String getProvinceName() {
        return mCurrentProvince;
    }

    public void setProvinceName(String mCurrentProvinceName) {
        this.mCurrentProvince = mCurrentProvinceName;
    }

    @Override
    protected void onDataItemClick(View view, int position) {
        // Both extras go into one Intent, and finish() follows setResult, so the caller's
        // onActivityResult gets province and city together.
        Intent intent = new Intent();
        intent.putExtra("province_key", mCurrentProvince);
        // Position indexes getListData() directly, so it must match the row order that onSuccess
        // appended.
        String cityName = getListData().get(position);
        intent.putExtra("city_key", cityName);
        ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity)mContext).finish();
    }

    @Override
    protected void setViewContent(Holder holder, String bean, int position) {
        holder.name.setText(bean);
    }

    @Override
    protected View createItem() {
        // Inflated with no parent, so root layout params from the XML are not applied; the row is
        // used as returned.
        return LayoutInflater.from(mContext).inflate(R.layout.sticky_listview_item_layout, null);
    }

    @Override
    protected Holder initHolder(View v) {
        Holder holder = new Holder();
        // The whole row is cast to TextView, so the layout's root view must be a TextView or this
        // throws ClassCastException.
        holder.name = (TextView) v;
        return holder;
    }

    @Override
    protected void onSuccess(String result) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds an
            // ArrayList<String>; for example ["A","B"] gives two rows.
            Type t = new TypeToken<ArrayList<String>>() {}.getType();
            ArrayList<String> provinces = gson.fromJson(result, t);
            if (provinces != null) {
                addListData(provinces, true);
            } else {
                // Gson yields null for an empty body, which is treated like an empty list.
                addListData(null, true);
            }
        } catch (Exception e) {
            LogUtils.e("ABCBankAddressCitySelectAdapter","data error from server,Gson cannot analysis them：" + e.toString());

            ((BaseActivity)mContext).showMsg("请求出错，请再试试", R.string.tip);
            // After logging and the message, the same addListData(null, true) call is made as for
            // an empty response.
            addListData(null, true);
        }
    }

    public class Holder{
        public TextView name;
    }
}
