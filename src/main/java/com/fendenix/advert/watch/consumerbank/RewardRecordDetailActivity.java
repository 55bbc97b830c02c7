/*
 * Screen showing one reward record. addViewIntoContent builds the page and reads reward_id, and
 * requestRewardDetail then fetches the record through ConsumeBankApi while a progress indicator
 * shows. On success the body is parsed, and a non-null result is drawn by bindRewardDetail; on
 * error a failed view offers a retry that repeats the same request. RewardType 1 shows a person,
 * with a gender icon and name, and RewardType 2 shows a business, with a level icon and
 * consumer-bank logo; the common fields are bound for every type. Tapping the ail area needs
 * rewardDetail, which is set only after a load succeeds.
 */
package com.fendenix.advert.watch.consumerbank;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.circle.mine.CircleDetailsActivity;

import org.json.JSONObject;

/**
 * 奖励记录详情
 * 
 */
public class RewardRecordDetailActivity extends BaseActivity {

	/**
	 * ViewInject fills each field from the layout, using the id given.
	 */
	@ViewInject(R.id.aip) private TextView mRewardAmount;
	@ViewInject(R.id.aim) private RoundedImageView mConsumerLogo;
	@ViewInject(R.id.ahm) private ImageView mSex;
	@ViewInject(R.id.ia) private TextView mUserName;
	@ViewInject(R.id.aiv) private TextView mConsumeType;
	@ViewInject(R.id.aiq) private TextView mRewardName;
	@ViewInject(R.id.air) private TextView mRewardReason;
	@ViewInject(R.id.ait) private TextView mConsumeRecomendAccount;
	@ViewInject(R.id.aiu) private TextView mRecommendAccount;
	@ViewInject(R.id.aiw) private TextView mRewardTime;
	@ViewInject(R.id.ais) private TextView mConsumeOrReceive;
	@ViewInject(R.id.rj) private ImageView mBusinessLevel;
	@ViewInject(R.id.rk) private ImageView mConsumeLogo;
	@ViewInject(R.id.ri) private TextView mBusinessName;
	@ViewInject(R.id.ain) private LinearLayout mBusinessInfo;
	@ViewInject(R.id.ail) private RelativeLayout mPersonalLy;
	
	
	private DisplayOptions displayOptions;
	private ImageLoader imageLoader;
	
	/**
	 * Comes from the reward_id extra and is sent as-is; it is null when the extra is absent.
	 */
	private String rewardId;
	/**
	 * Null until a response parses; bindRewardDetail and the ail click both read it.
	 */
	RewardRecordDetailBean rewardDetail;
	
	/**
	 * Order matters: title, right icon and layout come first, then initFromIntent reads
	 * the id and starts the detail request.
	 */
	@Override
	public void addViewIntoContent() {
		setTitle(R.string.b85);
		setRightDrawable(R.drawable.fp);
		addView(R.layout.fd);
		
		initFromIntent();
		
	}

	private void initFromIntent(){
    	rewardId = getIntent().getStringExtra("reward_id");
    	
    	requestRewardDetail();
    }
	
