/*
 * Lists a month's cashier orders in a pull-to-refresh list, groups the rows under sticky date
 * headers, and opens an order's screen when a row is tapped. The base adapter passes each raw
 * response to addPageFromJson, which turns it into CashierMonthOrderBean rows and, for the first
 * page only, sends the total to the hosting screen. Rows are built by createItemView and
 * createViewHolder and filled by bindViewHolder. Header views use the same holder type but set
 * only dateView. getDateText supplies both the header text and the header id.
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
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class CashierMonthListAdapter extends PullToRefreshListAdapter
{
	
	/**
	 * Field initializers run after the super constructor returns, so this reads context as that
	 * constructor left it.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance(context);
	
	/**
	 * One set of display options, built once, serves every logo this adapter loads.
	 */
	private DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3005);
	
	public CashierMonthListAdapter(Context context, PullToRefreshSwipeListView pullToRefreshListview, String url, RequestParams requestParams)
	{
		super(context, pullToRefreshListview, url, requestParams);
	}
	
	/**
	 * Equal date strings give equal hash codes, so rows shown with the same day share one header
	 * id and one header.
	 */
	@Override
	public long getHeaderId(int position)
	{
		return getDateText(position).hashCode();
	}
	
	/**
	 * Only an AccountCommonListActivity host gets the total in its top bar, and any other context
	 * makes this a no-op. The amount is formatted to two decimal places before it goes into the
	 * template.
	 */
	private void showTotalAmount(double totalAmount)
	{
		if (context instanceof AccountCommonListActivity)
			((AccountCommonListActivity) context).setTopKeyValue(R.string.b7q, ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(totalAmount, 2, false)));
	}
	
	// Shows the pay date as "today" or "yesterday" where it matches, else as yyyy-MM-dd
	private String formatDate(String payTime)
	{
		// The time of day is dropped so the value can be compared with today's and yesterday's
		// dates as plain strings.
		String date = DateUtil.convertDatePattern(payTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
		Date now = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		// Calendar rolls back across month and year ends, so the day before the first of a month
		// comes out as the last day of the month before.
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		
		String nowDate = DateUtil.formatTime(now.getTime(), "yyyy-MM-dd");
		String yesterdayDate = DateUtil.formatTime(calendar.getTime().getTime(), "yyyy-MM-dd");
		if (nowDate.equals(date))
		{
			date = "今天";
		}
		else if (yesterdayDate.equals(date))
		{
			date = "昨天";
		}
		return date;
	}
	
	private String getDateText(int position)
	{
		CashierMonthOrderBean bean = (CashierMonthOrderBean) this.getItem(position);
		String date = null;
		if (bean != null)
			date = formatDate(bean.PayTime);
		return date;
	}
	
	@Override
	protected View createItemView(int position)
	{
		return LayoutInflater.from(context).inflate(R.layout.jn, null);
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused only if its tag holds a holder. Otherwise a new header layout
		// is inflated, tinted and tagged so a later call can reuse it.
		CashierMonthViewHolder headerViewHolder = null;
		if (convertView != null)
		{
			headerViewHolder = (CashierMonthViewHolder) convertView.getTag();
		}
		if (convertView == null || headerViewHolder == null)
		{
			headerViewHolder = new CashierMonthViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
			headerViewHolder.dateView = (TextView) convertView.findViewById(R.id.bii);
			convertView.setTag(headerViewHolder);
		}
		// The text is set on every call, because a reused view still shows the date of the
		// position it last served.
		headerViewHolder.dateView.setText(getDateText(position));
		return convertView;
	}
	
	@Override
	protected CashierMonthViewHolder createViewHolder(View view)
	{
		// Item rows fill the logo, name, shop, amount and status views. dateView stays unset here.
		CashierMonthViewHolder viewHolder = new CashierMonthViewHolder(this);
		viewHolder.logoView = (RoundedImageView) view.findViewById(R.id.b30);
		viewHolder.productNameView = (TextView) view.findViewById(R.id.b34);
		viewHolder.shopNameView = (TextView) view.findViewById(R.id.b35);
		viewHolder.amountView = (TextView) view.findViewById(R.id.b32);
		viewHolder.statusView = (TextView) view.findViewById(R.id.b33);
		return viewHolder;
	}
	
	protected void openSuccessPage(int position, CashierMonthOrderBean bean)
	{
		Intent intent = new Intent(context, CashierSuccessActivity.class);
		intent.putExtra("order_code", bean.OrderCode);
		intent.putExtra("is_cashier_success", false);
		context.startActivity(intent);
	}
	
	@Override
	protected void onItemClick(int position, Object itemData)
	{
		CashierMonthOrderBean bean = (CashierMonthOrderBean) itemData;
		openSuccessPage(position, bean);
	}
	
	protected void bindViewHolder(CashierMonthViewHolder viewHolder, CashierMonthOrderBean bean, int position)
	{
		imageLoader.displayImage(bean.ShowLogo, viewHolder.logoView, imageOptions);
		viewHolder.productNameView.setText(bean.ProductName);
		viewHolder.shopNameView.setText(bean.ShowName);
		viewHolder.amountView.setText(ResourceUtil.getFormattedString(R.string.b7p, MoneyUtils.format(bean.OrgActualAmount, 2, false)));
		// Status 501 and status 102 each get their own label, and every other value falls back to
		// a third label.
		if (bean.Status == 501)
		{
			viewHolder.statusView.setText(R.string.va);
		}
		else if (bean.Status == 102)
		{
			viewHolder.statusView.setText(R.string.aje);
		}
		else
		{
			viewHolder.statusView.setText(R.string.vg);
		}
	}
	
	@Override
	protected void bindViewHolder(Object viewHolder, Object itemData, int position)
	{
		// Forwards the base class's untyped call to the typed overload, so items must be
		// CashierMonthOrderBean and holders must come from createViewHolder.
		bindViewHolder((CashierMonthViewHolder) viewHolder, (CashierMonthOrderBean) itemData, position);
	}
	
	@Override
	protected void addPageFromJson(String responseJSON)
	{
		try
		{
			// The anonymous TypeToken subclass keeps the generic PageBean type at runtime, so Gson
			// builds typed beans rather than maps.
			PageBean<CashierMonthOrderBean> pageData = new Gson().fromJson(responseJSON, new TypeToken<PageBean<CashierMonthOrderBean>>()
			{
			}.getType());
			// A missing or empty page is passed on as addPage(null) rather than as an empty list.
			if (pageData != null && pageData.PageData != null && pageData.PageData.size() > 0)
			{
				addPage(pageData.PageData);
			}
			else
			{
				addPage(null);
			}
			// The total is read only when the page index is 0, so pages loaded later leave the
			// shown total unchanged. ExtraData is turned back into text and parsed again, and a
			// missing TotalAmount key throws into the catch below.
			if (pageData != null && pageData.PageIndex == 0)
			{
				JSONObject json = new JSONObject(pageData.ExtraData.toString());
				double totalAmount = json.getDouble("TotalAmount");
				showTotalAmount(totalAmount);
			}
		}
		catch (Exception e)
		{
			// Any parse failure, including one in the total, ends in addPage(null).
			addPage(null);
		}
	}
}
