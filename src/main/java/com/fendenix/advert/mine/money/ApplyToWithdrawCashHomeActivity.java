package com.fendenix.advert.mine.money;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.BeforeSetPaymentPwdActivity;
import com.fendenix.advert.mine.ConfirmPaymentPwdActivity;
import com.fendenix.advert.widget.AdapterListView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 申请提现: the balance handed in ("money_balance"; "is_can_cash" says whether it may be drawn
 * now), the Alipay accounts bound (CASH_SETTINGS), one of them chosen, and the amount. The
 * withdrawal goes through the payment password screen (FLAG_RETURN_WITHDRAW_CASH), to the
 * consumer bank's endpoint when "is_consumer_bank" is set; a payment password is set first when
 * there is none. A finished withdrawal closes this screen with RESULT_OK.
 */
public class ApplyToWithdrawCashHomeActivity extends BaseActivity {

	private static final int REQUEST_ADD_ACCOUNT = 1;
	private static final int REQUEST_SET_PAY_PWD = 2;
	private static final int REQUEST_CONFIRM_PAY_PWD = 3;

	@ViewInject(R.id.withdraw_balance_tv)
	private TextView mTvBalance;
	@ViewInject(R.id.withdraw_amount_et)
	private EditText mEtAmount;
	@ViewInject(R.id.withdraw_account_lv)
	private AdapterListView mLvAccounts;

	private double balance;
	private boolean canCash;
	private boolean isConsumerBank;
	private CustomerCashBean customerCash;
	private AlipayAccountAdapter accountAdapter;
	/** The withdrawal waiting for a payment password to be set. */
	private RequestParams pendingParams;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_apply_withdraw_cash_home);
		setTitle(R.string.withdraw_activity_title_string);
		Intent intent = getIntent();
		balance = intent.getDoubleExtra("money_balance", 0);
		canCash = intent.getBooleanExtra("is_can_cash", false);
		isConsumerBank = intent.getBooleanExtra(ConfirmPaymentPwdActivity.IS_CONSUMER_BANK, false);
		mTvBalance.setText(MoneyUtils.formatAmount(balance, 2, false));
		loadAccounts();
	}

	private void loadAccounts() {
		showProgress(CashRequest.fetchCashSettings(this, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String errorMessage) {
				closeProgress();
				ToastUtil.showText(ApplyToWithdrawCashHomeActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				customerCash = CashRequest.parseCustomerCash(response.toString());
				if (customerCash.AccountList == null) {
					customerCash.AccountList = new ArrayList<AlipayAccountBean>();
				}
				accountAdapter = new AlipayAccountAdapter(ApplyToWithdrawCashHomeActivity.this, customerCash.AccountList);
				mLvAccounts.setAdapter(accountAdapter);
			}
		}), false);
	}

	@OnClick({ R.id.apf, R.id.withdraw_add_account, R.id.withdraw_submit })
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.withdraw_add_account:
				addAccount();
				break;
			case R.id.withdraw_submit:
				submit();
				break;
		}
	}

	/**
	 * A verified enterprise that is also verified in name may pick the account type; otherwise the
	 * type follows the one verification held.
	 */
	private void addAccount() {
		int type = AddEditAlipayAccountActivity.ADD_ALIPAY_PERSONAL;
		if (AppConfig.currentLogin.EnterpriseStatus == 4) {
			type = AppConfig.currentLogin.IdentityStatus == 1 ? AddEditAlipayAccountActivity.ADD_ALIPAY_ALL
					: AddEditAlipayAccountActivity.ADD_ALIPAY_ENTERPRISE;
		}
		Intent intent = new Intent(this, AddEditAlipayAccountActivity.class);
		intent.putExtra(AddEditAlipayAccountActivity.ADD_ALIPAY_TYPE, type);
		intent.putExtra(AddEditAlipayAccountActivity.ADD_ALIPAY_NAME, customerCash);
		startActivityForResult(intent, REQUEST_ADD_ACCOUNT);
	}

	private void submit() {
		if (!canCash) {
			ToastUtil.showStringResource(this, R.string.withdraw_not_allowed);
			return;
		}
		double amount;
		try {
			amount = Double.parseDouble(mEtAmount.getText().toString().trim());
		} catch (NumberFormatException e) {
			amount = 0;
		}
		AlipayAccountBean account = accountAdapter != null ? accountAdapter.getCheckedAccount() : null;
		if (amount <= 0) {
			ToastUtil.showStringResource(this, R.string.withdraw_amount_empty);
		} else if (amount > balance) {
			ToastUtil.showStringResource(this, R.string.withdraw_amount_over_balance);
		} else if (account == null) {
			ToastUtil.showStringResource(this, R.string.withdraw_activity_dialog_msg1);
		} else {
			RequestParams params = new RequestParams();
			params.put("Amount", amount);
			params.put("AccountId", account.AccountId);
			if (AppConfig.currentLogin.SetPayPwdStatus == 0) {
				pendingParams = params;
				startActivityForResult(new Intent(this, BeforeSetPaymentPwdActivity.class), REQUEST_SET_PAY_PWD);
			} else {
				confirmWithPayPassword(params);
			}
		}
	}

	private void confirmWithPayPassword(RequestParams params) {
		Intent intent = new Intent(this, ConfirmPaymentPwdActivity.class);
		intent.putExtra(ConfirmPaymentPwdActivity.TYPE_FLAG, ConfirmPaymentPwdActivity.FLAG_RETURN_WITHDRAW_CASH);
		intent.putExtra(ConfirmPaymentPwdActivity.PAY_REQUEST_BEAN, params);
		intent.putExtra(ConfirmPaymentPwdActivity.IS_CONSUMER_BANK, isConsumerBank);
		startActivityForResult(intent, REQUEST_CONFIRM_PAY_PWD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ADD_ACCOUNT && resultCode == 1) {
			loadAccounts();
		} else if (requestCode == REQUEST_SET_PAY_PWD && resultCode == RESULT_OK && pendingParams != null) {
			confirmWithPayPassword(pendingParams);
		} else if (requestCode == REQUEST_CONFIRM_PAY_PWD && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
