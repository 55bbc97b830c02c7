/*
 * Shows a month-filtered list of seed exchange consumption records under a header, and lets the
 * user pick one of five consumption types in a dialog. setInitDataView reads the entry point,
 * wires the month and help listeners, then calls loadData, which builds the header and the list
 * adapter. Later month changes and type confirmations rebuild the request parameters and call
 * refresh on that adapter. The type is staged in pendingType while the dialog is open and copied
 * into advertType only on confirm; advertType then drives both the header and the request.
 */
package com.fendenix.advert.mine.gold;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.CheckChangeListener;
import com.fendenix.advert.mine.money.CommonCheckBox;
import com.fendenix.advert.mine.money.ConditionChangeListener;
import com.fendenix.advert.mine.money.FilterListener;

/**
 * 种子兑换商品消费明细
 */
public class ExchangeGoodsConsumeActivity extends AccountCommonListActivity {
	private final int typeFirst = 1;
	private final int typeSecond = 2;
	private final int typeThird = 3;
	private final int typeFourth = 4;
	/***消费明细类型*/
    int advertType = 0;
    /***筛选搜索月份*/
    String searchMonth = "";
    /***从哪个入口来*/
    int whereFrom = -1;
    /**
     * Index of the box ticked in the type dialog, 0 to 4 by box order; it starts at 0, so the
     * first box is ticked when the dialog first opens.
     */
    int pendingType;
    /**
     * Created by loadData; the month and type listeners call refresh on it, so they rely on
     * loadData having run.
     */
    ExchangeConsumeAdapter listAdapter;
    private View headerView;
    /***根据类型刷新头部*/
    private void setHeaderState(int advertBalanceType)
    {
    	// Type 0 gets one title and hides the bdy view; any other type gets another title and
    	// shows bdy, which also opens the type dialog when clicked.
    	TextView headerTitle = (TextView) headerView.findViewById(R.id.ho);
		switch(advertBalanceType)
		{
		case 0:
			headerTitle.setText(R.string.ov);
			headerView.findViewById(R.id.bdy).setVisibility(View.GONE);
			break;
		default:
			headerTitle.setText(R.string.oz);
			headerView.findViewById(R.id.bdy).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.bdy).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showTypeFilterDialog();
				}
			});
			break;
		}
    }
    
    /**
     * Builds the first request with the given month and a page size of 50, then the header, then
     * the adapter for the consumption list URL. Only for entry point 11 is Type added and a filter
     * listener set that opens the type dialog.
     */
    @SuppressLint("InflateParams") private void loadData(String searchMonth) {
		RequestParams params = new RequestParams();
		params.put("SearchMonth", searchMonth);
		params.put("pageSize", 50);
		// Inflated with no parent because it is attached through addHeaderView below.
		headerView = LayoutInflater.from(this).inflate(R.layout.mm, null);
		//头部图标
		ImageView headerIcon = (ImageView) headerView.findViewById(R.id.hn);
		headerIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.a1_));
		// Applies the current advertType, 0 on first load, so the header matches the type being
		// requested.
		setHeaderState(advertType);
		listAdapter = new ExchangeConsumeAdapter(this, pullToRefreshListView, ApiUrls.GOLD_EXCHANGE_CONSUME_LIST,params,whereFrom);
		//入口不同，请求参数不同
		if(whereFrom == 11)
		{
			params.put("Type", advertType);
			setFilterListener(new FilterListener() {
				
				@Override
				public void onFilter() {
					showTypeFilterDialog();
					
				}
			});
		}

		listAdapter.addHeaderView(headerView);
		pullToRefreshListView.setAdapter(listAdapter);
	}
	
    /***显示帮助提示*/
    final void showHelpDialog()
    {
    	final OptionDialog setDialog=new OptionDialog(this, R.string.ot, 0);
		setDialog.setFirstButton(R.string.op, new ButtonListener() {
			@Override
			public void onAction() {
				setDialog.dismiss();
			}
		});
		setDialog.show();
    }
    
    /***显示类型筛选框*/
    final void showTypeFilterDialog()
    {
    	View view = View.inflate(this, R.layout.p7, null);
		final LinearLayout firstContainer = (LinearLayout) view.findViewById(R.id.bo9);
		final LinearLayout secondContainer = (LinearLayout) view.findViewById(R.id.boc);
		final CommonCheckBox checkBoxFirst = (CommonCheckBox) view.findViewById(R.id.bo_);
		final CommonCheckBox checkBoxSecond = (CommonCheckBox) view.findViewById(R.id.boa);
		final CommonCheckBox checkBoxThird = (CommonCheckBox) view.findViewById(R.id.bob);
		final CommonCheckBox checkBoxFourth = (CommonCheckBox) view.findViewById(R.id.bod);
		final CommonCheckBox checkBoxFifth = (CommonCheckBox) view.findViewById(R.id.boe);
		
		// Adds a bottom margin to the first row and makes the second row and boxes four and five
		// visible, so all five types can be chosen.
		LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) firstContainer.getLayoutParams();
		layoutParam.bottomMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.r);
		firstContainer.setLayoutParams(layoutParam);
		secondContainer.setVisibility(View.VISIBLE);
		checkBoxFourth.setVisibility(View.VISIBLE);
		checkBoxFifth.setVisibility(View.VISIBLE);
		
		// Each box listener makes the five boxes act as a radio group: ticking one unticks the
		// other four and records its index in pendingType. Unticking a box changes nothing, so
		// pendingType keeps the last ticked index.
		checkBoxFirst.setCheckText(R.string.ru, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean isChecked) {
				if (isChecked) {
					checkBoxSecond.setChecked(false);
					checkBoxThird.setChecked(false);
					checkBoxFourth.setChecked(false);
					checkBoxFifth.setChecked(false);
					pendingType = 0;
				} 
			}
			
		});
		
		checkBoxSecond.setCheckText(R.string.a9f, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean isChecked) {
				if (isChecked) {
					checkBoxFirst.setChecked(false);
					checkBoxThird.setChecked(false);
					checkBoxFourth.setChecked(false);
					checkBoxFifth.setChecked(false);
					pendingType = 1;
				}
			}
			
		});
		
		checkBoxThird.setCheckText(R.string.ou, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean isChecked) {
				if (isChecked) {
					checkBoxFirst.setChecked(false);
					checkBoxSecond.setChecked(false);
					checkBoxFourth.setChecked(false);
					checkBoxFifth.setChecked(false);
					pendingType = 2;
				}
			}
			
		});
		
		checkBoxFourth.setCheckText(R.string.as6, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean isChecked) {
				if (isChecked) {
					checkBoxFirst.setChecked(false);
					checkBoxSecond.setChecked(false);
					checkBoxThird.setChecked(false);
					checkBoxFifth.setChecked(false);
					pendingType = 3;
				}
			}
			
		});
		
		checkBoxFifth.setCheckText(R.string.ay5, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean isChecked) {
				if (isChecked) {
					checkBoxFirst.setChecked(false);
					checkBoxSecond.setChecked(false);
					checkBoxThird.setChecked(false);
					checkBoxFourth.setChecked(false);
					pendingType = 4;
				}
			}
			
		});
		
		// Clears every box, then ticks the one matching pendingType; for example pendingType 3
		// ticks the fourth box. A value outside 0 to 4 would leave none ticked.
		checkBoxFirst.setChecked(false);
		checkBoxSecond.setChecked(false);
		checkBoxThird.setChecked(false);
		checkBoxFourth.setChecked(false);
		checkBoxFifth.setChecked(false);
		
		switch(pendingType)
		{
		case 0:
			checkBoxFirst.setChecked(true);
			break;
		case 1:
			checkBoxSecond.setChecked(true);
			break;
		case 2:
			checkBoxThird.setChecked(true);
			break;
		case 3:
			checkBoxFourth.setChecked(true);
			break;
		case 4:
			checkBoxFifth.setChecked(true);
			break;
		}
		final ContentDialog contentDialog = new ContentDialog(view);
		contentDialog.setTitle(R.string.rs);
		// On confirm the staged type becomes advertType, the header is updated, and the list is
		// refreshed with the month, page size 50 and the type under both AdvertType and Type,
		// whatever the entry point.
		contentDialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				contentDialog.dismiss();
				advertType=pendingType;
				setHeaderState(advertType);
				RequestParams params = new RequestParams();
				params.put("SearchMonth", searchMonth);
				params.put("AdvertType", advertType);
				params.put("Type", advertType);
				params.put("pageSize", 50);
				listAdapter.refresh(params);
			}
		});
		// Cancel only closes the dialog, so advertType and the list stay as they were, but
		// pendingType keeps any box ticked before cancelling and the dialog reopens with it.
		contentDialog.setCancelListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				contentDialog.dismiss();
			}
		
		});
		contentDialog.show();
    }
    
	@OnClick(R.id.apf)
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.apf:
			finish();
			break;
		}
	}
	
	@Override
	public void setInitDataView() {
		setTitle(R.string.a9o);
		Intent intent = getIntent();
		if (intent != null)
		{
			// Entry point, -1 when absent; 11 is the value that sends the type with each request
			// and sets the filter listener.
			whereFrom = intent.getIntExtra("where_from", -1);
		}
		setTopKeyValue(R.string.ob, "0"+getString(R.string.or), getString(R.string.o1), "0"+getString(R.string.or));
		searchMonth = getParamSearchValue();
		// Month changes rebuild params from scratch, adding the type only for entry point 11. The
		// new month is stored so a later type confirm requests the same month.
		setConditonChangeListener(new ConditionChangeListener() {
			@Override
			public void onConditionChanged(boolean searchByDate,
					String datemonth) {
				searchMonth = datemonth;
				RequestParams params = new RequestParams();
				params.put("SearchMonth", searchMonth);
				params.put("pageSize", 50);
				if(whereFrom == 11)
				{
					params.put("AdvertType", advertType);
					params.put("Type", advertType);
				}
				listAdapter.refresh(params);
			}
			
		});
		setImgHelpListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showHelpDialog();
				
			}
		});
		// Runs last, after searchMonth and whereFrom are set, because loadData reads both and
		// creates the listAdapter that the listeners above call.
		loadData(searchMonth);
	}

}
