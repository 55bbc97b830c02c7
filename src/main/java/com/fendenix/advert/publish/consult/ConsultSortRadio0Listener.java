/*
 * Keeps sort option 0 the only chosen one in ConsultSortDialog: when a click leaves its button
 * checked, options 1, 2 and 3 are unchecked, image 0 is shown and the other images become
 * INVISIBLE, which keeps their space in the layout.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;

class ConsultSortRadio0Listener implements View.OnClickListener {
    private final ConsultSortDialog owner;

    ConsultSortRadio0Listener(ConsultSortDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.radioType0.isChecked()) {
            owner.radioType1.setChecked(false);
            owner.radioType2.setChecked(false);
            owner.radioType3.setChecked(false);
            owner.imageType0.setVisibility(View.VISIBLE);
            owner.imageType1.setVisibility(View.INVISIBLE);
            owner.imageType2.setVisibility(View.INVISIBLE);
            owner.imageType3.setVisibility(View.INVISIBLE);
        }
    }
}
