/*
 * Detail screen for one exchange order, passed in as a serialized SiteExchangeOrderBean extra.
 * addViewIntoContent first fills what the intent already carries: the title, the order number as
 * the exchange code with a QR image of it, and the bottom view for orders with ExchangeStatus 0.
 * It then fetches the full detail by order number and type. bindDetail maps OrderStatus to a
 * label, an icon and a color, fills in the price, count and time, and rebuilds the list of
 * exchange places. Confirming a rollback posts a rollback request and, on success, fetches the
 * detail again. Leaving by the back button or the back key finishes with RESULT_CANCELED.
 */
package com.fendenix.advert.watch.store.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceBean;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.QrCodeUtil;
import com.mz.platform.util.async.RequestManager;
import com.fendenix.advert.util.RequestManager.RequestListener;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;

public class SiteExchangeDetailActivity extends BaseActivity {

	@ViewInject(R.id.order_num)
	private TextView mOrderNum;

	@ViewInject(R.id.total_silver_des)
	private TextView mTotalSilverDes;

	@ViewInject(R.id.total_silver)
	private TextView mTotalSilver;

	@ViewInject(R.id.product_name)
	private TextView mProductName;

	@ViewInject(R.id.exchange_num)
	private TextView mExchangeNum;

	// 换点时间
	@ViewInject(R.id.order_time)
	private TextView mOrderTime;

	// 这是状态环节
	@ViewInject(R.id.order_status)
	private LinearLayout mStatusArea;
	@ViewInject(R.id.order_status_des)
	private TextView mStatusDes;

	@ViewInject(R.id.close_reason_tip)
	private TextView mCloseReasonTip;
	@ViewInject(R.id.close_reason)
	private TextView mCloseReason;
	@ViewInject(R.id.close_reason_line)
	private LinearLayout mCloseReasonLine;

	@ViewInject(R.id.exchange_code)
	private TextView mExchangeCode;
	@ViewInject(R.id.exchange_zxing)
	private ImageView mExchangeZxing;
	@ViewInject(R.id.layout_bottom)
	private RelativeLayout mBottomView;

	@ViewInject(R.id.exchange_place_container)
	private LinearLayout mPlaceContainer;

	@ViewInject(R.id.exchange_place_container_bottom)
	private View mPlaceContainerBottom;

	@ViewInject(R.id.contact)
	private Button mContactUs;

	/**
	 * Set only by bindDetail, so it is null until the first detail response arrives.
	 */
	private SiteExchangeOrderDetailBean orderDetailBean;
	/**
	 * Read from the launching intent; when it is null, no detail request is sent.
	 */
	private SiteExchangeOrderBean orderBean;

