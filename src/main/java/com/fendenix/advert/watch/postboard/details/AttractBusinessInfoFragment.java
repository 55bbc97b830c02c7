/*
 * Renders an attract-business detail into the show-detail layout: logo, title, brand, times,
 * investment, link, description, poster images and enterprise contact fields. setInfo and initData
 * can run in either order. setInfo stores the bean and calls fillInfo; initData creates the image
 * loader and calls fillInfo again. fillInfo draws nothing until both the bean and the loader
 * exist. Tapping the phone number dials the contact from the stored bean.
 */
package com.fendenix.advert.watch.postboard.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.ImagesHorizontalScrollManager;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告板 - 招商信息详情
 * 
 * com.fendenix.advert.watch.postboard.details.AttractBusinessInfoFragment
 */
public class AttractBusinessInfoFragment extends BaseFragment
{

	/**
	 * Null until setInfo; fillInfo reads it to draw, and onClick reads it to dial.
	 */
	private AttractBusinessDetailBean detail;

    @ViewInject(R.id.advert_top_layout)
    protected ImagesHorizontalScrollManager mImgList;

    @ViewInject(R.id.investment_enterprise_img)
	private ImageView mBrandLogo;

	@ViewInject(R.id.investment_brand_name)
	private TextView mBrand;

	@ViewInject(R.id.content_title)
	private TextView mDes;

	@ViewInject(R.id.category)
	private TextView mIndustry;

	@ViewInject(R.id.info_refresh_time)
	private TextView mRefreshTime;
	
	@ViewInject(R.id.info_publish_time)
	private TextView mPublishTime;
	
	@ViewInject(R.id.investment)
	private TextView mInvestAmount;
	
	@ViewInject(R.id.introduce)
	private TextView mSpec;
	
	@ViewInject(R.id.office_website)
	private TextView mHomeLink;
    
	@ViewInject(R.id.investment_enterprise_name)
	private TextView mEnterpriseName;
    
	@ViewInject(R.id.contract_number)
	private TextView mTel;

	@ViewInject(R.id.addr)
	private TextView mAddress;
	
	/**
	 * Null until initData; fillInfo uses it as a readiness flag besides loading the logo.
	 */
	private ImageLoader imageLoader;
	private DisplayOptions imageOptions;

	
	
	@Override
	public View getContainerView()
	{
		// Inflated with a null parent; inject binds the annotated fields against this view.
		View view = View.inflate(mContext, R.layout.fragment_show_detail, null);

		ViewUtils.inject(this, view);
		return view;
	}
	
	@Override
	public void initData()
	{				
		// The options are built before fillInfo runs, because fillInfo passes them to display.
		imageOptions = BitmapUtils.createOptionsForType(3008);
		imageLoader = ImageLoader.getInstance(mContext);	
		
		fillInfo();
	}
	
	@OnClick(
	{R.id.contract_number})
	public void onClick(View view)
	{
		switch (view.getId())
		{
		
		case R.id.contract_number:
			
			// With no bean or no enterprise info, the tap is ignored.
			if(detail!=null&&detail.EnterpriseInfo!=null)
			{
				PhoneUtil.dial(mContext, detail.EnterpriseInfo.ContactPhone);
			}
			break;
		}
	}

	private void fillInfo()
	{		
		// Returns silently until both setInfo and initData have run.
		if(detail!=null&&imageLoader!=null)
		{			
			imageLoader.display(detail.AttractBusinessInfo.LogoPic.PictureUrl, mBrandLogo, imageOptions);
			
			mDes.setText(detail.AttractBusinessInfo.Title);
			
			mBrand.setText(detail.AttractBusinessInfo.Brand);
						
			// The refresh time is shown in relative form, while the publish time is formatted as
			// yyyy-MM-dd.
			mRefreshTime.setText(DateUtil.toFriendlyTime(detail.AttractBusinessInfo.RefreshTime));
			
			mPublishTime.setText(DateUtil.format(detail.AttractBusinessInfo.PublishTime, "yyyy-MM-dd"));
			
			mInvestAmount.setText(detail.AttractBusinessInfo.InvestAmount);
			
			mHomeLink.setText(detail.AttractBusinessInfo.OfficialLink);
			
			// When enterprise info is absent, these four views keep their layout defaults.
			if(detail.EnterpriseInfo!=null)
			{
				mIndustry.setText(detail.EnterpriseInfo.Industry);
				mEnterpriseName.setText(detail.EnterpriseInfo.EnterpriseName);
				mTel.setText(detail.EnterpriseInfo.ContactPhone);
				mAddress.setText(detail.EnterpriseInfo.Address);
			}
			
			mSpec.setText(detail.AttractBusinessInfo.Desc);
			
            List<PictureBean> urls = detail.AttractBusinessInfo.PropagandaPics;
            // The posters are replaced only for a non-empty list; each PictureBean adds its
            // PictureUrl in order.
            if (urls != null && urls.size() > 0)
            {
                ArrayList<String> pictures = new ArrayList<String>();
                for (PictureBean pic : urls)
                {
                    pictures.add(pic.PictureUrl);
                }
                mImgList.setImageUrls(pictures);
            }
			
			
		}
	}

    
    /**
     * Called by the detail activity after parsing; if initData has not run yet, the drawing waits
     * for it.
     */
    public void setInfo(AttractBusinessDetailBean detail)
    {
    	this.detail = detail;
    	fillInfo();
    }
}
