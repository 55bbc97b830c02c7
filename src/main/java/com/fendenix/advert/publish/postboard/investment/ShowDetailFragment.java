/*
 * Renders an InvestmentDetailInfoBean into an inflated layout. getContainerView inflates and keeps
 * the root view, and setMyView then fills it. Each text field is written only when non-empty, so
 * the layout defaults stay otherwise. The host PublicizePreviewActivity's mode decides the extra
 * bottom padding and how the refresh and publish times are shown. formatDate turns server
 * timestamps into day strings.
 */
package com.fendenix.advert.publish.postboard.investment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.ImagesHorizontalScrollManager;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 展示商机信息的片段
 * 
 */
public class ShowDetailFragment extends BaseFragment {

	/** 整个界面 */
	private View containerView;

	@Override
	public void initData() {
	}

	@Override
	public View getContainerView() {

		containerView = View.inflate(mContext, R.layout.fragment_show_detail,
				null);

		return containerView;
	}

	/** 给界面填充数据 */
	public void setMyView(InvestmentDetailInfoBean data) {
		// A call made before getContainerView has run is dropped, not queued, so the caller must
		// call again once the view exists.
		if (data == null || containerView == null) {
			return;
		}
		// 顶部滑动的宣传图片
		ArrayList<String> advUrls = null;
		// With no pictures, the placeholder image view is shown instead and loaded with an empty
		// URL and option set 3004.
		if (data.PropagandaPics != null && data.PropagandaPics.size() > 0) {
			ImagesHorizontalScrollManager scrollView = (ImagesHorizontalScrollManager) containerView
					.findViewById(R.id.advert_top_layout);
			advUrls = extractPictureUrls(data.PropagandaPics);
			scrollView.setImageUrls(advUrls);

		} else {
			containerView.findViewById(R.id.no_advert_top_img).setVisibility(View.VISIBLE);
			ImageLoader.getInstance(mContext).display("",
					(ImageView) containerView.findViewById(R.id.no_advert_top_img),
					BitmapUtils.createOptionsForType(3004));
		}
		// 主要标题
		if (!TextUtils.isEmpty(data.Title)) {
			((TextView) containerView.findViewById(R.id.content_title))
					.setText(data.Title);
		}
		// 如果有LogoPic
		if (data.LogoPic != null
				&& !TextUtils.isEmpty(data.LogoPic.PictureUrl)) {
			RoundedImageView image = (RoundedImageView) containerView
					.findViewById(R.id.investment_enterprise_img);
			ImageLoader.getInstance(mContext).display(data.LogoPic.PictureUrl,
					image, BitmapUtils.createOptionsForType(3008));
		}
		// 投资品牌
		if (!TextUtils.isEmpty(data.Brand)) {
			((TextView) containerView.findViewById(R.id.investment_brand_name))
					.setText(data.Brand);
		}
		// 投资金额
		if (!TextUtils.isEmpty(data.InvestAmount)) {
			((TextView) containerView.findViewById(R.id.investment))
					.setText(data.InvestAmount);
		}
		// 品牌官网
		if (!TextUtils.isEmpty(data.OfficialLink)) {
			((TextView) containerView.findViewById(R.id.office_website))
					.setText(data.OfficialLink);
		}
		// 品牌介绍
		if (!TextUtils.isEmpty(data.Desc)) {
			((TextView) containerView.findViewById(R.id.introduce))
					.setText(data.Desc);
		}

		// 企业信息bean
		if (data.EnterpriseInfoBean != null) {
			if (!TextUtils.isEmpty(data.EnterpriseInfoBean.Industry)) {
				((TextView) containerView.findViewById(R.id.category))
						.setText(data.EnterpriseInfoBean.Industry);
			}
			if (!TextUtils.isEmpty(data.EnterpriseInfoBean.EnterpriseName)) {
				((TextView) containerView
						.findViewById(R.id.investment_enterprise_name))
						.setText(data.EnterpriseInfoBean.EnterpriseName);
			}
			// The phone row is restyled only when a phone is present: its compound drawables are
			// cleared and its padding is replaced by px10 on top and bottom.
			if (!TextUtils.isEmpty(data.EnterpriseInfoBean.ContactPhone)) {
				TextView phoneText = ((TextView) containerView
						.findViewById(R.id.contract_number));
				phoneText.setText(data.EnterpriseInfoBean.ContactPhone);
				phoneText.setCompoundDrawables(null, null, null, null);
				int padding = ResourceUtil.getDimensionPixel(R.dimen.px10);
				phoneText.setPadding(0, padding, 0, padding);
			}
			if (!TextUtils.isEmpty(data.EnterpriseInfoBean.Address)) {
				((TextView) containerView.findViewById(R.id.addr))
						.setText(data.EnterpriseInfoBean.Address);
			}
			// The time labels are set only inside this enterprise branch and only for that host
			// activity; otherwise they keep their layout text.
			TextView refreshTime = (TextView) containerView
					.findViewById(R.id.info_refresh_time);
			TextView publishTime = (TextView) containerView
					.findViewById(R.id.info_publish_time);

			if (getActivity() instanceof PublicizePreviewActivity) {
				int currentType = ((PublicizePreviewActivity) getActivity())
						.getType();
				// Mode 2 is where the activity adds a bottom publish button, and there the
				// introduction block gets px120 of bottom padding.
				if (currentType == 2) {
					LinearLayout investmentInfo = (LinearLayout) containerView
							.findViewById(R.id.layout_detail_investement_introduce);
					int packing = ResourceUtil.getDimensionPixel(R.dimen.px120);
					investmentInfo.setPadding(0, 0, 0, packing);
				}
				// In mode 0 the refresh label always shows the tip3 string and the publish label
				// shows today's date. All other modes format the bean's server times.
				if (currentType == 0) {
					refreshTime
							.setText(getString(R.string.activityprivilegeinfodetail_tip3));
					publishTime.setText(formatDate("", false));
				} else {
					refreshTime
							.setText(formatDate(data.RefreshTime, true));
					publishTime
							.setText(formatDate(data.PublishTime, false));
				}
			}
		}
	}

	/**
	 * 提取图片Url字段
	 */
	private ArrayList<String> extractPictureUrls(List<PictureBean> list) {
		// The result has one entry per picture, in order, with null URLs copied as they are.
		ArrayList<String> urls = new ArrayList<String>();
		for (PictureBean bean : list) {
			urls.add(bean.PictureUrl);
		}
		return urls;
	}

	/**
	 * Input is parsed as yyyy-MM-dd'T'HH:mm:ss and reformatted as yyyy-MM-dd. When shouldShowToday
	 * is set and the day equals today, the tip3 string is returned instead. For example, a refresh
	 * stamped today at any hour shows tip3, while the publish time for the same stamp shows the
	 * date.
	 */
	private String formatDate(String dateString, boolean shouldShowToday) {
		String today = DateUtil
				.format(new Date().getTime(), "yyyy-MM-dd");
		if (!TextUtils.isEmpty(dateString)) {
			String date = DateUtil
					.format(dateString,
							"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
			if (shouldShowToday && today.equals(date)) {
				return getString(R.string.activityprivilegeinfodetail_tip3);
			}
			return date;
		}
		// Null or empty input gives today's date rather than a blank label.
		return today;
	}
}
