/*
 * A tab fragment that lists order messages of type 211 from the order message endpoint, showing an
 * image and a tip when the list is empty.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.LayoutInflater;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class PostOrderTradeMsgFragment extends BaseFragment {
    private PullToRefreshSwipeListView listView;
    private OrderMessageListAdapter adapter;

    @Override
    public View getContainerView() {
        // Inflated with no parent; listView is stored here and used by initData, so this method
        // must be called first.
        View mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_list, null);
        listView = (PullToRefreshSwipeListView) mContentView.findViewById(R.id.pull_to_refresh_list);
        return mContentView;
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        // 211 is both the request "Type" and the adapter's type argument, so keep the two in step.
        params.put("Type", 211);

        adapter = new OrderMessageListAdapter(getActivity(), listView,
                ApiUrls.ORDER_MSG_LIST_URL,
                params, 211,
                false);
        adapter.setEmptyTextRes(-1);
        adapter.setEmptyImageRes(R.drawable.merchant_no_consult_list_icon);
        adapter.setEmptyMessageRes(R.string.MessageCenterMainActivity_tip);
        listView.setAdapter(adapter);
    }
}
