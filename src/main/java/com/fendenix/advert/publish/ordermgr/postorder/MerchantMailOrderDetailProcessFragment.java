/*
 * Shows an order's process timeline. It binds ProcessTimelineAdapter to a list it keeps, requests
 * the order's entries through PostOrderApi, and replaces the list's contents when a non-empty
 * parse arrives.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MerchantMailOrderDetailProcessFragment extends BaseFragment {

	public static final String TAG_ORDER_CODE = "tag_order_code";

	@ViewInject(R.id.awl)
	private ListView mail_order_detail_process_listview;

	ProcessTimelineAdapter adapter;
	List<MerchantMailOrderProcessBean> processBeans = new ArrayList<MerchantMailOrderProcessBean>();

	/**
	 * Set by setOrderCode, or overwritten from TAG_ORDER_CODE in initData when arguments exist, in
	 * which case a missing key gives 0.
	 */
	private long orderCode;

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.hq, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {

		if (getArguments() != null) {
			orderCode = getArguments().getLong(TAG_ORDER_CODE);
		}

		adapter = new ProcessTimelineAdapter(mActivity, processBeans);
		mail_order_detail_process_listview.setAdapter(adapter);

		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		// Loading runs only for user types 0, 1 and 2, read from a static field of
		// MerchantMailOrderDetailActivity. Any other type leaves the list empty.
		if (MerchantMailOrderDetailActivity.userType == 0) {
			loadProcessList(params);
		} else if ((MerchantMailOrderDetailActivity.userType == 1 || MerchantMailOrderDetailActivity.userType == 2)) {
			loadProcessList(params);
		}

	}

	private void loadProcessList(RequestParams params) {
		PostOrderApi.requestLogisticsList(mActivity, params, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int code, String errorMessage) {
				ToastUtil.showText(mActivity, BaseApiHelper.parseErrorMessage(errorMessage));
			}

			@Override
			public void onSuccess(JSONObject response) {
				// A response that parses to nothing keeps the previous rows. Only a non-empty list
				// clears and replaces them before the adapter is notified.
				if (!TextUtils.isEmpty(response.toString())) {
					List<MerchantMailOrderProcessBean> processList = PostOrderApi.parseProcessList(response.toString());
					if (processList != null && processList.size() > 0) {
						processBeans.clear();
						processBeans.addAll(processList);
						adapter.notifyDataSetChanged();
					}
				}
			}

		});
	}

	public void setOrderCode(Long valueOf) {
		orderCode = valueOf;
	}
}
