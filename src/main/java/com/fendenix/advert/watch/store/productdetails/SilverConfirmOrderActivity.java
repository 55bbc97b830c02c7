/*
 * Shows an order confirmation screen for exchanging one product with silver coins or with cash,
 * and submits the order. Intent extras supply the product bean, the quantity and the payment mode.
 * For delivery products (exchange way DELIVERY or 0), the user's address list is fetched first and
 * its default entry is chosen before bindOrderInfo fills in the views; pickup-point products are
 * bound at once. bindOrderInfo also computes mPaySilver, mPayCash, mPaymentType and mExchangeType,
 * which submitOrder later posts to the server and forwards to the payment screen. The address
 * screens report back through onActivityResult, which refreshes mAddress and mAddressCode.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseBean;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.banner.BannerBean;
import com.mz.platform.common.consts.ExchangeWayConsts;
import com.mz.platform.common.webview.WebViewController;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.ActivityReceiveAddrSelector;
import com.fendenix.advert.watch.store.mine.AddAddrBusiness;
import com.fendenix.advert.watch.store.mine.DeliveryAddressAddActivity;
import com.fendenix.advert.watch.store.mine.ShippingAddressBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单界面
 */
public class SilverConfirmOrderActivity extends BaseActivity {
	@ViewInject(R.id.yw) private TextView mNeedPostage;
	@ViewInject(R.id.yx) private TextView mNoDeliveryInfo; // 请设置配送地址
	@ViewInject(R.id.yy) private LinearLayout mHasDeliveryInfo;  
	@ViewInject(R.id.yz) private TextView mDeliveryPhone;
	@ViewInject(R.id.z0) private TextView mDeliveryPerson;
	@ViewInject(R.id.z1) private TextView mDeliveryAddr;
	@ViewInject(R.id.z2) private LinearLayout mLineLayout;
	@ViewInject(R.id.z3) private TextView mCommpanyName;
	@ViewInject(R.id.z4) private ImageView mProductImg;
	@ViewInject(R.id.z6) private TextView mProductPriceItem; // 单品价格
	@ViewInject(R.id.z7) private TextView mProductSilverPrice; // 银币数
	@ViewInject(R.id.z9) private TextView mProductName;
	@ViewInject(R.id.z8) private TextView mProductCount; // 兑换数量
	@ViewInject(R.id.za) private TextView mExchangeWays; // 兑换方式
	@ViewInject(R.id.zb) private TextView mExchangePoint;
	@ViewInject(R.id.ala) private LinearLayout mExchangePlaceAll;
	@ViewInject(R.id.alb) private LinearLayout mExchangePlaceContainer; 
	@ViewInject(R.id.yv) private TextView mTotalPriceView; //合计支付总价
	private SilverProductDetailBean mDetailBean;
	private ArrayList<BannerBean> mBannerList;
	/**
	 * Set to -1 when the intent lacks the extra; it multiplies every total in bindOrderInfo and is
	 * sent as TransQty.
	 */
	private int mExchangeNumber; // 兑换数量 
	private String mProductSpec;
	/**
	 * bindOrderInfo sets this to 0 for delivery and 1 for a pickup point; it is posted as
	 * ExchangeType and passed on to payment.
	 */
	int mExchangeType; // 兑换类型是否是快递
	boolean mIsSilver; // 银币兑换还是现金兑换
	/**
	 * Set only after a successful submit: 8 in silver mode, 15 in cash mode. It is passed to
	 * payment as where_from.
	 */
	int mWhereFrom; // 返回哪个界面
	int mPaymentType; // 支付方式
	/**
	 * Both amounts are computed in bindOrderInfo. In silver pickup mode, mPayCash is never
	 * assigned and keeps its default of 0.
	 */
	double mPaySilver; // 支付银币
	double mPayCash; // 支付现金
	ShippingAddressBean mAddress;
	/**
	 * -1 means no address is bound. submitOrder refuses delivery orders while this is negative.
	 * bindAddress copies the code from a bound address, and it is reset to -1 when the selector
	 * returns none.
	 */
	private long mAddressCode = -1; // 地址代码
	long mProductId; // 产品id 
	@Override
	public void addViewIntoContent() {
		setTitle(R.string.ar5);
		addView(R.layout.cp);
		Intent intent = getIntent();
		if (intent != null) {
			this.mDetailBean = (SilverProductDetailBean) intent.getSerializableExtra("product_detail_bean");
			this.mBannerList = (ArrayList<BannerBean>) intent.getSerializableExtra("banner_goods_bean");
			this.mExchangeNumber = intent.getIntExtra("exchange_number",-1);
			this.mIsSilver = intent.getBooleanExtra("silver_type_key", true);
			this.mProductId = IntentUtils.getLongOrIntExtra(intent, "product_id_key", -1L);
		}
		
		if (mDetailBean != null) {
			// Delivery products need the default address before binding, so binding runs inside
			// the address request callback; any other exchange way binds immediately.
			if(mDetailBean.ExchangeWays == ExchangeWayConsts.DELIVERY || mDetailBean.ExchangeWays == 0) {
				requestDefaultAddress();
			}
			else
				// 积分产品用户
				bindOrderInfo();
		}
	}
	final void bindOrderInfo() {
		if (mDetailBean == null)
			return;
		if (mDetailBean.ExchangeWays == ExchangeWayConsts.DELIVERY || mDetailBean.ExchangeWays == 0) {
			mExchangeWays.setText(R.string.ar7);
			mExchangeType = 0;
			bindAddress();
		}
		else {
			// Only POINT gets this branch. Any other non-delivery value leaves mExchangeType at
			// its default of 0 and the address views untouched.
			if (mDetailBean.ExchangeWays == ExchangeWayConsts.POINT) {
				mExchangeType = 1;
				mExchangeWays.setText(R.string.gv);
				mNoDeliveryInfo.setVisibility(View.GONE);
				mHasDeliveryInfo.setVisibility(View.GONE);
				mLineLayout.setVisibility(View.GONE);
				mExchangePoint.setVisibility(View.VISIBLE);
			}
		}
		if (!TextUtils.isEmpty(mDetailBean.EnterpriseInfo.Name)) 
			mCommpanyName.setText(mDetailBean.EnterpriseInfo.Name);
		else
			mCommpanyName.setText("");
		
		ImageLoader.getInstance(this).display(mDetailBean.Pictures.get(0).PictureUrl, mProductImg, BitmapUtils.createOptionsForType(3015));
		if (TextUtils.isEmpty(mDetailBean.Name))
			mProductName.setText("");
		else
			mProductName.setText(mDetailBean.Name);
		
		mProductCount.setText(ResourceUtil.getFormattedString(R.string.vr, mExchangeNumber));
		// Cash mode at a pickup point charges FirstPrice coins plus SecondPrice cash per unit,
		// with no postage. For example, FirstPrice 100, SecondPrice 9.5 and quantity 2 give
		// mPaySilver 200 and mPayCash 19.0, with payment type 4.
		if (!mIsSilver && mDetailBean != null && mDetailBean.ExchangeWays == ExchangeWayConsts.POINT) {
			mProductPriceItem.setText(MoneyUtils.formatPrice(mDetailBean.SecondPrice));
			mProductPriceItem.setVisibility(View.VISIBLE);
			mProductSilverPrice.setText(ResourceUtil.getFormattedString(R.string.pe, MoneyUtils.formatPrice(mDetailBean.FirstPrice, 0)));
			mTotalPriceView.setText(MoneyUtils.formatPrice(mDetailBean.SecondPrice * mExchangeNumber, (long) mDetailBean.FirstPrice * mExchangeNumber));
			mPaymentType = 4; 
			mNeedPostage.setVisibility(View.GONE);
			
			mPaySilver = mDetailBean.FirstPrice * mExchangeNumber;
			mPayCash = mDetailBean.SecondPrice * mExchangeNumber;
		}
		else if (!mIsSilver && mDetailBean != null && (mDetailBean.ExchangeWays == ExchangeWayConsts.DELIVERY || mDetailBean.ExchangeWays == 0)) {
			mProductPriceItem.setText(MoneyUtils.formatPrice(mDetailBean.SecondPrice));
			mProductPriceItem.setVisibility(View.VISIBLE);
			mProductSilverPrice.setText(ResourceUtil.getFormattedString(R.string.pe, MoneyUtils.formatPrice(mDetailBean.FirstPrice, 0)));
			mTotalPriceView.setText(MoneyUtils.formatPrice(mDetailBean.SecondPrice * mExchangeNumber + mDetailBean.Postage, (long) mDetailBean.FirstPrice * mExchangeNumber));
			mNeedPostage.setVisibility(View.VISIBLE);
			mNeedPostage.setText(ResourceUtil.getString(R.string.vq) + MoneyUtils.formatPrice(mDetailBean.Postage,2));
			mPaymentType = 4;
			
			mPaySilver = mDetailBean.FirstPrice * mExchangeNumber;
			mPayCash = mDetailBean.SecondPrice * mExchangeNumber + mDetailBean.Postage;
		}
		// The silver and cash checks form two separate chains, and mIsSilver lets at most one of
		// them run. Silver at a pickup point pays only UnitIntegral times quantity in coins, with
		// payment type 3.
		if (mIsSilver && mDetailBean != null && mDetailBean.ExchangeWays == ExchangeWayConsts.POINT) {
			mProductSilverPrice.setText(ResourceUtil.getFormattedString(R.string.pd, MoneyUtils.formatPrice(mDetailBean.UnitIntegral, 0)));
			mProductPriceItem.setVisibility(View.GONE);
			mTotalPriceView.setText(ResourceUtil.getFormattedString(R.string.pd, MoneyUtils.formatPrice(mDetailBean.UnitIntegral * mExchangeNumber, 0)));
			mPaymentType = 3;
			mNeedPostage.setVisibility(View.GONE);
			
			mPaySilver = mDetailBean.UnitIntegral * mExchangeNumber;
		}
		else if (mIsSilver && mDetailBean != null && (mDetailBean.ExchangeWays == ExchangeWayConsts.DELIVERY || mDetailBean.ExchangeWays == 0)) {
			mProductSilverPrice.setText(ResourceUtil.getFormattedString(R.string.pd, MoneyUtils.formatPrice(mDetailBean.UnitIntegral, 0)));
			mTotalPriceView.setText(MoneyUtils.formatPrice(mDetailBean.Postage, mDetailBean.UnitIntegral * mExchangeNumber));
			mNeedPostage.setVisibility(View.VISIBLE);
			mNeedPostage.setText(ResourceUtil.getString(R.string.vq) + MoneyUtils.formatPrice(mDetailBean.Postage,2));
			mExchangeWays.setText(R.string.ar7);
			if (mDetailBean.Postage == 0)
				mPaymentType = 3;
			else
				mPaymentType = 4;
			
			mPaySilver = mDetailBean.UnitIntegral * mExchangeNumber;
			mPayCash = mDetailBean.Postage;
		}
	}
	/**
	 * Fills the address block from mAddress and records its AddressCode for submitOrder. A null
	 * address shows the "set address" prompt instead.
	 */
	private void bindAddress() {
		if (mAddress != null) {
			mNoDeliveryInfo.setVisibility(View.GONE);
			mHasDeliveryInfo.setVisibility(View.VISIBLE);
			mAddressCode = mAddress.AddressCode;
			if (TextUtils.isEmpty(mAddress.ContactName)) mDeliveryPerson.setText("");
			else
				mDeliveryPerson.setText(getString(R.string.aaf) + mAddress.ContactName); 
			if (TextUtils.isEmpty(mAddress.ContactTel)) mDeliveryPhone.setText("");
			else
				mDeliveryPhone.setText(mAddress.ContactTel);
			// Non-empty parts are joined without separators, so Province "A", an empty City and
			// Address "B" produce "AB". The prefix string is added only when the result is
			// non-empty.
			StringBuffer buffer = new StringBuffer();
			if (!TextUtils.isEmpty(mAddress.Province)) buffer.append(mAddress.Province);
			if (!TextUtils.isEmpty(mAddress.City)) buffer.append(mAddress.City);
			if (!TextUtils.isEmpty(mAddress.District)) buffer.append(mAddress.District);
			if (!TextUtils.isEmpty(mAddress.Address)) buffer.append(mAddress.Address);
			if (TextUtils.isEmpty(buffer.toString())) mDeliveryAddr.setText("");
			else
				mDeliveryAddr.setText(getString(R.string.aag) + buffer.toString());
		}
		else {
			mHasDeliveryInfo.setVisibility(View.GONE);
			mNoDeliveryInfo.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Posts the values prepared by bindOrderInfo, so it must run after binding. A delivery order
	 * without an address code stops here with a toast. The single product entry is serialized to
	 * JSON, and silver and cash modes post to different URLs.
	 */
	private void submitOrder(boolean agreed) {
		RequestParams params = new RequestParams();
		if (mDetailBean.ExchangeWays == ExchangeWayConsts.DELIVERY || mDetailBean.ExchangeWays == 0) {
			if (mAddressCode < 0) {
				ToastUtil.showStringResource(this, R.string.ar6);
				return;
			}
			params.put("AddressCode", mAddressCode);
		}
		params.put("SilverAmount", mPaySilver);
		params.put("CashAmount", mPayCash);
		params.put("ExchangeType", mExchangeType);
		List<SubmitOrderBean> r = new ArrayList<SubmitOrderBean>();
		SubmitOrderBean bean = new SubmitOrderBean();
		bean.ProductCode = mDetailBean.ProductCode;
		bean.ProductSpec = mProductSpec;
		bean.TransQty = mExchangeNumber;
		r.add(bean);
		params.put("Products", getLongArray(r));
		showProgress(RequestManager.getInstance(this).postJson(mIsSilver ? ApiUrls.SILVER_EXCHANGE_URL : ApiUrls.CASH_EXCHANGE_URL, 
				params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String errorStr) {
				closeProgress();
				// Server error 5101 opens the agreement dialog instead of a toast; confirming that
				// dialog calls submitOrder again.
				if (BaseApiHelper.parseErrorCode(errorStr) == 5101) {
					showAgreementDialog();
				}
				else
					ToastUtil.showText(SilverConfirmOrderActivity.this, BaseApiHelper.parseErrorMessage(errorStr));
			}

			@Override
			public void onSuccess(JSONObject result) {
				OrderBean bean = parseOrderBean(result.toString());
				// Only a response whose Data parses to an order moves on. Its single order code
				// and the amounts from bindOrderInfo go to the payment screen under request 1103.
				if (bean != null) {
					if (mIsSilver)
						mWhereFrom = 8;
					else if (!mIsSilver)
						mWhereFrom = 15;
					ArrayList<Long> list = new ArrayList<Long>();
					list.add(bean.OrderCode);
					Intent intent = new Intent(SilverConfirmOrderActivity.this, ActivityPaymentSelectMain.class);
					intent.putExtra("where_from", mWhereFrom);
					intent.putExtra("pay_code", 0);
					intent.putExtra("payment_type", mPaymentType);
					intent.putExtra("order_codes", list);
					intent.putExtra("product_exchange_type", mExchangeType);
					intent.putExtra("payment_silver", mPaySilver);
					intent.putExtra("payment_cash", mPayCash);
					intent.putExtra("product_id_key", mProductId);
					startActivityForResult(intent, 1103);
				}
			}
			
		}), false);
	}
	
