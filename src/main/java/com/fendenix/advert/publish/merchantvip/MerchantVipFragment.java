/*
 * Shows one VIP level tab with its price, buy button, level description in a WebView, and the
 * purchase path. The tab fragment passes the shared bean through setVipBean and then calls
 * initData, and the bean's position field (1 or 3) selects the price, content and order type.
 * initData prepares a MerchantVipDurationDialog that starts from the current expiry for existing
 * VIPs, or from server time otherwise. The pay button shows that dialog, and a confirmation
 * creates an order. An OK result from the payment activity makes the host activity reload VIP info
 * and remember the purchase.
 */
package com.fendenix.advert.publish.merchantvip;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.payment.PaymentRequests2;
import com.fendenix.advert.push.PushHandler;
import com.fendenix.advert.push.SystemTimeBean;

import java.text.MessageFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * vip升级级内容
 */
public class MerchantVipFragment extends BaseFragment {

	@ViewInject(R.id.avp)
	private WebView mWebView;
	/** 商户vip数据 */
	private MerchantVipMainBean vipBean;

	@ViewInject(R.id.avr)
	private TextView mPrice;

	@ViewInject(R.id.avt)
	private Button mPayBtn;
	MerchantVipDurationDialog durationDialog;

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.hk, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		// Nothing is drawn until a bean has been set.
		if (vipBean != null) {
			mPrice.setText(MessageFormat.format(
					getString(R.string.a45),
					MoneyUtils.formatAmount((getUnitPrice(vipBean.position)),
							2)));
			// Non-VIPs start counting from the server's current time, while VIPs extend from their
			// existing expiry.
			if (vipBean.OrgVipLevel <= 0) {
				syncServerTime();
			} else {
				showDurationDialog(vipBean.ExpireTime);
			}
			if (vipBean.OrgVipLevel < 1) {
				mPayBtn.setText(R.string.a42);
			} else {
				mPayBtn.setText(R.string.a43);
			}
			// Positions other than 1 and 3 leave the WebView unchanged.
			if (vipBean.position == 1) {
				mWebView.loadDataWithBaseURL(null, vipBean.VipContent,
						"text/html", "UTF-8", null);
			} else if (vipBean.position == 3) {
				mWebView.loadDataWithBaseURL(null, vipBean.Vip3Content,
						"text/html", "UTF-8", null);
			}
		}
	}

	/**
	 * 获取某价格类型的价格
	 * 
	 * @param type
	 *            vip等级类型
	 * @return 单价
	 */
	private double getUnitPrice(int type) {
		// A missing or empty price list gives a price of 0.
		if (vipBean.PriceList == null || vipBean.PriceList.size() <= 0) {
			return 0.00;
		} else {
			// Returns the first entry whose OrgVipLevelType equals type; for example, entries for
			// level 1 at 99 and then level 3 at 199 give 199 for type 3.
			for (int i = 0; i < vipBean.PriceList.size(); i++) {
				if (vipBean.PriceList.get(i).OrgVipLevelType == type) {
					return vipBean.PriceList.get(i).UnitPrice;
				}
			}
			// 如果列表里没有返回的id,默认取列表里第一个元素的价格
			return vipBean.PriceList.get(0).UnitPrice;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the payment screen started in startPaymentActivity triggers this;
		// setBuySucced makes the host return RESULT_OK when it closes.
		if (requestCode == MerchantVipMainActivity.REQUEST_PAY_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				if (activity instanceof MerchantVipMainActivity) {// 购买成功刷新顶部头像公司名字
					((MerchantVipMainActivity) activity).requestVipMainInfo();
					((MerchantVipMainActivity) activity).setBuySucced(true);
				}
			}
		}
	}

	@OnClick({ R.id.avq, R.id.avt })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.avq:// vip规则
			String webType = WebKeys.checksumKey7;// vip规则
			// Position 3 opens the level 3 rules page, and any other position opens the default
			// page.
			if (vipBean.position == 3) {
				webType = WebKeys.checksumKey8;// vip规则
			}
			startActivity(new Intent(getActivity(), WebViewActivity.class)
					.putExtra(WebViewActivity.WEB_TYPE_KEY, webType));
			break;
		case R.id.avt:// 去支付
			// The dialog exists only after showDurationDialog has received a non-empty time, so
			// until then the tap does nothing.
			if (durationDialog != null) {
				durationDialog.show();
			}
			break;
		default:
			break;
		}
	}

	public void setVipBean(MerchantVipMainBean vipBean) {
		this.vipBean = vipBean;
	}

	void onDurationConfirmed(int count, int orderType) {
		// Position 3 orders type 17, and every other position orders type 3.
		int type = 3;
		if (vipBean.position == 3) {
			type = 17;// vip3级
		}
		// 创建订单
		showProgressDialog(PaymentRequests2.createOrder(getActivity(),
				type, count, -1, -1, -1, null, false,
				new ApiCallback<JSONObject>(getActivity()) {

					// A failure closes the progress dialog and shows a toast with the parsed
					// server message.
					@Override
					public void onError(int errorCode, String errorMsg) {
						closeProgressDialog();
						ToastUtil.showIconToast(getActivity(),
								-1,
								BaseApiHelper.parseErrorMessage(errorMsg),
								1);
					}

					@Override
					public void onSuccess(JSONObject result) {
						closeProgressDialog();
						BeanOrder order = PaymentRequests2.parseOrder(result
								.toString());
						// A response that does not parse into an order shows a generic error toast
						// and keeps the duration dialog open.
						if (order != null) {
							onOrderCreated(order);

							if (durationDialog != null) {
								durationDialog.dismiss();
							}
						} else {
							ToastUtil.showIconTextToast(getActivity(),
									-1, R.string.a44,
									1);
						}
					}
				}), false);
	}

	private void onOrderCreated(BeanOrder order) {
		startPaymentActivity(order);
	}

	private void startPaymentActivity(BeanOrder order) {
		Intent intent = new Intent(getActivity(),
				ActivityPaymentSelectMain.class);
		// The order travels under the extra key order_bean_key, and REQUEST_PAY_CODE routes the
		// result back to onActivityResult.
		intent.putExtra("order_bean_key", order);
		startActivityForResult(intent, MerchantVipMainActivity.REQUEST_PAY_CODE);
	}

	private void showDurationDialog(String serverTime) {
		// An empty time leaves durationDialog unset, so the pay button does nothing.
		if (TextUtils.isEmpty(serverTime)) {
			return;
		}

		// Time strings must match yyyy-MM-dd'T'HH:mm:ss, the format used here for both server time
		// and ExpireTime.
		Date date = DateUtil.parseDate(serverTime, "yyyy-MM-dd'T'HH:mm:ss");

		// Each call replaces any earlier dialog, built with the current position's price and
		// level.
		durationDialog = new MerchantVipDurationDialog(getActivity(),
				getUnitPrice(vipBean.position), date, vipBean.position);
		durationDialog.setListener(new MerchantVipDialogListener() {

			@Override
			public void onConfirm(int count, int type) {
				onDurationConfirmed(count, type);
			}
		});
	}

	private void syncServerTime() {
		// 先取缓存，如果缓存有，那么直接创建对话框，避免等待
		String system_datetime = Preferences.getInstance(getContext()).getString(MerchantVipMainActivity.CURRENT_DATE, null);
		if (!TextUtils.isEmpty(system_datetime)) {
			showDurationDialog(system_datetime);
		} else {
			// With no cached time, the server time is fetched; its request key drives the progress
			// indicator, and a dialog is created only if the reply carries a non-empty Time.
			String apihelper = RequestManager.getInstance(getActivity()).getJson(ApiUrls.GET_SYSTEM_TIME,
					new ApiCallback<JSONObject>(this) {

				@Override
				public void onError(int errorCode, String errorMsg) {
					// An error only closes the progress indicator, so no dialog is created.
					closeProgress();
				}

				@Override
				public void onSuccess(JSONObject result) {
					closeProgress();
					SystemTimeBean bean = PushHandler.parseSystemTime(result
							.toString());
					if (bean != null && !TextUtils.isEmpty(bean.Time)) {
						showDurationDialog(bean.Time);
					}
				}
			});
			showProgress(apihelper, false);
		}
	}

}
