package com.mz.mall.mine.messagecenter;

import android.view.View;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends BaseFragment {

	@ViewInject(R.id.message_center_ll)
	LinearLayout mLl;

	@ViewInject(R.id.message_center_ptrslv)
	private PullToRefreshSwipeListView mListView;

    private MessageFragmentAdapter adapter;
	private ArrayList<MessageCenterFragmentBean> messageItems;
	
	int type;
	private IndexBean indexBean;
	
	@Override
	public View getContainerView() {
		View parentView = View.inflate(getActivity(), R.layout.fragment_message_center, null);
		ViewUtils.inject(this, parentView);
		mListView.initListView();
		return parentView;
	}

	private boolean isExistFlag(int flag) {
		return flag == 1 ? true : false;
	}
	
	@Override
	public void initData() {
		try {
			loadMessages();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void loadMessages() {
		indexBean = ((MessageCenterMainActivity) getActivity()).getIndexBean();
		messageItems = new ArrayList<MessageCenterFragmentBean>();
		switch (type) {
		case 2://企业消息
			OrgMsgBean orgMsg = indexBean.getOrgMsg();
			MessageCenterFragmentBean orgPostOrder = new MessageCenterFragmentBean(
					R.drawable.icon_message_center_org_post_order, R.string.message_center_org_post_order,
					orgMsg.getPostOrderMsgCount(), 3, new int[]{211}, isExistFlag(orgMsg.getPostOrderMsgExist()));
			if(orgPostOrder.isExist())
				messageItems.add(orgPostOrder);
			MessageCenterFragmentBean orgSceneOrder = new MessageCenterFragmentBean(
					R.drawable.icon_message_center_org_scene_order, R.string.message_center_org_scene_order,
					orgMsg.getLiveOrderMsgCount(), 4, new int[]{213}, isExistFlag(orgMsg.getLiveOrderMsgExist()));
			if(orgSceneOrder.isExist())
				messageItems.add(orgSceneOrder);
			MessageCenterFragmentBean product = new MessageCenterFragmentBean(
					R.drawable.icon_message_center_product,
					R.string.message_center_product, orgMsg.getProductMsgCount(), 5, new int[]{221, 222}, isExistFlag(orgMsg.getProductMsgExist()));
			if(product.isExist())
				messageItems.add(product);
			MessageCenterFragmentBean orgAdvert = new MessageCenterFragmentBean(
					R.drawable.icon_message_center_advert,
					R.string.message_center_advert, orgMsg.getAdvertMsgCount(), 6, new int[]{231, 232, 233}, isExistFlag(orgMsg.getAdvertMsgExist()));
			if(orgAdvert.isExist())
				messageItems.add(orgAdvert);
			MessageCenterFragmentBean orgSystem = new MessageCenterFragmentBean(
					R.drawable.icon_message_center_system,
					R.string.message_center_system, orgMsg.getOrgSystemMsgCount(), 7, new int[]{241}, isExistFlag(orgMsg.getOrgSystemMsgExist()));
			if(orgSystem.isExist())
				messageItems.add(orgSystem);
			break;
		case 3://用户消息
			UserMsgBean userMsg = indexBean.getUserMsg();
			MessageCenterFragmentBean userPostOrder = new MessageCenterFragmentBean(
					R.drawable.icon_message_center_trade, R.string.message_center_trade,
					userMsg.getTradeMsgCount(), 8, new int[]{111, 112}, isExistFlag(userMsg.getTradeMsgExist()));
			if(userPostOrder.isExist())
				messageItems.add(userPostOrder);
			MessageCenterFragmentBean consult = new MessageCenterFragmentBean(
					R.drawable.icon_message_center_consult,
					R.string.message_center_consult, userMsg.getConsultMsgCount(), 9, new int[]{101, 102}, isExistFlag(userMsg.getConsultMsgExist()));
			if(consult.isExist())
				messageItems.add(consult);
			MessageCenterFragmentBean userSystem = new MessageCenterFragmentBean(
					R.drawable.icon_message_center_system,
					R.string.message_center_system, userMsg.getUserSystemMsgCount(), 10, new int[]{131}, isExistFlag(userMsg.getUserSystemMsgExist()));
			if(userSystem.isExist())
				messageItems.add(userSystem);
			break;

		default:
			break;
		}
        
        if(messageItems == null){
        	messageItems = new ArrayList<MessageCenterFragmentBean>();
        }
        
        adapter = new MessageFragmentAdapter(getActivity(),
                mListView, messageItems, new MessageFragmentCallback(this));
        adapter.setEmptyText(R.string.message_center_empty);
        adapter.setEmptyImage(R.drawable.icon_message_center_empty);
        adapter.setEmptyBackground(-1);
        mListView.setAdapter(adapter);
        if(messageItems.size() == 0){
        	mLl.setPadding(0, 0, 0, 0);
        	adapter.setData((List) null);
        }
	}
	public void setType(Integer type){
		this.type = type;
	}
}
