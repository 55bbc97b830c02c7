/*
 * Home screen for the deposit. On creation it loads the deposit info through DepositApi, and
 * refreshView shows the balance and enables refunds only for a positive balance. The pay button
 * branches on PayStatus to place an order of type 12, open the pay result screen, or show a tip,
 * while the refund button branches on ReturnStatus. Both child screens are started with the same
 * request code, and a RESULT_OK from either one reloads the deposit info.
 */
package com.fendenix.advert.publish.deposit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.uservip.OrderApi;

/**
 * @ClassName: DepositMainActivity
 * @Description: 保证金首页
 */
public class DepositMainActivity extends BaseActivity {
	
	// 支付订单
	private final int orderType = 12;
	/**
	 * requestCode
	 */
	private final int requestCode = 2001;
	
	/**
	 * Deposit state read by refreshView and by both click branches, so it must be set before any
	 * of them runs.
	 */
	DepositBean depositBean;
	
	/**
	 * 保证金余额
	 */
	@ViewInject(R.id.deposit_balance_text)
	private TextView mTvDepositBalance;
	
	final void loadDepositInfo(){
		showProgress(DepositApi.loadDepositInfo(this, new LoadDepositCallback(this, this)), false);
	}
	
	/**
	 * 刷新界面
	 */
	final void refreshView(){
		mTvDepositBalance.setText(ResourceUtil.getFormatString(R.string.money_balance, NumberUtil.format(depositBean.Balance, 2)));
		
		// A zero or negative balance disables and greys out the refund row; any amount above zero
		// restores it.
		if(depositBean.Balance <= 0){
			findViewById(R.id.deposit_return).setEnabled(false);
			findViewById(R.id.deposit_return).setBackgroundColor(ResourceUtil.getColor(R.color.layout_grey4));
			((TextView)findViewById(R.id.deposit_return_text)).setTextColor(ResourceUtil.getColor(R.color.grey_light_font));
		}
		else{
			findViewById(R.id.deposit_return).setEnabled(true);
			findViewById(R.id.deposit_return).setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.white_grey_selector));
			((TextView)findViewById(R.id.deposit_return_text)).setTextColor(ResourceUtil.getColor(R.color.black_deep_font));
		}
	}
	
	private void submitPayOrder(){
    	RequestParams params = new RequestParams();
    	params.put("OrderType", orderType);
    	params.put("ItemCount", 1);
		showProgressDialog(OrderApi.requestOrder(this, params, new PayOrderCallback(this, this)), false);
	}

    @OnClick({R.id.left_view ,R.id.deposit_pay, R.id.deposit_return})
	private void onClick(View v){
		switch (v.getId()) {
			// 返回
			case R.id.left_view:
				finish();
				break;
			// 缴纳保证金
			case R.id.deposit_pay:
				// PayStatus 0 places a new order, 1 and 6 open the result screen with that status,
				// and 4 and 9 show tips; any other value does nothing.
				switch (depositBean.PayStatus) {
					case 0:
						submitPayOrder();
						break;
					case 1:
					case 6:
						Intent intent = new Intent(this, DepositPayResultActivity.class);
						intent.putExtra(DepositPayResultActivity.TYPE, depositBean.PayStatus);
						startActivityForResult(intent, requestCode);
						break;
					case 4:
						ToastUtil.show(this, R.string.deposit_main_apply_pay_tip1);
						break;
					case 9:
						ToastUtil.show(this, R.string.deposit_main_apply_pay_tip2);
						break;
				}
				break;
			// 退款申请
			case R.id.deposit_return:
				Intent intent2 = null;
				
				if(depositBean.ReturnStatus == 1){
					intent2 = new Intent(this, DepositReturnActivity.class);
					// The deposit travels under AddAccountActivity's key, and
					// DepositReturnActivity forwards it unchanged to AddAccountActivity.
					intent2.putExtra(AddAccountActivity.BEAN_DATA, depositBean);
				}
				else if(depositBean.ReturnStatus == 2){
					ToastUtil.show(this, R.string.deposit_main_apply_return_tip2);
				}
				else if(depositBean.ReturnStatus == 3){
					ToastUtil.show(this, R.string.deposit_main_apply_return_tip1);
				}
				
				// Only ReturnStatus 1 creates an intent; the other statuses either show a toast or
				// do nothing.
				if(intent2 != null){
					startActivityForResult(intent2, requestCode);
				}
				break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_deposit_home);
		setTitle(R.string.deposit);
		loadDepositInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
			loadDepositInfo();
		}
	}
}
