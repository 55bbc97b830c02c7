package com.fendenix.advert.publish.shopmgr.gold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.List;

/**
 * Read-only grid of pictures given by their URLs (return proofs, the merchant's reply pictures).
 */
class PictureGridAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ImageLoader imageLoader;
	private final DisplayOptions displayOptions;
	private final List<String> pictures;

	PictureGridAdapter(Context context, List<String> pictures) {
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
		displayOptions = BitmapUtils.createOptionsForType(3006);
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return pictures == null ? 0 : pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.le, null);
		}
		ImageView picture = (ImageView) convertView.findViewById(R.id.agd);
		imageLoader.cancelDisplayTask(picture);
		imageLoader.displayImage(pictures.get(position), picture, displayOptions);
		return convertView;
	}
}
