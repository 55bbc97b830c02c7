/*
 * Makes type 2 the sole choice in ConsultTypeDialog: when its button is checked after a click,
 * types 0, 1, 3 and 7 are unchecked and only image 2 stays visible.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;

class ConsultTypeRadio2Listener implements View.OnClickListener {
    private final ConsultTypeDialog owner;

    ConsultTypeRadio2Listener(ConsultTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A RadioButton stays checked when tapped again, so a repeat tap passes this test and
        // simply reapplies the same state.
        if (owner.radioType2.isChecked()) {
            owner.radioType1.setChecked(false);
            owner.radioType3.setChecked(false);
            owner.radioType0.setChecked(false);
            owner.imageType3.setVisibility(View.INVISIBLE);
            owner.imageType2.setVisibility(View.VISIBLE);
            owner.imageType1.setVisibility(View.INVISIBLE);
            owner.imageType0.setVisibility(View.INVISIBLE);
            owner.radioType7.setChecked(false);
            owner.imageType7.setVisibility(View.INVISIBLE);
        }
    }
}
