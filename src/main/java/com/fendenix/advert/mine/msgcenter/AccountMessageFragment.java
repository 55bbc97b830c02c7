/*
 * Shows account message categories as a fixed list whose rows come from counts handed in by a
 * caller, not from a request of its own. getContainerView assigns listView, so onRefresh must only
 * be called after the view exists; initData does nothing. Each onRefresh rebuilds the rows with
 * buildItems and replaces the adapter contents. The adapter is created and attached only on the
 * first call.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.LayoutInflater;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainBean.AccountMsgCounts;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainCommonAdapter.ItemBean;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

import java.util.ArrayList;
import java.util.List;

public class AccountMessageFragment extends BaseFragment {

	private PullToRefreshSwipeListView listView;
	private MessageCenterMainCommonAdapter adapter;
	/**
	 * On the first call this creates, configures and attaches the adapter; later calls reuse it.
	 * Both branches clear the items before adding a page, so rows never pile up across refreshes.
	 * An empty result is passed to addPage as a null page, not as the empty list.
	 */
	public void onRefresh(AccountMsgCounts msgCounts){    	
		if(adapter==null){
			adapter = new MessageCenterMainCommonAdapter(getActivity(), listView, buildItems(msgCounts));
			adapter.setEmptyImageRes(R.drawable.merchant_no_consult_list_icon);
			adapter.setEmptyTextRes(R.string.MessageCenterMainActivity_tip);
			adapter.setAutoPaging(false);
			ArrayList<ItemBean> arrayList = buildItems(msgCounts);
			if((arrayList!=null)&&(arrayList.size()>0)){
				adapter.getItems().clear();
				adapter.addPage(buildItems(msgCounts));
			}else{
				adapter.getItems().clear();
				adapter.addPage((List)null);
			}	
			listView.setAdapter(adapter);
			// Rows change only through onRefresh, so the pull gesture is turned off.
			listView.setMode(RefreshMode.DISABLED);
		}else{
			ArrayList<ItemBean> arrayList = buildItems(msgCounts);
			if((arrayList!=null)&&(arrayList.size()>0)){
				adapter.getItems().clear();
				adapter.addPage(arrayList);
			}else{
				adapter.getItems().clear();
				adapter.addPage((List)null);
			}	
		}	          
	}
	
	@Override
	public View getContainerView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_list_padding_top,
				null);
		listView = (PullToRefreshSwipeListView) view
				.findViewById(R.id.pull_to_refresh_list);
		listView.enablePaddingTop();
		
		return view;
	}

	@Override
	public void initData() {
	}

	/**
	 * Adds one row for each category whose Exist flag is non-zero, in the fixed order currency
	 * trade, official, phone verify. For example, flags 1, 0, 1 give two rows. Each typeList code
	 * matches the Type the target screen requests: 301 for CurrencyTradeMessageMainActivity and
	 * 311 for AccountServiceMessageMainActivity. accountMsgCounts is read field by field, so it
	 * must not be null.
	 */
	private ArrayList<ItemBean> buildItems(AccountMsgCounts accountMsgCounts){
		ArrayList<ItemBean> items = new ArrayList<ItemBean>();
		
		if(accountMsgCounts.CurrencyMsgExist!=0){
			ItemBean itemCurrencyTrade = new ItemBean();
			itemCurrencyTrade.title = getActivity().getString(R.string.AccountMessageFragment_item1);
			itemCurrencyTrade.unreadNum = accountMsgCounts.CurrencyMsgCount;
			itemCurrencyTrade.gotoActivity = CurrencyTradeMessageMainActivity.class;	
			itemCurrencyTrade.typeList = new int[]{301};
			itemCurrencyTrade.imgSrc = R.drawable.message_currency_trade_icon;
			items.add(itemCurrencyTrade);			
		}
		if(accountMsgCounts.OfficialMsgExist!=0){
			ItemBean itemService = new ItemBean();
			itemService.title = getActivity().getString(R.string.AccountMessageFragment_item2);
			itemService.unreadNum = accountMsgCounts.OfficialMsgCount;
			itemService.gotoActivity = AccountServiceMessageMainActivity.class;
			itemService.typeList=new int[]{311};
			itemService.imgSrc = R.drawable.message_service_icon;
			items.add(itemService);			
		}
		if(accountMsgCounts.PhoneVerifyMsgExist!=0){
			ItemBean itemPhoneVerfiy = new ItemBean();
			itemPhoneVerfiy.title = getActivity().getString(R.string.AccountMessageFragment_item3);
			itemPhoneVerfiy.unreadNum = accountMsgCounts.PhoneVerifyMsgCount;
			itemPhoneVerfiy.gotoActivity = PhoneVerifyMessageMainActivity.class;
			itemPhoneVerfiy.typeList = new int[]{321};
			itemPhoneVerfiy.imgSrc = R.drawable.message_phoneverfiy_icon;
			items.add(itemPhoneVerfiy);			
		}
		return items;
	}

}
