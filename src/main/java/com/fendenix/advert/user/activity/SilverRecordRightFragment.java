/*
 * Shows a pull-to-refresh list of point records whose source URL is chosen by setType. setType
 * must run before onCreateView, because onCreateView reads mUrl and mType when it builds the
 * request. Each onCreateView inflates a fresh layout and builds a new SilverRecordAdapter, passing
 * it the list view, URL, customer parameters and type.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.SilverRecordAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class SilverRecordRightFragment extends Fragment {
    private int mType;
    private String mUrl;

    /**
     * 100 and 101 pick the two endpoints. Any other value still sets mType but leaves mUrl as it
     * was, which is null if no earlier call set it.
     */
    public void setType(Integer type){
        this.mType = type;
        switch(type){
            case 100:
                mUrl = "http://service.example/api/ad/v2.1/customer/getSystemGiftedPoints";
                break;
            case 101:
                mUrl = "http://service.example/api/adv22customer-getConsumedPointsHistory";
                break;
            default:break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pull2refresh_no_head,null);
        PullToRefreshListView mListView = (PullToRefreshListView)view.findViewById(R.id.pull_to_refresh);
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("type", 1);
        // The adapter instance is not kept in a field. It receives the list view, URL, params and
        // type directly.
        new SilverRecordAdapter(this.getActivity(), mListView, mUrl, params, mType);
        return view;
    }
}
