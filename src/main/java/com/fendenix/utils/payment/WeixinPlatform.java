/*
 * Supplies the WeChat payment option. It builds a selectable row bound to the shared
 * PaymentTypeSelectManager, and its pay method turns a WeiXPayBean from the server reply into a
 * PayReq sent through the WeChat SDK. pay first checks the API level that the installed app
 * supports, and if that level is too low it only shows a toast. The payment outcome does not come
 * back to this class; the host activity reads it from the ERRCODE extra in onNewIntent.
 */
package com.fendenix.utils.payment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fendenix.advert.R;
import com.mz.platform.util.ToastUtil;

public class WeixinPlatform {
		public static final String WEIXIN = "weixin";
		// IWXAPI 是第三方app和微信通信的openapi接口
	    private IWXAPI mApi;
	    public static final int REQUEST_CODE = 24; // 请求码
		private Context mContext = null;
		private PaymentTypeSelectManager mListener; // 监听器
		private View mView; // 微信支付对应的那个view
		private CheckBox  mSelect; // 这个view中的选择框
		
		public WeixinPlatform(Activity context) {
			mContext = context;
		}
		
		// 设置默认选项为自己
		public void setDefault(){
			// Clicking, rather than setting the checked state, fires the listener so the manager
			// records the default; before getSelectView has run, this does nothing.
			if (mSelect != null) {
				mSelect.performClick();
			}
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
		public void pay(WeiXPayBean mWeiXPayBean) {
				// A new API object is created on every pay call, and the app is registered only
				// when the support check passes.
				mApi = WXAPIFactory.createWXAPI(mContext, "WEIXIN_APP_ID");
	            if(isSupport()){
	            	mApi.registerApp("WEIXIN_APP_ID");
	            	sendPayReq(mWeiXPayBean);
	            }
	            else{
	            	 ToastUtil.showToast(mContext,"您手机当前微信版本不支持支付功能",Toast.LENGTH_LONG);
	            }
	            
		}
		
		// 将参数打包通过api发送到微信支付平台
		private void sendPayReq(WeiXPayBean mWeiXPayBean) {
				// appId and partnerId are fixed strings, while the other five fields are copied
				// from the bean built from the server reply.
				PayReq req = new PayReq();
	            req.appId = "WEIXIN_APP_ID";
	            req.partnerId = "WEIXIN_PARTNER_ID";
	            req.prepayId = mWeiXPayBean.PrePayId;
	            req.nonceStr = mWeiXPayBean.NonceStr;
	            req.timeStamp = mWeiXPayBean.TimeStamp;
	            req.packageValue = mWeiXPayBean.Package;
	            req.sign = mWeiXPayBean.Sign;
                mApi.sendReq(req);
		}
		
		// 微信版本支持判断（需支持支付的微信API版本）
		private boolean isSupport() {
            // Compares the API level reported by the installed app with a fixed minimum; pay must
            // create mApi before this is called.
            return  mApi.getWXAppSupportAPI() >= 570425345;
		}
		
		// 返回支付方式的显示view
		public View getSelectView(){
			// The row is inflated once and its checkbox is tagged WEIXIN; unlike the UnionPay row,
			// it also makes type_name_img visible.
			if (mView == null) {
				mView = LayoutInflater.from(mContext).inflate(R.layout.payment_type_item, null);
				mSelect = (CheckBox) mView.findViewById(R.id.type_select_cb);
				mSelect.setTag(WEIXIN);
				if (mListener != null) {
					mSelect.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v instanceof CheckBox) {	 
								mListener.onPaymentTypeChanged((CheckBox)v, ((CheckBox)v).isChecked());
								
							}
						}
					});
				}
				if (mListener != null) {
					mListener.addPaymentTypeCheckBox(mSelect);
				}
				((TextView) mView.findViewById(R.id.type_name_tv)).setText("微信支付");
				mView.findViewById(R.id.type_name_img).setVisibility(View.VISIBLE);
				((TextView) mView.findViewById(R.id.type_des_tv)).setText("推荐安装微信5.0或以上版本的使用");
				((ImageView) mView.findViewById(R.id.type_img)).setImageResource(R.drawable.weixin_item_icon);
			}
			// Row clicks are passed on to the checkbox so the manager callback fires; this
			// listener is set again on each call.
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSelect.performClick();
				}
			});
			return mView;
		}
}
