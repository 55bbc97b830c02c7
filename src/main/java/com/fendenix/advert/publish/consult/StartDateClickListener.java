/*
 * Tapping the start-date text opens a titled date picker whose result goes to StartDateSetListener
 * and from there into the owning ConsultTypeDialog.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;

import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.fendenix.advert.R;

import java.util.Calendar;
import java.util.Date;

class StartDateClickListener implements View.OnClickListener {
    final ConsultTypeDialog owner;

    StartDateClickListener(ConsultTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Each opening starts at today's date from Calendar, whatever start date is already
        // displayed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        DataPickerDialog.showDatePickerWithTitle(owner.context, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new StartDateSetListener(this), owner.context.getString(R.string.a3w));
    }
}
