/*
 * Shows one same-city exchange order and lets the user act on it according to its status. The
 * layout is added first; the order code is then read from the launching Intent and the detail is
 * fetched from the server. The response is parsed into the shared detail field, and bindDetail
 * fills the views and picks the status text and button labels from detail.Status. Button clicks go
 * through onClick to handlers that switch on the same Status values, so the labels set in
 * bindDetail and the branches in those handlers must be kept in step. Cancelling fetches reasons,
 * shows a picker, then posts to one of two cancel endpoints; deleting asks for confirmation first.
 * A successful cancel or delete sets RESULT_OK and closes the screen.
 */
package com.fendenix.advert.watch.order.city;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.Code2DView;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.watch.city.EvaluateListActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;
import com.fendenix.advert.watch.order.OrderApi;
import com.fendenix.advert.mine.order.postorder.MyMailOrderReturnReasonBean;
import com.fendenix.advert.watch.order.OrderCommentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 同城兑换订单详情
 *
 */
public class CityExchangeDetailActivity extends BaseActivity {

	/** 订单编号 **/
	private long orderCode;

	/** 底部按钮布局 **/
	@ViewInject(R.id.order_detail_bottom_layout)
	private LinearLayout mBottomLayout;
	/** 订单状态 **/
	@ViewInject(R.id.order_detail_status)
	private TextView mStatus;
	/** 剩余时间内容 **/
	@ViewInject(R.id.order_left_time_content)
	private TextView mLeftTimeContent;
	/** 剩余时间布局 **/
	@ViewInject(R.id.order_left_time_layout)
	private LinearLayout mLeftTimeLayout;

	/** 兑换凭证布局 **/
	@ViewInject(R.id.order_detail_cash_voucher)
	private LinearLayout mCashVoucherLayout;
	/** 兑换凭证 **/
	@ViewInject(R.id.order_detail_cash_voucher_number)
	private TextView mCashVoucherNumber;
	/** 兑换凭证二维码 **/
	@ViewInject(R.id.order_exchange_qr_code)
	private Code2DView mQrCode;

	/** 订单编号 **/
	@ViewInject(R.id.order_detail_code)
	private TextView mOrderCodeView;
	/** 公司名称 **/
	@ViewInject(R.id.order_detail_company_name)
	private TextView mCompanyName;
	/** 商家优惠 **/
	@ViewInject(R.id.order_detail_product_discount)
	private TextView mProductDiscount;
	/** 商品图片 **/
	@ViewInject(R.id.order_detail_img)
	private ImageView mProductImg;
	/** 商品名称 **/
	@ViewInject(R.id.order_detail_product_name)
	private TextView mProductName;
	/** 商品规格 **/
	@ViewInject(R.id.order_detail_product_spec)
	private TextView mProductSpec;
	/** 商品数量 **/
	@ViewInject(R.id.order_detail_product_num)
	private TextView mProductNum;
	/** 商品价格 **/
	@ViewInject(R.id.order_detail_product_price)
	private TextView mProductPrice;
	/** 商品总价 **/
	@ViewInject(R.id.order_detail_total_cash)
	private TextView mTotalCash;
	/** 商家地址 **/
	@ViewInject(R.id.order_detail_shop_address)
	private TextView mShopAddress;
	/** 电话内容 **/
	@ViewInject(R.id.order_detail_phone_content)
	private TextView mPhoneContent;
	/** 营业时间 **/
	@ViewInject(R.id.order_detail_business_time_content)
	private TextView mBusinessTime;

	/** 第一个按钮 **/
	@ViewInject(R.id.order_detail_first_btn)
	private Button mBtn1;
	/** 第二个按钮 **/
	@ViewInject(R.id.order_detail_second_btn)
	private Button mBtn2;
	/** 第三个按钮 **/
	@ViewInject(R.id.order_detail_third_btn)
	private Button mBtn3;

	/** 商品编码 **/
	private long productCode = -1;

