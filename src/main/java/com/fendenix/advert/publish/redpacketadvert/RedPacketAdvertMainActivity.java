/*
 * Drives the red-packet advert home screen: on creation it fetches the throw configuration
 * dictionary, and on each resume it shows the cached remaining count, then requests fresh
 * remaining and frozen counts. Clicks route to info, purchase, add and list screens, passing the
 * last known remaining count. Direct adding is gated by handleOpenType on the static mThrowStatus,
 * which loadThrowConfig sets from the dictionary and onActivityResult raises to 1 after the VIP
 * screen returns OK.
 */
package com.fendenix.advert.publish.redpacketadvert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.advertmgr.AdvertBuyActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.fendenix.advert.publish.redpacketadvert.mine.RedPacketAdvertMyAdvertActivity;

import org.json.JSONObject;

import java.util.List;

public class RedPacketAdvertMainActivity extends BaseActivity {

	@ViewInject(R.id.advert_number)
	private TextView mRemainingNumber;
	@ViewInject(R.id.freezed_number)
	private TextView mFrozenNumber;
	@ViewInject(R.id.buy_advert_number)
	private RelativeLayout mBuyAdvertNumber;

	/**
	 * Last remaining count from the snapshot; 0 until the first successful request, and passed to
	 * the purchase and add screens.
	 */
	private int remainCount;

	/**
	 * True only once the throw config has loaded; cleared when a load starts and in onDestroy, and
	 * shared by every instance because it is static.
	 */
	public static boolean mIsGetThrowStatus;

	/**
	 * 0 blocks direct adding with a notice, 1 allows it for VIP organisations, and any other value
	 * makes the direct-add click do nothing.
	 */
	public static int mThrowStatus;

	private void setCountText(TextView view, int count, String unitSuffix) {
		// For example, a count of 5 shows "5" followed by the unit string resource.
		view.setText(String.valueOf(count) + unitSuffix);
	}

	private void showSnapInfo(SnapBean bean) {
		// A null parse result leaves both labels and remainCount unchanged.
		if (bean != null) {
			remainCount = bean.Remain;

			String unitSuffix = ResourceUtil.getString(R.string.direct_advert_number);
			setCountText(mRemainingNumber, bean.Remain, unitSuffix);
			setCountText(mFrozenNumber, bean.Frozen, unitSuffix);
		}
	}

	private void loadThrowConfig() {
		// Reset first so that, if the fetch fails, direct adding stays blocked at status 0.
		mThrowStatus = 0;
		mIsGetThrowStatus = false;
		showProgress(DictApi.fetchDictionary(this,
				"AdvertThrowConfig", new ApiCallback<JSONObject>(
						this) {
					@Override
					public void onSuccess(JSONObject data) {
						closeProgress();
						List<DictionaryBean> beans = DictApi.parseDictionaryItems(data.toString());
						mThrowStatus = handleConfig(beans);
						mIsGetThrowStatus = true;
					}

					@Override
					public void onError(int errorCode, String msg) {
						closeProgress();
						ToastUtil.showToast(RedPacketAdvertMainActivity.this, BaseApiHelper.parseErrorMessage(msg));
					}
				}), false);
	}

	private void requestSnapInfo() {
		addRequestKey(RedPacketAdvertRequest.requestSnapInfo(this,
				new ApiCallback<JSONObject>(this) {
					@Override
					public void onSuccess(JSONObject data) {
						SnapBean bean = RedPacketAdvertRequest.parseSnapBean(data.toString());
						showSnapInfo(bean);
					};

					@Override
					public void onError(int errorCode, String msg) {
					};
				}));
	}

	/** Whether the current organisation has VIP level 1 or 3. */
	private static boolean isOrgVip() {
		return AppConfig.currentLogin != null
				&& (AppConfig.currentLogin.OrgVipLevel == 1 || AppConfig.currentLogin.OrgVipLevel == 3);
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_red_packet_advert_main);
		setTitle(R.string.direct_advert_main_title);

