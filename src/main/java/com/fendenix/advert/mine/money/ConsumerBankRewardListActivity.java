/*
 * Monthly list of reward usage records. setInitDataView registers a month listener, puts a fixed
 * zero amount in the header, then builds the adapter for the month shown.
 */
package com.fendenix.advert.mine.money;

import android.view.View;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**使用奖励金明细*/
public class ConsumerBankRewardListActivity extends AccountCommonListActivity {

	ConsumerBankRewardAdapter adapter;
	
	private void loadRewards(String currentMonth){
		RequestParams param=new RequestParams();
		param.put("SearchMonth", currentMonth);
		// Page size is sent only on this first load; the month refresh in setInitDataView builds
		// params with SearchMonth alone.
		param.put("pageSize", 20);
		adapter=new ConsumerBankRewardAdapter(this, pullToRefreshListView, ApiUrls.CONSUMER_REWARD_LIST, param);
		adapter.setEmptyImageRes(R.drawable.u0);
		adapter.setEmptyTextRes(-1);
		adapter.setEmptyMessageRes(R.string.k_);
		pullToRefreshListView.setAdapter(adapter);
	}
	
	@OnClick(R.id.apf)
	public void onClick(View view) {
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
		setTitle(R.string.k9);
		setConditonChangeListener(new ConditionChangeListener() {
			@Override
			public void onConditionChanged(boolean month,String searchValue) {
				RequestParams param=new RequestParams();
				param.put("SearchMonth", searchValue);
				adapter.refresh(param);
			}
		});
		// The header value is the formatted template filled with 0.00, not a fetched total.
		setTopKeyValue(R.string.b84, ResourceUtil.getFormattedString(R.string.et,"0.00"));
		loadRewards(getParamSearchValue());
	}

	
	
}