	void requestRewardDetail(){
		// The string that getRewardDetail returns is passed to showProgress with false, and both
		// callbacks call closeProgress first.
		showProgress(ConsumeBankApi.getRewardDetail(this, rewardId, new ApiCallback<JSONObject>(this) {

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				// A body that fails to parse leaves rewardDetail null, and the screen stays
				// unbound with no failed view.
				rewardDetail = ConsumeBankApi.parseRewardDetail(response.toString());
				if (rewardDetail != null) {
					bindRewardDetail();
				}
			}

			@Override
			public void onError(int statusCode, String content) {
				closeProgress();
				// 失败后重试
				showFailedView(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The retry sends the same rewardId again.
						requestRewardDetail();
					}
				});
			}
			
			
		}),false);
	}
	
	void bindRewardDetail() {
		// The options are rebuilt on each bind, with the same type the consume list uses.
		displayOptions = BitmapUtils.createOptionsForType(3025);
		//RewardType 奖励类型:1向好友或会员奖励，2向商家奖励
		if(rewardDetail.RewardType == 1){
			// The person branch hides the business block. Gender 1 and 2 each pick an icon; any
			// other value hides it.
			mBusinessInfo.setVisibility(View.GONE);
			if(rewardDetail.UserInfo.Gender == 1){
				mSex.setBackgroundResource(R.drawable.o0);
				mSex.setVisibility(View.VISIBLE);
			}else if(rewardDetail.UserInfo.Gender == 2){
				mSex.setBackgroundResource(R.drawable.oq);
				mSex.setVisibility(View.VISIBLE);
			}else{
				mSex.setVisibility(View.GONE);
			}
			mUserName.setText(rewardDetail.UserInfo.UserName);
			mUserName.setVisibility(View.VISIBLE);
			mConsumeType.setText(R.string.b8r);
			mConsumeOrReceive.setText(R.string.b8p);
		}else if(rewardDetail.RewardType == 2){
			mBusinessInfo.setVisibility(View.VISIBLE);
			mUserName.setVisibility(View.GONE);
			mSex.setVisibility(View.GONE);
			
			// OrgLevel 1 and 3 each set an icon and a name color; any other level hides the icon
			// and leaves the text color unchanged.
			if(rewardDetail.UserInfo.OrgLevel == 1){
				mBusinessLevel.setBackgroundResource(R.drawable.w1);
				mBusinessName.setTextColor(ResourceUtil.getColor(R.color.y));
				mBusinessLevel.setVisibility(View.VISIBLE);
			}else if(rewardDetail.UserInfo.OrgLevel == 3){
				mBusinessLevel.setBackgroundResource(R.drawable.oc);
				mBusinessName.setTextColor(ResourceUtil.getColor(R.color.cb));
				mBusinessLevel.setVisibility(View.VISIBLE);
			}else{
				mBusinessLevel.setVisibility(View.GONE);
			}
			
			if(rewardDetail.UserInfo.ConsumerBankFlag){
				mConsumeLogo.setVisibility(View.VISIBLE);
			}else{
				mConsumeLogo.setVisibility(View.GONE);
			}
			
			mBusinessName.setText(rewardDetail.UserInfo.UserName);
			mConsumeType.setText(R.string.b8s);
			mConsumeOrReceive.setText(R.string.b8t);
		}
		
		
		// The fields from here on are bound for every type. A RewardType other than 1 or 2 leaves
		// the person and business views as the layout set them.
		ImageLoader.getInstance(this).displayImage(rewardDetail.UserInfo.LogoUrl,mConsumerLogo,displayOptions);
		// The amount is formatted with two decimals, with false passed as formatMoney's third
		// argument, then placed in the kz template.
		mRewardAmount.setText(ResourceUtil.getFormattedString(R.string.kz,MoneyUtils.formatMoney(rewardDetail.RewardAmount, 2,false)));
		mRewardName.setText(rewardDetail.RewardName);
		mRewardReason.setText(rewardDetail.RewardReason);
		
		mConsumeRecomendAccount.setText(MoneyUtils.formatMoney(rewardDetail.PayAmount));
		mRecommendAccount.setText(rewardDetail.RecommendAccount);
		// Converts the T-separated server timestamp into the yyyy/MM/dd HH:mm:ss display pattern.
		mRewardTime.setText(DateUtil.convert(rewardDetail.RewardTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy'/'MM'/'dd HH:mm:ss"));
		
		
	}


	@OnClick({R.id.apf, R.id.apj,R.id.ail})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			// apf closes the screen.
			finish();
			break;
		case R.id.apj:
			// apj loads a fixed BaseApiHelper key and passes nothing from the reward.
			BaseApiHelper.loadByKey(this, BaseApiHelper.emptyText31);
			break;
		case R.id.ail:
			// Type 1 opens the person's circle page by UserCode with follow_type 2. Any other type
			// opens the business page by OrgCode, and adds which_tab 2 when ConsumerBankFlag is
			// set.
			if(rewardDetail.RewardType == 1){
				Intent intent = new Intent(this, CircleDetailsActivity.class);
				intent.putExtra("user_code", rewardDetail.UserInfo.UserCode);
				intent.putExtra("follow_type", 2);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, BusinessDetailActivity.class);
				intent.putExtra("enterprise_id", rewardDetail.UserInfo.OrgCode);
				if(rewardDetail.UserInfo.ConsumerBankFlag){
					intent.putExtra("which_tab", 2);
				}
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

}
