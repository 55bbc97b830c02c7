/*
 * Lists the user's delivery addresses in a pull-to-refresh list that ShippingAddressAdapter loads
 * from the address list URL. Both add buttons open DeliveryAddressAddActivity, and a successful
 * add or edit result refreshes the list. An edit result also updates selectedAddressCode. The apf
 * button and the back key both return that code to the caller with RESULT_OK.
 */
package com.fendenix.advert.watch.store.mine;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 管理收货地址
 */
public class DeliveryAddressManageActivity extends BaseActivity{

	public static final String DILIVERY_ADDRESS_DATA_KEY = "delivery_address_data_key";
	/**
	 * Request codes matched in onActivityResult. Results for REQUEST_EDIT_ADDRESS are read for an
	 * address code, and those for REQUEST_ADD_ADDRESS only trigger a refresh.
	 */
	public static final int REQUEST_ADD_ADDRESS = 1001;
	public static final int REQUEST_EDIT_ADDRESS = 1002;
	/**
	 * Code returned to the caller; it keeps Java's default of 0 until an edit result supplies one.
	 */
	private long selectedAddressCode;
	@ViewInject(R.id.ll)private PullToRefreshSwipeListView mListView;
	private ShippingAddressAdapter addressAdapter;
	 @Override
	    public void addViewIntoContent() {
	        addView(R.layout.c_);
	        setTitle(R.string.aae);
	        initAddressList();
	    }
	 
	 private void initAddressList(){   
		 RequestParams params = new RequestParams();
			 // The request params are empty, and the adapter itself loads its rows from the list
			 // URL.
			 addressAdapter = new ShippingAddressAdapter(this, mListView, ApiUrls.DELIVERY_ADDRESS_LIST, params);
			 View view = getLayoutInflater().inflate(R.layout.ls, null);		 
			 addressAdapter.setEmptyView(view);		 
			 mListView.setAdapter(addressAdapter);
	 } 

	 @OnClick({R.id.ux, R.id.apf, R.id.uw, R.id.apk})
	    public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.apf:
	            	Intent intent = new Intent();
	            	// RESULT_OK is always set, even when selectedAddressCode is still 0.
	            	intent.putExtra(DeliveryAddressCheckActivity.DEL_ADDRESS_CODE, selectedAddressCode);
	            	setResult(RESULT_OK, intent);
	                finish();
	                break;
	                
	          case R.id.uw:
              case R.id.ux:
            	  // The intent carries no bean, so the form opens in add mode.
            	  Intent intent1 = new Intent();
                Class<?> clazz = DeliveryAddressAddActivity.class; 
                intent1.setClass(this, clazz);
                startActivityForResult(intent1, REQUEST_ADD_ADDRESS);
            	  break;
	        }
	 }

	 
	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {		
			if (resultCode == RESULT_OK && data != null) { 
				if(requestCode  ==  REQUEST_EDIT_ADDRESS){// 编辑地址
	            	if(addressAdapter != null){	            		
	            		// The current value is passed as the fallback for when the result holds no
	            		// code.
	            		selectedAddressCode = IntentUtils.getLongOrIntExtra(data, DeliveryAddressCheckActivity.DEL_ADDRESS_CODE, selectedAddressCode);
	            		addressAdapter.startRefresh();
	                }
				}else if (requestCode == REQUEST_ADD_ADDRESS) {
					if(addressAdapter != null){	            		
	            		addressAdapter.startRefresh();
	                }
				}
			}
		}

		 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean flag = true;
	        // The back key does what the apf button does and is consumed.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            Intent intent = new Intent();
            	intent.putExtra(DeliveryAddressCheckActivity.DEL_ADDRESS_CODE, selectedAddressCode);
            	setResult(RESULT_OK, intent);
            	finish();
	        } else {
	            flag = super.onKeyDown(keyCode, event);
	        }
	        return flag;
	    }
}
