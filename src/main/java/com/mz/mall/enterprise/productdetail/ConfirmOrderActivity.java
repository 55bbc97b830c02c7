/*
 * Shows a confirmation screen for buying one product passed in as a serialized ProductDetailBean,
 * asks for a delivery address when the product is mailed, and posts the order. fillProductInfo
 * fills the product views and sets every value submitOrder sends except the address. addressCode
 * is set only by refreshDeliveryInfo, from a shippingAddress that comes back through
 * onActivityResult from the add-address or select-address screens. Network replies go to callback
 * objects built with this activity. A result for request 1103 decides whether an order list opens
 * or the screen just closes.
 */
package com.mz.mall.enterprise.productdetail;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.mall.mine.exchangeorder.ExchangeAddressDialog;
import com.mz.mall.mine.exchangeorder.MyExchangeOrderActivity;
import com.mz.mall.mine.mailorder.MailOrderHomeActivity;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseBean;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.consts.ExchangeWayConsts;
import com.mz.platform.common.webview.WebViewController;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.api.ApiConstants;
import com.fendenix.advert.payment.ActivityReceiveAddrSelector;
import com.fendenix.advert.watch.store.mine.DeliveryAddressAddActivity;
import com.fendenix.advert.watch.store.mine.ShippingAddressBean;

import java.util.ArrayList;

/**
 * 确认订单
 * 
 */
public class ConfirmOrderActivity extends BaseActivity {
	@ViewInject(R.id.product_icon)
	private ImageView mProductImg;
	@ViewInject(R.id.product_name)
	private TextView mProductName;
	@ViewInject(R.id.product_specs)
	private TextView mProductSpecs;
	@ViewInject(R.id.product_price_item)
	private TextView mProductPriceItem;
	@ViewInject(R.id.price_total_num)
	private TextView mTotalPriceView;
	@ViewInject(R.id.delivery_person)
	private TextView mDeliveryPerson;
	@ViewInject(R.id.delivery_phone)
	private TextView mDeliveryPhone;
	@ViewInject(R.id.delivery_addr)
	private TextView mDeliveryAddr;
	@ViewInject(R.id.commpany_name)
	private TextView mCommpanyName;
	@ViewInject(R.id.exchanged_ways)
	private TextView mExchangeWays;
	@ViewInject(R.id.view_exchange_point)
	private TextView mViewPoint;
	@ViewInject(R.id.no_delivery_info)
	private TextView mNoDeliveryInfo;
	@ViewInject(R.id.has_delivery_info)
	private LinearLayout mHasDeliveryInfo;
	@ViewInject(R.id.line_layout)
	private LinearLayout mLineLayout;

	private ProductDetailBean productDetail;
	private SpecsBean selectedSpecs;

	/**
	 * Unit price of the checked spec times BuyNum, sent as TotalPrice; it stays 0 when no spec is
	 * checked.
	 */
	double totalPrice;
	private String productSpec;
	private double unitPrice;
	private int buyNum;
	private int exchangeType;
	/**
	 * -1 means no address has been chosen yet. submitOrder rejects a mailed order while this is
	 * below 0, and only refreshDeliveryInfo replaces it, with shippingAddress.AddressCode.
	 */
	private long addressCode = -1;

	@Override
	public void addViewIntoContent() {
		setTitle(R.string.confrim_order);
		addView(R.layout.activity_confirm_order);

		Intent intent = getIntent();
		if (intent != null) {
			productDetail = (ProductDetailBean) intent.getSerializableExtra("product_detail_bean");
		}

		// Mailed products only start the loadProtocol request here and are not filled yet; every
		// other exchange way fills the product views at once. A missing extra leaves the screen
		// empty.
		if (productDetail != null) {
			if (productDetail.ExchangeWays == ExchangeWayConsts.DELIVERY) {
				loadProtocol();
			}
			else {
				fillProductInfo();
			}
		}
	}

