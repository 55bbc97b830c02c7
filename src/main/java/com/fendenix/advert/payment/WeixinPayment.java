/*
 * WeChat option with a visible detail marker and "weixin" code. pay creates an API handle for the
 * bean's AppId, checks the installed app's API level, then registers the app and sends a PayReq
 * copied field by field from the bean; below that level it shows a toast instead.
 */
package com.fendenix.advert.payment;

import android.app.Activity;

import com.mz.platform.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fendenix.advert.R;

public class WeixinPayment extends PayMethodBase {

	public WeixinPayment(Activity context) {
		super(context);
	}

	/**
	 * Null until pay runs; sendPayRequest and isWxSupported rely on it being set there first.
	 */
	private IWXAPI wxApi;

	/**
	 * 生成 微信支付所需参数
	 * 
	 * @param bean
	 */
	private void sendPayRequest(BeanPay.WeixinPayBean bean) {
		PayReq req = new PayReq();
		req.appId = bean.AppId;
		req.partnerId = bean.PartnerId;
		req.prepayId = bean.PrePayId;
		req.nonceStr = bean.NonceStr;
		req.timeStamp = bean.TimeStamp;
		req.packageValue = bean.Package;
		req.sign = bean.Sign;

		wxApi.sendReq(req);
	}

	/**
	 * 判断微信版本是否支持支付
	 */
	private boolean isWxSupported() {
		// Compares the reported API level with a fixed minimum; anything lower makes pay show the
		// unsupported toast.
		if (wxApi.getWXAppSupportAPI() >= 570425345) {
			return true;
		} else
			return false;
	}

	@Override
	protected String getPayTypeCode() {
		return "weixin";
	}

	/**
	 * 微信支付
	 * 
	 * @param bean
	 */
	public void pay(BeanPay.WeixinPayBean bean) {
		// A new handle is created on every call, so each payment may use a different AppId.
		wxApi = WXAPIFactory.createWXAPI(context, bean.AppId);
		if (isWxSupported()) {
			wxApi.registerApp(bean.AppId);
			sendPayRequest(bean);
		} else
			ToastUtil.showStringResource(context, R.string.uw);
	}

	@Override
	protected int getTitleRes() {
		return R.string.ux;
	}

	@Override
	protected int getDescRes() {
		return R.string.uy;
	}

	@Override
	protected int getIconRes() {
		return R.drawable.a3c;
	}

	@Override
	protected boolean isDetailVisible() {
		return true;
	}
}
