/*
 * Receives WeChat payment results and forwards them to the payment selection screen. Every
 * incoming intent, from onCreate or onNewIntent, goes to an API built in onCreate, which calls
 * onResp; for a payment response with a listed error code it reopens ActivityPaymentSelectMain
 * with that code in the ERRCODE extra and closes itself.
 */
package com.fendenix.advert.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fendenix.advert.R;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	/**
	 * Built in onCreate and reused by onNewIntent, which relies on onCreate having run first.
	 */
	private IWXAPI wxApi;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pn);
        
       wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
       wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Keeps getIntent in step with the callback now being handled.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付的回调
		if(resp.getType() == 5){
			
			// Every listed code is handled the same way, differing only in the ERRCODE value;
			// FLAG_ACTIVITY_CLEAR_TOP returns to an existing selection screen by clearing the
			// activities above it.
			switch(resp.errCode){
			case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
				
				Intent intent=new Intent(this,ActivityPaymentSelectMain.class).putExtra("ERRCODE", BaseResp.ErrCode.ERR_AUTH_DENIED).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			case BaseResp.ErrCode.ERR_COMM://一般错误
				Intent intent1=new Intent(this,ActivityPaymentSelectMain.class).putExtra("ERRCODE", BaseResp.ErrCode.ERR_COMM).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK://成功
				Intent intent2=new Intent(this,ActivityPaymentSelectMain.class).putExtra("ERRCODE", BaseResp.ErrCode.ERR_OK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
				finish();
				break;
			case BaseResp.ErrCode.ERR_SENT_FAILED://发送失败
				Intent intent3=new Intent(this,ActivityPaymentSelectMain.class).putExtra("ERRCODE", BaseResp.ErrCode.ERR_SENT_FAILED).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent3);
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
				Intent intent4=new Intent(this,ActivityPaymentSelectMain.class).putExtra("ERRCODE", BaseResp.ErrCode.ERR_USER_CANCEL).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent4);
				finish();
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT://不支持错误
				Intent intent5=new Intent(this,ActivityPaymentSelectMain.class).putExtra("ERRCODE", BaseResp.ErrCode.ERR_UNSUPPORT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent5);
				finish();
				break;
				// Any other code, like any non-payment response, leaves this activity open because
				// finish is not called.
				default:
					break;
			}
		}
	}
}
