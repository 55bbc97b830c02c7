/*
 * Shows each bound advert product with its first picture, name, silver price, and binding and
 * consumption counts. The list is held as the reference given and can be swapped with setList,
 * which redraws. getView reuses rows through a Holder stored in the view tag.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.BindingAdvertProductBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.utils.bitmap.BitmapUtil;

import java.util.List;

public class SilverConsumeStatisticsAdapter extends BaseAdapter {
	private final int MAX_DOWNLOADS = 10;
	private final int PIC_WIDTH = 200;
	private final int PIC_HEIGHT = 200;
	private Context mContext;
	private LayoutInflater mInflater;

	private List<BindingAdvertProductBean> list;

	public SilverConsumeStatisticsAdapter(Context context, List<BindingAdvertProductBean> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);

		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for a row in that case.
		return null == list ? 0 : list.size();
	}

	@Override
	public BindingAdvertProductBean getItem(int position) {
		return null == list ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps in the new list by reference and redraws; getList hands back that same reference.
	 */
	public void setList(List<BindingAdvertProductBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<BindingAdvertProductBean> getList() {
		return this.list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.activity_silver_consume_statistics_item, null);
			holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgTitle_silver_consume);
			holder.txtName = (TextView) convertView.findViewById(R.id.txtTitle_silver_consume);
			holder.txtExchangeSilver = (TextView) convertView.findViewById(R.id.txtExhangeCount_silver_consume);
			holder.txtBindingcount = (TextView) convertView.findViewById(R.id.txtBindingCount_silver_consume);
			holder.txtConsume = (TextView) convertView.findViewById(R.id.txtConsumeCount_silver_consume);

			convertView.setTag(holder);
		}

		// The holder is read from the tag for new and reused views alike, since a new view has
		// just stored it there.
		holder = (Holder) convertView.getTag();

		BindingAdvertProductBean bean = list.get(position);
		PictureBean pictureBean = null;
		// Only the first picture is used; a null or empty picture list takes the no-image branch
		// below.
		if (bean.EnterpriseAdvertProductPictures != null && !bean.EnterpriseAdvertProductPictures.isEmpty()) {
			pictureBean = bean.EnterpriseAdvertProductPictures.get(0);
		}
		if (null != pictureBean && !TextUtils.isEmpty(pictureBean.PictureUrl)) {
			BitmapUtil.getInstance().download(pictureBean.PictureUrl, holder.imgPhoto);
		} else {
			// An empty URL also drops a download still pending for this view.
			BitmapUtil.getInstance().download(null, holder.imgPhoto);
			// Clears the image so a recycled row does not keep the previous product's picture.
			holder.imgPhoto.setImageDrawable(null);
		}
		holder.txtName.setText(bean.Name);
		// Appending "" turns each number into text, so setText is never handed a bare int, which
		// it would read as a string resource id.
		holder.txtExchangeSilver.setText(bean.UnitIntegral + "");
		holder.txtBindingcount.setText(bean.BindingCount + "");
		holder.txtConsume.setText(bean.ConsumptionCount + "");

		return convertView;
	}

	class Holder {
		ImageView imgPhoto;
		TextView txtName;
		TextView txtExchangeSilver;
		TextView txtBindingcount;
		TextView txtConsume;
	}
}
