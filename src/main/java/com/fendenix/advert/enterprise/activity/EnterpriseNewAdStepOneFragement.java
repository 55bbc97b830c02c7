/*
 * First step of the new or edited advert flow: this fragment fills a form and writes what the user
 * enters into the shared static bean EnterpriseNewAdActivity.mBean. In edit mode
 * (EnterpriseNewAdActivity.isEdit) the form is filled from mBean; otherwise the enterprise's
 * phone, address and certifications are fetched from the server. The advert picture and the
 * commitment image are picked through CropImageMainActivity, uploaded in onActivityResult, and the
 * returned picture ids are stored in mBean. Tapping next copies the form into mBean and moves the
 * enclosing ViewPager to page 1. initView must run before getEnterpriseInfo or setFirstData
 * because both write into the views it looks up.
 */
package com.fendenix.advert.enterprise.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.EnterpriseNewAdPictureAdapter;
import com.fendenix.advert.enterprise.adapter.NewAdAuthAdapter;
import com.fendenix.advert.enterprise.bean.AuditItemBean;
import com.fendenix.advert.enterprise.business.MerchantQualityAuthenBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.EnterpriseBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.business.EnterpriseBusiness;
import com.fendenix.business.PictureBusiness;
import com.fendenix.contract.SystemBase;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.fendenix.dialog.ZditDialog;
import com.mz.platform.common.ImageViewActivity;
import com.fendenix.main.LicenseActivity;
import com.fendenix.utils.FileUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.bitmap.MD5Util;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EnterpriseNewAdStepOneFragement extends Fragment implements View.OnClickListener{
	/**
	 * What the handler receives, 1000 ms after an advert picture upload succeeds, so that it
	 * rebuilds the picture grid.
	 */
	private static final int UPLOAD_IMAGE_SUCCESS = 119;
	/**
	 * Request code for the commitment image picker; the advert picture crop uses request code 4
	 * instead, and onActivityResult tells the two apart by these codes.
	 */
	public final int GOOD_COMMITMENT = 31;
	
	/**
	 * Passed to the picture adapter; uploadImage also clears the list before adding, so mBean
	 * keeps at most one advert picture.
	 */
	private final int MAX_PIC_LIST = 1;	//允许选择的最大数量
	
	private AdapterGirdView mGvAuth;
	private ImageView mImgGoodCommitment;
	private EditText mEtShowAddr,mEtShowPhone;
	private EditText mEtAdvertTitle,mEtAdvertContent,mEtAdvertLinkUrl,mEtAdvertSlogan,mEtAdvertCoreword;
	private MyGridView mGvAdvertPictures;
	private TextView mTvAdvertSloganTitle,mTvAdvertCorewordTitle;
	private CheckBox mCbAdvertShowAddress,mCbAdvertShowPhone, mCbAgreeLicence;
	private String mFileUploadPath;
	private EnterpriseNewAdPictureAdapter mAdapter;
	/**
	 * Set when the enterprise or the edited bean has a non-empty ExchangePromise list; onClick
	 * then adds new_ad_type 1001 to the picker intent.
	 */
	private boolean isHasGoodCommitment = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.enterprise_new_ad_setp_one, null,false);
		initView(view);
		// Edit mode takes every field from mBean; a new advert asks the server for the
		// enterprise's contact details and certifications.
		if(!EnterpriseNewAdActivity.isEdit){
			getEnterpriseInfo();
		}else{
			setFirstData();
		}
		return view;
	}

	public void initView(View view){
		mGvAuth = (AdapterGirdView) view.findViewById(R.id.auth_grid);
		// Spreads three columns evenly: spacing = (gridWidth - 3 * childWidth) / 2, e.g. 900 and
		// 250 give (900 - 750) / 2 = 75. It does nothing until the grid has children, and
		// returning true lets each frame draw.
		mGvAuth.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
			@Override
			public boolean onPreDraw() {
				int width = mGvAuth.getMeasuredWidth();
				if(mGvAuth.getChildCount()>0){
					int widthChild = mGvAuth.getChildAt(0).getMeasuredWidth();
					mGvAuth.setHorizontalSpacing((width-widthChild*3)/2);
					mGvAuth.requestLayout();
				}
				return true;
			}
		});

		mImgGoodCommitment = (ImageView) view.findViewById(R.id.new_advert_good_commitment_img);
		mImgGoodCommitment.setOnClickListener(this);
		
		mEtShowAddr = (EditText) view.findViewById(R.id.show_addr_edit);

		mEtShowPhone = (EditText) view.findViewById(R.id.show_phone_edit);

		mEtAdvertTitle = (EditText) view.findViewById(R.id.advert_title);
		mGvAdvertPictures = (MyGridView) view.findViewById(R.id.advert_picture_list);
		mEtAdvertContent = (EditText) view.findViewById(R.id.advert_content);
		mEtAdvertLinkUrl = (EditText) view.findViewById(R.id.advert_related_links);
		mTvAdvertSloganTitle = (TextView) view.findViewById(R.id.advert_slogan_title);
		mEtAdvertSlogan = (EditText) view.findViewById(R.id.advert_slogan);
		mTvAdvertCorewordTitle = (TextView) view.findViewById(R.id.advert_core_word_title);
		mEtAdvertCoreword = (EditText) view.findViewById(R.id.advert_core_word);
		mCbAdvertShowAddress = (CheckBox)view.findViewById(R.id.show_address);
		mCbAdvertShowPhone = (CheckBox)view.findViewById(R.id.show_phone);
		mCbAgreeLicence = (CheckBox) view.findViewById(R.id.agree_licence_checkbox);
		// The clickable span runs from index 2 to the end, so the first two characters stay plain
		// text; clicking opens LicenseActivity with URL_TYPE_KEY 1.
		SpannableString lince = new SpannableString(getString(R.string.newAd_license_tip));
		lince.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(getActivity(),LicenseActivity.class);
				intent.putExtra(LicenseActivity.URL_TYPE_KEY, 1);
				startActivity(intent);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				// Draws the link in the blue word colour with no underline.
				ds.setColor(getResources().getColor(R.color.common_blue_word));
				ds.setUnderlineText(false);
			}
		}, 2, lince.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		TextView textView = (TextView) view.findViewById(R.id.agree_licence_checkbox_content);
		textView.setText(lince);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		view.findViewById(R.id.next_step).setOnClickListener(this);

		// The string resources hold markup, so they go through Html.fromHtml instead of being set
		// as plain text.
		mTvAdvertSloganTitle.setText(Html.fromHtml(getString(R.string.advert_slogan)));
		mTvAdvertCorewordTitle.setText(Html.fromHtml(getString(R.string.advert_core_word)));
		
		// The picture grid and its click handler are only set up when mBean exists; tapping any
		// picture cell opens the crop screen, and the result replaces the single picture.
		if(EnterpriseNewAdActivity.mBean!=null){
			mAdapter = new EnterpriseNewAdPictureAdapter(getActivity(), EnterpriseNewAdActivity.mBean.EnterpriseScreenAdvertPictures,MAX_PIC_LIST);
			mGvAdvertPictures.setAdapter(mAdapter);
			
			mGvAdvertPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View viewItem,	int position, long id) {
					startCropImage();
				}
			});
			
			// 企业认证选项
			setEnterprise(EnterpriseNewAdActivity.mBean.Certifications);
			// A picture id of 0 means no commitment image yet; otherwise the URL is built from the
			// id and loaded at 80x80.
			if (EnterpriseNewAdActivity.mBean.ExchangePromisePictureId != 0) {
				String url = PictureBusiness.getUrlById(EnterpriseNewAdActivity.mBean.ExchangePromisePictureId);
				BitmapUtil.getInstance().download(url, mImgGoodCommitment, 80, 80);
			}
		}

	}
	
	//get shop info
	public void getEnterpriseInfo() {
		// The progress dialog is closed in both the success and the failure callback.
		BaseView.showProgressDialog(getActivity(), "");
		EnterpriseBusiness.getEnterpriseInfo(getActivity(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject result) {
				BaseView.CloseProgressDialog();
				EnterpriseBean bean = EnterpriseBusiness.parseBean2(result.toString());
				if (bean != null) {
					mEtShowPhone.setText(bean.Tel + "");
					// Province, city, district and street are joined with no separators.
					mEtShowAddr.setText(bean.Province + "" + bean.City + "" + bean.District + "" + bean.Address);
					
					// 企业认证选项
					setEnterprise(bean.Certifications);
					if(bean.ExchangePromise!=null&&bean.ExchangePromise.size()>0){
						isHasGoodCommitment = true;
					}
				}
			}

			@Override
			public void onFailure(String response, Throwable e) {
				// Assumes the host activity is a BaseActivity so that it can show the error
				// dialog.
				BaseView.CloseProgressDialog();
				((BaseActivity) getActivity()).showMsg(
						BaseBusinessFor2.getResponseMsg(getActivity(), response),
						R.string.error_tip_title);
			}
		});
	}
	
	/**
	 * 设置企业认证资料
	 * @param list
	 */
	private void setEnterprise(final List<AuditItemBean> list){
		// A null list leaves the grid without an adapter or click handler.
		if(list != null){
			NewAdAuthAdapter adapter = new NewAdAuthAdapter(getActivity().getLayoutInflater(),list);
			mGvAuth.setAdapter(adapter);
			mGvAuth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View adapterView,	int position, long arg3) {
					// A certified item opens the image viewer over only the items that have URLs,
					// and index is the clicked item's place in that filtered list. For example, in
					// [A(url), B(none), C(url)] tapping C gives urls [A, C] and index 1. An item
					// with no URL opens the qualification screen.
					AuditItemBean item = list.get(position);
					if(!TextUtils.isEmpty(item.PictureUrl)){
						ArrayList<String> urls = new ArrayList<String>();
						int index = 0;
						for(int i=0;i<list.size();i++){
							AuditItemBean temp = list.get(i);
							if(i==position) index = urls.size();
							if(temp!=null&&!TextUtils.isEmpty(temp.PictureUrl))
							urls.add(list.get(i).PictureUrl);
						}
						if(urls.size()>0){
							Intent intent = new Intent(getActivity(),ImageViewActivity.class);
							intent.putStringArrayListExtra("imagePathKey", urls);
							intent.putExtra("imagePositionKey", index);
							startActivity(intent);
						}else{
							showNotTip();
						}
					}else{
						getActivity().startActivity(new Intent(getActivity(),MerchantQualityAuthenActivity.class));
					}
				}
			});
		}

	}
	
	private void showNotTip(){
		
			// Confirming goes to MerchantQualityAuthenActivity; declining only closes the dialog.
			final ZditDialog dialog = new ZditDialog(getActivity(), R.string.not_auth_tip, R.string.tip);
			dialog.setPositiveButton(R.string.yes, new ZditDialog.DialogOnClickListener() {

				@Override
				public void onClick(String firstText, String secondText) {
					dialog.dismiss();
					getActivity().startActivity(new Intent(getActivity(),MerchantQualityAuthenActivity.class));
				}
			});
			dialog.setNegativeButton(R.string.no, new ZditDialog.DialogOnClickListener() {
				
				@Override
				public void onClick(String firstText, String secondText) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	
	/**
	 * 图片裁剪界面
	 */
	public void startCropImage() {
		if(getActivity() != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), CropImageMainActivity.class);
			// Asks for a 320x480 crop; the result comes back under request code 4.
			intent.putExtra("width", 320);
			intent.putExtra("height", 480);
			startActivityForResult(intent, 4);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4: 
			// A crop result carries the local file path in cropImagePath; it is kept in
			// mFileUploadPath for uploadImage.
			if(resultCode == Activity.RESULT_OK && data != null) {
				if(data.hasExtra("cropImagePath")) {
					mFileUploadPath = data.getStringExtra("cropImagePath");
					uploadImage();
				}
			}
			break;
		case GOOD_COMMITMENT:
			if(resultCode == Activity.RESULT_OK && data != null ) {
				if(data.hasExtra("pic_id")){
					// The commitment picker returns either an existing server picture (pic_id and
					// pic_url, stored directly with no upload) or a local cropped file, which is
					// then uploaded.
					EnterpriseNewAdActivity.mBean.ExchangePromisePictureId = data.getIntExtra("pic_id", 0);
					BitmapUtil.getInstance().download(data.getStringExtra("pic_url"), mImgGoodCommitment,80,80);
				}else if(data.hasExtra("cropImagePath")){
					mFileUploadPath = data.getStringExtra("cropImagePath");
					uploadGoodCommitmentImage();
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void uploadGoodCommitmentImage(){
		try {						
			BaseView.showProgressDialog(getActivity(), R.string.uploading);
			// On success the returned PictureId replaces ExchangePromisePictureId in mBean and the
			// image view reloads from the returned URL; failures only show a toast.
			MerchantQualityAuthenBusiness.uploadMerchantQualityAuthen(getActivity(), 4
					, mFileUploadPath,0, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					BaseView.CloseProgressDialog();
					PictureBean pictureBean = MerchantQualityAuthenBusiness.parseToPictureBean(response);
					EnterpriseNewAdActivity.mBean.ExchangePromisePictureId = pictureBean.PictureId;
					BitmapUtil.getInstance().download(pictureBean.PictureUrl, mImgGoodCommitment,80,80);
				}
				@Override
				public void onFailure(String responseBody, Throwable e) {
					BaseView.CloseProgressDialog();
					ToastUtil.showToast(getActivity(), BaseBusiness.getResponseMsg(getActivity(), responseBody), 1);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void uploadImage(){
		try {
			BaseView.showProgressDialog(getActivity(), R.string.uploading);
			PictureBusiness.uploadPicture(getActivity(), mFileUploadPath, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					BaseView.CloseProgressDialog();
					// The server's Result field is taken as the new picture id; optInt yields 0
					// when it is absent.
					int id = response.optInt("Result");
					String url = PictureBusiness.getUrlById(id);
					if(EnterpriseNewAdActivity.mBean.EnterpriseScreenAdvertPictures==null){
						EnterpriseNewAdActivity.mBean.EnterpriseScreenAdvertPictures = new ArrayList<>();
					}
					// Clearing first keeps the list at one entry, so each upload replaces the
					// previous picture.
					EnterpriseNewAdActivity.mBean.EnterpriseScreenAdvertPictures.clear();
					PictureBean bean = new PictureBean();
					bean.PictureId = id;
					bean.PictureUrl = url;
					EnterpriseNewAdActivity.mBean.EnterpriseScreenAdvertPictures.add(bean);
					// Copies the local file into the image cache under the MD5 of the picture URL,
					// then posts a delayed message to rebuild the grid.
					FileUtil.copyFiles(mFileUploadPath, SystemBase.IMAGE_CACHE_PATH + File.separator + MD5Util.md5(url), true);
					handler.sendEmptyMessageDelayed(UPLOAD_IMAGE_SUCCESS, 1000);
				}

				@Override
				public void onFailure(String responseBody, Throwable e) {
					BaseView.CloseProgressDialog();
					ToastUtil.showToast(getActivity(), BaseBusiness.getResponseMsg(getActivity(), responseBody), 1);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.next_step:
			// The form goes into mBean before the page switch, so the next step reads the current
			// values.
			getFirstData();
			//跳转到下一步
			if(getActivity()!=null){
				((ViewPager)getActivity().findViewById(R.id.enterprise_view_pager)).setCurrentItem(1,true);
			}
			break;
		case R.id.new_advert_good_commitment_img:
			Intent intent = new Intent(getActivity(), CropImageMainActivity.class);
			intent.putExtra("width", 640);
			intent.putExtra("height", 640);
			// The commitment image is requested at 640x640 with cropping turned off.
			intent.putExtra("donotCrop", true);
			if(isHasGoodCommitment){//企业已有合作共赢承诺时标记新广告类型
			  intent.putExtra("new_ad_type", 1001);}
			startActivityForResult(intent, GOOD_COMMITMENT);
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case UPLOAD_IMAGE_SUCCESS:
				mAdapter = new EnterpriseNewAdPictureAdapter(getActivity(), EnterpriseNewAdActivity.mBean.EnterpriseScreenAdvertPictures,MAX_PIC_LIST);
				mGvAdvertPictures.setAdapter(mAdapter);
				break;
			}
		};
	};
	
	/**
	 * 获得第一步输入的内容
	 */
	public void getFirstData(){
		EnterpriseNewAdActivity.mBean.Title = mEtAdvertTitle.getText().toString().trim();
		EnterpriseNewAdActivity.mBean.Content = mEtAdvertContent.getText().toString().trim();
		EnterpriseNewAdActivity.mBean.LinkUrl = mEtAdvertLinkUrl.getText().toString().trim();
		EnterpriseNewAdActivity.mBean.Slogan = mEtAdvertSlogan.getText().toString().trim();
		EnterpriseNewAdActivity.mBean.SloganCoreWord = mEtAdvertCoreword.getText().toString().trim();
		// Checkboxes map to 1 or 0, and address and phone are only kept when their checkbox is
		// checked; otherwise they are stored as empty strings.
		EnterpriseNewAdActivity.mBean.IsShowAddress = mCbAdvertShowAddress.isChecked()?1:0;
		EnterpriseNewAdActivity.mBean.IsShowTel = mCbAdvertShowPhone.isChecked()?1:0;
		if (EnterpriseNewAdActivity.mBean.IsShowAddress == 1)
			EnterpriseNewAdActivity.mBean.EnterpriseAddress = mEtShowAddr.getText().toString().trim();
		else
			EnterpriseNewAdActivity.mBean.EnterpriseAddress = "";
		if (EnterpriseNewAdActivity.mBean.IsShowTel == 1)
			EnterpriseNewAdActivity.mBean.EnterpriseTel = mEtShowPhone.getText().toString().trim();
		else
			EnterpriseNewAdActivity.mBean.EnterpriseTel = "";
		if (mCbAgreeLicence.isChecked())
			EnterpriseNewAdActivity.mBean.isAgreeLicence = 1;
		else
			EnterpriseNewAdActivity.mBean.isAgreeLicence = 0;
	}
	
	/**
	 * 根据点击编辑时的bean设置第一步的值
	 */
	public void setFirstData(){
		mEtAdvertTitle.setText(EnterpriseNewAdActivity.mBean.Title);
		mEtAdvertContent.setText(EnterpriseNewAdActivity.mBean.Content);
		mEtAdvertLinkUrl.setText(EnterpriseNewAdActivity.mBean.LinkUrl);
		mEtAdvertSlogan.setText(EnterpriseNewAdActivity.mBean.Slogan);
		mEtAdvertCoreword.setText(EnterpriseNewAdActivity.mBean.SloganCoreWord);
		// A non-empty advert-specific address checks the box and shows that address; otherwise the
		// box is unchecked and the enterprise address is shown. The phone is handled the same way.
		if (TextUtils.isEmpty(EnterpriseNewAdActivity.mBean.AdEnterpriseAddress)){
			mCbAdvertShowAddress.setChecked(false);
			mEtShowAddr.setText(EnterpriseNewAdActivity.mBean.EnterpriseAddress);
		}else{
			mCbAdvertShowAddress.setChecked(true);
			mEtShowAddr.setText(EnterpriseNewAdActivity.mBean.AdEnterpriseAddress);
		}
		if (TextUtils.isEmpty(EnterpriseNewAdActivity.mBean.AdEnterprisePhone)){
			mCbAdvertShowPhone.setChecked(false);
			mEtShowPhone.setText(EnterpriseNewAdActivity.mBean.EnterprisePhone);
		}else{
			mCbAdvertShowPhone.setChecked(true);
			mEtShowPhone.setText(EnterpriseNewAdActivity.mBean.AdEnterprisePhone);
		}
		
		if(EnterpriseNewAdActivity.mBean.ExchangePromise!=null&&EnterpriseNewAdActivity.mBean.ExchangePromise.size()>0){
			isHasGoodCommitment = true;
		}
		// Here the commitment image loads from the stored URL, while initView loads it from the
		// picture id.
		if(!TextUtils.isEmpty(EnterpriseNewAdActivity.mBean.ExchangePromisePictureUrl)) {
			BitmapUtil.getInstance().download(EnterpriseNewAdActivity.mBean.ExchangePromisePictureUrl, mImgGoodCommitment,80,80);
		}

	}
}
