/*
 * Makes type 3 the sole choice in ConsultTypeDialog: when its button is checked after a click,
 * types 0, 1, 2 and 7 are unchecked and only image 3 stays visible.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;

class ConsultTypeRadio3Listener implements View.OnClickListener {
    private final ConsultTypeDialog owner;

    ConsultTypeRadio3Listener(ConsultTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A RadioButton stays checked when tapped again, so a repeat tap passes this test and
        // simply reapplies the same state.
        if (owner.radioType3.isChecked()) {
            owner.radioType2.setChecked(false);
            owner.radioType1.setChecked(false);
            owner.radioType0.setChecked(false);
            owner.imageType3.setVisibility(View.VISIBLE);
            owner.imageType2.setVisibility(View.INVISIBLE);
            owner.imageType1.setVisibility(View.INVISIBLE);
            owner.imageType0.setVisibility(View.INVISIBLE);
            owner.radioType7.setChecked(false);
            owner.imageType7.setVisibility(View.INVISIBLE);
        }
    }
}
