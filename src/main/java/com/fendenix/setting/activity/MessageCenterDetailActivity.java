/*
 * Shows one message-center message in detail. The MessageBean passed in the intent supplies the
 * title and time straight away. A request by its Id then fetches the full message, which replaces
 * msgBean, fills the HTML body into a WebView and sets up the action button by Type. A button tap
 * goes through onClick to doAction, which switches on the same Type to open a screen or share.
 * msgBean is the one piece of state the methods share, so doAction works on whichever copy was
 * stored last.
 */
package com.fendenix.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.AdvertUserPushActivity;
import com.fendenix.advert.user.activity.SilverTranslationActivity;
import com.fendenix.advert.user.bean.SendInfoBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.setting.bean.MessageBean;
import com.fendenix.setting.business.MessageCenterBusiness;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class MessageCenterDetailActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Intent extra key for the MessageBean; initData only takes the extra when it really is a
	 * MessageBean.
	 */
	public static final String MESSAGE_BEAN_TAG="message_bean_tag";
	/**
	 * Set from the intent first, then replaced by the parsed server response in onSuccess; stays
	 * null when no valid extra was passed.
	 */
	private MessageBean msgBean=null;
	
	/**
	 * Codes compared with msgBean.Type: types 1 to 3 show and wire the action button, types 4 to 6
	 * do nothing, and any other value shows a cancelable error message.
	 */
	public static final int Msg_type_1=1;
	public static final int Msg_type_2=2;
	public static final int Msg_type_3=3;
	public static final int Msg_type_4=4;
	public static final int Msg_type_5=5;
	public static final int Msg_type_6=6;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center_detail_activity) ;
		// initData must run first because initView reads msgBean to fill the header and to pick
		// the Id for the request.
		initData();
		initView();
	}


	private void initData(){
		if (getIntent() != null) {
			// The instanceof test also rejects a missing extra, because null is not an instance,
			// so msgBean stays null.
			if (getIntent().getSerializableExtra(MESSAGE_BEAN_TAG) instanceof MessageBean) {
				msgBean=(MessageBean) getIntent().getSerializableExtra(MESSAGE_BEAN_TAG);
			}
		}

	}

	private void initView(){
		((TextView) findViewById(R.id.title)).setText(R.string.messagecenterdetailactivity_title);
		findViewById(R.id.title_back).setOnClickListener(this);
		
		// Fills title and time from the intent copy so the header is not empty while the detail
		// request is still running.
		if (msgBean!=null) {
			((TextView) findViewById(R.id.msg_detail_title_tv)).setText(msgBean.Title);
			((TextView) findViewById(R.id.msg_detail_datetime_tv)).setText(TimeUtil.formatDate(msgBean.Time,"yyyy-MM-dd'T'HH:mm","yyyy'年'M'月'd'日' HH:mm:ss"));
		
		}
		
		// Without a bean there is no Id to request, so the screen keeps only the title bar.
		if (msgBean==null) {
			return;
		}
		
		MessageCenterBusiness.requestMessageDetailAndRead(this, msgBean.Id, new JsonHttpResponseHandler()
		{

					@Override
					public void onSuccess(JSONObject jsonObject)
					{
						// Parses the whole response into a new bean; a null result leaves the old
						// msgBean in place and shows an error toast.
						MessageBean beanTemp=MessageCenterBusiness.parseToMessageBean(jsonObject.toString());
						if (beanTemp!=null) {
							
							msgBean=beanTemp;
							// Both caught exceptions come from URL-decoding Content; the title and
							// time may already have been refreshed when the toast appears.
							try
							{
								initViewWhenDataReady();
							} catch (UnsupportedEncodingException e)
							{
								e.printStackTrace();
								ToastUtil.showToast(MessageCenterDetailActivity.this, R.string.messagecenterdetailactivity_msg_error1, 1);
							} catch (IllegalArgumentException e)
							{
								e.printStackTrace();
								ToastUtil.showToast(MessageCenterDetailActivity.this, R.string.messagecenterdetailactivity_msg_error1, 1);
							}
							
						}else {
							
							ToastUtil.showToast(MessageCenterDetailActivity.this, R.string.messagecenterdetailactivity_msg_error1, 1);
						}
						
					}

					@Override
					public void onFailure(String response, Throwable throwable)
					{
						// Shows the message that getResponseMsg takes from the raw failure
						// response.
						ToastUtil.showToast(MessageCenterDetailActivity.this,BaseBusinessFor2.getResponseMsg(MessageCenterDetailActivity.this, response), 1);
					}

				});
		
	
	}
	
	
	private void initViewWhenDataReady() throws UnsupportedEncodingException{

		((TextView) findViewById(R.id.msg_detail_title_tv)).setText(msgBean.Title);
		((TextView) findViewById(R.id.msg_detail_datetime_tv)).setText(TimeUtil.formatDate(msgBean.Time,"yyyy-MM-dd'T'HH:mm","yyyy'年'M'月'd'日' HH:mm:ss"));
		WebView tv = ((WebView) findViewById(R.id.notice_content_web));
		// Content arrives URL-encoded, so it is decoded as UTF-8 before being loaded as HTML with
		// no base URL; a malformed percent escape throws IllegalArgumentException.
		tv.loadDataWithBaseURL(null,URLDecoder.decode(msgBean.Content, "UTF-8"),"text/html", "UTF-8",null);

		// Only types 1 to 3 set a listener on msg_detail_actionbtn; the button's text comes from
		// the type.
		switch (msgBean.Type)
		{
		case Msg_type_1:{
			((Button) findViewById(R.id.msg_detail_actionbtn)).setText(R.string.messagecenterdetailactivity_btn_tip1);
			((Button) findViewById(R.id.msg_detail_actionbtn)).setOnClickListener(MessageCenterDetailActivity.this);
			((Button) findViewById(R.id.msg_detail_actionbtn)).setVisibility(View.VISIBLE);
			break;
		}

		case Msg_type_2:{
			((Button) findViewById(R.id.msg_detail_actionbtn)).setText(R.string.messagecenterdetailactivity_btn_tip2);
			((Button) findViewById(R.id.msg_detail_actionbtn)).setOnClickListener(MessageCenterDetailActivity.this);
			((Button) findViewById(R.id.msg_detail_actionbtn)).setVisibility(View.VISIBLE);
			break;
		}
		
		case Msg_type_3:{
			((Button) findViewById(R.id.msg_detail_actionbtn)).setText(R.string.messagecenterdetailactivity_btn_tip3);
			((Button) findViewById(R.id.msg_detail_actionbtn)).setOnClickListener(MessageCenterDetailActivity.this);
			((Button) findViewById(R.id.msg_detail_actionbtn)).setVisibility(View.VISIBLE);
			break;
		}
		
		case Msg_type_4:{
			// none
			break;
		}
		case Msg_type_5:{
			// none
			break;
		}
		case Msg_type_6:{
			// none
			break;
		}
		
		default:
			showCancelableMsg(this.getString(R.string.messagecenterdetailactivity_msg_error2), R.string.tip);
			break;
		}
	}
	
	private void doAction(){


		switch (msgBean.Type)
		{
		case Msg_type_1:{
			Intent i = new Intent(this,AdvertUserPushActivity.class);
			startActivity(i);
			break;
		}
		case Msg_type_2:{
			BaseBusiness.share(this, BaseBusiness.KEY_INDEX);
			break;
		}
		
		case Msg_type_3:{
			// A type-3 message with empty Data still opens the screen with an empty SendInfoBean;
			// if parsing returns null, the extra is left out.
			SendInfoBean bean=new SendInfoBean();
			
			if (msgBean!=null) { 
				if (!TextUtils.isEmpty(msgBean.Data)) {
					bean=	MessageCenterBusiness.parsrMessageExtraInfo(msgBean.Data);
					if (bean!=null) {
						// The parsed UserName is copied into Phone before the bean goes to the
						// transfer screen.
						bean.Phone=bean.UserName;
					}
				}		
			}
			Intent i = new Intent(this, SilverTranslationActivity.class);
			if (bean!=null) {
				i.putExtra("sendSilverBeanKey",bean);
			}
			
			startActivity(i);
			break;
		}
		case Msg_type_4:{
			// none
			break;
		}
		case Msg_type_5:{
			// none
			break;
		}
		
		case Msg_type_6: {
			// none
			break;
		}
		
		default:
			showCancelableMsg(this.getString(R.string.messagecenterdetailactivity_msg_error2), R.string.tip);
			break;
		}
	}
	
	
	
	@Override
	public void onClick(View v)
	{
		// The same listener serves both the back arrow and the action button, told apart by view
		// id.
		switch (v.getId())
		{
		case R.id.title_back:
			MessageCenterDetailActivity.this.finish();
			break;
		case R.id.msg_detail_actionbtn:
			doAction();
			break;
		
		default:
			break;
		}

	}
	
	

}
