/*
 * Caches the child views of one inflated row by id, finding each on first lookup and reusing it
 * afterwards. get either inflates a new root tagged with a new holder, or returns the holder
 * already in a recycled view's tag. The setters return the holder so that calls can be chained.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ViewHolder实现
 * 
 */
public class ViewHolder
{
	private int position;
	private final SparseArray<View> views;
	private View rootView;
	
	private ViewHolder(Context context, ViewGroup parent, int layoutResId,
			int position)
	{
		this.position = position;
		this.views = new SparseArray<View>();
		// Inflated against parent without attaching, so the parent's layout params apply to the
		// root.
		rootView = LayoutInflater.from(context).inflate(layoutResId, parent,
				false);
		rootView.setTag(this);
	}
	
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutResId, int position)
	{
		if (convertView == null)
		{
			return new ViewHolder(context, parent, layoutResId, position);
		}
		else
		{
			// Assumes the recycled view came from this class with the same layout; the stored
			// position stays the one from creation.
			return (ViewHolder) convertView.getTag();
		}
	}
	
	public View getRootView()
	{
		return rootView;
	}
	
	/**
	 * The cast is unchecked, so asking for the wrong view type fails where the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id)
	{
		View view = views.get(id);
		// An id missing from the layout stores null, so it is searched for again on the next call.
		if (view == null)
		{
			view = rootView.findViewById(id);
			views.put(id, view);
		}
		return (T) view;
	}
	
	public ViewHolder setOnClickListener(int id, View.OnClickListener listener)
	{
		findView(id).setOnClickListener(listener);
		return this;
	}
	
	public ViewHolder setText(int id, String text)
	{
		((TextView) findView(id)).setText(text);
		return this;
	}
}
