package com.mz.platform.widget.stickylistheaders;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendenix.widget.stickylistheaders.StickyListHeadersAdapter;
import com.mz.platform.common.area.BaiduAreaBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Areas (cities, provinces) grouped under the first letter of their spelling. A tapped row is
 * checked and reported to the OnRefreshListener.
 */
public class CityStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private final Context context;
	private final List<BaiduAreaBean> areas = new ArrayList<BaiduAreaBean>();
	private OnRefreshListener listener;
	private final int padding;

	public CityStickyAdapter(Context context, List<BaiduAreaBean> areas) {
		this.context = context;
		if (areas != null)
			this.areas.addAll(areas);
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
	}

	public void setOnCitySelectedListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	private String letterOf(int position) {
		String spell = areas.get(position).Spell;
		return TextUtils.isEmpty(spell) ? "#" : spell.substring(0, 1).toUpperCase(Locale.US);
	}

	@Override
	public long getHeaderId(int position) {
		return letterOf(position).charAt(0);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView header = convertView instanceof TextView ? (TextView) convertView : newText();
		header.setBackgroundColor(0xffeeeeee);
		header.setTextColor(Color.GRAY);
		header.setText(letterOf(position));
		return header;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public BaiduAreaBean getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : newText();
		final BaiduAreaBean bean = areas.get(position);
		row.setText(bean.Name);
		row.setTextColor(bean.isCheck ? 0xffe84c3d : Color.DKGRAY);
		row.setBackgroundColor(bean.isCheck ? 0xfff5f5f5 : Color.WHITE);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (BaiduAreaBean area : areas)
					area.isCheck = area == bean;
				notifyDataSetChanged();
				if (listener != null)
					listener.onItemSelected(bean);
			}
		});
		return row;
	}

	private TextView newText() {
		TextView text = new TextView(context);
		text.setPadding(padding, padding, padding, padding);
		return text;
	}
}
