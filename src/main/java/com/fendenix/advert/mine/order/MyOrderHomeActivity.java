/*
 * Hosts two order-list fragments behind a two-tab header and a shared pay button.
 * addViewIntoContent reads the launch Intent, writes the mall kind into the static
 * MallConfig.mallType, and picks the title, the first tab and the post-order type. It then builds
 * both fragments and shows one through switchFragment. switchFragment keeps currentFragment and
 * the tab styling in step. Pay clicks, activity results and the count refresh on each resume all
 * go to whichever fragment is current.
 */
package com.fendenix.advert.mine.order;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.exchangeorder.MyExchangeTabOrderFragment;
import com.fendenix.advert.mine.order.postorder.MallConfig;
import com.fendenix.advert.mine.order.postorder.MyPostOrderFragment;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;

import java.util.ArrayList;
import java.util.List;

public class MyOrderHomeActivity extends BaseActivity{
	public static final String FROM_TAG="from_tag";
	public static final String MALL_TYPE_TAG="mall_type_tag";
	public static final String ORDER_EXCHANGE_TYPE="order_exchange_type";
	public static final int EXCHAGNGE_MALL=1; 
	public static final int MERGE_ORDER_MAX_COUNT=5;
	public static final int MIAO_MALL=2;
	public static final int ORDER_EXCHANGE_TYPE_POST=33;
	public static final int ORDER_EXCHANGE_TYPE_SENCE=34;
	public static final int FROM_PAY_SUCCESS=49;
	/**
	 * Keyed by tab type: 1 holds the post-order fragment and 2 the exchange-tab fragment, and
	 * refreshCurrentFragment and getCurrentCount cast on that layout.
	 */
	private SparseArray<Fragment> fragments;
	private Fragment currentFragment;
	private final int exchangeTabType=1;
	private final int miaoTabType=2;
	private int initialTab=exchangeTabType;
	/**
	 * Passed to the post-order fragment as "tag_order_type"; it stays 3 unless the activity opens
	 * after a payment with order type 33, which sets it to 2.
	 */
	private int postOrderType=3;
	private boolean initialized=true;
	@ViewInject(R.id.a65)
	private LinearLayout payBtnWrapper;
	@ViewInject(R.id.a7r)
	private TextView mPostOrder;
	@ViewInject(R.id.a7t)
	private TextView mExchageOrder;
	@ViewInject(R.id.a7s)
	private TextView postOrderLine;
	@ViewInject(R.id.a7u)
	private TextView exchangeOrderLine;
	private List<TextView> tabViews;
	private PayListener postPayListener;
	private PayListener exchangePayListener;
	/**
	 * Type 1 enlarges and colours the mPostOrder label and shows its underline; any other value
	 * does the same for mExchageOrder and hides the post underline.
	 */
	private void updateTabStyle(int type){
		ColorStateList selectTextColor=ResourceUtil.getColorStateList(R.color.y);
		ColorStateList unselectTextColor=ResourceUtil.getColorStateList(R.color.u);
		float unselectTextSize=ResourceUtil.getDimension(R.dimen.nm);
		float selectTextSize=ResourceUtil.getDimension(R.dimen.nq);
		if(type==exchangeTabType){
			// getDimension returns pixels, so the unit is set to PX to keep the size from being
			// scaled a second time as sp.
			mPostOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);
			mPostOrder.setTextColor(selectTextColor);
			postOrderLine.setVisibility(View.VISIBLE);
			mExchageOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX,unselectTextSize);
			mExchageOrder.setTextColor(unselectTextColor);
			exchangeOrderLine.setVisibility(View.GONE);
		}else{
			mPostOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectTextSize);
			mPostOrder.setTextColor(unselectTextColor);
			postOrderLine.setVisibility(View.GONE);
			mExchageOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX,selectTextSize);
			mExchageOrder.setTextColor(selectTextColor);
			exchangeOrderLine.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * 付款
	 */
	private void dispatchPayClick() {
		// The fragment at key 2 gets exchangePayListener and any other current fragment gets
		// postPayListener; if that listener was never registered, the click does nothing.
		if(currentFragment==fragments.get(miaoTabType)){
			if(exchangePayListener!=null){
				exchangePayListener.onPayClick();
			}
		}else{
			if(postPayListener!=null)
				postPayListener.onPayClick();
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.ds);
		setTitle(R.string.ab4);
		Intent intent=getIntent();
		if(intent!=null){
			int fromTag=intent.getIntExtra(FROM_TAG, -1);
			// After a payment the order type also picks the tab: 33 opens tab 1 with post-order
			// type 2, 34 opens tab 2, and any other value keeps tab 1.
			if(fromTag==FROM_PAY_SUCCESS){
				int mallType=intent.getIntExtra(MALL_TYPE_TAG, EXCHAGNGE_MALL);
				if(mallType==EXCHAGNGE_MALL){
					// MallConfig.mallType is static, so this value outlives the activity and is
					// shared with every reader of MallConfig.
					MallConfig.mallType=MallType.EXCHANGE_MALL;
					setTitle(R.string.ab4);
				}else{
					MallConfig.mallType=MallType.MIAO_MALL;
					setTitle(R.string.ar8);
				}
				int orderType=intent.getIntExtra(ORDER_EXCHANGE_TYPE, -1);
				if(orderType==ORDER_EXCHANGE_TYPE_POST){
					initialTab=1;
					postOrderType=2;
				}else if(orderType==ORDER_EXCHANGE_TYPE_SENCE){
					initialTab=2;
				}
			}else{
				// A missing extra reads as -1 here, so the second read returns the EXCHAGNGE_MALL
				// default; an extra set to -1 stays -1 and takes the else branch.
				int mallType=intent.getIntExtra(MALL_TYPE_TAG, -1);
				if(mallType==-1){
					mallType=intent.getIntExtra(MALL_TYPE_TAG, EXCHAGNGE_MALL);
				}
				
				if(mallType==EXCHAGNGE_MALL){
					MallConfig.mallType=MallType.EXCHANGE_MALL;
					setTitle(R.string.ab4);
				}else{
					MallConfig.mallType=MallType.MIAO_MALL;
					setTitle(R.string.ar8);
				}
			}
		}
		
		fragments=new SparseArray<Fragment>();
		Fragment mailOrderFragment=new MyPostOrderFragment();
		Bundle mailArgs=new Bundle();
		// Arguments have to be set before switchFragment adds the fragment.
		mailArgs.putInt("tag_order_type", postOrderType);
		mailOrderFragment.setArguments(mailArgs);
		fragments.put(1, mailOrderFragment);
		fragments.put(2, new MyExchangeTabOrderFragment());
		tabViews=new ArrayList<TextView>();
		tabViews.add(mPostOrder);
		tabViews.add(mExchageOrder);
		// currentFragment is still null here, so the first fragment is added without hiding
		// anything.
		switchFragment(initialTab);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the visible fragment sees results delivered to the activity; before the
		// first tab is shown nothing is forwarded.
		if(currentFragment!=null)
			currentFragment.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick({R.id.apf,R.id.a7r,R.id.a7t,R.id.a66})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.a7r:
			switchFragment(1);
			break;
		case R.id.a7t:
			switchFragment(2);
			break;
		case R.id.a66:
			dispatchPayClick();
			break;
		default:
			break;
		}
	}
	public void switchFragment(int tabType) {
		Fragment fragment=fragments.get(tabType);
		// Choosing the tab already shown does nothing, not even restyling.
		if(currentFragment!=fragment){
			FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
			// Tab 2 uses one animation pair and every other tab uses the other.
			if(tabType==2){
				transaction.setCustomAnimations(R.anim.a,R.anim.b);
			}else{
				transaction.setCustomAnimations(R.anim.c, R.anim.d);
			}
			// Each fragment is added once and after that only hidden and shown, so its views and
			// state survive tab switches. The else branch hides currentFragment without a null
			// check, because fragments here are added only by this method, which then sets
			// currentFragment.
			if(!fragment.isAdded()){
				if(currentFragment!=null){
					// commitAllowingStateLoss lets the switch run even after state is saved,
					// though the change can be lost if the activity is restored.
					transaction.hide(currentFragment).add(R.id.a7v, fragment).commitAllowingStateLoss();
				}else{
					transaction.add(R.id.a7v, fragment).commitAllowingStateLoss();
				}
				
			}else{
				transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
			}
			currentFragment=fragment;
			updateTabStyle(tabType);
		}
	}
	
	public void hidePayBtn(){
		payBtnWrapper.setVisibility(View.GONE);
	}
	
	public void showPayBtn(){
		payBtnWrapper.setVisibility(View.VISIBLE);
	}

	public PayListener getPostPayListener() {
		return postPayListener;
	}

	public void setPostPayListener(PayListener postPayListener) {
		this.postPayListener = postPayListener;
	}

	public PayListener getExchangePayListener() {
		return exchangePayListener;
	}

	public void setExchangePayListener(PayListener exchangePayListener) {
		this.exchangePayListener = exchangePayListener;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Counts refresh on every resume, for whichever tab is current.
		getCurrentCount();
	}
	public void refreshCurrentFragment(){
		// Any fragment other than key 1 is cast to MyExchangeTabOrderFragment, so the array must
		// hold only these two fragment types.
		if(currentFragment==fragments.get(1)){
			((MyPostOrderFragment) currentFragment).refreshCurrentFragment();
		}else{
			((MyExchangeTabOrderFragment) currentFragment).refreshCurrentFragment();
		}
	}
	public void getCurrentCount(){
		if(currentFragment==fragments.get(1)){
			((MyPostOrderFragment) currentFragment).getMailOrderCount();
		}else{
			((MyExchangeTabOrderFragment) currentFragment).getCount();
		}
	}

}
