/*
 * Shows a fixed list of direct-purchase goods, handed in at construction, with name, price and
 * first picture. It uses the same row layout and view ids as AdvertDirectAdapter, but as a plain
 * BaseAdapter with no loading or paging. Rows are reused through a Holder stored in the view tag.
 * A null list gives zero rows.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.utils.bitmap.BitmapUtil;

import java.util.List;

public class AdvertDirectShoppingAdapter extends BaseAdapter {

	/**
	 * Held as given, not copied, so changes by the caller appear on the next refresh of the list.
	 */
	private List<DirectGoodsBean> list;

	private Context mContext;

	public AdvertDirectShoppingAdapter(List<DirectGoodsBean> productList,
			Context context) {
		list = productList;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView gets no positions.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Holder holder;
		if (null == convertView) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.advert_direct_shopping_layout, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.direction_shopping_icon);
			holder.title = (TextView) convertView.findViewById(R.id.direction_shopping_title);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.direction_shopping_price);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		// Rows are left unfilled when the list is null or empty, instead of throwing.
		if (list != null && list.size() > 0) {
			DirectGoodsBean beanJbean = list.get(position);
			holder.title.setText(beanJbean.Name);
			if (beanJbean.UnitPrice != 0) {
				// For example, UnitPrice 25 shows "25"; zero shows "0", not a blank field.
				holder.marketPrice.setText(beanJbean.UnitPrice + "");
			} else {
				holder.marketPrice.setText("0");
			}
			if (beanJbean.Pictures != null && beanJbean.Pictures.size() != 0) {
				// Only the first picture is used, loaded at 80×80.
				BitmapUtil.getInstance().download(beanJbean.Pictures.get(0).PictureUrl, holder.imageView, 80, 80);
			} else {
				// Drops a load still running for the row's earlier picture, so it cannot land here.
				BitmapUtil.getInstance().download(null, holder.imageView);
				// Also clears whatever a recycled row was last showing.
				holder.imageView.setImageDrawable(null);
			}
		}
		return convertView;
	}

	class Holder {
		ImageView imageView;
		TextView title;
		TextView marketPrice;
	}

}
