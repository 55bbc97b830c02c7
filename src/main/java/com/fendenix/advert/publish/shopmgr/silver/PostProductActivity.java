/*
 * Records shipment of an exchange order. The merchant picks a courier from a list or types one,
 * enters the tracking code and confirms. addViewIntoContent reads the order number, enterprise and
 * delivery type from the Intent and fetches the sender address for display. Courier names come
 * from local storage when cached, otherwise from the network, and feed a picker. After a
 * confirmed, successful submission, a dialog that cannot be dismissed by an outside touch sets
 * RESULT_OK and closes the screen; the detail screen then passes that result on.
 */
package com.fendenix.advert.publish.shopmgr.silver;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.fendenix.advert.publish.shopmgr.gold.CompanyBean;
import com.fendenix.advert.publish.shopmgr.gold.CompanyManager;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

import org.json.JSONObject;

import java.util.List;

public class PostProductActivity extends BaseActivity{

	private String orderNumber;
	/**
	 * OrderType of the order, passed to the deliver request; it is -1 when the extra is missing.
	 */
	private int deliverType;
	DeliveryAddressBean deliveryAddress;
	/**
	 * Courier names; null until first loaded, which decides whether tapping the courier field
	 * loads them or just reopens the picker.
	 */
	String[] deliveryCompanies;
	@ViewInject(R.id.select_delivery_company_checkbox)
	private CheckBox mSeclectBox;
	@ViewInject(R.id.input_delivery_company_checkbox)
	private CheckBox mInputBox;
	/**
	 * Same view as mDeliveryCompany; this reference toggles visibility, and the other holds the
	 * chosen name.
	 */
	@ViewInject(R.id.layout_delivery_company)
	private TextView mSelectLayout;
	@ViewInject(R.id.layout_input_delivery_company)
	private EditTextDel mInputLayout;
	@ViewInject(R.id.delivery_code)
	private EditText mDeliveryCode;
	
	@ViewInject(R.id.post_address_person_value)
	private TextView mPostAddressPerson;
	@ViewInject(R.id.post_address_tel_value)
	private TextView mPostAddressTel;
	@ViewInject(R.id.post_address_detail_value)
	private TextView mPostAddressDetail;
	@ViewInject(R.id.layout_delivery_company)
	TextView mDeliveryCompany;

	/**
	 * Index of the last pick, used to preselect that entry when the picker reopens.
	 */
	int companyIndex = 0;
	String deliveryCompany = "";
	private int enterpriseId = 0;
	/**
	 * True when the typed courier field is the source for confirmDelivery; kept in step with the
	 * two checkboxes.
	 */
	private boolean manualInput = false;

	public static final String ORDER_NUMBER_KEY = "order_number_key";
	public static final String DEIVER_TYPE = "deiver_type";
	
	/**
	 * Shows a single-column picker. A pick stores the index and name and writes the name into the
	 * courier field. Nothing happens for a null or empty array.
	 */
	private void showCompanyPicker(String[] companies) {
		if (companies != null && companies.length > 0) {
			DataPickerDialog.showCustomPicker(this, companies, companyIndex, null, 0, "", "",
					new OnSingleDataPickedListener() {
						@Override
						public void onSinglePicked(int index, String text, int index2, String text2) {
							companyIndex = index;
							deliveryCompany = text;
							mDeliveryCompany.setText(deliveryCompany);
						}

						public void onPopWindowDismiss() {

						}
					});
		}
	}
	
	/**
	 * Sends the order number, courier, tracking code, enterprise and delivery type with a progress
	 * dialog. A null response body is ignored, a non-success body goes to onFailure, and success
	 * opens the completion dialog.
	 */
	final void submitDelivery(final String deliveryCode) {
		showProgressDialog(ExchangeOrderApi.deliver(this, orderNumber, 0, deliveryCompany, deliveryCode, enterpriseId,
				deliverType, new ExchangeOrderResponse(this) {
					@Override
					public void onSuccess(JSONObject data) {
						if (data != null) {
							if (isSuccess(data)) {
								showDeliverySuccess();
							} else {
								onFailure(data);
							}
						}
					}
		}), true);
	}
	
	/**
	 * Fetches the sender address for the order and shows it; skipped when the order number is
	 * empty. The super call runs before the success check, so the base handling always applies.
	 */
	final void requestSendAddress() {
		if (!TextUtils.isEmpty(orderNumber)) {
			RequestParams params = new RequestParams();
			params.put("OrderNumber", orderNumber);

			showProgress(RequestManager.getInstance(this).get(ApiUrls.EXCHANGE_ORDER_ADDRESS, params, new ModifyGoodsAddressResponse(this) {
				@Override
				public void onSuccess(JSONObject data) {
					super.onSuccess(data);
					if (isSuccess(data)) {
						deliveryAddress = getBean(data, "SendAddress", DeliveryAddressBean.class);
						showSelectedAddress();
					}
				}
			}), true);
		}
	}
	
	/**
	 * Network path for courier names, used only when the cache is empty; its request key is passed
	 * to addRequestKey.
	 */
	private void loadCompanies() {
		addRequestKey(CompanyManager.requestCompanies(this, new CompanyResponse(this) {
			@Override
			public void onSuccess(String content) {
				if (!TextUtils.isEmpty(content)) {
					List<CompanyBean> results = CompanyManager.parse(content);
					if (results != null && results.size() > 0) {
						deliveryCompanies = new String[results.size()];
						deliveryCompanies = CompanyManager.toNames(results);
						showCompanyPicker(deliveryCompanies);
					}
				}
			}
		}));
	}
	
