/*
 * Confirm handler for ConsultSortDialog: with a callback set, it stores the checked sort option as
 * selectedType and reports it through ConsultSortCallback.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;

class ConsultSortConfirmListener implements View.OnClickListener {
    private final ConsultSortDialog owner;

    ConsultSortConfirmListener(ConsultSortDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            // Buttons are tested in the order 0, 2, 1, 3; with none checked, selectedType keeps
            // its last value.
            if (owner.radioType0.isChecked()) {
                owner.selectedType = 0;
            } else if (owner.radioType2.isChecked()) {
                owner.selectedType = 2;
            } else if (owner.radioType1.isChecked()) {
                owner.selectedType = 1;
            } else if (owner.radioType3.isChecked()) {
                owner.selectedType = 3;
            }

            owner.callback.onOptionSelected(owner.selectedType);
        }
    }
}
