/*
 * Shows the customer's VIP level and lets them pick a higher target level, priced per level, then
 * creates an order and opens payment. The target lives in the static mTempVipLevel, which is
 * written by this activity's plus and minus buttons and by drags in the VipLevelPicture slider.
 * itemCount, the price and the points shown all follow it. When payment or the order list returns
 * RESULT_OK, the level is fetched again, stored in AppConfig.CustomerInfo, buySucceeded is set and
 * showLevelInfo redraws everything. Leaving by back or "pay later" returns RESULT_OK with
 * buySucceeded in the extras.
 */
package com.fendenix.advert.watch.uservip;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.watch.order.OrderActivity;

import org.json.JSONObject;

/**
 * 用户VIP等级购买
 *
 */
public class UserVipActivity extends BaseActivity {
	/**
	 * Extra key under which the boolean buySucceeded is returned to the caller.
	 */
	public static final String BUY_SUCCED_VIP_LEVEL = "buyFruitLater";

	/**
	 * Both request codes are handled the same way in onActivityResult.
	 */
	private final int paymentRequestCode = 124;
	private final int orderRequestCode = 125;
	private VipLevelPicture vipLevelPicture;

	/**
	 * Number of levels to buy, never below 1. It is sent as ItemCount and multiplies price and
	 * points.
	 */
	int itemCount = 1;
	int currentVipLevel;
	/**
	 * Set true only after a refresh that follows a RESULT_OK from payment or the order list.
	 */
	boolean buySucceeded = false;

	@ViewInject(R.id.ao6)
	private TextView mPromoteCash;
	@ViewInject(R.id.ao7)
	private TextView mUnPromoteCash;
	@ViewInject(R.id.ao8)
	private TextView mPromoteVip;
	@ViewInject(R.id.ao9)
	private TextView mUnPromoteVip;
	@ViewInject(R.id.ao4)
	private TextView mPromoteSliver;
	@ViewInject(R.id.ao5)
	private TextView mUnPromoteSliver;

	@ViewInject(R.id.ao_)
	private LinearLayout mUnReachTopLeveLayout;
	@ViewInject(R.id.aoh)
	private LinearLayout mReachTopLeveLayout;

	@ViewInject(R.id.ao1)
	private RoundedImageView mUserImg; // 用户头像
	@ViewInject(R.id.ao2)
	private ImageView mVipLevelImg; // 用户等级
	@ViewInject(R.id.ao0)
	private ScrollView mScrollView;
	@ViewInject(R.id.aod)
	private FrameLayout mLevelViewLayout;
	@ViewInject(R.id.apk)
	private TextView mRightView;

	// 数量加
	@ViewInject(R.id.aoc)
	Button mIncrementBtn;

	// 数量减
	@ViewInject(R.id.aob)
	Button mReduceBtn;

	// 总价
	@ViewInject(R.id.aoe)
	TextView mTotalprice;

	// 变换到的等级
	@ViewInject(R.id.aof)
	TextView mChangeToLevel;

	/** 当前选中的目标等级 **/
	static public int mTempVipLevel = 0; // 1-7

	// 每一级的价格
	private final double pricePerLevel = 30;
	/**
	 * Points shown per level bought. Buying 2 levels shows 2 × 30 = 60 in price and 2 × 3000 =
	 * 6000 points.
	 */
	private final int pointsPerLevel = 3000;

	@Override
	public void addViewIntoContent() {
		// The layout must be added before showLevelInfo, which looks up views such as the nickname
		// text by id.
		addView(R.layout.g_);
		// 标题
		setTitle(R.string.pg);

		setRightDrawable(R.drawable.f5);

		// This renders the level section; it runs again after a successful
		// purchase refresh.
		showLevelInfo();
	}

