/*
 * Lets the user apply to get money or goods back for a mail order, in one of two modes chosen by
 * the intent extra isReturnMoney. addViewIntoContent reads the order detail, order code and mode
 * from the intent. It then starts loading the return reasons and either renders the detail that
 * was passed in or fetches it by order code. showOrderDetail fills the status, contact, product
 * and amount views, picks which submit button to show and limits the comment to 200 characters.
 * Each submit method posts the order code, the chosen reason, the silver and cash amounts and the
 * comment. On success it sets RESULT_OK and finishes; on error it only shows a toast.
 */
package com.fendenix.advert.watch.order.mail;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.order.postorder.MyMailOrderDetailBean;
import com.fendenix.advert.mine.order.postorder.MyMailOrderReturnReasonBean;
import com.fendenix.advert.watch.order.OrderApi;

import java.util.List;

import org.json.JSONObject;

/**
 * 申请退货退货款
 * 
 */
public class ApplyReturnMoney extends BaseActivity{
	@ViewInject(R.id.return_money_reason)
	private TextView mReasonView;
	@ViewInject(R.id.return_money_silver)
	private TextView mSilverView;
	@ViewInject(R.id.return_money_cash)
	private TextView mCashView;
	@ViewInject(R.id.return_money_reason_supplement)
	private EditTextDel mEdit;
	@ViewInject(R.id.return_money_reason_left_words)
	private TextView mLeftWords;
	@ViewInject(R.id.return_money_btn)
	private Button mMoneyBtn;
	@ViewInject(R.id.return_money_left_time)
	private TextView mLeftTime;
	@ViewInject(R.id.return_btn_layout)
	private RelativeLayout mBtnLayout;
	@ViewInject(R.id.return_goods_btn)
	private Button mGoodsBtn;
	@ViewInject(R.id.order_info_code)
	private TextView mCodeView;
	@ViewInject(R.id.order_info_phone)
	private TextView mPhoneView;
	@ViewInject(R.id.order_info_person)
	private TextView mPersonView;
	@ViewInject(R.id.order_info_address)
	private TextView mAddressView;
	@ViewInject(R.id.order_info_company_name)
	private TextView mCompanyName;
	@ViewInject(R.id.order_info_img)
	private ImageView mProductImg;
	@ViewInject(R.id.order_info_product_num)
	private TextView mProductNum;
	@ViewInject(R.id.order_info_product_name)
	private TextView mProductName;
	@ViewInject(R.id.order_info_product_spec)
	private TextView mProductSpec;
	@ViewInject(R.id.order_info_product_price)
	private TextView mProductPrice;
	@ViewInject(R.id.order_info_total_cash)
	private TextView mTotalCash;
	@ViewInject(R.id.order_info_postage)
	private TextView mPostage;
	@ViewInject(R.id.order_info_status)
	private TextView mStatusView;
	
	/**
	 * Set from the serialized intent extra or by loadOrderDetail. Both submit methods read their
	 * amounts from it, so they depend on it being set.
	 */
	private MyMailOrderDetailBean orderDetail;
	/**
	 * Holds -1 when the intent has no orderCode. showOrderDetail replaces it with the detail's own
	 * code.
	 */
	private long orderCode;
	/**
	 * Stays null until loadCancelReasons succeeds. Picker indexes map to positions in this list.
	 */
	private List<MyMailOrderReturnReasonBean> cancelReasons;
	/**
	 * Starts at 0, takes the first reason's Code once the reasons load, and is then updated by the
	 * picker.
	 */
	private int reasonCode;
	
	private final int maxWords = 200;//最多的字数
	/**
	 * Read from the isReturnMoney extra. In refund mode the cash amount shown and sent includes
	 * postage.
	 */
	private boolean returnMoney = false;//申请退货还是退款  false--退货
	
