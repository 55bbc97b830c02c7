/*
 * Shows one silver-exchange order, fetched by its order number, and lets the merchant act on it
 * according to its ExchangeStatus. addViewIntoContent reads the number from the launching Intent
 * and requests the order. showOrderDetail renders orderDetail into the injected views and chooses
 * which action buttons appear. Taps route by status to a tracking page, the address editor or the
 * shipping screen. A memo edited in ContentActivity is shown at once and posted to the server.
 * When the shipping screen reports success, this screen also returns RESULT_OK and closes, so its
 * own caller can refresh.
 */
package com.fendenix.advert.publish.shopmgr.silver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.activity.ContentActivity;
import com.mz.platform.common.WebViewActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.shopmgr.gold.GoldTransactionConmmonItemBean;
import com.fendenix.advert.publish.shopmgr.gold.ModifyReciveGoodsAddrActivity;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;

import java.util.List;

public class PostExchangeOrderDetailActivity extends BaseActivity{

	/**
	 * Key of the order, read once from the launching Intent and sent with the detail, notes and
	 * address-change requests; when it is empty, none of those requests is made.
	 */
	private String orderNumber;
	/**
	 * Last loaded order; it is null until set, and each click path checks it before use.
	 */
	PostExchangeOrderDetailBean orderDetail;
	/**
	 * Notes text shown in the memo row; seeded from orderDetail.Notes and replaced by a non-empty
	 * result from the memo editor.
	 */
	private String memo;
	
	@ViewInject(R.id.order_number_value)
	private TextView mOrderNum;
	@ViewInject(R.id.order_time_value)
	private TextView mOrderTime;
	@ViewInject(R.id.order_account_value)
	private TextView mAccount;
	@ViewInject(R.id.order_status_value)
	private TextView mOrderStatus;
	@ViewInject(R.id.delivery_btn)
	private Button mDeliveryBtn;
	@ViewInject(R.id.memo_line)
	private View mMemoLine;
	@ViewInject(R.id.memo_content_line)
	private LinearLayout mMemoLineContet;
	@ViewInject(R.id.order_memo_value)
	private TextView mMemoWord;
	@ViewInject(R.id.post_address_person_value)
	private TextView mPostAddressPerson;
	@ViewInject(R.id.post_address_tel_value)
	private TextView mPostAddressTel;
	@ViewInject(R.id.post_address_detail_value)
	private TextView mPostAddressDetail;
	
	@ViewInject(R.id.product_icon_value)
	private ImageView mProductIcon;
	@ViewInject(R.id.product_name_value)
	private TextView mProductName;
	@ViewInject(R.id.product_number_value)
	private TextView mProductNumber;
	@ViewInject(R.id.silver_number_value)
	private TextView mProductPrice;
	@ViewInject(R.id.order_total_price_value)
	private TextView mTotalPrice;
	@ViewInject(R.id.is_include_postage)
	private TextView mPostPrice;
	@ViewInject(R.id.gold_product_tr_order_layout)
	private LinearLayout mSpecLayout;
	@ViewInject(R.id.gold_tr_product_type_name)
	private TextView mProductTypeName;
	@ViewInject(R.id.actual_payment)
	private TextView mActualPayment;
	
	@ViewInject(R.id.gold_tr_red_top)
	private Button mPostProduct;
	@ViewInject(R.id.sec_img)
	private ImageView mSecImage;
	
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	/**
	 * Extra name for the order number, also used when starting the address editor.
	 */
	public static final String ORDER_NUMBER_KEY = "order_number_key";
	/**
	 * Request code for the shipping screen; the list screen matches on the same code when this
	 * screen finishes with RESULT_OK.
	 */
	public static final int ORDERDETAIL = 3001;
	
	/**
	 * Opens a fixed external page in WebViewActivity; no data from the order is passed along.
	 */
	private void openParcelTracking() {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra(WebViewActivity.URL_KEY, "http://www.kuaidi100.com/all/index.shtml");
		startActivity(intent);
	}
	
