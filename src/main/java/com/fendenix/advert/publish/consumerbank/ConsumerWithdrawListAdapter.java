/*
 * Shows withdrawal records in a pull-to-refresh list grouped under sticky date headers, and sends
 * the total withdrawn to the hosting screen. Each response is parsed into one
 * ConsumerWithdrawCashRecordInfoBean, whose RecordList becomes a page and whose TotalAmount goes
 * to showTotalAmount. All the setEmpty methods restyle one empty view, which is built when first
 * needed. Rows show the account, time of day, amount and a status label, and one status makes the
 * label tappable to show the record's comment in a dialog.
 */
package com.fendenix.advert.publish.consumerbank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import java.util.Calendar;
import java.util.Date;

public class ConsumerWithdrawListAdapter extends PullToRefreshListAdapter
{
	
	public ConsumerWithdrawListAdapter(Context context, PullToRefreshSwipeListView pullToRefreshListview, String url, RequestParams requestParams)
	{
		super(context, pullToRefreshListview, url, requestParams);
	}
	
	/**
	 * Stays null until the first setEmpty call, when emptyView() builds and registers it.
	 */
	private View emptyView;
	
	/**
	 * The empty look is built on first use and shown as it is, without the title line.
	 */
	private View emptyView()
	{
		if (emptyView == null)
		{
			emptyView = LayoutInflater.from(context).inflate(R.layout.p8, null);
			emptyView.findViewById(R.id.boh).setVisibility(View.GONE);
			// The view is registered with the base adapter once, when it is built, so later
			// setEmpty calls only change that same view.
			setEmptyView(emptyView);
		}
		return emptyView;
	}
	
	/**
	 * Each setEmpty method builds the empty view on demand, so the methods can be called in any
	 * order and before any data loads.
	 */
	public void setEmptyIcon(int resId)
	{
		((ImageView) emptyView().findViewById(R.id.bfl)).setImageResource(resId);
	}
	
	public void setEmptyBackgroundColor(int color)
	{
		emptyView().setBackgroundColor(color);
	}
	
	public void setEmptyText(int resId)
	{
		((TextView) emptyView().findViewById(R.id.bfm)).setText(resId);
	}
	
	/**
	 * Equal ShowTime date text gives an equal id, so records from the same day share a header.
	 */
	@Override
	public long getHeaderId(int position)
	{
		return getShowTimeText(position).hashCode();
	}
	
	/**
	 * Nothing happens unless the host is an AccountCommonListActivity, and the amount is shown to
	 * two decimal places.
	 */
	private void showTotalAmount(double amount)
	{
		if (context instanceof AccountCommonListActivity)
			((AccountCommonListActivity) context).setTopKeyValue(R.string.kj, ResourceUtil.getFormattedString(R.string.acv, MoneyUtils.format(amount, 2, false)));
	}
	
