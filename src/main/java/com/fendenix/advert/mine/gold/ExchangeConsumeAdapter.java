/*
 * Feeds a pull-to-refresh list of point records grouped under sticky date headers. Each JSON page
 * reaching addPageFromJson is parsed with Gson and added. For the first page, totals are also
 * pushed to the hosting AccountCommonListActivity. Rows are inflated in createItemView, cached by
 * createHolder and filled by bindItem through bindViewHolder. Header text and header ids both come
 * from formatDate, so rows of the same day share a header. The type given at construction is read
 * only in bindItem, where 11 lets a record's SuperName replace the sign label.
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
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import java.util.List;

import org.json.JSONObject;

public class ExchangeConsumeAdapter extends PullToRefreshListAdapter
{
	/**
	 * Record category fixed at construction; bindItem checks it for 11, and any other value keeps
	 * the sign-based label.
	 */
	private int type = 0;
	
	public ExchangeConsumeAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params, int type)
	{
		super(context, listView, url, params);
		this.type =type;
	}
	
	/**
	 * Puts a header view above the records of the list this adapter feeds.
	 */
	public void addHeaderView(View headerView)
	{
		listView.getRefreshableView().addHeaderView(headerView);
	}
	
	/**
	 * Writes two amounts into the header of the hosting screen, each followed by the same unit
	 * string, so 120 shows as 120 plus that unit; outside an AccountCommonListActivity the call
	 * does nothing.
	 */
	private void showTopTotals(long totalInteger, long monthInteger) 
	{
		if (context instanceof AccountCommonListActivity)
		{
			((AccountCommonListActivity)context).setTopKeyValue(R.string.ob, totalInteger + context.getString(R.string.or), context.getString(R.string.o1), monthInteger + context.getString(R.string.or));
		}
	}
	
	/**
	 * Returns the record's time reduced to its yyyy-MM-dd day, or null when no record exists at
	 * the position; getHeaderView shows this text and getHeaderId hashes it, so both agree on a
	 * row's day.
	 */
	private String formatDate(int position)
	{
		ExchangeConsumeBean bean = (ExchangeConsumeBean) getItem(position);
		return bean != null ? DateUtil.reformatDate(bean.RecordTime, "yyyy-MM-dd") : null;
	}

	@Override
	protected View createItemView(int position)
	{
		return LayoutInflater.from(context).inflate(R.layout.kb, null);
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		ExchangeDateHolder holder = null;
		if (convertView != null)
		{
			// A recycled header keeps its holder in the tag; an empty tag forces a fresh inflate
			// below.
			holder = (ExchangeDateHolder) convertView.getTag();
		}
		
		if(convertView == null || holder == null)
		{
			holder = new ExchangeDateHolder(this);
			// Inflating against parent without attaching gives the header the parent's layout
			// parameters while leaving the attaching to the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			holder.dateText = (TextView) convertView.findViewById(R.id.bii);
			holder.container = (LinearLayout) convertView.findViewById(R.id.bih);
			// The background is set only when the view is made, since recycled headers keep it.
			holder.container.setBackgroundResource(R.color.bz);
			convertView.setTag(holder);
		}
		holder.dateText.setText(formatDate(position));
		return convertView;
	}
	
	/**
	 * Looks up the row's child views once, so each later bind only sets text and images on the
	 * cached references.
	 */
	protected ExchangeItemHolder createHolder(View convertView)
	{
		ExchangeItemHolder holder = new ExchangeItemHolder(this);
		holder.typeLabel = (TextView) convertView.findViewById(R.id.b5p);
		holder.nameText = (TextView) convertView.findViewById(R.id.b5q);
		holder.timeText = (TextView) convertView.findViewById(R.id.b5r);
		holder.integralText = (TextView) convertView.findViewById(R.id.b5o);
		holder.pictureView = (RoundedImageView) convertView.findViewById(R.id.b5n);
		return holder;
	}
	
	protected void bindItem(ExchangeItemHolder holder, ExchangeConsumeBean bean, int position)
	{
		// The reformatted text has date and time separated by one space, so split gives two parts
		// and times[1] is the HH:mm:ss time; an empty RecordTime gives "", whose split has one
		// part, and the time text is cleared below.
		String timeText = !TextUtils.isEmpty(bean.RecordTime) ? DateUtil.reformatDate(bean.RecordTime, "yyyy-MM-dd HH:mm:ss") : "";
		String[] times = timeText.split(" ");
		ImageLoader.getInstance(context).displayImage(bean.PictureUrl, holder.pictureView, BitmapUtils.createOptionsForType(3008));
		// Each field is set on both branches because the holder is reused and would otherwise keep
		// the previous record's text.
		if (!TextUtils.isEmpty(bean.Name))
		{
			holder.nameText.setText(bean.Name);
		}
		else
		{
			holder.nameText.setText("");
		}
		
		// Positive points get an explicit plus and the first label; zero and negative values print
		// as they are, so 50 shows +50, while -20 shows -20 and 0 shows 0, both with the second
		// label.
		if (bean.Integral > 0)
		{
			holder.integralText.setText("+" + bean.Integral);
			holder.typeLabel.setText(context.getString(R.string.ow));
		}
		else
		{
			holder.integralText.setText(bean.Integral + "");
			holder.typeLabel.setText(context.getString(R.string.ox));
		}
		// Runs after the sign check so that, for type 11, a non-empty SuperName overwrites the
		// label just chosen.
		if(type == 11 && !(TextUtils.isEmpty(bean.SuperName)))
		{
			holder.typeLabel.setText(bean.SuperName);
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
		bindItem((ExchangeItemHolder) holder, (ExchangeConsumeBean) item, position);
	}
	
	// Parses a page of records; on the first page the month totals are shown as well
	@Override
	protected void addPageFromJson(String requestResult)
	{
		try 
		{
			// The anonymous TypeToken keeps the generic type at run time, so Gson builds PageData
			// as ExchangeConsumeBean objects rather than untyped maps.
			PageBean<ExchangeConsumeBean> page = (PageBean<ExchangeConsumeBean>) new Gson().fromJson(requestResult, new TypeToken<PageBean<ExchangeConsumeBean>>() {}.getType());
			// The filter control is made visible once a page holds at least one record; an empty
			// page leaves it as it was.
			if(page != null && page.PageData != null && page.PageData.size() > 0)
			{
				if (context instanceof AccountCommonListActivity)
				{
					((AccountCommonListActivity)context).setFilterVisible(View.VISIBLE);
				}
			}
            if(page != null)
            {
                addPage(page.PageData);
            }
            else
            {
                addPage((List<Object>)null);
            }
            // Totals are refreshed only for the first page, PageIndex 0; later pages only append
            // records.
            if (page.PageIndex == 0)
            {
                if (page != null && page.ExtraData != null)
                {
					// ExtraData is turned into text and read again as a JSONObject;
					// MonthTotalIntegral fills the first slot and MonthFrozenIntegral the second,
					// and getLong throws if either is absent or not a number, which sends control
					// to the catch block.
					JSONObject amountIntegral = new JSONObject(page.ExtraData.toString());
					showTopTotals(amountIntegral.getLong("MonthTotalIntegral"), amountIntegral.getLong("MonthFrozenIntegral"));
                }
                else
                {
					// Without ExtraData the header shows zero for both amounts rather than keeping
					// older values.
					showTopTotals(0, 0);
                }
            }
		} catch (Exception e) {
			// Any failure in parsing or reading totals is logged and reported to addPage as a null
			// page.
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
		// Records whose day strings are equal get the same id, so the sticky list groups them
		// under one date header.
		return formatDate(position).hashCode();
	}
}
