/*
 * Shows the give form for one transfer: recipient phone, amount, message and the current balance.
 * initData takes the type, origin and balance bean from CirculationActivity, shows the gold or
 * silver balance, and fills in any preset recipient. Next checks the input against the stored bean
 * and sends the request parameters to the payment-password flow. onActivityResult then continues
 * that flow, using request codes 2002 (contact picked), 2004 (password just set) and 2003 (payment
 * confirmed). The activity may replace both beans through setAccount.
 */
package com.fendenix.advert.mine.silver;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.mine.AccountTotalBean;
import com.fendenix.advert.mine.BeforeSetPaymentPwdActivity;
import com.fendenix.advert.mine.ConfirmPaymentPwdActivity;
import com.fendenix.advert.mine.gold.GoldApi;
import com.fendenix.advert.mine.gold.GoldInfoBean;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 佣金转让－赠送
 * 
 */
public class CirculationGiveFragment extends BaseFragment {
	/**
	 * Key of the latest receiver-name lookup, registered with addRequestCode so it can be
	 * cancelled.
	 */
	String requestId;
	private int circulationType;
	private int comeFrom;
	private MySilverBean silverBean;
	@ViewInject(R.id.a8l)
	EditTextDel mEtAccount;
	@ViewInject(R.id.a8n)
	LinearLayout mLlName;
	@ViewInject(R.id.a8o)
	TextView mTvName;
	@ViewInject(R.id.a8p)
	EditTextDel mEtMoney;// 佣金数量
	@ViewInject(R.id.a8r)
	TextView mTvProcedureFee;
	@ViewInject(R.id.a8s)
	TextView mTvAccountMoney;
	@ViewInject(R.id.a8t)
	private EditTextDel mEtMessage;// 转增留言
	@ViewInject(R.id.a8u)
	private Button mBtnNextStep;// 下一步
	@ViewInject(R.id.a8m)
	private ImageView mIvSelectUser;// 选择接受者

	GoldInfoBean goldInfoBean;

	@Override
	public View getContainerView() {
		View view = View.inflate(context, R.layout.dw, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		circulationType = ((CirculationActivity) context).getCirculationType();
		comeFrom = ((CirculationActivity) context).getComeFrom();
		if (circulationType == 1) {
			goldInfoBean = ((CirculationActivity)context).getGoldInfoBean();
			if (goldInfoBean != null) {
				String silver = MoneyUtils.formatAmount(goldInfoBean.RemainingGold, 2, false);
				CharSequence content_tv = SpanUtils.highlightText(ResourceUtil.getFormattedString(R.string.abp, silver), silver, ResourceUtil.getColor(R.color.y));
				mTvAccountMoney.setText(content_tv);
			}else{
				loadGoldInfo();
			}
		}else {
			silverBean = ((CirculationActivity) context).getMySilverBean();
			mTvProcedureFee.setText(Html.fromHtml(String.format(getString(R.string.ac2), "0.00")));
			if (silverBean != null) {
				String silver = MoneyUtils.formatAmount(silverBean.RemainingIntegral, 2, false);
				CharSequence content_tv = SpanUtils.highlightText(ResourceUtil.getFormattedString(R.string.abo, silver), silver, ResourceUtil.getColor(R.color.y));
				mTvAccountMoney.setText(content_tv);
			}
		}

		if (comeFrom == 1) {
			// Concatenating with "" means a null name becomes the text "null" rather than null.
			String userName = "" + ((CirculationActivity) context).getUserName();
			mEtAccount.setText(userName);
			int number = ((CirculationActivity) context).getGiftsNumber();
			mEtMoney.setText(number + "");
			// A name lookup is started only when the preset text is exactly 11 characters long.
			if(!TextUtils.isEmpty(userName) && userName.length() == 11){
				queryReceiver(userName);
			}
			if (TextUtils.isEmpty(userName)) {
				mLlName.setVisibility(View.GONE);
				mTvName.setText("");
			}
			if(circulationType == 0){
				// The fee is 5% of the preset amount; for example, 200 gives 200 * 0.05 = 10,
				// shown with two decimals.
				mTvProcedureFee.setText(Html.fromHtml(String.format(getString(R.string.ac2), MoneyUtils.formatDecimal(number * 0.05, 2))));
			}
		}

		mEtAccount.addTextChangedListener(new CirculationGiveTextWatcher(this, mEtAccount));
		// The amount watcher is attached only for silver, the one type whose fee label is shown
		// here.
		if (circulationType == 0) {
			mEtMoney.addTextChangedListener(new CirculationGiveTextWatcher(this, mEtMoney));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results other than RESULT_OK are dropped. Code 2004 follows first-time password setup
		// and opens confirmation with the same fields gotoPayment sends, then waits for 2003.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case 2002: {
			if(intent != null){
				SelectContactsBean responseInfo = (SelectContactsBean) intent.getSerializableExtra("select_contacts_data_key");
				if (null != responseInfo) {
					mEtAccount.setText(responseInfo.Phone);// 显示手机号码
					if (!TextUtils.isEmpty(responseInfo.Name)) {
						mLlName.setVisibility(View.VISIBLE);
						// maskText(name, 0, 1) is used for the displayed name, as in
						// queryReceiver.
						mTvName.setText(MoneyUtils.maskText(responseInfo.Name, 0, 1));
					} else {
						mLlName.setVisibility(View.GONE);
					}
				}
			}
			break;
		}
		case 2003:
            // 密码验证成功
			((CirculationActivity)context).finish();
			break;
		case 2004:
			Intent payService = new Intent(context, ConfirmPaymentPwdActivity.class);
			payService.putExtra("typeFlag", 1003);
			RequestParams params = new RequestParams();
			params.put("Phone", mEtAccount.getText().toString());
			params.put("Notes", mEtMessage.getText().toString());
			String url = null;
			if (circulationType == 1) {
				params.put("GoldNumber", mEtMoney.getText().toString());
				url = ApiUrls.GIVE_GOLD;
			}else{
				params.put("Integral", mEtMoney.getText().toString());
				url = ApiUrls.GIVE_SILVER;
			}
			params.put("url", url);
			// key_rsa_encrypt is set from AppConfig.pushEnabled.
			params.put("key_rsa_encrypt", Boolean.valueOf(AppConfig.pushEnabled));
			payService.putExtra("pay_request_bean", params);
			startActivityForResult(payService, 2003);
			break;
		default:
			break;
		}

	}

