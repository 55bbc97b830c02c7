/*
 * Shows one gold-transaction order to the seller and lets the seller act on it. addViewIntoContent
 * reads the order id and order type from the intent and calls loadOrderDetail, which sends the
 * detail request through CompanyManager with an OrderDetailCallback. refreshOrderView renders
 * whatever orderDetail holds, and orderType decides which status text and buttons appear. Buttons
 * either open a confirmation dialog whose positive button posts an OperateType through
 * operateOrder, or start another screen. A RESULT_OK from the shipping screen closes this page
 * with RESULT_OK, while a RESULT_OK from the address screen reloads the detail.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.activity.ContentActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.WebViewActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;

import java.util.ArrayList;

/**
 * 描述：金币交易订单详情页面
 * 
 */
public class GoldTransactionOrderDetailActivity extends BaseActivity {

	/**
	 * 产品数量
	 */
	@ViewInject(R.id.product_number_value)
	private TextView mProductNum;
	
	/**
	 * 订单总价格
	 */
	@ViewInject(R.id.order_total_price_value)
	private TextView mTotalPrice;
	
	/**
	 * 邮费
	 */
	@ViewInject(R.id.is_include_postage)
	private TextView mIsIncludePostage;
	
	/**
	 * 订单号码
	 */
	@ViewInject(R.id.order_number_value)
	private TextView mOrderNum;
	
	/**
	 * 下单时间
	 */
	@ViewInject(R.id.order_time_value)
	private TextView mOrderTime;
	
	/**
	 * 产品名
	 */
	@ViewInject(R.id.product_name_value)
	private TextView mEnterpriseName;
	
	/**
	 * 产品图标
	 */
	@ViewInject(R.id.product_icon_value)
	private ImageView mProductIcon;
	
	/**
	 * 备注
	 */
	@ViewInject(R.id.order_memo_value)
	private TextView mMemoWord;
	
	/**
	 * 备注处线
	 */
	@ViewInject(R.id.memo_line)
	private View mMemoLine;
	
	/**
	 * 备注处线
	 */
	@ViewInject(R.id.memo_content_line)
	private LinearLayout mMemoLineContet;
	
	/**
	 * Receiver name, address and phone; refreshOrderView fills each one only when the matching
	 * order field is non-empty, so the layout text stays otherwise.
	 */
	@ViewInject(R.id.post_address_person_value)
	private TextView mPostAddressPerson;
	
	@ViewInject(R.id.post_address_detail_value)
	private TextView mPostAddressDetail;
	
	@ViewInject(R.id.post_address_tel_value)
	private TextView mPostAddressTel;
	
	@ViewInject(R.id.post_product)
	private Button mPostProduct;
	
	@ViewInject(R.id.look_logistics_btn)
	private Button mLookLogistics;
	
	/**
	 * Top action buttons; refreshOrderView only ever makes them visible, for type 1 (red) and type
	 * 2 (red, plus grey when a refund was applied for).
	 */
	@ViewInject(R.id.gold_tr_red_top)
	private Button mRedBtn;
	
	@ViewInject(R.id.gold_tr_gray_top)
	private Button mGreyBtn;
	
	@ViewInject(R.id.order_status_value)
	private TextView mOrderStatus;
	
	@ViewInject(R.id.order_account_value)
	private TextView mAccount;
	
	@ViewInject(R.id.delivery_btn)
	private Button mDeliveryBtn;
	
	/**
	 * Refund views, shown only while orderDetail.IsApplyReturn is true; the explanation and proof
	 * sections are also hidden when their data is empty.
	 */
	@ViewInject(R.id.order_return_money_reason)
	private TextView mReturnReason;
	
	@ViewInject(R.id.order_return_money_num)
	private TextView mReturnNum;
	
	@ViewInject(R.id.order_return_money_explain)
	private TextView mReturnExplain;
	
	/**
	 * Grid of refund proof images backed by ReturnProofAdapter over ReturnCertificate; tapping an
	 * item opens that single image.
	 */
	@ViewInject(R.id.order_return_money_proof)
	private AdapterGirdView mReturnProof;
	
	@ViewInject(R.id.gold_order_refund_reason_layout)
	private LinearLayout mRefundReasonLayout;
	
	@ViewInject(R.id.gold_order_explain_layout)
	private LinearLayout mExplainLayout;
	
	@ViewInject(R.id.gold_order_proof_layout)
	private LinearLayout mProofLayout;
	
	/**
	 * Used together by refreshOrderView to load the first product's picture into mProductIcon.
	 */
	private DisplayOptions displayOptions;
	private ImageLoader imageLoader;
	