	/**
	 * Prefers the cached list stored under CompanyManager.CACHE_KEY and calls loadCompanies when
	 * the cache is empty. In either case the picker opens only when parsing yields at least one
	 * company.
	 */
	private void loadCompanyList() {
		String cacheStr = AppStorage.read(CompanyManager.CACHE_KEY).trim();
		if (TextUtils.isEmpty(cacheStr)) {
			loadCompanies();
		} else {
			List<CompanyBean> results = CompanyManager.parse(cacheStr);
			if (results != null && results.size() > 0) {
				deliveryCompanies = new String[results.size()];
				deliveryCompanies = CompanyManager.toNames(results);
				showCompanyPicker(deliveryCompanies);
			}
		}
	}
	
	/**
	 * Takes the courier from the typed field or the picked field according to manualInput. It then
	 * checks the courier before the tracking code and toasts for the first one missing. When both
	 * are present a confirm dialog opens, and only its OK button submits, using the code captured
	 * here.
	 */
	private void confirmDelivery() {
		if (manualInput) {
			deliveryCompany = mInputLayout.getText().toString();
		} else {
			deliveryCompany = mDeliveryCompany.getText().toString();
		}

		if (TextUtils.isEmpty(deliveryCompany)) {
			ToastUtil.show(this,
					R.string.please_select_delivery_company);
		} else {
			final String deliveryCode = mDeliveryCode.getText().toString();
			if (TextUtils.isEmpty(deliveryCode)) {
				ToastUtil.show(this,
						R.string.post_product_input_delivery_code);
			} else {
				final OptionDialog confirm = new OptionDialog(this,
						R.string.confirm_deliver, "");

				confirm.setNegativeButton(R.string.cancel,
						new ButtonListener() {
							@Override
							public void onAction() {
								confirm.dismiss();
							}
						});

				confirm.setPositiveButton(R.string.ok,
						new ButtonListener() {
							@Override
							public void onAction() {
								confirm.dismiss();
								submitDelivery(deliveryCode);
							}
						});

				confirm.show();
			}
		}
	}

	/**
	 * Outside touches do not dismiss this dialog, so OK is the way out; OK sets RESULT_OK with an
	 * empty Intent and finishes.
	 */
	final void showDeliverySuccess() {
		OptionDialog confirm = new OptionDialog(this ,  R.string.change_staus_suceed , "");
		confirm.setPositiveButton(R.string.ok, new ButtonListener() {
			@Override
			public void onAction() {
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		confirm.setCancelOnOutsideTouch(false);
		confirm.show();
	}
	
	/**
	 * Also switches back to select mode. An empty province, city or district becomes an empty
	 * string, so the joined text never shows null for those parts.
	 */
	final void showSelectedAddress() {
		mSeclectBox.setChecked(true);
		mSelectLayout.setVisibility(View.VISIBLE);
		mInputLayout.setVisibility(View.GONE);
		if (deliveryAddress != null) {
			mPostAddressPerson.setText(deliveryAddress.ContactName);
			mPostAddressTel.setText(deliveryAddress.ContactPhone);
			
			if (TextUtils.isEmpty(deliveryAddress.Province)) {
				deliveryAddress.Province = "";
			}
			if (TextUtils.isEmpty(deliveryAddress.City)) {
				deliveryAddress.City = "";
			}
			if (TextUtils.isEmpty(deliveryAddress.District)) {
				deliveryAddress.District = "";
			}
			mPostAddressDetail.setText(deliveryAddress.Province + deliveryAddress.City + deliveryAddress.District + deliveryAddress.Address);
		}
	}
	
	/**
	 * Extras are read before requestSendAddress, which needs the order number; enterpriseId
	 * defaults to 0 and deliverType to -1.
	 */
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_post_product);
		
		setTitle(R.string.post_product_title);
		
		Intent intent = getIntent();
		if (intent != null) {
			orderNumber = intent.getStringExtra(ORDER_NUMBER_KEY);
			enterpriseId = intent.getIntExtra("enterpriseId" , 0);
			deliverType = intent.getIntExtra(DEIVER_TYPE, -1);
		}
		requestSendAddress();
	}
	
	@OnClick({R.id.left_view ,  R.id.cofirm , R.id.select_delivery_company_checkbox , R.id.input_delivery_company_checkbox , R.id.layout_delivery_company})
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.left_view:
			finish();
			break;
		case R.id.cofirm:
			confirmDelivery();
			break;
		case R.id.layout_delivery_company:
			if (deliveryCompanies == null) {
				loadCompanyList();
			} else {
				showCompanyPicker(deliveryCompanies);
			}
			// falls through to sync the views with the select checkbox
		case R.id.select_delivery_company_checkbox:
			// Unchecking select switches to typed input, so exactly one mode is active after each
			// tap.
			if (mSeclectBox.isChecked()) {
				mInputBox.setChecked(false);
				mSelectLayout.setVisibility(View.VISIBLE);
				mInputLayout.setVisibility(View.GONE);
				manualInput = false;
			} else {
				mInputBox.setChecked(true);
				mSelectLayout.setVisibility(View.GONE);
				mInputLayout.setVisibility(View.VISIBLE);
				manualInput = true;
			}
			break;
		case R.id.input_delivery_company_checkbox:
			// Mirrors the select checkbox branch: the two boxes are kept opposite, and manualInput
			// follows the input box.
			if (mInputBox.isChecked()) {
				mSeclectBox.setChecked(false);
				mInputLayout.setVisibility(View.VISIBLE);
				mSelectLayout.setVisibility(View.GONE);
				manualInput = true;
			} else {
				mSeclectBox.setChecked(true);
				mInputLayout.setVisibility(View.GONE);
				mSelectLayout.setVisibility(View.VISIBLE);
				manualInput = false;
			}
			break;
		}

	}

}