	// Shows the date as "today" or "yesterday" where it matches, else as yyyy-MM-dd
	private String formatDate(String time)
	{
		String date = DateUtil.convertDatePattern(time, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
		Date now = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		// Calendar rolls back across month and year ends when finding yesterday.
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
	
	private String getShowTimeText(int position)
	{
		ConsumerWithdrawCashRecordBean bean = (ConsumerWithdrawCashRecordBean) this.getItem(position);
		String date = null;
		if (bean != null)
			date = formatDate(bean.ShowTime);
		return date;
	}
	
	@Override
	protected View createItemView(int position)
	{
		return LayoutInflater.from(context).inflate(R.layout.jq, null);
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		ConsumerWithdrawViewHolder headerViewHolder = null;
		if (convertView != null)
		{
			headerViewHolder = (ConsumerWithdrawViewHolder) convertView.getTag();
		}
		// A recycled view is reused only if it carries a holder tag. Otherwise a tinted header
		// layout is inflated and tagged.
		if (convertView == null || headerViewHolder == null)
		{
			headerViewHolder = new ConsumerWithdrawViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
			headerViewHolder.headerText = (TextView) convertView.findViewById(R.id.bii);
			convertView.setTag(headerViewHolder);
		}
		headerViewHolder.headerText.setText(getShowTimeText(position));
		return convertView;
	}
	
	@Override
	protected ConsumerWithdrawViewHolder createViewHolder(View view)
	{
		ConsumerWithdrawViewHolder viewHolder = new ConsumerWithdrawViewHolder(this);
		viewHolder.container = view.findViewById(R.id.b2x);
		viewHolder.dayView = (TextView) view.findViewById(R.id.b2y);
		viewHolder.iconView = (ImageView) view.findViewById(R.id.b3_);
		viewHolder.accountNoView = (TextView) view.findViewById(R.id.b3a);
		viewHolder.accountNameView = (TextView) view.findViewById(R.id.b3b);
		viewHolder.timeView = (TextView) view.findViewById(R.id.b3d);
		viewHolder.amountView = (TextView) view.findViewById(R.id.b3c);
		viewHolder.statusView = (TextView) view.findViewById(R.id.b3e);
		return viewHolder;
	}
	
	protected void bindViewHolder(ConsumerWithdrawViewHolder viewHolder, final ConsumerWithdrawCashRecordBean bean, int position)
	{
		viewHolder.iconView.setBackgroundResource(R.drawable.ix);
		// ShowTime is reformatted so that one space separates the date from the time, and
		// splitting on that space puts the time of day, such as 14:05:09, in the second part.
		final String[] date = DateUtil.reformatDate(bean.ShowTime, "yyyy-MM-dd HH:mm:ss").split(" ");
		viewHolder.accountNoView.setText(bean.AccountNo);
		viewHolder.accountNameView.setText(bean.AccountName);
		// A value with no space gives only one part, so the time view is cleared and a recycled
		// row does not keep an old time.
		if (date.length > 1)
		{
			viewHolder.timeView.setText(date[1]);
		}
		else
			viewHolder.timeView.setText("");
		viewHolder.amountView.setText(ResourceUtil.getFormattedString(R.string.ky, MoneyUtils.format(bean.CashAmount, 2, false)));
		// Rows are recycled, so any listener left from an earlier status-2 record must be removed
		// before this record's status is applied.
		viewHolder.statusView.setOnClickListener(null);
		// Status 1, status 3 and status 2 each get their own label and colour, and any other
		// status clears the text.
		if (bean.Status == 1)
		{
			viewHolder.statusView.setTextColor(ResourceUtil.getColor(R.color.as));
			viewHolder.statusView.setText(R.string.ko);
		}
		else if (bean.Status == 3)
		{
			viewHolder.statusView.setTextColor(ResourceUtil.getColor(R.color.x));
			viewHolder.statusView.setText(R.string.kq);
		}
		else if (bean.Status == 2)
		{
			viewHolder.statusView.setText(R.string.kr);
			viewHolder.statusView.setTextColor(ResourceUtil.getColor(R.color.y));
			viewHolder.statusView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// The dialog text is the record's Comment, a line break and a fixed resource
					// string. Its second button only closes the dialog.
					final OptionDialog dialog = new OptionDialog(context, bean.Comment + "\r\n" + ResourceUtil.getString(R.string.ll), null);
					dialog.setSecondButton(R.string.lm, new ButtonListener()
					{
						@Override
						public void onAction()
						{
							dialog.cancel();
						}
					});
					dialog.show();
					
				}
			});
		}
		else
		{
			viewHolder.statusView.setText("");
		}
	}
	
	@Override
	protected void bindViewHolder(Object viewHolder, Object itemData, int position)
	{
		bindViewHolder((ConsumerWithdrawViewHolder) viewHolder, (ConsumerWithdrawCashRecordBean) itemData, position);
	}
	
	@Override
	protected void addPageFromJson(String responseJSON)
	{
		try
		{
			// The whole response is one object rather than a page envelope, and the RecordList
			// inside it is the page.
			ConsumerWithdrawCashRecordInfoBean recordInfoBean = (ConsumerWithdrawCashRecordInfoBean) new Gson().fromJson(responseJSON, new TypeToken<ConsumerWithdrawCashRecordInfoBean>()
			{
			}.getType());
			if (recordInfoBean != null)
			{
				// The parsed total is shown first and then replaced with zero when RecordList is
				// empty, so an empty list always reads as 0.00.
				showTotalAmount(recordInfoBean.TotalAmount);
				if (recordInfoBean.RecordList != null && recordInfoBean.RecordList.size() > 0)
				{
					addPage(recordInfoBean.RecordList);
				}
				else
				{
					showTotalAmount(0.00);
					addPage(null);
				}
			}
			else
			{
				showTotalAmount(0.00);
				addPage(null);
			}
		}
		catch (Exception e)
		{
			// Any parse failure shows a zero total and an empty page.
			showTotalAmount(0.00);
			addPage(null);
		}
	}
	
}
