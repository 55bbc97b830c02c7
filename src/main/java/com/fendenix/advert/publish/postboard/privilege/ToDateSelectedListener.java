package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.util.ToastUtil;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.fendenix.advert.R;

/**
 * The discount ends on the picked date; a date before the start is refused with a tip.
 */
class ToDateSelectedListener implements OnTimePickedListener {

	final ActivityPublishPrivilegeInfo activity;

	ToDateSelectedListener(ActivityPublishPrivilegeInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onTimePicked(int year, int month, int day, int hour, int minute) {
		String to = DatePickerHelper.format(year, month, day);
		if (to.compareTo(activity.mDatetimeFromTv.getText().toString().trim()) < 0) {
			ToastUtil.show(activity, R.string.direct_advert_end_wrong_time);
		} else {
			activity.mDatetimeToTv.setText(to);
		}
	}
}
