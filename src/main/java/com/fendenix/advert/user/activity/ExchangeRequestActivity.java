/*
 * Runs the request form for exchanging a product for silver. It reads product, limit and price
 * values from the launching intent and shows a consignee address section. A radio group switches
 * between mailing (type 0) and on-site exchange (type 1). The user sets a quantity in a dialog and
 * requests a verification code, which starts a 60-second countdown on the code button. On submit,
 * the form is validated, the silver balance is checked, and the request is sent through
 * ECshopExchangeBusiness. Address edits come back through onActivityResult, which refills the
 * shared mConsigneeAddrBean.
 */
package com.fendenix.advert.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AdvertCustomerAddrManagerActivity;
import com.fendenix.advert.enterprise.bean.ConsigneeAddrBean;
import com.fendenix.advert.user.business.ECshopExchangeBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * description : 兑换申请界面
 */
@SuppressWarnings("deprecation")
public class ExchangeRequestActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener {

	/**
	 * The tag string on mPostEditLayout records which address layout is inflated inside it;
	 * onClick and onActivityResult read that tag.
	 */
	private LinearLayout								mPostEditLayout, mWarningLayout;
	private EditText									mAuthenNumEditText;
	private TextView									mNeedSilverNumTextView, mExchangeNumTextView;
	private Button										mGetAuthenNumBtn;
	/**
	 * The launching intent is kept because its extras are read again later. need_silver_num is
	 * read as a long and the other numeric extras as ints, with -1 when an extra is absent.
	 */
	private Intent										mIntentData;
	/**
	 * Holds the consignee address. It is null until it comes from the "last_address" extra or from
	 * an address manager result.
	 */
	private ConsigneeAddrBean							mConsigneeAddrBean;
	/** 兑换方式,0邮寄，1现场兑换 */
	private int											mExchangeType	= 1;
	/**
	 * Created in initView, so the code button must not be handled before onCreate has finished.
	 */
	private CountDownTimer								mCountDownTimer;
	/**
	 * The same code is checked in onActivityResult to pick out address manager results.
	 */
	private int											mRequestCode	= 24;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_request_activity);
		// initData must run first because initView reads mIntentData and mConsigneeAddrBean.
		initData();
		initView();
	}

	private void initData() {
		mIntentData = getIntent();
		mConsigneeAddrBean = (ConsigneeAddrBean) mIntentData.getSerializableExtra("last_address");
	}

	private void initView() {

		mPostEditLayout = (LinearLayout) findViewById(R.id.exchange_request_post_edit_ll_era);
		// With an address, the whole section is clickable to change it. Without one, only the
		// inflated add button is wired.
		if (haveConsigneeAddress()) {
			// 初始化Item项
			View view = LayoutInflater.from(ExchangeRequestActivity.this).inflate(R.layout.ecshop_consignee_have_address, null);
			((TextView) view.findViewById(R.id.order_owner_name_oha)).setText(mConsigneeAddrBean.Addressee);
			((TextView) view.findViewById(R.id.order_owner_address_detail_oha)).setText(mConsigneeAddrBean.Address);
			((TextView) view.findViewById(R.id.order_owner_phone_detail_oha)).setText(mConsigneeAddrBean.Phone);

			mPostEditLayout.addView(view);
			mPostEditLayout.setOnClickListener(this);
			mPostEditLayout.setTag("R.layout.ecshop_consignee_have_address");
		}
		else {
			View view = LayoutInflater.from(ExchangeRequestActivity.this).inflate(R.layout.ecshop_consignee_no_address, null);
			view.findViewById(R.id.add_address_btn_ona).setOnClickListener(this);
			mPostEditLayout.addView(view);
			mPostEditLayout.setTag("R.layout.ecshop_consignee_no_address");
		}

		// 设置兑换类型
		if (mIntentData.getIntExtra("exchange_type", 0) == 2) {
			// 邮寄兑换
			mExchangeType = 0;
			((RadioButton) findViewById(R.id.exchange_request_sence_type_radio_era)).setEnabled(false);
			((RadioButton) findViewById(R.id.exchange_request_post_type_radio_era)).setChecked(true);
			// The radio group listener is attached later in this method, so setChecked does not
			// reach onCheckedChanged. Section visibility and mExchangeType are therefore set by
			// hand in each branch.
			mPostEditLayout.setVisibility(View.VISIBLE);
		}
		else if (mIntentData.getIntExtra("exchange_type", 0) == 1) {
			// 现场兑换
			mExchangeType = 1;
			((RadioButton) findViewById(R.id.exchange_request_post_type_radio_era)).setEnabled(false);
			((RadioButton) findViewById(R.id.exchange_request_sence_type_radio_era)).setChecked(true);
			mPostEditLayout.setVisibility(View.GONE);
		}
		else if (mIntentData.getIntExtra("exchange_type", 0) == 0) {
			// 全部兑换
			mExchangeType = 1;
			((RadioButton) findViewById(R.id.exchange_request_sence_type_radio_era)).setChecked(true);
			mPostEditLayout.setVisibility(View.GONE);
		}

		((TextView) findViewById(R.id.title)).setText("兑换申请");
		findViewById(R.id.title_back).setOnClickListener(this);

		mExchangeNumTextView = (TextView) findViewById(R.id.exchange_request_exchange_num_tv_era);
		// The quantity starts at 1, so the needed-silver text first shows the unit price. It is
		// multiplied only when the quantity dialog is confirmed.
		mExchangeNumTextView.setText("1");
		mExchangeNumTextView.setOnClickListener(this);

		mWarningLayout = (LinearLayout) findViewById(R.id.exchange_request_warning_ll_rea);
		mAuthenNumEditText = (EditText) findViewById(R.id.exchange_request_authen_num_et_era);
		((TextView) findViewById(R.id.exchange_request_product_name_tv_era)).setText(mIntentData.getStringExtra("product_name"));
		((TextView) findViewById(R.id.exchange_request_available_num_tv_era)).setText(String.valueOf(mIntentData.getIntExtra("available_exchange_num", -1)));
		mNeedSilverNumTextView = (TextView) findViewById(R.id.exchange_request_silver_need_tv_era);
		mNeedSilverNumTextView.setText(String.valueOf(mIntentData.getLongExtra("need_silver_num", -1)));
		((TextView) findViewById(R.id.exchange_request_silver_available_tv_era)).setText(String.valueOf(mIntentData.getIntExtra("available_silver_num", -1)));
		((RadioGroup) findViewById(R.id.exchange_request_type_select_radiogroup_era)).setOnCheckedChangeListener(this);
		mAuthenNumEditText = (EditText) findViewById(R.id.exchange_request_authen_num_et_era);
		mGetAuthenNumBtn = (Button) findViewById(R.id.exchange_request_authen_num_btn_era);
		mGetAuthenNumBtn.setOnClickListener(this);
		// 60000 ms with 1000 ms ticks shows the remaining seconds on the button for one minute.
		mCountDownTimer = new AuthenCountDownTimer(60000, 1000, mGetAuthenNumBtn);
		findViewById(R.id.exchange_request_submit_exchange_btn_era).setOnClickListener(this);
	}

	private boolean haveConsigneeAddress() {
		return mConsigneeAddrBean != null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_request_authen_num_btn_era:
			// The button is disabled and the countdown started before the request is sent,
			// whatever the request's outcome. Only the timer's onFinish enables the button again.
			mGetAuthenNumBtn.setEnabled(false);
			mCountDownTimer.start();
			doActionGetAuthenNumBtn();
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.add_address_btn_ona:
			Intent intent = new Intent(this, AdvertCustomerAddrManagerActivity.class);
			// The add button exists only in the no-address layout, so an id is passed only if a
			// bean is already present.
			if (mConsigneeAddrBean != null)
				intent.putExtra("consignee_id_in", mConsigneeAddrBean.Id);
			startActivityForResult(intent, mRequestCode);
			break;
		case R.id.exchange_request_submit_exchange_btn_era:
			// Nothing is sent unless every check in doCheckNoError passes.
			if (doCheckNoError())
				doActionExchangeBtn();
			break;
		case R.id.exchange_request_exchange_num_tv_era:
			final Dialog dialog = new Dialog(this, R.style.dialog);
			View view = View.inflate(this, R.layout.binding_motify, null);
			final EditText numsText = (EditText) view.findViewById(R.id.binding_dialog_nums);
			Button add = (Button) view.findViewById(R.id.binding_dialog_add);
			Button minus = (Button) view.findViewById(R.id.binding_dialog_minus);
			Button cancel = (Button) view.findViewById(R.id.binding_dialog_cancel);
			Button ok = (Button) view.findViewById(R.id.binding_dialog_ok);

			// The dialog edits a copy of the current quantity. The screen changes only when OK is
			// pressed.
			numsText.setText(mExchangeNumTextView.getText());
			add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (numsText.getText().toString().trim().equals(""))
						return;
					// Plus adds one only while the value is below available_exchange_num. For
					// example, with 3 available, 2 becomes 3 but 3 stays 3.
					if (Integer.valueOf(numsText.getText().toString().trim()) < mIntentData.getIntExtra("available_exchange_num", -1)) {
						int temp = Integer.valueOf(numsText.getText().toString().trim()) + 1;
						numsText.setText(String.valueOf(temp));
					}
				}
			});
			minus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (numsText.getText().toString().trim().equals(""))
						return;
					// Minus never goes below 1: from 1, temp is 0, fails the check, and the field
					// is left unchanged.
					int temp = Integer.valueOf(numsText.getText().toString().trim()) - 1;
					if (temp > 0) {
						numsText.setText(String.valueOf(temp));
					}
				}
			});
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty field confirms as 0, which doCheckNoError then rejects on submit.
					int finishNum = 0;
					if (!numsText.getText().toString().trim().equals(""))
						finishNum = Integer.valueOf(numsText.getText().toString());
					mExchangeNumTextView.setText(String.valueOf(finishNum));
					// Needed silver is quantity times unit price, computed as a long. For example,
					// 3 times 50 gives 150.
					mNeedSilverNumTextView.setText(String.valueOf(finishNum * mIntentData.getLongExtra("need_silver_num", -1)));
					dialog.dismiss();
				}
			});
			DisplayMetrics dm = new DisplayMetrics();
			dm = getResources().getDisplayMetrics();
			// The dialog is nine tenths of the screen width, divided first in integer math. For
			// example, 1080 / 10 * 9 gives 972 pixels.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels / 10 * 9, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.setContentView(view, params);
			dialog.show();
			break;
		case R.id.exchange_request_post_edit_ll_era:
			// Only the have-address layout opens the address manager from the section click,
			// passing the current address id.
			if (v.getTag().equals("R.layout.ecshop_consignee_have_address")) {
				Intent intent2 = new Intent(this, AdvertCustomerAddrManagerActivity.class);
				intent2.putExtra("consignee_id_in", mConsigneeAddrBean.Id);
				startActivityForResult(intent2, mRequestCode);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The checks run in this order: quantity, then verification code, then the address. The
	 * address is checked only when the mailing section is visible. The first failure shows a tip
	 * and returns false.
	 */
	private boolean doCheckNoError() {
		// This is a text comparison, so only the exact string "0" is caught.
		if (mExchangeNumTextView.getText().toString().trim().equals("0")) {
			showMsg("兑换数量不能为0", R.string.tip);
			return false;
		}
		if (TextUtils.isEmpty(mAuthenNumEditText.getText().toString().trim())) {
			showMsg("请填写验证码", R.string.tip);
			return false;
		}
		// Section visibility stands in for mailing mode here, matching how onCheckedChanged pairs
		// visibility with mExchangeType.
		if (mPostEditLayout.getVisibility() == View.VISIBLE)
			if (null == mConsigneeAddrBean || TextUtils.isEmpty(mConsigneeAddrBean.Address) || TextUtils.isEmpty(mConsigneeAddrBean.Addressee)
					|| TextUtils.isEmpty(mConsigneeAddrBean.Phone)) {
				showMsg("请填写完整的邮寄信息", R.string.tip);
				return false;
			}
		return true;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Keeps mExchangeType in step with the address section: on-site hides it and sets 1,
		// mailing shows it and sets 0.
		switch (checkedId) {
		case R.id.exchange_request_sence_type_radio_era:
			mPostEditLayout.setVisibility(View.GONE);
			mExchangeType = 1;
			break;
		case R.id.exchange_request_post_type_radio_era:
			mPostEditLayout.setVisibility(View.VISIBLE);
			mExchangeType = 0;
			break;
		default:
			break;
		}
	}

	/**
	 * 描述	检查银币是否足够
	 * 参数描述 	@param num
	 */

	private boolean checkEnoughSilver(long num) {
		// The warning layout is shown or hidden as a side effect, so a later passing check clears
		// an earlier warning.
		if (num > mIntentData.getIntExtra("available_silver_num", -1)) {
			mWarningLayout.setVisibility(View.VISIBLE);
			return false;
		}
		else {
			mWarningLayout.setVisibility(View.GONE);
			return true;
		}
	}

	/**
	 * 描述	获取验证码
	 */

	private void doActionGetAuthenNumBtn() {
		// The product and advert ids come from the intent. The server's message is shown for both
		// success and failure.
		ECshopExchangeBusiness.getAuthenNum(this, mIntentData.getIntExtra("product_id_int", -1), mIntentData.getIntExtra("advert_id_int", -1), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				showMsg(BaseBusiness.getResponseMsg(ExchangeRequestActivity.this, response), R.string.tip);
			}

			@Override
			public void onFailure(String responseBody, Throwable error) {
				showMsg(BaseBusiness.getResponseMsg(ExchangeRequestActivity.this, responseBody), R.string.tip);
			}
		});
	}

	/**
	 * 描述	确认提交兑换
	 */

	private void doActionExchangeBtn() {
		// The total cost is quantity times need_silver_num. For example, 2 times 100 gives 200; if
		// that exceeds available_silver_num, only the warning is shown and nothing is sent.
		if (checkEnoughSilver(Integer.parseInt(mExchangeNumTextView.getText().toString()) * (mIntentData.getLongExtra("need_silver_num", -1)))) {
			// The progress dialog is closed in both callbacks below.
			BaseView.showProgressDialog(ExchangeRequestActivity.this, "");
			ECshopExchangeBusiness.SubmitExchangeParamBean paramBean = new ECshopExchangeBusiness.SubmitExchangeParamBean();
			paramBean.advertId = mIntentData.getIntExtra("advert_id_int", -1);
			paramBean.productId = String.valueOf(mIntentData.getIntExtra("product_id_int", -1));
			paramBean.exchangeTotal = Integer.parseInt(mExchangeNumTextView.getText().toString());
			paramBean.exchangeType = mExchangeType;
			// Contact and delivery fields are filled only for mailing with a known address.
			if (mExchangeType == 0 && mConsigneeAddrBean != null) {
				paramBean.linkman = mConsigneeAddrBean.Addressee;
				paramBean.contactNumber = mConsigneeAddrBean.Phone;
				paramBean.deliveryAddress = mConsigneeAddrBean.Address;
			}
			paramBean.verificationCode = mAuthenNumEditText.getText().toString();
			ECshopExchangeBusiness.submitExchange(ExchangeRequestActivity.this, paramBean, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					BaseView.CloseProgressDialog();
					// RESULT_OK is set before the message so the caller sees success once this
					// screen closes.
					setResult(RESULT_OK);
					showCancelableMsg(BaseBusiness.getResponseMsg(ExchangeRequestActivity.this, response), R.string.tip);
				}

				@Override
				public void onFailure(String responseBody, Throwable error) {
					BaseView.CloseProgressDialog();
					showMsg(BaseBusiness.getResponseMsg(ExchangeRequestActivity.this, responseBody), R.string.tip);
				}
			});
		}
	}

	/**
	 * Drives the code button's text from the timer ticks and restores it when the countdown ends.
	 */
	public class AuthenCountDownTimer extends CountDownTimer {

		private Button	mBtn	= null;

		public AuthenCountDownTimer(long millisInFuture, long countDownInterval, Button btn) {
			super(millisInFuture, countDownInterval);
			mBtn = btn;
		}

		@Override
		public void onTick(long l) {
			if (mBtn != null)
				mBtn.setText("重新获取(" + l / 1000 + ")");
		}

		@Override
		public void onFinish() {

			if (mBtn != null) {
				mBtn.setText("获取验证码");
				// The button is enabled again only here, at the end of the countdown.
				mBtn.setEnabled(true);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the address manager that carry data are handled; anything else goes
		// straight to the superclass.
		if (requestCode == mRequestCode && resultCode == RESULT_OK && data != null) {
			// The section is rebuilt as the have-address layout, tagged, and made clickable, so
			// later clicks open the manager with the chosen id.
			if (!mPostEditLayout.getTag().equals("R.layout.order_have_address")) {
				mPostEditLayout.removeAllViews();
				View view = LayoutInflater.from(this).inflate(R.layout.ecshop_consignee_have_address, null);
				mPostEditLayout.setTag("R.layout.ecshop_consignee_have_address");
				mPostEditLayout.addView(view);
				mPostEditLayout.setOnClickListener(this);
			}
			// A bean is created when the screen started without an address. Its fields are then
			// taken from the result extras, with the id set to -1 if absent.
			if (mConsigneeAddrBean == null)
				mConsigneeAddrBean = new ConsigneeAddrBean();
			mConsigneeAddrBean.Addressee = data.getStringExtra("consignee_addressee");
			mConsigneeAddrBean.Address = data.getStringExtra("consignee_address");
			mConsigneeAddrBean.Phone = data.getStringExtra("consignee_phone");
			mConsigneeAddrBean.Id = data.getIntExtra("consignee_id", -1);

			((TextView) mPostEditLayout.findViewById(R.id.order_owner_name_oha)).setText(mConsigneeAddrBean.Addressee);
			((TextView) mPostEditLayout.findViewById(R.id.order_owner_address_detail_oha)).setText(mConsigneeAddrBean.Address);
			((TextView) mPostEditLayout.findViewById(R.id.order_owner_phone_detail_oha)).setText(mConsigneeAddrBean.Phone);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