	/**
	 * Starts the address editor for this order with a flag marking it as a silver exchange; does
	 * nothing before the order has loaded.
	 */
	private void openModifyAddress(){
		if(orderDetail != null){
			Intent intent = new Intent(this , ModifyReciveGoodsAddrActivity.class);
			intent.putExtra(ORDER_NUMBER_KEY, orderNumber);
			intent.putExtra("is_silver_exchange_type", true);
			startActivity(intent);
		}
	}
	
	/**
	 * Starts ContentActivity for result code 101 with a 200-character limit, pre-filling the
	 * current memo only when one exists; the reply is handled in onActivityResult.
	 */
	private void openMemoEditor(){
		Intent intent = new Intent(PostExchangeOrderDetailActivity.this, ContentActivity.class);
		intent.putExtra("content_hint", ResourceUtil.getString(R.string.post_product_memo_hint));
		intent.putExtra("content_title", ResourceUtil.getString(R.string.post_product_memo_title));
		intent.putExtra("content_num", 200);

		if (!TextUtils.isEmpty(memo)) {
			intent.putExtra("content_input", memo);
		}
		PostExchangeOrderDetailActivity.this.startActivityForResult(intent, 101);
	}
	
	/**
	 * An empty or null memo shows the placeholder string in the muted color; otherwise the memo
	 * text is shown in the dark color.
	 */
	private void showMemo(){
		if (TextUtils.isEmpty(memo)) {
			mMemoWord.setText(R.string.post_product_no_memo);
			mMemoWord.setTextColor(ResourceUtil.getColor(R.color.common_small_des_text));
		} else {
			mMemoWord.setText(memo);
			mMemoWord.setTextColor(ResourceUtil.getColor(R.color.common_btn_black_text));
		}
	}
	
	/**
	 * Posts OrderNumber and Notes with a progress indicator and is skipped when the order number
	 * is empty; the caller has already displayed the memo, so the view does not wait on the
	 * server.
	 */
	private void saveMemo() {
		if (!TextUtils.isEmpty(orderNumber)) {
			RequestParams params = new RequestParams();
			params.put("OrderNumber", orderNumber);
			params.put("Notes", memo);
			
			showProgress(RequestManager.getInstance(this).post(ApiUrls.SAVE_EXCHANGE_NOTES, params, new SaveNotesHandler(this, this)), true);
		}
	}
	
