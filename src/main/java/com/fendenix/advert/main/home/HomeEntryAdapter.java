/*
 * Binds a list of ContentItemBean entries to rows of a list view, showing an image, a name, a
 * message count and one flag image per row. getView inflates a row only when no recycled view is
 * given, caches its child views in a ViewHolder stored as the row's tag, and then lets bindItem
 * fill them. setSelectedPosition and updateRedPacketCount change adapter state and then call
 * notifyDataSetChanged, which rebinds the visible rows. selectedPosition and previousPosition are
 * shared with the animation listener: an icon animates only while the two differ, and the end of
 * an animation makes them equal again.
 */
package com.fendenix.advert.main.home;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.anim.AnimationStyle;
import com.mz.platform.util.anim.ViewAnimation;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.widget.NotifyingBaseAdapter;
import com.mz.platform.widget.RoundedCountView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import java.util.List;

public class HomeEntryAdapter extends NotifyingBaseAdapter {
	private LayoutInflater inflater;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	private List<ContentItemBean> items;
	/**
	 * Both positions start equal, so no icon animates until setSelectedPosition is given a
	 * different value.
	 */
	int selectedPosition = 100;
	int previousPosition = selectedPosition;

	public HomeEntryAdapter( Context context, List<ContentItemBean> items) {
		
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		imageOptions = BitmapUtils.createOptionsForType(3009);
		imageLoader = ImageLoader.getInstance(context);
	}

	private void bindItem(ViewHolder holder, final int position) {
		final ContentItemBean bean = items.get(position);
		if (holder == null || bean == null)
			return;
		// Animate the icon once after the selection has changed
		if (AppConfig.sdkVersion >= 14 && selectedPosition != previousPosition) {
			ViewAnimation alphaAnimator = new ViewAnimation(holder.icon);
			alphaAnimator.setListener(new AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					previousPosition = selectedPosition;
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			alphaAnimator.setEffect(AnimationStyle.values()[0].create()).build().start();
		}
		
		imageLoader.display(bean.Image, holder.icon, imageOptions);
		holder.title.setText(bean.Name);
		holder.countView.setCount(bean.MsgCount);
		// Later checks overwrite earlier ones, so IsNew wins over IsRecommend, which wins over
		// IsHot; for example, a bean with IsHot and IsNew both true shows jm.
		if (bean.IsHot) {
			holder.flagView.setImageResource(R.drawable.jl);
		}
		
		if (bean.IsRecommend) {
			holder.flagView.setImageResource(R.drawable.jn);
		}
		
		if(bean.IsNew) {
			holder.flagView.setImageResource(R.drawable.jm);
		}
		// Recycled rows keep their last flag image, so this is what hides it for a bean with none
		// of the three flags set.
		holder.flagView.setVisibility((bean.IsNew || bean.IsHot || bean.IsRecommend) ? View.VISIBLE : View.GONE);
	}

	public final int getSelectedPosition() {
		return selectedPosition;
	}
	
	public void updateRedPacketCount(int count) {
		boolean isChange = false;
		for (int i = 0; i < items.size(); i++) {
			ContentItemBean bean = items.get(i);
			// Only entries whose Event equals this activity class name get the count.
			if ("com.fendenix.advert.watch.redpacket.RedPacketHomeActivity"
					.equals(bean.Event)) {
				if (bean.MsgCount != count) {
					bean.MsgCount = count;
					items.set(i, bean);
					isChange = true;
				}
			}

		}

		// Refreshing only on a real change avoids rebinding every row, which could also restart
		// icon animations.
		if (isChange)
			notifyDataSetChanged();
	}

	public final void setSelectedPosition(int position) {
		// Repeating the current position does nothing, so no refresh or animation is triggered.
		if (selectedPosition != position) {
			previousPosition = selectedPosition;
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.nq,
					null);
			holder.icon = (ImageView) convertView.findViewById(R.id.bi3);
			holder.title = (TextView) convertView.findViewById(R.id.a9p);
			holder.countView = (RoundedCountView) convertView.findViewById(R.id.apl);
			holder.flagView = (ImageView) convertView.findViewById(R.id.azc);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		bindItem(holder, position);
		return convertView;
	}

}
