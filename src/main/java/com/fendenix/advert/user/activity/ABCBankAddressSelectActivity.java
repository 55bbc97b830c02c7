/*
 * Two-step picker for a bank branch location in one screen. A province list loaded from the
 * provinces endpoint is shown first, then the city list for the chosen province. Only one list is
 * visible at a time, and mCurrentStatus records which one. setStatus switches between the lists,
 * reading the chosen province from the province adapter. Tapping the header in city mode returns
 * to provinces, and the back button does the same before it would finish the activity. The city
 * adapter is created once and reused.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.ABCBankAddressCitySelectAdapter;
import com.fendenix.advert.user.adpater.ABCBankAddressProvinceSelectAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class ABCBankAddressSelectActivity extends BaseActivity implements View.OnClickListener{
	public static final String PROVINCE_KEY = "province_key" ;
	public static final String CITY_KEY = "city_key" ;
	
	/**
	 * These are the values of mCurrentStatus. For any other value, changeStatus leaves the visible
	 * list unchanged.
	 */
	public static final int PROVINCE = 1 ;
	public static final int CITY = 2 ;
	
	//组件
	private PullToRefreshListView mCityListView ;
	private PullToRefreshListView mProvinceListView ;
	
	private TextView mCurrentProvinceTv ;
	
	private ABCBankAddressProvinceSelectAdapter mProvinceAdapter ;
	/**
	 * Stays null until the first switch to city mode, when gotoCitySelect creates it.
	 */
	private ABCBankAddressCitySelectAdapter mCityAdapter = null;
	//当前选中的省份
	private String mCurrentProvince = "";
	//当前的状态
	private int mCurrentStatus = PROVINCE ; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acb_bank_address_select_activity);
		initData() ;
        // initView must run before any setStatus call, because setStatus reads mProvinceAdapter.
        initView() ;
	}

    private void initData() {
    }
	
	private void initView() {
		((TextView)findViewById(R.id.title)).setText(R.string.ABCBankAddressSelectActivity_title);
		
		findViewById(R.id.title_back).setOnClickListener(this);
		
		mCurrentProvinceTv = (TextView) findViewById(R.id.select_area_current_parent_name) ;
		mCurrentProvinceTv.setOnClickListener(this);
		
		mCityListView = (PullToRefreshListView) findViewById(R.id.select_area_city_list) ;
		mProvinceListView = (PullToRefreshListView) findViewById(R.id.select_area_province_list) ;
		
		String provinceUrl = "http://service.example/api/ad/v2.1/bankBranch/provinces";

		// The province list is requested with no parameters, while the city list sends the chosen
		// province.
		mProvinceAdapter = new ABCBankAddressProvinceSelectAdapter(this,mProvinceListView ,provinceUrl , null) ;
		mProvinceListView.setAdapter(mProvinceAdapter);
	}
	
	public void setStatus(int status){
		mCurrentStatus = status;
		// The province name is re-read from the adapter on every call, including a switch back to
		// PROVINCE.
		mCurrentProvince = mProvinceAdapter.getProvinceName();
		changeStatus(mCurrentStatus) ;
	}
	
	private void changeStatus(int status){
		if(status == PROVINCE){
			backToProvinceSelect();
		}else if(status == CITY){
			gotoCitySelect() ;
		}
	}
	
	private void gotoCitySelect(){
		mCurrentProvinceTv.setText(mCurrentProvince);
		
		String cityUrl = "http://service.example/api/ad/v2.1/bankBranch/cities";

		RequestParams param = new RequestParams();
		if(mCityAdapter != null){
			// 省份变化时才刷新城市列表
			if(!(mCurrentProvince).equals(mCityAdapter.getProvinceName())){
				param.put("province", mCurrentProvince);
				
				mCityAdapter.setProvinceName(mCurrentProvince);
				mCityAdapter.setRequestParam(param);
			}
		}else{
			
			// On the first visit the adapter is built with the province as its only request
			// parameter.
			param.put("province", mCurrentProvince);
			mCityAdapter = new ABCBankAddressCitySelectAdapter(this,mCityListView ,cityUrl , param ,mCurrentProvince) ;
			mCityListView.setAdapter(mCityAdapter);
		}
		// The city list replaces the province list in the same place on screen.
		mCityListView.setVisibility(View.VISIBLE);
		mProvinceListView.setVisibility(View.GONE);
		
	}
	
	//返回省份选择
	private void backToProvinceSelect(){
		// The status is set here because onClick calls this method directly without going through
		// setStatus.
		mCurrentStatus = PROVINCE;
		// In province mode the header shows the whole-country label instead of a province name.
		mCurrentProvinceTv.setText(R.string.picer_whole_country);
		mProvinceListView.setVisibility(View.VISIBLE);
		mCityListView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.select_area_current_parent_name :
			if(mCurrentStatus == CITY){
				backToProvinceSelect() ;
			}
			break ;
		case R.id.title_back :
			// In city mode, back returns to the province list instead of closing the screen.
			if(mCurrentStatus == CITY){
				backToProvinceSelect() ;
			}else{
				finish();
			}
			break ;
		
		}
	}

}