	/**
	 * Fills every section from orderDetail and returns without change while it is null; the memo
	 * is read first so showMemo displays the server's notes.
	 */
	final void showOrderDetail() {
		if (orderDetail != null) {
			int statusRes = 0, postRes = 0, deliveryRes = 0;
			memo = orderDetail.Notes;
			showMemo();
			mOrderNum.setText(orderDetail.OrderNumber);
			mOrderTime.setText(DateUtil.format(orderDetail.PayDate, "yyyy-MM-dd HH:mm:ss"));
			mAccount.setText(orderDetail.CustomerName);
			
			// Status 0 shows the ship button and the delivery button labelled as change-address; 2
			// and 3 show only the delivery button labelled as check-delivery; 99 shows neither.
			// Any other value leaves the status label as it was and hides both buttons, because
			// the resource ids stay 0.
			switch (orderDetail.ExchangeStatus) {
				case 99:// 待支付
					statusRes = R.string.post_exchange_order_waiting_pay;
					break;
					
				case 0:// 待发货
					statusRes = R.string.post_exchange_order_waiting_post;
					postRes = R.string.post_product_title;
					deliveryRes = R.string.post_product_change_delivery;
					break;
					
				case 2:// 换货成功
					statusRes = R.string.translation_success;
					deliveryRes = R.string.post_product_check_delivery;
					break;
					
				case 3:// 已关闭
					statusRes = R.string.status_close;
					deliveryRes = R.string.post_product_check_delivery;
					break;
			}
			
			if (postRes != 0) {
				mPostProduct.setText(ResourceUtil.getString(postRes));
				mPostProduct.setVisibility(View.VISIBLE);
			} else {
				mPostProduct.setVisibility(View.GONE);
			}
			
			if (deliveryRes != 0) {
				mDeliveryBtn.setText(ResourceUtil.getString(deliveryRes));
				mDeliveryBtn.setVisibility(View.VISIBLE);
			} else {
				mDeliveryBtn.setVisibility(View.GONE);
			}
			
			if (statusRes != 0) {
				mOrderStatus.setText(ResourceUtil.getString(statusRes));
			}
			
			// OrderType 3 shows a combined price from SecondOrderAmount and OrderAmount, plus a
			// postage line with DeliveryPrice at two decimals. Other types show OrderAmount
			// truncated to a whole number, so 120.9 shows as 120, with a free-shipping label.
			if(orderDetail.OrderType == 3){
				mActualPayment.setText(R.string.actual_pay_price);
				mTotalPrice.setText(NumberUtil.formatPrice(orderDetail.SecondOrderAmount, (long)orderDetail.OrderAmount));
				mPostPrice.setText(ResourceUtil.formatString(R.string.include_postage , "￥"+NumberUtil.formatDecimal(orderDetail.DeliveryPrice, 2)));	
			}else{
				mTotalPrice.setText(String.valueOf((long)orderDetail.OrderAmount));
				mPostPrice.setText(R.string.free_carriage);
			}
			
			// The memo row is made visible only for closed orders (status 3); for other statuses
			// it keeps the layout's visibility.
			if (orderDetail.ExchangeStatus == 3) {
				showMemo();
				mMemoLineContet.setVisibility(View.VISIBLE);
				mMemoLine.setVisibility(View.VISIBLE);
			}

			if (orderDetail.DeliveryAddress != null) {
				mPostAddressPerson.setText(orderDetail.DeliveryAddress.ContactName);
				mPostAddressTel.setText(orderDetail.DeliveryAddress.ContactPhone);
				// Joins province, city, district and street with no separators, skipping empty or
				// null parts, so a missing field never appears as the text null.
				String address = "";
				if (!TextUtils.isEmpty(orderDetail.DeliveryAddress.Province)) {
					address += orderDetail.DeliveryAddress.Province;
				}

				if (!TextUtils.isEmpty(orderDetail.DeliveryAddress.City)) {
					address += orderDetail.DeliveryAddress.City;
				}

				if (!TextUtils.isEmpty(orderDetail.DeliveryAddress.District)) {
					address += orderDetail.DeliveryAddress.District;
				}

				if (!TextUtils.isEmpty(orderDetail.DeliveryAddress.Address)) {
					address += orderDetail.DeliveryAddress.Address;
				}
				mPostAddressDetail.setText(address);
			}

			// Only the first product is shown; an empty or null list leaves the product views
			// untouched.
			List<GoldTransactionConmmonItemBean> products = orderDetail.OrderProducts;
			if (products != null && products.size() > 0) {
				GoldTransactionConmmonItemBean product = products.get(0);
				imageLoader.displayImage(product.PictureUrl, mProductIcon, imageOptions);
				mProductName.setText(product.ProductName);
				GoldTransactionConmmonItemBean newItem = products.get(0);
				// For OrderType 3 the quantity is always 1, the unit price combines
				// SecondUnitPrice and UnitPrice, and the extra image is shown. Otherwise UnitPrice
				// is cast to int and Qty is displayed.
				if (orderDetail.OrderType == 3) {
					mProductNumber.setText("1");
					mProductTypeName.setText(R.string.ProductOrderAdapter_tip1);
					mProductPrice.setText(NumberUtil.formatPrice(newItem.SecondUnitPrice, (long) newItem.UnitPrice));
					mSecImage.setVisibility(View.VISIBLE);
				} else {
					mProductPrice.setText(String.valueOf((int) newItem.UnitPrice));
					mProductTypeName.setText(R.string.silver_colon);
					mProductNumber.setText(String.valueOf(products.get(0).Qty));
					mSecImage.setVisibility(View.GONE);
				}

			}
		}
	}
	
