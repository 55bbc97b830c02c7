/*
 * Shows the platform list (type 0) or the account list (type 1) as a tab of the message center.
 * initData calls initList, which maps the type to an endpoint, a Type parameter and an adapter
 * code. initList then binds a MsgCenterAdapter, whose load-finished callback asks the hosting
 * MessageCenterMainActivity to check its round point.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class MessageCenterListFragment extends BaseFragment {

    @ViewInject(R.id.e2)
    private PullToRefreshSwipeListView mListView;
    int type;

    private MsgCenterAdapter adapter;

    private void initList() {

        String url = "";
        int i = 0;
        int j = 0;
        // For example, type 1 gives Type 311, ACCOUNT_MSG_LIST and adapter code 2; any other type
        // gives an empty URL, Type 0 and code 0.
        switch (type) {
            case 0:
                j = 1;
                i = 301;
                url = ApiUrls.PLATFORM_MSG_LIST;
                break;
            case 1:
                j = 2;
                i = 311;
                url = ApiUrls.ACCOUNT_MSG_LIST;
                break;
            default:
                j = 0;
                break;
        }
        RequestParams params = new RequestParams();
        params.put("Type", i);
        adapter = new MsgCenterAdapter(getActivity(), mListView, url, params, j, new OnLoadFinishedListener() {
            @Override
            public void onLoadFinished() {
                // The catch covers a host that is not MessageCenterMainActivity or a detached
                // fragment; failures are only printed.
                try {
                    ((MessageCenterMainActivity) getActivity()).chenckNeedRoundPoint(type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapter.setEmptyTextRes(R.string.aqg);
        adapter.setEmptyImageRes(R.drawable.qh);
        mListView.setBackgroundColor(-1);
        mListView.setAdapter(adapter);
        mListView.initListView();
    }

    @Override
    public View getContainerView() {

        // Injection fills mListView from this layout, so initData must run after this view is
        // built.
        View view = View.inflate(getActivity(), R.layout.d_, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData() {

        initList();
    }

    public void setType(Integer type) {

        this.type = type;
    }
}
