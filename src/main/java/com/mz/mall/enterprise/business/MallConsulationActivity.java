/*
 * Consult screen that shows a supplier name and phone number and a mall hotline, and lets the user
 * dial either or open the message form. At setup it reads the extras from the intent. If both a
 * name and a number arrive, it shows them and requests the hotline list. If not, it requests the
 * organisation info instead. Each request hands this activity to a response handler object and
 * registers its key for progress. The dial buttons read orgInfo and serviceLines, so a tap does
 * nothing until those fields hold data.
 */
package com.mz.mall.enterprise.business;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;

public class MallConsulationActivity extends BaseActivity {
	/**
	 * 商品分类类型：黄金
	 */
	public static final int PRODUCT_TYPE_GOLD = 0;
	@ViewInject(R.id.supplier_name)
	private TextView mEnterpriceName;
	@ViewInject(R.id.business_supplier_name)
	private TextView mEnterpricePhone;	
	
	@ViewInject(R.id.supplier_phone_img)
	private ImageView mEnterpricePhoneIcon;
	
	@ViewInject(R.id.call_mall_number_one_img)
	private ImageView mMallPhoneIcon;
	@ViewInject(R.id.call_mall_number_one)
	private TextView mMallPhoneOne;
	@ViewInject(R.id.supplier_name)
	private TextView mSupplierName;
	
	private String orgCodeName;
	private String officialNumber; // 服务热线
	/**
	 * Stays -1 unless the intent carries a code. The value is sent as OrgCode in the org-info
	 * request and is passed on to the message screen.
	 */
	private long orgProductCode = -1;
	/**
	 * Read from the intent, with -1 as the default. It is sent as Type and passed on to the
	 * message screen.
	 */
	private int consultType;
	ConsultSnapMainBean orgInfo;
	ServiceLinesBean serviceLines;
	
	@OnClick({R.id.call_mall_number_one_img, R.id.supplier_phone_img,
		R.id.user_message, R.id.left_view})
	private void OnClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.call_mall_number_one_img:
			// Only the first hotline is dialled. Nothing happens until a non-empty list has
			// been loaded.
			if(serviceLines != null && serviceLines.HotLines != null && serviceLines.HotLines.size() > 0) {
				PhoneUtil.call(MallConsulationActivity.this, serviceLines.HotLines.get(0));
			}
			break;
		case R.id.supplier_phone_img:
			// A number passed in the intent wins. OrgTel is used otherwise, once orgInfo has
			// been loaded.
			if(officialNumber == null) {
				if(orgInfo != null) {
					PhoneUtil.call(MallConsulationActivity.this, orgInfo.OrgTel);
				}
			} else {
				PhoneUtil.call(MallConsulationActivity.this, officialNumber);
			}
			
			break;
		// Passes the code and type under the same extra keys that MallUserMessageActivity reads.
		case R.id.user_message:
			intent = new Intent(MallConsulationActivity.this, MallUserMessageActivity.class);
			intent.putExtra("org_product_code", orgProductCode);
			intent.putExtra("consult_type", consultType);
			startActivity(intent);
			break;
		case R.id.left_view:
			finish();
			break;
		}
	}
	/**
	 * The label is set through the format string even when orgCodeName is null, and is then
	 * hidden. Within this class, the hotline list is requested only from here.
	 */
	private void showSupplierFromIntent() {
		mSupplierName.setText(ResourceUtil.getString(R.string.product_consult_merchant_name, orgCodeName));
		if(orgCodeName == null) {
			mSupplierName.setVisibility(View.GONE);
		} else 
			mSupplierName.setVisibility(View.VISIBLE);
		mEnterpricePhone.setText(officialNumber);
		requestLineData();
	}
	/**
	 * Sends OrgCode and Type. The returned key is used for a non-cancelable progress indicator and
	 * is kept with the activity's other request keys.
	 */
	final void requestOrgInfo() {
		RequestParams params = new RequestParams();
        params.put("OrgCode", orgProductCode);
        params.put("Type", consultType);
        String reqKey = RequestManager.getInstance(MallConsulationActivity.this).request(ApiConstants.CONSULT_ORG_INFO, params, new OrgInfoResponseHandler(this, MallConsulationActivity.this));
        showProgress(reqKey, false);
        addRequestKey(reqKey);
	}
	/**
	 * On a parse exception the trace is printed and the Data of a freshly created BaseResponseBean
	 * is returned instead.
	 */
	ConsultSnapMainBean parseOrgInfo(String data) {
        BaseResponseBean<ConsultSnapMainBean> result = new BaseResponseBean<ConsultSnapMainBean>();
        try {
            result = new Gson().fromJson(data, new OrgInfoTypeToken(MallConsulationActivity.this).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.Data;
	}
	/**
	 * Precondition: orgInfo must be non-null, because OrgName is read without a check.
	 */
	final void showOrgInfo() {
		mSupplierName.setText(ResourceUtil.getString(R.string.product_consult_merchant_name, orgInfo.OrgName));
		if(orgInfo.OrgName == null) {
			mSupplierName.setVisibility(View.GONE);
		} else 
			mSupplierName.setVisibility(View.VISIBLE);
		mEnterpricePhone.setText(orgInfo.OrgTel);
	}
	/**
	 * Takes no parameters. The key is registered the same way as in requestOrgInfo.
	 */
	public void requestLineData() {
        String reqKey = RequestManager.getInstance(MallConsulationActivity.this).request(ApiConstants.SERVICE_HOT_LINES, new ServiceLinesResponseHandler(MallConsulationActivity.this, this));
        showProgress(reqKey, false);
        addRequestKey(reqKey);
    }
	
	final ServiceLinesBean parseServiceLines(String data) {
		BaseResponseBean<ServiceLinesBean> result = new BaseResponseBean<ServiceLinesBean>();
		try {
			result = new Gson().fromJson(data, new ServiceLinesTypeToken(this).getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.Data;
	}
	/**
	 * Precondition: serviceLines is non-null. Only the first hotline is shown, and an empty list
	 * leaves the text unchanged.
	 */
	final void showMallPhone() {
		if(serviceLines.HotLines != null && serviceLines.HotLines.size() > 0) {
			mMallPhoneOne.setText(serviceLines.HotLines.get(0));
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_user_consult);
		setTitle(R.string.user_consult);
		Intent intent = getIntent();
		if(intent != null) {
			consultType = intent.getIntExtra("consult_type", -1);
			// A code stored as an int makes getLongExtra return the -1 default, so the int lookup
			// follows. For example, an int 42 first gives -1 and then 42.
			orgProductCode = intent.getLongExtra("org_product_code", -1);
			if(orgProductCode == -1) {
				orgProductCode = intent.getIntExtra("org_product_code", -1);
			}
			orgCodeName = intent.getStringExtra("org_code_name");
			officialNumber = intent.getStringExtra("official_number");
		}
		// Both extras are needed to skip the network. Having only one of them still triggers the
		// org-info request.
		if(orgCodeName != null && officialNumber != null) {
			showSupplierFromIntent();
		} else {
			requestOrgInfo();
		}

	}

}
