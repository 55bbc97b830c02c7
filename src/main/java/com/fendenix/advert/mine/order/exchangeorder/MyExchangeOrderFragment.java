/*
 * Shows one tab of the exchange-order list. initData reads the tab's order type from the arguments
 * and takes the parent MyExchangeTabOrderFragment as the refresh listener. It then points the list
 * adapter at the order-list URL for the current MallConfig.mallType, with SearchType set to that
 * type. The first call builds a MyExchangeOrderAdapter; later calls keep it and swap in the URL
 * and params through refreshWithUrl. Return reasons and a raw response string are held only for
 * other code, through their getters and setters.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.order.OrderRefreshListener;
import com.fendenix.advert.mine.order.postorder.MallConfig;
import com.fendenix.advert.mine.order.postorder.MyMailOrderReturnReasonBean;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;

import java.util.List;

public class MyExchangeOrderFragment extends BaseFragment {

	/**
	 * Argument key whose value is sent as SearchType in the list request.
	 */
	public static final String TAG_ORDER_TYPE = "tag_order_type";
	public static final String TAG_CHILD_LISTENER = "tag_child_listener";
	
	@ViewInject(R.id.awa)
	private PullToRefreshSwipeListView mListView;

	private MyExchangeOrderAdapter adapter;

	private int orderType;
	private OrderRefreshListener parentTabFragment;
	
	private List<MyMailOrderReturnReasonBean> reasonsList;
	private String response;
	private static String reasonsKey="cash_get_reasons";
	
	public MyExchangeOrderAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getContainerView() {
		// Injection on the inflated view is what fills mListView.
		View view = View.inflate(getActivity(), R.layout.ho, null);
		ViewUtils.inject(this, view);
		return view;
	}

	public List<MyMailOrderReturnReasonBean> getmReasonsList() {
		return reasonsList;
	}

	public String getmResponse() {
		return response;
	}
	
	@Override
	public void initData() {
		if (getArguments() != null) {
			orderType = getArguments().getInt(TAG_ORDER_TYPE);
		}
		// The cast requires this fragment to sit inside a MyExchangeTabOrderFragment; any other
		// parent throws ClassCastException.
		parentTabFragment = (MyExchangeTabOrderFragment) getParentFragment();

		RequestParams params = new RequestParams();
		params.put("SearchType", Integer.valueOf(orderType));

		// Stays null when mallType is neither the exchange mall nor the miao mall.
		String url = null;
		if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
			url = ApiUrls.EXCHANGE_ORDER_LIST_URL;
		} else if (MallConfig.mallType == MallType.MIAO_MALL) {
			url = ApiUrls.MIAO_ORDER_LIST_URL;
		}

		// The adapter survives repeated initData calls; only its URL and params are replaced.
		if (adapter == null) {
			adapter = new MyExchangeOrderAdapter(mActivity, mListView, url, params, orderType,
					parentTabFragment);
		} else {
			adapter.refreshWithUrl(url, params);
		}

		adapter.setEmptyMessageRes(R.string.ab1);
		adapter.setEmptyImageRes(R.drawable.w0);
		adapter.setEmptyTextRes(-1);

		mListView.setAdapter(adapter);
	}

	public void pay() {
	}
	
	/**
	 * Only sets the field; initData overwrites it from the arguments whenever arguments exist.
	 */
	public void setType(Integer orderType) {
		this.orderType = orderType;
	}

	public void setmReasonsList(List<MyMailOrderReturnReasonBean> reasonsList) {
		this.reasonsList = reasonsList;
	}

	public void setmResponse(String response) {
		this.response = response;
	}
}
