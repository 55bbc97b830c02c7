/*
 * Lists province names and records which one the user taps, for the hosting
 * ABCBankAddressSelectActivity. The base adapter loads the rows from the url and params and passes
 * the body to onSuccess, which reads a JSON array of strings. A tap stores the name, then asks the
 * host to move to status 2, city selection. Callers read the choice through getProvinceName. The
 * context must be that activity and also a BaseActivity, because both casts are made on it.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.ABCBankAddressSelectActivity;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ABCBankAddressProvinceSelectAdapter extends AbsBaseAdapter<String, ABCBankAddressProvinceSelectAdapter.Holder> {
    /**
     * Starts as an empty string, so getProvinceName returns "" rather than null before any tap.
     */
    private String mCurrentProvinceName = "";
    private Context mContext;

    public ABCBankAddressProvinceSelectAdapter(Context context, PullToRefreshListView pullListView, String url, RequestParams params) {
        super(context, pullListView, url, params);
        mContext = context;
    }

    public String getProvinceName() {
        return mCurrentProvinceName;
    }

    @Override
    protected void onDataItemClick(View view, int position) {
        // Stored before setStatus is called, so the name can already be read when the host reacts
        // to the new status.
        mCurrentProvinceName = getListData().get(position);
        // switch the activity to city selection
        ((ABCBankAddressSelectActivity)mContext).setStatus(2);
    }

    @Override
    protected void setViewContent(Holder holder, String bean, int position) {
        holder.name.setText(bean);
    }

    @Override
    protected View createItem() {
        // Inflated without a parent, so the XML root's layout params are not applied.
        return LayoutInflater.from(mContext).inflate(R.layout.sticky_listview_item_layout, null);
    }

    @Override
    protected Holder initHolder(View v) {
        Holder holder = new Holder();
        // The layout's root must itself be a TextView, since the whole row is cast to one.
        holder.name = (TextView) v;
        return holder;
    }

    @Override
    protected void onSuccess(String result) {
        try {
            Gson gson = new Gson();
            Type t = new TypeToken<ArrayList<String>>() {}.getType();
            ArrayList<String> provinces = gson.fromJson(result, t);
            // For example ["A","B"] gives two rows; a null result, such as from an empty body, is
            // handled like an empty list.
            if (provinces != null) {
                addListData(provinces, true);
            } else {
                addListData(null, true);
            }
        } catch (Exception e) {
            LogUtils.e("ABCBankAddressProvinceSelectAdapter","data error from server,Gson cannot analysis them：" + e.toString());

            ((BaseActivity)mContext).showMsg("请求出错，请再试试", R.string.tip);
            // A parse failure ends with the same call as an empty response, after logging and a
            // message.
            addListData(null, true);
        }
    }

    public class Holder{
        public TextView name;
    }
}
