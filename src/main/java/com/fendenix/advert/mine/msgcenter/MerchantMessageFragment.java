/*
 * Shows merchant message categories as a list built from the EnterpriseMsgCounts passed to
 * onRefresh, not from a request of its own. getContainerView must run first because it sets
 * listView, which onRefresh hands to the adapter; initData is empty. Some rows merge several
 * message sources: their Exist flags are ORed, their counts are summed and their type codes are
 * listed together in typeList.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.LayoutInflater;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainBean.EnterpriseMsgCounts;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainCommonAdapter.ItemBean;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

import java.util.ArrayList;
import java.util.List;

public class MerchantMessageFragment extends BaseFragment {
	private PullToRefreshSwipeListView listView;
	private MessageCenterMainCommonAdapter adapter;

	/**
	 * The first call creates and configures the adapter, attaches it and turns off
	 * pull-to-refresh; later calls only swap the contents. Both paths clear the items before
	 * adding, so a refresh replaces rows instead of appending them. An empty result is added as a
	 * null page.
	 */
	public void onRefresh(EnterpriseMsgCounts msgCounts) {
		if (adapter == null) {
			adapter = new MessageCenterMainCommonAdapter(getActivity(),
					listView, buildItems(msgCounts));
			adapter.setEmptyImageRes(R.drawable.merchant_no_consult_list_icon);
			adapter.setEmptyTextRes(R.string.MessageCenterMainActivity_tip);
			adapter.setAutoPaging(false);
			ArrayList<ItemBean> arrayList = buildItems(msgCounts);
			if ((arrayList != null) && (arrayList.size() > 0)) {
				adapter.getItems().clear();
				adapter.addPage(buildItems(msgCounts));
			} else {
				adapter.getItems().clear();
				adapter.addPage((List) null);
			}
			listView.setAdapter(adapter);
			listView.setMode(RefreshMode.DISABLED);
		} else {
			ArrayList<ItemBean> arrayList = buildItems(msgCounts);
			if ((arrayList != null) && (arrayList.size() > 0)) {
				adapter.getItems().clear();
				adapter.addPage(arrayList);
			} else {
				adapter.getItems().clear();
				adapter.addPage((List) null);
			}
		}
	}

	@Override
	public View getContainerView() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_list_padding_top, null);
		listView = (PullToRefreshSwipeListView) view
				.findViewById(R.id.pull_to_refresh_list);
		listView.enablePaddingTop();

		return view;
	}

	@Override
	public void initData() {
	}

	/**
	 * Rows appear in the fixed order post orders, scene orders, products, adverts, system. A row
	 * is left out only when all of its Exist flags are zero. enterpriseMsgCounts must not be null.
	 */
	private ArrayList<ItemBean> buildItems(EnterpriseMsgCounts enterpriseMsgCounts) {
		ArrayList<ItemBean> items = new ArrayList<ItemBean>();
		// The post order row appears if either ordinary or refund messages exist. For example,
		// counts 3 and 2 give unreadNum 5 and typeList 211, 212.
		if ((enterpriseMsgCounts.PostOrderMsgExist != 0)||(enterpriseMsgCounts.PostOrderRefundMsgExist!=0)) {
			ItemBean itemPostOrder = new ItemBean();
			itemPostOrder.title = getActivity().getString(
					R.string.MerchantMessageFragment_item1);
			itemPostOrder.unreadNum = (enterpriseMsgCounts.PostOrderMsgCount+enterpriseMsgCounts.PostOrderRefundMsgCount);
			itemPostOrder.gotoActivity = PostOrderMainActivity.class;
			itemPostOrder.typeList = new int[]{211,212};
			itemPostOrder.imgSrc = R.drawable.message_post_order_icon;
			items.add(itemPostOrder);
		}

		if (enterpriseMsgCounts.LiveOrderMsgExist != 0) {
			ItemBean itemSceneOrder = new ItemBean();
			itemSceneOrder.title = getActivity().getString(
					R.string.MerchantMessageFragment_item2);
			itemSceneOrder.unreadNum = enterpriseMsgCounts.LiveOrderMsgCount;
			itemSceneOrder.gotoActivity = SceneOrderMessageMainActivity.class;
			itemSceneOrder.typeList = new int[]{213};
			itemSceneOrder.imgSrc = R.drawable.message_scene_order_icon;
			items.add(itemSceneOrder);
		}

		// The product row sums the silver and gold counts. For example, a silver flag of 0 with
		// count 0 and a gold flag of 1 with count 4 give unreadNum 4.
		if ((enterpriseMsgCounts.SilverProductMsgExist != 0)||(enterpriseMsgCounts.GoldProductMsgExist != 0)) {
			ItemBean itemProductManager = new ItemBean();
			itemProductManager.title = getActivity().getString(
					R.string.MerchantMessageFragment_item3);
			itemProductManager.unreadNum = enterpriseMsgCounts.SilverProductMsgCount+enterpriseMsgCounts.GoldProductMsgCount;
			itemProductManager.gotoActivity = ProductMessageMainActivity.class;
			itemProductManager.typeList = new int[]{221,222};
			itemProductManager.imgSrc = R.drawable.message_product_manager_icon;
			items.add(itemProductManager);
		}

		// The advert row joins three sources, one per tab of AdvertMessageMainActivity. Its codes
		// 231, 232 and 233 are the Type values those tabs send.
		if ((enterpriseMsgCounts.SilverAdvertMsgExist != 0)||(enterpriseMsgCounts.GoldAdvertMsgExist != 0)||(enterpriseMsgCounts.BiddingAdvertMsgExist!=0)) {
			ItemBean itemAdvert = new ItemBean();
			itemAdvert.title = getActivity().getString(
					R.string.MerchantMessageFragment_item4);
			itemAdvert.unreadNum = enterpriseMsgCounts.GoldAdvertMsgCount+enterpriseMsgCounts.BiddingAdvertMsgCount+enterpriseMsgCounts.SilverAdvertMsgCount;
			itemAdvert.gotoActivity = AdvertMessageMainActivity.class;
			itemAdvert.typeList = new int[]{231,232,233};
			itemAdvert.imgSrc = R.drawable.message_advert_icon;
			items.add(itemAdvert);
		}
		// The system row maps to the single code 241 and opens SystemMessageMainActivity.
		if (enterpriseMsgCounts.SystemAdvertMsgExist != 0) {
			ItemBean itemSystem = new ItemBean();
			itemSystem.title = getActivity().getString(
					R.string.MerchantMessageFragment_item5);
			itemSystem.unreadNum = enterpriseMsgCounts.SystemAdvertMsgCount;
			itemSystem.gotoActivity = SystemMessageMainActivity.class;
			itemSystem.typeList = new int[]{241};
			itemSystem.imgSrc = R.drawable.message_system_icon;
			items.add(itemSystem);
		}
		return items;
	}

}
