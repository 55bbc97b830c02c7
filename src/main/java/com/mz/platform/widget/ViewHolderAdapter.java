/*
 * Generic list adapter over a List of T. getView gets a holder through ViewHolder.get, either new
 * or from the recycled view, and passes its root, the position and the item to the subclass's
 * bindView. A null list counts as empty, so no row is requested until items are set.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有ViewHolder的通用适配器
 * 
 * @param <T>
 */
public abstract class ViewHolderAdapter<T> extends BaseAdapter
{
	protected LayoutInflater inflater;
	protected final int layoutResId;
	protected Context context;
	protected List<T> items;
	
	public ViewHolderAdapter(Context context, List<T> items, int layoutResId)
	{
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;
		this.context = context;
		this.items = items;
	}
	
	private ViewHolder obtainHolder(int position, View convertView,
			ViewGroup parent)
	{
		return ViewHolder.get(context, convertView, parent, layoutResId,
				position);
	}
	
	/**
	 * Called for new and recycled rows alike, so it must set every view it uses.
	 */
	public abstract void bindView(View rootView, ViewHolder holder,
			int position, T item);
	
	/**
	 * Keeps the given list itself and redraws; null is allowed and counts as empty.
	 */
	public void setItems(ArrayList<T> items)
	{
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return (items == null) ? 0 : items.size();
	}

	@Override
	public T getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = obtainHolder(position, convertView, parent);
		View v = holder.getRootView();
		bindView(v, holder, position, getItem(position));
		return v;
	}
}