	/*
	 * 显示等级信息
	 */
	final void showLevelInfo() {
		// Read from AppConfig on every call, so a re-run after requestVipLevel picks up the new
		// level. Level 7 counts as the top level.
		currentVipLevel = AppConfig.CustomerInfo.VipLevel;
		boolean isFullLevelUser = currentVipLevel == 7;

		// 显示内容
		mScrollView.setVisibility(View.VISIBLE);
		// 昵称
		TextView nickNameTextView = (TextView) findViewById(R.id.ia);
		nickNameTextView.setText(AppConfig.CustomerInfo.UserName);

		// 用户头像
		ImageLoader.getInstance(this).displayImage(AppConfig.CustomerInfo.PhotoUrl, mUserImg, BitmapUtils.createOptionsForType(3008));
		// A level outside 1–7 leaves the badge background as it was.
		switch (currentVipLevel) {
			case 1:
				mVipLevelImg.setBackgroundResource(R.drawable.oj);
				break;
			case 2:
				mVipLevelImg.setBackgroundResource(R.drawable.ok);
				break;
			case 3:
				mVipLevelImg.setBackgroundResource(R.drawable.ol);
				break;
			case 4:
				mVipLevelImg.setBackgroundResource(R.drawable.om);
				break;
			case 5:
				mVipLevelImg.setBackgroundResource(R.drawable.on);
				break;
			case 6:
				mVipLevelImg.setBackgroundResource(R.drawable.oo);
				break;
			case 7:
				mVipLevelImg.setBackgroundResource(R.drawable.op);
				break;
			default:
				break;
		}
		// 判断免费或收费
		if (currentVipLevel < 1) {
			mPromoteSliver.setVisibility(View.GONE);
			mPromoteCash.setVisibility(View.GONE);
			mUnPromoteSliver.setVisibility(View.VISIBLE);
			mUnPromoteCash.setVisibility(View.VISIBLE);

			mPromoteVip.setVisibility(View.GONE);
			mUnPromoteVip.setVisibility(View.VISIBLE);
		} else if (currentVipLevel > 6) {
			mPromoteSliver.setVisibility(View.VISIBLE);
			mPromoteCash.setVisibility(View.VISIBLE);
			mUnPromoteSliver.setVisibility(View.GONE);
			mUnPromoteCash.setVisibility(View.GONE);

			mPromoteVip.setVisibility(View.VISIBLE);
			mUnPromoteVip.setVisibility(View.GONE);
		} else {
			mPromoteSliver.setVisibility(View.VISIBLE);
			mPromoteCash.setVisibility(View.VISIBLE);
			mUnPromoteSliver.setVisibility(View.GONE);
			mUnPromoteCash.setVisibility(View.GONE);

			mPromoteVip.setVisibility(View.VISIBLE);
			mUnPromoteVip.setVisibility(View.GONE);
		}
		// At the top level the picker section is hidden and three intro texts are shown instead.
		if (isFullLevelUser) {
			mUnReachTopLeveLayout.setVisibility(View.GONE);
			mReachTopLeveLayout.setVisibility(View.VISIBLE);
			// 文字
			TextView introText1 = (TextView) findViewById(R.id.aoi);
			introText1.setText(Html.fromHtml(String.format(getString(R.string.q7))));
			TextView introText2 = (TextView) findViewById(R.id.aoj);
			introText2.setText(Html.fromHtml(String.format(getString(R.string.q8))));
			TextView introText3 = (TextView) findViewById(R.id.aok);
			introText3.setText(Html.fromHtml(String.format(getString(R.string.q9))));
		} else {
			// Resets the picker to buying one level. Current 3 gives target 4, price 30 and 3000
			// points. Reduce is disabled because one level is the minimum.
			mReduceBtn.setEnabled(false);
			mTempVipLevel = currentVipLevel + 1;
			itemCount = 1;
			// The same vipLevelPicture instance is reused on every re-render, so it is detached
			// first; a view can have only one parent.
			mLevelViewLayout.removeAllViews();

			if (vipLevelPicture == null) {
				vipLevelPicture = new VipLevelPicture(UserVipActivity.this);
				// The slider is 12% of the screen height tall.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.12 * ResourceUtil.getScreenHeight()));
				vipLevelPicture.setLayoutParams(layoutParams);
				vipLevelPicture.invalidate();
				// The picture calls this listener's refresh on each drag move.
				vipLevelPicture.setDragListener(new UserVipRefresher(this));// 绑定数量变化监听
			}

			mLevelViewLayout.addView(vipLevelPicture);

			// 价格
			mTotalprice.setText("¥ " + MoneyUtils.format(pricePerLevel, 2));
			// 变换到vip等级
			mChangeToLevel.setText(Html.fromHtml(String.format(getString(R.string.q6), mTempVipLevel, pointsPerLevel)));
			// At level 6 the default target is already 7, so increment starts disabled.
			if (currentVipLevel >= 6) {
				mIncrementBtn.setEnabled(false);
			}
		}
	}

