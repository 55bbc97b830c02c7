/*
 * Confirm handler for ConsultTypeDialog: it copies the checked type radio and both date texts into
 * the dialog's fields, then passes them to the dialog's ConsultTypeCallback.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    private final ConsultTypeDialog owner;

    ConfirmClickListener(ConsultTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            // The first checked button in the order 0, 3, 1, 2, 7 wins; if none is checked,
            // consultType keeps its previous value.
            if (owner.radioType0.isChecked()) {
                owner.consultType = 0;
            } else if (owner.radioType3.isChecked()) {
                owner.consultType = 3;
            } else if (owner.radioType1.isChecked()) {
                owner.consultType = 1;
            } else if (owner.radioType2.isChecked()) {
                owner.consultType = 2;
            } else if (owner.radioType7.isChecked()) {
                owner.consultType = 7;
            }

            // Dates are read from the text views, so whatever the date pickers or setConsultState
            // last wrote there is what the callback receives.
            owner.startDate = owner.startDateText.getText().toString();
            owner.endDate = owner.endDateText.getText().toString();

            owner.callback.onConsultSelected(owner.consultType, owner.startDate, owner.endDate);
        }
    }
}
