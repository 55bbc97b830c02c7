/*
 * Recomputes the VIP upgrade screen from the shared static target level and the activity's current
 * level, setting button states, the level count, label and price.
 */
package com.fendenix.advert.watch.uservip;

import android.text.Html;

import com.mz.platform.util.MoneyUtils;
import com.fendenix.advert.R;

public class UserVipRefresher implements VipRefresher {
	
	final UserVipActivity activity;
	public UserVipRefresher(UserVipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void refresh() {
		if(UserVipActivity.mTempVipLevel<7){
			activity.mIncrementBtn.setEnabled(true);
			// Reducing stays enabled only while the target is at least two levels above current,
			// so the count cannot drop below one.
			if(UserVipActivity.mTempVipLevel>activity.currentVipLevel+1){
				activity.mReduceBtn.setEnabled(true);
			}else{
				activity.mReduceBtn.setEnabled(false);
			}
		}else{
			activity.mIncrementBtn.setEnabled(false);
		}
		// Example: current 2 and target 5 give 3 levels, 9000 in the label and 90.00 as price; a
		// target at or below current counts as 1.
		activity.itemCount = UserVipActivity.mTempVipLevel-activity.currentVipLevel;
		if(activity.itemCount <1){
			activity.itemCount=1;
		}
		if(activity.currentVipLevel==6){
			activity.mIncrementBtn.setEnabled(false);
		}
		int displayNum=UserVipActivity.mTempVipLevel;
		if(UserVipActivity.mTempVipLevel<=activity.currentVipLevel){
			displayNum = activity.currentVipLevel+1;
		}
		activity.mChangeToLevel.setText(Html.fromHtml(String.format(activity.getString(R.string.q6), 
				displayNum, activity.itemCount*3000)));
		activity.mTotalprice.setText("\u00a5 "+ MoneyUtils.format(((double) activity.itemCount *30), 2));		
	}
}
