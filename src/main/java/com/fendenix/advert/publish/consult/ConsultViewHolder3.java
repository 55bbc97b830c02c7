/*
 * Holds one detail row's time text and two alternative content layouts, which
 * MerchantConsultAdapter2.getView fills and toggles by entry Type.
 */
package com.fendenix.advert.publish.consult;

import android.view.View;
import android.widget.TextView;

class ConsultViewHolder3 {
	final MerchantConsultAdapter2 adapter;

	ConsultViewHolder3(MerchantConsultAdapter2 adapter) {
		this.adapter = adapter;
	}

	public TextView timeText, typeOneContentText,typeZeroContentText;
	public View typeOneLayout,typeZeroLayout;
}
