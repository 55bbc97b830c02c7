package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.widget.datapicker.OnTimePickedListener;

/**
 * The discount starts on the picked date; an end before it moves to the same day.
 */
class FromDateSelectedListener implements OnTimePickedListener {

	final ActivityPublishPrivilegeInfo activity;

	FromDateSelectedListener(ActivityPublishPrivilegeInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onTimePicked(int year, int month, int day, int hour, int minute) {
		String from = DatePickerHelper.format(year, month, day);
		activity.mDatetimeFromTv.setText(from);
		if (from.compareTo(activity.mDatetimeToTv.getText().toString().trim()) > 0) {
			activity.mDatetimeToTv.setText(from);
		}
	}
}
