/*
 * Shows one delivery address read-only and offers edit, delete and set-default actions. Edit opens
 * DeliveryAddressAddActivity with the bean under request code 1002. A returned bean replaces the
 * shown one and sets addressChanged. Delete (after a confirm dialog) and set-default both post
 * only the AddressCode. On success they return that code under DEL_ADDRESS_CODE and finish.
 * Leaving by the apf button or the back key reports RESULT_OK with an empty intent only when an
 * edit came back.
 */
package com.fendenix.advert.watch.store.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

public class DeliveryAddressCheckActivity extends BaseActivity{
	/**
	 * Result key for the address code after a delete or set-default; DeliveryAddressManageActivity
	 * reads results under this key.
	 */
	public static final String DEL_ADDRESS_CODE = "del_address_code";
	@ViewInject(R.id.uq)private TextView mAddressValue;
	@ViewInject(R.id.ur)private TextView mDetailAddressValue;
	@ViewInject(R.id.us)private TextView mPersonValue;
	@ViewInject(R.id.ut)private TextView mTelValue;
	/**
	 * Set only when an edit returns a new bean, and it decides whether the back paths set
	 * RESULT_OK.
	 */
	private boolean addressChanged = false; 
    
    ShippingAddressBean address;
	
    /**
     * 
     * @param isDelete 是否删除地址
     */
    final void requestAddressChange(final boolean isDelete) {
    	if(address != null){
			RequestParams params = new RequestParams();
	    	params.put("AddressCode", address.AddressCode);
	    	
	    	showProgressDialog(RequestManager.getInstance(this).postJson ( isDelete ? ApiUrls.DELETE_DELIVERY_ADDRESS : ApiUrls.SET_DEFAULT_DELIVERY_ADDRESS, params, new ApiCallback<JSONObject>(this) {
	        	@Override
				public void onError(int errorCode, String msg) {
					closeProgressDialog();	
		        	ToastUtil.showTextFor(DeliveryAddressCheckActivity.this, BaseApiHelper.parseErrorMessage(msg), Toast.LENGTH_LONG);   	           	
				}
				
				@Override
				public void onSuccess(JSONObject data) {
					closeProgressDialog();
					// Only set-default shows a success toast; a delete finishes without one.
					if(!isDelete){
						ToastUtil.showTextFor(DeliveryAddressCheckActivity.this, ResourceUtil.getString(R.string.aal), Toast.LENGTH_LONG);   	           	
					}
					Intent intent = new Intent();  
					// Both actions return the code under the same key.
					intent.putExtra(DEL_ADDRESS_CODE, address.AddressCode);
					setResult(RESULT_OK, intent);
					finish();
				}
	        }), true);  
    	}
	}
	
	 private void showAddress(){   
		    if(address != null){
		    	// Null or empty parts are replaced with "" so the joined line never shows the text
		    	// "null".
		    	if(TextUtils.isEmpty(address.Province)){
		    		address.Province = "";
		    	}
		    	if(TextUtils.isEmpty(address.City)){
		    		address.City = "";
		    	}
		    	if(TextUtils.isEmpty(address.District)){
		    		address.District = "";
		    	}
				 mAddressValue.setText(address.Province + "\t" + address.City + "\t" + address.District);
				 mDetailAddressValue.setText(address.Address);
				 mPersonValue.setText(address.ContactName);
				 mTelValue.setText(address.ContactTel);
			 }
	 } 

	 /**
	  * apf goes back, apk opens the edit form, uu asks to confirm a delete, and uv sets this
	  * address as default.
	  */
	 @OnClick({R.id.uv, R.id.apf, R.id.uu, R.id.apk})
	    public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.apf:
	            	// Without a returned edit, no result is set here before finishing.
	            	if(addressChanged){
	            		setResult(RESULT_OK, new Intent());
	            	}
	                finish();
	                break; 
	                
	            case R.id.apk:	       		
	            	Intent intent = new Intent(this, DeliveryAddressAddActivity.class);
	            	if(address != null){
	            		intent.putExtra(DeliveryAddressAddActivity.DELIVERY_ADDRESS_KEY, address);
	            	}
	            	// Request code 1002 is the one matched in onActivityResult below.
	            	startActivityForResult(intent, 1002);
	                break;  
	                
	          case R.id.uu:
                 showDeleteDialog();
                 break;
                 
	          case R.id.uv:
	        	  setDefaultAddress();
                 break;
	        }
	 }

	 private void setDefaultAddress(){
		 requestAddressChange(false);
	 }
	 
	 private void showDeleteDialog() {
		 	// The first button confirms and sends the delete, and the second only closes the
		 	// dialog.
		 	final OptionDialog dialog = new OptionDialog(this, R.string.aai, 0);
	        dialog.setSecondButton(R.string.ah, new ButtonListener() {
	            @Override
	            public void onAction() {
	                    dialog.cancel();
	            }
	        });

	        dialog.setFirstButton(R.string.o, new ButtonListener() {

	            @Override
	            public void onAction() {
	                requestAddressChange(true);
	                dialog.cancel();
	            }
	        });

	        dialog.show();
	}
    
    @Override
    public void addViewIntoContent() {
    	 
        addView(R.layout.c9);
        setTitle(R.string.aa3);
        setRightTxt(R.string.a3s);
        
        Intent intent = getIntent();
        if(intent != null){
        	// address stays null when no extra was passed. showAddress and requestAddressChange
        	// then do nothing, and edit opens a blank form.
        	address = (ShippingAddressBean) intent.getSerializableExtra(DeliveryAddressAddActivity.DELIVERY_ADDRESS_KEY);
        }
        
        showAddress(); 
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	  // Cancelled or data-less results are ignored, and a result without a bean keeps the old
    	  // address shown.
    	  if(resultCode==RESULT_OK && data != null){
    		  switch(requestCode){    			  
    		  case 1002:
    			  ShippingAddressBean newAddress = (ShippingAddressBean)data.getSerializableExtra(DeliveryAddressAddActivity.DELIVERY_ADDRESS_KEY);
    			  if(newAddress != null){
    				  DeliveryAddressCheckActivity.this.address = newAddress;
    				  showAddress();
    				  addressChanged = true;
    			  }
    			  break;
    		  }
    	  }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The back key mirrors the apf button and returns true, so it is consumed here; other keys
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if(addressChanged){
        		setResult(RESULT_OK, new Intent());
        	}
        	finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
