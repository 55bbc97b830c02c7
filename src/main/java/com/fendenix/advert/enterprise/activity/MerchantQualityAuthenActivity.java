/*
 * Shows a merchant qualification-certification screen and lets the user upload, view, delete and
 * submit its images. It fetches the current certification record, splits its items into a
 * promise-letter list (Type 4) and a qualification list, and binds each list to its own grid. A
 * tap on a grid cell either opens an image viewer or launches the picker activity.
 * onActivityResult then uploads the chosen image or confirms a deletion, patches the matching item
 * in place and refreshes the adapter. The overall status field drives the header, the tap
 * behaviour of qualification cells and the value returned to the caller, while
 * mCurrentUploadImageType and mCurrentImageId, set before each picker launch, tell the result
 * handler which item to change.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.MerchantQosAuthenGridAdapter;
import com.fendenix.advert.enterprise.bean.AuditItemBean;
import com.fendenix.advert.enterprise.bean.MerchantQualityBean;
import com.fendenix.advert.enterprise.business.MerchantQualityAuthenBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PictureBean;
import com.fendenix.business.BaseBusinessFor2;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.fendenix.dialog.ZditDialog;
import com.mz.platform.common.ImageViewActivity;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.advert.widget.AdapterGirdView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 星级商家资质认证界面
 */
