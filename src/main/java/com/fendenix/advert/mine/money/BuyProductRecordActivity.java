/*
 * Month-by-month list of purchase records built on AccountCommonListActivity. setInitDataView
 * creates a paged adapter on the shared list with a Month parameter for the month shown. The
 * condition listener refreshes that adapter with the new month whenever prev or next is pressed.
 */
package com.fendenix.advert.mine.money;

import android.view.View;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class BuyProductRecordActivity extends AccountCommonListActivity {
	
	BuyProductRecordAdapter adapter;
	
	@OnClick(R.id.apf)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			finish();
			break;
		default:
			break;
			
		}
	}

	@Override
	public void setInitDataView() {
		setTitle(R.string.k8);
		// Registered before the adapter exists; it only fires on button clicks, which come after
		// setInitDataView has created the adapter.
		setConditonChangeListener(new ConditionChangeListener() {
			@Override
			public void onConditionChanged(boolean month,String searchValue) {
				RequestParams params=new RequestParams();
				params.put("Month", searchValue);
				adapter.refresh(params);
			}
		});
		RequestParams params = new RequestParams();
		params.put("Month", getParamSearchValue());
		adapter=new BuyProductRecordAdapter(this, pullToRefreshListView, ApiUrls.BUY_PRODUCT_RECORD_LIST,params);
		adapter.setEmptyImageRes(R.drawable.u0);
		adapter.setEmptyTextRes(-1);
		adapter.setEmptyMessageRes(R.string.kb);
		pullToRefreshListView.setAdapter(adapter);
	}
	

}
