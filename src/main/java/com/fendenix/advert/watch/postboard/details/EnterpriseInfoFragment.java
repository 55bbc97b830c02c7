/*
 * Shows an enterprise's profile in one tab of a posting detail screen and links to its full
 * business page. getContainerView inflates and injects the views and creates the image loader.
 * bindInfo, reached from initData and from setInfo, fills the views once both the views and a
 * PostBoardEnterpriseInfoBean exist. The info-more tap maps the bean's Type to a source code and
 * opens BusinessDetailActivity with the enterprise id.
 */
package com.fendenix.advert.watch.postboard.details;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;

/**
 * 公司信息
 *
 */
public class EnterpriseInfoFragment extends BaseFragment
{
    @ViewInject(R.id.investment_enterprise_img)
    private ImageView mCompanyLogo;
    @ViewInject(R.id.investment_enterprise_name)
    private TextView mCompanyName;
    @ViewInject(R.id.enterprise_vip_icon)
	protected ImageView mIsVipImg;
	@ViewInject(R.id.enterprise_sliver_icon)
	protected ImageView mIsSilverImg;
	@ViewInject(R.id.enterprise_gold_icon)
	protected ImageView mGoldImg;
	@ViewInject(R.id.enterprise_bad_icon)
	protected ImageView mIsBadImg;
    @ViewInject(R.id.quality)
    private TextView mCompanyKind;
    @ViewInject(R.id.industry)
    private TextView mCompanyIndustry;
    @ViewInject(R.id.scale)
    private TextView mCompanySize;
    @ViewInject(R.id.addr)
    private TextView mCompanyAddress;
    @ViewInject(R.id.descreption)
    private TextView mCompanyIntro;
    @ViewInject(R.id.feature)
    private TextView mCompanySpecial;
    @ViewInject(R.id.contract_number)
    private TextView mCompanyTel;
    
    /**
     * Set by setInfo; callers may overwrite its Type before passing it in, and that value decides
     * the comefrom extra.
     */
    private PostBoardEnterpriseInfoBean info;
    
    private DisplayOptions imageOptions;
    
    private ImageLoader imageLoader;

    @Override
    public View getContainerView()
    {
        View view = View.inflate(mActivity, R.layout.fragment_enterprise_descreption, null);
        ViewUtils.inject(this, view);
        
        imageOptions = BitmapUtils.createOptionsForType(3008);
		// Created here, together with the views, so the mCompanyLogo check in bindInfo also
		// guarantees a loader.
		imageLoader = ImageLoader.getInstance(mActivity);
        
        return view;
    }

    @Override
    public void initData()
    {
        bindInfo();
    }

    @OnClick( { R.id.info_more })
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.info_more:
                openBusinessDetail();
                break;

        }
    }

    public void setInfo(PostBoardEnterpriseInfoBean info)
    {
        this.info = info;
        bindInfo();
    }
    
    private void bindInfo()
    {
        // If setInfo runs before the views exist, nothing is bound until a later call finds both.
        if (info == null || mCompanyLogo == null)
            return;
        
        imageLoader.displayImage(info.Logo, mCompanyLogo, imageOptions);
        
        mCompanyName.setText(info.EnterpriseName);
        mCompanyKind.setText(info.CompanyKind);
        mCompanyIndustry.setText(info.Industry);
        mCompanySize.setText(info.CompanySize);
        mCompanyAddress.setText(info.Address);
        mCompanySpecial.setText(info.Property);
        mCompanyIntro.setText(info.Introduction);
        mCompanyTel.setText(info.ContactPhone);
        
        // Each badge switches between a highlighted and a plain image rather than being hidden.
        if (info.IsVip)
			mIsVipImg.setImageResource( R.drawable.watch_vip_h );
		else
			mIsVipImg.setImageResource( R.drawable.watch_vip_n );
		
		if (info.IsSilver)
			mIsSilverImg.setImageResource( R.drawable.watch_yin_h );
		else
			mIsSilverImg.setImageResource( R.drawable.watch_yin_n );
		
		// Only levels 1, 2 and 3 set an image; any other level leaves whatever the view already
		// showed.
		if (info.OrgBarterLevel == 1)
			mGoldImg.setImageResource( R.drawable.mall_leader);
		else if (info.OrgBarterLevel == 2)
			mGoldImg.setImageResource( R.drawable.mall_director );
		else if (info.OrgBarterLevel == 3)
			mGoldImg.setImageResource( R.drawable.mall_vip );
		
		if (info.IsBad)
			mIsBadImg.setVisibility(View.VISIBLE);
		else
			mIsBadImg.setVisibility(View.GONE);
    }
    
    private void openBusinessDetail() {
		if (info == null)
			return;
		// Type maps to the comefrom extra: 1 gives 7, 2 gives 8, 3 gives 9, and anything else,
		// such as the 4 set by RecruitmentDetailActivity, leaves 0.
		int comeFrom = 0;
		if (info.Type == 2)
		{
			comeFrom = 8;
		}
		else if (info.Type == 1)
		{
			comeFrom = 7;
		}
		else if (info.Type == 3)
		{
			comeFrom = 9;
		}

		Intent intent = new Intent( mActivity,
				BusinessDetailActivity.class );
		intent.putExtra( "comefrom", comeFrom );
		// The target screen receives the numeric EnterpriseId under this key.
		intent.putExtra( "enterprise_id", info.EnterpriseId );
		mActivity.startActivity( intent );
	}
}