	/**
	 * Opens a single-choice dialog over the reason texts, starting at defaultP. The picked text is
	 * always shown, but reasonCode changes only when which is a valid index into cancelReasons, so
	 * the reasons array must keep the list's order.
	 */
	private void showReasonPicker(int defaultP, String[] reasons) {
		DataPickerDialog.showCustomPicker(ApplyReturnMoney.this,reasons, defaultP, null,-1,"", null, new OnSingleDataPickedListener() {
			@Override
			public void onSinglePicked(int which, String content, int id,String postData) {
				mReasonView.setText(content + "");
				if (which > -1 && which < cancelReasons.size()) {
					reasonCode = cancelReasons.get(which).Code;
				}
			}
		});
	}

	/**
	 * Fetches the detail by orderCode behind a progress dialog. On success it parses and renders
	 * the detail; on error it only shows a toast, and orderDetail stays null.
	 */
	private void loadOrderDetail() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("OrderCode", orderCode);
		showProgress(RequestManager.getInstance(this)
				.get(ApiUrls.MAIL_ORDER_DETAIL, requestParams, new ApiCallback<JSONObject>(this) {
							@Override
							public void onError(int errorCode, String msg) {
								closeProgress();
								ToastUtil.show(ApplyReturnMoney.this, BaseApiHelper.parseErrorMessage(msg));
							}

							@Override
							public void onSuccess(JSONObject response) {
								closeProgress();
								orderDetail = OrderApi.parseMailOrderDetail(response.toString());
								showOrderDetail();
							}
						}

				), false);
	}

	private void showOrderDetail() {
		if (orderDetail != null) {
			// Takes the code from the detail, so submissions carry a real code even when the
			// intent gave -1.
			orderCode = orderDetail.OrderCode;

			// Maps each status code to a label and a colour. For example, 302 shows the
			// near-receive-time text in orange. A code not listed here leaves the status view
			// unchanged.
			switch (orderDetail.Status) {
			case 101:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_orange));
				mStatusView.setText(R.string.no_payment);
				break;

			case 102:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_blue));
				mStatusView.setText(R.string.order_in_processing);
				break;

			case 103:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.red_font));
				mStatusView.setText(R.string.order_exception);
				break;

			case 201:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_orange));
				mStatusView.setText(R.string.waiting_merchant_deliver);
				break;

			case 202:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.red_font));
				mStatusView.setText(R.string.waiting_deliver_timeout);
				break;

			case 203:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.has_apply_return_money);
				break;

			case 204:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.order_in_refund);
				break;

			case 205:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.order_refund_failure);
				break;

			case 301:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.waiting_receive);
				break;
			case 302:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_orange));
				mStatusView.setText(R.string.near_receive_time);
				break;
			case 303:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.has_apply_delay_receive);
				break;
			case 304:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.merchant_has_apply_delay_receive);
				break;

			case 401:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.has_apply_return_goods);
				break;

			case 402:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.merchant_agree_return_goods);
				break;

			case 403:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.red_font));
				mStatusView.setText(R.string.merchant_disagree_return_goods);
				break;

			case 404:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_orange));
				mStatusView.setText(R.string.waiting_merchant_confirm_return);
				break;

			case 405:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_blue));
				mStatusView.setText(R.string.in_complaint);
				break;

			case 406:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_blue));
				mStatusView.setText(R.string.refund_in_return_goods);
				break;

			case 407:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.red_font));
				mStatusView.setText(R.string.refund_failure_in_return_goods);
				break;

			case 408:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_blue));
				mStatusView.setText(R.string.refund_in_complaint);
				break;

			case 409:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.red_font));
				mStatusView.setText(R.string.refund_failure_in_complaint);
				break;

			case 501:
			case 502:
			case 503:
			case 504:
			case 505:
			case 506:
			case 507:
			case 508:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				// Codes 501 to 508 share one colour and differ only in label; 508 falls through to
				// the final else.
				if(orderDetail.Status==501){
					mStatusView.setText(R.string.confirm_receipt);
				}else if(orderDetail.Status==502){
					mStatusView.setText(R.string.system_receive);
				}else if(orderDetail.Status==503){
					mStatusView.setText(R.string.user_cancel_deal);
				}else if(orderDetail.Status==504){
					mStatusView.setText(R.string.merchant_cancel_deal);
				}else if(orderDetail.Status==505){
					mStatusView.setText(R.string.system_cancel_deal);
				}else if(orderDetail.Status==506){
					mStatusView.setText(R.string.order_refund_succeed);
				}else if(orderDetail.Status==507){
					mStatusView.setText(R.string.return_goods_over);
				}else {
					mStatusView.setText(R.string.arbitration_over);
				}
				break;
			}

			// 内容
			if(returnMoney){
				// Refund mode shows only the money button. Return-goods mode shows the goods
				// button layout and the remaining time instead, and swaps the title set in
				// addViewIntoContent.
				mBtnLayout.setVisibility(View.GONE);
				mMoneyBtn.setVisibility(View.VISIBLE);
				setTitle(R.string.apply_return_money);
			}else{
				setTitle(R.string.apply_return_product);
				mBtnLayout.setVisibility(View.VISIBLE);
				mMoneyBtn.setVisibility(View.GONE);
				if(TextUtils.isEmpty(orderDetail.RemainingTime)){
					mLeftTime.setText("");
				}else {
					mLeftTime.setText(orderDetail.RemainingTime);
				}
			}
			// These values go through String.format and then Html.fromHtml, so the string
			// resources can carry markup. An empty contact name is formatted as "" so the label
			// text still appears.
			mCodeView.setText(Html.fromHtml(String.format(getString(R.string.order_code_content),orderDetail.OrderCode+"")));
			if(TextUtils.isEmpty(orderDetail.ContactTel)){
				mPhoneView.setText("");
			}else{
				mPhoneView.setText(orderDetail.ContactTel);
			}
			if(TextUtils.isEmpty(orderDetail.ContactName)){
				mPersonView.setText(Html.fromHtml(String.format(getString(R.string.delivery_person_arg),"")));
			}else{
				mPersonView.setText(Html.fromHtml(String.format(getString(R.string.delivery_person_arg),orderDetail.ContactName)));
			}
			if(TextUtils.isEmpty(orderDetail.Address)){
				mAddressView.setText("");
			}else{
				mAddressView.setText(orderDetail.Address);
			}
			
			if(TextUtils.isEmpty(orderDetail.OrgName)){
				mCompanyName.setText("");
			}else{
				mCompanyName.setText(orderDetail.OrgName);
			}
			
			// Only the first product is displayed. With no products the views get placeholders: an
			// empty image URL, "X 0", and a price formatted from 0 and 0.
			if(orderDetail.Products!=null&&orderDetail.Products.size()>0){
				ImageLoader.getInstance(this).displayImage(orderDetail.Products.get(0).PictureUrl, mProductImg, BitmapUtils.createOptionsForType(3005));
				mProductNum.setText("X "+orderDetail.Products.get(0).TransQty);
				if(TextUtils.isEmpty(orderDetail.Products.get(0).ProductName)){
					mProductName.setText("");
				}else{
					mProductName.setText(orderDetail.Products.get(0).ProductName);
				}
				if(TextUtils.isEmpty(orderDetail.Products.get(0).ProductSpec)){
					mProductSpec.setText(Html.fromHtml(String.format(ResourceUtil.getString(R.string.product_spec),"")));
				}else{
					mProductSpec.setText(Html.fromHtml(String.format(ResourceUtil.getString(R.string.product_spec), orderDetail.Products.get(0).ProductSpec)));
				}
				// The silver price is cast to long, which drops any fraction, before it is
				// formatted together with the cash price.
				mProductPrice.setText(NumberUtil.formatPrice(orderDetail.Products.get(0).CashPrice,(long)orderDetail.Products.get(0).SilverPrice));
			}else{
				ImageLoader.getInstance(this).displayImage("", mProductImg, BitmapUtils.createOptionsForType(3005));
				mProductNum.setText("X 0");
				mProductName.setText("");
				mProductSpec.setText(Html.fromHtml(String.format(ResourceUtil.getString(R.string.product_spec),"")));
				mProductPrice.setText(NumberUtil.formatPrice(0, (long)0));
			}
			
			// The total repeats the first product's price rather than CashAmount. The highlight
			// range runs from the end of the label text to the end of the string, so only the
			// price part receives size 16 and the colour.
			String total=getString(R.string.total);
			String show;
			if(orderDetail.Products!=null&&orderDetail.Products.size()>0){
				show=total+NumberUtil.formatPrice(orderDetail.Products.get(0).CashPrice,(long)orderDetail.Products.get(0).SilverPrice);
			}else{
				show=total+NumberUtil.formatPrice(0, (long)0);
			}
			mTotalCash.setText(NumberUtil.highlight(show,total.length(), show.length(), 16, "#dc1243"));
			// Postage above zero is printed with two decimals. Zero or a negative value shows the
			// included-postage text instead.
			if(orderDetail.Postage>0){
				mPostage.setText(Html.fromHtml(String.format(getString(R.string.order_postage),NumberUtil.format(orderDetail.Postage, 2,false))));
			}else{
				mPostage.setText(Html.fromHtml(String.format(getString(R.string.order_postage),getString(R.string.include_postage))));
			}
			
			// Silver is truncated to a whole number. In refund mode the cash adds postage: for
			// example, CashAmount 20 and Postage 5 give 25, the same sum that submitReturnMoney
			// sends.
			mSilverView.setText((long)orderDetail.SilverAmount+getString(R.string.silver));
			if(returnMoney){
				mCashView.setText("￥"+NumberUtil.format(orderDetail.CashAmount+orderDetail.Postage, 2,false));
			}else{
				mCashView.setText("￥"+NumberUtil.format(orderDetail.CashAmount, 2,false));
			}
			// A new watcher is attached each time showOrderDetail runs, and it updates the count
			// shown as typed/200.
			mEdit.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Pasting 205 characters cuts the text back to the first 200. That setText
					// fires afterTextChanged again, which takes the else branch and shows 200/200.
					if(s.length()>maxWords){
						mEdit.setText(s.toString().substring(0, maxWords));
						mLeftWords.setText(maxWords+"/"+maxWords);
					}else{
						mLeftWords.setText(s.length()+"/"+maxWords);
					}
				}
			});
		}

	}
	
	/**
	 * Requests the reason list with argument 2 and registers the request through addRequestKey.
	 * Success preselects the first reason, so a submit made without opening the picker still sends
	 * a code and a text.
	 */
	private void loadCancelReasons(){
		addRequestKey(OrderApi.requestCancelReasons(this, 2, new ApiCallback<JSONObject>(this) {
						@Override
						public void onError(int errorCode, String msg) {
							ToastUtil.show(ApplyReturnMoney.this, BaseApiHelper.parseErrorMessage(msg));
						}

						@Override
						public void onSuccess(JSONObject response) {
							// The reasons are parsed only when the response text is non-empty. A
							// null or empty list leaves reasonCode at 0 and the reason view
							// unchanged.
							if(!TextUtils.isEmpty(response.toString())){
								cancelReasons=OrderApi.parseCancelReasons(response.toString());
								if(cancelReasons!=null&&cancelReasons.size()>0){
									reasonCode = cancelReasons.get(0).Code;
									mReasonView.setText(cancelReasons.get(0).Content+"");
								}
							}
						}
					}));
	}
	
	/**
	 * Posts to the refund endpoint. The reason text is taken from the view, so it matches the last
	 * pick or the preselected first reason.
	 */
	private void submitReturnMoney(){
		RequestParams rp = new RequestParams();
		rp.put("OrderCode", orderCode);
		rp.put("ReasonCode", reasonCode);// 原因代码
		rp.put("ReturnReason", mReasonView.getText().toString());// 原因内容
		rp.put("ReturnSilverAmount", orderDetail.SilverAmount);// 币
		// Postage is added to the cash amount only in refund mode, which keeps the request equal
		// to the amount shown in mCashView.
		if(returnMoney){
			rp.put("ReturnCashAmount", orderDetail.CashAmount+orderDetail.Postage);// 退款时包含邮费
		}else{
			rp.put("ReturnCashAmount", orderDetail.CashAmount);// 现金
		}
		rp.put("Comment", mEdit.getText().toString());// 备注
		showProgress(RequestManager.getInstance(this).post(
				ApiUrls.APPLY_RETURN_MONEY, rp, new ApiCallback<JSONObject>(ApplyReturnMoney.this) {
					@Override
					public void onError(int errorCode, String msg) {
						closeProgress();
						ToastUtil.show(ApplyReturnMoney.this, BaseApiHelper.parseErrorMessage(msg));
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgress();
						// Callers that refresh on RESULT_OK, as
						// CityExchangeFragment.onActivityResult does, see the new state.
						setResult(RESULT_OK); //操作成功
						finish();
					}
				}), false);
	}
	
	/**
	 * Sends the same fields as submitReturnMoney to the goods endpoint, and its cash amount never
	 * includes postage.
	 */
	private void submitReturnGoods(){
		RequestParams rp = new RequestParams();
		rp.put("OrderCode", orderCode);
		rp.put("ReasonCode", reasonCode);// 原因代码
		rp.put("ReturnReason", mReasonView.getText().toString());// 原因内容
		rp.put("ReturnSilverAmount", orderDetail.SilverAmount);// 币
		rp.put("ReturnCashAmount", orderDetail.CashAmount);// 现金
		rp.put("Comment", mEdit.getText().toString());// 备注
		showProgress(RequestManager.getInstance(this).post(
				ApiUrls.APPLY_RETURN_GOODS, rp, new ApiCallback<JSONObject>(ApplyReturnMoney.this) {
					@Override
					public void onError(int errorCode, String msg) {
						closeProgress();
						ToastUtil.show(ApplyReturnMoney.this, BaseApiHelper.parseErrorMessage(msg));
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgress();
						setResult(RESULT_OK); //操作成功
						finish();
					}
				}), false);
	}

	/**
	 * The intent extras must be read before showOrderDetail, because it uses returnMoney to choose
	 * the buttons, the title and the cash sum. The reasons request runs alongside the detail
	 * fetch, and whichever finishes first updates its own views.
	 */
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_apply_return_money);
		setTitle(R.string.apply_return_money);
		if(getIntent()!=null){
			orderDetail = (MyMailOrderDetailBean) getIntent().getSerializableExtra("orderDetailBean");
			// Defaults to -1 when the extra is absent.
			orderCode = IntentUtils.getLong(getIntent(), "orderCode",-1L);
			returnMoney = getIntent().getBooleanExtra("isReturnMoney", false);
		}
		
		loadCancelReasons();
		
		if (orderDetail == null) {
			loadOrderDetail();
		} else {
			showOrderDetail();
		}
	}
	
	/**
	 * The reason picker opens only after the reasons have loaded, and it always starts at index 0
	 * rather than at the current choice.
	 */
	@OnClick({R.id.return_money_reason,R.id.return_money_btn,R.id.return_goods_btn,R.id.left_view})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.return_money_reason:
			if(cancelReasons!=null&&cancelReasons.size()>0){
				// Copies the reason texts in list order, so a picker index matches its
				// cancelReasons index.
				String[] temp=new String[cancelReasons.size()];
				for(int i=0;i<cancelReasons.size();i++){
					temp[i]=cancelReasons.get(i).Content;
				}
				showReasonPicker(0,temp);
			}
			break;
		case R.id.return_money_btn:
			submitReturnMoney();
			break;
		case R.id.return_goods_btn:
			submitReturnGoods();
			break;
		case R.id.left_view:
			finish();
			break;

		default:
			break;
		}
	}
}