	/**
	 * 提交购买等级
	 */
	final void submitVipOrder() {
		// This submits the VIP order. OrderType 5 is the same type the order
		// list is opened with.
		RequestParams params = new RequestParams();
		params.put("OrderType", 5);
		// For example, going from level 4 to a target of 6 sends ItemCount 2.
		params.put("ItemCount", itemCount);

		// The failure view's retry calls submitVipOrder again, which rebuilds the params from the
		// current itemCount.
		showProgress(OrderApi.requestOrder(UserVipActivity.this, params, new ApiCallback<JSONObject>(UserVipActivity.this) {
			@Override
			public void onError(int errorCode, String errorMsg) {
				closeProgress();
				showFailedView(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submitVipOrder();
					}
				});
			}

			@Override
			public void onSuccess(JSONObject object) {
				closeProgress();
				BeanOrder order = OrderApi.parseOrder(object.toString());

				// If parsing yields no order, the progress closes and nothing else happens.
				if (order != null) {

					Intent intent = new Intent(UserVipActivity.this, ActivityPaymentSelectMain.class);
					intent.putExtra("order_bean_key", order);
					// The payment screen's result comes back through paymentRequestCode.
					startActivityForResult(intent, paymentRequestCode);
				}

			}
		}), false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For these two codes, only RESULT_OK triggers a refetch; any other result is ignored.
		if (requestCode == paymentRequestCode || requestCode == orderRequestCode) {
			if (resultCode == RESULT_OK) {
				requestVipLevel();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 获取我的信息
	 */
	private void requestVipLevel() {
		// Plain GET with no params; its reply envelope carries the customer's VIP level.
		showProgress(RequestManager.getInstance(UserVipActivity.this).getJson(ApiUrls.PRIVILEGE_VIP_URL, new ApiCallback<JSONObject>(UserVipActivity.this) {
			@Override
			public void onError(int errorCode, String errorMsg) {
				closeProgress();
				showMsg(BaseApiHelper.parseErrorMessage(errorMsg), R.string.q);// 加载出错
			}

			@Override
			public void onSuccess(JSONObject object) {
				closeProgress();
				BaseResponseBean<PrivilegeVipBean> result = null;
				try {
					result = new Gson().fromJson(object.toString(), new TypeToken<BaseResponseBean<PrivilegeVipBean>>() {
					}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// If parsing fails, result stays null and the stored level is unchanged.
				// buySucceeded is still set and the view is still re-rendered.
				if (result != null) {
					// 更新等级
					AppConfig.CustomerInfo.VipLevel = result.Data.VipLevel;
				}

				buySucceeded = true;

				showLevelInfo();
			}
		}), false);
	}

	@OnClick({ R.id.aoc, R.id.aob, R.id.aog, R.id.apf, R.id.apj, R.id.ao3 })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.aoc:// 数量加
				// Moves the target up by one, at most to 7. itemCount is target minus current,
				// floored at 1. From current 2 and target 3, one press gives target 4, itemCount
				// 2, price 60 and 6000 points. Clearing dragging makes the picture draw the marker
				// at its column rather than at the last touch.
				if (mTempVipLevel < 7) {
					mTempVipLevel++;
					vipLevelPicture.dragging = false;
					itemCount = mTempVipLevel - currentVipLevel;
					itemCount = itemCount < 1 ? 1 : itemCount;
					mTotalprice.setText("¥ " + MoneyUtils.format(itemCount * pricePerLevel, 2));
					// 变换到vip等级
					mChangeToLevel.setText(Html.fromHtml(String.format(getString(R.string.q6), mTempVipLevel, itemCount * pointsPerLevel)));
					vipLevelPicture.postInvalidate();
				}
				if (mTempVipLevel > 6) {
					mIncrementBtn.setEnabled(false);
				} else {
					mIncrementBtn.setEnabled(true);
				}

				// Reduce stays enabled only while the target is more than one level above the
				// current level.
				if (mTempVipLevel > currentVipLevel + 1) {
					mReduceBtn.setEnabled(true);
				} else {
					mReduceBtn.setEnabled(false);
				}
				break;
			case R.id.aob:// 数量减
				// Moves the target down by one while it is above the current level. The floor on
				// itemCount keeps the price at one level or more.
				if (mTempVipLevel > currentVipLevel) {
					mTempVipLevel--;
					vipLevelPicture.dragging = false;
					itemCount = mTempVipLevel - currentVipLevel;
					itemCount = itemCount < 1 ? 1 : itemCount;
					// 变换到vip等级
					mChangeToLevel.setText(Html.fromHtml(String.format(getString(R.string.q6), mTempVipLevel, itemCount * pointsPerLevel)));
					mTotalprice.setText("¥ " + MoneyUtils.format(itemCount * pricePerLevel, 2));
					vipLevelPicture.postInvalidate();
				}
				// Once the target reaches current + 1, reduce is disabled so the minimum purchase
				// is one level.
				if (mTempVipLevel == currentVipLevel + 1) {
					mReduceBtn.setEnabled(false);
				} else {
					mReduceBtn.setEnabled(true);
				}

				if (mTempVipLevel < 7) {
					mIncrementBtn.setEnabled(true);
				} else {
					mIncrementBtn.setEnabled(false);
				}
				break;

			case R.id.aog:// 立即支付
				submitVipOrder();
				break;

			// Pay later returns to the caller with the success flag, the same as the back key.
			case R.id.apf:// 稍后支付
				Intent i = new Intent();
				i.putExtra(BUY_SUCCED_VIP_LEVEL, buySucceeded);
				setResult(RESULT_OK, i);
				finish();
				break;
			// Opens the order list for order type 5 for a result, so a RESULT_OK there also
			// refreshes the level.
			case R.id.apj:
				Intent intent = new Intent();
				intent.putExtra("OrderType", 5);
				intent.putExtra("OrderTitle", getString(R.string.ph));
				intent.setClass(this, OrderActivity.class);
				startActivityForResult(intent, orderRequestCode);
				break;
			case R.id.ao3:
				// Opens the VIP description web page; no result is expected.
				Intent webIntent = new Intent(this, WebViewActivity.class);
				webIntent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.USER_VIP_PAGE);
				startActivity(webIntent);
				break;
			default:
				break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so the caller always receives RESULT_OK and the
		// buySucceeded flag.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra(BUY_SUCCED_VIP_LEVEL, buySucceeded);
			setResult(RESULT_OK, i);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
