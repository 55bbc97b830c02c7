/*
 * Binds a list of CategoryBean rows to a grid in one of two modes, fixed when the adapter is
 * built. Display mode shows each category's picture and name. Select mode shows the name with a
 * checkbox, and a tap adds the category to or removes it from a selection list. In select mode a
 * non-empty list passed in is kept by reference, so taps edit the caller's list directly, and
 * getSelectedCategories returns that same list. Row views are recycled through a
 * CreateMerchantViewHolder stored as the view tag.
 */
package com.fendenix.advert.publish.createmerchants;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	List<CategoryBean> categories;
	private LayoutInflater inflater;
	/**
	 * Only set in select mode; it stays null in display mode, so getSelectedCategories returns
	 * null there.
	 */
	List<CategoryBean> selected;
	private boolean selectable;
	/**
	 * imageLoader and imageOptions are created only in display mode, and getView uses them only on
	 * that branch.
	 */
	private ImageLoader imageLoader;
	private DisplayOptions imageOptions;

	public CategoryAdapter(Context context,
			List<CategoryBean> categories, boolean selectable,
			List<CategoryBean> selected) {
		this.inflater = LayoutInflater.from(context);
		this.selectable = selectable;
		this.categories = categories;
		if (selectable) {
			// A null or empty list is replaced by a fresh one; a non-empty list is kept by
			// reference and mutated by row taps.
			if (selected != null && selected.size() > 0) {
				this.selected = selected;
			} else {
				this.selected = new ArrayList<CategoryBean>();
			}
		} else {// 用于企业类别，只是用来显示
			this.imageLoader = ImageLoader.getInstance(context);
			imageOptions = BitmapUtils
					.createOptionsForType(3012);
			imageOptions.enabled = true;
		}
	}

	public CategoryBean getCategory(int position) {
		return categories.get(position);
	}

	public List<CategoryBean> getSelectedCategories() {
		return selected;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CreateMerchantViewHolder holder = null;
		// Child views are looked up once per newly inflated row; recycled rows take the holder
		// back from their tag.
		if (convertView == null) {
			holder = new CreateMerchantViewHolder(this);
			convertView = inflater.inflate(
					R.layout.k7, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.b4y);
			holder.title = (TextView) convertView.findViewById(R.id.b4z);
			holder.subtitle = (TextView) convertView.findViewById(R.id.b51);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.b4x);
			holder.actionLayout = (RelativeLayout) convertView
					.findViewById(R.id.b50);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.b52);
			holder.extraLayout = (LinearLayout) convertView
					.findViewById(R.id.b4w);
			convertView.setTag(holder);
		} else {
			holder = (CreateMerchantViewHolder) convertView.getTag();
		}
		if (holder != null) {
			if (selectable) {// 可复选，用来进行行业选择的时候使用
				// Select mode hides the picture layout and shows the name-plus-checkbox layout.
				holder.itemLayout.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.subtitle.setText(categories.get(position).Name);
				// 复用的View可能还保留着上一项的勾选状态
				holder.checkBox.setChecked(false);
				for (int j = 0; j < selected.size(); j++) {
					if (categories.get(position).IndustryId == selected.get(j).IndustryId)
						holder.checkBox.setChecked(true);
				}
				// The checkbox ignores direct taps, so only the row's extraLayout listener changes
				// the checkbox and the selection list, keeping the two together.
				holder.checkBox.setClickable(false);
				// The listener is rebound on every getView, so it always captures this row's
				// current position and holder.
				final CreateMerchantViewHolder clickedHolder = holder;
				holder.extraLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Toggle: if the tapped IndustryId is already selected, remove it and
						// uncheck; otherwise append it and check. With selected = [id 5], tapping
						// id 5 leaves [] and tapping id 7 gives [id 5, id 7].
						boolean isSelected = true;
						if (selected.size() > 0) {
							for (int i = 0; i < selected.size(); i++) {
								if (categories.get(position).IndustryId == selected
										.get(i).IndustryId) {
									clickedHolder.checkBox.setChecked(false);
									isSelected = false;
									selected.remove(i);
									// Stops after the first match, so only one entry is removed
									// per tap.
									break;
								}
							}
						}
						if (isSelected) {
							clickedHolder.checkBox.setChecked(true);
							selected.add(categories.get(position));
						}
					}
				});

			} else {// 不可复选，只用来显示
				// Display mode shows the picture layout and loads the category's PictureUrl into
				// the icon.
				holder.itemLayout.setVisibility(View.VISIBLE);
				holder.actionLayout.setVisibility(View.GONE);
				imageLoader.displayImage(
						categories.get(position).PictureUrl, holder.icon,
						imageOptions);
				holder.title.setText(categories.get(position).Name);
			}
		}
		return convertView;
	}
}
