/*
 * Shows the outcome of a payment. On start it either polls the server for the order's payment
 * state or, for a bank transfer, goes straight to the transfer result. getPaidState sends the
 * request and reschedules itself while the state stays at processing; every ending path closes the
 * progress dialog and calls loadView. loadView picks a result layout from the order type (direct
 * or not) and the state, and inflates it into the result frame, or shows the failure panel when no
 * state was obtained. Tapping the failure panel restarts polling, and the finish button, title
 * back button and back key all return RESULT_OK.
 */
package com.fendenix.utils.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.NumberUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

/**
 * 功能：支付结果页面
 */
public class PaymentResultActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * These are the status values returned by PaidResultBusiness.parsePaidState, and loadView
	 * compares mState against them; -1, the parse-failure value, matches none of them.
	 */
	public final static int PAY_DEALWITHING=0;//支付处理中
	public final static int PAY_SUCCED=1;//支付成功
	public final static int PAY_EXCEPTION=2;//支付异常
	/**
	 * This value is not requested from the server: init assigns it when the isbank extra is true,
	 * and only the non-direct branch of loadView has a layout for it.
	 */
	public final static int TRANSFER_BANK=111;//银行转账
	/**
	 * Compared with payType, which comes from the order_type extra, to choose between the
	 * direct-purchase layouts and the others in loadView.
	 */
	public final static int DIRECT_ORDER_TYPE=1;
	private int payType=0;
	private int mState=-1;//支付后获取的状态
	private boolean mGetStateSucced=false;//是否获取状态成功
	private TextView mTitleView;
	private Button mBack_btn,mTitleOpt_btn;
	private FrameLayout mPayResultLayout;
	private RelativeLayout mFailedLayout;
	/**
	 * Counts the retries already scheduled in the current polling round and is reset to 0 when the
	 * failure panel is tapped.
	 */
	private int mRequestTime=0;//重新请求状态的次数（最多3次）
	/**
	 * Start of the current polling round in milliseconds, set in init and on each manual retry;
	 * onSuccess stops rescheduling once 9000 ms have passed since this time.
	 */
	private long mStartTime=0;//开始请求状态的时间
	private Intent mIntentData=null;
	private String mProductName;//商品名称
	private long mProductNum;//商品数
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paid_result);
		// Kept because getPaidState and setContentInfo read the order_id, pay_type and total_price
		// extras from it later.
		mIntentData=getIntent();
	    init();
	}
    /**
     * 功能：初始化
     */
    private void init(){
    	mProductName=mIntentData.getStringExtra("product_name");
    	// A missing product_num gives 0, and setContentInfo then leaves the count view unwritten.
    	mProductNum=mIntentData.getLongExtra("product_num", 0);
    	// The dialog stays up through all polling retries and closes only on a final result, so
    	// the user sees one continuous wait.
    	BaseView.showProgressDialog(this, R.string.request_tip);
    	mFailedLayout=(RelativeLayout)findViewById(R.id.pay_failed_layout);
		mPayResultLayout=(FrameLayout)findViewById(R.id.load_about_pay_view);
		mTitleOpt_btn=(Button)findViewById(R.id.title_opt);
		mTitleView=(TextView)findViewById(R.id.title);
		mBack_btn=(Button)findViewById(R.id.title_back);
		mTitleView.setText(R.string.pay_result);
		mTitleOpt_btn.setText(R.string.pay_finish);
		mBack_btn.setVisibility(View.INVISIBLE);
		mTitleView.setVisibility(View.INVISIBLE);
		mTitleOpt_btn.setOnClickListener(this);
    	
		// A missing order_type defaults to 0, which loadView treats as a non-direct order.
		payType=mIntentData.getIntExtra("order_type", 0);
		boolean isBank=mIntentData.getBooleanExtra("isbank", false);
		// A bank transfer has no status to poll, so it is marked as obtained with TRANSFER_BANK
		// and the transfer layout is shown at once.
		if(!isBank){
			mStartTime=System.currentTimeMillis();
			getPaidState();
		}else{
			BaseView.CloseProgressDialog();
			mGetStateSucced=true;
			mState=TRANSFER_BANK;
			loadView();
		}
    }
	/**
	 * 功能：轮询支付状态
	 */
	private void getPaidState(){
		// With no network the request is skipped and mGetStateSucced is cleared, so loadView shows
		// the tappable failure panel.
		if(!BaseView.isNetworkAvaliable(this)){
			BaseView.CloseProgressDialog();
			ToastUtil.showToast(this, R.string.pay_net_tip, 0);
			mGetStateSucced=false;
			loadView();
			return;
		}
		RequestParams params=new RequestParams();
		params.put("CustomerId", SystemBase.customerId);
		params.put("OrderSerialNo", mIntentData.getStringExtra("order_id"));
		params.put("OrderStatus", 1);
		params.put("PaymentType", mIntentData.getIntExtra("pay_type", 0));
		PaidResultBusiness.getPaidState(this, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				// Any reply counts as obtained, even one that parsePaidState cannot read, in which
				// case mState becomes -1.
				mGetStateSucced=true;
				mState=PaidResultBusiness.parsePaidState(response.toString());//获得支付状态
				long endTime=System.currentTimeMillis();
				//处理中时每3秒重新请求，最多3次且总时长不超过9秒
				if(mGetStateSucced&&mState==PAY_DEALWITHING&&
						mRequestTime<3&&( endTime-mStartTime<9000) ){
					// Reschedules while the state is still processing. Example: if replies arrive
					// near 0, 3, 6 and 9 s, retries are scheduled after the first three;
					// mRequestTime then reaches 3 and the loop ends. The round ends sooner if 9000
					// ms have already passed when a reply arrives, so each round sends at most
					// four requests.
					mRequestTime++;
					new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							getPaidState();
						}
					}, 3000);
					// Returning here keeps the progress dialog open and skips loadView until the
					// last reply.
					return;
				}
				// Reached for every final state, including one still at processing after the
				// limits, which loadView shows with the processing view.
				BaseView.CloseProgressDialog();
				loadView();
			}
			@Override
			public void onFailure(String response,Throwable e) {
				// A failed request ends the round with no retry, and the network toast appears
				// only when connectivity is also gone.
				mGetStateSucced=false;
				BaseView.CloseProgressDialog();
				if(!BaseView.isNetworkAvaliable(PaymentResultActivity.this)){
					ToastUtil.showToast(PaymentResultActivity.this, R.string.pay_net_tip, 0);
				}
				loadView();
			}
		}, params);
	}
	/**
	 * 功能：加载关于支付结果页面
	 */
	private void loadView(){
		LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View view=null;
		// Picks the layout from the order type and the state; when no state was obtained, view
		// stays null and only the failure panel below is shown.
		if(payType!=DIRECT_ORDER_TYPE&&mGetStateSucced){
			// Non-direct orders use one layout for both processing and success, and its sub-panels
			// are toggled further down.
			if(mState==PAY_DEALWITHING||mState==PAY_SUCCED){
				view=inflater.inflate(R.layout.layout_pay_result_succed, null);
			}else if(mState==PAY_EXCEPTION){
				view=inflater.inflate(R.layout.layout_pay_result_exception, null);
			}else if(mState==TRANSFER_BANK){//银行转账
				view=inflater.inflate(R.layout.layout_pay_result_transfer, null);
			}
		}else if(payType==DIRECT_ORDER_TYPE&&mGetStateSucced){
			if(mState==PAY_DEALWITHING){
				view=inflater.inflate(R.layout.layout_pay_result_direct_dealwithing, null);
			}else if(mState==PAY_SUCCED){
				view=inflater.inflate(R.layout.layout_pay_result_paid_succed, null);
			}else if(mState==PAY_EXCEPTION){
				view=inflater.inflate(R.layout.layout_pay_result_exception, null);
			}
		}
		// The failure panel hides the result frame and the finish button, shows the back button,
		// and makes the panel itself tappable to poll again.
		if(!mGetStateSucced){
			mFailedLayout.setVisibility(View.VISIBLE);
			mTitleOpt_btn.setVisibility(View.INVISIBLE);
			mTitleView.setVisibility(View.VISIBLE);
			mBack_btn.setVisibility(View.VISIBLE);
			mBack_btn.setOnClickListener(this);
			mFailedLayout.setOnClickListener(this);
			mPayResultLayout.setVisibility(View.GONE);
		}
		// With a result view, the failure panel is swapped out and the finish button comes back,
		// then the call and share links for the chosen state are wired.
		if(view != null){
			mPayResultLayout.addView(view);
			mPayResultLayout.setVisibility(View.VISIBLE);
			mFailedLayout.setVisibility(View.GONE);
			mTitleOpt_btn.setVisibility(View.VISIBLE);
			mBack_btn.setVisibility(View.INVISIBLE);
			mTitleView.setVisibility(View.VISIBLE);
			TextView callView;
			if(payType != DIRECT_ORDER_TYPE){
				callView=(TextView)view.findViewById(R.id.pay_undirect_call);
				LinearLayout paySuccedLayout=(LinearLayout)view.findViewById(R.id.pay_succed_layout);
				LinearLayout payDealwithLayout=(LinearLayout)view.findViewById(R.id.pay_dealwithing_layout);
				// pay_current_state is looked up on the activity, which works only because the
				// inflated view was added to the content above.
				if(mState==PAY_DEALWITHING){
					paySuccedLayout.setVisibility(View.GONE);
					payDealwithLayout.setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.pay_current_state)).setText(R.string.pay_dealwith);
					clicCall(callView);
					setContentInfo();
				}else if(mState==PAY_SUCCED){
					paySuccedLayout.setVisibility(View.VISIBLE);
					payDealwithLayout.setVisibility(View.GONE);
					setContentInfo();
					TextView shareView=(TextView)view.findViewById(R.id.pay_succed_share);
					((TextView)findViewById(R.id.pay_current_state)).setText(R.string.pay_succeed);
					clicCall(callView);
					clicShare(shareView,false);
				}else if(mState==PAY_EXCEPTION){
					// The exception layout has its own call link, so callView is pointed at it
					// before the shared clicCall below.
					callView=(TextView)view.findViewById(R.id.pay_exception_call);
					LinearLayout undirectException=(LinearLayout)findViewById(R.id.layout_undirect_exception);
					undirectException.setVisibility(View.VISIBLE);
				}else if(mState==TRANSFER_BANK){
					// In the transfer layout the content text serves as the call link, and the
					// title changes to the transfer result.
					callView=(TextView)view.findViewById(R.id.pay_transfer_content);
					mTitleView.setText(R.string.pay_transfer_result);
				}
				// Wires whichever call link the branch above selected.
				clicCall(callView);
			}else if(payType==DIRECT_ORDER_TYPE){
				// For direct orders, processing and exception offer a call link, while success
				// offers the direct-purchase share.
				if(mState==PAY_DEALWITHING){
					callView=(TextView)view.findViewById(R.id.pay_dealwith_call);
					clicCall(callView);
				}else if(mState==PAY_SUCCED){
					TextView shareView=(TextView)view.findViewById(R.id.paid_share);
					clicShare(shareView,true);
				}else if(mState==PAY_EXCEPTION){
					callView=(TextView)view.findViewById(R.id.pay_exception_call);
					clicCall(callView);
				}
			}
		}
	}
	/**
	 * 功能:根据传过来的具体数据对页面具体内容组织
	 */
	private void setContentInfo(){
		// Fills the order summary; the product count and the price are written only when positive,
		// otherwise the layout's own text stays.
		TextView productNameView=(TextView)findViewById(R.id.pay_product_name);
		productNameView.setText(mProductName);
		if(mProductNum>0){
			TextView productNumView=(TextView)findViewById(R.id.pay_product_num);
			productNumView.setText(mProductNum+"");
		}
		TextView orderIdView=(TextView)findViewById(R.id.pay_order_num);
		orderIdView.setText(mIntentData.getStringExtra("order_id"));
		String payMethod="";
		// Maps the pay_type extra with its own codes, 1 for UnionPay, 2 for Alipay and 4 for
		// WeChat; any other value leaves the method text empty.
		int paymentType = mIntentData.getIntExtra("pay_type", 0);
		if(paymentType==1)
			payMethod=getString(R.string.payment_select_unionpay);
		else if(paymentType==2)
			payMethod=getString(R.string.payment_select_alipay);
		else if(paymentType==4)
			payMethod=getString(R.string.payment_select_wxpay);
		TextView payMethodView=(TextView)findViewById(R.id.pay_method);
		payMethodView.setText(payMethod);
		double price=mIntentData.getDoubleExtra("total_price", 0);
		if(price>0){
			TextView priceView=(TextView)findViewById(R.id.pay_total_price);
			priceView.setText("¥ "+NumberUtil.doubleToString(price, 2));
		}
	}
	/**
	 * 功能:点击联系客服
	 * @param v
	 */
	private void clicCall(View v){
		// Only attaches a listener, and the dialog is built fresh on each tap.
		v.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				showDialog();
			}
		});
	}
	/**
	 * 功能:拨打客服电话
	 */
	private void showDialog(){
		// Confirming cancels the dialog and starts an ACTION_CALL intent to a fixed number, which
		// dials directly and needs the CALL_PHONE permission; cancelling only dismisses the
		// dialog.
		final ZditDialog dialog = new ZditDialog(this,R.string.pay_dilog_call_content,R.string.pay_dilog_call);
		dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String input1, String input2) {
				dialog.cancel();
				Intent intent= new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));  
				PaymentResultActivity.this.startActivity(intent);
			}
		});
		dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String input1, String input2) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
	/**
	 * 功能:分享
	 * @param v
	 * @param isDrict 是否为直接购买的分享
	 */
	private void clicShare(View v,final boolean isDrict){
		v.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Direct-purchase shares pass the product name and count, and the others use the
				// generic share keyed by BaseBusiness.KEY_INDEX.
				if(isDrict)
					BaseBusiness.buyDirectGoodShare(PaymentResultActivity.this, mProductName, mProductNum);
				else 
					BaseBusiness.share(PaymentResultActivity.this, BaseBusiness.KEY_INDEX);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// The back button, the finish button and the back key all return RESULT_OK, so the
			// caller cannot tell which one closed the page.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.pay_failed_layout:
			// Starts a fresh polling round: the dialog returns and the retry count and clock are
			// reset, so the 3-retry and 9-second limits apply again.
			BaseView.showProgressDialog(this, R.string.request_tip);
			mStartTime=System.currentTimeMillis();
			mRequestTime=0;
			getPaidState();
			break;
		case R.id.title_opt:
			setResult(RESULT_OK);
			finish();
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the back key the page finishes with RESULT_OK, and the event is still passed on to
		// the superclass.
		if(KeyEvent.KEYCODE_BACK==keyCode){
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
