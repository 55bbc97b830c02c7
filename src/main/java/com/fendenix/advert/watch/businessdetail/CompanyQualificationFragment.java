/*
 * Shows one group of a merchant's certificate images in a grid and opens a full-screen viewer on
 * tap. The host activity supplies the picture list, which is split once by BusinessResType into
 * three groups. The group matching the type set through setType is shown, with a placeholder for
 * an empty exchange or premise group. All URLs are gathered into one list in group order, and
 * previewOffset marks where the shown group begins, so a tapped grid position maps to the right
 * image. setType must be called before initData.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.merchantsinfo.MerchantPicAdapter;
import com.fendenix.advert.publish.merchantsinfo.MerchantPicBean;

import java.util.ArrayList;
import java.util.List;

public class CompanyQualificationFragment extends BaseFragment {
	
	@ViewInject(R.id.avm)
	private GridView mCompanyQualifiCation;
	@ViewInject(R.id.avn)
	private LinearLayout mNoLayoutCommitmentExchange;
	@ViewInject(R.id.avo)
	private LinearLayout mNoLayoutCommitmentPremise;
	
	private List<MerchantPicBean> merchantPics;
	private List<MerchantPicBean> qualifications;
	private List<MerchantPicBean> exchangeCerts;
	private List<MerchantPicBean> premiseCerts;
	/**
	 * URLs of all three groups in order: qualifications, then exchange certificates, then premise
	 * certificates.
	 */
	private ArrayList<String> imageUrls;
	private int type;
	/**
	 * Index in imageUrls of the first image of the shown group.
	 */
	private int previewOffset;
	
	private void splitQualifications(List<MerchantPicBean> merchantPics) {
		// The null check makes the split run only once per fragment instance; later calls only
		// redisplay.
		if (qualifications == null) {
			qualifications = new ArrayList<MerchantPicBean>();
			exchangeCerts = new ArrayList<MerchantPicBean>();
			premiseCerts = new ArrayList<MerchantPicBean>();
			imageUrls = new ArrayList<String>();
			if (merchantPics != null && merchantPics.size() > 0) {
				for (int i = 0; i < merchantPics.size(); i++) {
					// Types 1101, 1102 and 1103 all go to qualifications, 4001 goes to exchange
					// and 1106 goes to premise; other types are dropped.
					if (1101 == merchantPics.get(i).BusinessResType) {
						qualifications.add(merchantPics.get(i));
					} else if (1102 == merchantPics.get(i).BusinessResType) {
						qualifications.add(merchantPics.get(i));
					}
					else if (1103 == merchantPics.get(i).BusinessResType) {
						qualifications.add(merchantPics.get(i));
					}else if(4001 == merchantPics.get(i).BusinessResType){
						exchangeCerts.add(merchantPics.get(i));
					}else if (1106 == merchantPics.get(i).BusinessResType){
						premiseCerts.add(merchantPics.get(i));
					}
				}
			}
			if (qualifications != null && qualifications.size() > 0) {
				for (int i = 0; i < qualifications.size(); i++) {
					imageUrls.add(qualifications.get(i).ResUrl);
				}
			}
			if (exchangeCerts != null && exchangeCerts.size() > 0) {
				for (int i = 0; i < exchangeCerts.size(); i++) {
					imageUrls.add(exchangeCerts.get(i).ResUrl);
				}
			}
			if (premiseCerts != null && premiseCerts.size() > 0) {
				for (int i = 0; i < premiseCerts.size(); i++) {
					imageUrls.add(premiseCerts.get(i).ResUrl);
				}
			}
			// Example: with 3 qualifications and 2 exchange images, type 4001 gives offset 3 and
			// type 1106 gives offset 5; any other type, including 1108, gives 0.
			if(type == 4001){
				previewOffset = qualifications.size();
			}else if (type == 1106) {
				previewOffset = qualifications.size() + exchangeCerts.size();
			}else{
				previewOffset = 0;
			}
		}
		showQualifications();
	}

	private void showQualifications() {
		List<MerchantPicBean> list = new ArrayList<MerchantPicBean>();
		// Type 1108 shows qualifications; any type not listed leaves the list empty.
		if (1108 == type) {
			list = qualifications;
		} else if (4001 == type){
			list = exchangeCerts;
		} else if(1106 == type) {
			list = premiseCerts;
		}
		if (list != null && list.size() > 0) {
			MerchantPicAdapter adapter = new MerchantPicAdapter(
					context, list, type == 1106, true);
			mCompanyQualifiCation.setVisibility(View.VISIBLE);
			mCompanyQualifiCation.setAdapter(adapter);
		}else {
			// Only the exchange and premise groups have a placeholder; an empty group of any other
			// type leaves the grid as it was.
			if(type==4001){
				mNoLayoutCommitmentExchange.setVisibility(View.VISIBLE);
				mCompanyQualifiCation.setVisibility(View.GONE);
			}else if (type==1106) {
				mNoLayoutCommitmentPremise.setVisibility(View.VISIBLE);
				mCompanyQualifiCation.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View getContainerView() {
		View v = View.inflate(context, R.layout.hj, null);
		ViewUtils.inject(this, v);
		return v;
	}

	@Override
	public void initData() {
		// The host must be BusinessDetailAptitudeActivity, or the cast fails. With no list,
		// showQualifications runs on null groups and shows the placeholder for type 4001 or 1106.
		merchantPics = ((BusinessDetailAptitudeActivity) getActivity()).getBean();
		if(merchantPics != null){
			splitQualifications(merchantPics);
		}else{
			showQualifications();
		}
	}

	@OnItemClick(R.id.avm)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: for type 1106 with offset 5, tapping grid position 1 opens the viewer at image
		// 6.
		if (imageUrls != null && imageUrls.size() > 0) {
			Intent intent = new Intent(context, ImageViewActivity.class);
			intent.putStringArrayListExtra("imagePathKey", imageUrls);
			intent.putExtra("imagePositionKey", previewOffset + position);
			startActivity(intent);
		}
	}
	
	public void setType(Integer type){
		this.type = type;
	}
}