	final void fillProductInfo() {
		if (productDetail != null) {
			// Delivery maps to exchangeType 0 and point pick-up to 1. For any other value
			// exchangeType keeps 0, and the address and point views keep their layout visibility.
			if (productDetail.ExchangeWays == ExchangeWayConsts.DELIVERY) {
				mExchangeWays.setText(R.string.mail_post);
				mViewPoint.setVisibility(View.GONE);
				exchangeType = 0;
				// Shows the 'no address' prompt while shippingAddress is still null.
				refreshDeliveryInfo();
			}
			else if (productDetail.ExchangeWays == ExchangeWayConsts.POINT) {
				exchangeType = 1;
				mExchangeWays.setText(R.string.new_bind_exchange_good_exchange_method_sence);
				mViewPoint.setVisibility(View.VISIBLE);
				mNoDeliveryInfo.setVisibility(View.GONE);
				mHasDeliveryInfo.setVisibility(View.GONE);
				mLineLayout.setVisibility(View.GONE);
			}
			if (productDetail.Org != null && !TextUtils.isEmpty(productDetail.Org.OrgName)) {
				mCommpanyName.setText(productDetail.Org.OrgName);
			}
			else {
				mCommpanyName.setText("");
			}
			String url = "";
			if (productDetail.Pictures != null && productDetail.Pictures.size() > 0) {
				for (int i = 0; i < productDetail.Pictures.size(); i++) {
					url = productDetail.Pictures.get(i).PicUrl;
				}
			}

			ImageLoader.getInstance(this).displayImage(url, mProductImg, BitmapUtils.createOptionsForType(3015));
			if (productDetail.Specs != null && productDetail.Specs.size() > 0) {
				for (int i = 0; i < productDetail.Specs.size(); i++) {
					// The first spec with IsChecked set wins. If none is checked, selectedSpecs
					// stays null and the spec, price and total views are left untouched.
					if (productDetail.Specs.get(i).IsChecked) {
						selectedSpecs = productDetail.Specs.get(i);
						break;
					}
				}
			}

			if (TextUtils.isEmpty(productDetail.ProductName)) {
				mProductName.setText("");
			}
			else {
				mProductName.setText(productDetail.ProductName);
			}

			if (selectedSpecs == null || TextUtils.isEmpty(selectedSpecs.ProductSpec)) {
				mProductSpecs.setText("");
			}
			else {
				mProductSpecs.setText(Html.fromHtml(getString(R.string.specs, selectedSpecs.ProductSpec)));
				productSpec = selectedSpecs.ProductSpec;
			}

			// Example: UnitPrice 12.5 and BuyNum 3 give totalPrice 37.5, which is shown through
			// NumberUtil.format with 2 and later posted as TotalPrice. Without a checked spec,
			// unitPrice, buyNum and totalPrice remain 0 and productSpec stays null, and
			// submitOrder sends those values.
			if (selectedSpecs != null) {
				unitPrice = selectedSpecs.UnitPrice;
				buyNum = productDetail.BuyNum;
				totalPrice = selectedSpecs.UnitPrice * productDetail.BuyNum;
				mProductPriceItem.setText(Html.fromHtml(getString(R.string.product_price_item,
						NumberUtil.format(selectedSpecs.UnitPrice, 2), productDetail.BuyNum)));
				mTotalPriceView.setText(NumberUtil.format(totalPrice, 2));
			}

		}

	}

	/**
	 * Reached from the submit button only when productDetail is non-null; isAgreement is sent
	 * unchanged as IsAgreement.
	 */
	void submitOrder(boolean isAgreement) {
		RequestParams params = new RequestParams();
		if (productDetail.ExchangeWays == ExchangeWayConsts.DELIVERY) {// 邮寄兑换时候，收货地址不能为空
			// addressCode stays -1 until refreshDeliveryInfo has seen an address, so a mailed
			// order stops here with a toast and sends no request.
			if (addressCode < 0) {
				ToastUtil.show(this, R.string.fill_in_consignee_info);
				return;
			}
			params.put("AddrCode", addressCode);
		}
		params.put("TotalPrice", totalPrice);

		params.put("ProductCode", productDetail.ProductCode);
		params.put("ProductSpec", productSpec);
		params.put("UnitPrice", unitPrice);
		params.put("Qty", buyNum);
		params.put("ExchangeType", exchangeType);
		params.put("IsAgreement", isAgreement);

		// The request is tied to a progress indicator, and its reply is handled by
		// SubmitOrderCallback built with this activity.
		showProgress(RequestManager.getInstance(this).post(ApiConstants.SUBMIT_ORDER, params,
				new SubmitOrderCallback(this, this)), false);

	}

