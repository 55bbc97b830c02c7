/*
 * Shows the outcome of a deposit payment. updateViewByType reads the status passed by the caller.
 * Status 1 shows the pending icon and text and requests the order details, whose callback is given
 * this activity; any other status hides the company and order rows. bindResult fills those rows
 * from a DepositPayResultBean, mapping the numeric payment type to a label. The title bar buttons
 * close the screen, and the phone row dials customer service.
 */
package com.fendenix.advert.publish.deposit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

/**
 * @ClassName: DepositPayResultActivity
 * @Description: 保证金支付结果
 */
public class DepositPayResultActivity extends BaseActivity {
	
	// 支付状态
	public static final String TYPE = "type";
	
	// 支付状态
	private int payType;

	/**
	 * 更新 ui By type
	 */
	private void updateViewByType(){
		// A missing extra reads as 0 and falls into the default branch, as does status 6 passed
		// from DepositMainActivity.
		payType = getIntent().getIntExtra(TYPE, 0);
		
		switch (payType) {
			case 1:
				// 待处理
				((ImageView)findViewById(R.id.result_icon)).setImageDrawable(ResourceUtil.getDrawable(R.drawable.pay_result_dealing_icon));
				((TextView)findViewById(R.id.result_tip1)).setText(ResourceUtil.getString(R.string.pay_dealwith));
				((TextView)findViewById(R.id.result_tip2)).setText(ResourceUtil.getString(R.string.pay_dealwith_content));
				// Details are requested only for the pending status, so bindResult only fills rows
				// that are visible in that case.
				loadPayResult();
				break;
			default:
				findViewById(R.id.result_company).setVisibility(View.GONE);
				findViewById(R.id.divider1).setVisibility(View.GONE);
				findViewById(R.id.divider2).setVisibility(View.GONE);
				findViewById(R.id.result_property).setVisibility(View.GONE);
				break;
		}
	}
	
	void bindResult(DepositPayResultBean bean){
		((TextView)findViewById(R.id.result_company_name)).setText(bean.EnterpriseName);
		((TextView)findViewById(R.id.result_property_tip1)).setText(bean.Title);
		((TextView)findViewById(R.id.result_property_tip2)).setText(bean.ItemCount + "");
		((TextView)findViewById(R.id.result_property_tip3)).setText(bean.OrderSerialNo);
		TextView textView = (TextView)findViewById(R.id.result_property_tip4);
		
		// PaymentType values 1 to 11 each pick a label, and any other value leaves the layout's
		// own text in this row. The status row below shows pending only for PayStatus 1 and an
		// exception text otherwise. The amount is formatted to two decimals.
		if(bean.PaymentType == 1){
			textView.setText(ResourceUtil.getString(R.string.activitypaymentselectmain_tip26));
		}
		else if(bean.PaymentType == 2){
			textView.setText(ResourceUtil.getString(R.string.activitypaymentresult_tip3));
		}
		else if(bean.PaymentType == 3){
			textView.setText(ResourceUtil.getString(R.string.activitypaymentselectmain_tip34));
		}
		else if(bean.PaymentType == 4){
			textView.setText(ResourceUtil.getString(R.string.weixin));
		}
		else if(bean.PaymentType == 5){
			textView.setText(ResourceUtil.getString(R.string.deposit_cash));
		}
		else if(bean.PaymentType == 6){
			textView.setText(ResourceUtil.getString(R.string.deposit_cash_check));
		}
		else if(bean.PaymentType == 7){
			textView.setText(ResourceUtil.getString(R.string.deposit_cash_pos));
		}
		else if(bean.PaymentType == 8){
			textView.setText(ResourceUtil.getString(R.string.deposit_cash_kuai));
		}
		else if(bean.PaymentType == 9){
			textView.setText(ResourceUtil.getString(R.string.deposit_cash_kuai_pos));
		}
		else if(bean.PaymentType == 10){
			textView.setText(ResourceUtil.getString(R.string.deposit_cash_appstore));
		}
		else if(bean.PaymentType == 11){
			textView.setText(ResourceUtil.getString(R.string.deposit_cash_balance));
		}
		
		((TextView)findViewById(R.id.result_property_tip5)).setText(bean.PayStatus == 1 ? 
				ResourceUtil.getString(R.string.pay_dealwith) : ResourceUtil.getString(R.string.pay_exception));
		((TextView)findViewById(R.id.result_money)).setText(ResourceUtil.getFormatString(R.string.product_detail_merchant_price,
				NumberUtil.format(bean.OrderAmount, 2)));
	}
	
	/**
	 * 请求订单信息
	 */
	final void loadPayResult(){
		showProgress(DepositApi.loadPayResult(this, new PayResultCallback(this, this)), false);
	}
	
	@OnClick({ R.id.left_view, R.id.right_view, R.id.call_phone })
	private void onClick(View v){
		switch (v.getId()) {
			case R.id.left_view:
			// No setResult is made before finishing, so the caller receives RESULT_CANCELED and
			// does not reload.
			case R.id.right_view:
				finish();
				break;
			case R.id.call_phone:
				PhoneUtil.dial(this, ResourceUtil.getString(R.string.customer_telephone_number1));
				break;
			default:
				break;
		}
	}
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_deposit_pay_result);
		setTitle(R.string.pay_result);
		setRightTxt(R.string.finish);
		updateViewByType();
	}
}
