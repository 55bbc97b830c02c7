/*
 * Lists every advert of one organisation. It reads the enterprise id from the intent, builds paged
 * request parameters, and hands them with the list view and endpoint to an AdvertListAdapter. Back
 * closes the screen; the right button opens the business detail menu.
 */
package com.fendenix.advert.watch.businessdetail;

import android.view.View;

import com.mz.platform.base.BaseListActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**获取服务机构全部广告*/
public class AllOrganizationActivity extends BaseListActivity {
	private AdvertListAdapter adapter;
	private long enterpriseId;

	private void initList(){
		setTitle(R.string.x8);
		setRightDrawable(R.drawable.e7);
		// Falls back to 0 when the intent lacks the extra; the value is sent as
		// PublicServiceOrgId.
		enterpriseId = IntentUtils.getLongOrIntExtra(getIntent(),"enterprise_id", 0L);
		
		RequestParams params = new RequestParams();
			
		params.put("PublicServiceOrgId", enterpriseId);
		params.put("pageSize", 30);
		
		adapter = new AdvertListAdapter(this, mListView, ApiUrls.PUBLIC_SERVICE_ORG_ADVERTS, params,true);
		mListView.setAdapter(adapter);	
	}
	@Override
	public void init() {
		// Injection runs before initList so the @OnClick handler is bound as the list is set up.
		ViewUtils.inject(this);
		initList();
	}
	@OnClick({R.id.apf,R.id.apj})
	public void onClick(View view){
		switch (view.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.apj:
				BusinessDetailMenu.show(AllOrganizationActivity.this, rightImage);
				break;	
			default:
				break;
		}
	}
}
