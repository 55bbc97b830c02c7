package com.fendenix.advert.publish.postboard.privilege;

import android.content.Context;

import com.mz.platform.util.DateUtil;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnTimePickedListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker for one end of the discount period, opened on the date that end shows (today when
 * it shows none).
 */
class DatePickerHelper {

	static void show(Context context, String from, String to, boolean pickFrom, OnTimePickedListener listener) {
		Date date = DateUtil.parse(pickFrom ? from : to, ActivityPublishPrivilegeInfo.TIME_FORMAT);
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		DataPickerDialog.showDatePickerWithTitle(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), listener, "");
	}

	/** yyyy-MM-dd of a picked date; month and day are 1-based */
	static String format(int year, int month, int day) {
		return String.format("%04d-%02d-%02d", year, month, day);
	}
}
