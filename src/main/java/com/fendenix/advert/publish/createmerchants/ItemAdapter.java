/*
 * Feeds a list of Item rows to an adapter view, each row showing the item's picture in a
 * RoundedImageView and its name. setItems swaps the list and triggers a redraw. getView recycles
 * rows through ItemViewHolder, loads pictures with the shared ImageLoader, and marks a row with
 * its AuditMessage when one is present.
 */
package com.fendenix.advert.publish.createmerchants;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
	private Context context;
	private List<Item> items;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;

	public ItemAdapter(Context context, List<Item> items) {
		super();
		this.context = context;
		this.items = items;
		imageOptions = BitmapUtils.createOptionsForType(3006);
		imageLoader = ImageLoader.getInstance(context);
	}

	/**
	 * Replaces the list reference and notifies observers, so the attached view queries getCount
	 * and getView again.
	 */
	public void setItems(List<Item> items) {
		this.items = items;
		// 通知Adapter数据发生了改变
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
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
		ItemViewHolder holder = null;
		// 如果缓存convertView为空，则需要创建View
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.h3, null);

			holder.image = (RoundedImageView) convertView
					.findViewById(R.id.aru);
			holder.name = (TextView) convertView.findViewById(R.id.arv);
			// 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		if (holder != null ) {
			// With a null or empty list the row is returned without binding.
			if (null == items || items.size() <= 0) {
				return convertView;
			}
			// An empty name is set to "" rather than skipped, so a recycled row does not keep the
			// previous item's text.
			if (!TextUtils.isEmpty(items.get(position).Name)) {
				holder.name.setText(items.get(position).Name);
			} else {
				holder.name.setText("");
			}
			// Rows without a picture URL get a fixed drawable instead of a network load.
			if (!TextUtils.isEmpty(items.get(position).PictureUrl)) {
				imageLoader.displayImage(items.get(position).PictureUrl, holder.image,imageOptions);
			}
			else {
				holder.image.setImageDrawable(context.getResources().getDrawable(
						R.drawable.j));
			}
			// Every bind makes exactly one error call: a non-empty AuditMessage is shown at a
			// dimension-based offset, otherwise showError receives null.
			if (!TextUtils.isEmpty(items.get(position).AuditMessage)) {
				holder.image.showErrorAt(items.get(position).AuditMessage,
						ResourceUtil.getDimensionPixelOffset(R.dimen.dm));
			}
			else {
				holder.image.showError((String) null);
			}
		}
		return convertView;
	}
}
