/*
 * Callback that receives the chosen period count and a price type from the duration dialog.
 */
package com.fendenix.advert.publish.merchantvip;

/**
 * 商户vip购买数量及类型的回调
 */
public interface MerchantVipDialogListener {
	void onConfirm(int count, int priceType);
}
