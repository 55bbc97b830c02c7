/*
 * Shows a user's exchange orders split into four tabs, types 1 to 4 (pending payment, pending
 * exchange, completed, cancelled), each backed by its own MyExchangeOrderFragment in mFragmentMap
 * under the same type key. Setup builds the fragments, loads cancel reasons from cache and from
 * the server, and sets the static initialized flag. Every resume requests the tab counts;
 * updateCountViews fills the count labels and, on the first call after setup, opens the tab taken
 * from the intent. Tab taps go through switchFragment, which recolours the tabs and shows the
 * chosen fragment by hiding the current one. A result for request code 999 shows a payment toast
 * and, on success, refreshes the counts and moves to tab 2.
 */
package com.mz.mall.mine.exchangeorder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.mall.mine.mailorder.MailOrderApi;
import com.mz.mall.mine.mailorder.MailOrderReturnReasonBean;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import java.util.List;

/**
 * 我的兑换 - 兑换订单
 */
public class MyExchangeOrderActivity extends BaseActivity {

	/**
	 * 取消原因缓存键的基础部分
	 */
	private static final String CASH_GET_REASONS_BASE = "cash_get_reasons";

	/**
	 * 取消原因
	 */
	public static String CASH_GET_REASONS = CASH_GET_REASONS_BASE;
	
	/**
	 * Static, so it is shared by every instance of this activity. It is true from the end of
	 * initFragments until updateCountViews first runs, and while true getCount shows a progress
	 * indicator.
	 */
	private static boolean initialized = false;

	/**
	 * Tab to open first, read from the "TYPE" intent extra; it defaults to 2 (pending exchange)
	 * when the extra is absent.
	 */
	private int initialType;

	/**
	 * Keys 1 to 4 match the tab types used by switchFragment and onClick.
	 */
	public SparseArray<Fragment> mFragmentMap;

	/**
	 * The fragment now on screen; it stays null until the first showFragment, which uses it to
	 * decide whether anything must be hidden.
	 */
	private MyExchangeOrderFragment currentFragment;

	@ViewInject(R.id.my_exchange_order_need_pay_tv1)
	private TextView mTvNeedPayCount;

	@ViewInject(R.id.my_exchange_order_wait_for_tv1)
	private TextView mTvWaitForCount;

	@ViewInject(R.id.my_exchange_order_success_tv1)
	private TextView mTvSuccessCount;

	@ViewInject(R.id.my_exchange_order_cancel_tv1)
	private TextView mTvCancelCount;

	@ViewInject(R.id.my_exchange_order_need_pay_tv2)
	private TextView mTvNeedPay;

	@ViewInject(R.id.my_exchange_order_wait_for_tv2)
	private TextView mTvWaitFor;

	@ViewInject(R.id.my_exchange_order_success_tv2)
	private TextView mTvSuccess;

	@ViewInject(R.id.my_exchange_order_cancel_tv2)
	private TextView mTvCancel;

	@ViewInject(R.id.my_exchange_order_bottom_ll)
	private LinearLayout mLlBottom;
	
	/**
	 * 取消原因
	 */
	List<MailOrderReturnReasonBean> reasonsList;
	
