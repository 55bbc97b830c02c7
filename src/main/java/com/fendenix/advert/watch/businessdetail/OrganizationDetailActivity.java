/*
 * Shows one organisation: logo, name, introduction, phone, address and a list of its adverts.
 * addViewIntoContent sets the layout, reads the intent extras, then starts the request. On success
 * the JSON is parsed into mDetailBean and bound. A failed request or an unparsable response shows
 * a failed view whose click repeats the request. Clicks on the close, "all adverts" and phone
 * views are routed to onClick.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.CanInScrollviewListView;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class OrganizationDetailActivity extends BaseActivity {

	public static final String ENTERPRISE_ID = "enterprise_id";
	public static final String COMEFROM = "comefrom";
	/**
	 * Values for the COMEFROM extra. A missing extra reads as 0, the same as COMEFROM_OTHRE.
	 */
	public static final int COMEFROM_OTHRE = 0;
	public static final int COMEFROM_SILVER = 1;
	
	@ViewInject(R.id.kz)
	private RoundedImageView mDetailImg;
	
	@ViewInject(R.id.l0)
	private TextView mDetailAdName;
	
	@ViewInject(R.id.l2) 
	private TextView mDetailAdProfile;
	
	@ViewInject(R.id.kl)
	private TextView mDetailAdPhone;
	
	@ViewInject(R.id.kn)
	private TextView mDetailAdAddress;
	
	@ViewInject(R.id.km)                               
	private ImageView mCall;               
	
	private long mEnterpriseId;
	private int mComeFrom;
	
	@ViewInject(R.id.l4)
	private CanInScrollviewListView mAllPutList;
	private AdvertListAdapter2 mAllPutAdapter;
	
	@ViewInject(R.id.l3)
	private LinearLayout mDetailPutingAll;
	
	/**
	 * mJumpPut and mAllPutJump are injected from the same id l6, so both refer to one view.
	 */
	@ViewInject(R.id.l6)
	private LinearLayout mJumpPut;
	
	@ViewInject(R.id.l6)
	private LinearLayout mAllPutJump;
	
	OrganizationDetailBean mDetailBean;
	
	private DisplayOptions logoOptions;
	
	private ImageLoader mImageLoader;
	
	/**
	 * Sends mEnterpriseId and mComeFrom, with a progress indicator that each callback closes.
	 */
	final void requestOrganizationDetail() {
		
		showProgress(OrganizationDetailHelper.requestOrganizationDetail(this, mEnterpriseId, mComeFrom, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int statusCode, String errorContent) {
				closeProgress();
				showFailedView(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						requestOrganizationDetail();
					}
				});
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				// A null result from parsing is treated as a failure, so the user gets the retry
				// view instead of an empty page.
				mDetailBean = OrganizationDetailHelper.parseOrganizationDetail(response.toString());
				if (mDetailBean != null) {
					bindOrganizationDetail();
				}else {
					showFailedView(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							requestOrganizationDetail();
						}
					});
				}
			}
		}), false);
	}

	final void bindOrganizationDetail() {
		if(mDetailBean != null) {
			mImageLoader.displayImage(mDetailBean.LogoUrl, mDetailImg, logoOptions);
			mDetailAdName.setText(mDetailBean.Name);
			mDetailAdProfile.setText(mDetailBean.Introduction);
			mDetailAdPhone.setText(mDetailBean.Tel);
			mDetailAdAddress.setText(mDetailBean.Address);
			// The jump to the full advert list is hidden when the response says there are no more
			// adverts.
			if (!mDetailBean.HasMoreAdvert) {
				mAllPutJump.setVisibility(View.GONE);
			}
			// The adapter is built even when Adverts is null or empty; the block below then hides
			// the whole advert section.
			mAllPutAdapter = new AdvertListAdapter2(this, mDetailBean.Adverts);
			// Expanded mode together with the item spacing lays out the list inside the scrolling
			// page.
			mAllPutList.setExpanded(true);
			mAllPutList.setItemSpacing(getResources().getDimensionPixelSize(R.dimen.e), 0);
			mAllPutList.setAdapter(mAllPutAdapter);
			if(mDetailBean.Adverts == null || mDetailBean.Adverts.size() == 0) {
				mDetailPutingAll.setVisibility(View.GONE);
			}
		}
	}

	private void initFromIntent() {
		setTitle(R.string.x1);
		mEnterpriseId = IntentUtils.getLongOrIntExtra(getIntent(), ENTERPRISE_ID, 0L);
		mComeFrom = getIntent().getIntExtra(COMEFROM, 0);
		logoOptions = BitmapUtils.createOptionsForType(3008);
		mImageLoader = ImageLoader.getInstance(this);
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.ax);
		// Extras must be read before requestOrganizationDetail, which sends mEnterpriseId and
		// mComeFrom.
		initFromIntent();
		requestOrganizationDetail();
	}
	
	@OnClick({R.id.apf, R.id.l6, R.id.km})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.l6://全部发布
			// Opens the full list for the same organisation, passing mEnterpriseId as a long under
			// ENTERPRISE_ID.
			Intent allIntent = new Intent(this,AllOrganizationActivity.class);
			allIntent.putExtra(ENTERPRISE_ID, mEnterpriseId);
			startActivity(allIntent);
			break;
		case R.id.km://电话
			// Dials the number as it is currently displayed, which is empty until the detail
			// response has been bound.
			PhoneUtil.callPhone(this, mDetailAdPhone.getText().toString(), -1);
			break;
		default:
			break;
		}
	}

	
}
