package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.fendenix.advert.R;

/**
 * 性别要求：选项依次是不限（0）、男（1）、女（2）
 */
class GenderPickListener implements OnSingleDataPickedListener {

	final RecruitmentPublishActivity activity;

	GenderPickListener(RecruitmentPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		activity.publishInfo.Gender = index1;
		activity.mTvGender.setText(text1);
		activity.mTvGender.setTextColor(ResourceUtil.getColor(R.color.black_font));
		activity.hasChanges = true;
	}
}
