/*
 * Shows an order summary, lets the user pick one payment method, and carries the payment through
 * to a result. initData reads the order from intent extras and creates the four platform objects,
 * which share one PaymentTypeSelectManager; initView then adds only the rows allowed for the total
 * price. When the pay button is pressed, bank transfer opens its own screen, and any other choice
 * posts the order to the server through PayBusiness and hands the reply to the chosen platform.
 * Outcomes come back through onActivityResult (UnionPay, Alipay, child screens) or onNewIntent
 * (WeChat). A confirmed success opens PaymentResultActivity, and its OK result finishes this
 * screen with RESULT_OK.
 */
package com.fendenix.utils.payment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.utils.NumberUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class PaymentSelectMainActivity extends BaseActivity implements View.OnClickListener {

	public static final String ORDER_ID = "order_id";
	public static final String PRODUCT_NAME="product_name";
	public static final String PRODUCT_PRICE="product_price";
	public static final String PRODUCT_NUM = "product_num";
	public static final String TOTAL_PRICE = "total_price";
	public static final String ORDER_TYPE = "order_type";
	public static final String PAY_TYPE = "pay_type";
	public static final String BACK_PAY_TYPE = "back_pay_type";
	/**
	 * Request code for BankofTransferActivity; an OK result from it finishes this screen with
	 * RESULT_OK.
	 */
	private final int mRequestCode = 24;
	/**
	 * Request code for PaymentResultActivity, which is launched after every confirmed payment; its
	 * OK result also finishes this screen.
	 */
	private final int mRequestCode1 = 10;
	/**
	 * Shared by all four platform objects, so getPaymentType reads the current choice from this
	 * one place.
	 */
	private PaymentTypeSelectManager mManager;

	private String mOrderId; // 订单编号
	private String mProductName; // 产品名字
	private double mProductPrice; // 产品价格
	private long mProductNum; // 产品数量
	private double mTotalPrice; // 总价
	private int mOrderType; // 订单类型

	private LinearLayout mPayLayout;
	
	// 四个支付方式的对象
	private AlipayPlatform mAlipay;
	private UnionpayPlatform mUnionpay;
	private BankTransferPlatform mBankTransfer;
	private WeixinPlatform mWeixin;

	private Intent mData = null;
	/**
	 * Payment type codes returned by getPaymentType and passed on as PAY_TYPE; NONETYPE means
	 * nothing is selected.
	 */
	public static final int UNIONTYPE = 1;
	public static final int ALIPAYTYPE = 2;
	public static final int BANKTRANSFERTYPE = 3;
	public static final int WEIXINTYPE = 4;
	public static final int NONETYPE = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_select_main_activity);
		// initData must run first, because it creates the platform objects and reads the total
		// price that initView uses to choose which rows to add.
		initData();
		initView();
	}
	
	private void initData(){
		mData = getIntent();
		if (mData != null){
			mOrderId = mData.getStringExtra(ORDER_ID);
			mProductName = mData.getStringExtra(PRODUCT_NAME);
			// Missing numeric extras default to -1, so a missing total falls into the lowest price
			// band in addPayTypeView.
			mProductPrice = mData.getDoubleExtra(PRODUCT_PRICE, -1);
			mProductNum = mData.getLongExtra(PRODUCT_NUM, -1);
			mTotalPrice = mData.getDoubleExtra(TOTAL_PRICE, -1);
			mOrderType = mData.getIntExtra(ORDER_TYPE, -1);
		}
		// Each platform gets the manager before getSelectView is called, so each checkbox is
		// registered with the manager when its view is inflated.
		mManager = new PaymentTypeSelectManager();
		mAlipay = new AlipayPlatform(this);
		mAlipay.setSelectManager(mManager);
		mUnionpay = new UnionpayPlatform(this);
		mUnionpay.setSelectManager(mManager);
		mBankTransfer = new BankTransferPlatform(this);
		mBankTransfer.setSelectManager(mManager);
		mWeixin = new WeixinPlatform(this);
		mWeixin.setSelectManager(mManager);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			setIntent(intent);
			// Any intent whose BACK_PAY_TYPE is not BANKTRANSFERTYPE is treated as a WeChat
			// payment reply, including one without the extra, which reads as -1.
			if (intent.getIntExtra(BACK_PAY_TYPE, -1) != BANKTRANSFERTYPE) {
				String msg = "未知错误"; // 根据微信支付返回的结果码提示
						// ERRCODE defaults to -1000, which matches no case and keeps the generic
						// error text.
						switch (intent.getIntExtra("ERRCODE", -1000))
						{
						case 0:
							msg = "支付成功";
							
							break;
						case -1:
							msg = "发生错误";
							break;
						case -2:
							msg = "取消支付";
							break;
						case -3:
							msg = "发送失败";
							break;
						case -4:
							msg = "认证失败";
							break;
						default:
							break;
						}
				ToastUtil.showToast(PaymentSelectMainActivity.this, msg, Toast.LENGTH_SHORT);
				// Only code 0 continues: the result screen gets the stored order fields with
				// WEIXINTYPE as the pay type, and its result comes back under mRequestCode1.
				if (intent.getIntExtra("ERRCODE", -1000) == 0) {
					startActivityForResult(new Intent(this,
							PaymentResultActivity.class)
							.putExtra(ORDER_TYPE, mOrderType)
							.putExtra(PAY_TYPE, WEIXINTYPE)
							.putExtra(ORDER_ID, mOrderId)
							.putExtra(PRODUCT_NAME, mProductName)
							.putExtra(PRODUCT_NUM, mProductNum)
							.putExtra(TOTAL_PRICE, mTotalPrice),
							mRequestCode1);
				}
			}
		}
	}

	
	private void initView(){
		findViewById(R.id.sure_pay_btn).setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
		
		((TextView)findViewById(R.id.title)).setText(R.string.paymentSelectoractivity_tv_title8);
		
		((TextView)findViewById(R.id.order_des_tv)).setText(mOrderId);
		((TextView)findViewById(R.id.name_title_tv)).setText(mProductName);
		((TextView)findViewById(R.id.price_des_tv)).setText("¥" + NumberUtil.doubleToString(mProductPrice, 2));
		((TextView)findViewById(R.id.num_des_tv)).setText(String.valueOf(mProductNum));
		((TextView)findViewById(R.id.total_price_tv)).setText("¥" + NumberUtil.doubleToString(mTotalPrice, 2));
		
		mPayLayout = (LinearLayout) findViewById(R.id.payment_type_ll);
		addPayTypeView();
	}
	
	private void addPayTypeView(){
		// Price bands pick the rows. Below 10000 shows the Alipay, WeChat and UnionPay rows; from
		// 10000 to 50000 inclusive, bank transfer replaces UnionPay; above 50000 only bank
		// transfer is shown. For example, exactly 10000 takes the second branch and 50000.01 takes
		// the third.
		if (mTotalPrice < 10000) {
			mPayLayout.addView(mAlipay.getSelectView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPayLayout.addView(generateDriver());
			mPayLayout.addView(mWeixin.getSelectView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPayLayout.addView(generateDriver());		
			mPayLayout.addView(mUnionpay.getSelectView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The default selection is posted, so it runs after onCreate returns and the rows are
			// already in the layout.
			mPayLayout.post(new Runnable() {
				@Override
				public void run() {
					mAlipay.setDefault();
				}
			});
		} else if (mTotalPrice >= 10000 && mTotalPrice <= 50000) {
			mPayLayout.addView(mAlipay.getSelectView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPayLayout.addView(generateDriver());
			mPayLayout.addView(mWeixin.getSelectView(),ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPayLayout.addView(generateDriver());
			mPayLayout.addView(mBankTransfer.getSelectView(),ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPayLayout.post(new Runnable() {
				@Override
				public void run() {
					mAlipay.setDefault();
				}
			});
		} else {
			// 只显示线下汇款选项
			mPayLayout.addView(mBankTransfer.getSelectView(),ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPayLayout.post(new Runnable() {
				@Override
				public void run() {
					mBankTransfer.setDefault();
				}
			});
		}
	}
	// 生成分割线
	private View generateDriver(){
		// Builds a full-width separator 1dp high in border_color, indented on the left by the
		// dip20 dimension.
		View view = new View(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		view.setBackgroundColor(getResources().getColor(R.color.border_color));
		lp.leftMargin = (int) getResources().getDimension(R.dimen.dip20);
		view.setLayoutParams(lp);
		return view;
	}
	// 获取用户选择的支付方式
	private int getPaymentType() {
		// UNIONPAY and WEIXIN are the tags that UnionpayPlatform and WeixinPlatform put on their
		// checkboxes; any value that matches none of the four strings, or no selection at all,
		// yields NONETYPE.
		if(mManager.getSelectItem() != null) {
				if(mManager.getSelectItem().equals("alipay"))
					return ALIPAYTYPE;
				if(mManager.getSelectItem().equals(UnionpayPlatform.UNIONPAY))
					return UNIONTYPE;
				if(mManager.getSelectItem().equals(WeixinPlatform.WEIXIN))
					return WEIXINTYPE;
				if(mManager.getSelectItem().equals("banktransfer"))
					return BANKTRANSFERTYPE;
		}
		return NONETYPE;
	}
	// 判断是否可以提交
	private boolean allowPay(){
		boolean res = false;
		// Returns true only for Alipay, UnionPay or WeChat. For bank transfer it opens
		// BankofTransferActivity itself and returns false, so pay() is never called for that type.
		if (getPaymentType() == NONETYPE) {
			ToastUtil.showToast(this, "请选择一项支付方式", Toast.LENGTH_SHORT);
		} else if (getPaymentType() == BANKTRANSFERTYPE) {
			// 如果是线下汇款则不提交自己返回
			startActivityForResult(new Intent(this, BankofTransferActivity.class).
					putExtra(ORDER_ID, mOrderId).
					putExtra(TOTAL_PRICE, mTotalPrice), mRequestCode);
		} else {
			res = true;
		}
		return res;
	}
	// 提交订单等服务器的信息
	private void pay() {
		// Both callbacks close the progress dialog first, so it is dismissed whether the server
		// request succeeds or fails.
		BaseView.showProgressDialog(this, "正在请求服务..");
		PayBusiness.pay(this, mOrderId, mTotalPrice, mOrderType,getPaymentType(), new JsonHttpResponseHandler()
				{
					@Override
					public void onSuccess(JSONObject jsonObject) {
						BaseView.CloseProgressDialog();
						gotoPayPlatform(jsonObject);
					}
					@Override
					public void onFailure(String responseString, Throwable error)
					{ 
						BaseView.CloseProgressDialog();
						showMsg(BaseBusiness.getResponseMsg(PaymentSelectMainActivity.this, responseString), R.string.tip);
					}
				});
		
	}
	// 提交到支付平台
	private void gotoPayPlatform(JSONObject jsonObject){
		// The selection is read again when the reply arrives. WeChat gets a WeiXPayBean built from
		// the reply, and the other two platforms get a request string. The bank transfer case does
		// nothing, because allowPay keeps that type from reaching pay().
		switch (getPaymentType()) {
		case BANKTRANSFERTYPE:
			break;
		case ALIPAYTYPE:
			mAlipay.pay(PayBusiness.getPayplatformRequestStr(jsonObject.toString()));
			break;
		case UNIONTYPE:
			mUnionpay.pay(PayBusiness.getPayplatformRequestStr(jsonObject.toString()));
			break;
		case WEIXINTYPE:
			mWeixin.pay(PayBusiness.getWeixRequestParams(jsonObject.toString()));
			break;
		}
	}
	// 返回结果
	private void respondResult(boolean payResult,Intent intent){
		// Both branches finish the activity; only the result code returned to the caller differs.
		if (payResult) {
			setResult(RESULT_OK,intent);
			finish();
		} else {
			setResult(RESULT_CANCELED,intent);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.sure_pay_btn:
			// allowPay both validates the choice and, for bank transfer, launches the transfer
			// screen itself.
			if (allowPay()) {
				pay();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code picks the branch. The bank transfer and result screen codes react only
		// to RESULT_OK, the UnionPay code parses the returned XML, and every other code is read as
		// an Alipay resultStatus.
		if (requestCode == mRequestCode) {
			if (resultCode == RESULT_OK) {
				respondResult(true, null);
			}
		} else if (requestCode == mRequestCode1) {
			if (resultCode == RESULT_OK) {
				respondResult(true, null);
			}
		} else {
			if (requestCode == UnionpayPlatform.REQUEST_CODE) { 
				// A missing intent, missing extras or a missing xml value gives a null bean, and
				// then nothing happens.
				String str = (data == null || data.getExtras() == null) ? null : data.getExtras().getString("xml");
				UnionpayMsgBean ubean = str == null ? null : UnionpayPlatform
						.parseToUnionpayMsgBean(str);
				
				// Only the PAY_SUCCESS respCode opens the result screen with UNIONTYPE; a
				// PAYING_EXIT code leads to no action.
				if (ubean != null && ubean.respCode.equals(UnionpayPlatform.PAY_SUCCESS)) {
					startActivityForResult(new Intent(this,
							PaymentResultActivity.class)
							.putExtra(ORDER_TYPE, mOrderType)
							.putExtra(PAY_TYPE, UNIONTYPE)
							.putExtra(ORDER_ID, mOrderId)
							.putExtra(PRODUCT_NAME, mProductName)
							.putExtra(PRODUCT_NUM, mProductNum)
							.putExtra(TOTAL_PRICE, mTotalPrice),
							mRequestCode1);
				} else if (ubean != null) {
					
					if (ubean.respCode.equals(UnionpayPlatform.PAYING_EXIT))
					{
						  // 此处可以serverTN 进行轮询从而刷新支付状态
					}
				}
			} else {
				// A missing intent or extra becomes an empty string, which falls through to the
				// toast for an unknown status.
				String resultStatus = (data != null && data.getStringExtra("resultStatus") != null) ? data.getStringExtra("resultStatus") : "";
				// Only 9000 opens the result screen with ALIPAYTYPE; every other code just shows a
				// toast and leaves this screen open.
				if (resultStatus.equals("9000")) 
				{
					   // 成功			    
					startActivityForResult(new Intent(this,
							PaymentResultActivity.class)
							.putExtra(ORDER_TYPE, mOrderType)
							.putExtra(PAY_TYPE, ALIPAYTYPE)
							.putExtra(ORDER_ID, mOrderId)
							.putExtra(PRODUCT_NAME, mProductName)
							.putExtra(PRODUCT_NUM, mProductNum)
							.putExtra(TOTAL_PRICE, mTotalPrice),
							mRequestCode1);
				} 
				else
				{
					if (resultStatus.equals("8000"))
					{
						ToastUtil.showToast(this, "正在处理", Toast.LENGTH_LONG);
					}
					else if (resultStatus.equals("4000"))
					{
						ToastUtil.showToast(this, "支付失败", Toast.LENGTH_LONG);
					}
					else if (resultStatus.equals("6002"))
					{
						ToastUtil.showToast(this, "网络连接出错", Toast.LENGTH_LONG);
					}
					else if (resultStatus.equals("6001"))
					{
						ToastUtil.showToast(this, "用户中途取消", Toast.LENGTH_LONG);
					}
					else
					{
						ToastUtil.showToast(this, "支付宝返回resultStatus未知!", Toast.LENGTH_LONG);
					}
				
				}
			}
			// super is reached only for the UnionPay code and the fallback codes, not for this
			// activity's own two request codes.
			super.onActivityResult(requestCode, resultCode, data); 
		}
	}
}
