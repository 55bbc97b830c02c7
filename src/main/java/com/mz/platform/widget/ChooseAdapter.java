/*
 * Lists ChooseItemBean rows with single choice (mode 0) or multiple choice (mode 1), both driven
 * by each bean's isCheck flag. The constructor binds the ListView's item clicks for the mode. A
 * click updates the flags in the shared list, redraws, and hands the clicked bean to the optional
 * listener. getView draws a check mark for mode 0 and a checked or unchecked icon for mode 1; any
 * other mode gets no click handling and no check styling.
 */
package com.mz.platform.widget;

import com.fendenix.advert.watch.redpacket.ChooseItemBean;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.List;

public class ChooseAdapter extends BaseAdapter
{
	private Context context;
	
	/**
	 * mode=0时，单选<br>
	 * mode=1时，多选
	 */
	private int mode;
	
	/**
	 * 10001 selects the custom row height and text size, which are applied only when a row is
	 * inflated.
	 */
	private int style;
	
	List<ChooseItemBean> items;
	
	OnChooseItemListener listener = null;
	
	public ChooseAdapter(Context context, int mode, List<ChooseItemBean> items, int style, ListView listView)
	{
		this.context = context;
		this.mode = mode;
		this.items = items;
		this.style = style;
		// A null listView means the rows are shown but clicks are not handled here.
		if (mode == 0)
		{
			setupSingleSelect(listView);
		}
		else if (mode == 1)
		{
			setupMultiSelect(listView);
		}
	}
	
	private void setupMultiSelect(ListView listView)
	{
		if (listView != null)
		{
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					// Toggles only the clicked bean; the listener then receives that bean with its
					// new flag.
					items.get(position).isCheck = !items.get(position).isCheck;
					notifyDataSetChanged();
					if (listener != null)
					{
						listener.onItemChecked(items.get(position));
					}
				}
			});
		}
	}
	
	public List<ChooseItemBean> getItems()
	{
		// The same list the adapter draws, so callers see the flags that clicks have changed.
		return items;
	}
	
	/**
	 * Public, and replaces any item click listener already set on the list.
	 */
	public void setupSingleSelect(ListView listView)
	{
		if (listView != null)
		{
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					ChooseItemBean itemBean = null;
					// Clears every other bean so that exactly one stays checked; for a position in
					// range, itemBean is then not null.
					for(int i=0;i<items.size();i++)
					{
						if (i == position)
						{
							itemBean = items.get(i);
							items.get(i).isCheck = true;
						}
						else
						{
							items.get(i).isCheck = false;
						}
					}
					notifyDataSetChanged();
					if (listener != null)
					{
						listener.onItemChecked(itemBean);
					}
				}
			});
		}
	}
	
	public void setListener(OnChooseItemListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the boxed position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder2 holder = null;
		// Layout changes are made only on inflation; recycled rows reuse the holder from their
		// tag.
		if (convertView == null)
		{
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.md, null);
			holder = new ViewHolder2(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.bcr);
			holder.iconView = (ImageView) convertView.findViewById(R.id.bcs);
			//style为10001时使用自定义行高和字号
			if (style == 10001)
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ResourceUtil.getDimensionPixelOffset(R.dimen.br));
				convertView.findViewById(R.id.bcq).setLayoutParams(params);
				holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.nm));
			}
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder2) convertView.getTag();
		}
		
		ChooseItemBean item = items.get(position);
		// Mode 0 switches the check icon's visibility, while mode 1 keeps the icon shown and swaps
		// its drawable.
		if (mode == 0)
		{
			if (item.isCheck)
			{
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.u8));
				holder.titleView.setTextColor(ResourceUtil.getColor(R.color.c));
			}
			else
			{
				holder.iconView.setVisibility(View.INVISIBLE);
				holder.titleView.setTextColor(ResourceUtil.getColor(R.color.u));
			}
		}
		else if (mode == 1)
		{
			if (item.isCheck)
			{
				holder.iconView.setBackgroundDrawable(ResourceUtil
						.getDrawable(R.drawable.k1));
				holder.titleView.setTextColor(ResourceUtil
						.getColor(R.color.c_));
			}
			else
			{
				holder.iconView.setBackgroundDrawable(ResourceUtil
						.getDrawable(R.drawable.k4));
				holder.titleView.setTextColor(ResourceUtil
						.getColor(R.color.u));
			}
			// A new listener on each bind ties the icon to the row's current position, since
			// recycled rows change position.
			holder.iconView.setOnClickListener(new ChooseItemClickListener(this,position));
		}
		
		holder.titleView.setText(item.name);
		
		
		return convertView;
	}
}
