/*
 * Shows the open details for one advert put. It reads the advert code from the intent, inflates a
 * header view and adds it to the sticky-header list. It then binds a paging adapter that queries
 * the open-detail endpoint with that code sent as RedbagThrowCode. The call chain is
 * addViewIntoContent, then initContent, then loadDetailList.
 */
package com.fendenix.advert.publish.redpacketadvert.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 广告开启详情
 */
public class RedPacketAdvertOpenDetailActivity extends BaseActivity {

    public static final String RED_BAG_THROW_CODE = "red_bag_throw_code_id";

    @ViewInject(R.id.my_advert_list)
    private PullToRefreshSwipeListView mListView;
    private long advertCode;
    private View headerView;
    private RedPacketAdvertOpenDetailAdapter adapter;
    @ViewInject(R.id.put_time_layout)
    private LinearLayout mLinearLayout;

    private void initContent() {
        loadDetailList();
    }

    private void loadDetailList() {
        //获得一个header
        createHeaderView();
        // A new header is inflated on each call and added to the inner list of the pull-to-refresh
        // view; the same view is handed to the adapter and starts hidden.
        StickyListHeadersListView stickyList = mListView.getRefreshableView();
        stickyList.addHeaderView(headerView);

        RequestParams parms = new RequestParams();
        parms.put("RedbagThrowCode", advertCode);
        if (adapter == null) {
            adapter = new RedPacketAdvertOpenDetailAdapter(this, mListView, ApiUrls.ADVERT_OPEN_DETAIL, parms, headerView);
        } else {
            adapter.setRequest(ApiUrls.ADVERT_OPEN_DETAIL, parms);
        }

        mListView.setAdapter(adapter);
        headerView.setVisibility(View.GONE);
    }

    private void createHeaderView() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.activity_advert_open_detail, null);
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_advert_list);
        setTitle(R.string.direct_advert_open_detial);
        Intent intent = getIntent();
        if (intent != null) {
            // The code may arrive as a long or an int extra. getLongExtra returns the default -1
            // when the extra is missing or stored as an int, so the int lookup is tried next; for
            // example, an int extra of 57 gives -1 first and then 57.
            advertCode = intent.getLongExtra("ADVERT_CODE", -1);
            if (advertCode == -1) {
                advertCode = intent.getIntExtra("ADVERT_CODE", -1);
            }
        }
        initContent();
    }

    @OnClick(R.id.left_view)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;
        }
    }

}
