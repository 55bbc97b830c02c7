/*
 * Shows a fixed list of goods, handed in at construction, as rows with name, exchange points,
 * price with the money unit, and first picture. getView reuses recycled rows through a Holder kept
 * in the view tag and refills every field on each call. A null list gives zero rows.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.utils.bitmap.BitmapUtil;

import java.util.List;

public class AdPushdetailAdapter extends BaseAdapter {

	/**
	 * Used as given, not copied; changes to the caller's list show up on the next getView or
	 * getCount.
	 */
	private List<GoodsBean<PictureBean>> list;

	private Context mContext;

	public AdPushdetailAdapter(List<GoodsBean<PictureBean>> productList,
			Context context) {
		list = productList;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not asked for any position.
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
		// Every field is set on each call, including blank values, because a recycled convertView
		// still shows the previous row's content.
		LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Holder holder;
		if (null == convertView) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.advert_push_detail_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.push_detail_image);
			holder.title = (TextView) convertView.findViewById(R.id.textView1);
			holder.exchangeScore = (TextView) convertView.findViewById(R.id.textView3);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Skips filling, rather than failing, when the list is null or empty.
		if (holder != null && list != null && list.size() > 0) {
			GoodsBean<PictureBean> beanJbean = list.get(position);
			if (!TextUtils.isEmpty(beanJbean.Name)) {
				holder.title.setText(beanJbean.Name);
			} else {
				holder.title.setText("");
			}
			// Zero is treated as unset: UnitIntegral 0 shows a blank field, not "0".
			if (beanJbean.UnitIntegral != 0) {
				holder.exchangeScore.setText(beanJbean.UnitIntegral + "");
			} else {
				holder.exchangeScore.setText("");
			}
			if (beanJbean.UnitPrice != 0) {
				// For example, UnitPrice 12 shows "12" followed by the money_unit string.
				holder.marketPrice.setText(beanJbean.UnitPrice
						+ mContext.getResources().getString(R.string.money_unit));
			} else {
				holder.marketPrice.setText("");
			}
			// Only the first picture is loaded, at 80×80.
			if ( beanJbean.EnterpriseAdvertProductPictures != null && beanJbean.EnterpriseAdvertProductPictures.size() != 0) {
				BitmapUtil.getInstance().download(beanJbean.EnterpriseAdvertProductPictures.get(0).PictureUrl, holder.imageView, 80, 80);
			} else {
				// Clearing the drawable keeps a reused row from showing the previous product's
				// picture.
				holder.imageView.setImageDrawable(null);
			}

		}
		return convertView;
	}

	class Holder {
		ImageView imageView;
		TextView title;
		TextView exchangeScore;
		TextView marketPrice;
	}

}
