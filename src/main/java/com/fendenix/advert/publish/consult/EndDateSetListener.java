/*
 * Writes a picked end date into ConsultTypeDialog through the click listener's owner field,
 * keeping the field and its text view equal.
 */
package com.fendenix.advert.publish.consult;

import com.mz.platform.widget.datapicker.OnTimePickedListener;

class EndDateSetListener implements OnTimePickedListener {
    private final EndDateClickListener owner;

    EndDateSetListener(EndDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimePicked(int year, int month, int day, int hour, int minute) {
        // Hour and minute are ignored, and the parts are joined by hyphens with no zero padding.
        owner.owner.endDate = year + "-" + month + "-" + day;
        owner.owner.endDateText.setText(owner.owner.endDate);
    }
}
