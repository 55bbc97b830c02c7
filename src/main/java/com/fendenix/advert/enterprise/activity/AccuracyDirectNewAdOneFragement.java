/*
 * Runs the first page of a paged new-ad form: it shows the title, content, link, phone, address,
 * licence and picture fields, and keeps them in step with the shared static
 * AccuracyDirectNewAdActivity.mPushAdBean. getData copies the views into that bean on pause and on
 * "next step"; setData does the reverse and fills the certification grid. setData uses the views,
 * so it only works after onCreateView has run initView. In the picture grid, a tap on the trailing
 * add cell opens a cropper with request code 4. Its result is uploaded and added to the bean's
 * three parallel picture lists. A long press, once confirmed, deletes the picture on the server
 * and then locally.
 */
package com.fendenix.advert.enterprise.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.EnterpriseNewAdPictureAdapter;
import com.fendenix.advert.enterprise.adapter.NewAdAuthAdapter;
import com.fendenix.advert.enterprise.bean.AuditItemBean;
import com.fendenix.advert.enterprise.bean.PushAdPicBean;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PictureBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.business.PictureBusiness;
import com.fendenix.contract.SystemBase;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.fendenix.dialog.ZditDialog;
import com.mz.platform.common.ImageViewActivity;
import com.fendenix.main.LicenseActivity;
import com.fendenix.utils.FileUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.MD5Util;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own listener for the next-step button and for taps and long presses in the
 * picture grid.
 */
