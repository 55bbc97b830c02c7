/*
 * Shows a discount posting and its enterprise's contact details in one tab of a detail screen.
 * Views are injected when the container view is inflated. initData creates the image loader and
 * setInfo stores the DiscountDetailBean, and both end in bindInfo, which fills the views only once
 * both the loader and the data exist, so those two calls may come in either order. A tap on the
 * phone number dials the enterprise, and a long press on the voucher image opens a dialog whose
 * choice saves that image.
 */
package com.fendenix.advert.watch.postboard.details;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.ImageSaver;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ItemSelectListener;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnLongClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.ImagesHorizontalScrollManager;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠活动信息
 *
 */
public class DiscountInfoFragment extends BaseFragment
{
    @ViewInject(R.id.discount_time)
    private TextView mDiscountTime;
    @ViewInject(R.id.certificate_introduce)
    private TextView mCertificateIntro;
    @ViewInject(R.id.certificate_img)
    private ImageView mCertificateImg;
    @ViewInject(R.id.content_title)
    private TextView mDes;
    @ViewInject(R.id.category)
    private TextView mIndustry;
    @ViewInject(R.id.info_refresh_time)
    private TextView mRefreshTime;
    @ViewInject(R.id.info_publish_time)
    private TextView mPublishTime;
    @ViewInject(R.id.investment_enterprise_name)
    private TextView mEnterpriseName;
    @ViewInject(R.id.contract_number)
    private TextView mTel;
    @ViewInject(R.id.advert_top_layout)
    private ImagesHorizontalScrollManager mImgList;
    @ViewInject(R.id.introduce)
    private TextView mSpec;
    @ViewInject(R.id.addr)
    private TextView mAddress;

    /**
     * Set only by setInfo; bindInfo, the phone tap and the voucher dialog all read from it.
     */
    private DiscountDetailBean detail;

    private DisplayOptions imageOptions;

    private ImageLoader imageLoader;

    @Override
    public View getContainerView()
    {
        View view = View.inflate(mActivity, R.layout.fragment_discount_detail, null);
        // Fills the @ViewInject fields from the inflated layout; bindInfo writes to those fields.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData()
    {
        imageOptions = BitmapUtils.createOptionsForType(3016);
        // bindInfo skips its work while imageLoader is null, so data passed to setInfo before this
        // point is only bound here.
        imageLoader = ImageLoader.getInstance(mActivity);
        bindInfo();
    }

    @OnClick({ R.id.contract_number })
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.contract_number:
                // Without loaded data, or without enterprise info, the tap does nothing.
                if(detail != null && detail.EnterpriseInfo != null)
                    PhoneUtil.call(mActivity, detail.EnterpriseInfo.ContactPhone);
                break;

        }
    }
    
    @OnLongClick( { R.id.certificate_img})
	public boolean onLongClick( View view )
	{
		switch ( view.getId() )
		{
			case R.id.certificate_img:
				showDownloadDialog();
				break;
			
			default:
				break;
		}
		
		// Returning true consumes the long press for every view routed here.
		return true;
	}

    public void setInfo(DiscountDetailBean info)
    {
        this.detail = info;
        bindInfo();
    }

    private void bindInfo()
    {
        // Both conditions are needed: detail comes from setInfo and imageLoader from initData, so
        // whichever call comes second does the binding.
        if (detail != null && imageLoader != null)
        {
            // Without a discount date, the range is replaced by a fixed string resource.
            if (detail.DiscountInfo.HasDiscountDate)
                mDiscountTime.setText(com.mz.platform.util.DateUtil.formatDateRange(detail.DiscountInfo.DiscountStartDate, detail.DiscountInfo.DiscountEndDate));
            else
                mDiscountTime.setText(R.string.activitypublishprivilegeinfo_info14);

            // The voucher image is shown only when a voucher is required and its picture has a
            // non-empty URL; showDownloadDialog checks the same three conditions.
            if (detail.DiscountInfo.IsNeedVoucher && detail.DiscountInfo.VoucherPic != null && !TextUtils.isEmpty(detail.DiscountInfo.VoucherPic.PictureUrl))
            {
                imageLoader.displayImage(detail.DiscountInfo.VoucherPic.PictureUrl, mCertificateImg, imageOptions);
                mCertificateImg.setVisibility(View.VISIBLE);
                mCertificateIntro.setText(R.string.discount_certificate_tip);
            }
            else
            {
                mCertificateImg.setVisibility(View.GONE);
                mCertificateIntro.setText(R.string.no_discount_certificate_tip);
            }

            mDes.setText(detail.DiscountInfo.Title);

            mIndustry.setText(detail.EnterpriseInfo.Industry);
            mRefreshTime.setText(com.mz.platform.util.DateUtil.formatRefreshTime(detail.DiscountInfo.RefreshTime));
            mPublishTime.setText(com.mz.platform.util.DateUtil.formatDate(detail.DiscountInfo.PublishTime, "yyyy-MM-dd"));

            mEnterpriseName.setText(detail.EnterpriseInfo.EnterpriseName);
            mTel.setText(detail.EnterpriseInfo.ContactPhone);
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.phone_call_btn_selector);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTel.setCompoundDrawables(null, null, drawable, null);
            
            mAddress.setText(detail.EnterpriseInfo.Address);

            mSpec.setText(detail.DiscountInfo.Content);

            List<PictureBean> imageList = detail.DiscountInfo.PropagandaPics;
            // With a null or empty list, the strip keeps whatever URLs it held before.
            if (imageList != null && imageList.size() > 0)
            {
                ArrayList<String> imgList = new ArrayList<String>();
                for (PictureBean picBean : imageList)
                    imgList.add(picBean.PictureUrl);

                mImgList.setImageUrls(imgList);
            }

        }
    }

    /**
     * 保存长按图片
     */
    final void shareVoucherPic()
	{
		// Only reached through showDownloadDialog, which returns early unless a voucher is
		// required and its picture and URL are present.
		ImageSaver.saveImage(mActivity, detail.DiscountInfo.VoucherPic.PictureUrl, detail.DiscountInfo.Title);
	}
    
    private void showDownloadDialog() {
		if(!detail.DiscountInfo.IsNeedVoucher || detail.DiscountInfo.VoucherPic == null || TextUtils.isEmpty(detail.DiscountInfo.VoucherPic.PictureUrl))
			return;
		
		OptionDialog downloadDialog = new OptionDialog( mActivity, 0, R.array.download_to_local, null, 201);
		// Any item chosen in this dialog triggers the save; the position and text are ignored.
		downloadDialog.setItemClickListener( new ItemSelectListener()
		{
			@Override
			public void onItemSelected(int position, String itemText)
			{
				shareVoucherPic();
			}
		} );
		// Cancelling closes the dialog without saving.
		downloadDialog.setOnCancelListener( new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel( DialogInterface dialog )
			{
				// empty
			}
		} );
		downloadDialog.show();
	}
}
