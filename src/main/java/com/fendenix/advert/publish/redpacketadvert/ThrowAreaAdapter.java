package com.fendenix.advert.publish.redpacketadvert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.List;

/**
 * 普通投放的投放区域列表：每行是区域名称和删除按钮。删除最后一个区域时由设置页隐藏列表并清空区域，
 * 所以 context 须是 RedPacketCommonSetActivity。
 */
public class ThrowAreaAdapter extends BaseAdapter {

	private final Context context;
	private List<ThrowArea> areas;

	public ThrowAreaAdapter(Context context, List<ThrowArea> areas) {
		this.context = context;
		this.areas = areas;
	}

	public void setData(List<ThrowArea> areas) {
		this.areas = areas;
		notifyDataSetChanged();
	}

	public List<ThrowArea> getData() {
		return areas;
	}

	/**
	 * ThrowType 1 is the whole country, 2 a province, 3 a city, 4 a district and 5 a place.
	 */
	private String getAreaName(ThrowArea area) {
		switch (area.ThrowType) {
			case 1:
				return ResourceUtil.getString(R.string.fo);
			case 2:
				return area.Province;
			case 3:
				return area.Province + " " + area.City;
			case 4:
				return area.Province + " " + area.City + " " + area.District;
			case 5:
				return area.LocationName;
			default:
				return "";
		}
	}

	@Override
	public int getCount() {
		return areas == null ? 0 : areas.size();
	}

	@Override
	public ThrowArea getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ic, null);
		}
		((TextView) convertView.findViewById(R.id.az5)).setText(getAreaName(areas.get(position)));
		ImageView deleteView = (ImageView) convertView.findViewById(R.id.az6);
		deleteView.setImageResource(R.drawable.ac);
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (areas.size() == 1) {
					((RedPacketCommonSetActivity) context).setListGone();
				} else {
					areas.remove(position);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}
}