public class AccuracyDirectNewAdOneFragement extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private EditText mEtAdvertTitle;
    private EditText mEtAdvertContent;
    private EditText mEtAdvertLinkUrl;
    
    /**
     * These are read-only text views: getData copies their text into AdEnterprisePhone and
     * AdEnterpriseAddress, and setData fills them from the bean.
     */
    private TextView mEdtPhone, mEdtaddress;
    
    private MyGridView mGvPicList;
    private AdapterGirdView mGvAuth;
    
    private CheckBox mCbAdvertShowPhone;
    private CheckBox mCbAdvertShowAddress;
    private CheckBox mCbAgreeLicence;
    
    /**
     * Set from the crop result just before uploadImage runs, and read again in the upload success
     * callback to copy the file into the image cache.
     */
    private String mFileUploadPath;
    
    /**
     * Replaced with a new adapter rather than notified whenever the bean's picture list changes;
     * the grid listeners read it to find the add cell and the item to delete.
     */
    private EnterpriseNewAdPictureAdapter mAdapter;
    
    /**
     * Tags given to MyOnCheckedChangeListener so one class can update either the phone or the
     * address show flag.
     */
    private final int SHOW_PHONE = 0;
    private final int SHOW_ADDRESS = 1;
    
    /**
     * Cap passed to every picture adapter this fragment creates.
     */
    private final int MAX_PIC_LIST = 5;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// Inflated without a parent, so the fragment manager attaches the view itself.
    	View view = inflater.inflate(R.layout.activity_accuracy_direct_new_ad_one, null);
    	initView(view);
        return view;
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
    	// Saving here means the shared bean holds the current text whenever this page leaves the
    	// foreground, not only when next step is pressed.
    	getData();
    }
    
    public void initView(View view){
    	
    	mGvAuth = (AdapterGirdView)view.findViewById(R.id.direct_advert_auth_grid);
    	
        mEtAdvertTitle = (EditText)view.findViewById(R.id.advert_title);
        mGvPicList = (MyGridView)view.findViewById(R.id.advert_picture_list);
        if(getActivity() != null){
        	// The adapter starts from pictureBeans only when Pictures is non-empty, which relies
        	// on setData, uploadImage and removePicBean keeping pictureBeans aligned with
        	// Pictures.
        	if(AccuracyDirectNewAdActivity.mPushAdBean.Pictures != null && AccuracyDirectNewAdActivity.mPushAdBean.Pictures.size() > 0){
        		mAdapter = new EnterpriseNewAdPictureAdapter(getActivity(), AccuracyDirectNewAdActivity.mPushAdBean.pictureBeans, MAX_PIC_LIST);
        	}else{
        		mAdapter = new EnterpriseNewAdPictureAdapter(getActivity(), null, MAX_PIC_LIST);
        	}
        }
        mGvPicList.setAdapter(mAdapter);
        mGvPicList.setOnItemClickListener(this);
        mGvPicList.setOnItemLongClickListener(this);
        
        mEtAdvertContent = (EditText)view.findViewById(R.id.advert_content);
        mEtAdvertLinkUrl = (EditText)view.findViewById(R.id.advert_related_links);
        
        mCbAdvertShowPhone = (CheckBox)view.findViewById(R.id.check_show_phone);
        mCbAdvertShowAddress = (CheckBox)view.findViewById(R.id.check_show_address);
        // The checkboxes write their IsShow flags into the bean the moment they change; the text
        // fields are copied only by getData.
        mCbAdvertShowPhone.setOnCheckedChangeListener(new MyOnCheckedChangeListener(SHOW_PHONE));
        mCbAdvertShowAddress.setOnCheckedChangeListener(new MyOnCheckedChangeListener(SHOW_ADDRESS));
        
        mEdtPhone = (TextView)view.findViewById(R.id.edit_phone);
        mEdtaddress = (TextView)view.findViewById(R.id.edit_show_address);
        view.findViewById(R.id.next_step).setOnClickListener(this);
        
        mCbAgreeLicence = (CheckBox)view.findViewById(R.id.agree_licence_checkbox);
        // The clickable span runs from index 2 to the end, so the first two characters of the tip
        // stay plain; for a 10-character tip, characters 2 to 9 open the licence page.
        SpannableString lince = new SpannableString(getString(R.string.newAd_license_tip));
        lince.setSpan(new ClickableSpan() {
			
			@Override
			public void onClick(View widget) {
				if(getActivity() != null){
					Intent intent = new Intent(getActivity(), LicenseActivity.class);
					intent.putExtra(LicenseActivity.URL_TYPE_KEY, 1);
					startActivity(intent);
				}
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				// Overrides the default link look: the clickable part is drawn in the common blue
				// with no underline.
				ds.setColor(getResources().getColor(R.color.common_blue_word));
				ds.setUnderlineText(false);
				
			}
		}, 2, lince.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        
        TextView textView = (TextView)view.findViewById(R.id.agree_licence_checkbox_content);
        textView.setText(lince);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance()); 
    }
    
    /**
     * Fills the certification grid; a null list or a detached fragment leaves the grid untouched.
     * The click listener captures the list, so positions index into the same list the adapter
     * shows.
     */
    private void setEnterprise(final List<AuditItemBean> list){
    	if(getActivity() != null && list != null){
    		NewAdAuthAdapter adapter = new NewAdAuthAdapter(getActivity().getLayoutInflater(), list);
    		mGvAuth.setAdapter(adapter);
    		mGvAuth.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    				AuditItemBean auditItemBean = list.get(position);
    				if(!TextUtils.isEmpty(auditItemBean.PictureUrl)){
    					ArrayList<String> imageList = new ArrayList<String>();
    					// Maps the tapped grid position to its index among items that have a
    					// picture; it is recorded before the tapped item's own URL is added.
    					// Example: items A (url), B (none), C (url), tap C at 2: imageList is [A]
    					// when i == 2, so imagePosition is 1, which is C's index once C is
    					// appended.
    					int imagePosition = 0;
						for(int i = 0; i < list.size(); i++){
							AuditItemBean itemBean = list.get(i);
							if(i == position)
								imagePosition = imageList.size();
							if(itemBean != null && !TextUtils.isEmpty(itemBean.PictureUrl))
							    imageList.add(list.get(i).PictureUrl);
						}
						if(imageList.size() > 0){
							Intent intent = new Intent(getActivity(), ImageViewActivity.class);
							intent.putStringArrayListExtra("imagePathKey", imageList);
							intent.putExtra("imagePositionKey", imagePosition);
							startActivity(intent);
						}else
							showNotTip();
    				}else{
    					// A certification with no picture sends the user to the qualification
    					// authentication screen instead of the viewer.
    					getActivity().startActivity(new Intent(getActivity(), MerchantQualityAuthenActivity.class));
    				}
    			}
    		});
    	}
    }
    
    /**
     * Asks whether to open the authentication screen; only the yes button navigates there.
     */
    private void showNotTip(){
    	if(getActivity() != null){
    		final ZditDialog dialog = new ZditDialog(getActivity(), R.string.not_auth_tip, R.string.tip);
            dialog.setPositiveButton(R.string.yes, new ZditDialog.DialogOnClickListener() {
    			
    			@Override
    			public void onClick(String firstText, String secondText) {
    				dialog.dismiss();
    				getActivity().startActivity(new Intent(getActivity(), MerchantQualityAuthenActivity.class));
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
    }
    
    /**
     * Requests a 320 by 200 crop. Request code 4 is the value onActivityResult matches to start
     * the upload.
     */
    public void startCropImage()
    {
    	if(getActivity() != null){
	        Intent intent = new Intent();
	        intent.setClass(getActivity(), CropImageMainActivity.class);
	        intent.putExtra("width", 320);
	        intent.putExtra("height", 200);
	        startActivityForResult(intent, 4);
    	}
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	switch (requestCode) {
            case 4:
                // Only an OK result from request 4 that carries cropImagePath starts an upload;
                // cancels and other codes are ignored here but still passed to super.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("cropImagePath"))
                {
                	mFileUploadPath = data.getStringExtra("cropImagePath");
                	uploadImage();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public void uploadImage()
    {
    	if(getActivity() != null){
	        try
	        {
	        	// The progress dialog is closed in both the success and the failure callbacks.
	        	BaseView.showProgressDialog(getActivity(), R.string.uploading);
	        	PictureBusiness.uploadPicture(getActivity(), mFileUploadPath, new JsonHttpResponseHandler() {
	                @Override
	                public void onSuccess(JSONObject response)
	                {
	                	BaseView.CloseProgressDialog();
	                	// The server answers with the new picture id in Result; optInt gives 0 if
	                	// the key is missing. The display URL is then derived from that id.
	                	int id = response.optInt("Result");
	                	String url = PictureBusiness.getUrlById(id);
	                	
	                	// The three lists are created lazily and always appended together, so the
	                	// same index refers to the same picture in Pictures, PictureIds and
	                	// pictureBeans.
	                	if(AccuracyDirectNewAdActivity.mPushAdBean.Pictures == null)
	                		AccuracyDirectNewAdActivity.mPushAdBean.Pictures = new ArrayList<PushAdPicBean>();
	                	
	                	if(AccuracyDirectNewAdActivity.mPushAdBean.PictureIds == null)
	                		AccuracyDirectNewAdActivity.mPushAdBean.PictureIds = new ArrayList<Integer>();
	                	
	                	if(AccuracyDirectNewAdActivity.mPushAdBean.pictureBeans == null)
	                		AccuracyDirectNewAdActivity.mPushAdBean.pictureBeans = new ArrayList<PictureBean>();
	                	
	                	PushAdPicBean mBean = new PushAdPicBean();
	                	mBean.Id = id;
	                	mBean.Url = url;
	                	
	                	PictureBean aBean = new PictureBean();
	                	aBean.PictureId = id;
	                	aBean.PictureUrl = url;
	                	
	                	AccuracyDirectNewAdActivity.mPushAdBean.Pictures.add(mBean);
	                	AccuracyDirectNewAdActivity.mPushAdBean.PictureIds.add(id);
	                	AccuracyDirectNewAdActivity.mPushAdBean.pictureBeans.add(aBean);
	                	
	                	// Keep the uploaded file in the image cache under the md5 of its url
	                	FileUtil.copyFiles(mFileUploadPath, SystemBase.IMAGE_CACHE_PATH + File.separator + MD5Util.md5(url), true);
	                	
	                	// The grid gets a fresh adapter over the grown list so the new picture
	                	// shows and the add cell moves after it.
	                	mAdapter = new EnterpriseNewAdPictureAdapter(getActivity(), AccuracyDirectNewAdActivity.mPushAdBean.pictureBeans, MAX_PIC_LIST);
	                	mGvPicList.setAdapter(mAdapter);
	                }
	                @Override
	                public void onFailure(String responseString, Throwable error)
	                {
	                	BaseView.CloseProgressDialog();
	                	// A failed upload changes nothing in the bean; only a toast with the
	                	// server message is shown.
	                	ToastUtil.showToast(getActivity(), BaseBusinessFor2.getResponseMsg(getActivity(), responseString), Toast.LENGTH_LONG);
	                }
	            });
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
    	}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Saves the page into the bean first, then smooth-scrolls the activity's pager to its
		// second page.
		case R.id.next_step:
			getData();
			if(getActivity() != null)
				((ViewPager)getActivity().findViewById(R.id.enterprise_view_pager)).setCurrentItem(1, true);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Copies each field into the bean, normalising empty text to "". Phone and address are copied
	 * whatever their show checkboxes say, because the show flags are kept separately; licence
	 * agreement is stored as 1 or 0.
	 */
	public void getData(){
		if(TextUtils.isEmpty(mEtAdvertTitle.getText().toString()))
    		AccuracyDirectNewAdActivity.mPushAdBean.AdName = "";
    	else
    		AccuracyDirectNewAdActivity.mPushAdBean.AdName = mEtAdvertTitle.getText().toString();
		
		if(TextUtils.isEmpty(mEtAdvertContent.getText().toString()))
    		AccuracyDirectNewAdActivity.mPushAdBean.AdContent = "";
    	else
    		AccuracyDirectNewAdActivity.mPushAdBean.AdContent = mEtAdvertContent.getText().toString();
		
		if(TextUtils.isEmpty(mEtAdvertLinkUrl.getText().toString()))
    		AccuracyDirectNewAdActivity.mPushAdBean.LinkUrl = "";
    	else
    		AccuracyDirectNewAdActivity.mPushAdBean.LinkUrl = mEtAdvertLinkUrl.getText().toString();
		
		if(TextUtils.isEmpty(mEdtPhone.getText().toString()))
    		AccuracyDirectNewAdActivity.mPushAdBean.AdEnterprisePhone = "";
    	else
    		AccuracyDirectNewAdActivity.mPushAdBean.AdEnterprisePhone = mEdtPhone.getText().toString();
		
		if(TextUtils.isEmpty(mEdtaddress.getText().toString()))
    		AccuracyDirectNewAdActivity.mPushAdBean.AdEnterpriseAddress = "";
    	else
    		AccuracyDirectNewAdActivity.mPushAdBean.AdEnterpriseAddress = mEdtaddress.getText().toString();
		
		if(mCbAgreeLicence.isChecked())
			AccuracyDirectNewAdActivity.mPushAdBean.isAgreeLicence = 1;
		else
			AccuracyDirectNewAdActivity.mPushAdBean.isAgreeLicence = 0;
	}
	
	/**
	 * Before filling the form, rebuilds PictureIds and pictureBeans from Pictures, so the three
	 * lists agree even if only Pictures was loaded.
	 */
	public void setData(){
		if(getActivity() != null && AccuracyDirectNewAdActivity.mPushAdBean != null){
			if(AccuracyDirectNewAdActivity.mPushAdBean.Pictures != null && AccuracyDirectNewAdActivity.mPushAdBean.Pictures.size() > 0){
				AccuracyDirectNewAdActivity.mPushAdBean.PictureIds = new ArrayList<Integer>();
				AccuracyDirectNewAdActivity.mPushAdBean.pictureBeans = new ArrayList<PictureBean>();
				for (int i = 0; i < AccuracyDirectNewAdActivity.mPushAdBean.Pictures.size(); i++) {
					PushAdPicBean aPicBean = AccuracyDirectNewAdActivity.mPushAdBean.Pictures.get(i);
					AccuracyDirectNewAdActivity.mPushAdBean.PictureIds.add(aPicBean.Id);
					
                	PictureBean aBean = new PictureBean();
                	aBean.PictureId =  aPicBean.Id;
                	aBean.PictureUrl = aPicBean.Url;
                	AccuracyDirectNewAdActivity.mPushAdBean.pictureBeans.add(aBean);
				}
				
				mAdapter = new EnterpriseNewAdPictureAdapter(getActivity(), AccuracyDirectNewAdActivity.mPushAdBean.pictureBeans, MAX_PIC_LIST);
				mGvPicList.setAdapter(mAdapter);
			}
			
			if(TextUtils.isEmpty(AccuracyDirectNewAdActivity.mPushAdBean.AdName))
				mEtAdvertTitle.setText("");
			else
				mEtAdvertTitle.setText(AccuracyDirectNewAdActivity.mPushAdBean.AdName);
			
			if(TextUtils.isEmpty(AccuracyDirectNewAdActivity.mPushAdBean.AdContent))
				mEtAdvertContent.setText("");
			else
				mEtAdvertContent.setText(AccuracyDirectNewAdActivity.mPushAdBean.AdContent);
			
			if(TextUtils.isEmpty(AccuracyDirectNewAdActivity.mPushAdBean.LinkUrl))
				mEtAdvertLinkUrl.setText("");
			else
				mEtAdvertLinkUrl.setText(AccuracyDirectNewAdActivity.mPushAdBean.LinkUrl);
			
			// AdId 0 is treated as a new ad: both show boxes are ticked and the enterprise's
			// default phone and address are shown. Otherwise each box is ticked only if an
			// ad-specific value was saved; if not, the enterprise default is shown unticked.
			// setChecked fires MyOnCheckedChangeListener when the state changes, so the bean's
			// IsShow flags follow.
			if(AccuracyDirectNewAdActivity.mPushAdBean.AdId == 0){
				mCbAdvertShowAddress.setChecked(true);
				mCbAdvertShowPhone.setChecked(true);
				mEdtPhone.setText(AccuracyDirectNewAdActivity.mPushAdBean.EnterprisePhone);
				mEdtaddress.setText(AccuracyDirectNewAdActivity.mPushAdBean.EnterpriseAddress);
			}else{
				if (TextUtils.isEmpty(AccuracyDirectNewAdActivity.mPushAdBean.AdEnterpriseAddress)){
					mCbAdvertShowAddress.setChecked(false);
					mEdtaddress.setText(AccuracyDirectNewAdActivity.mPushAdBean.EnterpriseAddress);
				}
				else {
					mCbAdvertShowAddress.setChecked(true);
					mEdtaddress.setText(AccuracyDirectNewAdActivity.mPushAdBean.AdEnterpriseAddress);
				}
				
				if (TextUtils.isEmpty(AccuracyDirectNewAdActivity.mPushAdBean.AdEnterprisePhone)){
					mCbAdvertShowPhone.setChecked(false);
					mEdtPhone.setText(AccuracyDirectNewAdActivity.mPushAdBean.EnterprisePhone);
				}
				else {
					mCbAdvertShowPhone.setChecked(true);
					mEdtPhone.setText(AccuracyDirectNewAdActivity.mPushAdBean.AdEnterprisePhone);
				}
			}
			
			// Filled last; a null Certifications list leaves the grid as it was.
			setEnterprise(AccuracyDirectNewAdActivity.mPushAdBean.Certifications);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Unless getMax is true, the last position is treated as the add cell and long presses on
		// it are ignored; every other cell offers deletion.
		if(mAdapter.getMax() || position != mAdapter.getCount() - 1){
			deletePicByPosition(position);
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The mirror of the long-press rule: only the trailing add cell, and only while getMax is
		// false, opens the cropper.
		if(!mAdapter.getMax() && position == mAdapter.getCount() - 1)
			startCropImage();
	}
	
	/**
	 * The position is captured now, but the item and its PictureId are looked up from mAdapter
	 * only when yes is tapped.
	 */
	private void deletePicByPosition(final int position){
		if(getActivity() != null){
			final ZditDialog dialog = new ZditDialog(getActivity(), R.string.delete_pic_ensure, R.string.tip);
	        	dialog.setPositiveButton(R.string.yes, new ZditDialog.DialogOnClickListener() {
	
	    			@Override
	    			public void onClick(String firstText, String secondText) {
	    				dialog.dismiss();
	    				deletePic(((PictureBean)mAdapter.getItem(position)).PictureId, position);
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
	}
	
	private void deletePic(final int picId, final int position){
		if(getActivity() != null){
			BaseView.showProgressDialog(getActivity(), "");
	        // Local lists change only after the server confirms. On success the picture is
	        // removed, the grid gets a new adapter and the server message is shown. On failure
	        // only the message is shown.
	        PictureBusiness.deletePicture(getActivity(), picId, 3, SystemBase.enterpriseId, new JsonHttpResponseHandler() {
	            @Override
	            public void onSuccess(JSONObject result){
	            	BaseView.CloseProgressDialog();
	            	removePicBean(picId);
	            	mAdapter = new EnterpriseNewAdPictureAdapter(getActivity(), AccuracyDirectNewAdActivity.mPushAdBean.pictureBeans, MAX_PIC_LIST);
	            	mGvPicList.setAdapter(mAdapter);
	    	        showMsg(BaseBusiness.getResponseMsg(getActivity(), result), R.string.tip);
	            }
	            
	            @Override
	            public void onFailure(String response, Throwable e){
	                BaseView.CloseProgressDialog();
	                showMsg(BaseBusiness.getResponseMsg(getActivity(), response), R.string.tip);
	            }
	        });
		} 
	}
	
	/**
	 * Removes the first Pictures entry whose Id matches. Breaking right after remove stops the
	 * for-each loop before its iterator sees the changed list, which would throw
	 * ConcurrentModificationException.
	 */
	private void removePicBean(final int picId){
		for(PushAdPicBean bean : AccuracyDirectNewAdActivity.mPushAdBean.Pictures){
			if(bean.Id == picId){
				AccuracyDirectNewAdActivity.mPushAdBean.Pictures.remove(bean);
				break;
			}
		}
		
		// PictureIds and pictureBeans are rebuilt from the updated Pictures, not edited in place,
		// so all three lists keep the same order and length.
		AccuracyDirectNewAdActivity.mPushAdBean.PictureIds = new ArrayList<Integer>();
		AccuracyDirectNewAdActivity.mPushAdBean.pictureBeans = new ArrayList<PictureBean>();
		for (int i = 0; i < AccuracyDirectNewAdActivity.mPushAdBean.Pictures.size(); i++) {
			PushAdPicBean adPicBean = AccuracyDirectNewAdActivity.mPushAdBean.Pictures.get(i);
			AccuracyDirectNewAdActivity.mPushAdBean.PictureIds.add(adPicBean.Id);
        	PictureBean aBean = new PictureBean();
        	aBean.PictureId =  adPicBean.Id;
        	aBean.PictureUrl = adPicBean.Url;
        	AccuracyDirectNewAdActivity.mPushAdBean.pictureBeans.add(aBean);
		}
	}
	
    private void showMsg(final String msg, int title) {
        // Skips the dialog when the fragment is detached or its activity is finishing, since a
        // dialog cannot be shown on a window that is going away.
        if (getActivity() != null && !getActivity().isFinishing()) {
            final ZditDialog dialog = new ZditDialog(getActivity(), msg, title);
            dialog.setNegativeButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
                @Override
                public void onClick(String firstText, String secondText) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }
    
    /**
     * One instance is bound to each show checkbox; loction picks which bean flag mirrors the box's
     * checked state.
     */
    class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

    	int loction;
    	
		MyOnCheckedChangeListener(int loction){
			this.loction = loction;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch(loction){
			case SHOW_PHONE:
				AccuracyDirectNewAdActivity.mPushAdBean.IsShowAdEnterprisePhone = isChecked;
				break;
			case SHOW_ADDRESS:
				AccuracyDirectNewAdActivity.mPushAdBean.IsShowAdEnterpriseAddress = isChecked;
				break;
			default:
				break;
			}
		}
    }

}
