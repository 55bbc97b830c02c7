/*
 * Holds the views of one merchant row, looked up once when BusinessMerchantAdapter inflates it, so
 * rebinding a recycled row needs no further lookups. It also keeps the adapter that created it.
 */
package com.fendenix.advert.watch.businessdetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BusinessMerchantViewHolder {
	
	TextView pointsRatioView;
	TextView ratioExampleView;
	
	TextView addressView;
	TextView telView;	
	ImageView mapButton; 
	ImageView callButton;
	LinearLayout picturesLayout;
	LinearLayout picturesContainer;
	LinearLayout cbLayout;
	LinearLayout nonCbLayout;
	LinearLayout addressLayout;
	final BusinessMerchantAdapter adapter;

	BusinessMerchantViewHolder(BusinessMerchantAdapter adapter) {
		this.adapter = adapter;
	}
	
}
