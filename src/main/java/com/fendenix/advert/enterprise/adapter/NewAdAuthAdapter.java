package com.fendenix.advert.enterprise.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.AuditItemBean;
import com.fendenix.utils.bitmap.BitmapUtil;

import java.util.List;

/**
 * 新建广告第一步的企业认证资料格子：每项显示认证图片与名称，未上传图片的显示添加图
 */
public class NewAdAuthAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<AuditItemBean> mData;

	public NewAdAuthAdapter(LayoutInflater inflater, List<AuditItemBean> data) {
		mInflater = inflater;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.new_ad_auth_item, null);
			holder = new Holder();
			holder.img = (ImageView) convertView.findViewById(R.id.new_ad_auth_img);
			holder.name = (TextView) convertView.findViewById(R.id.new_ad_auth_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		AuditItemBean bean = mData.get(position);
		holder.name.setText(bean.Title);
		if (!TextUtils.isEmpty(bean.PictureUrl)) {
			BitmapUtil.getInstance().download(bean.PictureUrl, holder.img, 80, 80, true);
		} else {
			holder.img.setImageResource(R.drawable.addphote_gridview_selector);
		}
		return convertView;
	}

	class Holder {
		ImageView img;
		TextView name;
	}
}
