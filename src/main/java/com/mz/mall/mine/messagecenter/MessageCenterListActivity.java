package com.mz.mall.mine.messagecenter;

import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;

/**
 * 系统消息列表
 */
public class MessageCenterListActivity extends BaseActivity {

	public static final String TYPE = "TYPE";

	@ViewInject(R.id.message_center_list_ptrslv)
	private PullToRefreshSwipeListView mListView;

    private MessageListAdapter adapter;
	private int msgType;

    @OnClick(R.id.left_view)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                this.finish();
                break;

        }
    }

    private void setupList(){
    	mListView.initListView();
		msgType = this.getIntent().getIntExtra(TYPE, 0);
		int type;
		int title;
		String url;
		RequestParams params = new RequestParams();
		switch (msgType) {
		case 3:
			title = R.string.message_center_org_post_order;
			type = 211;
			url = AdvertApiUrls.ORDER_MSG_LIST;
			break;
		case 4:
			title = R.string.message_center_org_scene_order;
			type = 213;
			url = AdvertApiUrls.ORDER_MSG_LIST;
			break;
		case 5:
			title = R.string.message_center_product;
			type = 0;
			url = AdvertApiUrls.PRODUCT_MSG_LIST;
			break;
		case 6:
			title = R.string.message_center_advert;
			type = 0;
			url = AdvertApiUrls.ADVERT_MSG_LIST;
			break;
		case 7:
			title = R.string.message_center_system;
			type = 241;
			url = AdvertApiUrls.ORG_SYSTEM_MSG_LIST;
			break;
		case 8:
			title = R.string.message_center_trade;
			type = 111;
			url = AdvertApiUrls.ORDER_MSG_LIST;
			break;
		case 9:
			title = R.string.message_center_consult;
			type = 0;
			url = AdvertApiUrls.CONSULT_MSG_LIST;
			mListView.setSwipeEnabled(false);
			break;
		case 10:
			title = R.string.message_center_system;
			type = 131;
			url = AdvertApiUrls.USER_SYSTEM_MSG_LIST;
			break;

		default:
			title = 0;
			type = 0;
			url = "";
			break;
		}
		this.setTitle(title);
		params.put("Type", type);
		adapter = new MessageListAdapter(
				this, mListView, url, params, msgType, null);
        adapter.setEmptyText(R.string.message_center_empty);
        adapter.setEmptyImage(R.drawable.icon_message_center_empty);
        adapter.setEmptyBackground(-1);
        mListView.setAdapter(adapter);
    }
    
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_message_center_list);
		setupList();
	}
}
