/*
 * Lists the current customer's shipping addresses from GetShippingAddresses in one of two modes.
 * NEED_EDIT picks the mode. Edit mode uses AdvertConsigneeInfoListAdapter, which is given the id
 * of the address already in use. Delete mode uses SettingConsigneeInfoListAdapter. The title
 * button opens AdvertCustomerAddrEditActivity to add an address, and a RESULT_OK reply reloads
 * whichever adapter exists. Leaving by the title back button or the back key goes through goBack,
 * which in edit mode returns the chosen consignee in the CONSIGNEE_* extras.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AdvertConsigneeInfoListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.setting.adapter.SettingConsigneeInfoListAdapter;
import com.fendenix.utils.http.RequestParams;

/**
 * 广告客户的 地址管理 （ 收货地址：  删除 ； 订单收货地址的编辑）
 */
public class AdvertCustomerAddrManagerActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code used when the add-address form is opened. onActivityResult matches it.
	 */
	public static final int requestAddrEdit = 20;

	/**
	 * Incoming extra: the id of the address currently in use, passed to the edit adapter.
	 */
	public static final String CONSIGNEE_ID_IN = "consignee_id_in";
	/**
	 * Incoming extra that picks the adapter. It is true for edit, which is also the default.
	 */
	public static final String NEED_EDIT = "need_edit";

	/**
	 * Result extra keys that goBack fills from the consignee chosen in the edit adapter.
	 */
	public static final String CONSIGNEE_ADDRESSEE = "consignee_addressee";
	public static final String CONSIGNEE_ADDRESS = "consignee_address";
	public static final String CONSIGNEE_PHONE = "consignee_phone";
	public static final String CONSIGNEE_ID = "consignee_id";

	private PullToRefreshListView mAddressListView;
	private Button mAddAdressBtn;

	private AdvertConsigneeInfoListAdapter mEditAdapter; // 编辑
	private SettingConsigneeInfoListAdapter mDeleteAdapter; // 删除

	/**
	 * Defaults used when the intent has no extras: no current address, and edit mode.
	 */
	private int mLocalAddrId = -1;
	private boolean mIsEdit = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert_customer_addr_manager);

		initData();
		initView();
	}

	private void initData() {
		if (getIntent() != null) {
			mIsEdit = getIntent().getBooleanExtra(NEED_EDIT, true);
			mLocalAddrId = getIntent().getIntExtra(CONSIGNEE_ID_IN, -1);
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText(R.string.address_manager);
		findViewById(R.id.title_back).setOnClickListener(AdvertCustomerAddrManagerActivity.this);
		mAddAdressBtn = (Button) findViewById(R.id.title_opt);
		mAddAdressBtn.setVisibility(View.VISIBLE);
		mAddAdressBtn.setText(R.string.new_address);
		mAddAdressBtn.setOnClickListener(AdvertCustomerAddrManagerActivity.this);

		mAddressListView = (PullToRefreshListView) findViewById(R.id.lv_product_review_aacam);
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		// Only one of the two adapters is ever created, and the other stays null. goBack and
		// onActivityResult rely on this to tell the modes apart.
		if (mIsEdit) {
			mEditAdapter = new AdvertConsigneeInfoListAdapter(AdvertCustomerAddrManagerActivity.this, mAddressListView, "http://service.example/Services/CustomerService/V2/GetShippingAddresses", params,
					mLocalAddrId);
			mAddressListView.setAdapter(mEditAdapter);
		} else {
			mDeleteAdapter = new SettingConsigneeInfoListAdapter(AdvertCustomerAddrManagerActivity.this, mAddressListView, "http://service.example/Services/CustomerService/V2/GetShippingAddresses", params);
			mAddressListView.setAdapter(mDeleteAdapter);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_back: {
				goBack();
				break;
			}
			case R.id.title_opt: {
				Intent intent = new Intent(this, AdvertCustomerAddrEditActivity.class);
				intent.putExtra("type", AdvertCustomerAddrEditActivity.TYPE_NEW);
				// The form is always opened in add mode here. It replies with -1 (RESULT_OK) after
				// a save.
				startActivityForResult(intent, requestAddrEdit);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Returns RESULT_OK with the addressee, address, phone and id only in edit mode, and only when
	 * the adapter holds a chosen consignee. Every other case returns RESULT_CANCELED. All paths
	 * finish the activity.
	 */
	private void goBack() {
		if (mEditAdapter != null) {
			if (mEditAdapter.getConsigneeInfo() != null) {
				Intent data = new Intent();
				data.putExtra(CONSIGNEE_ADDRESSEE, mEditAdapter.getConsigneeInfo().Addressee);
				data.putExtra(CONSIGNEE_ADDRESS, mEditAdapter.getConsigneeInfo().Address);
				data.putExtra(CONSIGNEE_PHONE, mEditAdapter.getConsigneeInfo().Phone);
				data.putExtra(CONSIGNEE_ID, mEditAdapter.getConsigneeInfo().Id);
				setResult(RESULT_OK, data);
			} else {
				setResult(RESULT_CANCELED);
			}
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled here and the key is consumed, so it returns the same result as
		// the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == requestAddrEdit) {
			// A cancelled form changes nothing, so no reload is needed.
			if (resultCode == RESULT_OK) {
				if (mEditAdapter != null)
					mEditAdapter.doRefreshRequest();
				else if (mDeleteAdapter != null)
					mDeleteAdapter.doRefreshRequest();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
