/*
 * Shows the shipping company and tracking number of the order held by the host activity, above a
 * list bound to processList. The host must be MailOrderDetailActivity or
 * MailOrderSendAppealActivity, since its mailOrderDetailBean field is read directly. initData runs
 * again from onPageShow, so each showing re-reads the host's detail and rebuilds the adapter.
 */
package com.mz.mall.mine.mailorder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class MailOrderDetailLogisticsFragment extends BaseFragment {

	@ViewInject(R.id.mail_order_logistics_company)
	private TextView mTvShippingName;
	@ViewInject(R.id.mail_order_logistics_number)
	private TextView mTvShippingNo;
	
	@ViewInject(R.id.mail_order_detail_logistics_listview)
	private ListView mail_order_detail_logistics_listview;

	private MailOrderProcessAdapter logisticsAdapter;
	private long orderCode;

	private List<MailOrderProcessBean> processList = new ArrayList<MailOrderProcessBean>();

	@Override
	public View getContainerView() {
		View rootView = View.inflate(getActivity(), R.layout.fragment_mine_mail_order_logistics, null);
    	ViewUtils.inject(this, rootView);
    	return rootView;
    }

	@Override
	public void initData() {
        MailOrderDetailBean mailOrderDetailBean;
		// Any host other than MailOrderDetailActivity is cast to MailOrderSendAppealActivity, so a
		// third host type throws ClassCastException.
		if(mActivity instanceof MailOrderDetailActivity)
        {
			mailOrderDetailBean = ((MailOrderDetailActivity) mActivity).mailOrderDetailBean;
		}else {
			mailOrderDetailBean = ((MailOrderSendAppealActivity) mActivity).mailOrderDetailBean;
		}
        
		// The pager makes this page before the host's detail has loaded; the texts are then filled
		// when the page is shown (onPageShow).
		if (mailOrderDetailBean != null) {
		mTvShippingName.setText(ResourceUtil.getString(R.string.mail_order_detail_look_logistics_company) + mailOrderDetailBean.ShippingName);
		mTvShippingNo.setText(ResourceUtil.getString(R.string.mail_order_detail_look_logistics_number) + mailOrderDetailBean.ShippingNo);
		}
		
		// Each call creates a new adapter over the same processList and sets it again.
		logisticsAdapter = new MailOrderProcessAdapter(mActivity, processList);
        mail_order_detail_logistics_listview.setAdapter(logisticsAdapter);
	}

	@Override
	protected void onPageShow() {
		initData();
	}
	
	/**
	 * MailOrderDetailSpecFragment passes the order code for this page under the key setOrderCode.
	 */
	public void setOrderCode(Long orderCode) {
	  this.orderCode = orderCode;
  }

}
