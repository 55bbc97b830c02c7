package com.fendenix.advert.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.widget.BaseListAdapter;
import com.mz.platform.widget.RoundedCountView;
import com.fendenix.advert.R;

import java.util.List;

/**
 * Entries of UserFragment's horizontal select bar, with unread badges on the entries that have
 * hasMsg. moreState is 100 while the bar shows its first page and 101 once scrolled to the end.
 */
class SelectBarAdapter extends BaseListAdapter
{
	private LayoutInflater inflater;
	private List<SelectBean> beans;
	private int moreState = 100;

	SelectBarAdapter(Context context, List<SelectBean> beans)
	{
		inflater = LayoutInflater.from(context);
		this.beans = beans;
	}

	/**
	 * Counts go in order to the entries with hasMsg; entries beyond the given counts keep theirs.
	 */
	public void setMsgCounts(int[] msgCounts)
	{
		int j = 0;
		for (SelectBean bean : beans)
		{
			if (bean.hasMsg && j < msgCounts.length)
			{
				bean.msgCount = msgCounts[j++];
			}
		}
		notifyDataSetChanged();
	}

	public int getMoreState()
	{
		return moreState;
	}

	public void setMoreState(int moreState)
	{
		this.moreState = moreState;
	}

	@Override
	public int getCount()
	{
		return beans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return beans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.k9, null);
		}
		SelectBean bean = beans.get(position);
		((ImageView) convertView.findViewById(R.id.b54)).setImageResource(bean.resId);
		((TextView) convertView.findViewById(R.id.b55)).setText(bean.selectName);
		convertView.findViewById(R.id.b56).setVisibility(View.INVISIBLE);
		RoundedCountView countView = (RoundedCountView) convertView.findViewById(R.id.b57);
		if (bean.hasMsg)
		{
			countView.setVisibility(View.VISIBLE);
			countView.setCount(bean.msgCount);
		}
		else
		{
			countView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
