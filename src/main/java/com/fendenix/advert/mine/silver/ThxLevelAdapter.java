/*
 * Lists level entries showing fans count, verify count and one earnings figure chosen by mode.
 * Locked levels are covered by a translucent mask. Tapping a row's lock icon opens a dialog whose
 * buttons open the VIP screen or call BaseApiHelper.loadByKey. unlockedCount is recomputed
 * whenever the list changes and feeds the dialog message.
 */
package com.fendenix.advert.mine.silver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.ObservableBaseAdapter;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.thx.ThxLeavelBean;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import java.util.List;

public class ThxLevelAdapter extends ObservableBaseAdapter {
	
	
    /**
     * Kept by reference, so setData clears and refills the very list the caller passed to the
     * constructor.
     */
    private List<ThxLeavelBean> levels;
    private LayoutInflater inflater;
    int unlockedCount;
    public Context context;
    private int mode;

	public ThxLevelAdapter(Context context, List<ThxLeavelBean> levels, int mode) {
		super();
		this.levels = levels;
		// Iterates levels, so the constructor needs a non-null list or it throws
		// NullPointerException.
		computeUnlockedCount();
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.mode = mode;
	}
	
	private void computeUnlockedCount()
	{
		int count = 0;
		for(ThxLeavelBean level : this.levels)
		{
			if(level.IsUnLocked)
				count ++;
		}
		this.unlockedCount = count;
	}
	
	public void setData(List<ThxLeavelBean> levels)
	{
		// Null or empty input is ignored, so the list can never be emptied through setData.
		if(levels == null || levels.size() == 0)
			return;
		this.levels.clear();
		this.levels.addAll(levels);
		computeUnlockedCount();
		notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return levels.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return levels.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ThxLevelViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from the tag.
		if(convertView == null) {
			holder = new ThxLevelViewHolder(this);
			convertView = inflater.inflate(R.layout.kj, null);
			holder.cashText = (TextView) convertView.findViewById(R.id.b63);
			holder.earnText = (TextView) convertView.findViewById(R.id.b62);
			holder.fansCountText = (TextView) convertView.findViewById(R.id.b60);
			holder.verifyCountText = (TextView) convertView.findViewById(R.id.b61);
			holder.lockIcon = (ImageView) convertView.findViewById(R.id.b65);
			holder.lockMask = (LinearLayout) convertView.findViewById(R.id.b64);
			holder.hiddenView = convertView.findViewById(R.id.b66);
			convertView.setTag(holder);
		} else {
			holder = (ThxLevelViewHolder) convertView.getTag();
		}
		holder.hiddenView.setVisibility(View.GONE);
		// Mode 1 hides cashText and any other mode hides earnText. Neither view is made visible
		// again, which is consistent only because mode is fixed for the adapter's lifetime.
		if (mode==1) {
			holder.cashText.setVisibility(View.GONE);
		}else {
			holder.earnText.setVisibility(View.GONE);
		}
		ThxLeavelBean level = this.levels.get(position);
		if(level != null && holder != null)
		{
			holder.cashText.setText(MoneyUtils.formatNumber(level.CashEarnByFans,2,false));
			holder.earnText.setText(MoneyUtils.formatNumber(level.EarnByFans,2,false));
			holder.fansCountText.setText(Integer.toString(level.FansCount));
			holder.verifyCountText.setText(Integer.toString(level.VerifyCount));
			
			if(!level.IsUnLocked)
			{
				holder.lockMask.setVisibility(View.VISIBLE);
				
				// An alpha of 200 out of 255 leaves the mask mostly opaque, so the row beneath
				// still shows faintly.
				holder.lockMask.getBackground().setAlpha(200);
			}
			else
				holder.lockMask.setVisibility(View.GONE);
			
			// The listener is replaced on every bind so it captures the current position. It is
			// attached on unlocked rows too.
			holder.lockIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: at position 4 (level 5) with 2 levels unlocked, the message asks
					// for 5 - 2 = 3 more verifications. With none unlocked, it asks for 5.
					int needVerifyCount = position + 1;
					if(unlockedCount != 0)
						needVerifyCount = needVerifyCount - unlockedCount;
					String msg = ResourceUtil.getFormattedString(R.string.a7h, needVerifyCount, position + 1);
					final OptionDialog dialog = new OptionDialog(context, msg, R.string.a7e);
					dialog.setFirstButton(R.string.a7f, new ButtonListener(){
						@Override
						public void onAction() {
							dialog.dismiss();
							context.startActivity(new Intent(context, UserVipActivity.class));
						}});
					dialog.setSecondButton(R.string.a7g, new ButtonListener(){
						@Override
						public void onAction() {
							dialog.dismiss();
							BaseApiHelper.loadByKey(context, BaseApiHelper.emptyText2);
						}});
					dialog.show();
				}
			});
		}
		return convertView;
	}

}
