package com.mz.mall.mine.messagecenter;

import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;

public class MessageCenterListFragment extends BaseFragment {

	@ViewInject(R.id.message_center_list_ptrslv)
	private PullToRefreshSwipeListView mListView;

    private MessageListAdapter adapter;
	int msgType;
    
	@Override
	public View getContainerView() {
		View parentView = View.inflate(getActivity(), R.layout.activity_message_center_list, null);
		ViewUtils.inject(this, parentView);
		return parentView;
	}

	@Override
	public void initData() {
		
		setupList();
	}
    private void setupList(){
		String url;
		RequestParams params = new RequestParams();
		int type;
		int len;
		switch (msgType) {
		case 0:
			len =  1;
			type = 301;
			url = AdvertApiUrls.ACCOUNT_MSG_LIST;
			break;
		case 1:
			len = 2;
			type = 311;
			url = AdvertApiUrls.PLATFORM_MSG_LIST;
			break;
		default:
			len = 0;
			type = 0;
			url = "";
			break;
		}
		params.put("Type", type);
		adapter = new MessageListAdapter(
				getActivity(), mListView, url, params, len, new MessageListCallback(this));
        adapter.setEmptyText(R.string.message_center_empty);
        adapter.setEmptyImage(R.drawable.icon_message_center_empty);
        adapter.setEmptyBackground(-1);
        mListView.setAdapter(adapter);
    	mListView.initListView();
    }
    public void setType(Integer type){
    	msgType = type;
    }
}
