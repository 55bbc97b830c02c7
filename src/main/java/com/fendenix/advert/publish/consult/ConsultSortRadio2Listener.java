/*
 * Keeps sort option 2 the only chosen one in ConsultSortDialog: when a click leaves its button
 * checked, options 0, 1 and 3 are unchecked, image 2 is shown and the other images become
 * INVISIBLE so the rows keep their space.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;

class ConsultSortRadio2Listener implements View.OnClickListener {
    private final ConsultSortDialog owner;

    ConsultSortRadio2Listener(ConsultSortDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.radioType2.isChecked()) {
            owner.radioType1.setChecked(false);
            owner.radioType3.setChecked(false);
            owner.radioType0.setChecked(false);
            owner.imageType1.setVisibility(View.INVISIBLE);
            owner.imageType2.setVisibility(View.VISIBLE);
            owner.imageType0.setVisibility(View.INVISIBLE);
            owner.imageType3.setVisibility(View.INVISIBLE);
        }
    }
}
