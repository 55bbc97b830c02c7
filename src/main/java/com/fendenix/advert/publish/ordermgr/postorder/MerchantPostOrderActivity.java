/*
 * Runs a merchant's posted-order screen with five status tabs (need pay, need delivery, delivered,
 * returning, ended), each backed by its own MerchantPostOrderFragment held in a SparseArray keyed
 * by the TYPE_ constants. addViewIntoContent inflates the layout, then initOrderTabs reads the
 * launching intent, builds the fragments and registers the switch receiver. Every onResume fetches
 * per-status counts through PostOrderApi; after setup, that fetch's callback makes the first
 * switchFragment call, so no tab is shown until the count request returns. switchFragment
 * recolours the tab bar and hides or shows fragments. Broadcasts from other screens move an
 * order's count between tabs and can switch tab.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;

import org.json.JSONObject;

public class MerchantPostOrderActivity extends BaseActivity
{
	/**
	 * Request code for child screens; when a result comes back with it, the current tab's fragment
	 * reloads through getSummary.
	 */
	public static final int ITEM_GO_ACTIVITY_CODE = 151;
	/**
	 * Extra keys read by switchReceiver from ACTION_SWITCH_FRAGMENT broadcasts, so senders must
	 * use these same strings.
	 */
	public static final String NEED_SWITCH_FRAGMENT = "PUBLISH_NEED_SWITCH_FRAGMENT";
	public static final String FRAGMENT_OLD = "PUBLISH_FRAGMENT_OLD";
	public static final String FRAGMENT_NEW = "PUBLISH_FRAGMENT_NEW";
	public static final String DELETE_TYPE = "PUBLISH_DELETE_TYPE";
	public static final String ADD_TYPE = "PUBLISH_ADD_TYPE";
	/**
	 * Timestamp extra compared with lastBroadcastTime; a broadcast without it reads as -1, which
	 * is never greater than the initial 0, so it is ignored.
	 */
	public static final String BROADCAST_TIME = "PUBLISH_BROADCAST_TIME";
	public static final String ACTION_SWITCH_FRAGMENT = "PUBLISH_ACTION_SWITCH_FRAGMENT";
	
	/**
	 * Keys of the launching intent; initOrderTabs reads TYPE (default TYPE_NEED_DELIVERY) and
	 * ORG_CODE (default -1).
	 */
	public static final String TYPE = "type";
	public static final String ORG_CODE = "org_code";
	public static final String EXCHANGE_ADDRESS_ID = "exchange_address_id";

	// 待支付
	public static final int TYPE_NEED_PAY = 1;
	// 待发货
	public static final int TYPE_NEED_DELIVERY = 2;
	// 已发货
	public static final int TYPE_DELIVERED = 3;
	// 退货中
	public static final int TYPE_RETURNS_IN = 4;
	// 已结束
	public static final int TYPE_END = 5;

	/**
	 * Static, so it is shared by every instance of this activity; only a broadcast stamped later
	 * than the last one handled is processed.
	 */
	static long lastBroadcastTime;
	
	
	
	/**
	 * Count labels, one per tab, filled by showCounts and recoloured when the selection changes.
	 */
	@ViewInject(R.id.aew)
	private TextView mTvNeedPayCount;
	
	@ViewInject(R.id.aez)
	private TextView mTvNeedDeliveryCount;
	
	@ViewInject(R.id.af2)
	private TextView mTvDeliveredCount;
	
	@ViewInject(R.id.af5)
	private TextView mTvReturnsInCount;
	
	@ViewInject(R.id.af8)
	private TextView mTvEndCount;

	/**
	 * Tab title labels with a top icon; switchFragment swaps the colour and icon of the selected
	 * one.
	 */
	@ViewInject(R.id.aex)
	private TextView mTvNeedPay;

	@ViewInject(R.id.af0)
	private TextView mTvNeedDelivery;

	@ViewInject(R.id.af3)
	private TextView mTvDelivered;

	@ViewInject(R.id.af6)
	private TextView mTvReturnsIn;

	@ViewInject(R.id.af9)
	private TextView mTvEnd;

	/**
	 * Tab fragments keyed by TYPE_NEED_PAY through TYPE_END (1 to 5), created in initOrderTabs.
	 */
	SparseArray<Fragment> fragments;
	/**
	 * Selected tab type, set from the intent and then by every switchFragment call.
	 */
	int currentType;
	private long orgCode; // 商家Code
	private int merchantType;
	/**
	 * Fragment now visible; null until the first showFragment call.
	 */
	private Fragment currentFragment;
	
	private BroadcastReceiver switchReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(ACTION_SWITCH_FRAGMENT))
			{
				long broadcastTime = IntentUtils.getLongOrIntExtra(intent, BROADCAST_TIME, -1L);
				// 只处理比上次更新的广播，忽略较旧的
				if (broadcastTime > lastBroadcastTime)
				{
					lastBroadcastTime = broadcastTime;
					int oldFragment = intent.getIntExtra(FRAGMENT_OLD, -1);
					int newFragment = intent.getIntExtra(FRAGMENT_NEW, -1);
					int deleteType = intent.getIntExtra(DELETE_TYPE, -1);
					int addType = intent.getIntExtra(ADD_TYPE, -1);
					boolean needSwitchFragment = intent.getBooleanExtra(NEED_SWITCH_FRAGMENT, false);
					// Any key outside 1 to 5, such as the -1 default, returns null, which the
					// checks below handle.
					MerchantPostOrderFragment oldFragmentObj = (MerchantPostOrderFragment) fragments.get(oldFragment);
					MerchantPostOrderFragment newFragmentObj = (MerchantPostOrderFragment) fragments.get(newFragment);
					// The old tab is decremented whether or not it is attached; the new tab is
					// incremented only when isAdded() and its own isAdd() are both true.
					if (oldFragmentObj != null)
					{
						// 旧界面订单数需要-1
						oldFragmentObj.handleCount(deleteType, true);
					}
					// 新界面订单数需要+1
					if (newFragmentObj != null && newFragmentObj.isAdded() && newFragmentObj.isAdd())
					{
						newFragmentObj.handleCount(addType, false);
					}
					// The tab changes only when the sender asks for it and the target differs from
					// the source tab.
					if (needSwitchFragment && oldFragment != newFragment)
					{
						switchFragment(newFragment);
					}
				}
			}
		}
	};
	
	/**
	 * A null result leaves every label as it was; non-positive counts show "0", so -3 also
	 * displays "0".
	 */
	private void showCounts(MerchantPostOrderCountBean result)
	{
		// 显示待付款的订单数量
		if (result != null)
		{
			mTvNeedPayCount.setText(result.PendingPayCount > 0 ? String.valueOf(result.PendingPayCount) : "0");
			// 显示待发货的订单数量
			mTvNeedDeliveryCount.setText(result.PendingDeliverCount > 0 ? String.valueOf(result.PendingDeliverCount)
					: "0");
			// 显示已发货的订单数量
			mTvDeliveredCount.setText(result.DeliverdCount > 0 ? String.valueOf(result.DeliverdCount) : "0");
			// 显示退货中的订单数量
			mTvReturnsInCount.setText(result.ReturningCount > 0 ? String.valueOf(result.ReturningCount) : "0");
			// 显示已结束的订单数量
			mTvEndCount.setText(result.TransCloseCount > 0 ? String.valueOf(result.TransCloseCount) : "0");
		}
	}
	
	/**
	 * Does nothing for the fragment already shown; an attached fragment is only hidden or shown,
	 * otherwise it is added into the R.id.af_ container. commitAllowingStateLoss lets this run
	 * from async callbacks or broadcasts after state has been saved without throwing.
	 */
	private void showFragment(MerchantPostOrderFragment fragmentToShow)
	{
		if (currentFragment != fragmentToShow)
		{
			FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
			if (fragmentToShow.isAdded() || fragmentToShow.isAdd())
			{
				trans.hide(currentFragment).show(fragmentToShow).commitAllowingStateLoss();
			}
			else
			{
				if (currentFragment != null)
				{
					trans.hide(currentFragment).add(R.id.af_, fragmentToShow).commitAllowingStateLoss();
				}
				else
				{
					trans.add(R.id.af_, fragmentToShow).commitAllowingStateLoss();
				}
			}
			currentFragment = fragmentToShow;
		}
	}

	/**
	 * Must run after the layout is added; all later lookups depend on the fragments map built
	 * here.
	 */
	private void initOrderTabs()
	{
		// 设置标题名字
		setTitle(R.string.arf);
		
		registerSwitchReceiver();

		Intent intent = getIntent();
		if (intent != null)
		{
			
			// Value 17 sets the shared MallState.mall to EXCHANGE_MALL and 18 to MIAO_MALL; any
			// other value leaves MallState.mall as it was.
			int intType = getIntent().getIntExtra("where_from", -1);
			if (intType == -1)
			{
				getIntent().getIntExtra("where_from", 17);
			}
			else if (intType == 17)
			{
				MallState.mall = MallType.EXCHANGE_MALL;
			}
			else if (intType == 18)
			{
				MallState.mall = MallType.MIAO_MALL;
			}
			currentType = intent.getIntExtra(TYPE, TYPE_NEED_DELIVERY);
			orgCode = IntentUtils.getLongOrIntExtra(intent, ORG_CODE, -1L);
			merchantType = intent.getIntExtra("tag_merchant_type", 21);
			
			// Fragments restored into the container after recreation are removed before new ones
			// are created.
			FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
			for (Fragment f : getSupportFragmentManager().getFragments())
				if (f.getId() == R.id.af_)
					restored.remove(f);
			restored.commitAllowingStateLoss();
			fragments = new SparseArray<Fragment>();
			// The five fragments get the same org code and merchant type and differ only in
			// tag_order_type.
			MerchantPostOrderFragment needPayFragment = new MerchantPostOrderFragment();
			Bundle bundle = new Bundle();
			bundle.putLong("tag_org_code", orgCode);
			bundle.putInt("tag_order_type", TYPE_NEED_PAY);
			bundle.putInt("tag_merchant_type", merchantType);
			needPayFragment.setArguments(bundle);

			MerchantPostOrderFragment needDeliver = new MerchantPostOrderFragment();
			bundle = new Bundle();
			bundle.putLong("tag_org_code", orgCode);
			bundle.putInt("tag_order_type", TYPE_NEED_DELIVERY);
			bundle.putInt("tag_merchant_type", merchantType);
			needDeliver.setArguments(bundle);

			MerchantPostOrderFragment deliveredFragment = new MerchantPostOrderFragment();
			bundle = new Bundle();
			bundle.putLong("tag_org_code", orgCode);
			bundle.putInt("tag_order_type", TYPE_DELIVERED);
			bundle.putInt("tag_merchant_type", merchantType);
			deliveredFragment.setArguments(bundle);

			MerchantPostOrderFragment returnsInFragment = new MerchantPostOrderFragment();
			bundle = new Bundle();
			bundle.putLong("tag_org_code", orgCode);
			bundle.putInt("tag_order_type", TYPE_RETURNS_IN);
			bundle.putInt("tag_merchant_type", merchantType);
			returnsInFragment.setArguments(bundle);
			
			MerchantPostOrderFragment endFragment = new MerchantPostOrderFragment();
			bundle = new Bundle();
			bundle.putLong("tag_org_code", orgCode);
			bundle.putInt("tag_order_type", TYPE_END);
			bundle.putInt("tag_merchant_type", merchantType);
			endFragment.setArguments(bundle);

			fragments.put(TYPE_NEED_PAY, needPayFragment);
			fragments.put(TYPE_NEED_DELIVERY, needDeliver);
			fragments.put(TYPE_DELIVERED, deliveredFragment);
			fragments.put(TYPE_RETURNS_IN, returnsInFragment);
			fragments.put(TYPE_END, endFragment);
			
			// Marks the first count load so that it shows progress and its callback performs the
			// initial switchFragment(currentType).
			pendingSwitch = true;
		}
	}

	/**
	 * Sets every count and title to colour R.color.v with its unselected icon; switchFragment then
	 * overrides the chosen tab.
	 */
	private void resetTabHighlights()
	{
		mTvNeedPayCount.setTextColor(this.getResources().getColor(R.color.v));
		mTvNeedDeliveryCount.setTextColor(this.getResources().getColor(R.color.v));
		mTvDeliveredCount.setTextColor(this.getResources().getColor(R.color.v));
		mTvReturnsInCount.setTextColor(this.getResources().getColor(R.color.v));
		mTvEndCount.setTextColor(this.getResources().getColor(R.color.v));

		mTvNeedPay.setTextColor(this.getResources().getColor(R.color.v));
		mTvNeedDelivery.setTextColor(this.getResources().getColor(R.color.v));
		mTvDelivered.setTextColor(this.getResources().getColor(R.color.v));
		mTvReturnsIn.setTextColor(this.getResources().getColor(R.color.v));
		mTvEnd.setTextColor(this.getResources().getColor(R.color.v));

		mTvNeedPay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rq, 0, 0);
		mTvNeedDelivery.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ro, 0, 0);
		mTvDelivered.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rk, 0, 0);
		mTvReturnsIn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rs, 0, 0);
		mTvEnd.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rm, 0, 0);
	}
	
	/**
	 * Static, so it is shared across instances; it is cleared by whichever count callback runs
	 * first after setup.
	 */
	static boolean pendingSwitch;

	/**
	 * Called on every resume; progress is shown only while the initial tab switch is still
	 * pending.
	 */
	private void loadCounts()
	{
		if (pendingSwitch)
		{
			showProgress(sendCountRequest(), false);
		}
		else
		{
			sendCountRequest();
		}
	}
	
	/**
	 * Posts the org code; both callbacks close progress and, if the switch is pending, clear the
	 * flag and open currentType, so the first tab appears even when the request fails.
	 */
	private String sendCountRequest()
	{
		RequestParams params = new RequestParams();
		params.put("OrgCode", orgCode);
		return PostOrderApi.requestOrderList(this, params, new ApiCallback<JSONObject>(this)
		{
			@Override
			public void onError(int errorCode, String errorMessage)
			{
				closeProgress();
				ToastUtil.showText(MerchantPostOrderActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
				if (pendingSwitch)
				{
					pendingSwitch = false;
					switchFragment(currentType);
				}
			}

			@Override
			public void onSuccess(JSONObject result)
			{
				closeProgress();
				// Converts the response back to text for the count parser.
				MerchantPostOrderCountBean resultObj = PostOrderApi.parseOrderCount(result.toString());
				showCounts(resultObj);
				if (pendingSwitch)
				{
					pendingSwitch = false;
					switchFragment(currentType);
				}
			}
		});
	}
	
	private void registerSwitchReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_SWITCH_FRAGMENT);
		
		// Registered once during initOrderTabs and unregistered in onDestroy.
		registerReceiver(switchReceiver, filter);
	}

	/**
	 * R.id.apf closes the screen; the other five ids each open one tab.
	 */
	@OnClick({ R.id.apf, R.id.aev, R.id.aey, R.id.af1, R.id.af4, R.id.af7 })
	private void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.apf:
			finish();
			break;

		case R.id.aev:
			switchFragment(TYPE_NEED_PAY);
			break;

		case R.id.aey:
			switchFragment(TYPE_NEED_DELIVERY);
			break;

		case R.id.af1:
			switchFragment(TYPE_DELIVERED);
			break;

		case R.id.af4:
			switchFragment(TYPE_RETURNS_IN);
			break;

		case R.id.af7:
			switchFragment(TYPE_END);
			break;

		default:
			break;
		}
	}

	@Override
	public void addViewIntoContent()
	{
		addView(R.layout.et);
		initOrderTabs();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Refreshes only the tab currently shown; resultCode is not checked.
		if (requestCode == ITEM_GO_ACTIVITY_CODE)
		{
			MerchantPostOrderFragment fragment = (MerchantPostOrderFragment) fragments.get(currentType);
			if (fragment != null)
			{
				fragment.getSummary(currentType);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(switchReceiver);
	}

	@Override
	protected void onResume()
	{
		// Counts are refetched each time the screen returns to the foreground, so changes made
		// elsewhere are shown.
		super.onResume();
		loadCounts();
	}

	/**
	 * Updates currentType first, so later results and broadcasts act on the new tab, then passes
	 * the type to the fragment through setType before showing it.
	 */
	public void switchFragment(int type)
	{
		currentType = type;
		MerchantPostOrderFragment fragment = (MerchantPostOrderFragment) fragments.get(type);
		resetTabHighlights();

		switch (type)
		{
		case TYPE_NEED_PAY:
			mTvNeedPayCount.setTextColor(this.getResources().getColor(R.color.y));
			mTvNeedPay.setTextColor(this.getResources().getColor(R.color.y));
			mTvNeedPay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rr, 0, 0);
			fragment.setType(TYPE_NEED_PAY);
			break;

		case TYPE_NEED_DELIVERY:
			mTvNeedDeliveryCount.setTextColor(this.getResources().getColor(R.color.y));
			mTvNeedDelivery.setTextColor(this.getResources().getColor(R.color.y));
			mTvNeedDelivery.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rp, 0, 0);
			fragment.setType(TYPE_NEED_DELIVERY);
			break;

		case TYPE_DELIVERED:
			mTvDeliveredCount.setTextColor(this.getResources().getColor(R.color.y));
			mTvDelivered.setTextColor(this.getResources().getColor(R.color.y));
			mTvDelivered.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rl, 0, 0);
			fragment.setType(TYPE_DELIVERED);
			break;

		case TYPE_RETURNS_IN:
			mTvReturnsInCount.setTextColor(this.getResources().getColor(R.color.y));
			mTvReturnsIn.setTextColor(this.getResources().getColor(R.color.y));
			mTvReturnsIn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rt, 0, 0);
			fragment.setType(TYPE_RETURNS_IN);
			break;
			
		case TYPE_END:
			mTvEndCount.setTextColor(this.getResources().getColor(R.color.y));
			mTvEnd.setTextColor(this.getResources().getColor(R.color.y));
			mTvEnd.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rn, 0, 0);
			fragment.setType(TYPE_END);
			break;

		default:
			break;
		}
		showFragment(fragment);
	}
}
