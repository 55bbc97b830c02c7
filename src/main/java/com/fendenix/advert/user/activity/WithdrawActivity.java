/*
 * Withdrawal screen. onCreate reads the leftover amount from the Intent, then fetches the
 * withdrawal info, and the screen is filled once that info arrives. The request button opens
 * WithdrawAuthenActivity with the withdrawable amount rounded down to a multiple of 10. The
 * account row opens ABCBankCardEditActivity. An OK result from either screen refetches the data.
 * After a successful withdrawal, leaving by the title back or the Back key returns RESULT_OK to
 * the caller.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.WithdrawInfoBean;
import com.fendenix.advert.user.business.WithdrawBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * 提现界面
 * */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent key for the amount shown in rest_money_num_tv. It defaults to 0 when absent.
	 */
	public static final String REST_MONEY_NUM = "rest_money_num";
	
	private final double mMinWithdrawNum = 10.0D;//最小的提现额度
	/**
	 * These codes tell onActivityResult which screen returned: 24 is the authentication screen and
	 * 23 is the bank card editor.
	 */
	private final int mRequestCode1 = 24, mRequestCode2 = 23;//请求码
	
	private WithdrawInfoBean mWithdrawInfoBean;
	private boolean mHasWithDraw = false;//如果有提现的话，后退时finish当前activity，并且返回标志码RESULT_OK
	private double mRestNum = 0.0D;
	private double mAvaiableNum = 0.0D;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.with_draw_activity);
		initData();
		initView();
	}
	
	/**
	 * 当获取到数据时，初始化界面
	 * */
	private void initViewWhenDataReady()
	{
		// For example, a Balance of 25.5 gives 20.0 here, and the Balance itself is left
		// unchanged.
		mAvaiableNum = parseToWithdrawNum(mWithdrawInfoBean.Balance);
		((TextView)findViewById(R.id.crash_num_tv)).setText("\u00A5" + NumberUtil.parseToString(String.valueOf(mAvaiableNum)));//金钱
		((TextView)findViewById(R.id.crash_min_num_tv)).setText(getResources().getString(R.string.available_withdraw_crash_tip_string, NumberUtil.parseToString(mWithdrawInfoBean.MinToWithdraw)));
		((TextView)findViewById(R.id.tip_tv)).setText(getString(R.string.withdraw_tip_string) + mWithdrawInfoBean.PageTip);

		((TextView)findViewById(R.id.rest_money_num_tv)).setText(Html.fromHtml(getResources().getString(R.string.withdraw_activity_tip_msg3, NumberUtil.parseToString(mRestNum))));
		
		// A BankAccountId of 0 means no account is on file, so the three account rows are hidden
		// and only the no-bank hint shows.
		if(mWithdrawInfoBean.BankAccountId == 0)//用户没有银行帐号，要显示个输入银行帐号的界面
		{
			((TextView)findViewById(R.id.tip_account_name_tv)).setVisibility(View.INVISIBLE);;
			((TextView)findViewById(R.id.tip_account_num_tv)).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.tip_account_bank_tv)).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.tip_no_bank_tv)).setVisibility(View.VISIBLE);
		}
		else 
		{
			((TextView)findViewById(R.id.tip_account_name_tv)).setVisibility(View.VISIBLE);;
			((TextView)findViewById(R.id.tip_account_num_tv)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tip_account_bank_tv)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tip_account_name_tv)).setText(mWithdrawInfoBean.BankAccountName);
			((TextView)findViewById(R.id.tip_account_num_tv)).setText(mWithdrawInfoBean.BankAccountCardNumber);
			((TextView)findViewById(R.id.tip_account_bank_tv)).setText(mWithdrawInfoBean.BankBranch);
			((TextView)findViewById(R.id.tip_no_bank_tv)).setVisibility(View.GONE);	
		}
		
		// The threshold 10 is written out here and is separate from mMinWithdrawNum and
		// MinToWithdraw. The button state is set here on every reload.
		//到了提现时间且余额不低于10元时,开放可以提现
		findViewById(R.id.request_withdraw_btn).setEnabled(mWithdrawInfoBean.IsTimeToWithdraw && mWithdrawInfoBean.Balance >= 10.D);
		
	}
	
	private void initView()
	{
		((TextView)findViewById(R.id.title)).setText(R.string.withdraw_activity_title_string);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.request_withdraw_btn).setOnClickListener(this);//提现
		findViewById(R.id.withdraw_record_btn).setOnClickListener(this);//提现记录
		findViewById(R.id.edit_account_info_rl).setOnClickListener(this);//修改提现信息
	}
	
	/**
	 * Runs from onCreate and again after each OK result, showing a progress dialog until the
	 * request succeeds or fails.
	 */
	private void initData()
	{
		mRestNum = getIntent().getDoubleExtra(REST_MONEY_NUM, 0.D);
		BaseView.showProgressDialog(this, "");
		WithdrawBusiness.getWithdrawInfo(this, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				mWithdrawInfoBean = WithdrawBusiness.parseToWithdrawInfoBean(response.toString());
				// If parsing yields null, the screen keeps whatever it showed before and
				// mWithdrawInfoBean becomes null.
				if(mWithdrawInfoBean != null) initViewWhenDataReady();
			}

			@Override
			public void onFailure(String content, Throwable error) {
				BaseView.CloseProgressDialog();
				// On failure the message text is empty and only the tip title is shown.
				showCancelableMsg("", R.string.tip);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.title_back:
			// RESULT_OK is set only after a withdrawal succeeded during this visit.
			if(mHasWithDraw) setResult(RESULT_OK);
			finish();
			break;
		case R.id.request_withdraw_btn://取到数值后，进行界面跳转
			// Without a bank account, the user is shown a message and authentication is never
			// opened.
			if(mWithdrawInfoBean.BankAccountId == 0)
			{
				showMsg(R.string.withdraw_activity_dialog_msg1, R.string.tip);
				return;
			}
			Intent intent = new Intent(this, WithdrawAuthenActivity.class);
			// The amount passed is the rounded mAvaiableNum, not the raw Balance.
			intent.putExtra(WithdrawAuthenActivity.WITHDRAW_MONEY, mAvaiableNum);
			startActivityForResult(intent, mRequestCode1);
			break;
		case R.id.edit_account_info_rl:
			if(mWithdrawInfoBean == null) return;
			if(mWithdrawInfoBean.BankAccountId != 0)
			{
				// Edit mode is opened with the current info so that the editor can prefill it.
				intent = new Intent(this, ABCBankCardEditActivity.class);
				intent.putExtra("is_edit", true);
				intent.putExtra("init_info", mWithdrawInfoBean);
				startActivityForResult(intent, mRequestCode2);
			}
			else startActivityForResult(new Intent(this, ABCBankCardEditActivity.class), mRequestCode2);
			break;
		case R.id.withdraw_record_btn:
			startActivity(new Intent(this, WithdrawRecordActivity.class));
			break;
		default:break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result from authentication marks mHasWithDraw and reloads the balances.
		if(requestCode == mRequestCode1)//可以提现跳转后的回调，用于处理请求提现后的返回
		{
			if(resultCode == RESULT_OK)
			{
				mHasWithDraw = true;
				initData();//刷新页面
			}
		}
		else if(requestCode == mRequestCode2){//更改银行帐号界面跳转后的回调，用于处理银行帐号数据更改
			if(resultCode == RESULT_OK)
				initData();
		}
		else super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When no withdrawal has happened, Back falls through to the default handling and no
		// result is set.
		if(keyCode == KeyEvent.KEYCODE_BACK)//提现后按返回键时带回RESULT_OK
		{
			if(mHasWithDraw)
			{
				setResult(RESULT_OK);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 可提现额度为余额去掉不足10元的零头部分，如：
	 * 余额是314.32元,则可以提交310.00元提现金额
	 * */
	private double parseToWithdrawNum(double money)
	{
		// Java's % keeps the dividend's sign, so 314.32 % 10 is about 4.32, giving about 310. A
		// negative value such as -15 gives -10, and 9.99 gives 0.
		return money - money % mMinWithdrawNum;
	}
	 
}
