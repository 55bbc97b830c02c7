/*
 * Binds a paged list of direct-push ads to rows whose fields depend on the list type given at
 * construction: 0 pending delivery, 1 pending review, 2 reviewed, 3 delivering, 4 delivered. The
 * constructor hands requestUrl and params to the base adapter, and each response string that
 * reaches onSuccess is parsed and appended, with the last page flagged. createItem and initHolder
 * build the rows, and setViewContent fills them according to mType. Tapping a row opens the detail
 * screen for result, passing the ad id and the list type.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AccuracyDirectDetailActivity;
import com.fendenix.advert.enterprise.bean.PushAdBean;
import com.fendenix.advert.enterprise.business.PushAdBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.RequestParams;

/**
 * @Description 精准直投广告列表
 * @class AccuracyDirectAdsAdapter
 */
public class AccuracyDirectAdsAdapter extends AbsBaseAdapter<PushAdBean,AccuracyDirectAdsAdapter.Holder>{

	/**
	 * List type from the constructor; it selects the row layout in setViewContent and is forwarded
	 * to the detail screen.
	 */
	private int mType;
	/**
	 * Request code for the detail screen; the hosting Activity receives its result, not this
	 * adapter.
	 */
	public static final int REQUEST_CODE_ADS_DETAILS= 10;
	public AccuracyDirectAdsAdapter(Context context, PullToRefreshListView listView, String requestUrl, int type,RequestParams params) {
		super(context, listView, requestUrl, params);
		mType = type;
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		Intent intent = new Intent(mContext, AccuracyDirectDetailActivity.class);
		// Reads the item from mBeanList by position. The context must be an Activity for the
		// startActivityForResult cast below.
		intent.putExtra("accuracyAdvertId", mBeanList.get(position).AdId);
		intent.putExtra("params_type", mType);
		((Activity)mContext).startActivityForResult(intent,REQUEST_CODE_ADS_DETAILS);
	}

