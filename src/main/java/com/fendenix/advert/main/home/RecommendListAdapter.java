/*
 * Binds content items to simple rows of icon, name and description, inflating each row once and
 * reusing it through an ItemViewHolder kept in the row's tag.
 */
package com.fendenix.advert.main.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.List;

public class RecommendListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ContentItemBean> items;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	
	public RecommendListAdapter(Context context, List<ContentItemBean> listData) {
		inflater = LayoutInflater.from(context);
		items = listData;
		// Image options come from preset type 3008.
		imageOptions = BitmapUtils.createOptionsForType(3008);
		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder;
		// On first use of a row, inflate it and cache its three subviews; later calls take the
		// holder back from the tag.
		if (convertView == null) {
			itemViewHolder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.nm, null);
			itemViewHolder.icon = (ImageView) convertView.findViewById(R.id.bhs);
			itemViewHolder.name = (TextView) convertView.findViewById(R.id.bht);
			itemViewHolder.desc = (TextView) convertView.findViewById(R.id.bhu);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder) convertView.getTag();
		}
		// The holder is null only when a recycled view carries no tag, and such a view is returned
		// unchanged.
		if (itemViewHolder != null) {
			// Reads the list directly, so getCount and the list must agree and elements must not
			// be null.
			ContentItemBean item = items.get(position);
			imageLoader.displayImage(item.Image, itemViewHolder.icon, imageOptions);
			itemViewHolder.name.setText(item.Name);
			itemViewHolder.desc.setText(item.Desc);
		}
		return convertView;
	}
}