	@OnClick({R.id.a8m, R.id.a8u})
	public void onClick(View view) {
		switch (view.getId()) {
		// 选择赠送的人
		case R.id.a8m: {
			Intent intent = new Intent(context, SelectContactsActivity.class);
			intent.putExtra("selectcontactsactivity_from", circulationType);
			startActivityForResult(intent, 2002);
		}
			break;
		// 下一步
		case R.id.a8u:
			// Next does nothing until the matching balance bean exists. checkInput returns true
			// when it has rejected the input, which stops here.
			if(circulationType == 1){
				if (goldInfoBean != null) {
					if (checkInput(false)) {
						return;
					}
				} else {
					return;
				}
			}else{
				if (silverBean != null) {
					if (checkInput(true)) {
						return;
					}
				} else {
					return;
				}
			}
			gotoPayment(mEtAccount.getText().toString());
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转鉴权
	 * 
	 * @param UserID 转让接收者账号
	 */
	private void gotoPayment(final String UserID) {
		// SetPayPwdStatus 0 sends the user to set a password first; the flow resumes under code
		// 2004. Status 1 goes straight to confirmation under code 2003, and any other value does
		// nothing.
		Intent intent = null;
		if (AppConfig.currentLogin.SetPayPwdStatus == 0) {
			intent = new Intent(context, BeforeSetPaymentPwdActivity.class);
			startActivityForResult(intent, 2004);
		} else if (1 == AppConfig.currentLogin.SetPayPwdStatus) {
			intent = new Intent(context, ConfirmPaymentPwdActivity.class);
			intent.putExtra("typeFlag", 1003);
			RequestParams params = new RequestParams();
			params.put("Phone", mEtAccount.getText().toString());
			params.put("Notes", mEtMessage.getText().toString());
			String url = null;
			if (circulationType == 1) {
				params.put("GoldNumber", mEtMoney.getText().toString());
				url = ApiUrls.GIVE_GOLD;
			}else{
				params.put("Integral", mEtMoney.getText().toString());
				url = ApiUrls.GIVE_SILVER;
			}
			params.put("key_rsa_encrypt", Boolean.valueOf(AppConfig.pushEnabled));
			params.put("url", url);
			params.put("GoldNumber", mEtMoney.getText().toString());
			intent.putExtra("pay_request_bean", params);
			startActivityForResult(intent, 2003);
		}
	}

	/**
	 * Returns true, after showing one toast, on the first failed check in this order: empty
	 * account, not a mobile number, empty amount, amount above the balance. An amount equal to the
	 * balance passes; for example, 500 against 500 returns false. Long.parseLong throws if the
	 * amount text is not a whole number.
	 */
	private boolean checkInput(boolean isSilver) {
		boolean flag = true;
		String userNum = mEtAccount.getText().toString();
		if (TextUtils.isEmpty(userNum)) {
			ToastUtil.showStringResource(context, R.string.ac3);
		} else if (!BaseApiHelper.isMobileNumber(userNum)) {
			ToastUtil.showStringResource(context, R.string.ac7);
		} else {
			if (TextUtils.isEmpty(mEtMoney.getText().toString())) {
				if (isSilver) {
					ToastUtil.showStringResource(context, R.string.ac4);
				}else{
					ToastUtil.showStringResource(context, R.string.ac5);
				}
			} else {
				long curMonery = Long.parseLong(mEtMoney.getText().toString());
				if (isSilver) {
					if (curMonery > silverBean.RemainingIntegral) {
						ToastUtil.showStringResource(context, R.string.ac6);
					}else {
						flag = false;
					}
				}else{
					if (curMonery > goldInfoBean.RemainingGold) {
						ToastUtil.showStringResource(context, R.string.ac6);
					}else {
						flag = false;
					}
				}
				
			}
		}
		return flag;
	}

	/**
	 * Opened to this package so that the account watcher can drop a lookup still pending before
	 * it starts the next one.
	 */
	@Override
	protected void cancelRequest(String key) {
		super.cancelRequest(key);
	}

	/**
	 * Package-private so the account watcher can start lookups. On success it shows the masked
	 * name if one is returned. On error it shows a toast and clears the account field.
	 */
	final void queryReceiver(String userPhoneNumber) {

		// 查询接收人姓名
		requestId = SilverApi.updateCheckState(context, userPhoneNumber, 0, new ApiCallback<JSONObject>(
				this) {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					Type type = new TypeToken<BaseResponseBean<String>>() {
					}.getType();
					BaseResponseBean<String> result = new Gson().fromJson(jsonObject.toString(), type);
					if (!TextUtils.isEmpty(result.Data)) {
						mLlName.setVisibility(View.VISIBLE);
						mTvName.setText(MoneyUtils.maskText(result.Data, 0, 1));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int statusCode, String errorMsg) {
				ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(errorMsg));
				mEtAccount.replaceText("");
			}
		});
		// Registering the key lets cancelRequest drop this lookup later.
		addRequestCode(requestId);
	}

	private void loadGoldInfo() {
		// Storing the result in goldInfoBean also enables Next for gold, because onClick returns
		// while that bean is null. Errors are ignored.
		GoldApi.requestAreas(context, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					BaseResponseBean<GoldInfoBean> responseBean = new BaseResponseBean<GoldInfoBean>();
					responseBean = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseResponseBean<GoldInfoBean>>() {
					}.getType());

					goldInfoBean = responseBean.Data;
					if (goldInfoBean != null) {
						String gold = MoneyUtils.formatAmount(goldInfoBean.RemainingGold, 2, false);
						CharSequence content_tv = SpanUtils.highlightText(ResourceUtil.getFormattedString(R.string.abp, gold), gold, ResourceUtil.getColor(R.color.y));
						mTvAccountMoney.setText(content_tv);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int statusCode, String errorMsg) {
			}
		});
	}

	/**
	 * Replaces both beans with the fetched totals, so later checks in checkInput compare against
	 * them. The silver value is truncated to long.
	 */
	public void setAccount(AccountTotalBean bean){
		silverBean = new MySilverBean();
		silverBean.RemainingIntegral = (long) bean.SilverIntegral;
		goldInfoBean = new GoldInfoBean();
		goldInfoBean.RemainingGold = bean.GoldIntegral;
		if (circulationType == 1) {
			String gold = MoneyUtils.formatAmount(bean.GoldIntegral, 2, false);
			CharSequence content_tv = SpanUtils.highlightText(ResourceUtil.getFormattedString(R.string.abp, gold), gold, ResourceUtil.getColor(R.color.y));
			mTvAccountMoney.setText(content_tv);
		}else {
			String silver = MoneyUtils.formatAmount(silverBean.RemainingIntegral, 2, false);
			CharSequence content_tv = SpanUtils.highlightText(ResourceUtil.getFormattedString(R.string.abo, silver), silver, ResourceUtil.getColor(R.color.y));
			mTvAccountMoney.setText(content_tv);
		}
	}
}
