/*
 * Shows how much trading quota remains and lists the quota options that can be bought.
 * initFromIntent reads the TradingLimitBean passed under TRADING_LIMIT_BEAN, fills the
 * remaining-quota and due-date views, then starts a LimitBuyRequest whose callback is given this
 * activity. showList fills the option list, and showDescDialog opens a reusable dialog describing
 * one option. Any quota of at least INFINITE is displayed as the infinite label instead of a
 * number.
 */
package com.fendenix.advert.mine.trading;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.widget.ListAdapter2;

import java.util.ArrayList;

public class TradingLimitBuyActivity extends BaseActivity {

	@ViewInject(R.id.trading_limit_buy_lv)private AdapterListView mListView;
	@ViewInject(R.id.trading_limit_buy_ll)private LinearLayout mLl;
	@ViewInject(R.id.trading_limit_buy_validity_tv)private TextView mTvValidity;
	@ViewInject(R.id.trading_limit_buy_validity_lable_tv)private TextView mTvValidityLable;
	@ViewInject(R.id.trading_limit_buy_overage_tv)private TextView mTvOverage;
	
	private ListAdapter2<TradingLimitBuyBean> adapter;
	
	/**
	 * Threshold of 10^12. Quotas at or above it show the infinite text, both in the
	 * remaining-quota view and in the description dialog.
	 */
	public static final double INFINITE = 1000000000000d;
	public static final String TRADING_LIMIT_BEAN="trading_limit_bean";
	private TradingLimitBean limitBean;
	private OptionDialog descDialog;
	private TextView clearTv,clearValidityTv,superpositionTv,superpositionValidityTv;
	
	ArrayList<TradingLimitBuyBean> buyList;
	
	@SuppressLint("InflateParams")
	void showDescDialog(TradingLimitBuyBean bean){
		// The dialog and its four text views are built on the first call only and reused
		// afterwards, so fillDescText must run on every call to replace the previous option's
		// text.
		if(descDialog==null){
			LayoutInflater inflater = LayoutInflater.from(this);
			View view=inflater.inflate(R.layout.activity_trading_limit_buy_desc, null);
			
			clearTv=(TextView) view.findViewById(R.id.trading_limit_buy_clear_tv);
			clearValidityTv=(TextView) view.findViewById(R.id.trading_limit_buy_clear_validity_tv);
			superpositionTv=(TextView) view.findViewById(R.id.trading_limit_buy_superposition_tv);
			superpositionValidityTv=(TextView) view.findViewById(R.id.trading_limit_buy_superposition_validity_tv);
			
			descDialog=new OptionDialog(this, view);
		}
		fillDescText(bean);
		descDialog.show();
	}
	
	void showList(ArrayList<TradingLimitBuyBean> list){
		// A null or empty list leaves the adapter unset and mLl in its layout visibility.
		if(list!=null && list.size()>0){
			adapter=new LimitBuyAdapter(this, this, list, R.layout.activity_trading_limit_buy_item);
			mListView.setAdapter(adapter);
			
			//如果有数据才显示ListView的父级ll
			mLl.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void addViewIntoContent(){
		addView(R.layout.activity_trading_limit_buy);
		initFromIntent();
	}
	
	//格式化失效日期
	private String formatDueDate(String dueDate){
		// Cuts everything from the first '.', such as a fractional-seconds suffix, formats the
		// rest, then keeps the first length minus 9 characters. For a 19-character "yyyy-MM-dd
		// HH:mm:ss" value this keeps 10, dropping the 9-character " HH:mm:ss". Any exception
		// returns the dot-stripped input.
		String format="yyyy-MM-dd HH:mm:ss";
		String result;
		try {
			String[] tmp=dueDate.split("\\.");
			if(tmp!=null){
				dueDate=tmp[0];
			}
			result=DateUtil.formatTime(dueDate, format).substring(0,dueDate.length()-9);
		} catch (Exception e) {
			result=dueDate;
			e.printStackTrace();
		}
		return result;
	}
	
	//填充说明弹窗内容文本
	private void fillDescText(TradingLimitBuyBean bean){
		// Both rows show this option's BarterQuota and differ only in validity. The clear row is
		// valid until today. The superposition row is valid until the limit's due date, or today
		// when none is known.
		if(bean.getBarterQuota()>=INFINITE){
			clearTv.setText(ResourceUtil.getString(R.string.trading_limit_details_infinite));
		}else{
			clearTv.setText(NumberUtil.format(bean.getBarterQuota(), 2, false));
		}
		clearValidityTv.setText(DateUtil.currentTime("yyyy-MM-dd"));
		
		if(bean.getBarterQuota()>=INFINITE){
			superpositionTv.setText(ResourceUtil.getString(R.string.trading_limit_details_infinite));
		}else{
			superpositionTv.setText(NumberUtil.format(bean.getBarterQuota(), 2, false));
		}
		if(limitBean!=null && !TextUtils.isEmpty(limitBean.getDueDate())){
			superpositionValidityTv.setText(formatDueDate(limitBean.getDueDate()));
		}else{
			superpositionValidityTv.setText(DateUtil.currentTime("yyyy-MM-dd"));
		}
	}
	
	private void initFromIntent(){
		setTitle(R.string.trading_limit_buy);
		limitBean=(TradingLimitBean) getIntent().getSerializableExtra(TRADING_LIMIT_BEAN);
		
		if(limitBean!=null){
			if(limitBean.getRemainBarterQuota()>=INFINITE){
				mTvOverage.setText(ResourceUtil.getString(R.string.trading_limit_details_infinite));
			}else{
				mTvOverage.setText(NumberUtil.format(limitBean.getRemainBarterQuota(), 2, false));
			}
			
			// The due date and its label appear only when some quota remains and a due date
			// exists.
			if(limitBean.getRemainBarterQuota()>0 && !TextUtils.isEmpty(limitBean.getDueDate())){
				mTvValidity.setText(formatDueDate(limitBean.getDueDate()));
				//只有这里“失效日期”的标签才设置可见
				mTvValidityLable.setVisibility(View.VISIBLE);
			}
		}
		loadData();
	}
	private void loadData(){
		// The returned string goes to showProgress, and the list is filled later through the
		// callback.
		String result=LimitBuyRequest.request(this,new LimitBuyCallback(this, this));
		showProgress(result,false);
	}
	
	/**
	 * right_image opens the quota history screen, and left_view closes this one.
	 */
	@OnClick({R.id.right_image,R.id.left_view})
	public void onClick(View v){
		switch(v.getId()){
		case R.id.right_image:startActivity(new Intent(this,TradingLimitDetailsActivity.class));break;
		case R.id.left_view:finish();break;
		}
	}
}
