/*
 * Screen for adding or editing one Alipay withdrawal account. addViewIntoContent reads the mode,
 * an account to edit and a CustomerCashBean holding the holder's names from the intent.
 * bindAccountData then picks the title, the name shown and whether the name chooser is enabled.
 * Confirm copies the form into alipayAccount and checks that it is complete and that the number is
 * a mobile number or email. It then submits the account through CashRequest behind a progress
 * dialog; success returns result 1 and back returns result 0.
 */
package com.fendenix.advert.mine.money;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

public class AddEditAlipayAccountActivity extends BaseActivity {

	public static final String ADD_ALIPAY_TYPE = "add_alipay_type";
	/**
	 * Mode values; any other value, including the default 0 when the extra is absent, falls into
	 * the edit branch of bindAccountData.
	 */
	public static final int ADD_ALIPAY_ALL = 1;//可以选择类型
	public static final int ADD_ALIPAY_ENTERPRISE = 2;//只能是公司
	public static final int ADD_ALIPAY_PERSONAL = 3;//只能是个人
	public static final String ADD_ALIPAY_NAME = "add_alipay_name";//默认的姓名
	public static final String EDIT_DATA = "edit_data";//编辑的数据
	@ViewInject(R.id.ba)
	private LinearLayout mLlAddAlipayAccountChoose;
	@ViewInject(R.id.bb)
	TextView mTvAlipayName;
	@ViewInject(R.id.bc)
	private EditText mEtAlipayAccount;
	
	AlipayAccountBean alipayAccount;
	/**
	 * 0 selects edit mode and also blocks the account-type picker in onClick.
	 */
	private int accountType = 0;
	private CustomerCashBean customerCash;

	private void bindAccountData() {
		// Replaces missing beans with empty ones, so the field writes below and in validateInput
		// have an object to write to.
		if (alipayAccount == null) {
			alipayAccount = new AlipayAccountBean();
		}
		if(customerCash == null){
			customerCash = new CustomerCashBean();
		}
		// With no logged-in user nothing is bound and the screen keeps its layout defaults.
		if (AppConfig.currentLogin != null) {
			if (accountType == ADD_ALIPAY_ALL) {
				this.setTitle(R.string.la);
				// Enterprise verification takes priority: status 4 selects the company name and
				// type 2, otherwise identity status 1 selects the personal name and type 1.
				if (AppConfig.currentLogin.EnterpriseStatus == 4) {//已进行企业认证
					alipayAccount.AccountName = customerCash.EnterpriseName;
					alipayAccount.AccountType = 2;
					mTvAlipayName.setText("" + alipayAccount.AccountName);
				} else if (AppConfig.currentLogin.IdentityStatus == 1) {//已进行身份验证
					alipayAccount.AccountName = customerCash.UserTrueName;
					alipayAccount.AccountType = 1;
					mTvAlipayName.setText("" + alipayAccount.AccountName);
				}

				// 还没有企业认证或身份验证的不可以点击选择
				if (AppConfig.currentLogin.EnterpriseStatus == 4 && AppConfig.currentLogin.IdentityStatus == 1) {
					mLlAddAlipayAccountChoose.setEnabled(true);
				} else {
					mLlAddAlipayAccountChoose.setEnabled(false);
				}
			} else if (accountType == ADD_ALIPAY_ENTERPRISE) {
				this.setTitle(R.string.la);
				alipayAccount.AccountName = customerCash.EnterpriseName;
				alipayAccount.AccountType = 2;
				mTvAlipayName.setText("" + alipayAccount.AccountName);
				mLlAddAlipayAccountChoose.setEnabled(false);
			} else if (accountType == ADD_ALIPAY_PERSONAL) {
				this.setTitle(R.string.la);
				alipayAccount.AccountName = customerCash.UserTrueName;
				alipayAccount.AccountType = 1;
				mTvAlipayName.setText("" + alipayAccount.AccountName);
				mLlAddAlipayAccountChoose.setEnabled(false);
			} else {
				// Edit branch: shows the passed account's name and clears the number field for
				// re-entry.
				this.setTitle(R.string.lb);
				if (alipayAccount != null) {
					mTvAlipayName.setText("" + alipayAccount.AccountName);
					mEtAlipayAccount.setText("");
				}
			}
		}

	}

	private boolean validateInput() {
		boolean result = false;
		// Form values are written into the bean before checking, so it holds them even when
		// validation fails; the name is checked first, so only one toast shows.
		alipayAccount.AccountName = mTvAlipayName.getText().toString().trim();
		alipayAccount.AccountNo = mEtAlipayAccount.getText().toString().trim();
		if (TextUtils.isEmpty(alipayAccount.AccountName)) {
			ToastUtil.showStringResource(this, R.string.lf);
		} else if (TextUtils.isEmpty(alipayAccount.AccountNo)) {
			ToastUtil.showStringResource(this, R.string.le);
		} else {
			result = true;
		}
		return result;
	}

	private void submitAccount() {
		// Only a mobile number or an email address is accepted as the account number.
		if (!BaseApiHelper.isMobileNumber(alipayAccount.AccountNo)&&!BaseApiHelper.isEmail(alipayAccount.AccountNo)) {
			ToastUtil.showStringResource(this, R.string.lh);
		} else {
			showProgressDialog(CashRequest.submitAccount(this, alipayAccount, new ApiCallback<JSONObject>(this) {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    closeProgressDialog();
                    ToastUtil.showText(AddEditAlipayAccountActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
                }

                @Override
                public void onSuccess(JSONObject response) {
                    closeProgressDialog();
                    // Result 1 tells the caller an account was saved; the back button sends 0.
                    setResult(1);
                    finish();
                }
            }), true);
		}
	}

	@OnClick({ R.id.bd, R.id.ba, R.id.apf })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.bd:// 确认
			if (validateInput()) {
				submitAccount();
			}
			break;
		case R.id.ba:
			// The picker is offered only in the add modes.
			if (accountType != 0) {
				showAccountTypePicker();
			}
			break;
		case R.id.apf:// 返回
			setResult(0);
			finish();
			break;
		}
	}
	
	// 选择账户类型
	private void showAccountTypePicker() {
		// Index 0 is the enterprise name and index 1 the personal name.
		DataPickerDialog.showCustomPicker(this, new String[] { customerCash.EnterpriseName, customerCash.UserTrueName }, 0, null, -1,
				"", null,new OnSingleDataPickedListener() {
					@Override
					public void onSinglePicked(int preIndex, String preStr,
							int secondIndex, String secondStr) {
						alipayAccount.AccountName = preStr;
						// 2 - index maps index 0 to type 2 (company) and index 1 to type 1
						// (personal).
						alipayAccount.AccountType = 2-preIndex;
						mTvAlipayName.setText("" + alipayAccount.AccountName);
					}
				});
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.d);
		Intent intent = getIntent();
		if (intent != null) {
			accountType = intent.getIntExtra(ADD_ALIPAY_TYPE,0);
			// Either extra may be absent and come back null; bindAccountData replaces nulls with
			// empty beans.
			alipayAccount = (AlipayAccountBean) intent.getSerializableExtra(EDIT_DATA);
			customerCash = (CustomerCashBean) intent.getSerializableExtra(ADD_ALIPAY_NAME);
		}
		bindAccountData();
	}
}
