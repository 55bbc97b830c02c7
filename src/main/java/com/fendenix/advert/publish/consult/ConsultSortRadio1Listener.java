/*
 * Keeps sort option 1 the only chosen one in ConsultSortDialog: when a click leaves its button
 * checked, options 0, 2 and 3 are unchecked, image 1 is shown and the other images become
 * INVISIBLE so the rows keep their space.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;

class ConsultSortRadio1Listener implements View.OnClickListener {
    private final ConsultSortDialog owner;

    ConsultSortRadio1Listener(ConsultSortDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.radioType1.isChecked()) {
            owner.radioType2.setChecked(false);
            owner.radioType3.setChecked(false);
            owner.radioType0.setChecked(false);
            owner.imageType1.setVisibility(View.VISIBLE);
            owner.imageType2.setVisibility(View.INVISIBLE);
            owner.imageType0.setVisibility(View.INVISIBLE);
            owner.imageType3.setVisibility(View.INVISIBLE);
        }
    }
}
