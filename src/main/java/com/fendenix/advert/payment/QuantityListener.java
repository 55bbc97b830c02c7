/*
 * Receives the chosen quantity and a base quantity from QuantityPicker.
 */
package com.fendenix.advert.payment;

/**
 * 数量接口
 */
public interface QuantityListener {

	public void onQuantityChanged(int quantity, int basicQuantity);

}
