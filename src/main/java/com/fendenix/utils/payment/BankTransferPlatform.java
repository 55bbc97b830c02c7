/*
 * Supplies the bank-transfer row of the payment-type list and opens UnionPay's SplashActivity for
 * payment. Its row handling matches AlipayPlatform: payment_type_item is inflated once, the
 * checkbox is tagged BANKTRANSFER, clicks go to the PaymentTypeSelectManager, and a tap on the row
 * clicks the checkbox.
 */
package com.fendenix.utils.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.fendenix.advert.R;

public class BankTransferPlatform {
	public static final String BANKTRANSFER = "banktransfer";
	
	/**
	 * 银联请求码是0x18
	 */
	public static final int REQUEST_CODE = 24;

    private Context mContext = null;

    /**
     * Null until getSelectView runs; setDefault and setSelectManager do nothing to it before that.
     */
    private CheckBox mSelect = null;
	
	private PaymentTypeSelectManager mListener = null;
    private View mView = null;
    
    public BankTransferPlatform(Activity context) {
        this.mContext = context;
    }
    
    /**
     * After getSelectView, this only attaches click forwarding; the checkbox is not passed to
     * addPaymentTypeCheckBox.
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
    
    public void setDefault() {
    	if (mSelect != null)
    		mSelect.performClick();
    }

    /**
     * indentStr is not read. The result returns to the calling Activity's onActivityResult with
     * REQUEST_CODE, and the context must be an Activity for the cast to work.
     */
    public void pay(String indentStr) {
        Intent intent = new Intent(mContext, SplashActivity.class);
        ((Activity) mContext).startActivityForResult(intent, BankTransferPlatform.REQUEST_CODE);
    }
	
	/**
	 * Built once. The checkbox is added to the manager only when setSelectManager came first.
	 */
	public View getSelectView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.payment_type_item, null);
            mSelect = (CheckBox) mView.findViewById(R.id.type_select_cb);
            mSelect.setTag(BANKTRANSFER);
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
            
            ((TextView)mView.findViewById(R.id.type_name_tv)).setText("银行转账");
            ((TextView)mView.findViewById(R.id.type_des_tv)).setText("传统方式，需人工线下先转账");
            ((ImageView)mView.findViewById(R.id.type_img)).setImageResource(R.drawable.banktransfer_item_icon);
        }
        
        // Reattached on every call. It depends on mSelect from the first inflation.
        mView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSelect.performClick();
			}
		});
        
        return mView;
    }
}
