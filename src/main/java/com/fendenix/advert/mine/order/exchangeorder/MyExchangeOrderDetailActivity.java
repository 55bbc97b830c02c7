/*
 * Shows the detail screen for one exchange-mall or miao-mall order. Setup reads the order code, an
 * optional type and an origin flag from the launching intent, then fetches the order, and
 * bindOrderDetail chooses which sections and buttons to show. The layout branch comes from
 * orderType, which is taken from the intent's "type" extra or, when that is -1, derived from the
 * order status. The order's first product supplies the price, count and name; for types 1 and 2 a
 * second request loads the exchange addresses used by the picker dialog. The pay, product-detail
 * and delete flows leave through startActivityForResult or setResult, and going back returns the
 * resultCode field, which binding and onActivityResult can change.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.QrCodeUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.postorder.MallConfig;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的兑换珠订单详情
 */
public class MyExchangeOrderDetailActivity extends BaseActivity {

	/**
	 * Result sent on back when neither type-2 binding nor a return from product detail has changed
	 * resultCode.
	 */
	public static final int DEFAULT_RESPONSE = 111;
	/**
	 * Request code for the payment screen; onActivityResult turns its outcome into a result for
	 * the caller and closes this screen.
	 */
	public static final int PAY_REQUEST = 1;
	/**
	 * Intent key holding the order code that initFromIntent reads.
	 */
	public static final String ORDER_CODE = "order_code";

	// TOP
	@ViewInject(R.id.a3x)
	private LinearLayout mLlTop;
	@ViewInject(R.id.a3y)
	private ImageView mIvCode;
	@ViewInject(R.id.a3z)
	private TextView mTvNumber;
	// CENTER
	@ViewInject(R.id.a40)
	private LinearLayout mLlCenter;
	// 待付款、已完成
	@ViewInject(R.id.a43)
	private LinearLayout mLlName;
	@ViewInject(R.id.a44)
	private TextView mTvName;
	@ViewInject(R.id.a45)
	private LinearLayout mSpecWrapper;
	@ViewInject(R.id.a46)
	private TextView mTvSpec;
	@ViewInject(R.id.a47)
	private TextView mTvPrice;
	@ViewInject(R.id.a48)
	private TextView mTvCount;
	@ViewInject(R.id.a49)
	private TextView mTvTime;
	@ViewInject(R.id.a4a)
	private TextView mTvAmount;
	@ViewInject(R.id.a4f)
	private LinearLayout mLlPayTime;
	@ViewInject(R.id.a4g)
	private TextView mTvPayTime;

	// 积分待兑换
	@ViewInject(R.id.a41)
	private LinearLayout mLlName2;
	@ViewInject(R.id.a42)
	private TextView mTvName2;
	// 兑换中
	@ViewInject(R.id.a4h)
	private LinearLayout mLlExchange;
	// 已兑换
	@ViewInject(R.id.a4p)
	private TextView mTvExchangeTime;
	@ViewInject(R.id.a4r)
	private TextView mTvWay;
	// 已取消
	@ViewInject(R.id.a4s)
	private LinearLayout mLlCancel;
	@ViewInject(R.id.a4u)
	private TextView mTvCancelTime;
	@ViewInject(R.id.a4w)
	private TextView mTvCancelReason;

	// 收货地址
	@ViewInject(R.id.a4b)
	private LinearLayout mLlAddress;
	@ViewInject(R.id.a4c)
	private RelativeLayout mAddressWrapper;
	@ViewInject(R.id.a4e)
	TextView mAddressName;
	@ViewInject(R.id.a4i)
	private TextView mTvAddressDes;
	@ViewInject(R.id.a4j)
	private Button mBtnAddress;
	@ViewInject(R.id.a4k)
	private TextView mTvAddress;
	@ViewInject(R.id.a4m)
	private TextView mTvPhone;
	@ViewInject(R.id.a4n)
	private Button mBtnPhone;
	// BOTTOM
	@ViewInject(R.id.a4y)
	private LinearLayout mBtnsWrapper;
	// 待付款
	@ViewInject(R.id.a4_)
	private LinearLayout mAomuntWrapper;
	@ViewInject(R.id.a4x)
	private Button mBtnSurePay;
	// 积分待兑换、兑换中、已兑换
	@ViewInject(R.id.a50)
	private Button mOnceMore;
	// 已取消
	@ViewInject(R.id.a4z)
	private Button mDelete;

