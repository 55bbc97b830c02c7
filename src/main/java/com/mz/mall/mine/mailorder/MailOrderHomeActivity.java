/*
 * Hosts five order-status tabs (waiting payment, waiting delivery, waiting receive, returning,
 * trading end) over a LazyViewPager that cannot be swiped. Every page is a MailOrderFragment, told
 * its status through a setType value from 1 to 5. On start it builds the pager, selects the tab
 * named by the tag_mail_order_type extra and requests the per-status counts. initTab alone moves
 * the highlight, the merge-payment bar and the pager page, and records currentTab, which
 * refreshCurrentFragment reads to reload the visible list. Orders passed to
 * refreshSelectedMailOrder feed the merge-payment button, and activity results reload counts and
 * switch tabs.
 */
package com.mz.mall.mine.mailorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.mall.enterprise.productdetail.PayOrderActivity;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.LazyViewPager;
import com.fendenix.advert.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@SuppressLint("UseSparseArrays")
public class MailOrderHomeActivity extends BaseActivity{


	@ViewInject(R.id.mail_order_waiting_payment_count)
	private TextView mTvWaitingPaymentCount;
	@ViewInject(R.id.mail_order_waiting_delivery_count)
	private TextView mTvWaitingDeliveryCount;
	@ViewInject(R.id.mail_order_waiting_receive_count)
	private TextView mTvWaitingReceiveCount;
	@ViewInject(R.id.mail_order_returning_count)
	private TextView mTvReturningCount;
	@ViewInject(R.id.mail_order_trading_end_count)
	private TextView mTvTradingEndCount;

	@ViewInject(R.id.mail_order_waiting_payment_item)
	private TextView mTvWaitingPayment;
	@ViewInject(R.id.mail_order_waiting_delivery_item)
	private TextView mTvWaitingDelivery;
	@ViewInject(R.id.mail_order_waiting_receive_item)
	private TextView mTvWaitingReceive;
	@ViewInject(R.id.mail_order_returning_item)
	private TextView mTvReturning;
	@ViewInject(R.id.mail_order_trading_end_item)
	private TextView mTvTradingEnd;

	@ViewInject(R.id.mail_order_merge_layout)
	private LinearLayout mLlMergeOrderLayout;
	
	@ViewInject(R.id.mail_order_view_pager)
	private LazyViewPager mViewPager;

	/**
	 * Keyed by pager position and written by createFragment; initViewPager must create it first,
	 * or the put throws and createFragment returns null.
	 */
	Map<Integer, Fragment> fragments;

	/**
	 * Setter arguments for each pager position, handed to the adapter: position i maps "setType"
	 * to i + 1.
	 */
	private Map<Integer, Map<String, Integer>> tabParams;

	/**
	 * Pager index of the highlighted tab, 0 to 4, written only by initTab.
	 */
	private int currentTab = 0;
	/**
	 * Status type from the launching intent, 1 to 5; the default 3 opens the waiting-receive tab.
	 */
	private int orderType = 3;

	/**
	 * Orders ticked in a list, replaced as a whole by refreshSelectedMailOrder and read by the
	 * merge button.
	 */
	private ArrayList<MailOrderBean> selectedOrders = new ArrayList<MailOrderBean>();
	
