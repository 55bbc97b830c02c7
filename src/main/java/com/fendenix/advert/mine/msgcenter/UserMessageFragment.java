/*
 * Turns per-category message counts into list rows and shows them in a pull-to-refresh list whose
 * pull gesture is switched off. getContainerView inflates the layout and sets listView. onRefresh
 * is the entry point and must come after getContainerView, since it uses listView. Its first call
 * builds the adapter with the empty-state resources and attaches it to the list. Later calls only
 * replace the adapter's items with a fresh build from the new counts.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.LayoutInflater;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

import java.util.ArrayList;
import java.util.List;

public class UserMessageFragment extends BaseFragment {
	private PullToRefreshSwipeListView listView;
	private MessageCenterMainCommonAdapter adapter;

	/**
	 * Builds at most three rows in a fixed order: the one opening ConsultMessageMainActivity, then
	 * NewProductMessageMainActivity, then TradeMessageMainActivity. A row is added only when its
	 * Exist flag is non-zero, whatever its count; for example, with only TradeMsgExist set the
	 * result holds one row. It returns an empty list, never null, when no flag is set.
	 */
	private ArrayList<MessageCenterMainCommonAdapter.ItemBean> buildItemList(MessageCenterMainBean.UserMsgCounts userMsgCounts) {
		final int typeList1 [] = {101, 102};
		final int typeList2 [] ={111};
		final int typeList3 [] = {121};
		ArrayList<MessageCenterMainCommonAdapter.ItemBean> data = new ArrayList<MessageCenterMainCommonAdapter.ItemBean>();

		if (userMsgCounts.ConsultMsgFromEnterpriseExist != 0 || userMsgCounts.ConsultMsgFromOfficialExist != 0) {
			MessageCenterMainCommonAdapter.ItemBean item = new MessageCenterMainCommonAdapter.ItemBean();
			item.title = getActivity().getString(R.string.UserMessageFragment_item1);
			// The count sums both sources, so 3 from enterprise plus 2 official gives an unread
			// count of 5.
			item.unreadNum = userMsgCounts.ConsultMsgFromEnterpriseCount + userMsgCounts.ConsultMsgFromOfficialCount;
			item.gotoActivity = ConsultMessageMainActivity.class;
			item.typeList = typeList1;
			item.imgSrc = R.drawable.message_consult_icon;
			data.add(item);
		}

		// This row takes typeList3 and the next row typeList2, so the row order does not follow
		// the array numbering.
		if (userMsgCounts.ProductMsgExist != 0) {
			MessageCenterMainCommonAdapter.ItemBean item = new MessageCenterMainCommonAdapter.ItemBean();
			item.title = getActivity().getString(R.string.UserMessageFragment_item3);
			item.unreadNum = userMsgCounts.ProductMsgCount;
			item.gotoActivity = NewProductMessageMainActivity.class;
			item.typeList = typeList3;
			item.imgSrc = R.drawable.message_new_product_icon;
			data.add(item);
		}

		if (userMsgCounts.TradeMsgExist != 0) {
			MessageCenterMainCommonAdapter.ItemBean item = new MessageCenterMainCommonAdapter.ItemBean();
			item.title = getActivity().getString(R.string.UserMessageFragment_item2);
			item.unreadNum = userMsgCounts.TradeMsgCount;
			item.gotoActivity = TradeMessageMainActivity.class;
			item.typeList = typeList2;
			item.imgSrc = R.drawable.message_trade_icon;
			data.add(item);
		}

		return data;
	}

	@Override
	public View getContainerView() {
		// Inflated without a parent; listView is assigned here and must be set before onRefresh
		// uses it.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_list_padding_top, null);
		listView = (PullToRefreshSwipeListView)view.findViewById(R.id.pull_to_refresh_list);
		listView.initListView();
		return view;
	}

	/**
	 * Nothing is loaded here; rows arrive only through onRefresh.
	 */
	@Override
	public void initData() {

	}

	public void onRefresh(MessageCenterMainBean.UserMsgCounts userMsgCounts) {
		// Only the first call creates the adapter and sets its empty-state image and text; later
		// calls reuse it.
		if (adapter == null) {
			adapter = new MessageCenterMainCommonAdapter(getActivity(), listView, buildItemList(userMsgCounts));
			adapter.setEmptyImageRes(R.drawable.merchant_no_consult_list_icon);
			adapter.setEmptyTextRes(R.string.MessageCenterMainActivity_tip);
			adapter.setEmptyMessageRes(-1);

			// Clearing before addPage makes each refresh replace the rows instead of appending to
			// them; with no rows, null is passed to addPage instead of the empty list.
			if (buildItemList(userMsgCounts) != null && buildItemList(userMsgCounts).size() > 0) {
				adapter.getItems().clear();
				adapter.addPage(buildItemList(userMsgCounts));
			} else {
				adapter.getItems().clear();
				adapter.addPage((List)null);
			}

			listView.setAdapter(adapter);
			// The list's own pull gesture is disabled, so rows change only when onRefresh is
			// called.
			listView.setMode(RefreshMode.DISABLED);
		} else {
			if (buildItemList(userMsgCounts) != null && buildItemList(userMsgCounts).size() > 0) {
				adapter.getItems().clear();
				adapter.addPage(buildItemList(userMsgCounts));
			} else {
				adapter.getItems().clear();
				adapter.addPage((List)null);
			}
		}
	}
}