		loadThrowConfig();
	}

	@OnClick({ R.id.about_direct_advert, R.id.buy_advert_number, R.id.red_packet_advert_main_normal_add_rl,
		R.id.red_packet_advert_main_direct_add_rl, R.id.red_packet_advert_main_fast_add_rl,
		R.id.direct_advert_mine, R.id.left_view })
	private void onClick(View view) {
		Intent intent = null;

		switch (view.getId()) {
			case R.id.about_direct_advert:
				intent = new Intent(RedPacketAdvertMainActivity.this, WebViewActivity.class);
				intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.DIRECT_ADVERT_ABOUT);
				break;
			case R.id.buy_advert_number:
				intent = new Intent(RedPacketAdvertMainActivity.this, AdvertBuyActivity.class);
				intent.putExtra("BuyAdvertNumberActivity", remainCount);
				break;
			case R.id.red_packet_advert_main_normal_add_rl:
				intent = new Intent(this, RedPacketAdvertAddActivity.class);
				intent.putExtra("REMAIN_COUNT", remainCount);
				intent.putExtra("PUT_IN_WAY_TYPE", 1);
				break;
			case R.id.red_packet_advert_main_direct_add_rl:
				// The add screen opens only when handleOpenType returns true; otherwise intent
				// stays null and a dialog may have been shown instead.
				if(handleOpenType(this, mThrowStatus)){
					intent = new Intent(this, RedPacketAdvertAddActivity.class);
					intent.putExtra("REMAIN_COUNT", remainCount);
					intent.putExtra("PUT_IN_WAY_TYPE", 2);
				}
				break;
			case R.id.red_packet_advert_main_fast_add_rl:
				intent = new Intent(this, RedPacketAdvertFastAddActivity.class);
				intent.putExtra("REMAIN_COUNT", remainCount);
				break;
			case R.id.direct_advert_mine:
				intent = new Intent(this, RedPacketAdvertMyAdvertActivity.class);
				break;
			case R.id.left_view:
				finish();
				break;
			default:
				break;
		}

		if (intent != null)
			startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();

		String unitSuffix = ResourceUtil.getString(R.string.direct_advert_number);
		// Shows the cached count at once; requestSnapInfo replaces it and the frozen count when
		// the server answers.
		setCountText(mRemainingNumber, remainCount, unitSuffix);
		requestSnapInfo();
	}

	@Override
	protected void onDestroy() {
		mIsGetThrowStatus = false;
		super.onDestroy();
	}

	public static int handleConfig(List<DictionaryBean> list) {
		int throwValue = 0;
		try {
			if (list != null)
				for (int i = 0; i < list.size(); i++) {
					DictionaryBean bean = list.get(i);
					if (bean != null) {
						if (TextUtils.equals("IsSendFixedThrow", bean.ItemCode)) {
							// Stops at the first IsSendFixedThrow item; for example, Value "1"
							// yields 1, while a non-numeric or null Value throws, is caught, and
							// the method returns 0.
							throwValue = Integer.parseInt(bean.Value);
							return throwValue;
						}
					}
				}
		} catch (Exception e) {

		}
		return throwValue;
	}

	public static boolean handleOpenType(final Context context, int type) {
		boolean rBoolean = false;
		switch (type) {
		case 0:
			final OptionDialog dialog_1 = new OptionDialog(context, ResourceUtil.getString(R.string.red_packet_advert_main_error_msg1), 0);
			dialog_1.setPositiveButton(R.string.my_exchange_order_detail_i_know, new ButtonListener() {
				@Override
				public void onAction() {
					dialog_1.dismiss();
				}
			});
			dialog_1.show();
			break;

		case 1:

			if (isOrgVip()) {
				rBoolean = true;
			} else {
				// Shown only for status 1 when the organisation is not VIP; its positive button
				// opens the VIP screen.
				final OptionDialog dialog_2 = new OptionDialog(context, ResourceUtil.getString(R.string.red_packet_advert_main_error_msg2), R.string.red_packet_advert_main_error_title2);
				dialog_2.setPositiveButton(R.string.red_packet_advert_main_error_button, new ButtonListener() {
					@Override
					public void onAction() {
						dialog_2.dismiss();
						((Activity) context).startActivityForResult(new Intent(context, MerchantVipMainActivity.class), 100);
					}
				});
				dialog_2.setNegativeButton(R.string.cancel, new ButtonListener() {
					@Override
					public void onAction() {
						dialog_2.dismiss();
					}
				});
				dialog_2.show();
			}
			break;
		default:
			break;
		}
		return rBoolean;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			switch (resultCode) {
			// -1 equals Activity.RESULT_OK; it unlocks direct adding without reloading the config.
			case -1:
				mThrowStatus = 1;
				break;
			default:
				break;
			}
		default:
			break;
		}
	}

}
