/*
 * Supplies the UnionPay option. It builds a selectable row bound to the shared
 * PaymentTypeSelectManager, starts the UnionPay SDK screen with the server's order XML, and parses
 * the XML that screen returns. The host activity receives the SDK result under REQUEST_CODE,
 * passes its xml extra to parseToUnionpayMsgBean, and compares respCode with PAY_SUCCESS and
 * PAYING_EXIT. The checkbox listener is attached by whichever of setSelectManager and
 * getSelectView runs second. The checkbox is registered with the manager only inside
 * getSelectView, so the manager has to be set before the view is first requested.
 */
package com.fendenix.utils.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.fendenix.advert.R;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UnionpayPlatform {
		public static final int REQUEST_CODE = 20; // 请求码
		public static final String UNIONPAY = "unionpay";
		public static final String PAY_SUCCESS = "0000"; // 交易成功
		public static final String PAYING_EXIT = "9001"; // 交易途中退出
		/**
		 * Always holds an Activity, because the constructor takes one; pay relies on this when it
		 * casts the field to start the SDK screen for a result.
		 */
		private Context mContext = null;
		private PaymentTypeSelectManager mListener; // 监听器
		private View mView; // 银联支付对应的那个view
		private CheckBox mSelect; // 这个view中的选择框
		
		public UnionpayPlatform(Activity context) {
			mContext = context;
		}
		
		// 设置监听器
		public void setSelectManager(PaymentTypeSelectManager lisner){
			mListener = lisner;
			// Has an effect only if getSelectView has already run; otherwise getSelectView
			// attaches the listener itself.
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
		
		// 支付操作
		public void pay(String indentStr) {
			// The order string goes in under the key xml, and the result comes back to the host
			// activity's onActivityResult with REQUEST_CODE.
			Intent intent = new Intent(mContext, SplashActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("xml", indentStr);
			intent.putExtras(mBundle);
			((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
		}
		
		// 返回支付方式的显示view
		public View getSelectView(){
			// The row is inflated once and then reused; its checkbox tag is set to UNIONPAY, the
			// value getPaymentType compares the selection with.
			if (mView == null) {
				mView = LayoutInflater.from(mContext).inflate(R.layout.payment_type_item, null);
				mSelect = (CheckBox) mView.findViewById(R.id.type_select_cb);
				mSelect.setTag(UNIONPAY);
				if (mListener != null) {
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
				((TextView) mView.findViewById(R.id.type_name_tv)).setText("银联支付");
				((TextView) mView.findViewById(R.id.type_des_tv)).setText("无需安装，快捷付款");
				((ImageView) mView.findViewById(R.id.type_img)).setImageResource(R.drawable.unionpay_item_icon);
			}
			// A click anywhere on the row clicks the checkbox, which toggles it and fires the
			// manager callback; this listener is set again on every call.
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSelect.performClick();
				}
			});
			return mView;
		}
		
		// 获取xml数据转化成实体
		public static UnionpayMsgBean parseToUnionpayMsgBean(String xml) {
			UnionpayMsgBean ubean = null;
			// Name of the element that is open now; it is cleared at each end tag, so text between
			// elements is ignored.
			String lastName = null;
			try {
				XmlPullParserFactory pullFactory = XmlPullParserFactory
						.newInstance();
				pullFactory.setNamespaceAware(false);

				XmlPullParser xpp = pullFactory.newPullParser();
				xpp.setInput(new StringReader(xml));
				int eventType = xpp.getEventType();

				// Text is stored only when it sits directly inside one of the five known tags, and
				// a repeated tag overwrites the earlier value. For example,
				// <respCode>0000</respCode> sets respCode to 0000, which equals PAY_SUCCESS.
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_DOCUMENT) {
						ubean = new UnionpayMsgBean();
					} else if (eventType == XmlPullParser.START_TAG) {
						lastName = xpp.getName();
					} else if (eventType == XmlPullParser.END_TAG) {
						lastName = null;
					} else if (eventType == XmlPullParser.TEXT) {
						if (lastName != null && lastName.equals("merchantId")) {
							ubean.merchantId = xpp.getText();
						} else if (lastName != null
								&& lastName.equals("merchantOrderId")) {
							ubean.merchantOrderId = xpp.getText();
						} else if (lastName != null
								&& lastName.equals("merchantOrderTime")) {
							ubean.merchantOrderTime = xpp.getText();
						} else if (lastName != null
								&& lastName.equals("respCode")) {
							ubean.respCode = xpp.getText();
						} else if (lastName != null
								&& lastName.equals("respDesc")) {
							ubean.respDesc = xpp.getText();
						}
					}
					eventType = xpp.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			return ubean;
		}
}
