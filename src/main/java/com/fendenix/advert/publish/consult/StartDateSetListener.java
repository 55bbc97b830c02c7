/*
 * Stores a picked start date on ConsultTypeDialog, reached through StartDateClickListener's owner
 * field, and mirrors it in the start-date text.
 */
package com.fendenix.advert.publish.consult;

import com.mz.platform.widget.datapicker.OnTimePickedListener;

class StartDateSetListener implements OnTimePickedListener {
    private final StartDateClickListener owner;

    StartDateSetListener(StartDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimePicked(int year, int month, int day, int hour, int minute) {
        // Only year, month and day are used, joined by hyphens with no zero padding.
        owner.owner.startDate = year + "-" + month + "-" + day;
        owner.owner.startDateText.setText(owner.owner.startDate);
    }
}
