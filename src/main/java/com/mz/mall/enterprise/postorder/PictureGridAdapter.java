package com.mz.mall.enterprise.postorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.List;

/**
 * Pictures of the representations, at most maxCount. While there is room, one more cell follows
 * them: the add tile.
 */
class PictureGridAdapter extends BaseAdapter {

	private final Context context;
	private List<PictureBean> pictures;
	private int maxCount;

	PictureGridAdapter(Context context, List<PictureBean> pictures, int maxCount) {
		this.context = context;
		this.pictures = pictures;
		this.maxCount = maxCount;
	}

	void setData(List<PictureBean> pictures, int maxCount) {
		this.pictures = pictures;
		this.maxCount = maxCount;
		notifyDataSetChanged();
	}

	boolean isFull() {
		return pictures.size() >= maxCount;
	}

	@Override
	public int getCount() {
		return isFull() ? pictures.size() : pictures.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < pictures.size() ? pictures.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.in, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.agd);
		ImageLoader.getInstance(context).cancelDisplayTask(image);
		if (position < pictures.size()) {
			image.setBackgroundResource(0);
			ImageLoader.getInstance(context).displayImage(pictures.get(position).getPicUrl(), image,
					BitmapUtils.createOptionsForType(3006));
		} else {
			image.setBackgroundResource(R.drawable.j);
			image.setImageDrawable(null);
		}
		return convertView;
	}
}
