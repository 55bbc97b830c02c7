package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendenix.utils.bitmap.BitmapUtil;

import java.util.List;

/**
 * Pages through an advert's pictures, one ImageView per picture URL.
 */
public class CheckstandAdvertImagePageAdapter extends PagerAdapter {

	private Context mContext;

	private List<String> mDataList;

	public CheckstandAdvertImagePageAdapter(Context context, List<String> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	/**
	 * Shows another advert's pictures; the pages of the previous list are rebuilt.
	 */
	public void setDataList(List<String> dataList) {
		mDataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		BitmapUtil.getInstance().download(mDataList.get(position), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Every page is treated as changed, so setDataList replaces all pages.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