	/**
	 * Created in refreshOrderView only when proof images exist, then cleared and refilled on each
	 * grid tap so it holds just the tapped image.
	 */
	private ArrayList<String> imagePaths;
	
	
	/**
	 * Stays -1 when the intent lacks the extra; refreshOrderView and showOperateDialog handle only
	 * specific values, so any other value leaves status text and dialog text unset.
	 */
	int orderType = -1;
	/**
	 * Set to -1 when the extra is missing, which makes loadOrderDetail send nothing.
	 */
	int orderId;
	/**
	 * Null until a detail is set; the copy-address and delivery-address clicks check for null
	 * before using it.
	 */
	GoldTransactionOrderDetailBean orderDetail;
	
	/**
	 * These values are posted as OperateType to the order-operate request. The grey button passes
	 * OPERATE_TYPE_AGREE.
	 */
	public static final int OPERATE_TYPE_CANCEL = 1; //取消
	public static final int OPERATE_TYPE_REFUND = 5; //退款
	public static final int OPERATE_TYPE_EXTEND = 8; //延长收货
	public static final int OPERATE_TYPE_AGREE = 12; //同意
	public static final int OPERATE_TYPE_CONFIRM = 15; //确认收货
	public static final int OPERATE_TYPE_ARBITARY = 16; //申请仲裁

	@Override
	public void addViewIntoContent() {
		// The intent must be read before loadOrderDetail, because the request is keyed on orderId
		// and an unread id would stay 0.
		addView(R.layout.activity_post_exchange_order_detail);
		setTitle(R.string.order_detail_title);
		Intent intent = getIntent();
		if(intent != null){
			orderId = intent.getIntExtra("order_number_key", -1);
			orderType = intent.getIntExtra("gold_transaction_order_type", -1);
		}
		displayOptions  = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(this);
		loadOrderDetail();
	}
	
