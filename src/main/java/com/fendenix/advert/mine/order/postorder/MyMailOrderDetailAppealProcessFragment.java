/*
 * Shows the appeal, report or refund history of one mail order and lets the user add a new appeal.
 * initData reads the order code and appeal type from the arguments, falling back to values set
 * through the setters. Type 0 asks the refund endpoint and types 1 and 2 ask the process-list
 * endpoint; both responses are parsed with MailOrderApi.parseAppealList into the list behind
 * appealAdapter. The list view must already be injected by getContainerView before initData runs.
 */
package com.fendenix.advert.mine.order.postorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.ordermgr.postorder.PostOrderApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MyMailOrderDetailAppealProcessFragment extends BaseFragment
{
	public final static String TAG_APPEAL_TYPE = "tag_appeal_type";
	public final static String TAG_ORDER_CODE = "tag_order_code";

	AppealListAdapter appealAdapter;
	/**
	 * Shared by the adapter and both callbacks. It is refilled in place and never reassigned, so
	 * the adapter always sees the same list.
	 */
	List<MyMailOrderAppealBean> appealList = new ArrayList<MyMailOrderAppealBean>();

	@ViewInject(R.id.awm)
	private ListView mail_order_detail_appeal_listview;// 申诉列表

	/**
	 * If it stays -1, initData sends no request and the list stays empty.
	 */
	private int appealType = -1;// 0=退货退款 1=申诉 2=举报
	private long orderCode;

	@Override
	public View getContainerView()
	{
		View view = View.inflate(getActivity(), R.layout.hr, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData()
	{

		// Arguments override setOrderCode and setSendAppealType. A bundle without the key yields
		// 0, so a missing TAG_APPEAL_TYPE selects the refund path.
		if (getArguments() != null)
		{
			appealType = getArguments().getInt(TAG_APPEAL_TYPE);
			orderCode = getArguments().getLong(TAG_ORDER_CODE);
		}

		appealAdapter = new AppealListAdapter(mContext, appealList);

		mail_order_detail_appeal_listview.setAdapter(appealAdapter);

		RequestParams parameters = new RequestParams();
		parameters.put("OrderCode", orderCode);

		if (appealType == 0)// 退货退款
		{
			MailOrderApi.requestOrderRefund(mContext, parameters, new ApiCallback<JSONObject>(this)
			{

				@Override
				public void onError(int code, String message)
				{
					ToastUtil.showText(mContext, BaseApiHelper.parseErrorMessage(message));
				}

				@Override
				public void onSuccess(JSONObject response)
				{
					if (!TextUtils.isEmpty(response.toString()))
					{
						List<MyMailOrderAppealBean> beans = MailOrderApi.parseAppealList(response.toString());
						// An empty or unparsable response leaves the current list as it is instead
						// of clearing it.
						if (beans != null && beans.size() > 0)
						{
							appealList.clear();
                            appealList.addAll(beans);
							appealAdapter.notifyDataSetChanged();
						}
					}
				}

			});
		}
		else if (appealType == 1 || appealType == 2)// 申诉或举报
		{
			PostOrderApi.requestProcessList(mContext, parameters, new ApiCallback<JSONObject>(this)
			{

				@Override
				public void onError(int code, String message)
				{
					ToastUtil.showText(mContext, BaseApiHelper.parseErrorMessage(message));
				}

				@Override
				public void onSuccess(JSONObject response)
				{
					if (!TextUtils.isEmpty(response.toString()))
					{
						List<MyMailOrderAppealBean> beans = MailOrderApi.parseAppealList(response.toString());
						if (beans != null && beans.size() > 0)
						{
							appealList.clear();
                            appealList.addAll(beans);
							appealAdapter.notifyDataSetChanged();
						}
					}
				}

			});
		}

	}

	@OnClick({ R.id.awn })
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.awn:// 我要申诉
				Intent intent = new Intent(getActivity(), MyMailOrderAddAppealDialogActivity.class);
				intent.putExtra("tag_order_code", orderCode);
				intent.putExtra("tag_order_appeal_type", appealType);
				// Started from the activity, so the result with request code 1021 reaches the
				// activity's onActivityResult, not this fragment.
				getActivity().startActivityForResult(intent, 1021);
				break;
		}

	}

	/**
	 * Only takes effect if called before initData on a fragment without arguments; unboxing a null
	 * Long throws NullPointerException.
	 */
	public void setOrderCode(Long code)
	{
		orderCode = code;
	}

	public void setSendAppealType(int type)
	{
		appealType = type;
	}
}
