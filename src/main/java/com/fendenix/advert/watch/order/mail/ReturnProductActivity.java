/*
 * Shows one mail order's details and collects the return shipment's carrier and tracking number
 * for it. On start the activity takes the order detail from the launching intent, or fetches it by
 * order code from the server when it is absent, and both paths end in showOrderDetail filling the
 * status, contact, product and price views. The carrier is picked in LogisticsCompanyActivity and
 * comes back through onActivityResult into logisticsCompany. On submit, the code checks the
 * carrier in onClick and the tracking number in submitLogistics, then posts both with orderCode
 * and closes with RESULT_OK on success.
 */
package com.fendenix.advert.watch.order.mail;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.NumberUtil;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.order.postorder.MyMailOrderDetailBean;
import com.fendenix.advert.mine.order.postorder.MyMailOrderLogisticsCompanyBean;
import com.fendenix.advert.watch.order.OrderApi;

import org.json.JSONObject;

/**
 * 退货
 * 
 */
public class ReturnProductActivity extends BaseActivity {
	
	/**
	 * Request code for the carrier picker; onActivityResult matches on it and hands any other code
	 * to the base class.
	 */
	public final int REQUEST_CODE_GO_LOGISTICS_COMPANY = 118;
	/**
	 * Order shown on screen; it comes either from the intent extra or from the detail request, and
	 * stays null until one of them provides it.
	 */
	private MyMailOrderDetailBean orderDetail;
	/**
	 * Code of the order to return; -1 when the intent has no "orderCode" extra, and replaced by
	 * the loaded detail's own code in showOrderDetail, so submitLogistics sends the detail's code
	 * once a detail is shown.
	 */
	private long orderCode;
	@ViewInject(R.id.return_product_logistics_company)
	private TextView mLogisticsCompany;
	@ViewInject(R.id.return_product_logistics_code)
	private EditTextDel mLogisticsBill;
	/**
	 * Carrier chosen in the picker; null until a result arrives, and checked for a non-empty Name
	 * in onClick before any submit.
	 */
	private MyMailOrderLogisticsCompanyBean logisticsCompany;
	
	
	@ViewInject(R.id.order_info_status)
	private TextView mStatusView;
	@ViewInject(R.id.order_info_person)
	private TextView mPersonView;
	@ViewInject(R.id.order_info_phone)
	private TextView mPhoneView;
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
	@ViewInject(R.id.order_info_code)
	private TextView mCodeView;
		
	/**
	 * Remaining-time text; cleared when the order has none.
	 */
	@ViewInject(R.id.return_product_left_time)
	private TextView mLeftTime;
			
	@Override
	public void addViewIntoContent() {
		// The layout must be added before the branch below, because showOrderDetail writes
		// straight into the injected views.
		addView(R.layout.activity_return_goods);
		setTitle(R.string.return_product);
		
		if(getIntent() != null){
			// A detail passed in by the caller saves a network round trip; it is read before the
			// order code so either one can drive the load.
			orderDetail = (MyMailOrderDetailBean)getIntent().getSerializableExtra("orderDetailBean");
			orderCode = IntentUtils.getLong(getIntent(), "orderCode", -1L);
		}
		
		// Without a passed detail the screen is filled only after the detail request answers,
		// using orderCode (possibly -1) as the key.
		if(orderDetail == null){
			loadOrderDetail();
		}else{
			showOrderDetail();
		}
		
	}
	
