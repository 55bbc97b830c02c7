/*
 * Plugs ThankfulInfoBean rows into AbsBaseAdapter, which is given the list view, request URL and
 * request parameters. The overridden hooks cover row creation, holder setup, view binding, click
 * handling and response parsing.
 */
package com.fendenix.thankful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.thankful.bean.ThankfulInfoBean;
import com.fendenix.utils.http.RequestParams;

public class ThankfulInfoAdapter extends AbsBaseAdapter<ThankfulInfoBean, ThankfulInfoAdapter.Holder> {

    public ThankfulInfoAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param) {
        super(context, listView, url, param);
        
        // Sets the inherited mInflater after the super constructor returns, so that the later
        // hooks can inflate row layouts from this context.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View createItem() {
        return null;
    }

    @Override
    protected void setViewContent(Holder holder, ThankfulInfoBean data, int position) {
        
    }

    @Override
    protected Holder initHolder(View view) {
        return null;
    }
    
    
    @Override
    protected void onDataItemClick(View view, int position) {
        
    }
    
    class Holder {
      
    }

    @Override
    protected void onSuccess(String result) {
        
    }

}
