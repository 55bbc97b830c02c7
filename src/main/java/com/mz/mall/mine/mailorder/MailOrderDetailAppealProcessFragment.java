/*
 * Lists the appeals of one order and opens the add-appeal dialog. initData binds an adapter over
 * appealList and then requests the appeal list for orderCode, handing this fragment to
 * MailOrderAppealCallback. setOrderCode and setSendAppealType must run before initData and the
 * submit tap, otherwise 0 is sent.
 */
package com.mz.mall.mine.mailorder;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class MailOrderDetailAppealProcessFragment extends BaseFragment {
	
	@ViewInject(R.id.mail_order_detail_appeal_listview)
	private ListView mail_order_detail_appeal_listview;
	
	
	List<MailOrderAppealBean> appealList = new ArrayList<MailOrderAppealBean>();
	MailOrderAppealAdapter appealAdapter;
	private long orderCode;
	private long appealType;

	@Override
	public View getContainerView() {
		View rootView = View.inflate(getActivity(), R.layout.fragment_mine_mail_appeal_process, null);
    	ViewUtils.inject(this, rootView);
    	return rootView;
	}

	@Override
	public void initData() {
		// The adapter is bound to the same appealList instance held by this fragment.
		appealAdapter = new MailOrderAppealAdapter(mActivity, appealList);
		mail_order_detail_appeal_listview.setAdapter(appealAdapter);
        
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);	
		MailOrderApi.getAppealList(mActivity, params, new MailOrderAppealCallback(this, this));
	}

	@OnClick({ R.id.mail_order_detail_appeal_process_submit_btn
	})
	public void onClick(View v) {
	Intent intent = null;
	switch (v.getId()){
		case R.id.mail_order_detail_appeal_process_submit_btn:			
			intent = new Intent(getActivity(), MailOrderAddAppealDialogActivity.class);
			intent.putExtra("order_code", orderCode);
			intent.putExtra("tag_order_appeal_type", appealType);
			// Started through the host activity, so result code 1021 comes back to the activity's
			// onActivityResult rather than this fragment's.
			getActivity().startActivityForResult(intent, 1021);
			break;
		}
	}
	
    /**
     * The Long is unboxed into the long field, so passing null throws a NullPointerException.
     */
    public void setOrderCode(Long orderCode) {
        this.orderCode = orderCode;
    }
	
    public void setSendAppealType(Long appealType) {
        this.appealType = appealType;
    }
}
