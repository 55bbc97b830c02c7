/*
 * Lists the progress entries of one order. initData binds an adapter over processList and then
 * requests the progress list for orderCode, handing this fragment to MailOrderProcessCallback.
 * setOrderCode must run before initData, otherwise the request carries 0.
 */
package com.mz.mall.mine.mailorder;

import android.view.View;
import android.widget.ListView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class MailOrderDetailProcessFragment extends BaseFragment {

	@ViewInject(R.id.mail_order_detail_process_listview)
	private ListView mail_order_detail_process_listview;
	
	private long orderCode;	
	MailOrderProcessAdapter processAdapter;
	
	List<MailOrderProcessBean> processList = new ArrayList<MailOrderProcessBean>();

	@Override
  public View getContainerView() {
		View rootView = View.inflate(getActivity(), R.layout.fragment_mine_mail_order_process, null);
    ViewUtils.inject(this, rootView);
    return rootView;
   }

	@Override
	public void initData() {
        // The adapter is created before the request so the list is bound while the reply is
        // pending.
        processAdapter = new MailOrderProcessAdapter(mActivity, processList);
        mail_order_detail_process_listview.setAdapter(processAdapter);
        
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		
		MailOrderApi.getProcessList(mActivity, params, new MailOrderProcessCallback(this, this));
	}

	/**
	 * MailOrderDetailSpecFragment supplies the value for page 0 under the key setOrderCode; a null
	 * Long fails on unboxing.
	 */
	public void setOrderCode(Long orderCode) {
        this.orderCode = orderCode;
    }
}
