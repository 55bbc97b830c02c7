package com.fendenix.advert.main;

import android.content.Context;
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
import com.fendenix.advert.publish.createmerchants.EnterpriseInfoBean;

import java.util.List;

/**
 * Recommended enterprises of UserFragment: logo, name and feature.
 */
class EnterpriseAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<EnterpriseInfoBean> beans;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;

	EnterpriseAdapter(Context context, List<EnterpriseInfoBean> beans)
	{
		inflater = LayoutInflater.from(context);
		this.beans = beans;
		imageOptions = BitmapUtils.createOptionsForType(3008);
		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount()
	{
		return beans.size();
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
			convertView = inflater.inflate(R.layout.nm, null);
		}
		EnterpriseInfoBean bean = beans.get(position);
		imageLoader.displayImage(bean.LogoUrl, (ImageView) convertView.findViewById(R.id.bhs), imageOptions);
		((TextView) convertView.findViewById(R.id.bht)).setText(bean.Name);
		((TextView) convertView.findViewById(R.id.bhu)).setText(bean.Feature);
		return convertView;
	}
}
