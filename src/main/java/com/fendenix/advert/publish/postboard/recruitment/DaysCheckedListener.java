package com.fendenix.advert.publish.postboard.recruitment;

import android.widget.RadioGroup;

import com.fendenix.advert.R;

/**
 * 发布天数：三个按钮依次对应发布配置的前三项
 */
class DaysCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final RecruitmentPublishActivity activity;

	DaysCheckedListener(RecruitmentPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int position;
		if (checkedId == R.id.radio_btn1) {
			position = 0;
		} else if (checkedId == R.id.radio_btn2) {
			position = 1;
		} else if (checkedId == R.id.radio_btn3) {
			position = 2;
		} else {
			return;
		}
		if (activity.mainBean != null && activity.mainBean.PublishConfig != null
				&& position < activity.mainBean.PublishConfig.size()) {
			activity.selectPublishDay(position);
		}
		activity.hasChanges = true;
	}
}
