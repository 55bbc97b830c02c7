/*
 * Feeds a pull-to-refresh list of gold records grouped under sticky date headers. Each JSON page
 * reaching addPageFromJson is parsed with Gson and added. On the first page the header of the
 * hosting AccountCommonListActivity gets either one month total or, for type 4, a total and a
 * frozen amount. The type given at construction also decides, in bindItem, whether the second text
 * shows PostBoardName or SubName. Rows are inflated in createItemView, cached by createHolder and
 * filled through bindViewHolder. Header text and ids both come from formatDate.
 */
package com.fendenix.advert.mine.gold;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import java.util.List;

import org.json.JSONObject;

public class SendAdvertConsumeAdapter extends PullToRefreshListAdapter
{
	/**
	 * Record category fixed at construction; 4 switches both the second row text and the header
	 * totals, and any other value takes the other branch in both places.
	 */
	private int type = 0;

	public SendAdvertConsumeAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params, int type)
	{
		super(context, listView, url, params);
		this.type = type;
	}
	
	/**
	 * Writes one amount, formatted by MoneyUtils, into the host header with the unit string
	 * appended; used for every type except 4.
	 */
	private void showTopGold(double totalGold) 
	{
		if (context instanceof AccountCommonListActivity)
		{
			((AccountCommonListActivity)context).setTopKeyValue(R.string.ob, MoneyUtils.format(totalGold, 2, false) + context.getString(R.string.o0));
		}
	}
	
	/**
	 * Writes two amounts, each with the unit string, with a second label between them; used only
	 * for type 4, fed MonthTotalGold then MonthFrozenGold.
	 */
	private void showTopGoldPair(double totalGold, double monthGold) 
	{
		if (context instanceof AccountCommonListActivity)
		{
			((AccountCommonListActivity)context).setTopKeyValue(R.string.ob, MoneyUtils.format(totalGold, 2, false) + context.getString(R.string.o0), context.getString(R.string.o1),  MoneyUtils.format(monthGold, 2, false) + context.getString(R.string.o0));
		}
	}
	
	/**
	 * Day part, yyyy-MM-dd, of the record's time, or null when the position has no record; both
	 * header text and header id use it.
	 */
	private String formatDate(int position)
	{
		SendAdvertConsumerBean bean = (SendAdvertConsumerBean) getItem(position);
		return bean != null ? DateUtil.reformatDate(bean.RecordTime, "yyyy-MM-dd") : null;
	}

	@Override
	protected View createItemView(int position)
	{
		return LayoutInflater.from(context).inflate(R.layout.mn, null);
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		SendAdvertDateHolder holder = null;
		if (convertView != null)
		{
			holder = (SendAdvertDateHolder) convertView.getTag();
		}
		
		// A recycled header brings its holder in the tag; without one, a new view is inflated and
		// tagged.
		if(convertView == null || holder == null)
		{
			holder = new SendAdvertDateHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			holder.dateText = (TextView) convertView.findViewById(R.id.bii);
			holder.container = (LinearLayout) convertView.findViewById(R.id.bih);
			holder.container.setBackgroundResource(R.color.bz);
			convertView.setTag(holder);
		}
		
		holder.dateText.setText(formatDate(position));
		return convertView;
	}
	
	/**
	 * Finds the row's five text views once, so each bind only sets text.
	 */
	protected SendAdvertItemHolder createHolder(View convertView)
	{
		SendAdvertItemHolder holder = new SendAdvertItemHolder(this);
		holder.typeText = (TextView) convertView.findViewById(R.id.be1);
		holder.boardText = (TextView) convertView.findViewById(R.id.be2);
		holder.nameText = (TextView) convertView.findViewById(R.id.be3);
		holder.timeText = (TextView) convertView.findViewById(R.id.be4);
		holder.goldText = (TextView) convertView.findViewById(R.id.be0);
		return holder;
	}

	protected void bindItem(SendAdvertItemHolder holder, SendAdvertConsumerBean bean, int position)
	{
		// Date and time are separated by a space, so times[1] is HH:mm:ss; an empty RecordTime
		// splits into one part and the time is cleared.
		String timeText = !TextUtils.isEmpty(bean.RecordTime) ? DateUtil.reformatDate(bean.RecordTime, "yyyy-MM-dd HH:mm:ss") : "";
		String[] times = timeText.split(" ");
		// Every text is set on both branches so recycled rows never keep a previous record's
		// values.
		if (!TextUtils.isEmpty(bean.TypeName))
		{
			holder.typeText.setText(bean.TypeName);
		}
		else
		{
			holder.typeText.setText("");
		}
		
		// Type 4 shows the sub name instead of the board name
		if(type !=4)
		{
			if (!TextUtils.isEmpty(bean.PostBoardName))
			{
				holder.boardText.setText(bean.PostBoardName);
			}
			else
			{
				holder.boardText.setText("");
			}
		}
		else
		{
			if (!TextUtils.isEmpty(bean.SubName))
			{
				holder.boardText.setText(bean.SubName);
			}
			else
			{
				holder.boardText.setText("");
			}
		}
		if (!TextUtils.isEmpty(bean.Name))
		{
			holder.nameText.setText(bean.Name);
		}
		else
		{
			holder.nameText.setText("");
		}
		
		// Positive amounts get a leading plus; otherwise the formatted value is shown with no
		// prefix.
		if (bean.GoldNumber > 0)
		{
			holder.goldText.setText("+" + MoneyUtils.format(bean.GoldNumber, 2, false));
		}
		else
		{
			holder.goldText.setText(MoneyUtils.format(bean.GoldNumber, 2, false));
		}
		
		if (times.length > 1)
		{
			holder.timeText.setText(times[1]);
		}
		else
		{
			holder.timeText.setText("");
		}
	}

	@Override
	protected void bindViewHolder(Object holder, Object item, int position)
	{
		bindItem((SendAdvertItemHolder) holder, (SendAdvertConsumerBean) item, position);
	}
	
	// Parses a page of records; on the first page the month totals are shown as well
	@Override
	protected void addPageFromJson(String requestResult)
	{
		try 
		{
			// The TypeToken keeps the generic type, so PageData holds SendAdvertConsumerBean
			// objects.
			PageBean<SendAdvertConsumerBean> page = (PageBean<SendAdvertConsumerBean>) new Gson().fromJson(requestResult, new TypeToken<PageBean<SendAdvertConsumerBean>>() {}.getType());
            // Records are added before any totals are read.
            if(page != null)
            {
                addPage(page.PageData);
            }
            else
            {
                addPage((List<Object>)null);
            }
            // Only page 0 updates the header; later pages just append records.
            if (page.PageIndex == 0)
            {
                if (page != null && page.ExtraData != null)
                {
                    // getDouble throws when a needed key is absent or not numeric, sending control
                    // to the catch block; type 4 reads MonthTotalGold and MonthFrozenGold, other
                    // types only the first.
                    JSONObject amountGold = new JSONObject(page.ExtraData.toString());
					if(type !=4)
					{
						showTopGold(amountGold.getDouble("MonthTotalGold"));
					}
					else
					{
						showTopGoldPair(amountGold.getDouble("MonthTotalGold"), amountGold.getDouble("MonthFrozenGold"));
					}
                }
                else
                {
					// Without ExtraData the header is reset to zero, in the one-amount or
					// two-amount form that matches the type.
					if(type !=4)
					{
						showTopGold(0);
					}
					else
					{
						showTopGoldPair(0, 0);
					}
                }
            }
		} catch (Exception e) {
			// Failures are logged and reported to addPage as a null page.
			e.printStackTrace();
			addPage((List<Object>)null);
		}
	}

	@Override
	protected Object createViewHolder(View convertView)
	{
		return createHolder(convertView);
	}

	@Override
	public long getHeaderId(int position)
	{
		// Equal day strings give equal ids, so same-day records share one date header.
		return formatDate(position).hashCode();
	}
}
