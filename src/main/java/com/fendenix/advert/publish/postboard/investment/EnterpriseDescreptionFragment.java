/*
 * Fragment that shows an enterprise's profile: logo, name, badge icons, company kind, industry,
 * size, address, features, introduction and phone. initData uses the info handed in through
 * setArgmentBean if there is any, and otherwise starts a load through DictionaryLoader. setMyView
 * finds every child through rootView, so getContainerView must have run first. The host activity's
 * type decides whether the phone layout gets extra bottom padding.
 */
package com.fendenix.advert.publish.postboard.investment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.recruitment.RecruitmentDetailActivity;

/**
 * 招商宣传企业信息详情
 *
 */
public class EnterpriseDescreptionFragment extends BaseFragment {

	/**
	 * Set by setMyView to 8 when hosted by PublicizePreviewActivity and to 7 for any other host.
	 */
	int displayMode;
	private View rootView;
	/**
	 * Filled by setArgmentBean; if it is still null when initData runs, a load request is started
	 * instead.
	 */
	PostboardEnterpriseInfoBean enterpriseInfo;

	/**
	 * The callback is given this fragment for both arguments, and the returned handle goes to
	 * showProgressDialog.
	 */
	final void loadEnterpriseInfo() {
		showProgressDialog(DictionaryLoader.loadEnterpriseInfo(context, new EnterpriseInfoCallback(this, this)), false);
	}

	@Override
	public View getContainerView() {
		// Kept so that setMyView can look up child views by id.
		rootView = View.inflate(context, R.layout.fragment_enterprise_descreption, null);
		return rootView;
	}

	@Override
	public void initData() {
		// To skip the network load, setArgmentBean must be called before initData.
		if (enterpriseInfo != null) {
			setMyView(enterpriseInfo);
		} else {
			loadEnterpriseInfo();
		}
	}

	public void setArgmentBean(InvestmentDetailInfoBean bean) {
		// A null argument leaves any previously set info in place.
		if (bean != null) {
			this.enterpriseInfo = bean.EnterpriseInfoBean;
		}
	}

	/**
	 * Each field is written only when it is non-empty, so the layout's defaults stay for missing
	 * values; a null bean changes nothing.
	 */
	public void setMyView(PostboardEnterpriseInfoBean bean) {
		if (bean != null) {
			RoundedImageView logo = (RoundedImageView) rootView.findViewById(R.id.investment_enterprise_img);
			
			if (!TextUtils.isEmpty(bean.Logo)) {
				ImageLoader.getInstance(context).displayImage(bean.Logo, logo, 
						BitmapUtils.createOptionsForType(3008));
			}
			if (!TextUtils.isEmpty(bean.EnterpriseName)) {
				((TextView) rootView.findViewById(R.id.investment_enterprise_name)).setText(bean.EnterpriseName);
			}
			if(bean.IsVip) {
				((ImageView) rootView.findViewById(R.id.enterprise_vip_icon)).setImageResource(R.drawable.watch_vip_h);
			}
			if(bean.IsSilver) {
				((ImageView) rootView.findViewById(R.id.enterprise_sliver_icon)).setImageResource(R.drawable.watch_yin_h);
			}
			// Levels 1, 2 and 3 each pick a different drawable; any other value, for example 0,
			// leaves the gold icon as the layout set it.
			if(bean.OrgBarterLevel==1) {
				((ImageView) rootView.findViewById(R.id.enterprise_gold_icon)).setImageResource(R.drawable.mall_leader);
			} else if(bean.OrgBarterLevel==2) {
				((ImageView) rootView.findViewById(R.id.enterprise_gold_icon)).setImageResource(R.drawable.mall_director);
			} else if(bean.OrgBarterLevel==3) {
				((ImageView) rootView.findViewById(R.id.enterprise_gold_icon)).setImageResource(R.drawable.mall_vip);
			}
			if (!TextUtils.isEmpty(bean.CompanyKind)) {
				((TextView) rootView.findViewById(R.id.quality)).setText(bean.CompanyKind);
			}
			if (!TextUtils.isEmpty(bean.Industry)) {
				((TextView) rootView.findViewById(R.id.industry)).setText(bean.Industry);
			}
			if (!TextUtils.isEmpty(bean.CompanySize)) {
				((TextView) rootView.findViewById(R.id.scale)).setText(bean.CompanySize);
			}
			if (!TextUtils.isEmpty(bean.Address)) {
				((TextView) rootView.findViewById(R.id.addr)).setText(bean.Address);
			}
			if (!TextUtils.isEmpty(bean.Property)) {
				((TextView) rootView.findViewById(R.id.feature)).setText(bean.Property);
			}
			if (!TextUtils.isEmpty(bean.Introduction)) {
				((TextView) rootView.findViewById(R.id.descreption)).setText(bean.Introduction);
			}
			if (!TextUtils.isEmpty(bean.ContactPhone)) {
				((TextView) rootView.findViewById(R.id.contract_number)).setText(bean.ContactPhone);
			}
			displayMode = 7;
			// temp takes the host's getType() and stays 0 when the host is neither preview nor
			// recruitment detail.
			int temp = 0;
			if (getActivity() instanceof PublicizePreviewActivity) {
				temp = ((PublicizePreviewActivity) getActivity()).getType();
				displayMode = 8;
			}
			//招聘详情调取的
			if (getActivity() instanceof RecruitmentDetailActivity) {
				temp = ((RecruitmentDetailActivity) getActivity()).getType();
			}
		
			// For host type 2 the phone layout gets bottom padding equal to the px120 dimension;
			// other types leave its padding untouched.
			if (temp == 2 || temp == 2) {
				((LinearLayout) rootView.findViewById(R.id.layout_detail_investement_phone))
							.setPadding(0, 0, 0, ResourceUtil.getDimensionPixelSize(R.dimen.px120));
			}
			((TextView) rootView.findViewById(R.id.info_more)).setOnClickListener(new BannerPagerAdapter(this));
		}
	}

}