	/**
	 * Serializes the list with Gson, then reparses it into a JSONArray. Returns null if the
	 * reparse throws JSONException.
	 */
	public static JSONArray getLongArray(List<SubmitOrderBean> r) {
		JSONArray array = null;
		try {
			array = new JSONArray(new Gson().toJson(r, new TypeToken<ArrayList<SubmitOrderBean>>(){}.getType()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}
	/**
	 * Loads the address list. On failure it shows a toast and a failed view whose click retries.
	 * On success it binds the order info whether or not a default address was found.
	 */
	final void requestDefaultAddress() {
		showProgress(RequestManager.getInstance(this).getJson(ApiUrls.ADDRESS_LIST_URL, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String errorStr) {
				closeProgress();
				ToastUtil.showText(SilverConfirmOrderActivity.this, BaseApiHelper.parseErrorMessage(errorStr));
				showFailedView(new OnClickListener() {

					@Override
					public void onClick(View v) {
						requestDefaultAddress();
					}
				});
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				List<ShippingAddressBean> list =AddAddrBusiness.parseAddrInfo(result.toString());
				if (list != null && list.size() > 0) {
					for (int i=0;i<list.size();i++) {
						// The first entry flagged as default wins. If none is flagged, mAddress
						// keeps its previous value.
						if (list.get(i).IsDefault) {
							mAddress = list.get(i);
							break;
						}
					}
				}
				bindOrderInfo();
			}
			
		}), false);
	}
	
	/**
	 * Builds a dialog with a web page, a checkbox and a confirm button. Tapping either the
	 * checkbox or the agree text sets the button's enabled state to the opposite of the pre-toggle
	 * checked state, then toggles. After each tap, the button is enabled exactly when the box is
	 * checked.
	 */
	final void showAgreementDialog() {
		View v = LayoutInflater.from(this).inflate(R.layout.ih,null);
		final CheckedTextView checkBox = (CheckedTextView) v.findViewById(R.id.azd);
		final TextView agreeButton = (TextView) v.findViewById(R.id.aze);
		final TextView confirmButton = (TextView) v.findViewById(R.id.azf);
		TextView titleView = (TextView) v.findViewById(R.id.aou);
		WebView webView = (WebView) v.findViewById(R.id.ap2);
		ProgressBar bar = (ProgressBar) v.findViewById(R.id.ap1);
		WebViewController controller = new WebViewController(this, webView, titleView, bar);
		final OptionDialog dialog = new OptionDialog(this, v);
		dialog.setHeightLimited(false);
		checkBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmButton.setEnabled(!checkBox.isChecked());
				checkBox.toggle();
			}
		});
		agreeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmButton.setEnabled(!checkBox.isChecked());
				checkBox.toggle();
			}
		});
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resubmits the order, then closes the dialog.
				submitOrder(true);
				dialog.dismiss();
			}
		});
		controller.loadUrl("97f4476b542b60611188fc1377a7a1d9");
		dialog.show();
	}
	/**
	 * Holds the order code read from the Data of the submit response.
	 */
	public class OrderBean extends BaseBean {
		private static final long serialVersionUID = 1L;
		public long OrderCode;
	}
	/**
	 * Parses the response with Gson. A parse exception is printed, and the Data of the freshly
	 * constructed response is returned instead.
	 */
	private OrderBean parseOrderBean(String s) {
		BaseResponseBean<OrderBean> result = new BaseResponseBean<OrderBean>();
		try {
			result = new Gson().fromJson(s, new TypeToken<BaseResponseBean<OrderBean>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.Data;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Both 0 (RESULT_CANCELED) and -1 (RESULT_OK) from the payment screen close this screen
		// with RESULT_OK.
		if (requestCode == 1103) {
			if (resultCode == 0) {
				setResult(RESULT_OK);
				finish();
			} else if (resultCode == -1) {
				setResult(RESULT_OK);
				finish();
			}
		}
		else if (requestCode == 1101) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					mAddress = (ShippingAddressBean) data.getSerializableExtra("delivery_address_key");
					if (mAddress != null) {
						bindAddress();
					}
				}
			}
		}
		else if (requestCode == 1102) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					mAddress = (ShippingAddressBean) data.getSerializableExtra("addr_back_key");
					if (mAddress != null) 
						bindAddress();
					else{
						// A null address from the selector clears the code and shows the prompt,
						// so a later delivery submit is blocked.
						mAddressCode = -1;
						mNoDeliveryInfo.setVisibility(View.VISIBLE);
						mHasDeliveryInfo.setVisibility(View.GONE);
					}
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Handles back, buy now, add address, choose address and show exchange places.
	 */
	@OnClick({R.id.ys,R.id.apf,R.id.yx,R.id.zb,R.id.yy})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			//返回
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.ys: 
			//立即购买
			if(mDetailBean != null){
				submitOrder(false);
			}
			break;
		case R.id.yx:
			//未设置配送地址
			startActivityForResult(new Intent(this, DeliveryAddressAddActivity.class), 1101);
			break;
		case R.id.yy:
			//点击配送地址
			Intent intent = new Intent(SilverConfirmOrderActivity.this, ActivityReceiveAddrSelector.class);
			// Passes the currently bound address code, or -1 when none is bound.
			intent.putExtra("current_select_addr_id", mAddressCode);
			startActivityForResult(intent,1102);
			break;
		case R.id.zb:
			// 兑换地点popup
			new ExchangePlacePopup(this, (ArrayList) mDetailBean.ProductExchangeAddress).show();
			break;
		default:
			break;
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with RESULT_OK before the key is passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