public class MerchantQualityAuthenActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * Shared by every picker launch; onActivityResult only handles results carrying this code and
	 * passes all others to the base class.
	 */
	private final int mRequestCode = 30;			//选择/查看/删除图片的请求码
	/**
	 * Extra key under which the overall status is returned to the caller on close, except when the
	 * screen was opened from a new advert.
	 */
	public static final String CERTIFICATION_STATUS_OUT = "certification_status_out";
	/**
	 * Extra key for an incoming status, read as -1 when absent; it stays in effect only until a
	 * successful fetch replaces it.
	 */
	public static final String CERTIFICATION_STATUS_IN = "certification_status_in";
	private AdapterGirdView mAuthenImageGridView, mPromiseLetterGridView;
	private ImageView mStatusImg;
	private TextView mStatusHintTv;
	private TextView mStatusDescriptTv;
	private Button mSubmitBtn;
	private MerchantQosAuthenGridAdapter mPromiseLetterAdapter, mQualityCertifyAdapter;
	private MerchantQualityBean mMerchantQualityBean;
	/**
	 * Type of the item the picker was last opened for; while it is -1 a picked image is not
	 * uploaded.
	 */
	private int mCurrentUploadImageType = -1;
	/**
	 * PictureId of that item; 0 means a new promise letter is appended instead of an existing
	 * picture being replaced.
	 */
	private int mCurrentImageId = 0;
	/**
	 * Overall status: 0 not submitted, 1 pending, 2 approved, 3 rejected; -1 or any other value
	 * matches no header case.
	 */
	private int mCurrentCertificationStatus = -1;
	public static final String NEW_ADVERT_TAG = "new_advert_tag";
	/**
	 * When true, back and the title-back button close the screen without setting a result.
	 */
	private boolean isComefromNewAdvert = false;

	/**
	 * 承诺函列表
	 */
	private ArrayList<AuditItemBean> mPromiseLetterList = new ArrayList<AuditItemBean>();
	/**
	 * 资质认证列表
	 */
	private ArrayList<AuditItemBean> mQualityCertifyList = new ArrayList<AuditItemBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_merchant_quality_authen_activity);
		// initView runs before the extras are read, so its header pass sees status -1 and leaves
		// the header as laid out; the real header is drawn once the record arrives.
		initView();
		initData();
	}

	/**
	 * 加载页面数据
	 */
	private void initData(){
		if(getIntent()!=null){
			// If the fetch fails this value is kept, and it is what closing the screen returns.
			mCurrentCertificationStatus = getIntent().getIntExtra(CERTIFICATION_STATUS_IN, -1);
			isComefromNewAdvert = getIntent().getBooleanExtra(NEW_ADVERT_TAG, false);;
		}
		// The fetch is asynchronous; the grids, adapters and tap listeners are attached only on
		// success, so until then taps do nothing and submit stays disabled.
		MerchantQualityAuthenBusiness.getMerchantQualityCertification(this, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				mMerchantQualityBean  = MerchantQualityAuthenBusiness.parseToMerchantQualityBean(response);
				if(mMerchantQualityBean !=null){
					// The server status replaces any value from the intent.
					mCurrentCertificationStatus = mMerchantQualityBean.AuditStatus;
					// The lists must be filled before initViewWhenDataReady builds the adapters
					// over them.
					parseAndSetListAdaperData();
					initViewWhenDataReady();
				}else{
					showCancelableMsg("server respond data error!",R.string.error);
				}
			}
			@Override
			public void onFailure(String responseBody, Throwable error) {
				showCancelableMsg(BaseBusinessFor2.getResponseMsg(MerchantQualityAuthenActivity.this, responseBody), R.string.tip);
			}
		});
	}
	/**
	 * 加载界面数据,并在数据加载完后启用用户事件。
	 */
	private void initViewWhenDataReady(){
		// Grids are looked up only here, so before a successful fetch these fields and both
		// adapters stay null.
		mAuthenImageGridView = (AdapterGirdView) findViewById(R.id.star_level_merchant_quality_authen_image_gallery_smqaa);
		mPromiseLetterGridView = (AdapterGirdView) findViewById(R.id.star_level_merchant_quality_authen_image_gallery2_smqaa);	
		mPromiseLetterGridView.setOnItemClickListener(this);
		mAuthenImageGridView.setOnItemClickListener(this);
		
		// The last argument (0 here, 1 below) is read back through getType() in onItemClick to
		// decide which list a tap belongs to.
		mQualityCertifyAdapter = new MerchantQosAuthenGridAdapter(this, mQualityCertifyList,0);
		mAuthenImageGridView.setAdapter(mQualityCertifyAdapter);
		// The promise-letter grid is bound to the list after a trailing add-button item is
		// appended.
		mPromiseLetterAdapter = new MerchantQosAuthenGridAdapter(this, addablePromiseLetterList(),1);
		mPromiseLetterGridView.setAdapter(mPromiseLetterAdapter);
		
		// Passing true lets a rejected status also fill in the per-item rejection reasons, which
		// need the lists.
		initQualityCheckHeadView(true);
		initPromiseCheckView();
		initSubmitBtn();
		mAuthenImageGridView.setVisibility(View.VISIBLE);
		mPromiseLetterGridView.setVisibility(View.VISIBLE);
		findViewById(R.id.merchant_quality_authen_pb2).setVisibility(View.GONE);
		findViewById(R.id.merchant_quality_authen_pb1).setVisibility(View.GONE);
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(R.string.merchant_quality_authen_string);
		mStatusImg = (ImageView)findViewById(R.id.check_status_img);
		mStatusHintTv = (TextView)findViewById(R.id.check_status_title_tv);
		mStatusDescriptTv = (TextView)findViewById(R.id.check_status_hint_tv);
		mSubmitBtn = (Button)findViewById(R.id.submit_check_btn);
		mSubmitBtn.setOnClickListener(this);
		// Stays disabled until initSubmitBtn runs after the data arrives.
		mSubmitBtn.setEnabled(false);
		initQualityCheckHeadView(false);
	}
	/**
	 * 根据不同的提交状态，显示不同样式的页面。
	 */
	private void initQualityCheckHeadView(boolean isDataReady){
		switch(mCurrentCertificationStatus){
		case 0:		// 未提交
			mStatusImg.setImageResource(R.drawable.check_status_nocheck_icon);
			mStatusHintTv.setTextColor(getResources().getColor(R.color.common_black_word));
			mStatusHintTv.setText(R.string.merchantqualityauthenactivity_hint3);
			mStatusDescriptTv.setText(R.string.merchantqualityauthenactivity_hint4);
			break;
		case 1:		// 待审核
			mStatusImg.setImageResource(R.drawable.check_status_checking_icon);
			mStatusHintTv.setTextColor(getResources().getColor(R.color.common_black_word));
			mStatusHintTv.setText(R.string.merchantqualityauthenactivity_hint5);
			mStatusDescriptTv.setText(R.string.merchantqualityauthenactivity_hint6);
			break;
		case 2:		// 审核成功
			mStatusImg.setImageResource(R.drawable.check_status_success_icon);
			mStatusHintTv.setTextColor(getResources().getColor(R.color.common_blue_word));
			mStatusHintTv.setText(R.string.merchantqualityauthenactivity_hint7);
			mStatusDescriptTv.setText(R.string.merchantqualityauthenactivity_hint8);
			break;
		case 3:		// 审核失败
			mStatusImg.setImageResource(R.drawable.check_status_fail_icon);
			mStatusHintTv.setTextColor(getResources().getColor(R.color.common_red));
			mStatusHintTv.setText(R.string.merchantqualityauthenactivity_hint9);
			mStatusDescriptTv.setText(R.string.merchantqualityauthenactivity_hint10);
			// Reasons are built only once the lists are filled; the call from initView passes
			// false.
			if(isDataReady){
				initAuthenCheckView();
			}
			break;
		}
	}
	private void initPromiseCheckView(){
		((TextView)findViewById(R.id.check_status2_tv)).setText("");
		// Each reason is preceded by "\n", so two rejected letters with comments A and B give
		// "\nA\nB" and the text starts on a new line.
		String reason = getPromiseCheckFaildReason();
		if(TextUtils.isEmpty(reason) == false){
			((TextView)findViewById(R.id.check_status2_tv)).setText(reason);
			((TextView)findViewById(R.id.check_status2_tv)).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.check_status2_tv)).setVisibility(View.GONE);
		}
	}
	private void initAuthenCheckView(){
		((TextView)findViewById(R.id.check_status1_tv)).setText("");
		// Unlike the promise-letter text, each qualification reason is prefixed by the item Title
		// and a full-width colon.
		String reason = getQualityCheckFaildReason();
		if(TextUtils.isEmpty(reason) == false){
			((TextView)findViewById(R.id.check_status1_tv)).setText(reason);
			((TextView)findViewById(R.id.check_status1_tv)).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.check_status1_tv)).setVisibility(View.GONE);
		}
	}
	private void initSubmitBtn(){
		if(isAllowSubmit()){
			mSubmitBtn.setEnabled(true);
		}else{
			mSubmitBtn.setEnabled(false);
		}
	}
	/**
	 * 为承诺函列表添加添加按钮；
	 * 注意，添加按钮必须在承诺函列表中的最后一个成员；
	 */
	private ArrayList<AuditItemBean> addablePromiseLetterList(){
		// An item with Status -1 stands for the add button.
		if(mPromiseLetterList == null){
			mPromiseLetterList = new ArrayList<AuditItemBean>();
		}
		// Only the last item is checked, which makes repeated calls idempotent: [letter, add] has
		// Status -1 last and comes back unchanged instead of gaining a second button.
		if(mPromiseLetterList.size()>0 && mPromiseLetterList.get(mPromiseLetterList.size()-1).Status == -1){
			return mPromiseLetterList;
		}else{		
			AuditItemBean bean = new AuditItemBean();
			// Type 4 with Status -1 makes a tap on this cell open the picker as a new promise
			// letter with id 0.
			bean.Type = 4;
			bean.Status = -1;
			mPromiseLetterList.add(bean);
		}
		return mPromiseLetterList;
	}
	/**
	 * 是否允许提交
	 */
	private boolean isAllowSubmit(){
		boolean isQosAuthenReady = isQosAuthenReady();
		boolean isPromiseLetterReady = isPromiseLetterReady();
		return (isQosAuthenReady && isPromiseLetterReady);
	}
	private boolean isPromiseLetterReady(){
		return true;
	}
	private boolean isQosAuthenReady(){
		return true;
	}
	/**
	 * 解析返回的资质认证列表，分为承诺函列表和资质认证列表
	 */
	private void parseAndSetListAdaperData(){
		// With no Certifications the lists keep their previous contents, which start empty.
		if(mMerchantQualityBean == null || null == mMerchantQualityBean.Certifications){
			return;
		}
		// Clearing first keeps a repeated parse from duplicating items; items keep server order
		// and only Type 4 goes to the promise-letter list.
		mPromiseLetterList.clear();
		mQualityCertifyList.clear();
		for(AuditItemBean bean :mMerchantQualityBean.Certifications){
			if(bean.Type == 4){		// 承诺函
				mPromiseLetterList.add(bean);
			}else{
				mQualityCertifyList.add(bean);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// Mirrors the back-key handling in onKeyDown.
			if(isComefromNewAdvert == false){
			  Intent intent=new Intent();
	           intent.putExtra(CERTIFICATION_STATUS_OUT, mCurrentCertificationStatus);
	           setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.submit_check_btn:
			submitAuthenCheck();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is intercepted only when not opened from a new advert; otherwise it is left
		// to the base class, which sets no result here.
		if(keyCode == KeyEvent.KEYCODE_BACK && isComefromNewAdvert == false){
			Intent intent=new Intent();
	        intent.putExtra(CERTIFICATION_STATUS_OUT, mCurrentCertificationStatus);
	        setResult(RESULT_OK, intent);
	        finish();
	        result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	private String parseToHtml(String data){
		data = data.replace("\n", "<br/>");
		return data;
	}
	/**
	 * 资质认证失败原因
	 */
	private String getQualityCheckFaildReason(){
     // Only items with Status 3 and a non-empty comment contribute.
     String reason = "";
		if(mQualityCertifyList!=null){
			for(AuditItemBean bean : mQualityCertifyList){
				if(bean.Status == 3  
					&& TextUtils.isEmpty(bean.AuditComment) == false){
					reason +="\n";
					reason +=bean.Title+"："+bean.AuditComment;
				}
			}
		}
		return reason;
	}
	private String getPromiseCheckFaildReason(){
		String reason = "";
		if(mPromiseLetterList!=null){
			for(AuditItemBean bean : mPromiseLetterList){
				if(bean.Status == 3  
					&& TextUtils.isEmpty(bean.AuditComment) == false){
					reason +="\n";
					reason += bean.AuditComment;
				}
			}
		}
		return reason;
	}
	/**
	 * 重新计算资质认证列表的状态，返回是否改变过状态。
	 * 注意，该方法必须在setSubmitMode(true),被调用前使用。
	 * 
	 * @return true=提交状态发生改变；false：提交状态没有改变
	 */
	private boolean submitedQualityCertifyStatus(){
		// Can only move the status to 1: any qualification item with Status 0 and a picture URL
		// does it. For example, status 3 with one re-uploaded item becomes 1 and returns true; if
		// nothing was re-uploaded it stays 3 and returns false.
		boolean result = false;
		int certificationStatusTemp = mCurrentCertificationStatus;
		if(mQualityCertifyList != null){
			for(AuditItemBean bean:mQualityCertifyList){
				if(bean.Status == 0 && TextUtils.isEmpty(bean.PictureUrl) ==false ){
					mCurrentCertificationStatus = 1;
					break;
				}
			}
		}
		result = (certificationStatusTemp == mCurrentCertificationStatus) ? false : true;
		return result;
	}
	/**
	 * 提交后的时的界面更新。注意，提交状态只有未提交和提交失败两种。
	 */
	private void afterSubmitedView(){
		// Reason texts are rebuilt first from the current lists.
		initAuthenCheckView();
		initPromiseCheckView();
		// Only a not-submitted or rejected screen can move to pending; approved and pending keep
		// their header.
		if(mCurrentCertificationStatus == 0 || mCurrentCertificationStatus == 3) {
			boolean isStatusChange = submitedQualityCertifyStatus();
			if(isStatusChange)	{
				//把资质认证的状态改为待审核
				mQualityCertifyAdapter.setSubmitMode(true);
				mQualityCertifyAdapter.notifyDataSetChanged();
				//设置提交后的顶头状态(待审核)
				mStatusImg.setImageResource(R.drawable.check_status_checking_icon);
				mStatusHintTv.setTextColor(getResources().getColor(R.color.common_black_word));
				mStatusHintTv.setText(R.string.merchantqualityauthenactivity_hint5);
				mStatusDescriptTv.setText(R.string.merchantqualityauthenactivity_hint6);
			}
		}
		// The promise-letter adapter enters submit mode whether or not the overall status changed.
		mPromiseLetterAdapter.setSubmitMode(true);
		mPromiseLetterAdapter.notifyDataSetChanged();
		initSubmitBtn();
	}
	/**
	 * 提交认证
	 */
	private void submitAuthenCheck(){
		// The progress dialog is closed in both callbacks.
		BaseView.showProgressDialog(this, "");
		MerchantQualityAuthenBusiness.submitMerchantQualityCertification(this, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusinessFor2.getResponseMsg(MerchantQualityAuthenActivity.this, response.toString()),R.string.tip);
				// The lists, header and button are updated only on success; on failure only the
				// message is shown.
				afterSubmitedView();
			}
			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusinessFor2.getResponseMsg(MerchantQualityAuthenActivity.this, responseBody),R.string.tip);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Routes by the adapter type set at construction: 0 is the qualification grid, any other
		// value the promise-letter grid.
		if(adapter.getAdapter() instanceof MerchantQosAuthenGridAdapter){
			if(((MerchantQosAuthenGridAdapter)adapter.getAdapter()).getType() == 0){	// 资质认证列表
				qosAuthenAction(position);
			}else{
				promiseLetterAction(position);
			}
		}
	}

	/**
	 * 资质认证图片的点击事件，按整体认证状态处理
	 * 
	 * @param position   对应的位置
	 */
	private void qosAuthenAction(int position){
		AuditItemBean bean = (AuditItemBean)mQualityCertifyAdapter.getItem(position);
		// With status -1 or any unlisted value the tap is ignored.
		switch(mCurrentCertificationStatus){
		case 0:		// 未提交
			// An empty URL opens the picker for a new image with id 0; otherwise the existing
			// PictureId is passed, so the upload replaces it and a view option is offered.
			if(TextUtils.isEmpty(bean.PictureUrl) == true){	
				mCurrentUploadImageType = bean.Type;
				mCurrentImageId = 0;
				uploadPicture(false,false);
			}else{
				mCurrentUploadImageType = bean.Type;
				mCurrentImageId = bean.PictureId;
				uploadPicture(false,true);
			}
			break;
		case 1:             // 待审核
			lookPicture(getImageUtlList(bean.PictureUrl));
			break;
		case 2:			// 审核成功的状态
			lookPicture(getImageUtlList(bean.PictureUrl));
			break;
		case 3:				// 认证审核失败时,判断那些图片提交审核成功,那些图片提交审核失败
			// On a rejected screen, items that are approved or pending can only be viewed; all
			// others can be replaced.
			if(bean.Status == 2
					|| bean.Status == 1){
				lookPicture(getImageUtlList(bean.PictureUrl));
			}else{
				mCurrentUploadImageType = bean.Type;
				mCurrentImageId = bean.PictureId;
				uploadPicture(false,true);
			}
			break;
		}
	}
	/**
	 * 承诺函图片的点击事件，按单张图片的状态处理
	 * 
	 * @param position   对应的位置
	 */
	private void promiseLetterAction(int position){
		AuditItemBean bean = (AuditItemBean)mPromiseLetterAdapter.getItem(position);
		// Promise letters are handled by their own status, not by the overall status; an unlisted
		// status is ignored.
		switch(bean.Status){
		case -1:    // 添加按钮
			mCurrentUploadImageType = bean.Type;
			mCurrentImageId = 0;
			uploadPicture(false,false);
			break;
		case 0:	// 未提交，可删除或查看
			mCurrentUploadImageType = bean.Type;
			mCurrentImageId = bean.PictureId;
			// Not-submitted and rejected letters offer both delete and view in the picker.
			uploadPicture(true,true);
			break;
		case 1:		// 待审核
		case 2:		// 审核成功
			lookPicture(getImageUtlList(bean.PictureUrl));
			break;
		case 3:		// 审核失败
			mCurrentUploadImageType = bean.Type;
			mCurrentImageId = bean.PictureId;
			uploadPicture(true,true);
			break;
		}
		
	}
	private void lookPicture(ArrayList<String> imagePathList){	
		Intent intentData=new Intent(this,ImageViewActivity.class);
		// The viewer always opens at the first path in the list.
		intentData.putExtra("imagePositionKey", 0);
		intentData.putStringArrayListExtra("imagePathKey",imagePathList);
		startActivity(intentData);
	}
	/**
	 * 添加或删除图片
	 * @param needDelete   true:删除按钮需要处理状态，false:删除按钮不用处理；
	 * @param needLook     true:查看按钮需要处理状态，false:查看按钮不用处理；
	 */
	private void uploadPicture(boolean needDelete, boolean needLook){
		Intent intent=new Intent(MerchantQualityAuthenActivity.this, CropImageMainActivity.class);		
		// The picker is asked for 640 by 640 with cropping disabled; it returns either a path
		// under "cropImagePath" with RESULT_OK, or result code 3 to view or 2 to delete.
		intent.putExtra("width",640);	
		intent.putExtra("height",640);
		intent.putExtra("donotCrop", true);
		intent.putExtra("need_delete", needDelete);
		intent.putExtra("need_look", needLook);
		startActivityForResult(intent, mRequestCode);
	}
	/**
	 * 获取图片路径的列表,如果image参数不是null，则只获取该image一个地址即可
	 * @param image
	 */
	private ArrayList<String> getImageUtlList(String image){
		ArrayList<String> mList = new ArrayList<String>();
		// A null image means all URLs are taken from the fetched record's Certifications, not from
		// the local lists, and the record must be non-null here.
		if(image!=null){
			mList.add(image);
		}else{
			for(AuditItemBean bean : mMerchantQualityBean.Certifications){
				if(!TextUtils.isEmpty(bean.PictureUrl))
					mList.add(bean.PictureUrl);
			}
		}
		return mList;
	}
	/**
	 * 以PictureId为参数，获取图片路径
	 * @param picId  图片所对应的PictureId
	 */
	private String getPicUrl(int picId){
		// Promise letters are searched before qualification items, and the first matching
		// PictureId wins.
		if(mPromiseLetterList != null){
			for(AuditItemBean bean:mPromiseLetterList){
				if(bean.PictureId == picId){
					return bean.PictureUrl;
				}
			}
		}
		if(mQualityCertifyList != null){
			for(AuditItemBean bean:mQualityCertifyList){
				if(bean.PictureId == picId){
					return bean.PictureUrl;
				}
			}
		}
		// A null result makes getImageUtlList return every fetched URL, so viewing an unknown id
		// shows all pictures.
		return null;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == mRequestCode && resultCode == RESULT_OK && data!=null){
			// Without a recorded type no upload is started.
			if(mCurrentUploadImageType!=-1){
				BaseView.showProgressDialog(this, "");	
				try {
					// An exception thrown while starting the upload closes the dialog and shows a
					// missing-file message.
					MerchantQualityAuthenBusiness.uploadMerchantQualityAuthen(this
							, mCurrentUploadImageType
							, data.getStringExtra("cropImagePath")
							, mCurrentImageId		
							, new JsonHttpResponseHandler(){
						@Override
						public void onSuccess(JSONObject response) {
							BaseView.CloseProgressDialog();
							PictureBean bean = MerchantQualityAuthenBusiness.parseToPictureBean(response);
							// Type 0 rows are matched by picture id, Type 4 by id or appended, and
							// every other type updates the first qualification row with that Type.
							switch (mCurrentUploadImageType){
							case 0:			//按图片Id更新资质认证列表中其中一项
								for(AuditItemBean rowBean:mQualityCertifyList){
									if(rowBean.PictureId == mCurrentImageId){
										rowBean.Status = 0;
										rowBean.PictureId = bean.PictureId;
										rowBean.PictureUrl = bean.PictureUrl;
										break;
									}
								}
								mQualityCertifyAdapter.setSubmitMode(false);
								mQualityCertifyAdapter.notifyDataSetChanged();
								break;
							case 4:			//承诺函
								// Id 0 comes from the add button, so the new letter is inserted
								// before the last element to keep the add button last: [L1, add]
								// becomes [L1, L2, add].
								if(mCurrentImageId == 0){
									AuditItemBean auditItemBean = new AuditItemBean();
									auditItemBean.Status = 0;
									auditItemBean.PictureId = bean.PictureId;
									auditItemBean.PictureUrl = bean.PictureUrl;
									auditItemBean.Type = 4;
									mPromiseLetterList.add(mPromiseLetterList.size()-1, auditItemBean);
								}else{
									for(AuditItemBean rowBean:mPromiseLetterList){
										if(rowBean.PictureId == mCurrentImageId){
											rowBean.Status = 0;
											rowBean.PictureId = bean.PictureId;
											rowBean.PictureUrl = bean.PictureUrl;
											// The old rejection comment is cleared so it no longer
											// appears the next time the reason text is rebuilt.
											rowBean.AuditComment = "";
											break;
										}
									}
								}
								mPromiseLetterAdapter.setSubmitMode(false);
								mPromiseLetterAdapter.notifyDataSetChanged();
								break;	
							default: 		//更新资质认证列表中其中一项
								for(AuditItemBean rowBean:mQualityCertifyList){
									//根据图片类型判断图片行的位置
									if(rowBean.Type != mCurrentUploadImageType)continue;
									rowBean.Status = 0;
									rowBean.PictureId = bean.PictureId;
									rowBean.PictureUrl = bean.PictureUrl;
									rowBean.AuditComment = "";
									break;
								}
								mQualityCertifyAdapter.setSubmitMode(false);
								mQualityCertifyAdapter.notifyDataSetChanged();
								break;
							}
							// Submit availability is rechecked after every successful upload.
							initSubmitBtn();
						}
						@Override
						public void onFailure(String responseBody, Throwable error) {
							BaseView.CloseProgressDialog();
							showMsg(BaseBusinessFor2.getResponseMsg(MerchantQualityAuthenActivity.this, responseBody),R.string.tip);
						}
					});
				} catch (Exception e) {
					BaseView.CloseProgressDialog();
					e.printStackTrace();
					showMsg("上传文件不存在，请重试", R.string.tip);
				}
			}
		}else if(requestCode == mRequestCode){
			// Other result codes are ignored.
			if(resultCode == 3){			// 查看图片
				// If mCurrentImageId matches no item, getPicUrl returns null and the viewer gets
				// every fetched URL.
				lookPicture(getImageUtlList(getPicUrl(mCurrentImageId)));		
			}else if(resultCode == 2){		// 删除图片
				// The confirmation dialog is shown 300 ms later instead of immediately.
				Handler hanlder = new Handler();
				hanlder.postDelayed(new Runnable() {
					public void run() {
						final ZditDialog dialog =new ZditDialog(MerchantQualityAuthenActivity.this,"确定要删除这张资质图片",R.string.tip);
						dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
							@Override
							public void onClick(String firstText, String secondText) {
								BaseView.showProgressDialog(MerchantQualityAuthenActivity.this, "");
								MerchantQualityAuthenBusiness.deleteMerchantQualityAuthen(MerchantQualityAuthenActivity.this
										, mCurrentUploadImageType
										, mCurrentImageId
										, new JsonHttpResponseHandler(){
									@Override
									public void onSuccess(JSONObject response) {
										BaseView.CloseProgressDialog();
										showMsg(BaseBusinessFor2.getResponseMsg(MerchantQualityAuthenActivity.this, response),R.string.tip);
										// A Type 4 letter and a Type 0 qualification item are
										// removed outright; other types keep their row but get an
										// empty URL and Status 0, so the slot can be uploaded
										// again.
										if(mCurrentUploadImageType==4){
											for(AuditItemBean bean : mPromiseLetterList){
												if(bean.PictureId ==mCurrentImageId){
													// The loop breaks right after removing, so the
													// for-each iterator is not advanced after the list
													// changes.
													mPromiseLetterList.remove(bean);
													break;
												}
											}
											mPromiseLetterAdapter.setSubmitMode(false);
											mPromiseLetterAdapter.notifyDataSetChanged();
										}else{
											
											if(mCurrentUploadImageType == 0){
												for(AuditItemBean bean : mQualityCertifyList){
													if(bean.PictureId ==mCurrentImageId){
														mQualityCertifyList.remove(bean);
														break;
													}
												}
											}else{
												for(AuditItemBean bean : mQualityCertifyList){
													if(bean.PictureId ==mCurrentImageId){
														bean.Status = 0;
														bean.PictureUrl = "";
														break;
													}
												}
											}								
											mQualityCertifyAdapter.setSubmitMode(false);
											mQualityCertifyAdapter.notifyDataSetChanged();	
										}
										initSubmitBtn();
									}
									@Override
									public void onFailure(String responseBody, Throwable error) {
										BaseView.CloseProgressDialog();
			     						showMsg(BaseBusinessFor2.getResponseMsg(MerchantQualityAuthenActivity.this, responseBody),R.string.tip);
									}
								});
								// The dialog closes as soon as the request starts, without waiting
								// for the response.
								dialog.dismiss();
							}
						});
						dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
							@Override
							public void onClick(String firstText, String secondText) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				},300);
			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}	
	}
	@Override
	public void onDestroy() {
		//重置状态
		isComefromNewAdvert = false;
		// All screen state is reset to its initial values before the base class destroys the
		// activity.
		mMerchantQualityBean = null;
		mCurrentUploadImageType = -1;
		mCurrentImageId = 0;
		mCurrentCertificationStatus = -1;
		mPromiseLetterList = new ArrayList<AuditItemBean>();
		mQualityCertifyList = new ArrayList<AuditItemBean>();
		super.onDestroy();
	}

	
}
