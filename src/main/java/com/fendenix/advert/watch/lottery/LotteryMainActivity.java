/*
 * Hosts the lottery flow as two fragments in a SparseArray: key 0 is the previous draw and key 1
 * is number selection. handleIntent reads a from-type extra and sends the user straight to bet
 * confirmation when BetCart holds bets. Otherwise it may first load the last draw, then
 * showInitialFragment picks a key from fromType, the per-login preference and noLastDrawRecord.
 * showFragment hides and shows fragments that are already added instead of replacing them, so each
 * keeps its views. A device shake picks random numbers only while the selection fragment is
 * current and running.
 */
package com.fendenix.advert.watch.lottery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 
 * 摇奖界面
 */
public class LotteryMainActivity extends BaseSensorVibratorActivity {
	
	/**
	 * Filled in addViewIntoContent before handleIntent runs, because switchFragment looks keys 0
	 * and 1 up here.
	 */
	private SparseArray<Fragment> fragments;
	private Fragment currentFragment;

	public static final int TYPE_ONE = 0;
	public static final int TYPE_TWO = 1;
	private int fromType;
	/**
	 * Set from a successful last-draw response; LotteryLastDrawFragment reads it in initData and
	 * gets null if the load failed.
	 */
	LotteryLastDrawDetailBean lastDrawDetail;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.o2);

		setTitle(R.string.aw5);
		setRightTxt(R.string.aw6);
		fragments = new SparseArray<>();
		LotteryLastDrawFragment f1 = new LotteryLastDrawFragment();
		LotteryNumSelectionFragment f2 = new LotteryNumSelectionFragment();
		fragments.put(0, f1);
		fragments.put(1, f2);

		handleIntent(getIntent());

	}

	/**
	 * Both outcomes end in showInitialFragment. Error code 1001 sets noLastDrawRecord so number
	 * selection is shown, while other errors show a toast and still fall through to the key chosen
	 * by the preference.
	 */
	private void loadLastDraw(final long lotteryCode) {
		showProgress(LotteryApi.requestLotteryDetail(this, lotteryCode, new ApiCallback<JSONObject>(this) {
			@Override
			public void onStart() {
				loadLastDraw(lotteryCode);
			};

			@Override
			public void onError(int arg1, String data) {
				closeProgress();
				switch (BaseApiHelper.parseErrorCode(data)) {
				case 1001:
					noLastDrawRecord = true;
					break;

				default:
					ToastUtil.showText(LotteryMainActivity.this, BaseApiHelper.parseErrorMessage(data));
					break;
				}
				showInitialFragment();

			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				lastDrawDetail = LotteryApi.parseLastDrawDetail(result.toString());
				showInitialFragment();
			}
		}), false);
	}

	private void handleIntent(Intent intent) {
		// A missing extra gives 0, which is TYPE_ONE.
		fromType = intent.getIntExtra("lottery_main_from_type", 0);
		switch (fromType) {
		case TYPE_ONE:
			// With bets already in the cart, this opens confirmation and finishes, so no fragment
			// is shown.
			if (hasBetsInCart()) {
				openConfirmBet();
				return;
			}

			if (getShowLotteryLastDrawFragment(this)) {
				loadLastDraw(0);
			} else {
				showInitialFragment();
			}
			break;
		case TYPE_TWO:
			LotteryConfirmBetIndexBean indexBean = (LotteryConfirmBetIndexBean) intent.getSerializableExtra("key_define_number_index");
			// Kept for the selection fragment, which reads it through
			// getLotteryConfirmBetIndexBean.
			this.defineNumberIndex = indexBean;
			showInitialFragment();
			break;
		// From-type 2 follows TYPE_ONE's cart check but skips the last-draw step.
		case 2:
			if (hasBetsInCart()) {
				openConfirmBet();
				return;
			}
			showInitialFragment();
			break;
		default:
			break;
		}
	}

	/**
	 * The first call adds the fragment, later calls hide the current one and add or show the
	 * target, and a request for the current fragment does nothing. commitAllowingStateLoss lets
	 * this run from network callbacks after the state has been saved, where commit would throw.
	 */
	private void showFragment(Fragment f) {
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		if (currentFragment != null) {
			if (currentFragment != f) {
				if (!f.isAdded()) {
					fragmentTransaction.hide(currentFragment).add(R.id.c4, f).commitAllowingStateLoss();
				} else {
					fragmentTransaction.hide(currentFragment).show(f).commitAllowingStateLoss();
				}
				currentFragment = f;
			}
		} else {
			fragmentTransaction.add(R.id.c4, f).commitAllowingStateLoss();
			currentFragment = f;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent comes first so that getIntent returns the new intent; the existing fragments
		// are reused by showFragment.
		setIntent(intent);
		handleIntent(getIntent());
		super.onNewIntent(intent);
	}

	@OnClick({ R.id.apk, R.id.apf })
	private void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.apf:
			finish();
			break;
		case R.id.apk:
			showMoreMenu(v);
			break;
		default:
			break;
		}
	}

	private void showMoreMenu(View v) {
		ListPopup popup = new ListPopup(this);
		popup.addItems(ResourceUtil.getStringArray(R.array.a5));
		// Drawable ids line up by position with the strings of array a5; the item positions 0 to 3
		// are mapped in onItemClick.
		popup.addItemIds(new Integer[] { R.drawable.q9, R.drawable.qa, R.drawable.q8, R.drawable.q_ });
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int p, long arg3) {
				Intent intent = null;
				switch (p) {
				// Positions 0 and 1 both open AllLotteryActivity, with lottery_status 0 and 2; 2
				// opens previous numbers and 3 opens a web page by key.
				case 0:
					intent = new Intent(LotteryMainActivity.this, AllLotteryActivity.class).putExtra("lottery_status",
							0);
					break;
				case 1:
					intent = new Intent(LotteryMainActivity.this, AllLotteryActivity.class).putExtra("lottery_status",
							2);
					break;
				case 2:
					intent = new Intent(LotteryMainActivity.this, LotteryPreviousNumActivity.class);
					break;
				case 3:
					intent = new Intent(LotteryMainActivity.this, WebViewActivity.class).putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey66);
					break;

				default:
					break;
				}
				if (intent != null) {
					startActivity(intent);
				}

			}
		});

		popup.showAsDropDown(v);
	}

	@Override
	public void sensorShake() {
		// 获取当前的fragment
		if (currentFragment instanceof LotteryNumSelectionFragment) {
			LotteryNumSelectionFragment f2 = (LotteryNumSelectionFragment) currentFragment;
			if (f2 != null && f2.isRunning()) {
				f2.selectRandomNum();
			}
		}
	}

	private LotteryConfirmBetIndexBean defineNumberIndex;

	private boolean hasBetsInCart() {
		// 判断是否存在下注的数据
		ArrayList<BetBean> bets = BetCart.getInstance().getBets();
		// A null or empty cart counts as having no bets.
		if (bets == null || (bets != null && bets.isEmpty())) {
			return false;
		}
		return true;
	}

	private void openConfirmBet() {
		startActivity(new Intent(this, LotteryConfirmBetActivity.class));
		// Finishing here means Back from confirmation does not return to this screen.
		finish();
	}

	public static boolean getShowLotteryLastDrawFragment(Context context) {
		// Defaults to true, so the last-draw screen is shown until the user turns it off.
		return Preferences.getInstance(context).getBoolean(LotteryMainActivity.getShowPath(), true);
	}
	public static void setShowLotteryLastDrawFragment(Context context,boolean value) {
		Preferences.getInstance(context).commitBoolean(LotteryMainActivity.getShowPath(), value);
	}

	public static String getShowPath() {
		// The key is scoped per login: a CustomerId of 42 gives "42show_last_draw".
		return AppConfig.currentLogin.CustomerId + "show_last_draw";
	}

	/**
	 * Set only by error code 1001 in loadLastDraw, and then read by showInitialFragment.
	 */
	boolean noLastDrawRecord;

	@SuppressLint("UseSparseArrays")
	final void showInitialFragment() {
		// Key 0 is the last draw. For TYPE_ONE, the preference true with a record gives 0, the
		// preference true without a record gives 1, and the preference false gives 1. TYPE_TWO and
		// type 2 give 1, and any other type keeps 0.
		int key = 0;
		switch (fromType) {
		case TYPE_ONE:
			// 判断是否需要显示上期开奖
			if (getShowLotteryLastDrawFragment(this)) {
				if (noLastDrawRecord) {
					// 显示选号
					key = 1;
				}
			} else {
				key = 1;
			}
			break;

		case TYPE_TWO:
			key = 1;
			break;
		case 2:
			// 显示选号
			key = 1;
			break;
		default:
			break;
		}
		switchFragment(key);
	}

	public void switchFragment(int key) {
		// Only keys 0 and 1 are stored, so other keys find no fragment.
		Fragment f = fragments.get(key);
		showFragment(f);
	}

	public LotteryConfirmBetIndexBean getLotteryConfirmBetIndexBean() {
		return defineNumberIndex;
	}

	public LotteryLastDrawDetailBean getLastDrawDetailBean() {
		return lastDrawDetail;
	}
}
