/*
 * Shows yearly cashier totals in a pull-to-refresh list, with one sticky header per year, and
 * opens that year's record list when a row is tapped. Unlike the paged month list, a response
 * arrives as a bare JSON array of CashierYearOrderBean, and each row shows only its amount.
 */
package com.fendenix.advert.publish.consumerbank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class CashierYearListAdapter extends PullToRefreshListAdapter
{
	
	public CashierYearListAdapter(Context context, PullToRefreshSwipeListView pullToRefreshListview, String url, RequestParams requestParams)
	{
		super(context, pullToRefreshListview, url, requestParams);
	}
	
	/**
	 * Rows whose formatted year text is equal share a header id, and so one header.
	 */
	@Override
	public long getHeaderId(int position)
	{
		return getYearText(position).hashCode();
	}
	
	private String getYearText(int position)
	{
		CashierYearOrderBean bean = (CashierYearOrderBean) this.getItem(position);
		String year = null;
		if (bean != null)
			year = formatYear(bean.Year);
		return year;
	}
	
	/**
	 * The integer year is passed as the argument of the b8h string template.
	 */
	private String formatYear(int year)
	{
		return ResourceUtil.getFormattedString(R.string.b8h, year);
	}
	
	@Override
	protected View createItemView(int position)
	{
		return LayoutInflater.from(context).inflate(R.layout.jm, null);
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		// A convertView without a holder tag is replaced by a freshly inflated, tinted and tagged
		// header layout. A view that has a tag is reused and only gets new text.
		CashierYearViewHolder headerViewHolder = null;
		if (convertView != null)
		{
			headerViewHolder = (CashierYearViewHolder) convertView.getTag();
		}
		if (convertView == null || headerViewHolder == null)
		{
			headerViewHolder = new CashierYearViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
			headerViewHolder.yearText = (TextView) convertView.findViewById(R.id.bii);
			convertView.setTag(headerViewHolder);
		}
		headerViewHolder.yearText.setText(getYearText(position));
		return convertView;
	}
	
	@Override
	protected CashierYearViewHolder createViewHolder(View view)
	{
		CashierYearViewHolder viewHolder = new CashierYearViewHolder(this);
		viewHolder.amountText = (TextView) view.findViewById(R.id.b2z);
		return viewHolder;
	}
	
	/**
	 * The host context must be a CashierListActivity, because the waiter flag, org code and
	 * become-cb time are read straight from its fields. Any other context throws
	 * ClassCastException here. After the screen starts, the click is also passed to the base
	 * class's onItemClick.
	 */
	protected void openRecordList(int position, CashierYearOrderBean bean)
	{
		Intent intent = new Intent(context, CashierRecordListActivity.class);
		intent.putExtra("consumer_year", bean.Year);
		intent.putExtra("tag_bank_is_waiter", ((CashierListActivity) context).waiterFlag);
		intent.putExtra("tag_bank_org_code", ((CashierListActivity) context).orgCode);
		intent.putExtra("become_cb_time", ((CashierListActivity) context).becomeCbTime);
		context.startActivity(intent);
		super.onItemClick(position, bean);
	}
	
	@Override
	protected void onItemClick(int position, Object itemData)
	{
		CashierYearOrderBean bean = (CashierYearOrderBean) itemData;
		openRecordList(position, bean);
	}
	
	protected void bindViewHolder(CashierYearViewHolder viewHolder, CashierYearOrderBean bean, int position)
	{
		// The amount is shown to two decimal places inside the et template, which is the same
		// template the month list uses for its total.
		viewHolder.amountText.setText(ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(bean.Amount, 2, false)));
	}
	
	@Override
	protected void bindViewHolder(Object viewHolder, Object itemData, int position)
	{
		bindViewHolder((CashierYearViewHolder) viewHolder, (CashierYearOrderBean) itemData, position);
	}
	
	@Override
	protected void addPageFromJson(String responseJSON)
	{
		try
		{
			// A top-level JSON array maps straight to the list. An empty array and a failed parse
			// both end in addPage(null).
			List<CashierYearOrderBean> dataList = new Gson().fromJson(responseJSON, new TypeToken<ArrayList<CashierYearOrderBean>>()
			{
			}.getType());
			if (dataList != null && dataList.size() > 0)
			{
				addPage(dataList);
			}
			else
			{
				addPage(null);
			}
		}
		catch (Exception e)
		{
			addPage(null);
		}
	}
}
