/*
 * Makes type 1 the sole choice in ConsultTypeDialog: when its button is checked after a click,
 * types 0, 2, 3 and 7 are unchecked and only image 1 stays visible.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;

class ConsultTypeRadio1Listener implements View.OnClickListener {
    private final ConsultTypeDialog owner;

    ConsultTypeRadio1Listener(ConsultTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A RadioButton stays checked when tapped again, so a repeat tap passes this test and
        // simply reapplies the same state.
        if (owner.radioType1.isChecked()) {
            owner.radioType2.setChecked(false);
            owner.radioType3.setChecked(false);
            owner.radioType0.setChecked(false);
            owner.imageType3.setVisibility(View.INVISIBLE);
            owner.imageType2.setVisibility(View.INVISIBLE);
            owner.imageType1.setVisibility(View.VISIBLE);
            owner.imageType0.setVisibility(View.INVISIBLE);
            owner.radioType7.setChecked(false);
            owner.imageType7.setVisibility(View.INVISIBLE);
        }
    }
}
