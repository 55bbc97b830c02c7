/*
 * Feeds a pull-to-refresh list of gold records grouped under sticky date headers. Each JSON page
 * reaching addPageFromJson is parsed with Gson. A page with records is added, and on the first
 * page the month gold total is pushed to the hosting AccountCommonListActivity. An empty or
 * missing page resets that total and is reported as a null page. Rows are inflated in
 * createItemView, cached by createHolder and filled by bindItem with name, user, order number,
 * signed gold and time. Header text and ids both come from formatDate. Item clicks pass through
 * bindGoldMall to the base adapter, and onNoData hides the host's filter first.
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
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import java.util.List;

import org.json.JSONObject;

public class GoldMallAdapter extends PullToRefreshListAdapter
{
	public GoldMallAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params)
	{
		super(context, listView, url, params);
	}
	
	/**
	 * Writes one gold amount into the header of the hosting screen, formatted by MoneyUtils and
	 * followed by a unit string; outside an AccountCommonListActivity nothing happens.
	 */
	private void showTopGold(double totalGold) 
	{
		if (context instanceof AccountCommonListActivity)
		{
			((AccountCommonListActivity)context).setTopKeyValue(R.string.oc, MoneyUtils.format(totalGold, 2, false) + context.getString(R.string.o0));
		}
	}
	
	/**
	 * Day part, yyyy-MM-dd, of the record's time, or null when the position has no record; it
	 * feeds both the header text and the header id.
	 */
	private String formatDate(int position)
	{
		GoldMallBean bean = (GoldMallBean) getItem(position);
		return bean != null ? DateUtil.reformatDate(bean.RecordTime, "yyyy-MM-dd") : null;
	}

	@Override
	protected View createItemView(int position)
	{
		return LayoutInflater.from(context).inflate(R.layout.ky, null);
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		GoldMallDateHolder holder = null;
		if (convertView != null)
		{
			// A recycled header keeps its holder in the tag; when the tag is empty a new view is
			// inflated.
			holder = (GoldMallDateHolder) convertView.getTag();
		}
		
		if(convertView == null || holder == null)
		{
			holder = new GoldMallDateHolder(this);
			// Inflating against parent without attaching takes its layout parameters but leaves
			// the attaching to the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			holder.dateText = (TextView) convertView.findViewById(R.id.bii);
			holder.container = (LinearLayout) convertView.findViewById(R.id.bih);
			// Set only at creation, because recycled headers keep their background.
			holder.container.setBackgroundResource(R.color.bz);
			convertView.setTag(holder);
		}
		holder.dateText.setText(formatDate(position));
		return convertView;
	}
	
	/**
	 * Finds the row's six child views once, so binding only sets values on the cached references.
	 */
	protected GoldMallItemHolder createHolder(View convertView)
	{
		GoldMallItemHolder holder = new GoldMallItemHolder(this);
		holder.nameText = (TextView) convertView.findViewById(R.id.b8n);
		holder.userNameText = (TextView) convertView.findViewById(R.id.b8o);
		holder.timeText = (TextView) convertView.findViewById(R.id.b8p);
		holder.goldText = (TextView) convertView.findViewById(R.id.b8m);
		holder.orderNumberText = (TextView) convertView.findViewById(R.id.b8q);
		holder.pictureView = (RoundedImageView) convertView.findViewById(R.id.b8l);
		return holder;
	}

    /**
     * Hands the click, with the record already cast to GoldMallBean, unchanged to the base
     * adapter's onItemClick.
     */
    protected void bindGoldMall(final int position, final GoldMallBean bean)
    {
        super.onItemClick(position, bean);
    }

	@Override
	protected void onItemClick(int position, Object item)
	{
		bindGoldMall(position, (GoldMallBean) item);
	}

	protected void bindItem(GoldMallItemHolder holder, GoldMallBean bean, int position)
	{
		// The time text holds date and time separated by a space, so times[1] is HH:mm:ss; an
		// empty RecordTime splits into one part and clears the time.
		String timeText = !TextUtils.isEmpty(bean.RecordTime) ? DateUtil.reformatDate(bean.RecordTime, "yyyy-MM-dd HH:mm:ss") : "";
		String[] times = timeText.split(" ");
		ImageLoader.getInstance(context).displayImage(bean.PictureUrl, holder.pictureView, BitmapUtils.createOptionsForType(3008));
		// Every text is set on both branches, because recycled rows would otherwise keep the
		// previous record's values.
		if (!TextUtils.isEmpty(bean.Name))
		{
			holder.nameText.setText(bean.Name);
		}
		else
		{
			holder.nameText.setText("");
		}
		
		if (!TextUtils.isEmpty(bean.OrderNumber))
		{
			holder.orderNumberText.setText(bean.OrderNumber);
		}
		else
		{
			holder.orderNumberText.setText("");
		}
		
		if (!TextUtils.isEmpty(bean.UserName))
		{
			holder.userNameText.setText(bean.UserName);
		}
		else
		{
			holder.userNameText.setText("");
		}
		
		// Positive amounts get a leading plus; otherwise the formatted value is shown with no
		// prefix.
		if (bean.GoldNumber > 0)
		{
			holder.goldText.setText("+" + MoneyUtils.format(bean.GoldNumber, 2, false));
		}
		else
		{
			holder.goldText.setText(MoneyUtils.format(bean.GoldNumber, 2, false) + "");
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
		bindItem((GoldMallItemHolder) holder, (GoldMallBean) item, position);
	}
	
	// Parses a page of records; on the first page the month total is shown as well
	@Override
	protected void addPageFromJson(String requestResult)
	{
		try 
		{
			// The TypeToken keeps the generic type, so PageData is built as GoldMallBean objects.
			PageBean<GoldMallBean> page = (PageBean<GoldMallBean>) new Gson().fromJson(requestResult, new TypeToken<PageBean<GoldMallBean>>() {}.getType());
			// Only a page with records is added, and its total is read only when it is page 0 and
			// ExtraData exists.
			if(page != null && page.PageData != null && page.PageData.size() > 0)
			{
                addPage(page.PageData);
				// Without ExtraData the total shows 0 whatever the page index; with ExtraData,
				// pages after 0 leave the shown total unchanged.
				if (page.ExtraData == null)
				{
					showTopGold(0);
				}
				else if (page.PageIndex == 0)
				{
					// getDouble throws if MonthTotalGold is absent or not numeric, which sends
					// control to the catch block.
					JSONObject amountGold = new JSONObject(page.ExtraData.toString());
					showTopGold(amountGold.getDouble("MonthTotalGold"));
				}
			}
			else
			{
				// A missing or empty page sets the total to 0 and is reported as a null page.
				showTopGold(0);
				addPage((List<Object>)null);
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
		// Equal day strings give equal ids, so same-day records share one header.
		return formatDate(position).hashCode();
	}
	
	@Override
	protected void onNoData()
	{
		// Hides the host's filter control before the base class handles the empty state.
		if (context instanceof AccountCommonListActivity)
		{
			((AccountCommonListActivity)context).setFilterVisible(View.GONE);
		}
		super.onNoData();
	}
}