	/**
	 * 加载订单明细
	 * 
	 */
	private void loadOrderDetail(){
		RequestParams params = new RequestParams();
		// The server looks the order up by this code alone.
		params.put("OrderCode", Long.valueOf(orderCode));
		this.showProgress(RequestManager.getInstance(this).get(ApiUrls.MAIL_ORDER_DETAIL, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String msg) {
				// The progress indicator is closed before the toast on both outcomes, so a failed
				// load leaves the screen with empty fields rather than a spinner.
				closeProgress();
				ToastUtil.show(ReturnProductActivity.this, BaseApiHelper.parseErrorMessage(msg));
			}

			@Override
			public void onSuccess(JSONObject rootObject) {
				closeProgress();
				// If parsing yields null, showOrderDetail does nothing and the views stay blank.
				orderDetail = OrderApi.parseMailOrderDetail(rootObject.toString());
				showOrderDetail();
			}

			
		}), false);
	}
	
	/**
	 * 展示订单明细
	 */
	private void showOrderDetail(){
		// Guards against a null parse result; every view update below depends on it.
		if(orderDetail != null){
			orderCode = orderDetail.OrderCode;
			//订单状态
			switch(orderDetail.Status){
			case 101:// 未支付
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_orange));
				mStatusView.setText(R.string.no_payment);
				break;
			case 102:// 处理中
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_blue));
				mStatusView.setText(R.string.order_in_processing);
				break;
			case 103:// 订单异常
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.red_font));
				mStatusView.setText(R.string.order_exception);
				break;
			case 201:// 待发货
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_orange));
				mStatusView.setText(R.string.waiting_merchant_deliver);
				break;
			case 202:// 发货超时
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.red_font));
				mStatusView.setText(R.string.waiting_deliver_timeout);
				break;
			case 203:// 退款申请中
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.has_apply_return_money);
				break;
			case 204:// 退款中
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.order_in_refund);
				break;
			case 205:// 退款失败
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.order_refund_failure);
				break;
			case 301:// 待收货
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.waiting_receive);
				break;
			case 302:// 临近收货时间
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_orange));
				mStatusView.setText(R.string.near_receive_time);
				break;
			case 303:// 已申请延长收货
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.has_apply_delay_receive);
				break;
			case 304: //商家已申请延长收货
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.merchant_has_apply_delay_receive);
				break;
			case 401:// 退货申请中
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.has_apply_return_goods);
				break;
			case 402: //商家同意退货
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatusView.setText(R.string.merchant_agree_return_goods);
				break;
			case 403: //商家拒绝退货
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.red_font));
				mStatusView.setText(R.string.merchant_disagree_return_goods);
				break;
			case 404: //待商家确认退货
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_orange));
				mStatusView.setText(R.string.waiting_merchant_confirm_return);
				break;
			case 405:// 申诉中
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_blue));
				mStatusView.setText(R.string.in_complaint);
				break;
			case 406:// 退货中退款中
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_blue));
				mStatusView.setText(R.string.refund_in_return_goods);
				break;
			case 407:// 退货中退款失败
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.red_font));
				mStatusView.setText(R.string.refund_failure_in_return_goods);
				break;
			case 408:// 申诉中退款中
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.order_blue));
				mStatusView.setText(R.string.refund_in_complaint);
				break;
			case 409: // 申诉中退款失败
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.red_font));
				mStatusView.setText(R.string.refund_failure_in_complaint);
				break;
			case 501:// 已收货
			case 502:// 系统自动收货
			case 503:// 用户取消订单
			case 504:// 商家取消订单
			case 505:// 系统自动取消订单
			case 506:// 退款成功
			// 507 and 508 share this group's text color and are told apart by the if chain below.
			case 507:
			case 508:
				mStatusView.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				if(orderDetail.Status == 501){
					mStatusView.setText(R.string.confirm_receipt);
				}else if(orderDetail.Status == 502){
					mStatusView.setText(R.string.system_receive);
				}else if(orderDetail.Status == 503){
					mStatusView.setText(R.string.user_cancel_deal);
				}else if(orderDetail.Status == 504){
					mStatusView.setText(R.string.merchant_cancel_deal);
				}else if(orderDetail.Status == 505){
					mStatusView.setText(R.string.system_cancel_deal);
				}else if(orderDetail.Status == 506){
					mStatusView.setText(R.string.order_refund_succeed);
				}else if(orderDetail.Status == 507){
					mStatusView.setText(R.string.return_goods_over);
				}else{
					mStatusView.setText(R.string.arbitration_over);
				}
				break;
			}
			
			//剩余时间
			if (TextUtils.isEmpty( orderDetail.RemainingTime)) {
				// Each empty-check writes "" explicitly so that no text stays behind in the view
				// when a field is null or blank.
				mLeftTime.setText("");
			}else{
				mLeftTime.setText(orderDetail.RemainingTime);
			}
			
			//订单编号
			mCodeView.setText(Html.fromHtml(String.format(getString(R.string.order_code_content), orderDetail.OrderCode+"")));			
			//收货人信息
			if(TextUtils.isEmpty(orderDetail.ContactTel)){
				mPhoneView.setText("");
			}else{
				mPhoneView.setText(orderDetail.ContactTel);
			}
			if(TextUtils.isEmpty(orderDetail.ContactName)){
				mPersonView.setText("");
			}else{
				mPersonView.setText(orderDetail.ContactName);
			}
			if(TextUtils.isEmpty(orderDetail.Address)){
				mAddressView.setText("");
			}else{
				mAddressView.setText(orderDetail.Address);
			}
			//公司名称
			if(TextUtils.isEmpty(orderDetail.OrgName)){
				mCompanyName.setText("");
			}else{
				mCompanyName.setText(orderDetail.OrgName);
			}
			//商品详情
			if(orderDetail.Products != null && orderDetail.Products.size() >0){
				// 商品图片
				ImageLoader.getInstance(this).display(orderDetail.Products.get(0).PictureUrl, mProductImg, BitmapUtils.createOptionsForType(3005));
				// 商品数量
				mProductNum.setText("X " + orderDetail.Products.get(0).TransQty);
				// 商品名
				if (TextUtils.isEmpty(orderDetail.Products.get(0).ProductName)) {
					mProductName.setText("");
				} else {
					mProductName.setText(orderDetail.Products.get(0).ProductName);
				}
				// 商品规格
				if (TextUtils.isEmpty(orderDetail.Products.get(0).ProductSpec)) {
					// An empty spec still renders the label from the resource, with a blank value.
					mProductSpec.setText(Html.fromHtml(String.format(ResourceUtil.getString(R.string.product_spec), "")));
				} else {
					mProductSpec.setText(Html.fromHtml(String.format( ResourceUtil.getString(R.string.product_spec), orderDetail.Products.get(0).ProductSpec)));
				}
				// 价格
				mProductPrice.setText(MoneyUtils.formatPrice(orderDetail.Products.get(0).CashPrice, (long) orderDetail.Products.get(0).SilverPrice));

			}else{
				// 商品图片
				ImageLoader.getInstance(this).display("", mProductImg, BitmapUtils.createOptionsForType(3005));
				mProductNum.setText("X 0");
				mProductName.setText("");
				mProductSpec.setText(Html.fromHtml(String.format(ResourceUtil.getString(R.string.product_spec),"")));
				mProductPrice.setText(MoneyUtils.formatPrice(0.0, 0L));
			}
			
			//总价
			String total = getString(R.string.total);
			// The label comes first so its length marks where the price text begins.
			String totalContent = total + MoneyUtils.formatPrice(orderDetail.CashAmount, (long) orderDetail.SilverAmount);
			// The range from the label's length to the end of the string covers only the price, so
			// only the amount is highlighted, with the given size and color string.
			mTotalCash.setText(MoneyUtils
					.highlight(totalContent, total.length(), totalContent.length(),
							16, "#dc1243"));
			//邮费
			if(orderDetail.Postage >0){				
				// The postage amount is formatted with two as the precision argument before it
				// goes into the HTML string resource.
				mPostage.setText(Html.fromHtml(String.format(getString(R.string.order_postage), NumberUtil.format(orderDetail.Postage, 2, false))));
			}else{
				mPostage.setText(Html.fromHtml(String.format(getString(R.string.order_postage), getString(R.string.include_postage))));				
			}
				
		}	
	}
	
	/**
	 * 提交物流信息
	 * 
	 */
	private void submitLogistics(){
		// The carrier is already checked in onClick, so this check completes the precondition:
		// both carrier name and tracking number must be non-empty before any request is sent.
		if(TextUtils.isEmpty(mLogisticsBill.getText().toString())){
			ToastUtil.show(ReturnProductActivity.this, getString(R.string.logistics_shipping_empty_tip));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("OrderCode", Long.valueOf(orderCode));
		// logisticsCompany is not null-checked here, so callers must go through the onClick check
		// first.
		params.put("ShippingName", logisticsCompany.Name);
		// The tracking text is sent as typed, without trimming.
		params.put("ShippingNo", mLogisticsBill.getText().toString());
		this.showProgress(RequestManager.getInstance(this).post(ApiUrls.RETURN_PRODUCT_SHIPPING, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String msg) {
				closeProgress();
				ToastUtil.show(ReturnProductActivity.this, BaseApiHelper.parseErrorMessage(msg));
			}

			@Override
			public void onSuccess(JSONObject rootObject) {
				closeProgress();
				// 设置结果并关闭页面
				setResult(RESULT_OK);
				finish();
			}

			
		}), false);
		
	}
	
	
	@OnClick({R.id.left_view, R.id.return_product_logistics_company_item, R.id.return_product_btn})
	public void onClick(View v) {
		// The bodies in braces are followed by break, so no case falls through into the next.
		switch (v.getId()) {
		case R.id.left_view: {// 返回
			finish();
		}
		break;

		case R.id.return_product_logistics_company_item: {// 物流公司
			startActivityForResult(new Intent(this, LogisticsCompanyActivity.class), REQUEST_CODE_GO_LOGISTICS_COMPANY);
		}
		break;

		case R.id.return_product_btn: {// 提交
			// An empty carrier name counts as no selection, so a picker result without a name
			// still blocks submission here.
			if(logisticsCompany == null || TextUtils.isEmpty(logisticsCompany.Name)){
				ToastUtil.show(ReturnProductActivity.this, getString(R.string.logistics_company_empty_tip));
			}else{
				submitLogistics();
			}
	    }
		 break;
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_GO_LOGISTICS_COMPANY) {
			if (resultCode == RESULT_OK && data != null) {
				// The field is overwritten even when the extra is missing or has no name, which
				// clears an earlier choice, yet the label keeps its old text because of the check
				// below; the next submit then asks for a carrier again.
				logisticsCompany = (MyMailOrderLogisticsCompanyBean) data.getSerializableExtra("logisticsCompanyBean");
				if (logisticsCompany != null && !TextUtils.isEmpty(logisticsCompany.Name)) {
					mLogisticsCompany.setText(logisticsCompany.Name);
				} 
			}
		} else {
			// Other request codes go to the base class so results it started are still delivered.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
