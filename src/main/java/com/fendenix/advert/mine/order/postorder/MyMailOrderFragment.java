/*
 * Lists the user's mail orders for one search type in a pull-to-refresh list. sendOrderListReq
 * picks the list URL from MallConfig.mallType and builds paging and SearchType parameters. On the
 * first call it creates a MailOrderListLoader, which is also set as the list adapter; later calls
 * refresh that same loader with the new URL and parameters.
 */
package com.fendenix.advert.mine.order.postorder;

import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;

public class MyMailOrderFragment extends BaseFragment
{

	@ViewInject(R.id.ll)
	private PullToRefreshSwipeListView mListView;
	private MailOrderListLoader listLoader;

	private int searchType = 0;

	@Override
	public View getContainerView()
	{
		View view = View.inflate(getActivity(), R.layout.m2, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData()
	{
		sendOrderListReq();
	}

	/**
	 * 我的邮购列表
	 */
	public void sendOrderListReq()
	{
		// Does nothing until getContainerView has injected the list view, so earlier calls are
		// dropped.
		if (mListView != null)
		{
			// Null when this fragment is not nested; the cast throws if the parent is another
			// fragment type.
			MyPostOrderFragment fragment = (MyPostOrderFragment) getParentFragment();

			RequestParams parameters = new RequestParams();
			parameters.put("pageSize", 10); // 每页显示条数
			parameters.put("SearchType", searchType); // 0 所有 1 待付款 2 待发货 3 待收货 4 售后
			String url = null;
			if (MallConfig.mallType == MallType.EXCHANGE_MALL)
			{
				url = ApiUrls.EXCHANGE_MALL_MAIL_ORDER_LIST;
			}
			else if (MallConfig.mallType == MallType.MIAO_MALL)
			{
				url = ApiUrls.MIAO_MALL_MAIL_ORDER_LIST;
			}
			if (listLoader == null)
			{
				listLoader = new MailOrderListLoader(getActivity(), mListView, url, parameters, searchType, fragment);
			}
			else
			{
				// The searchType passed to the constructor is not updated here; a new filter
				// reaches the loader only through the SearchType parameter.
				listLoader.refreshWithUrl(url, parameters);
			}

			mListView.setAdapter(listLoader);

			listLoader.setEmptyMessageRes(R.string.ab1);
			listLoader.setEmptyImageRes(R.drawable.w0);
			listLoader.setEmptyTextRes(-1);

		}
	}

	/**
	 * 设置订单的搜索类型
	 * 
	 * @param type 搜索类型
	 */
	public void setType(Integer type)
	{
		// Only stores the type; sendOrderListReq must be called to reload. A null Integer throws
		// NullPointerException on unboxing.
		this.searchType = type;
	}
}