	@Override
	protected void setViewContent(Holder holder, PushAdBean dataObj, int position) {
		// An empty or null name shows a placeholder string instead.
		if(TextUtils.isEmpty(dataObj.AdName)){
			holder.txtOne.setText(R.string.not_input_ad_name);
		}else{
			holder.txtOne.setText(dataObj.AdName);
		}
		// Each case sets the row titles, fills the values and sets the visibility of the extra
		// rows. An mType outside 0 to 4 leaves only the name set.
		switch (mType) {
		case 0:// 待投放
			// Pending ads show the target count, with 0 shown as the none string. They also show
			// the last update date as yyyy-MM-dd, falling back to CreatedTime when LastUpdatedTime
			// is empty.
			holder.txtTwoTitle.setText(R.string.accuracy_direct_post_people_count);
			holder.txtThereTitle.setText(R.string.accuracy_direct_save_time);
			holder.lLayoutFour.setVisibility(View.GONE);
			holder.lLayoutFive.setVisibility(View.GONE);
			if(dataObj.TargetUsersCount == 0){
				//投放人数为0时显示“无”
				holder.txtTwo.setText(mContext.getString(R.string.none));
			}else{
				//投放人数
				holder.txtTwo.setText(""+dataObj.TargetUsersCount);
			}
			//保存时间
			holder.txtThere.setText(TimeUtil.formatDate((TextUtils.isEmpty(dataObj.LastUpdatedTime)) ? dataObj.CreatedTime : dataObj.LastUpdatedTime, "yyyy-MM-dd"));
			holder.lLayoutSix.setVisibility(View.GONE);
			break;
		case 1:// 待审核
		case 2:// 已审核
			// Pending and reviewed ads share titles and values; only the reviewed list adds the
			// verification row below.
			holder.txtTwoTitle.setText(R.string.accuracy_direct_post_people_count);
			holder.txtThereTitle.setText(R.string.accuracy_direct_submit_time);
			holder.lLayoutFour.setVisibility(View.GONE);
			holder.lLayoutFive.setVisibility(View.GONE);
			//投放人数
			holder.txtTwo.setText(""+dataObj.TargetUsersCount);
			//提交时间
			holder.txtThere.setText(TimeUtil.formatDate(dataObj.SubmittedTime, "yyyy-MM-dd"));
			if(mType == 2){
				holder.lLayoutSix.setVisibility(View.VISIBLE);
					// Both states build a string whose first character is replaced by a green hook
					// or a red fork icon. Only the icon differs; the text colour is black either
					// way.
					SpannableString spanEnterpriseString = new SpannableString(mContext.getString(R.string.enterprise_verified));
					Drawable enteprice;
				if(dataObj.IsEnterpriseVerified){
					holder.txtState1.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
					enteprice = mContext.getResources().getDrawable(R.drawable.little_green_hook_icon);
				}else{
					holder.txtState1.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
					enteprice = mContext.getResources().getDrawable(R.drawable.little_red_fork_icon);
				}
				//图像大小 必须设置
				enteprice.setBounds(0, 0, enteprice.getIntrinsicWidth(), enteprice.getIntrinsicHeight());
				ImageSpan imgSpanEnterpriseEer = new ImageSpan(enteprice,ImageSpan.ALIGN_BASELINE);
				// Covering [0,1) draws the icon in place of the string's first character.
				// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
				spanEnterpriseString.setSpan(imgSpanEnterpriseEer, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txtState1.setText(spanEnterpriseString);
				
				// The direct-ad verification flag gets the same icon treatment.
				SpannableString spanAdverString = new SpannableString(mContext.getString(R.string.screen_advert_verified));
				Drawable adver;
				if(dataObj.IsDirectAdvertVerfied){
					holder.txtState2.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
					adver = mContext.getResources().getDrawable(R.drawable.little_green_hook_icon);
				}else{
					holder.txtState2.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
					adver = mContext.getResources().getDrawable(R.drawable.little_red_fork_icon);
				}
				//图像大小 必须设置
				adver.setBounds(0, 0, adver.getIntrinsicWidth(), adver.getIntrinsicHeight());
				ImageSpan imgSpanAdver = new ImageSpan(adver,ImageSpan.ALIGN_BASELINE);
				spanAdverString.setSpan(imgSpanAdver, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txtState2.setText(spanAdverString);
			}else{
				holder.lLayoutSix.setVisibility(View.GONE);
			}
			break;
		case 3:// 投放中
			// Delivering ads show the start date and time. The fourth row shows the value
			// TimeUtil.compareDifference gives for the start and end dates, both parsed as
			// yyyy-MM-dd, followed by the day string.
			holder.txtTwoTitle.setText(R.string.accuracy_direct_post_people_count);
			holder.txtThereTitle.setText(R.string.accuracy_direct_start_time);
			holder.txtFourTitle.setText(R.string.effective_time);
			holder.lLayoutFive.setVisibility(View.GONE);
			//投放人数
			holder.txtTwo.setText(""+dataObj.TargetUsersCount);
			//投放时间
			holder.txtThere.setText(TimeUtil.formatDate(dataObj.StartTime, "yyyy-MM-dd HH:mm"));
			//有效时间(持续时间)
			holder.txtFour.setText(new StringBuilder(String.valueOf(
					TimeUtil.compareDifference(TimeUtil.strToDate(dataObj.StartTime, "yyyy-MM-dd").getTime(), TimeUtil.strToDate(dataObj.EndTime, "yyyy-MM-dd").getTime()))).append(mContext.getString(R.string.day)).toString());
			holder.lLayoutSix.setVisibility(View.GONE);
			break;
		case 4:// 已投放
			// Delivered ads use all five rows: target count, read count with the people suffix,
			// start time, and the same day count as the delivering case.
			holder.txtTwoTitle.setText(R.string.accuracy_direct_post_people_count);
			holder.txtThereTitle.setText(R.string.accuracy_direct_read_people_count);
			holder.txtFourTitle.setText(R.string.accuracy_direct_start_time);
			holder.txtFiveTitle.setText(R.string.effective_time);
			//投放人数
			holder.txtTwo.setText(""+dataObj.TargetUsersCount);
			//查看人数
			holder.txtThere.setText(new StringBuilder(String.valueOf(dataObj.ReadCount)).append(mContext.getString(R.string.people)).toString());
			//开始时间
			holder.txtFour.setText(TimeUtil.formatDate(dataObj.StartTime,"yyyy-MM-dd HH:mm"));
			//持续时间
			holder.txtFive.setText(new StringBuilder(String.valueOf(
					TimeUtil.compareDifference(TimeUtil.strToDate(dataObj.StartTime, "yyyy-MM-dd").getTime(), TimeUtil.strToDate(dataObj.EndTime, "yyyy-MM-dd").getTime()))).append(mContext.getString(R.string.day)).toString());
			holder.lLayoutSix.setVisibility(View.GONE);
			break;
		}
		
	}

	@Override
	protected View createItem() {
		// With a null root, layout attributes on the item's root element are not applied.
		View convertView = mInflater.inflate(R.layout.activity_accuracy_direct_ads_item, null);
		return convertView;
	}

	@Override
	protected Holder initHolder(View layout) {
		// Caches each row's views once so setViewContent does no lookups.
		Holder hold = new Holder();
		hold.txtOne = (TextView)layout.findViewById(R.id.text1);
		hold.txtTwoTitle = (TextView)layout.findViewById(R.id.text2_title);
		hold.txtTwo = (TextView)layout.findViewById(R.id.text2);
		hold.txtThereTitle = (TextView)layout.findViewById(R.id.text3_title);
		hold.txtThere = (TextView)layout.findViewById(R.id.text3);
		hold.txtFourTitle = (TextView)layout.findViewById(R.id.text4_title);
		hold.txtFour = (TextView)layout.findViewById(R.id.text4);
		hold.txtFiveTitle = (TextView)layout.findViewById(R.id.text5_title);
		hold.txtFive = (TextView)layout.findViewById(R.id.text5);
		hold.lLayoutFour = (LinearLayout)layout.findViewById(R.id.llayout_four);
		hold.lLayoutFive = (LinearLayout)layout.findViewById(R.id.llayout_five);
		hold.lLayoutRead = (LinearLayout)layout.findViewById(R.id.ll_read_content);
		hold.txtReadCount = (TextView)layout.findViewById(R.id.text_read);
		hold.lLayoutSix = (LinearLayout)layout.findViewById(R.id.llayout_six_state);
		hold.txtState1 = (TextView)layout.findViewById(R.id.text_state1);
		hold.txtState2 = (TextView)layout.findViewById(R.id.text_state2);
		return hold;
	}
	
	@Override
	protected void onSuccess(String responseString) {
		PagesBean<PushAdBean> pages = PushAdBusiness.parseList(responseString);
		if(pages != null){
			// PageIndex is zero-based against TotalPages, so with TotalPages 3, PageIndex 2 is
			// flagged as the last page. A null parse result appends nothing and also marks the
			// end.
			addListData(pages.Value, (pages.TotalPages - 1 == pages.PageIndex) ? true : false);
		}else{
			addListData(null, true);
		}
	}
	
	
	class Holder {
		TextView txtOne;
		TextView txtTwoTitle;
		TextView txtTwo;
		TextView txtThereTitle;
		TextView txtThere;
		TextView txtFourTitle;
		TextView txtFour;
		TextView txtFiveTitle;
		TextView txtFive;
		LinearLayout lLayoutFour;
		LinearLayout lLayoutFive;
		LinearLayout lLayoutRead;
		TextView txtReadCount;
		LinearLayout lLayoutSix;
		TextView txtState1;
		TextView txtState2;
	}
}
