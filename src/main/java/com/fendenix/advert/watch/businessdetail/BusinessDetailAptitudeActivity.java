/*
 * Shows a merchant's qualification pictures in three tabs. Each tab is a
 * CompanyQualificationFragment, told apart only by its setType argument. After the tabs are added,
 * one request fetches pictures for five category codes and stores the parsed list. Tabs read that
 * list through getBean. A failed request shows a failed view whose tap repeats the request.
 */
package com.fendenix.advert.watch.businessdetail;

import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.createmerchants.EnterpriseCategoryApi;
import com.fendenix.advert.publish.merchantsinfo.MerchantPicBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 商家资质
 */
public class BusinessDetailAptitudeActivity extends BaseTabActivity{
	private long enterpriseId;
	List<MerchantPicBean> merchantPics;
	
	private void setupTabs(){
		List<Class<?>> target=new ArrayList<Class<?>>();
		Map<Integer,Map<String,Object>> bundle=new HashMap<Integer, Map<String,Object>>();
		
		//头tab
		target.add(CompanyQualificationFragment.class);
		// The same fragment class is used three times; the bundle entry keyed by tab index 0, 1 or
		// 2 gives each its setType.
		target.add(CompanyQualificationFragment.class);
		target.add(CompanyQualificationFragment.class);
		
		Map<String, Object> map0=new HashMap<String, Object>();
		map0.put("setType", 1108);
		bundle.put(0, map0);
		
		Map<String, Object> map1=new HashMap<String, Object>();
		map1.put("setType", 4001);
		bundle.put(1, map1);
		
		Map<String, Object> map2=new HashMap<String, Object>();
		map2.put("setType", 1106);
		bundle.put(2, map2);
		//三个参数分别为每个tab的名称，每个tab所加载的fragment，每个tab携带的参数
		try {
			addViews(new String[]{ResourceUtil.getString(R.string.zq),
			ResourceUtil.getString(R.string.zr),
			ResourceUtil.getString(R.string.a00)}, 
			target, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ViewUtils.inject(this);
		loadQualifications();
	}
	/**
	 * Relies on enterpriseId, which init sets before setupTabs calls this.
	 */
	final void loadQualifications() {
		List<Integer> merchantCategorys = new ArrayList<Integer>();
		merchantCategorys.add(1101);
		merchantCategorys.add(1102);
		merchantCategorys.add(1103);
		merchantCategorys.add(4001);
		merchantCategorys.add(1106);

		showProgress(
				EnterpriseCategoryApi.requestEnterpriseBusinessRes(this, merchantCategorys, enterpriseId, new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int code, String message) {
						// No attempt limit: each tap on the failed view sends a new request.
						showFailedView(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								loadQualifications();
							}
						});
					}

					@Override
					public void onSuccess(JSONObject t) {
						closeProgress();
						// Replaced on each success. Every tab built so far re-reads the data; a tab
						// built later reads it when it starts.
						merchantPics=EnterpriseCategoryApi.parseMerchantPics(t.toString());
						
						for (int i = 0; i < getFragmentSize(); i++) {
							if(getFragment(i) instanceof CompanyQualificationFragment){
								((CompanyQualificationFragment) getFragment(i)).initData();
							}
						}
					}
				}), true);
	}
	@OnClick({R.id.apf})
	private void onClick(View v){
		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
			}
	}
	/**
	 * Returns null until the first successful load.
	 */
	public List<MerchantPicBean> getBean(){
		return merchantPics;
	}
	@Override
	public void init() {
		setTitle(R.string.sa);
		enterpriseId = IntentUtils.getLongOrIntExtra(getIntent(),"enterprise_id", 0L);
		
		setupTabs();
	}
}
