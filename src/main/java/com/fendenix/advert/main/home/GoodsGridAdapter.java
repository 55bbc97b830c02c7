/*
 * Binds content items to grid cells that show an image, a name, a price and a recommended badge,
 * reusing cells through a ProductViewHolder kept in each cell's tag. Items whose Params.Type is 1
 * or 2 also show a label, a struck-through value and a unit.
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

public class GoodsGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ContentItemBean> items;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	
	public GoodsGridAdapter(Context context, List<ContentItemBean> listData) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		items = listData;
		// Image options come from preset type 3009.
		imageOptions = BitmapUtils.createOptionsForType(3009);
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
		ProductViewHolder itemViewHolder;
		// A new cell looks up its subviews once and stores them in its tag; a recycled cell takes
		// that holder back and skips the lookups.
		if (convertView == null) {	
			itemViewHolder = new ProductViewHolder(this);
			convertView = inflater.inflate(R.layout.np, null);
			itemViewHolder.recommendTag = (ImageView) convertView.findViewById(R.id.bhw);
			itemViewHolder.image = (ImageView) convertView.findViewById(R.id.bhv);
			itemViewHolder.name = (TextView) convertView.findViewById(R.id.bhx);
			itemViewHolder.label = (TextView) convertView.findViewById(R.id.bi2);
			itemViewHolder.price = (TextView) convertView.findViewById(R.id.bhy);
			itemViewHolder.unit = (TextView) convertView.findViewById(R.id.bbz);
			itemViewHolder.value = (TextView) convertView.findViewById(R.id.bhz);
			itemViewHolder.divider = convertView.findViewById(R.id.bi0);
			// setFlags replaces all of the paint's flags, so the value text keeps only
			// strike-through and anti-aliasing.
			itemViewHolder.value.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ProductViewHolder) convertView.getTag();
		}
		if (itemViewHolder != null) {
			 // Hides the divider on every third cell (positions 2, 5, 8 and so on) and shows it on
			 // the rest.
			 if (position % 3 == 2) {
				itemViewHolder.divider.setVisibility(View.GONE);
			} else {
				itemViewHolder.divider.setVisibility(View.VISIBLE);
			}
			// Reads the list directly, so position must be below getCount and the element must not
			// be null.
			ContentItemBean item = items.get(position);
			imageLoader.displayImage(item.Image, itemViewHolder.image, imageOptions);
			itemViewHolder.name.setText(item.Name);
			itemViewHolder.price.setText(item.Price);
			itemViewHolder.recommendTag.setVisibility(item.Recommend == 1 ? View.VISIBLE : View.GONE);
			
			ContentParamsBean extraParam = item.Params;
			// Only Params.Type 1 or 2 sets label, value and unit and makes value visible. Other
			// types and null params leave these views empty.
			itemViewHolder.label.setText("");
			itemViewHolder.value.setText("");
			itemViewHolder.unit.setText("");
			if (extraParam != null) {
				switch (extraParam.Type) {
				case 1:
				case 2:
					itemViewHolder.label.setText(R.string.or);
					itemViewHolder.value.setText(item.Value);
					itemViewHolder.unit.setText(R.string.ar_);
					itemViewHolder.value.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}
			
			
		}
		return convertView;
	}
}
