/*
 * Shows a paged list of silver records grouped under date headers, each row showing an avatar, a
 * name, the time of day and a formatted integral amount. Each response is a page wrapper whose
 * PageData fills the list. On page index 0, ExtraData's MonthTotalIntegral is also pushed to the
 * host activity as the month total. Headers come from getHeaderView and getHeaderId, which both
 * derive the day string of the record at a position.
 */
package com.fendenix.advert.mine.silver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import org.json.JSONObject;

public class SilverRecordListAdapter extends PullToRefreshListAdapter {

	public SilverRecordListAdapter(
			Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams baseParams)
	{
		super(context, listView, url, baseParams);
	}
	
	/**
	 * 显示此月的银丝总收益
	 */
	private void showMonthTotal(double monthTotal)
	{
		// Hosts other than AccountCommonListActivity skip the total without any effect.
		if(this.context instanceof AccountCommonListActivity)
		{
			String monthTotalText = ResourceUtil.getFormattedString(R.string.acj, MoneyUtils.formatAmount(monthTotal,0));
			((AccountCommonListActivity)this.context).setTopKeyValue(R.string.kt, monthTotalText);
		}
	}
	
	private String getRecordDate(int position)
	{
		// Yields null when there is no item at the position; the header then shows empty text.
		MySilverFromLookBean record = (MySilverFromLookBean) getItem(position);
		if(record != null)
			return DateUtil.reformatDate(record.RecordTime, "yyyy-MM-dd");
		return null;
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected View createItemView(int position)
	{
		return LayoutInflater.from(context).inflate(R.layout.lp, null);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused only if it carries a holder; a view without a tag is replaced
		// by a freshly inflated header.
		SilverRecordViewHolder holder = null;
		if(convertView != null)
			holder = (SilverRecordViewHolder) convertView.getTag();
		
		if(convertView == null || holder == null)
		{
			holder = new SilverRecordViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
			
			holder.dateText = (TextView) convertView.findViewById(R.id.bii);
			convertView.setTag(holder);
		}
		holder.dateText.setText(getRecordDate(position));
		
		return convertView;
	}
	
	protected SilverRecordViewHolder buildViewHolder(View convertView)
	{
		SilverRecordViewHolder holder = new SilverRecordViewHolder(this);

		holder.layout = convertView.findViewById(R.id.bab);
		holder.numberText = (TextView) convertView.findViewById(R.id.bac);
		holder.avatar = (RoundedImageView) convertView.findViewById(R.id.bad);
		holder.nameText = (TextView) convertView.findViewById(R.id.bae);
		holder.timeText = (TextView) convertView.findViewById(R.id.baf);
		holder.integralText = (TextView) convertView.findViewById(R.id.bag);

		return holder;
	}
	
	protected void bindRecord(SilverRecordViewHolder holder, MySilverFromLookBean record,	int position)
	{
		String date = record.RecordTime;
		// Splitting the reformatted value on the space gives the day and the time. Only index 1,
		// the time, is shown, since the header already shows the day. With no space present, the
		// time is left blank.
		date = DateUtil.reformatDate(date, "yyyy-MM-dd HH:mm:ss");
		String[] dateInfo = date.split(" ");
		
		// Display options are created on each bind here rather than cached in a field.
		ImageLoader.getInstance(context).displayImage(record.PictureUrl, holder.avatar, BitmapUtils.createOptionsForType(3006));
		
		holder.nameText.setText(record.Name);
		if(dateInfo.length > 1)
			holder.timeText.setText(dateInfo[1]);
		else
			holder.timeText.setText("");
		holder.integralText.setText(ResourceUtil.getFormattedString(R.string.ac8, MoneyUtils.formatIntegral(record.Integral)));
	}
	
	@Override
	protected void bindViewHolder(Object holder, Object data, int position) {
		bindRecord((SilverRecordViewHolder) holder, (MySilverFromLookBean) data, position);
	}
	
	@Override
	protected void addPageFromJson(String data) {
		try
		{
			PageBean<MySilverFromLookBean> pageResult = (PageBean<MySilverFromLookBean>) new Gson().fromJson(data, new TypeToken<PageBean<MySilverFromLookBean>>(){}.getType());
			if(pageResult != null)
				addPage(pageResult.PageData);
			else
				addPage(null);
			
			// Only the first page updates the month total. A missing ExtraData shows 0.
			if(pageResult.PageIndex == 0)
			{
				if(pageResult.ExtraData == null)
					showMonthTotal(0);
				else
				{
					// ExtraData is turned back into text and parsed as a JSONObject. If
					// MonthTotalIntegral is absent, getDouble throws a JSONException, which the
					// catch below handles.
					JSONObject jo = new JSONObject(pageResult.ExtraData.toString());
					double monthTotal = jo.getDouble("MonthTotalIntegral");
					showMonthTotal(monthTotal);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
			addPage(null);
		}
	}

	@Override
	protected Object createViewHolder(View convertView) {
		return buildViewHolder(convertView);
	}

	@Override
	public long getHeaderId(int position) {
		// Records whose dates format to the same yyyy-MM-dd string get the same hash, so a run of
		// rows from one day shares a single header.
		String date = getRecordDate(position);
		return date.hashCode();
	}
}