	/**
	 * Shows the tapped proof image alone: the list is cleared, the tapped URL is added when
	 * non-empty, and the viewer opens at index 0; an empty URL leaves the list empty and no screen
	 * opens.
	 */
	@OnItemClick(R.id.order_return_money_proof)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		imagePaths.clear();
		if(!TextUtils.isEmpty(orderDetail.ReturnCertificate.get(position))){
			imagePaths.add(orderDetail.ReturnCertificate.get(position));
		}
		if(imagePaths != null && imagePaths.size() > 0){
			Intent intent = new Intent(this,ImageViewActivity.class);
			intent.putStringArrayListExtra("imagePathKey", imagePaths);
			intent.putExtra("imagePositionKey", 0);
			startActivity(intent);
		}
	}
	
	@OnClick({R.id.left_view,R.id.gold_tr_gray_top,R.id.gold_tr_red_top,R.id.delivery_btn, R.id.memo_content_line,R.id.copy_address, R.id.look_logistics_btn})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.gold_tr_gray_top:
			// The grey button is only made visible for type-2 orders with a refund application, so
			// it always sends the agree operation.
			showOperateDialog(OPERATE_TYPE_AGREE, true);
			break;
		case R.id.gold_tr_red_top:
			// Type 1 (waiting for payment) closes the order through a confirmation dialog; any
			// other type opens the shipping screen, whose OK result is handled in
			// onActivityResult.
			if(orderType == 1){
				showOperateDialog(OPERATE_TYPE_CANCEL, true);
			}else{
				Intent intent = new Intent();
				intent.putExtra("order_number_key", orderId);
				intent.setClass(GoldTransactionOrderDetailActivity.this, GoldTransactionProductActivity.class);
				startActivityForResult(intent, ORDER_DETAIL_CODE);
			}
			break;
		case R.id.memo_content_line:
			openMemoEditor();
			break;
		case R.id.copy_address:
			// Holds the string resource id for the toast rather than a flag value.
			int successFlag  = 0;
			if(orderDetail != null){
				ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				// Joins name, phone and address with spaces, skipping empty parts; for example
				// name "A", phone "1" and no address gives "A 1 ", which counts as a success.
				StringBuffer content = new StringBuffer();
				if(!TextUtils.isEmpty(orderDetail.CustomerName)){
					content.append(orderDetail.CustomerName + " ");
				}
				if(!TextUtils.isEmpty(orderDetail.CustomerTel)){
					content.append(orderDetail.CustomerTel + " ");
				}
				if(!TextUtils.isEmpty(orderDetail.Address)){
					content.append(orderDetail.Address);
				}
				if(!TextUtils.isEmpty(content.toString())){
					clipboard.setText(content.toString());
					successFlag =  R.string.post_product_copy_success;
				}else{
					successFlag = R.string.post_product_copy_failed;
				}	
			}else{
				successFlag = R.string.post_product_copy_failed;
			}
			ToastUtil.showToast(GoldTransactionOrderDetailActivity.this, successFlag, 0);
			break;
		case R.id.delivery_btn:
			if(orderDetail != null){
				// Opens the receiving-address editor; its OK result triggers a reload of the
				// detail.
				Intent intent = new Intent(GoldTransactionOrderDetailActivity.this, ModifyReciveGoodsAddrActivity.class);
				intent.putExtra("order_number_key", orderId);
				startActivityForResult(intent, ORDER_DETAIL_DELIVER_CODE);
			}
			break;
		case R.id.look_logistics_btn:
			// Opens a fixed parcel-tracking web page; no order data is passed along.
			Intent intent = new Intent();
			intent.putExtra(WebViewActivity.URL_KEY, "http://www.kuaidi100.com/all/index.shtml");
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
			break;
		}
    }
	
	
	/**
	 * Request codes that onActivityResult uses to tell the shipping screen from the address
	 * screen.
	 */
	public static int ORDER_DETAIL_CODE = 1234;
	public static int ORDER_DETAIL_DELIVER_CODE = 1235;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so backing out of either screen changes
		// nothing here.
		if(resultCode == RESULT_OK){
			if(requestCode == ORDER_DETAIL_CODE){
				// After a shipment is submitted this page closes and passes RESULT_OK on to its
				// own caller.
				setResult(RESULT_OK);
				finish();
			}else if(requestCode == ORDER_DETAIL_DELIVER_CODE){
				loadOrderDetail();
			}
		}
	}
	
	/**
	 * Dialog texts are chosen by orderType, not by operateType: type 1 uses close texts and type 2
	 * uses refund texts, while other types keep tipId 0 and an empty info. With showButton true
	 * the dialog gets a cancel button and its positive button posts operateType; with false it is
	 * a notice whose positive button only dismisses it.
	 */
	final void showOperateDialog(final int operateType, final boolean showButton){
		int tipId = 0;
		String info = "";
		// The positive label defaults to OK and becomes "agree" only for the type-2 confirmation.
		int acceptId = R.string.ok;
		switch(orderType){
		case 1:
			if(showButton){
				info = ResourceUtil.getString(R.string.confirm_close);
				tipId = R.string.confirm_close_content;
			}else{
				tipId = R.string.confirm_close_result;
			}
			break;
		case 2:
			if(showButton){
				info = ResourceUtil.getString(R.string.wheather_agree_refund);
				tipId = R.string.wheather_agree_refund_tip;
				acceptId = R.string.agree;
			}else{
				tipId = R.string.refund_succed;
			}
			break;
		}
		final OptionDialog dialog = new OptionDialog(GoldTransactionOrderDetailActivity.this, tipId, info);
		if(showButton){
			dialog.setNegativeButton(R.string.cancel, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
		}
		
		dialog.setPositiveButton(acceptId, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(showButton){
					// Callback code 0 is passed through to OperateResponseCallback along with this
					// activity.
					operateOrder(orderId, 0, operateType);
				}
				dialog.cancel();
			}
		});
		dialog.show();
	}
	
	
	/**
	 * 订单操作
	 * @param orderId 订单ID
	 * @param code 回调参数
	 * @param operateType 订单操作类型
	 */
	final void operateOrder(final int orderId, int code, int operateType){
		// Posts OrderId and OperateType, for example order 42 being cancelled sends OrderId=42 and
		// OperateType=1; the request key returned by post is handed to showProgress.
		RequestParams params = new RequestParams();
		params.put("OrderId", orderId);
		params.put("OperateType", operateType);
		String request = RequestManager.getInstance(this).post(ApiUrls.GOLD_ORDER_OPERATE, params, new OperateResponseCallback(this, this, code));
		showProgress(request, false);
	}

	

	
	private void openMemoEditor() {
		// Opens the shared text editor with a memo hint, a memo title and a content_num of 200,
		// under request code 101.
		Intent intent = new Intent(this,ContentActivity.class);
		intent.putExtra("content_hint", ResourceUtil.getString(R.string.post_product_memo_hint));
		intent.putExtra("content_title", ResourceUtil.getString(R.string.post_product_memo_title));
		intent.putExtra("content_num", 200);
		startActivityForResult(intent, 101);
	}
	
	final void refreshOrderView(){
		if(orderDetail != null){
			// Each status case only shows views and never hides them: 1 shows the close button, 2
			// shows the red ship button and the address button plus the grey agree button when a
			// refund was applied for, and 3, 5 and 6 show the logistics button.
			switch(orderType){
			case 1:
				mRedBtn.setText(R.string.post_product_close_exchange);
				mRedBtn.setVisibility(View.VISIBLE);
				mOrderStatus.setText(R.string.waiting_pay);
				break;
			case 2:
				mRedBtn.setVisibility(View.VISIBLE);
				if(orderDetail.IsApplyReturn){
					mGreyBtn.setText(R.string.agree_refund);
					mGreyBtn.setVisibility(View.VISIBLE);
					mOrderStatus.setText(R.string.user_apply_refund);
				}else{
					mOrderStatus.setText(R.string.post_exchange_order_waiting_post);
				}
				mDeliveryBtn.setVisibility(View.VISIBLE);
				break;
			case 3:
				mOrderStatus.setText(R.string.delivered_order);
				mLookLogistics.setVisibility(View.VISIBLE);
				break;
			case 5:
				mLookLogistics.setVisibility(View.VISIBLE);
				mOrderStatus.setText(R.string.translation_success);
				break;
			case 6:
				mLookLogistics.setVisibility(View.VISIBLE);
				mOrderStatus.setText(R.string.status_close);
				break;
			}
			
			// One TextView variable is reused for several lookups that have no injected field.
			TextView textview;
			// The product section layout is hidden until a detail has been rendered.
			LinearLayout layout = (LinearLayout)findViewById(R.id.gold_product_tr_order_layout);
			layout.setVisibility(View.VISIBLE);
			
			textview = (TextView)findViewById(R.id.gold_tr_product_type_name);
			mOrderNum.setText(orderDetail.OrderId + "");
			mOrderTime.setText(DateUtil.format(orderDetail.PayDate, "yyyy-MM-dd HH:mm:ss"));
			mAccount.setText(orderDetail.UserName + "");
			mIsIncludePostage.setVisibility(View.VISIBLE);
			// The delivery price is formatted by NumberUtil into the include_carriage string, and
			// the result goes through Html.fromHtml so markup in that resource is rendered.
			mIsIncludePostage.setText(Html.fromHtml(String.format(getString(R.string.include_carriage), NumberUtil.format(orderDetail.DeliveryPrice, 2, false))));
			mTotalPrice.setText(NumberUtil.format(orderDetail.OrderAmount, 2, false) + "");
			
			if(!TextUtils.isEmpty(orderDetail.Address)){
				mPostAddressDetail.setText(orderDetail.Address);
			}
			if(!TextUtils.isEmpty(orderDetail.CustomerName)){
				mPostAddressPerson.setText(orderDetail.CustomerName);
			}
			if(!TextUtils.isEmpty(orderDetail.CustomerTel)){
				mPostAddressTel.setText(orderDetail.CustomerTel);
			}
			
			if(orderDetail.IsApplyReturn){
				mRefundReasonLayout.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(orderDetail.ReturnReason)){
					mReturnReason.setText(orderDetail.ReturnReason);
				}
				mReturnNum.setText(NumberUtil.format(orderDetail.ReturnAmount, 2, false));
				if(!TextUtils.isEmpty(orderDetail.ReturnComment)){
					mExplainLayout.setVisibility(View.VISIBLE);
					mReturnExplain.setText(orderDetail.ReturnComment);
				}else{
					mExplainLayout.setVisibility(View.GONE);
				}
				if(orderDetail.ReturnCertificate != null && orderDetail.ReturnCertificate.size() > 0){
					mProofLayout.setVisibility(View.VISIBLE);
					// A fresh list is created before the adapter is set, so onItemClick has a list
					// to clear and fill.
					imagePaths = new ArrayList<String>();
					mReturnProof.setAdapter(new ReturnProofAdapter(this, orderDetail.ReturnCertificate));
				}else{
					mProofLayout.setVisibility(View.GONE);
				}
			}else{
				mRefundReasonLayout.setVisibility(View.GONE);
			}
			
			textview.setText(R.string.gold_good_detail_unit_price);
			// Only the first product of the order is shown; an empty or null list leaves the
			// product views as they were.
			if(orderDetail.OrderProducts != null && orderDetail.OrderProducts.size() > 0){
				if(!TextUtils.isEmpty(orderDetail.OrderProducts.get(0).ProductName)){
					mEnterpriseName.setText(orderDetail.OrderProducts.get(0).ProductName);
				}
				textview = (TextView)findViewById(R.id.product_params_value);
				textview.setText(orderDetail.OrderProducts.get(0).ProdutSpce);
				imageLoader.displayImage(orderDetail.OrderProducts.get(0).PictureUrl, mProductIcon, displayOptions);
				textview = (TextView)findViewById(R.id.silver_number_value);
				textview.setText(NumberUtil.format(orderDetail.OrderProducts.get(0).UnitPrice, 2, false));
				mProductNum.setText(orderDetail.OrderProducts.get(0).Qty + "");
			}
		}
	}
	/**
	 * 加载订单信息
	 */
	final void loadOrderDetail(){
		// A missing order id (-1) sends no request, so the page stays empty.
		if(orderId >= 0){
			String request = CompanyManager.requestOrderDetail(this, orderId, new OrderDetailCallback(this, this));
			showProgress(request, false);
		}
	}
}
