/*
 * Supplies the Alipay row of the payment-type list and starts an Alipay payment. getSelectView
 * inflates the shared payment_type_item layout once, tags its checkbox with ALIPAY, and forwards
 * checkbox clicks to a PaymentTypeSelectManager; setSelectManager does the same wiring when the
 * view already exists. pay sends the order string in an Intent limited to the app's own package,
 * and needs the context to be an Activity.
 */
package com.fendenix.utils.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;

public class AlipayPlatform {
    /**
     * 支付宝合作商户ID
     */
    public static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER_ID";


    /**
     * 支付宝标记
     */
    public static final String ALIPAY = "alipay";

    private Context mContext = null;

    /**
     * Null until getSelectView runs, so setDefault and setSelectManager leave the checkbox alone
     * before then.
     */
    private CheckBox mSelect = null;
	
	private PaymentTypeSelectManager mListener = null;
    private View mView = null;
    
    public AlipayPlatform(Activity context) {
        this.mContext = context;
    }
    
    /**
     * When called after getSelectView, this attaches click forwarding to the existing checkbox but
     * never calls addPaymentTypeCheckBox for it.
     */
    public void setSelectManager(PaymentTypeSelectManager lisner) {
    	mListener = lisner;
    	if (mSelect != null) {
            mSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v instanceof CheckBox) {
                    	mListener.onPaymentTypeChanged((CheckBox)v, ((CheckBox)v).isChecked());
                    }
                }
            });
        }
    }
    
    /**
     * Simulates a tap. The tap toggles the checkbox and, once a manager is wired, reports the new
     * state to it.
     */
    public void setDefault() {
    	if (mSelect != null)
    		mSelect.performClick();
    }
    
    /**
     * Inflated once and cached. The checkbox is added to the manager only when setSelectManager
     * came first.
     */
    public View getSelectView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.payment_type_item, null);
            mSelect = (CheckBox) mView.findViewById(R.id.type_select_cb);
            mSelect.setTag(ALIPAY);
            if(mListener != null) {
            	mSelect.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v instanceof CheckBox) {
                        	mListener.onPaymentTypeChanged((CheckBox)v, ((CheckBox)v).isChecked());
                        }
                    }
                });
                mListener.addPaymentTypeCheckBox(mSelect);
            }
            
            ((TextView)mView.findViewById(R.id.type_name_tv)).setText("支付宝支付");
            mView.findViewById(R.id.type_name_img).setVisibility(View.VISIBLE);
            ((TextView)mView.findViewById(R.id.type_des_tv)).setText("采用支付宝快捷支付，便捷又安全");
            ((ImageView)mView.findViewById(R.id.type_img)).setImageResource(R.drawable.alipay_item_icon);
        }
        
        // Set again on each call, so a tap anywhere on the row toggles the checkbox. It relies on
        // mSelect having been assigned during the first inflation.
        mView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSelect.performClick();
			}
		});
        
        return mView;
    }

    /**
     * The result comes back to the Activity with request code 0. A context that is not an Activity
     * makes the cast throw.
     */
    public void pay(String orderInfo) {
        Log.e("AlipayPlatform", orderInfo);
        Intent intent = new Intent();
        intent.setPackage(mContext.getPackageName());
        intent.setAction("com.alipay.mobilepay.android");
        intent.putExtra("order_info", orderInfo);
        ((Activity)mContext).startActivityForResult(intent, 0);
    }

}
