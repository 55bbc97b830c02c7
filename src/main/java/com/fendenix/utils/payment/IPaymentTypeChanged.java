/*
 * Callback for a payment-type checkbox whose checked state changed; it receives the checkbox and
 * its new state.
 */
package com.fendenix.utils.payment;

import android.widget.CheckBox;

public interface IPaymentTypeChanged {
	public void onPaymentTypeChanged(CheckBox type ,boolean isChecked);
}