	String reasonsErrorResponse;
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_my_exchange_order);
		initFragments();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getCount();
	}

	/**
	 * 获取数量
	 */
	public void getCount() {
		// Only the request made while setup is still pending gets a visible progress indicator;
		// later refreshes, such as those on resume, run silently.
		if (initialized) {
			showProgress(requestCount(), false);
		} else {
			requestCount();
		}
	}
	
	/**
	 * 刷新fragment视图
	 */
	public void refreshCurrentFragment() {
		if (currentFragment != null) {
			currentFragment.initData();
		}
	}

	private void initFragments() {
		setTitle(R.string.my_exchange_order);
		
		// Read before the fragments are built and used only once, when the first count result
		// arrives.
		initialType = getIntent().getIntExtra("TYPE", 2);

		mFragmentMap = new SparseArray<Fragment>();
		MyExchangeOrderFragment needPay = new MyExchangeOrderFragment();
		MyExchangeOrderFragment waitFor = new MyExchangeOrderFragment();
		MyExchangeOrderFragment success = new MyExchangeOrderFragment();
		MyExchangeOrderFragment cancel = new MyExchangeOrderFragment();
		
		// Each fragment's type equals its map key, so mFragmentMap.get(type) always yields the
		// fragment for that tab.
		needPay.setType(1);
		waitFor.setType(2);
		success.setType(3);
		cancel.setType(4);
		
		mFragmentMap.put(1, needPay);
		mFragmentMap.put(2, waitFor);
		mFragmentMap.put(3, success);
		mFragmentMap.put(4, cancel);

		//获取取消原因
		loadReasons();

		// Set last, so the first count result after setup switches to initialType.
		initialized = true;
	}

	@OnClick({ R.id.my_exchange_order_need_pay_ll,
			R.id.my_exchange_order_wait_for_ll,
			R.id.my_exchange_order_success_ll,
			R.id.my_exchange_order_cancel_ll, R.id.my_exchange_order_bottom_btn,R.id.left_view })
	private void onClick(View v) {
		// Each tab layout selects its type, the bottom button pays from the pending-payment tab,
		// and the left view closes the screen.
		switch (v.getId()) {
		case R.id.my_exchange_order_need_pay_ll:
			switchFragment(1);
			break;
		case R.id.my_exchange_order_wait_for_ll:
			switchFragment(2);
			break;
		case R.id.my_exchange_order_success_ll:
			switchFragment(3);
			break;
		case R.id.my_exchange_order_cancel_ll:
			switchFragment(4);
			break;
		case R.id.my_exchange_order_bottom_btn:
			payFromBottom();
			break;
		case R.id.left_view:
			finish();
			break;
		}
	}

	/**
	 * 请求数量
	 */
	private String requestCount() {
		// Returns whatever getOrderCount returns, which getCount hands to showProgress.
		return MyExchangeOrderRequest.getOrderCount(this, new CountCallback(this, this));
	}

	/**
	 * 类型：1-待支付2-待兑换3-兑换完成4-已取消
	 */
	public void switchFragment(int type) {
		// For a type outside 1 to 4, a new fragment is used, no case below matches, every tab is
		// reset to unselected, the bottom bar keeps its visibility, and that untyped fragment is
		// shown.
		MyExchangeOrderFragment fragment = (MyExchangeOrderFragment) mFragmentMap
				.get(type);
		// 正常情况下fragment不会为null
		if (fragment == null) {
			fragment = new MyExchangeOrderFragment();
		}
		// Resetting first leaves only the chosen tab in red with its selected icon.
		resetTabColors();
		switch (type) {
		case 1:
			mTvNeedPayCount.setTextColor(getResources().getColor(
					R.color.red_font));
			mTvNeedPay.setTextColor(getResources().getColor(R.color.red_font));
			mTvNeedPay
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.icon_my_exchange_order_need_pay_selected,
							0, 0);
			// The bottom bar is visible only on tab 1, because payFromBottom acts on the type-1
			// fragment.
			mLlBottom.setVisibility(View.VISIBLE);
			fragment.setType(1);
			break;
		case 2:
			mTvWaitForCount.setTextColor(getResources().getColor(
					R.color.red_font));
			mTvWaitFor
					.setTextColor(getResources().getColor(R.color.red_font));
			mTvWaitFor
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.icon_my_exchange_order_wait_for_selected,
							0, 0);
			mLlBottom.setVisibility(View.GONE);
			fragment.setType(2);
			break;
		case 3:
			mTvSuccessCount.setTextColor(getResources().getColor(
					R.color.red_font));
			mTvSuccess.setTextColor(getResources()
					.getColor(R.color.red_font));
			mTvSuccess
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.icon_my_exchange_order_success_selected,
							0, 0);
			mLlBottom.setVisibility(View.GONE);
			fragment.setType(3);
			break;
		case 4:
			mTvCancelCount.setTextColor(getResources().getColor(
					R.color.red_font));
			mTvCancel
					.setTextColor(getResources().getColor(R.color.red_font));
			mTvCancel
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.icon_my_exchange_order_cancel_selected,
							0, 0);
			mLlBottom.setVisibility(View.GONE);
			fragment.setType(4);
			break;
		}
		showFragment(fragment);
	}

	/**
	 * 更新数量视图
	 * @param bean
	 */
	void updateCountViews(MyExchangeOrderCountBean bean) {
		// A null bean leaves the labels unchanged but still lets the first-time tab switch happen.
		if (bean != null) {
			mTvNeedPayCount.setText("" + bean.getPendingPayCount());
			mTvWaitForCount.setText("" + bean.getPendingExchangeCount());
			mTvSuccessCount.setText("" + bean.getExchangeSucceedCount());
			mTvCancelCount.setText("" + bean.getExchangeCancelledCount());
		}
		// Runs once: the flag is cleared so later count results do not move the user. For example,
		// a start with TYPE=3 opens tab 3 on the first result, and later resumes keep whatever tab
		// the user has chosen.
		if (initialized) {
			initialized = false;
			switchFragment(initialType);
		}
	}

	/**
	 * 显示相应的fragment
	 */
	private void showFragment(MyExchangeOrderFragment fragment) {
		// Selecting the tab already shown does nothing.
		if (currentFragment != fragment) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			// A fragment is added on its first showing, with the current one hidden if there is
			// one; after that it is only shown and hidden, so its view and state are kept between
			// tab switches.
			if (!fragment.isAdded()) {
				if (currentFragment != null) {
					transaction
							.hide(currentFragment)
							.add(R.id.my_exchange_order_content, fragment)
							.commitAllowingStateLoss();
				} else {
					transaction
							.add(R.id.my_exchange_order_content, fragment)
							.commitAllowingStateLoss();
				}
			} else {
				transaction.hide(currentFragment).show(fragment)
						.commitAllowingStateLoss();
			}
			// Updated only when the fragment changes, which keeps the check above valid.
			currentFragment = fragment;
		}
	}

	private void resetTabColors() {
		mTvNeedPayCount.setTextColor(getResources()
				.getColor(R.color.black_font));
		mTvWaitForCount
				.setTextColor(getResources().getColor(R.color.black_font));
		mTvSuccessCount.setTextColor(getResources().getColor(
				R.color.black_font));
		mTvCancelCount.setTextColor(getResources().getColor(
				R.color.black_font));
		mTvNeedPay.setTextColor(getResources().getColor(
				R.color.black_font));
		mTvWaitFor.setTextColor(getResources().getColor(
				R.color.black_font));
		mTvSuccess.setTextColor(getResources().getColor(
				R.color.black_font));
		mTvCancel.setTextColor(getResources().getColor(
				R.color.black_font));

		mTvNeedPay.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_my_exchange_order_need_pay, 0, 0);
		mTvWaitFor.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_my_exchange_order_wait_for, 0, 0);
		mTvSuccess.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_my_exchange_order_success, 0, 0);
		mTvCancel.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_my_exchange_order_cancel, 0, 0);
	}

	/**
	 * 支付后提示相应的结果
	 * 
	 * @param strResId
	 */
	private void showResultToast(int strResId) {
		// The message is looked up by resource id, so callers pass string resources only.
		ToastUtil.show(this, ResourceUtil.getString(strResId));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 999 is handled; any other request code is ignored.
		case 999:
			switch (resultCode) {
			case Activity.RESULT_OK:
				try {
					// On success the counts are refreshed, the current tab is reloaded, then the
					// view moves to tab 2 and that fragment is reloaded. Any exception is printed
					// rather than thrown.
					showResultToast(R.string.my_exchange_order_item_pay_success);
					getCount();
					refreshCurrentFragment();
					switchFragment(2);
					((MyExchangeOrderFragment)mFragmentMap.get(2)).initData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 支付页面 被终止
			case Activity.RESULT_CANCELED:
				try {
					showResultToast(R.string.my_exchange_order_item_pay_canceled);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Result code 111 ends with no toast and no refresh.
			case 111:
				break;
			// Any result code not matched above shows the payment-failed message.
			default:
				try {
					showResultToast(R.string.my_exchange_order_item_pay_failed);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			break;
		}
	}
	
	/**
	 * 从底部支付
	 */
	private void payFromBottom() {
		((MyExchangeOrderFragment)mFragmentMap.get(1)).pay();
	}
	
	/**
	 * 加载取消原因
	 */
	private void loadReasons()
	{
		// The key joins the storage prefix, the base name and the logged-in customer's id, so each
		// customer has their own cached reasons. It is written to a public static field that other
		// classes can read.
		MyExchangeOrderActivity.CASH_GET_REASONS = AppStorage.getKeyPrefix()+CASH_GET_REASONS_BASE+ AppConfig.currentLogin.CustomerId;
		String jsonStr = AppStorage.readString(MyExchangeOrderActivity.CASH_GET_REASONS).trim();

		// Cached reasons are parsed first, so a list can be ready before the server answers; the
		// request for Type 4 is sent either way.
		if(!TextUtils.isEmpty(jsonStr))
		{
			reasonsList = MailOrderApi.parseReturnReasons(jsonStr);
		}

		RequestParams params = new RequestParams();
		params.put("Type", "4");
		MailOrderApi.getReturnReasons(this, params, new ReasonsCallback(this,this));
	}
	
	/**
	 * Returns null when nothing was cached and nothing else has set the list.
	 */
	public List<MailOrderReturnReasonBean> getReasonsList() 
	{
		return reasonsList;
	}

    public String getReasonsErrorResponse() {
        return reasonsErrorResponse;
    }
	
}
