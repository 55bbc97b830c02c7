package com.fendenix.advert.publish.redpacketadvert;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.widget.ListAdapter2;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import java.util.List;

/**
 * 最近投放过的广告：每行是广告图、名称和“快速添加”按钮；按钮以快速添加方式打开添加广告，
 * 带上首页传来的剩余次数。图片用界面准备好的 ImageLoader 与显示参数。
 */
class RecentAdvertAdapter extends ListAdapter2<RecentBean> {

	private final RedPacketAdvertAddMainActivity activity;

	RecentAdvertAdapter(Context context, RedPacketAdvertAddMainActivity activity, List<RecentBean> items, int layoutId) {
		super(context, items, layoutId);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			convertView.setBackgroundResource(R.drawable.white_grey_selector);
		}
		final RecentBean item = getItem(position);
		RoundedImageView imageView = (RoundedImageView) convertView.findViewById(R.id.advert_icon);
		activity.imageLoader.display(item.PicUrl, imageView, activity.imageOptions);
		((TextView) convertView.findViewById(R.id.name)).setText(item.AdvertName);
		TextView addView = (TextView) convertView.findViewById(R.id.fast_put_or_delete);
		addView.setText(ResourceUtil.getString(R.string.red_packet_advert_main_fast_add));
		addView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RedPacketAdvertAddActivity.class);
				intent.putExtra(RedPacketAdvertAddActivity.REMAIN_COUNT, activity.remainCount)
						.putExtra(RedPacketAdvertAddActivity.ADVERT_CODE, item.AdvertCode)
						.putExtra(RedPacketAdvertAddActivity.LOAD_TYPE, RedPacketAdvertAddActivity.LOAD_TYPE_FAST);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
