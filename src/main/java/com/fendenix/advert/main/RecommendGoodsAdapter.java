package com.fendenix.advert.main;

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

/**
 * Recommended goods of UserFragment: picture, name, price and the struck-through second price.
 */
class RecommendGoodsAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<RecommendBean> beans;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;

	RecommendGoodsAdapter(Context context, List<RecommendBean> beans)
	{
		inflater = LayoutInflater.from(context);
		this.beans = beans;
		imageOptions = BitmapUtils.createOptionsForType(3009);
		imageLoader = ImageLoader.getInstance(context);
	}

	public void setData(List<RecommendBean> beans)
	{
		this.beans = beans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return beans != null ? beans.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return beans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.np, null);
			TextView value = (TextView) convertView.findViewById(R.id.bhz);
			value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		RecommendBean bean = beans.get(position);
		imageLoader.displayImage(bean.Image, (ImageView) convertView.findViewById(R.id.bhv), imageOptions);
		((TextView) convertView.findViewById(R.id.bhx)).setText(bean.Name);
		((TextView) convertView.findViewById(R.id.bhy)).setText(String.valueOf(bean.Price));
		((TextView) convertView.findViewById(R.id.bhz)).setText(String.valueOf(bean.SecondPrice));
		return convertView;
	}
}