	/**
	 * Sends a GET for the order detail with a blocking progress indicator; the handler is given
	 * this activity.
	 */
	final void loadOrderDetail() {
		if (!TextUtils.isEmpty(orderNumber)) {
			RequestParams params = new RequestParams();
			params.put("OrderNumber", orderNumber);
			
			showProgress(RequestManager.getInstance(this).get(ApiUrls.EXCHANGE_ORDER_DETAIL, params, new OrderDetailHandler(this, PostExchangeOrderDetailActivity.this)), true);
		}	
	}
	
	/**
	 * The order number is read before loadOrderDetail, which skips the request when it is missing.
	 * The image options and loader are set before the request starts, so they are ready when the
	 * product image is displayed.
	 */
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_post_exchange_order_detail);
		
		setTitle(R.string.post_exchange_order_detail_title);
		mSpecLayout.setVisibility(View.GONE);
		Intent intent = getIntent();
		if (intent != null) {
			orderNumber = intent.getStringExtra(ORDER_NUMBER_KEY);
		}
		
		imageOptions = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(this);	
		
		loadOrderDetail();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the memo editor's reply, empty text is ignored, so the memo cannot be cleared this
		// way; otherwise it is shown and then saved.
		if(requestCode == 101 && resultCode==Activity.RESULT_OK){
			String str = data.getExtras().getString("content_input");
			if (!TextUtils.isEmpty(str)) {
				memo = str;
				showMemo();
				saveMemo();
			}
		}else if (requestCode == ORDERDETAIL) {
			if (Activity.RESULT_OK == resultCode) {
				setResult(Activity.RESULT_OK, new Intent());
				finish();
			}
		} else if(requestCode == ORDERDETAIL && Activity.RESULT_OK == resultCode){			
				setResult(Activity.RESULT_OK, data);
				this.finish();
		}
	}
	
	@OnClick({R.id.left_view, R.id.delivery_btn, R.id.memo_content_line, R.id.gold_tr_red_top, R.id.copy_address})
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.left_view:
			finish();
			break;
		case R.id.memo_content_line:
			openMemoEditor();
			break;
		case R.id.copy_address :
			int resId = R.string.post_product_copy_failed;
			// Copies the address bean's string form; without a loaded address it shows the failure
			// toast instead.
			if(orderDetail != null && orderDetail.DeliveryAddress != null) {
				ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(orderDetail.DeliveryAddress.toString());
				resId = R.string.post_product_copy_success;
			}
			
			ToastUtil.show(this, resId, Toast.LENGTH_SHORT);
			break;
		case R.id.delivery_btn:
			// The action follows the label chosen in showOrderDetail: succeeded or closed orders
			// open the tracking page, and status 0 opens the address editor.
			if (orderDetail != null) {
				if (orderDetail.ExchangeStatus == 2 || orderDetail.ExchangeStatus == 3) {
					openParcelTracking();
				} else if (orderDetail.ExchangeStatus == 0) {
					openModifyAddress();
				}
			}
			
			break;
		case R.id.gold_tr_red_top:
			if (orderDetail != null) {
				// Only status 0 opens the shipping screen, passing OrderType as the delivery type;
				// its OK result returns to onActivityResult under ORDERDETAIL.
				if (orderDetail.ExchangeStatus == 0) {
					Intent intent = new Intent(this, PostProductActivity.class);
					intent.putExtra(PostProductActivity.ORDER_NUMBER_KEY, orderDetail.OrderNumber);
					intent.putExtra("enterpriseId", orderDetail.EnterpriseId);
					intent.putExtra(PostProductActivity.DEIVER_TYPE, orderDetail.OrderType);
					PostExchangeOrderDetailActivity.this.startActivityForResult(intent, ORDERDETAIL);
				} else if (orderDetail.ExchangeStatus == 99) {

				}
			}
			break;
		}
	}
}
