/*
 * Shows a fixed list of traffic-source beans as rows of name, count, percent text and a progress
 * bar. getView inflates a row only when no recycled row is passed in, and keeps that row's views
 * in a SourceViewHolder stored as the row's tag.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.List;

/**
 * 我的企业活动详情页面的流量来源数据
 *
 */
public class MyEnterpriseSourceAdapter extends BaseAdapter {
	private Context context;
	private List<MyEnterpriseDetailSourceBean> sourceList;

	public MyEnterpriseSourceAdapter(Context context,
			List<MyEnterpriseDetailSourceBean> list) {
		this.context = context;
		this.sourceList = list;
	}

	/**
	 * The list given to the constructor must not be null; it is kept as passed and read directly.
	 */
	@Override
	public int getCount() {
		return sourceList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SourceViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.js, null);
			viewHolder = new SourceViewHolder(this);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.b3g);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.b3f);
			viewHolder.percentText = (TextView) convertView.findViewById(R.id.b3h);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.b3i);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SourceViewHolder) convertView.getTag();
		}

		MyEnterpriseDetailSourceBean sourceBean = sourceList.get(position);
		viewHolder.nameText.setText(sourceBean.Name);
		viewHolder.countText.setText(Integer.toString(sourceBean.Count));
		// Percent is printed as a double, so 12.5 shows "12.5" before the unit string, while the
		// progress bar gets it truncated to 12.
		viewHolder.percentText.setText(sourceBean.Percent + ResourceUtil.getString(R.string.js));
		viewHolder.progressBar.setProgress((int) (sourceBean.Percent));
		
		return convertView;
	}
}