	/** 订单详情 **/
	private CityExchangeDetailBean detail;

	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeThree = 3;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_city_exchange_detail);
		setTitle(R.string.order_detail);
		loadDetail();
	}

	/**
	 * 加载订单详情
	 */
	private void loadDetail() {
		// When the extra is absent or there is no Intent, orderCode keeps its default of 0 and
		// that value is still sent as OrderCode.
		if (getIntent() != null) {
			orderCode = IntentUtils.getLong(getIntent(), "orderCode", 0L);
		}

		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);

		// The GET response is handled on the callback below. The progress indicator shown here is
		// closed in both onError and onSuccess.
		showProgress(RequestManager.getInstance(this).get(ApiUrls.CITY_EXCHANGE_DETAIL, params, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String msg) {
				closeProgress();
				ToastUtil.show(CityExchangeDetailActivity.this, com.mz.platform.base.BaseApiHelper.parseErrorMessage(msg));
				// A failed load closes the screen, because every action on it needs the loaded
				// detail.
				finish();
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				// detail is assigned only here. If parsing yields null, bindDetail does nothing
				// and the views keep their layout defaults.
				detail = OrderApi.parseCityExchangeDetail(response.toString());
				bindDetail();
			}

		}), false);

	}

	private void bindDetail() {

		// Every view written below depends on the parsed detail, so a null detail skips all
		// binding.
		if (detail != null) {
			// The QR view gets an outer size from the px170 dimension and a code size from px150.
			// The code size is cast to int because setCodeSize takes integers.
			mQrCode.setOuterSize(ResourceUtil.getDimension(R.dimen.px170), ResourceUtil.getDimension(R.dimen.px170));
			mQrCode.setCodeSize((int) ResourceUtil.getDimension(R.dimen.px150), (int) ResourceUtil.getDimension(R.dimen.px150));
			// Resets visibility to a base state before the status switch: voucher and
			// remaining-time rows hidden, buttons one and two visible, button three hidden. Each
			// status case then changes only what differs from this base.
			mCashVoucherLayout.setVisibility(View.GONE);
			mLeftTimeLayout.setVisibility(View.GONE);
			mBtn1.setVisibility(View.VISIBLE);
			mBtn2.setVisibility(View.VISIBLE);
			mBtn3.setVisibility(View.GONE);
			mProductSpec.setVisibility(View.GONE);

			// The order code is formatted into the order_code_content string resource, and that
			// string is parsed as HTML.
			mOrderCodeView.setText(Html.fromHtml(String.format(getString(R.string.order_code_content), detail.OrderCode
					+ "")));

			if (TextUtils.isEmpty(detail.ShopName)) {
				mCompanyName.setText("");
			} else {
				mCompanyName.setText(detail.ShopName);
			}
			
			// Only the first discount entry is used. A null list, an empty list or empty Content
			// all hide the discount line.
			if (detail.DiscountList != null && detail.DiscountList.size() > 0) {
				if (TextUtils.isEmpty(detail.DiscountList.get(0).Content)) {
					mProductDiscount.setVisibility(View.GONE);
				} else {
					mProductDiscount.setVisibility(View.VISIBLE);
					String discount = detail.DiscountList.get(0).Content;
					// The text is the discount Content followed by the formatted price. The range
					// passed to highlight runs from the end of the Content to the end of the
					// string. For example, a 4-character Content and a 5-character price give the
					// range 4 to 9.
					String str = discount
							+ NumberUtil
									.formatPrice(detail.DiscountList.get(0).Amount, (long) detail.DiscountList.get(0).Silver);
					mProductDiscount.setText(NumberUtil.highlight(str, discount.length(), str.length(), 12, "#dc1243"));
				}
			} else {
				mProductDiscount.setVisibility(View.GONE);
			}
		
			// Only the first product is bound. productCode is kept for goToPayment and stays -1
			// when there are no products.
			if (detail.Products != null && detail.Products.size() > 0) {
				productCode = detail.Products.get(0).ProductCode;
				ImageLoader.getInstance(this).displayImage(detail.Products.get(0).PictureUrl, mProductImg,
						BitmapUtils.createOptionsForType(3005));
				// Produces text such as "X 2" for a TransQty of 2.
				mProductNum.setText("X " + detail.Products.get(0).TransQty);
				if (TextUtils.isEmpty(detail.Products.get(0).ProductName)) {
					mProductName.setText("");
				} else {
					mProductName.setText(detail.Products.get(0).ProductName);
				}
				if (TextUtils.isEmpty(detail.Products.get(0).ProductSpec)) {
					mProductSpec.setText(Html.fromHtml(String.format(
							ResourceUtil.getString(R.string.product_spec), "")));
				} else {
					mProductSpec.setText(Html.fromHtml(String.format(
							ResourceUtil.getString(R.string.product_spec), detail.Products.get(0).ProductSpec)));
				}
				mProductPrice.setText(NumberUtil.formatPrice(detail.Products.get(0).CashPrice,
						(long) detail.Products.get(0).SilverPrice));
			} else {
				// With no products, the image is requested with an empty URL and the row shows
				// zero quantity, empty texts and a price formatted from 0 cash and 0 silver.
				ImageLoader.getInstance(this).displayImage("", mProductImg, BitmapUtils.createOptionsForType(3005));
				mProductNum.setText("X 0");
				mProductName.setText("");
				mProductSpec.setText(Html.fromHtml(String.format(
						ResourceUtil.getString(R.string.product_spec), "")));
				mProductPrice.setText(NumberUtil.formatPrice(0,0));
			}

			// Same highlight scheme as the discount line. The range starts after the total label,
			// so only the formatted amount is passed for highlighting, here with 16 instead of 12.
			String str = getString(R.string.total) + NumberUtil.formatPrice(detail.CashAmount, (long) detail.SilverAmount);
			mTotalCash.setText(NumberUtil.highlight(str, getString(R.string.total).length(), str.length(), 16, "#dc1243"));
			if (TextUtils.isEmpty(detail.ShopAddress)) {
				mShopAddress.setText("");
			} else {
				mShopAddress.setText(detail.ShopAddress);
			}

			if (TextUtils.isEmpty(detail.ShopTel)) {
				mPhoneContent.setText("");
			} else {
				mPhoneContent.setText(detail.ShopTel);
			}

			// Joins the open date and open time with a newline only when both are present. For
			// example, a date and a time give "date\ntime", while a time alone gives just the
			// time.
			StringBuffer sb = new StringBuffer();
			if (!TextUtils.isEmpty(detail.ShopOpenDate)) {
				sb.append(detail.ShopOpenDate);
			}

			if (!TextUtils.isEmpty(detail.ShopOpenTime)) {
				if (!TextUtils.isEmpty(detail.ShopOpenDate)) {
					sb.append("\n");
				}
				sb.append(detail.ShopOpenTime);
			}
			if (TextUtils.isEmpty(sb.toString())) {
				mBusinessTime.setText("");
			} else {
				mBusinessTime.setText(sb.toString());
			}

			// Set only by statuses 201 and 501. Those are the cases that reveal the exchange
			// voucher and its QR code after the switch.
			boolean showCash = false;
			// A status not listed below keeps the layout's default status text and button labels,
			// with buttons one and two left visible from the reset above.
			switch (detail.Status) {
			case 101:
			case 102:
			case 103:
				mStatus.setTextColor(ResourceUtil.getColor(R.color.order_orange));
				mStatus.setText(R.string.no_payment);
				mLeftTimeLayout.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(detail.RemainingTime)) {
					mLeftTimeContent.setText("");
				} else {
					mLeftTimeContent.setText(detail.RemainingTime);
				}
				// The pay button gets the enabled style (red text, the btn1 selector background),
				// and the cancel button gets the plain style.
				setFirstButtonStyle(true);
				setSecondButtonStyle(false);
				mBtn1.setText(R.string.order_pay);
				mBtn2.setText(R.string.order_cancel);
				break;
			case 201:
				// Only one button remains, labelled as cancel. onFirstButtonClick maps 201 to the
				// cancel-reasons flow.
				mBtn2.setVisibility(View.GONE);
				mStatus.setTextColor(ResourceUtil.getColor(R.color.order_orange));
				mStatus.setText(R.string.order_waiting_exchange);
				setFirstButtonStyle(false);
				mBtn1.setText(R.string.order_cancel);
				showCash = true;
				break;
			case 204:
				mStatus.setTextColor(ResourceUtil.getColor(R.color.order_blue));
				mStatus.setText(R.string.order_in_refund);
				// The whole bottom bar is hidden, so no button actions are reachable for this
				// status.
				mBottomLayout.setVisibility(View.GONE);
				break;
			case 205:
				mStatus.setTextColor(ResourceUtil.getColor(R.color.red_font));
				mStatus.setText(R.string.order_refund_failure);
				mBottomLayout.setVisibility(View.GONE);
				break;
			// The only status that shows all three buttons. onFirstButtonClick,
			// onSecondButtonClick and onThirdButtonClick give them the comment, exchange-again and
			// delete actions.
			case 501:
				mStatus.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				mStatus.setText(R.string.order_has_exchanged);
				setFirstButtonStyle(false);
				setSecondButtonStyle(false);
				mBtn1.setText(R.string.comment);
				mBtn2.setText(R.string.exchange_again);
				mBtn3.setText(R.string.order_del);
				mBtn3.setVisibility(View.VISIBLE);
				showCash = true;
				break;
			case 504:
			case 505:
			case 506:
				mStatus.setTextColor(ResourceUtil.getColor(R.color.guid_agree_des_text));
				// Statuses 504, 505 and 506 share the colour and the delete button and differ only
				// in the status text chosen here.
				if (detail.Status == 504) {
					mStatus.setText(R.string.exchange_cancel);
				} else if (detail.Status == 505){
					mStatus.setText(R.string.system_cancel_deal);
				} else {
					mStatus.setText(R.string.order_refund_succeed);
				}
				setFirstButtonStyle(false);
				mBtn1.setText(R.string.order_del);
				mBtn2.setVisibility(View.GONE);
				// The later call takes effect, so the delete button ends up with the enabled
				// style.
				setFirstButtonStyle(true);
				break;
			}

			// The exchange code is shown both as text and as a QR code, each built from the same
			// long converted to a string.
			if (showCash) {
				mCashVoucherLayout.setVisibility(View.VISIBLE);
				mCashVoucherNumber.setText(detail.ExchangeCode + "");
				mQrCode.showCode(detail.ExchangeCode + "");
			}

		}
	}

	/**
	 * 第一个按钮样式
	 * 
	 * @param enable
	 */
	private void setFirstButtonStyle(boolean enable) {
		// true gives red text on the btn1 selector background; false gives black text on the
		// white-grey corner background.
		if (enable) {
			mBtn1.setTextColor(ResourceUtil.getColor(R.color.red_font));
			mBtn1.setBackgroundResource(R.drawable.my_exchange_order_item_btn1_selector);
		} else {
			mBtn1.setTextColor(ResourceUtil.getColor(R.color.common_black));
			mBtn1.setBackgroundResource(R.drawable.white_grey_cc_corner_selector);
		}
	}

	/**
	 * 第二个按钮样式
	 * 
	 * @param enable
	 */
	private void setSecondButtonStyle(boolean enable) {
		if (enable) {
			mBtn2.setTextColor(ResourceUtil.getColor(R.color.red_font));
			mBtn2.setBackgroundResource(R.drawable.my_exchange_order_item_btn1_selector);
		} else {
			mBtn2.setTextColor(ResourceUtil.getColor(R.color.common_black));
			mBtn2.setBackgroundResource(R.drawable.white_grey_cc_corner_selector);
		}
	}

	@OnClick({ R.id.order_detail_first_btn, R.id.order_detail_second_btn, R.id.order_detail_third_btn,
			R.id.order_detail_shop_address_img, R.id.order_detail_call, R.id.left_view })
	private void onClick(View v) {
		// One handler serves all the ids listed in the annotation. The three order buttons
		// delegate to methods that switch on detail.Status.
		switch (v.getId()) {
		case R.id.order_detail_first_btn:

			// 第一个按钮
			onFirstButtonClick();
			break;
		case R.id.order_detail_second_btn:

			// 第二个按钮
			onSecondButtonClick();
			break;
		case R.id.order_detail_third_btn:

			// 第三个按钮
			onThirdButtonClick();
			break;
		case R.id.order_detail_shop_address_img:
			openMap();
			break;
		case R.id.order_detail_call:
			// Dials the shop number from the loaded detail, passing -1 as the last argument.
			PhoneUtil.call(CityExchangeDetailActivity.this, detail.ShopTel, -1);
			break;
		case R.id.left_view:
			finish();
			break;
		}
	}

    /**
     * Posts OrderCode with OrderType 2. The same OrderType value is sent to payment and comment
     * screens for this kind of order.
     */
    private void deleteOrder(){
        RequestParams params = new RequestParams();
        params.put("OrderCode", orderCode);
        params.put("OrderType", 2);

        showProgress(RequestManager.getInstance(this).post(ApiUrls.DELETE_ORDER, params,
                new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int errorCode, String msg) {
                        closeProgress();
                        // On failure the screen stays open, so the user can retry from the same
                        // button.
                        ToastUtil
                                .show(CityExchangeDetailActivity.this, com.mz.platform.base.BaseApiHelper.parseErrorMessage(msg));
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        closeProgress();
                        ToastUtil.show(CityExchangeDetailActivity.this,
                                ResourceUtil.getString(R.string.delete_succeed)
                        );
                        // RESULT_OK lets the caller that started this screen for a result see that
                        // the order changed.
                        setResult(RESULT_OK);
                        finish();
                    }
                }), false
        );
    }



	/**
	 * 第一个按钮点击
	 */
	private void onFirstButtonClick() {

		// Branches must match the labels bindDetail gives button one for each status. For example,
		// 501 labels it as comment and is handled here by the comment branch.
		switch (detail.Status) {
		case 101: // 未付款
		case 102:
		case 103:
			goToPayment();
			break;
		// 201 shows a cancel button and reaches the reason picker from here. 204 and 205 hide the
		// bottom bar in bindDetail.
		case 204:
		case 205:
		case 201:
			requestCancelReasons();
			break;
		case 501: // 已兑换
			// CommentStatus 3 shows a dialog instead of navigating, 2 opens the product's
			// evaluation list, and any other value opens the comment screen.
			if (detail.CommentStatus == 3) {
				showCannotCommentDialog();
			} else if (detail.CommentStatus == 2) {
				goToEvaluate();
			} else {
				goToComment();
			}
			break;
        case 505:
            case 506:
            case 504:
                confirmDelete();
                break;
			default:
				break;
		}

	}

	/**
	 * 第二个按钮点击
	 */
	private void onSecondButtonClick() {

		// Only 101–103 (cancel) and 501 (exchange again) have actions; other statuses do nothing
		// on this button.
		switch (detail.Status) {
		case 101: // 未付款
		case 102:
		case 103:
			requestCancelReasons();
			break;
		case 501: // 已兑换
			Intent intent = new Intent(this, SilverProductDetailActivity.class);
			if (detail != null && detail.Products != null && detail.Products.size() > 0) {
				// Without products the product screen is started with no product id extra.
				intent.putExtra(SilverProductDetailActivity.PRODUCT_ID_KEY, detail.Products.get(0).ProductCode);
			}
			// Started for a result with request code 115; comments and evaluations use 113 and
			// payment uses 114.
			startActivityForResult(intent, 115);
			break;
		}
	}

	/**
	 * 第三个按钮点击
	 */
	private void onThirdButtonClick() {
		// Button three is made visible only for status 501, where it is labelled delete, so it
		// always leads to the delete confirmation.
		confirmDelete();
	}

	/**
	 * 跳转支付
	 */
	private void goToPayment() {
		Intent intent = new Intent(this, ActivityPaymentSelectMain.class);

		// The payment screen takes a list of order codes; this screen always supplies a
		// one-element list.
		ArrayList<Long> OrderCodeList = new ArrayList<Long>();
		OrderCodeList.add(detail.OrderCode);
		intent.putExtra("where_from", 19);
		intent.putExtra("orderType", 2);
		intent.putExtra("pay_code", detail.PayCode);
		// The payment type is derived by OrderApi from the cash and silver totals, and the same
		// totals are passed separately.
		intent.putExtra("payment_type", OrderApi.getPaymentType(detail.CashAmount, detail.SilverAmount));
		intent.putExtra("order_codes", OrderCodeList);
		intent.putExtra("payment_silver", detail.SilverAmount);
		intent.putExtra("payment_cash", detail.CashAmount);
		// productCode is -1 if the detail had no products.
		intent.putExtra("product_id_key", productCode);
		startActivityForResult(intent, 114);
	}

	/**
	 * 跳转评价
	 */
	private void goToComment() {
		Intent intent = new Intent(this, OrderCommentActivity.class);
		// The picture and product code are added only when a product exists; the order code and
		// type are always sent.
		if (detail != null && detail.Products != null && detail.Products.size() > 0) {
			intent.putExtra("orderProductPicUrl", detail.Products.get(0).PictureUrl);
			intent.putExtra("productCode", detail.Products.get(0).ProductCode);
		}
		intent.putExtra("orderCode", detail.OrderCode);
		intent.putExtra("orderType", 2);
		startActivityForResult(intent, 113);
	}

	/**
	 * 跳转评价列表
	 */
	private void goToEvaluate() {
		Intent intent = new Intent(this, EvaluateListActivity.class);
		if (detail != null && detail.Products != null && detail.Products.size() > 0) {
			intent.putExtra("product_id", detail.Products.get(0).ProductCode);
		} else {
			// -1 is sent as the product id when there is no product, and shop_id is always -1.
			intent.putExtra("product_id", -1);
		}

		intent.putExtra("shop_id", -1);

		startActivityForResult(intent, 113);
	}

	/**
	 * 显示无法评价提示对话框
	 */
	private void showCannotCommentDialog() {
		// The reason layout is inflated with no parent; the dialog's single button only dismisses
		// it.
		final View view = LayoutInflater.from(this).inflate(R.layout.cannot_comment_reason_view, null);

		final OptionDialog dialog = new OptionDialog(this, view);
		dialog.setPositiveButton(R.string.sure, new ButtonListener() {

			@Override
			public void onAction() {
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * 打开地图
	 */
	private void openMap() {
		AreaBean area = new AreaBean();

		// LocationType 2 and the shop's coordinates and address are what the map screen receives
		// under mapDataKey.
		area.LocationType = 2;
		area.Lat = detail.Lat;
		area.Lng = detail.Lng;
		area.DetailAddress = detail.ShopAddress;

		Intent intent = new Intent(this, MapSelectActivity.class);

		if (null != area) {
			intent.putExtra("mapDataKey", area);
		}

		// mapTypeKey is 301 and mapViewPosition is true for this view-only use of the map screen.
		intent.putExtra("mapTypeKey", 301);
		intent.putExtra("mapViewPosition", true);

		startActivity(intent);
	}

	/**
	 * 请求各种取消订单原因
	 */
	private void requestCancelReasons() {
		// Requests the cancel reasons with category 4. The response is parsed into reason beans
		// and passed to showCancelReasons.
		showProgress(OrderApi.requestCancelReasons(this, 4, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String msg) {
				closeProgress();
				ToastUtil.show(CityExchangeDetailActivity.this, com.mz.platform.base.BaseApiHelper.parseErrorMessage(msg));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				List<MyMailOrderReturnReasonBean> list = OrderApi.parseCancelReasons(response.toString());

				// An empty or unparsable reason list shows nothing and gives no message.
				if (list != null && list.size() > 0) {
					showCancelReasons(list);
				}
			}

		}), false);
	}

	/**
	 * 显示取消原因
	 * 
	 * @param list
	 */
	private void showCancelReasons(List<MyMailOrderReturnReasonBean> list) {
		if (list != null && list.size() > 0) {
			// Builds two parallel arrays so the index returned by the picker selects both the text
			// shown and the code sent. For example, picking index 1 sends codes[1] together with
			// cons[1].
			String[] cons = new String[list.size()];
			final int[] codes = new int[list.size()];
			for (int i = 0; i < list.size(); i++) {
				cons[i] = list.get(i).Content;
				codes[i] = list.get(i).Code;
			}

			DataPickerDialog.showCustomPicker(this, cons, 0, null, 0, ResourceUtil.getString(R.string.my_exchange_order_item_cancel_reason),
					"", new OnSingleDataPickedListener() {

				@Override
				public void onSinglePicked(int firstId, String firstName, int secondId, String secondName) {
					// Only status 101 uses the unpaid-order endpoint. Statuses 102, 103 and 201
					// all post through cancelExchange.
					if (detail.Status == 101) {
						cancelExchangeOrder(codes[firstId], firstName);
					} else {
						cancelExchange(codes[firstId], firstName);
					}
				}
			});
		}
	}

	/**
	 * 取消兑换
	 */
	private void cancelExchange(int code, String reason) {
		// Posts OrderCode, CancelCode and the reason text to the cancel-exchange endpoint. On
		// success it sets RESULT_OK and closes; on error it only shows a toast.
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		params.put("CancelCode", code);
		params.put("CancelReason", reason);

		showProgress(RequestManager.getInstance(this).post(ApiUrls.CANCEL_EXCHANGE, params, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String msg) {
				closeProgress();
				ToastUtil.show(CityExchangeDetailActivity.this, com.mz.platform.base.BaseApiHelper.parseErrorMessage(msg));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				ToastUtil.show(CityExchangeDetailActivity.this, ResourceUtil.getString(R.string.cancel_succeed));
				setResult(RESULT_OK);
				finish();
			}

		}), false);

	}

	private void confirmDelete() {
		// Shared by button one for 504–506 and by button three. Nothing is deleted until the
		// positive button is pressed.
		final OptionDialog dialog = new OptionDialog(this, R.string.enterprise_exchange_order_delete_tip, 0);
		dialog.setNegativeButton(R.string.cancel, new ButtonListener() {

			@Override
			public void onAction() {
				dialog.cancel();
			}
		});
		dialog.setPositiveButton(R.string.sure, new ButtonListener() {

			@Override
			public void onAction() {
				// The dialog is cancelled right after the request starts; the result is reported
				// by deleteOrder's callback.
				deleteOrder();
				dialog.cancel();

			}
		});
		dialog.show();
	}

	/**
	 * 取消未付款的兑换订单
	 *
	 * @param code
	 * @param reason
	 */
	private void cancelExchangeOrder(int code, String reason) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		params.put("CancelCode", code);
		params.put("CancelReason", reason);
		// Unlike cancelExchange, this request also sends ExchangeType 2 and goes to the
		// cancel-exchange-order endpoint.
		params.put("ExchangeType", 2);

		showProgress(RequestManager.getInstance(this).post(ApiUrls.CANCEL_EXCHANGE_ORDER, params, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String msg) {
				closeProgress();
				ToastUtil.show(CityExchangeDetailActivity.this, com.mz.platform.base.BaseApiHelper.parseErrorMessage(msg));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				ToastUtil.show(CityExchangeDetailActivity.this, ResourceUtil.getString(R.string.cancel_succeed));
				setResult(RESULT_OK);
				finish();
			}

		}), false);

	}

}