	public static final String SITE_EXCHANGE_ORDER_KEY = "site_exchange_order_key";

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_store_site_exchange_detail);

		Intent intent = getIntent();
		if (intent != null) {
			orderBean = (SiteExchangeOrderBean) intent.getSerializableExtra(SITE_EXCHANGE_ORDER_KEY);
		}
		// 设置兑换明
		if (orderBean != null) {
			setTitle(orderBean.ProductName);
			mExchangeCode.setText(orderBean.OrderNo);
			try {
				// The QR bitmap is square, px200 on each side; an encoding error is printed and
				// leaves the image unset.
				int zxingWidth = ResourceUtil.getDimensionPixelSize(R.dimen.px200);
				mExchangeZxing.setImageBitmap(QrCodeUtil.createQrCode(orderBean.OrderNo, zxingWidth, zxingWidth));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The bottom view is made visible only for ExchangeStatus 0; otherwise it keeps the
			// visibility set in its layout.
			if (orderBean.ExchangeStatus == 0) {
				mBottomView.setVisibility(View.VISIBLE);
			}
		}
		// This runs even when orderBean is null, in which case requestDetail does nothing.
		requestDetail();
	}

	final void requestDetail() {
		if (orderBean != null) {
			RequestParams params = new RequestParams();
			params.put("OrderNo", orderBean.OrderNo);
			params.put("OrderType", orderBean.OrderType);

			String requestKey = RequestManager.getInstance(this).get(ApiUrls.SITE_EXCHANGE_ORDER_DETAIL, params,
					new RequestListener<String>(this) {
						@Override
						protected void onSuccess(String value) {
							SiteExchangeOrderDetailBean detail = parseDetail(value);
							if (detail != null) {
								bindDetail(detail);
							}
						}
					});
			// Shows a progress dialog tied to this request key while the detail loads.
			showProgressDialog(requestKey, true);
		}
	}

	private void bindDetail(SiteExchangeOrderDetailBean orderDetailBean) {
		this.orderDetailBean = orderDetailBean;

		// A value of 0 means no mapping: an unknown status code leaves both values at 0, which
		// hides the status area and skips the icon below.
		int statusDes = 0;
		int statusDrawable = 0;
		// This is the default text color; only status 901 switches it to the red color.
		int totalColor = R.color.common_small_des_text;
		switch (orderDetailBean.OrderStatus) {
		case 101:
			statusDes = R.string.waiting_pay;
			statusDrawable = R.drawable.store_order_waiting_pay;
			break;
		case 102:
			// 业务系统处理中
			statusDes = R.string.business_processing;
			statusDrawable = R.drawable.store_order_processing;
			break;
		case 105:
			statusDes = R.string.business_exception;
			statusDrawable = R.drawable.store_order_abnormal;
			break;
		case 411:
			statusDes = R.string.return_money_processing;
			statusDrawable = R.drawable.pay_result_dealing_icon;
			break;
		case 412:
			// 退款失败
			mContactUs.setVisibility(View.VISIBLE);
			statusDes = R.string.return_money_failed;
			statusDrawable = R.drawable.store_order_return_failed;
			break;
		case 901:
			statusDes = R.string.translation_success;
			statusDrawable = R.drawable.store_order_success;
			totalColor = R.color.common_btn_red_text;
			break;
		case 911:
			statusDes = R.string.status_close;
			statusDrawable = R.drawable.store_order_close;
			// A closed order always shows the reason caption, but it shows the reason line only
			// when CloseReason is non-empty.
			mCloseReasonTip.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(orderDetailBean.CloseReason)) {
				mCloseReason.setText(orderDetailBean.CloseReason);
				mCloseReasonLine.setVisibility(View.VISIBLE);
			} else {
				mCloseReasonLine.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

		if (statusDes != 0) {
			// 设置状态
			mStatusDes.setText(ResourceUtil.getString(statusDes));
			mStatusDes.setTextColor(ResourceUtil.getColor(totalColor));
		} else {
			mStatusArea.setVisibility(View.GONE);
		}
		if (statusDrawable != 0) {
			Drawable drawable = ResourceUtil.getDrawable(statusDrawable);
			// setCompoundDrawables draws nothing without bounds; using the intrinsic size draws
			// the icon at its natural size, to the left of the text.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			mStatusDes.setCompoundDrawables(drawable, null, null, null);
		}

		mProductName.setText(this.orderDetailBean.ProductName);
		// 判断是否是银币
		if (orderBean.OrderType == 0) {
			mTotalSilverDes.setText(R.string.business_detail_dollar_required_silver);
			mTotalSilver.setText(String.valueOf(this.orderDetailBean.TotalPrice));
		} else if (orderBean.OrderType == 3) {
			mTotalSilverDes.setText(R.string.business_detail_dollar_required_value);
			mTotalSilver.setText(NumberUtil.formatPrice(this.orderDetailBean.SecondTotalPrice, this.orderDetailBean.TotalPrice));
		}
		mExchangeNum.setText(String.valueOf(this.orderDetailBean.ItemCount));
		mOrderNum.setText(String.valueOf(this.orderDetailBean.OrderNo));
		// Formats the OrderTime string down to the minute, in the pattern yyyy-MM-dd HH:mm.
		mOrderTime.setText(DateUtil.formatDate(this.orderDetailBean.OrderTime, "yyyy-MM-dd HH:mm"));
		fillExchangePlaces();
	}

	private SiteExchangeOrderDetailBean parseDetail(String result) {
		BaseResponseBean<SiteExchangeOrderDetailBean> baseResponseBean = new BaseResponseBean<SiteExchangeOrderDetailBean>();
		try {
			Gson gson = new Gson();
			baseResponseBean = gson.fromJson(result, new TypeToken<BaseResponseBean<SiteExchangeOrderDetailBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when Gson returns null; after a thrown error the empty wrapper built above
		// is returned through its Data.
		return baseResponseBean == null ? null : baseResponseBean.Data;
	}

	@OnClick({ R.id.left_view, R.id.rollback_exchange, R.id.contact })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			// Returns a cancelled result, so a caller that refreshes only on RESULT_OK will not
			// reload.
			setResult(Activity.RESULT_CANCELED, new Intent());
			finish();
			break;
		// 点击回退换点
		case R.id.rollback_exchange:
			// 可退换弹框提示
			showRollbackDialog();
			break;
		case R.id.contact:
			// No break follows, so control falls through into default, which does nothing.
			PhoneUtil.dial(this, "4001234567");
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status = true;
		// The back key is handled here and reported as consumed; every other key goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//返回结果码是0
			setResult(Activity.RESULT_CANCELED, new Intent());
			finish();
		} else {
			status = super.onKeyDown(keyCode, event);
		}
		return status;
	}

	private void showRollbackDialog() {
		// Cancel only dismisses the dialog; confirm sends the rollback request and then dismisses.
		final OptionDialog dialog = new OptionDialog(this, R.string.product_exchange_rollback_tip, 0);
		dialog.setNegativeButton(R.string.cancel, new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton(R.string.sure, new OnClickListener() {
			@Override
			public void onClick(View view) {
				rollbackExchange();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	final void rollbackExchange() {
		// Proceeds when the intent bean has ExchangeStatus 0 or the loaded detail has
		// ExchangeStatus 1; the second check reads orderDetailBean, so with a non-zero intent
		// status the detail must already have loaded.
		if (orderBean.ExchangeStatus == 0 || orderDetailBean.ExchangeStatus == 1) {
			RequestParams params = new RequestParams();
			params.put("OrderNo", orderBean.OrderNo);
			params.put("OrderType", orderBean.OrderType);

			String requestKey = RequestManager.getInstance(this).post(ApiUrls.SITE_EXCHANGE_ROLLBACK, params,
					new RequestListener<String>(this) {
						@Override
						protected void onSuccess(String value) {
							// After a successful rollback the detail is fetched again, so the
							// status and the place rows reflect the server.
							requestDetail();
						}
					});
			showProgressDialog(requestKey, true);
		}
	}

	/**
	 * 绘制所有交换地点选择的信息
	 */
	private void fillExchangePlaces() {
		// A non-empty list fills the container; a null or empty list hides the container and its
		// bottom view.
		if (orderDetailBean != null && orderDetailBean.ExchangeAddresses != null
				&& orderDetailBean.ExchangeAddresses.size() > 0) {
			int size = orderDetailBean.ExchangeAddresses.size();
			if (size == 0) {
				mPlaceContainer.setVisibility(View.GONE);
				mPlaceContainerBottom.setVisibility(View.GONE);
			} else {
				// Clears the earlier rows so that a refetch after a rollback does not duplicate
				// places.
				mPlaceContainer.removeAllViews();
				for (int i = 0; i < size; i++) {
					final ExchangePlaceBean exchangePlaceBean = orderDetailBean.ExchangeAddresses.get(i);
					if (exchangePlaceBean != null) {
						// A divider comes before every row except index 0. Three places give row,
						// divider, row, divider, row. A null entry adds nothing, so if the first
						// entry is null, the next row still gets a divider because its index is
						// not 0.
						if (i != 0) {
							View dividerView = View.inflate(this, R.layout.layout_exchange_place_divider, null);
							mPlaceContainer.addView(dividerView);
						}
						View contentView = View.inflate(this, R.layout.layout_exchange_place_info, null);
						TextView telNumberDes = (TextView) contentView.findViewById(R.id.tel_number);
						telNumberDes.setText(exchangePlaceBean.Tel);
						ImageView locationView = (ImageView) contentView.findViewById(R.id.location);
						// Each row's listeners capture that row's own bean, so a tap opens the map
						// for, or dials, that place.
						locationView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								openMap(exchangePlaceBean);
							}
						});
						ImageView telView = (ImageView) contentView.findViewById(R.id.tel);
						telView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								callContact(exchangePlaceBean);
							}
						});
						TextView addressDes = (TextView) contentView.findViewById(R.id.address);
						addressDes.setText(exchangePlaceBean.LocationName);
						TextView timeDes = (TextView) contentView.findViewById(R.id.exchange_time);
						String exchangeTime = exchangePlaceBean.ExchangeTime;
						if (!TextUtils.isEmpty(exchangeTime)) {
							// Removes every "#" from the time text, so "a#b" becomes "ab"; null or
							// empty text is set unchanged.
							exchangeTime = exchangeTime.replaceAll("#", "");
						}
						timeDes.setText(exchangeTime);
						mPlaceContainer.addView(contentView);
					}
				}
			}

		} else {
			mPlaceContainer.setVisibility(View.GONE);
			mPlaceContainerBottom.setVisibility(View.GONE);
		}
	}

	private void openMap(ExchangePlaceBean exchangePlaceBean) {
		// Builds a location from the place's coordinates and name, then opens MapSelectActivity
		// with it and with the fixed map type and position flags below.
		AreaBean areaBean = new AreaBean();
		areaBean.LocationType = 2;
		areaBean.Lat = exchangePlaceBean.Lat;
		areaBean.Lng = exchangePlaceBean.Lng;
		areaBean.DetailAddress = exchangePlaceBean.LocationName;
		Intent intent = new Intent(SiteExchangeDetailActivity.this, MapSelectActivity.class);
		if (areaBean != null) {
			intent.putExtra("mapDataKey", areaBean);
		}
		intent.putExtra("mapTypeKey", 301);
		intent.putExtra("mapViewPosition", true);
		startActivity(intent);
	}

	private void callContact(ExchangePlaceBean exchangePlaceBean) {
		// Calls the place's own phone number, unlike the contact button, which dials the fixed
		// service number.
		PhoneUtil.call(this, exchangePlaceBean.Tel);
	}
}