	/**
	 * Layout branch 1 to 4, or -1 until it is set from the intent or from statusToOrderType; any
	 * other value leaves every state-specific section untouched.
	 */
	private int orderType;
	/**
	 * Stays -1 when the intent has no usable code, and is sent unchanged as OrderCode in the
	 * detail request.
	 */
	private long orderCode;
	/**
	 * Null until the detail request succeeds; several click handlers check it and return early
	 * while it is null.
	 */
	MyExchangeOrderDetailBean orderDetail;

	/**
	 * Handed to setResult by back and by the back-arrow view; binding a type-2 order makes it 290,
	 * and returning from product detail makes it 295.
	 */
	private int resultCode = DEFAULT_RESPONSE;
	/**
	 * True only when the intent's origin extra equals 18; it then disables the pay button on a
	 * status-101 order.
	 */
	private boolean cameFromPostOrder = false;

	/**
	 * Filled by requestExchangeAddresses; the picker dialog is built once, with whatever this
	 * field holds at the first tap.
	 */
	ArrayList<MyExchangeAddrBean> addressList;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.dh);
		setTitle(R.string.apo);

		// The intent must be read before the request, because orderCode is the request parameter
		// and orderType steers binding.
		initFromIntent();
		requestOrderDetail();
	}

	private void initFromIntent() {
		if (getIntent() != null) {
			// Falls back to -1L when no code can be read.
			orderCode = IntentUtils.getLongOrIntExtra(getIntent(), ORDER_CODE, -1L);
			// -1 means the type will be derived later from the order status.
			orderType = getIntent().getIntExtra("type", -1);
			if (getIntent().getIntExtra("order_detail_where_from", -1) == 18) {
				cameFromPostOrder = true;
			}
		}
	}

	/**
	 * Posts OrderCode and shows progress until the callback runs; on success it parses and binds
	 * the detail. The failure view also reuses this method as its retry action.
	 */
	final void requestOrderDetail() {
		RequestParams params = new RequestParams();
		params.put("OrderCode", Long.valueOf(orderCode));

		showProgress(ExchangeOrderApi.requestExchangeOrderList(this, params,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String errorMsg) {
						closeProgress();
						int code = BaseApiHelper.parseErrorCode(errorMsg);
						String message = BaseApiHelper.parseErrorMessage(errorMsg);
						// Error code 4001 shows the failure view with the message but no retry;
						// any other error toasts the message and shows a failure view whose tap
						// repeats the request.
						if (code == 4001) {
							showFailedView(message);
						} else {
							ToastUtil.showText(MyExchangeOrderDetailActivity.this, message);
							showFailedView(new View.OnClickListener() {
		
								@Override
								public void onClick(View v) {
		
									requestOrderDetail();
								}
							});
						}
					}

					@Override
					public void onSuccess(JSONObject t) {
						closeProgress();

						// The detail is kept in the field before binding so that click handlers,
						// payment and requestExchangeAddresses can read it later.
						orderDetail = ExchangeOrderApi.parseExchangeOrderDetail(t.toString());

						bindOrderDetail(orderDetail);
					}
				}), false);
	}

	/**
	 * One handler serves the address row, map button, phone button, pay, delete, buy-again and
	 * back-arrow views.
	 */
	@OnClick({R.id.a4c, R.id.a4j, R.id.a4n, R.id.a4x, R.id.a4z, R.id.a50, R.id.apf})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.a4c:
			showAddressPicker();
			break;
		case R.id.a4j:
			if (orderDetail == null) {
				return;
			}
			// The map target carries only the order's coordinates and detail address.
			AreaBean addressInfo = new AreaBean();
			addressInfo.Lat = orderDetail.Lat;
			addressInfo.Lng = orderDetail.Lng;
			addressInfo.DetailAddress = orderDetail.DetailAddress;
			openMapSelect(addressInfo);
			break;
		case R.id.a4n:
			if (orderDetail == null) {
				return;
			}
			PhoneUtil.call(this, orderDetail.OrgTel, -1);
			break;
		case R.id.a4x:
			goToPayment();
			break;
		case R.id.a4z: {
			if (orderDetail == null) {
				return;
			}
			// Deletion starts only from the first button of the confirmation dialog.
			showDeleteConfirm(orderDetail.OrderCode);
		}
			break;
		case R.id.a50:
			openProductDetail();
			break;
		case R.id.apf:
			finishWithResult();
			break;
		}
	}

	private void showDeleteConfirm(final long orderCode) {
		final OptionDialog dialog = new OptionDialog(this, R.string.apk, 0);
		dialog.setFirstButton(R.string.apm, new ButtonListener() {

			@Override
			public void onAction() {
				// The dialog is dismissed before the delete request starts its progress indicator.
				dialog.dismiss();
				deleteOrder(orderCode);
			}
		});
		dialog.setSecondButton(R.string.apn, new ButtonListener() {

			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Started without a request code, so nothing comes back to onActivityResult.
	 */
	private void openMapSelect(AreaBean addressBean) {
		Intent intent = new Intent(this, MapSelectActivity.class);
		if (addressBean != null) {
			intent.putExtra("mapDataKey", addressBean);
		}
		intent.putExtra("mapTypeKey", 301);
		intent.putExtra("mapViewPosition", true);
		startActivity(intent);
	}

	/**
	 * 根据订单状态得到订单类型
	 * 
	 * @param status
	 */
	private int statusToOrderType(int status) {
		// Statuses 101 to 103 give type 1, 201 gives type 2, 501 gives type 3, and 204, 205 and
		// 504 to 506 give type 4; for example status 505 yields 4. Any other status stays 0, which
		// both switches in bindOrderDetail send to their default branch.
		int type = 0;
		switch (status) {
		case 101:
		case 102:
		case 103:
			type = 1;
			break;
		case 201:
			type = 2;
			break;
		case 204:
		case 205:
		case 504:
		case 505:
		case 506:
			type = 4;
			break;
		case 501:
			type = 3;
			break;
		default:
			break;
		}
		return type;
	}

	protected void bindOrderDetail(MyExchangeOrderDetailBean orderDetail) {
		if (orderDetail == null) {
			return;
		}
		// An intent-supplied type wins over the status mapping; once derived, orderType is no
		// longer -1, so later binds keep it.
		if (orderType == -1) {
			orderType = statusToOrderType(orderDetail.Status);
		}
		// This first switch sets visibility and the title for each type; the second switch, after
		// the product check, fills in the text.
		switch (orderType) {
		case 1:// 邮寄
			// Status 101 leaves the pay button enabled, labelled aq0, unless cameFromPostOrder;
			// statuses 102 and 103 show it disabled, each with its own label.
			if (orderDetail.Status == 101) {
				mLlCenter.setVisibility(View.VISIBLE);
				mLlAddress.setVisibility(View.VISIBLE);

				mBtnSurePay.setVisibility(View.VISIBLE);
				mBtnSurePay.setText(ResourceUtil.getString(R.string.aq0));

				if (cameFromPostOrder) {
					mBtnSurePay.setEnabled(false);
				}
			} else {
				mLlCenter.setVisibility(View.VISIBLE);

				mLlAddress.setVisibility(View.VISIBLE);
				mLlPayTime.setVisibility(View.GONE);

				mBtnSurePay.setVisibility(View.VISIBLE);
				mBtnSurePay.setEnabled(false);
				if (orderDetail.Status == 102) {
					mBtnSurePay.setText(ResourceUtil.getString(R.string.aje));
				} else if (orderDetail.Status == 103) {
					mBtnSurePay.setText(ResourceUtil.getString(R.string.ajf));
				}
			}

			break;
		case 2:// 积分待兑换
			setTitle(R.string.app);
			mLlCenter.setVisibility(View.VISIBLE);

			mLlTop.setVisibility(View.VISIBLE);
			mTvName.setVisibility(View.GONE);

			mTvName2.setVisibility(View.VISIBLE);

			mLlAddress.setVisibility(View.VISIBLE);
			mLlPayTime.setVisibility(View.GONE);

			// Backing out of a type-2 order reports 290, unless a later return from product detail
			// replaces it with 295.
			resultCode = 290;
			break;
		case 3:// 兑换中、已完成
			mLlCenter.setVisibility(View.VISIBLE);
			mLlExchange.setVisibility(View.VISIBLE);

			mBtnsWrapper.setVisibility(View.VISIBLE);
			break;
		case 4:// 已取消
			mLlCenter.setVisibility(View.VISIBLE);
			mLlCancel.setVisibility(View.VISIBLE);

			mBtnsWrapper.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		Products products = null;
		// Only the first product feeds the views; a null or empty list skips all text binding
		// below, so the sections shown by the first switch stay unfilled.
		if (orderDetail.Products != null && orderDetail.Products.size() > 0) {
			products = orderDetail.Products.get(0);
		}
		if (products != null) {
			if (products == null || products.ProductSpec == null || products.ProductSpec.equals("")) {
				mSpecWrapper.setVisibility(View.GONE);
			} else {
				mSpecWrapper.setVisibility(View.VISIBLE);
				mTvSpec.setText(products.ProductSpec);
			}

			// The format follows the global MallConfig.mallType. The exchange mall shows the
			// formatted silver figure plus the fixed suffix. The miao mall shows ¥, the formatted
			// cash, "+", the formatted silver and the suffix. Any other mall type leaves the price
			// and amount untouched.
			if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
				String price = MoneyUtils.format(products.SilverPrice, 2, false) + "\u94f6\u5143";
				mTvPrice.setText(price);
				String amount = MoneyUtils.format(orderDetail.SilverAmount, 2, false) + "\u94f6\u5143";
				mTvAmount.setText(amount);
			} else if (MallConfig.mallType == MallType.MIAO_MALL) {
				String price = "￥"
						+ MoneyUtils.format(products.CashPrice, 2, false)
						+ "+"
						+ MoneyUtils.format(products.SilverPrice, 2, false)
						+ "\u94f6\u5143";
				mTvPrice.setText(price);
				String amount = "￥" + MoneyUtils.format(orderDetail.CashAmount, 2, false) + "+"
						+ MoneyUtils.format(orderDetail.SilverAmount, 2, false)
						+ "\u94f6\u5143";
				mTvAmount.setText(amount);
			}

			mTvCount.setText("" + products.TransQty);
			mTvTime.setText(DateUtil.reformatDate(orderDetail.OrderTime, "yyyy-MM-dd HH:mm:ss"));

			switch (orderType) {
			case 1:
				mTvName.setText(products.ProductName);
				mTvPayTime.setText(orderDetail.RemainingTime);

				// Types 1 and 2 need the pickup address list, which is fetched by the product
				// code.
				requestExchangeAddresses();

				break;
			case 2:
				mLlName.setVisibility(View.GONE);
				mLlName2.setVisibility(View.VISIBLE);
				// 标题
				mTvName2.setText(products.ProductName);
				// 凭证码
				String code = "" + orderDetail.ExchangeCode;
				try {
					// A square QR of 180dp; any exception from encoding is only printed, which
					// leaves the image unset while the number text is still shown.
					int size = ResourceUtil.dpToPx(180.0F);
					mIvCode.setImageBitmap(QrCodeUtil.createQrCode(code, size, size));
				} catch (Exception e) {
					e.printStackTrace();
				}
				mTvNumber.setText(code);

				requestExchangeAddresses();

				break;
			case 3:
				mTvName.setText(products.ProductName);

				mTvAddress.setText(orderDetail.DetailAddress);
				mTvPhone.setText(orderDetail.OrgTel);

				mTvExchangeTime.setText(DateUtil.reformatDate(orderDetail.ExchangeTime,
						"yyyy-MM-dd HH:mm:ss"));
				switch (orderDetail.ExchangeType) {
				case 1:// 自助兑换
					mTvWay.setText(ResourceUtil.getString(R.string.aqc));
					break;
				case 2:// 营业员兑换
					mTvWay.setText(ResourceUtil.getString(R.string.aqd));
					break;
				default:
					break;
				}

				// Runs after the address text is set, since the task receives both the label view
				// and the address view.
				new AlignTextTask(mTvAddressDes, mTvAddress).execute();
				break;
			case 4:
				mTvName.setText(products.ProductName);

				mTvCancelTime.setText(DateUtil.reformatDate(orderDetail.CancelTime,
						"yyyy-MM-dd HH:mm:ss"));
				mTvCancelReason.setText(orderDetail.CancelReason);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Sends the order code. On success it toasts the server message, sets result 294 and closes;
	 * on failure it only toasts and the screen stays open.
	 */
	public void deleteOrder(final long orderCode) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", Long.valueOf(orderCode));
		showProgress(ExchangeOrderApi.requestExchangeTypeOrderState(this, params,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String errorMsg) {
						closeProgress();
						String message = BaseApiHelper.parseErrorMessage(errorMsg);
						ToastUtil.showText(MyExchangeOrderDetailActivity.this, message);
					}

					@Override
					public void onSuccess(JSONObject t) {
						closeProgress();

						String message = BaseApiHelper.parseErrorMessage(t);
						ToastUtil.showText(MyExchangeOrderDetailActivity.this, message);

						setResult(294);
						finish();
					}

				}), false);
	}

	/**
	 * Built on the first tap of the address row and reused afterwards.
	 */
	private ExchangeAddrDialog addressPicker;

	/**
	 * Error responses are ignored, so the address label keeps its layout text; on success the name
	 * of the first address in the list is shown.
	 */
	private void requestExchangeAddresses() {
		if (orderDetail.Products != null && orderDetail.Products.size() > 0) {
			Products products = orderDetail.Products.get(0);
			RequestParams params = new RequestParams();
			params.put("ProductCode", Long.valueOf(products.ProductCode));
			// Unlike the detail request, this call is not wrapped in showProgress.
			ExchangeOrderApi.requestExchangeOrderDetail(this, params,
					new ApiCallback<JSONObject>(this) {

						@Override
						public void onError(int errorCode, String errorMsg) {
						}

						@Override
						public void onSuccess(JSONObject t) {
							addressList = ExchangeOrderApi.parseExchangeAddrList(t.toString());
							if (addressList != null && addressList.size() > 0) {
								MyExchangeAddrBean addressBean = addressList.get(0);
								mAddressName.setText(addressBean.AddressName);
							}
						}
					});
		}
	}

	private void openProductDetail() {
		// Needs a loaded order with at least one product; otherwise the tap does nothing.
		if (orderDetail == null || orderDetail.Products == null || orderDetail.Products.size() <= 0) {
			return;
		}
		Products products = orderDetail.Products.get(0);
		Intent intent = new Intent(this, SilverProductDetailActivity.class);
		intent.putExtra("product_id_key", products.ProductCode);
		// True only for the exchange mall.
		intent.putExtra("silver_type_key",
				(MallConfig.mallType == MallType.EXCHANGE_MALL ? true : false));
		// Request 292: its return sets resultCode to 295 without closing this screen.
		startActivityForResult(intent, 292);
	}

	private void showAddressPicker() {
		if (addressPicker == null) {
			addressPicker = new ExchangeAddrDialog(this, addressList);
		}
		addressPicker.show();
	}

	private void goToPayment() {
		long payCode = orderDetail.PayCode;
		ArrayList<Long> orderCodes = new ArrayList<Long>();
		orderCodes.add(orderDetail.OrderCode);
		final int whereFrom;
		// The mall type picks the origin code and payment type: exchange mall 8 and 3, miao mall
		// 15 and 4, any other type 8 and 4.
		int paymentType = 4;
		if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
			whereFrom = 8;
			paymentType = 3;
		} else if (MallConfig.mallType == MallType.MIAO_MALL) {
			whereFrom = 15;
			paymentType = 4;
		} else {
			whereFrom = 8;
			paymentType = 4;
		}
		// Stays 0 when the order has no products.
		long productId = 0L;
		if (orderDetail.Products != null && orderDetail.Products.size() > 0) {
			productId = orderDetail.Products.get(0).ProductCode;
		}

		Intent intent = new Intent(this, ActivityPaymentSelectMain.class);
		intent.putExtra("where_from", whereFrom);
		intent.putExtra("pay_code", payCode);
		intent.putExtra("product_exchange_type", 1);
		intent.putExtra("payment_type", paymentType);
		// A one-element list holding this order's code.
		intent.putExtra("order_codes", orderCodes);
		intent.putExtra("payment_silver", orderDetail.SilverAmount);
		intent.putExtra("payment_cash", orderDetail.CashAmount);
		intent.putExtra("product_id_key", productId);
		startActivityForResult(intent, PAY_REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from payment always closes this screen: RESULT_OK becomes 289, RESULT_CANCELED
		// becomes 293, and any other result becomes 0.
		switch (requestCode) {
		case PAY_REQUEST: {
			int result = 0;
			switch (resultCode) {
			case Activity.RESULT_OK:
				result = 289;
				break;
			case Activity.RESULT_CANCELED:
				result = 293;
				break;
			}
			setResult(result);
			finish();
		}
			break;
		case 292:{
			// Returning from product detail only changes the value reported on back; the screen
			// stays open.
			this.resultCode = 295;
			break;
		}
		}
	}

	private void finishWithResult() {
		setResult(resultCode);
		finish();
	}

	/**
	 * Back goes through finishWithResult, so the stored resultCode reaches the caller.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}

}
