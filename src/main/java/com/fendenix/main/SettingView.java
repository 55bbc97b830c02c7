/*
 * Builds the settings page as a plain View owned by the Context passed in, not as an Activity.
 * Each settings row and the user photo route clicks through onClick to the matching Activity. The
 * photo uses startActivityForResult, so the Context must be an Activity. Callers push profile data
 * in through setUserInfo and the unread-message state through msgInfoChange. The profile update is
 * posted to mHandler, which redraws the photo and name on the thread that built this view.
 */
package com.fendenix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.setting.activity.AboutZditActivity;
import com.fendenix.setting.activity.CardEditActivity;
import com.fendenix.setting.activity.CommonSettingActivity;
import com.fendenix.setting.activity.CustomerExchangeAddressActivity;
import com.fendenix.setting.activity.FAQActivity;
import com.fendenix.setting.activity.MessageCenterActivity;
import com.fendenix.setting.activity.NoticeActivity;
import com.fendenix.setting.activity.ProposedFeedbackActivity;
import com.fendenix.setting.bean.CardInfoBean;
import com.fendenix.thankful.ThankfulActivity;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.widget.CircleImage;

@SuppressLint("HandlerLeak")
public class SettingView implements View.OnClickListener
{
	
	private Context mContext;
	private View contentView;
	/**
	 * 返回上个页面修改名字和照片的标识，然后刷新对应界面
	 */
	public static final int CARD_EDIT_REQUEST_CODE = 5;
	// 消息返回的标记
	public static final int MESSAGE_CODE = 100;
	// 设置头像名字的Activity执行完回调过来的标志
	private final int SET_NAME_AND_PHOTO_STATE = 2;
	private CircleImage mCircleImgUserPhoto;
	private TextView mTxtUserName;
	public CardInfoBean mCardInfoBean=new CardInfoBean();
	
	public SettingView(Context context)
	{
		mContext = context;
		// Inflated with no parent; the caller gets it from getContentView and attaches it itself.
		contentView = LayoutInflater.from(context).inflate(R.layout.activity_setting, null);
		initView();
	}
	
	private void initView()
	{
		// 感谢分享
		contentView.findViewById(R.id.rlayout_GrateShare).setOnClickListener(this);
		// 兑换地址管理
		contentView.findViewById(R.id.rlayout_ExchangeManagerChannel).setOnClickListener(this);
		// 通用设置界面
		contentView.findViewById(R.id.rlayout_CommonSetting).setOnClickListener(this);
		// 关于我们
		contentView.findViewById(R.id.rlayout_AboutUs).setOnClickListener(this);
		// 产品建议&反馈
		contentView.findViewById(R.id.rlayout_Suggestion).setOnClickListener(this);
		// 常见问题
		contentView.findViewById(R.id.rlayout_question).setOnClickListener(this);
		// 通知列表
		contentView.findViewById(R.id.rlayout_notice).setOnClickListener(this);
		// 消息中心
		contentView.findViewById(R.id.rlayout_message_center).setOnClickListener(this);
		mCircleImgUserPhoto =(CircleImage)contentView.findViewById(R.id.user_photo);
		mCircleImgUserPhoto.setOnClickListener(this);
		mTxtUserName=(TextView)contentView.findViewById(R.id.txtUserName);
	}
	
	/**
	 * 获取View视图
	 * 
	 * @return
	 */
	public View getContentView()
	{
		return contentView;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent i = new Intent();
		switch (v.getId())
		{
			case R.id.user_photo:
				i.setClass(mContext, CardEditActivity.class);
				// 从CardEditActivity返回然后刷新头像和姓名
				((Activity)mContext).startActivityForResult(i, CARD_EDIT_REQUEST_CODE);
				break;
			case R.id.rlayout_GrateShare:
				i.setClass(mContext, ThankfulActivity.class);
				mContext.startActivity(i);
				break;
			case R.id.rlayout_CommonSetting:
				i.setClass(mContext, CommonSettingActivity.class);
				mContext.startActivity(i);
				break;
			case R.id.rlayout_ExchangeManagerChannel:
				i.setClass(mContext, CustomerExchangeAddressActivity.class);
				mContext.startActivity(i);
				break;
			case R.id.rlayout_notice:
				i.setClass(mContext, NoticeActivity.class);
				mContext.startActivity(i);
				break;
			case R.id.rlayout_Suggestion:
				i.setClass(mContext, ProposedFeedbackActivity.class);
				mContext.startActivity(i);
				break;
			case R.id.rlayout_message_center:
				i.setClass(mContext, MessageCenterActivity.class);
				mContext.startActivity(i);
				break;
			case R.id.rlayout_question:
				i.setClass(mContext, FAQActivity.class);
				mContext.startActivity(i);
				break;
			case R.id.rlayout_AboutUs:
				i.setClass(mContext, AboutZditActivity.class);
				mContext.startActivity(i);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 消息数量变化 0为没消息 >0 有消息
	 * 
	 * @param msgNum
	 */
	public void msgInfoChange(int msgNum)
	{
		// Any positive count shows the red dot on the message-center row. Zero or a negative count
		// hides it with GONE.
		if (msgNum > 0)
		{
			contentView.findViewById(R.id.message_center_title_point).setVisibility(View.VISIBLE);
		}
		else
		{
			contentView.findViewById(R.id.message_center_title_point).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Created with the no-argument constructor while SettingView is being built, so it is bound to
	 * the Looper of that thread. Posting to it lets setUserInfo be called from elsewhere while
	 * views are only touched on that thread.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case SET_NAME_AND_PHOTO_STATE:
					// The field is public and can be reassigned from outside, so both steps check
					// for null. The photo is only requested when PhotoUrl is non-empty and is
					// loaded at 300×300.
					if(mCardInfoBean!=null&&!TextUtils.isEmpty(mCardInfoBean.PhotoUrl))
						BitmapUtil.getInstance().download(mCardInfoBean.PhotoUrl, mCircleImgUserPhoto, 300, 300,false);
					if(mCardInfoBean!=null)
						mTxtUserName.setText(mCardInfoBean.TrueName);
					break;
			}
		}
	};
	
	public void setUserInfo(CardInfoBean cardInfoBean)
	{
		// A null bean is ignored, so the previously shown name and photo remain.
		if(cardInfoBean!=null)
		{
			mCardInfoBean=cardInfoBean;
			mHandler.sendEmptyMessage(SET_NAME_AND_PHOTO_STATE);
		}
		
	}
}