	private PostboardRequestCallback<Integer> orderPagerAdapter;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_mine_mail_order_home);

		setTitle(R.string.mail_order_title);
		if (getIntent() != null) {
			orderType = getIntent().getIntExtra("tag_mail_order_type", 3);
		}

		// The adapter is set here before switchOrderTab, so the setCurrentItem call inside initTab
		// has pages to move to.
		initViewPager();
		switchOrderTab(orderType);
		getMailOrderCount();

	}

	// Instantiates the fragment and invokes each named setter with its mapped value.
	@SuppressWarnings("unchecked")
	final <T> Fragment createFragment(int position, Class<? extends Fragment> clazz, Map<String, T> params){
		Fragment fragment = null;
		try {
			fragment = clazz.newInstance();
			// Null or empty params skip the setter loop, and the bare fragment is still stored.
			if(null != params && 0 != params.size()){
				Iterator<?> iter = params.entrySet().iterator();
				String setFunctionName;
				T setParmas;
				while (iter.hasNext()) {
					Entry<String, T> entry = (Entry<String, T>) iter.next();
					setFunctionName = entry.getKey();
					// A null value makes getClass throw below, and the outer catch turns that into
					// a null return with nothing stored.
					setParmas = entry.getValue();
					try {
						// The lookup uses the value's runtime class, so for tabParams the setter
						// must take Integer; otherwise NoSuchMethodException is printed, that
						// entry is skipped and the loop goes on.
						Method method = clazz.getMethod(setFunctionName, setParmas.getClass());
						try {
							method.invoke(fragment, setParmas);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
				}
			}
			// Reached only after every setter attempt; an exception from newInstance skips the put
			// and returns null.
			fragments.put(position, fragment);
		} catch (Exception e) {
			e.printStackTrace();
			fragment = null;
		}
		return fragment;
	}

	/**
	 * Builds five pages that share one fragment class and differ only in setType 1 to 5, then
	 * hands both lists to the adapter.
	 */
	private void initViewPager() {
		fragments = new HashMap<Integer, Fragment>();
		
		List<Class<? extends Fragment>> fragmentList = new ArrayList<Class<? extends Fragment>>();
		fragmentList.add(MailOrderFragment.class);
		fragmentList.add(MailOrderFragment.class);
		fragmentList.add(MailOrderFragment.class);
		fragmentList.add(MailOrderFragment.class);
		fragmentList.add(MailOrderFragment.class);
		tabParams = new HashMap<Integer, Map<String, Integer>>();
		Map<String, Integer> param;
		

		// Each put stores the new map and rebinds param to it, so the following param.put fills
		// that position's entry: position 0 gets 1 and position 4 gets 5.
		tabParams.put(0, param = new HashMap<String, Integer>());
		param.put("setType", 1);
		tabParams.put(1, param = new HashMap<String, Integer>());
		param.put("setType", 2);
		tabParams.put(2, param = new HashMap<String, Integer>());
		param.put("setType", 3);
		tabParams.put(3, param = new HashMap<String, Integer>());
		param.put("setType", 4);
		tabParams.put(4, param = new HashMap<String, Integer>());
		param.put("setType", 5);
		orderPagerAdapter = new PostboardRequestCallback<Integer>(this, getSupportFragmentManager(), fragmentList, tabParams);
		
		
		mViewPager.setAdapter(orderPagerAdapter);
		// With swiping off, pages change only through initTab.
		mViewPager.setScrollable(false);
	}


	/**
	 * Resets all five labels and counts to the normal color, then colors the given pair and finds
	 * the page by comparing the label against each field by identity.
	 */
	public void initTab(TextView button, TextView count){
		int colorSelected = ResourceUtil.getColor(R.color.red_font);
		int colorNormal = ResourceUtil.getColor(R.color.black_font);
		
		mTvWaitingPayment.setTextColor(colorNormal);
		mTvWaitingDelivery.setTextColor(colorNormal);
		mTvWaitingReceive.setTextColor(colorNormal);
		mTvReturning.setTextColor(colorNormal);
		mTvTradingEnd.setTextColor(colorNormal);

		mTvWaitingPaymentCount.setTextColor(colorNormal);
		mTvWaitingDeliveryCount.setTextColor(colorNormal);
		mTvWaitingReceiveCount.setTextColor(colorNormal);
		mTvReturningCount.setTextColor(colorNormal);
		mTvTradingEndCount.setTextColor(colorNormal);
		
		mTvWaitingPayment.setSelected(false);
		mTvWaitingDelivery.setSelected(false);
		mTvWaitingReceive.setSelected(false);
		mTvReturning.setSelected(false);
		mTvTradingEnd.setSelected(false);
		
		button.setTextColor(colorSelected);
		count.setTextColor(colorSelected);
		button.setSelected(true);
		// The merge-payment bar is hidden first and shown again only for the waiting-payment tab.
		mLlMergeOrderLayout.setVisibility(View.GONE);
		if(mTvWaitingPayment == button){
			currentTab = 0;
			mLlMergeOrderLayout.setVisibility(View.VISIBLE);
		}else if(mTvWaitingDelivery == button){
			currentTab = 1;
		}else if(mTvWaitingReceive == button){
			currentTab = 2;
		}else if(mTvReturning == button){
			currentTab = 3;
		}else if(mTvTradingEnd == button){
			currentTab = 4;
		}
		
		// A label matching none of the five leaves currentTab unchanged, so the pager stays on the
		// page it was showing.
		mViewPager.setCurrentItem(currentTab);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1023 is the code used here for the merge-payment PayOrderActivity; on success it, 1022,
		// 1024 and 1025 reload counts and jump to a fixed tab, while 1021 only reloads the visible
		// list.
		switch (requestCode) {
		case 1021:
			switch(resultCode){
			case RESULT_OK:
				refreshCurrentFragment();
				break;
			case RESULT_CANCELED:
				break;
			}
			break;
		case 1023:
			if(resultCode == RESULT_OK){
				getMailOrderCount();
				
				// The first refresh reloads the tab that was showing; after initTab changes
				// currentTab, the second reloads the newly selected tab.
				refreshCurrentFragment();
				initTab(mTvWaitingDelivery, mTvWaitingDeliveryCount);
				refreshCurrentFragment();
			}
			break;
		case 1022:
			if(resultCode == RESULT_OK){
				getMailOrderCount();
				
				refreshCurrentFragment();
				initTab(mTvTradingEnd, mTvTradingEndCount);
				refreshCurrentFragment();
			}
			break;
		case 1024:
			if(resultCode == RESULT_OK){
				getMailOrderCount();
				
				refreshCurrentFragment();
				initTab(mTvReturning, mTvReturningCount);
				refreshCurrentFragment();
			}
			break;
		case 1025:
			if(resultCode == RESULT_OK){
				getMailOrderCount();
				
				refreshCurrentFragment();
				initTab(mTvTradingEnd, mTvTradingEndCount);
				refreshCurrentFragment();
			}
			break;
		}
	}

	@OnClick({ R.id.left_view, R.id.mail_order_waiting_payment_item_container, R.id.mail_order_waiting_delivery_item_container, R.id.mail_order_waiting_receive_item_container, R.id.mail_order_returning_item_container, R.id.mail_order_trading_end_item_container, R.id.mail_order_merge_btn })
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_view:
			finish();
			break;
		case R.id.mail_order_waiting_payment_item_container:
			initTab(mTvWaitingPayment, mTvWaitingPaymentCount);
			break;
		case R.id.mail_order_waiting_delivery_item_container:
			initTab(mTvWaitingDelivery, mTvWaitingDeliveryCount);
			break;
		case R.id.mail_order_waiting_receive_item_container:
			initTab(mTvWaitingReceive, mTvWaitingReceiveCount);
			break;
		case R.id.mail_order_returning_item_container:
			initTab(mTvReturning, mTvReturningCount);
			break;
		case R.id.mail_order_trading_end_item_container:
			initTab(mTvTradingEnd, mTvTradingEndCount);
			break;
		case R.id.mail_order_merge_btn:
			// With nothing selected, only a tip toast appears.
			if(selectedOrders.size()>0){
				List<Long> orderParnerCodes;
				orderParnerCodes = new ArrayList<Long>();
				double totalMoney = 0;
				// Collects each OrderCode and adds up TotalPrice; orders of 10.5 and 20 give a
				// pay_order_price of 30.5.
				for (int i = 0; i < selectedOrders.size(); i++) {
					orderParnerCodes.add(selectedOrders.get(i).OrderCode);
					totalMoney += selectedOrders.get(i).TotalPrice;
				}
				Intent intent = new Intent(this, PayOrderActivity.class);
				intent.putExtra("pay_order_price", totalMoney);
				intent.putExtra("order_code", (ArrayList<Long>) orderParnerCodes);
				
				// On success the result comes back under 1023 and moves the screen to the
				// waiting-delivery tab.
				startActivityForResult(intent, 1023);
			}else{
				ToastUtil.show(this, R.string.mail_order_merge_payment_tip);
			}
			break;
		}
	}
	
	public void getMailOrderCount(){
		// The result goes to PostboardRefreshClickListener, built with this activity twice, and
		// the key is registered through addRequestKey.
		String requestKey = MailOrderApi.getOrderCount(this, new PostboardRefreshClickListener(this, this));
		addRequestKey(requestKey);
	}
	
	void showOrderCounts(MailOrderCountBean data){
		// Counts at or below zero show as 0, so a PendingPayCount of -1 displays "0".
		mTvWaitingPaymentCount.setText("" + (data.PendingPayCount > 0 ? data.PendingPayCount : 0));
		mTvWaitingDeliveryCount.setText("" + (data.PendingDeliverCount > 0 ? data.PendingDeliverCount : 0));
		mTvWaitingReceiveCount.setText("" + (data.PendingReceiveCount > 0 ? data.PendingReceiveCount : 0));
		mTvReturningCount.setText("" + (data.ReturningCount > 0 ? data.ReturningCount : 0));
		mTvTradingEndCount.setText("" + (data.TransCloseCount > 0 ? data.TransCloseCount : 0));
	}
	
	private final Fragment getFragmentAt(int position) {
		// Null until initViewPager has created the adapter.
		return orderPagerAdapter != null ? orderPagerAdapter.getItem(position) : null;
	}
	
	public void refreshCurrentFragment(){
		// The cast relies on every page being a MailOrderFragment, as initViewPager sets up; a
		// null fragment skips the reload.
		MailOrderFragment fragment = (MailOrderFragment) getFragmentAt(currentTab);
		if(fragment != null){
			fragment.sendOrderListReq();
		}
	}
	
	public void refreshSelectedMailOrder(List<MailOrderBean> orders){
		// Cleared first, so a null or empty list leaves no selection and the merge button shows
		// its tip.
		selectedOrders.clear();
		if(orders != null && orders.size() > 0){
			for(int i = 0; i < orders.size(); i++){
				if(orders.get(i).isSelected){
					selectedOrders.add(orders.get(i));
				}
			}
		}
	}
	
	/**
	 * Maps types 1 to 5 onto tabs 0 to 4, matching each page's setType; any other value falls back
	 * to the waiting-receive tab, as type 3 does.
	 */
	public void switchOrderTab(int type){		
		if(type == 1){
			initTab(mTvWaitingPayment, mTvWaitingPaymentCount);
		}else if(type == 2){
			initTab(mTvWaitingDelivery, mTvWaitingDeliveryCount);
		}else if(type == 3){
			initTab(mTvWaitingReceive, mTvWaitingReceiveCount);
		}else if(type == 4){
			initTab(mTvReturning, mTvReturningCount);
		}else if(type == 5){
			initTab(mTvTradingEnd, mTvTradingEndCount);
		}else{
			initTab(mTvWaitingReceive, mTvWaitingReceiveCount);
		}
	}
}