	/**
	 * Reads a reply whose Data is an OrderBean. On a parse exception the trace is printed and the
	 * Data of the freshly created BaseResponseBean is returned. Gson yields null for null or empty
	 * input, and then the result is null.
	 */
	OrderBean parseOrder(String response) {
		BaseResponseBean<OrderBean> bean = new BaseResponseBean<OrderBean>();
		try {
			bean = new Gson().fromJson(response, new TypeToken<BaseResponseBean<OrderBean>>() {
			}.getType());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return bean == null ? null : bean.Data;
	}

	/**
	 * The back arrow closes with RESULT_OK. The two address rows open the add screen (1101) or the
	 * selector (1102), and their replies arrive in onActivityResult.
	 */
	@OnClick({ R.id.sumbit_order_btn, R.id.no_delivery_info, R.id.has_delivery_info, R.id.view_exchange_point,
			R.id.left_view })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_view:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.sumbit_order_btn: {
			// Skipped when no product arrived in the intent, since submitOrder reads productDetail
			// directly.
			if (productDetail != null) {
				submitOrder(false);
			}
		}
			break;
		case R.id.no_delivery_info: {
			Intent intent = new Intent(this, DeliveryAddressAddActivity.class);
			startActivityForResult(intent, 1101);
		}
			break;
		case R.id.has_delivery_info: {
			Intent intent = new Intent(this, ActivityReceiveAddrSelector.class);
			startActivityForResult(intent, 1102);
		}
			break;
		case R.id.view_exchange_point: {
			ArrayList<ExchangeAddrBean> ExchAddrs = (ArrayList<ExchangeAddrBean>) productDetail.ExchAddrs;
			ExchangeAddressDialog dialog = new ExchangeAddressDialog(this, ExchAddrs);
			dialog.show();
		}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 0, the value of RESULT_CANCELED, closes this screen with RESULT_OK.
		// RESULT_OK opens the mail-order list (type extra 2) for mailed products or the
		// exchange-order list (TYPE 2) for pick-up ones, then closes. Other codes are ignored.
		if (requestCode == 1103) {
			if (resultCode == 0) {
				setResult(Activity.RESULT_OK);
				finish();
			}
			else if (resultCode == Activity.RESULT_OK) {
				Intent intent = null;
				if (productDetail.ExchangeWays == ExchangeWayConsts.DELIVERY) {
					intent = new Intent(ConfirmOrderActivity.this, MailOrderHomeActivity.class);
					intent.putExtra("tag_mail_order_type", 2);
				}
				else if (productDetail.ExchangeWays == ExchangeWayConsts.POINT) {
					intent = new Intent(ConfirmOrderActivity.this, MyExchangeOrderActivity.class);
					intent.putExtra("TYPE", 2);
				}
				if (intent != null) {
					startActivity(intent);
				}
				finish();
			}
		}
		else if (requestCode == 1101) {
			// A new address comes back under delivery_address_key. If that extra is null,
			// shippingAddress becomes null and the redraw shows the empty prompt, while
			// addressCode keeps its last value.
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					shippingAddress = (ShippingAddressBean) data.getSerializableExtra("delivery_address_key");
					refreshDeliveryInfo();
				}
			}
		}
		else if (requestCode == 1102) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					ShippingAddressBean info = (ShippingAddressBean) data.getSerializableExtra("addr_back_key");
					// In this case a null selection clears shippingAddress but skips the redraw,
					// so the shown address and addressCode keep their earlier values.
					shippingAddress = info;
					if (info != null) {
						refreshDeliveryInfo();
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Null until an address returns from request 1101 or 1102; only refreshDeliveryInfo reads it.
	 */
	ShippingAddressBean shippingAddress;

	/**
	 * Switches between the 'no address' prompt and the filled address block. It copies AddressCode
	 * into addressCode, which lets submitOrder proceed for mailed products.
	 */
	private void refreshDeliveryInfo() {
		if (shippingAddress != null) {
			mNoDeliveryInfo.setVisibility(View.GONE);
			mHasDeliveryInfo.setVisibility(View.VISIBLE);
			addressCode = shippingAddress.AddressCode;
			if (TextUtils.isEmpty(shippingAddress.ContactName)) {
				mDeliveryPerson.setText("");
			}
			else {
				mDeliveryPerson.setText(getString(R.string.delivery_person_des) + shippingAddress.ContactName);
			}
			if (TextUtils.isEmpty(shippingAddress.ContactTel)) {
				mDeliveryPhone.setText("");
			}
			else {
				mDeliveryPhone.setText(shippingAddress.ContactTel);
			}
			// The parts are joined with no separator and empty ones are skipped. For example,
			// Province 'P', an empty City, District 'D' and Address 'A' give 'PDA'. If all parts
			// are empty, the text is cleared rather than showing only the label.
			StringBuffer addrStr = new StringBuffer();
			if (!TextUtils.isEmpty(shippingAddress.Province)) {
				addrStr.append(shippingAddress.Province);
			}
			if (!TextUtils.isEmpty(shippingAddress.City)) {
				addrStr.append(shippingAddress.City);
			}
			if (!TextUtils.isEmpty(shippingAddress.District)) {
				addrStr.append(shippingAddress.District);
			}
			if (!TextUtils.isEmpty(shippingAddress.Address)) {
				addrStr.append(shippingAddress.Address);
			}
			if (TextUtils.isEmpty(addrStr.toString())) {
				mDeliveryAddr.setText("");
			}
			else {
				mDeliveryAddr.setText(getString(R.string.delivery_address_des) + addrStr.toString());

			}

		}
		else {
			mHasDeliveryInfo.setVisibility(View.GONE);
			mNoDeliveryInfo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called only for mailed products, from addViewIntoContent; ProtocolCallback, built with this
	 * activity, handles the reply.
	 */
	final void loadProtocol() {
		showProgress(RequestManager.getInstance(this).get(AdvertApiUrls.DEFAULT_DELIVERY_ADDRESS,
				new ProtocolCallback(this, this)), false);
	}

	/**
	 * Builds a dialog that touches outside cannot close. It holds the agreement page in a WebView
	 * with its title and progress bar, plus a read checkbox, its label and a submit button. The
	 * check and label listeners share the submit view and the checkbox, and the submit listener
	 * gets the dialog.
	 */
	final void showProtocolDialog() {
		final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_buy_gold_product_protocol, null);
		final CheckedTextView readCheck = (CheckedTextView) contentView.findViewById(R.id.already_read_check);
		final TextView readLabel = (TextView) contentView.findViewById(R.id.already_read);
		final TextView submit = (TextView) contentView.findViewById(R.id.submit);

		final TextView webTitle = (TextView) contentView.findViewById(R.id.web_title);
		WebView webContent = (WebView) contentView.findViewById(R.id.web);
		ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.web_progress);

		final WebViewController helper = new WebViewController(this, webContent, webTitle, progressBar);

		final OptionDialog dialog = new OptionDialog(this, contentView);
		dialog.setCancelOnOutsideTouch(false);

		readCheck.setOnClickListener(new ProtocolCheckListener(this, submit, readCheck));
		readLabel.setOnClickListener(new ProtocolReadListener(this, submit, readCheck));
		submit.setOnClickListener(new ProtocolSubmitListener(this, dialog));

		helper.loadUrl("97f4476b542b60611188fc1377a7a1d9");
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with RESULT_OK, as the back arrow does, and the key event still goes on to
		// the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 产品订单bean
	 * 
	 */
	public class OrderBean extends BaseBean {

		private static final long serialVersionUID = 1L;
		/**
		 * Holds the order code parsed from the Data of the submit reply.
		 */
		public long OrderCode;
	}
}
