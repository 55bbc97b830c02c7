/*
 * Binds content items to list rows that show an image, a name, a price, a struck-through value and
 * a recommended badge, reusing rows through a GoodsViewHolder kept in each row's tag. Unlike the
 * grid adapter, it always fills the value and shows no label or unit.
 */
package com.fendenix.advert.main.home;

import android.content.Context;
import android.graphics.Paint;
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

public class GoodsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ContentItemBean> items;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	
	public GoodsListAdapter(Context context, List<ContentItemBean> listData) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		items = listData;
		// Image options come from preset type 3020.
		imageOptions = BitmapUtils.createOptionsForType(3020);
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
		GoodsViewHolder itemViewHolder;
		// Subview lookups happen only when a row is first inflated; recycled rows take the holder
		// back from the tag.
		if (convertView == null) {
			itemViewHolder = new GoodsViewHolder(this);
			convertView = inflater.inflate(R.layout.nn, null);
			itemViewHolder.recommendTag = (ImageView) convertView.findViewById(R.id.bhw);
			itemViewHolder.image = (ImageView) convertView.findViewById(R.id.bhv);
			itemViewHolder.name = (TextView) convertView.findViewById(R.id.bhx);
			itemViewHolder.price = (TextView) convertView.findViewById(R.id.bhy);
			itemViewHolder.value = (TextView) convertView.findViewById(R.id.bhz);
			itemViewHolder.divider = convertView.findViewById(R.id.bi0);
			// setFlags replaces the paint's flags, leaving only strike-through and anti-aliasing
			// on the value text.
			itemViewHolder.value.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (GoodsViewHolder) convertView.getTag();
		}
		if (itemViewHolder != null) {
			 // Hides the divider on odd positions (1, 3, 5) and shows it on even ones, starting
			 // with the first row.
			 if (position % 2 == 1) {
				itemViewHolder.divider.setVisibility(View.GONE);
			} else {
				itemViewHolder.divider.setVisibility(View.VISIBLE);
			}
			// Direct index: a null element would fail on the next line.
			ContentItemBean item = items.get(position);
			imageLoader.displayImage(item.Image, itemViewHolder.image, imageOptions);
			itemViewHolder.name.setText(item.Name);
			itemViewHolder.price.setText(item.Price);
			itemViewHolder.value.setText(item.Value);
			itemViewHolder.recommendTag.setVisibility(item.Recommend == 1 ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}
}
