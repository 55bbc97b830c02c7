/*
 * Android screen for the second step of editing a merchant: it reads an EnterpriseInfoBean from
 * the launching intent, splits its extra certificates by CertType, fills the form, and shows audit
 * messages when the logged-in merchant's EnterpriseStatus is 2. Each image tap opens
 * CropImageMainActivity with request code 2000, and pictureRequestType records which slot the
 * uploaded picture belongs to. Saving or pressing Back writes a draft into the result intent,
 * flagged with LOAD_DATA_FINISH, so a later launch can skip re-parsing. Publishing validates the
 * fields, posts them with the selected industry IDs and certificate arrays, updates
 * AppConfig.currentLogin and opens MainActivity.
 */
package com.fendenix.advert.publish.createmerchants;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.publish.consumerbank.ApplyBankResposeBean;
import com.fendenix.advert.publish.consumerbank.ConsumerBankApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑商家第二步
 */
public class EditEnterpriseStepTwoActivity extends BaseActivity {

	/**
	 * 营业执照
	 */
	@ViewInject(R.id.vy)
	private RoundedImageView mBusinessPicImg;
	
	/**
	 * 商家简介
	 */
	@ViewInject(R.id.vn)
	private EditTextDel mDescreption;
	
	/**
	 * 特色服务
	 */
	@ViewInject(R.id.vq)
	private EditTextDel mFeature;
	
	/**
	 * 服务号码
	 */
	@ViewInject(R.id.vs)
	private EditTextDel mServiceId;
	
	/**
	 * 营业执照号
	 */
	@ViewInject(R.id.w0)
	private EditTextDel mLicenseNum;
	
	/**
	 * Logo
	 */
	@ViewInject(R.id.vv)
	private RoundedImageView mLogoImg;
	
	/**
	 * 经营类别
	 */
	@ViewInject(R.id.vk)
	private TextView mCategory;
	
	/**
	 * 商家简介错误提示
	 */
	@ViewInject(R.id.vl)
	private TextView mDescriptionError;
	
	/**
	 * 特色服务错误提示
	 */
	@ViewInject(R.id.vo)
	private TextView mFeaturetionError;
	
	/**
	 * 编辑商家资质错误提示
	 */
	@ViewInject(R.id.vw)
	private TextView mQualificationError;
		
	/**
	 * Logo错误提示
	 */
	@ViewInject(R.id.vt)
	private TextView mLogoError;
	
	/**
	 * 其他证件错误提示
	 */
	@ViewInject(R.id.w1)
	private TextView mTaxError;
	
	/**
	 * 消费银行错误提示
	 */
	@ViewInject(R.id.w_)
	private TextView mConsumeError;
	
	/**
	 * 其他错误提示容器
	 */
	@ViewInject(R.id.bh)
	private View mOtherErrorContent;
	
	/**
	 * 其他错误提示
	 */
	@ViewInject(R.id.bhe)
	private TextView mOtherError;
	
	/**
	 * 税务登记类
	 */
	@ViewInject(R.id.w3)
	private RoundedImageView mTaxImg;
	
	/**
	 * 组织机构类
	 */
	@ViewInject(R.id.w4)
	private RoundedImageView mOrganizationImg;
	
	/**
	 * 是否为消费银行
	 */
	@ViewInject(R.id.w7)
	CheckBox mBankCheck;
	
	/**
	 * 推荐人
	 */
	@ViewInject(R.id.wb)
	EditTextDel mReferrerNumber;
	
	/**
	 * 消费银行协议
	 */
	@ViewInject(R.id.w8)
    private TextView mBankProtocol;
	
	
	/**
	 * 特殊资质
	 */
	@ViewInject(R.id.w5)
    LinearLayout mSpecilQualifyLayout;
	
	/**
	 * 特殊资质
	 */
	@ViewInject(R.id.w6)
    AdapterGirdView mGridView;
	
	/**
	 * 经营类别请求码
	 */
	public static final int CATEGORY_CODE = 120;
	
	/**
	 * 经营类别返回Key
	 */
	public static final String CATEGORY_INPUT = "category";
	
	/**
	 * 附加税务类资质
	 */
	public static final String TAX_BEAN = "tax_bean";
	
	/**
	 * 附加组织机构类资质
	 */
	public static final String ORG_BEAN = "org_bean";
	
	/**
	 * 附加资质(CertType 103)
	 */
	public static final String PLACE_BEAN = "place_bean";
	
	/**
	 * 特殊资质列表
	 */
	public static final String INDUSTRY_BEAN = "industry_bean";
	
	/**
	 * 加载数据完成flag
	 */
	public static final String LOAD_DATA_FINISH = "load_data_finish";
	
	/*图片类型: Logo*/
	private final int indexLogo = 0;
	/*营业执照*/
	private final int indexBusinessLicense = 1;
	/*税务登记*/
	private final int indexTax = 2;
	/*组织机构*/
	private final int indexOrganization = 3;
	/*特殊资质项，从4开始按位置递增*/
	private final int indexCustom4 = 4;
	/**
	 * Grid items work out their type as position + 4 rather than using these names. For example,
	 * tapping grid position 2 sets pictureRequestType to 6.
	 */
	private final int indexCustom5 = 5;
	private final int indexCustom6 = 6;
	private final int indexCustom7 = 7;
	
	/*请求类型*/
	private int pictureRequestType = -1;
	
	/**选择的索引位置*/
	private int selectedPosition;
	
	/**
	 * 图片地址，用于查看大图
	 */
	private ArrayList<String> imagePaths;
	/**
	 * 裁剪后的文件路径
	 */
	private String cropImagePath;
	
	/**
	 * 特殊资质(CertType 104)
	 */
	List<Item> qualifyList;
	
	/**
	 * 其他资质(CertType 103)
	 */
	private List<Item> placeList;
	
	/**
	 * 税务登记
	 */
	private Item taxItem;
	
	/**
	 * 组织机构
	 */
	private Item orgItem;
	
	/**
	 * 传入的商家信息
	 */
	EnterpriseInfoBean enterpriseInfo;
	/**
	 * 推荐人
	 */
	String referrerAccount;
	
	/**
	 * 选择的行业类别列表
	 */
	private List<CategoryBean> categories;
	
	/**
	 * 经营类别ID，多个
	 */
	private List<Integer> industryIds;
	
	/**
	 * 特殊资质Adapter
	 */
	ItemAdapter gridAdapter;
	
	/**
	 * 税务资质
	 */
	private final int certTypeTax = 101;
	/**
	 * 组织机构资质
	 */
	private final int certTypeOrg = 102;
	/**
	 * 其他资质
	 */
	private final int certTypePlace = 103;
	/**
	 * 特殊资质
	 */
	private final int certTypeQualify = 104;
	
	/**
	 * 推荐人是否可编辑
	 */
	boolean referrerEditable = true;
	
	/**
	 * 读取传入的数据并填充界面
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		// The lists are created fresh each time. fillFields adds to industryIds, and imagePaths
		// holds the single picture of the most recent tap.
		imagePaths = new ArrayList<String>();
		industryIds = new ArrayList<Integer>();
		categories = new ArrayList<CategoryBean>();
		Intent intent = getIntent();
		// Every later method dereferences enterpriseInfo without a null check, so the launching
		// intent must carry "infoBean".
		enterpriseInfo = (EnterpriseInfoBean) intent.getSerializableExtra("infoBean");
		//数据已加载过，直接取出
		if(intent.getBooleanExtra(LOAD_DATA_FINISH, false)){
			// A draft already split by saveDraft is taken back as is, so edits to the certificate
			// slots survive without going through parseOtherCerts again.
			taxItem = (Item) intent.getSerializableExtra(TAX_BEAN);
			orgItem = (Item) intent.getSerializableExtra(ORG_BEAN);
			qualifyList = (List<Item>) intent.getSerializableExtra(INDUSTRY_BEAN);
			placeList = (List<Item>) intent.getSerializableExtra(PLACE_BEAN);
		} else {
			parseOtherCerts();
		}
		// taxItem, orgItem and qualifyList must be set by the branch above before loadPictures
		// reads them.
		fillFields();
		loadPictures();
		// Audit error labels are filled only for status 2. In every other status they keep their
		// layout visibility.
		if(AppConfig.currentLogin.EnterpriseStatus == 2){
			showAuditErrors();
		}
	}
	
	
	@Override
    public void addViewIntoContent() {
        addView(R.layout.cc);
        setRightTxt(R.string.ei);
        setTitle(R.string.ya);
        // initData must run before requestBankReferrer, because the lookup reads
        // enterpriseInfo.Name.
        initData();
        requestBankReferrer();
    }
	
	/**
	 * 按商家名称查询消费银行推荐人
	 */
	private void requestBankReferrer() {
		String merchantName = enterpriseInfo.Name;
		// The lookup runs under a progress indicator. Every callback path closes it and then calls
		// bindBankReferrer, so the checkbox listener is set whatever the outcome.
		showProgress(ConsumerBankApi.requestOrgByName(EditEnterpriseStepTwoActivity.this, merchantName,
                new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onError(int errCode, String errMsg) {
                    	closeProgress();
                    	// On failure the referrer saved on the bean is used and the field stays
                    	// editable.
                    	referrerAccount = enterpriseInfo.BankReferrerAccount;
                    	referrerEditable = true;
                    	bindBankReferrer();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                    	closeProgress();
                        if (response != null) {
                            ApplyBankResposeBean applyBankResposeBean = ConsumerBankApi
                                    .parseApplyBankResponse(response.toString());
                            // A referrer returned by the server wins and locks the field. A
                            // missing or empty one falls back to the bean's saved value, which
                            // stays editable.
                            if (applyBankResposeBean == null || TextUtils.isEmpty(applyBankResposeBean.BankReferrerAccount)) {
                            	referrerAccount = enterpriseInfo.BankReferrerAccount;
                            	referrerEditable = true;
                            } else {
                            	referrerAccount = applyBankResposeBean.BankReferrerAccount;
                            	referrerEditable = false;
                            }
                            // The checkbox listener and referrer text are set here, or from the
                            // saved values when the lookup fails or returns no body.
                            bindBankReferrer();
                        } else {
                            referrerAccount = enterpriseInfo.BankReferrerAccount;
                            referrerEditable = true;
                            bindBankReferrer();
                        }
                    }
                }), false);
	}

	/**
     * 实例化界面的侦听器
     */
    final void bindBankReferrer() {
    	// While the referrer is editable, the field's enabled state follows the checkbox. A
    	// server-supplied referrer keeps it disabled whatever the checkbox shows.
    	mBankCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(referrerEditable){
					mReferrerNumber.setEnabled(mBankCheck.isChecked());
				} else {
					mReferrerNumber.setEnabled(false);
				}
			}
		});
    	// setChecked fires the listener only when the state actually changes. The explicit
    	// disables below cover the case where the box already has the wanted state. For example,
    	// IsConsumerBank false with the box already unchecked fires nothing, so the next line
    	// disables the field.
    	mBankCheck.setChecked(enterpriseInfo.IsConsumerBank);
    	if(enterpriseInfo.IsConsumerBank == false){
    		mReferrerNumber.setEnabled(false);
    	}
    	if(!TextUtils.isEmpty(referrerAccount)){
    		mReferrerNumber.setText(referrerAccount);
    		if(referrerEditable == false){
    			mReferrerNumber.setEnabled(false);
    		}
    	} else {
    		// The field is cleared when no referrer is known, so it never shows stale text.
    		mReferrerNumber.setText("");
    	}
    }
    
	
	/**
	 * 按证件类型拆分商家的其他证件
	 */
	private void parseOtherCerts() {
		//设置特殊资质集合
		if(qualifyList == null){
			// Existing lists are cleared rather than replaced, so a repeated call never duplicates
			// entries.
			qualifyList = new ArrayList<Item>();
		}else{
			qualifyList.clear();
		}
		//设置其他资质集合
		if(placeList == null){
			placeList = new ArrayList<Item>();
		} else {
			placeList.clear();
		}
		//实例化税务登记
		if(taxItem == null){
			// collectOtherCerts keeps taxItem only when its CertType is 101, so this placeholder
			// is sent only if it carries that type.
			taxItem = new Item();
		}
		//实例化组织机构
		if(orgItem == null){
			orgItem = new Item();
		}
		//将传入的商家的其他资料赋值
		if(enterpriseInfo.OtherCert == null){
			enterpriseInfo.OtherCert = new ArrayList<Item>();
		} else {
			if(enterpriseInfo.OtherCert.size() > 0){
				for(int i = 0; i < enterpriseInfo.OtherCert.size(); i ++){
					// Types 101 and 102 keep the last match in list order, while 104 and 103
					// accumulate. Any other CertType is left out of every slot, and saveDraft
					// later rebuilds OtherCert from the slots alone.
					if(enterpriseInfo.OtherCert.get(i).CertType == certTypeTax){
						taxItem = enterpriseInfo.OtherCert.get(i);
					} else if(enterpriseInfo.OtherCert.get(i).CertType == certTypeOrg){
						orgItem = enterpriseInfo.OtherCert.get(i);
					} else if(enterpriseInfo.OtherCert.get(i).CertType == certTypeQualify){
						qualifyList.add(enterpriseInfo.OtherCert.get(i));
					} else if(enterpriseInfo.OtherCert.get(i).CertType == certTypePlace){
						placeList.add(enterpriseInfo.OtherCert.get(i));
					}
				}
			}
		}
	}

	/**
     * 加载图片
     */
    private void loadPictures(){
        // Each image is loaded only when its URL is non-empty, so the layout's default drawable
        // stays otherwise.
        if(!TextUtils.isEmpty(enterpriseInfo.BusinessLicensePicUrl)){
            ImageLoader.with(this).display(enterpriseInfo.BusinessLicensePicUrl, mBusinessPicImg);
        }
        if(taxItem != null && !TextUtils.isEmpty(taxItem.PictureUrl)){
        	ImageLoader.with(this).display(taxItem.PictureUrl, mTaxImg);
        }
        if(orgItem != null && !TextUtils.isEmpty(orgItem.PictureUrl)){
        	ImageLoader.with(this).display(orgItem.PictureUrl, mOrganizationImg);
        }
		// The special-qualification section appears only when the list has entries. The adapter is
		// created once and reused through setItems.
		if(qualifyList != null && qualifyList.size() > 0){
			mSpecilQualifyLayout.setVisibility(View.VISIBLE);
			if(gridAdapter == null){
				gridAdapter = new ItemAdapter(this, qualifyList);
				mGridView.setAdapter(gridAdapter);
			} else {
				gridAdapter.setItems(qualifyList);
			}
		} else {
			mSpecilQualifyLayout.setVisibility(View.GONE);
		}
	}

	/**
     * 填充界面上字段
     */
    private void fillFields(){
    	if(!TextUtils.isEmpty(enterpriseInfo.LogoUrl)){
    		ImageLoader.with(this).display(enterpriseInfo.LogoUrl, mLogoImg);
    	}
    	mDescreption.setText(enterpriseInfo.Introduction);
    	mFeature.setText(enterpriseInfo.Feature);
    	mLicenseNum.setText(enterpriseInfo.BusinessLicenseNo);
    	if(!TextUtils.isEmpty(enterpriseInfo.ServicePersonnelNumber)){
    		mServiceId.setText(enterpriseInfo.ServicePersonnelNumber);
    	}
    	// Makes part of the protocol label clickable. The click opens the consumer-bank protocol
    	// in WebViewActivity.
    	SpanUtils.setClickableText(mBankProtocol, ResourceUtil.getString(R.string.zb),
				ResourceUtil.getString(R.string.zc), ResourceUtil.getColor(R.color.a2), false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(EditEnterpriseStepTwoActivity.this, WebViewActivity.class);
				intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.CONSUMER_BANK_PROTOCOL);
				startActivity(intent);
			}
		});
    	// The category text is the parent name followed by child names, each prefixed with two
    	// spaces. A child is included only if its ParentId equals ParentIndustryId and its Name is
    	// non-empty. For example, parent "Food" with ID 5 and children {ParentId 5, "Tea"} and
    	// {ParentId 7, "Bar"} shows "Food  Tea" and adds only Tea's IndustryId.
    	if(!TextUtils.isEmpty(enterpriseInfo.ParentIndustry)){
    		StringBuffer stringBuffer = new StringBuffer();
    		stringBuffer.append(enterpriseInfo.ParentIndustry);
    		if(enterpriseInfo.Industrys != null && enterpriseInfo.Industrys.size() > 0){
    			// categories takes the whole Industrys list, including children whose ParentId
    			// does not match.
    			categories = enterpriseInfo.Industrys;
    			for(int i = 0; i < enterpriseInfo.Industrys.size(); i ++){
    				if(enterpriseInfo.ParentIndustryId == enterpriseInfo.Industrys.get(i).ParentId){
    					if(!TextUtils.isEmpty(enterpriseInfo.Industrys.get(i).Name)){
    						stringBuffer.append("  " + enterpriseInfo.Industrys.get(i).Name);
    						industryIds.add(enterpriseInfo.Industrys.get(i).IndustryId);
    					}
    				}
    				
				}
    		}

    		mCategory.setText(stringBuffer.toString());
    	}
    }
    
    /** 
     * 显示错误信息 
     */  
    private void showAuditErrors() {  
        // Each message becomes visible only when non-empty. OtherErrmsg shows its container view,
        // and OtherCertErrmsg is shown in the tax error label.
        if (enterpriseInfo != null && enterpriseInfo.AuditMessages != null) {  
            if (!TextUtils.isEmpty(enterpriseInfo.AuditMessages.IntroductionErrmsg)) {  
                mDescriptionError.setVisibility(View.VISIBLE);  
                mDescriptionError.setText(enterpriseInfo.AuditMessages.IntroductionErrmsg);  
            }  
            if (!TextUtils.isEmpty(enterpriseInfo.AuditMessages.FeatureErrmsg)) {  
                mFeaturetionError.setVisibility(View.VISIBLE);  
                mFeaturetionError.setText(enterpriseInfo.AuditMessages.FeatureErrmsg);  
            }  
            if (enterpriseInfo.AuditMessages != null && !TextUtils.isEmpty(enterpriseInfo.AuditMessages.CertificationErrmsg)) {
            	mQualificationError.setText(enterpriseInfo.AuditMessages.CertificationErrmsg);  
            	mQualificationError.setVisibility(View.VISIBLE);  
            }  
            if (!TextUtils.isEmpty(enterpriseInfo.AuditMessages.LogoErrmsg)) {
            	mLogoError.setText(enterpriseInfo.AuditMessages.LogoErrmsg);  
            	mLogoError.setVisibility(View.VISIBLE);  
            }  
            if (!TextUtils.isEmpty(enterpriseInfo.AuditMessages.OtherErrmsg)) {
            	mOtherError.setText(enterpriseInfo.AuditMessages.OtherErrmsg);
            	mOtherErrorContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(enterpriseInfo.AuditMessages.OtherCertErrmsg)) {  
            	mTaxError.setText(enterpriseInfo.AuditMessages.OtherCertErrmsg);
            	mTaxError.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(enterpriseInfo.AuditMessages.ConsumerBankErrmsg)) {  
            	mConsumeError.setText(enterpriseInfo.AuditMessages.ConsumerBankErrmsg);
            	mConsumeError.setVisibility(View.VISIBLE);
            }
        }  
    }
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2000 is the crop screen. RESULT_OK and 2 fall through to the upload check below,
		// while 3 and any other code call super and return early.
		if(requestCode == 2000){
			switch (resultCode) {
			case RESULT_OK:
				break;
			//删除图片
			case 2:
				// Delete applies only to the tax and organization slots. Nulling the item drops it
				// from collectOtherCerts, and so from the draft and the submitted OtherCert array.
				if(pictureRequestType == indexTax){
					mTaxImg.setImageDrawable(getResources().getDrawable(R.drawable.j));
					taxItem = null;
				} else if(pictureRequestType == indexOrganization){
					mOrganizationImg.setImageDrawable(getResources().getDrawable(R.drawable.j));
					orgItem = null;
				}
				break;
			//查看大图
			case 3:
				// Result 3 asks to preview the current picture, which is the one put into
				// imagePaths by the tap that opened the crop screen.
				openImagePreview();
				super.onActivityResult(requestCode, resultCode, data);
				return;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			if(data != null && data.hasExtra("cropImagePath")){
				cropImagePath = data.getStringExtra("cropImagePath");
				if(!TextUtils.isEmpty(cropImagePath)){
					// The logo goes through uploadPicture. Every other slot, including grid items,
					// goes through uploadPictureAlt.
					if(pictureRequestType == indexLogo){
						uploadCropImage();
					} else {
						uploadCropImageRaw();
					}
				}
			}
		} else if(requestCode == CATEGORY_CODE && resultCode == RESULT_OK){
			// A category result replaces Industrys and takes ParentIndustryId from the first
			// entry's ParentId. The parent display name comes from the "currentName" extra. An
			// empty or null list changes nothing.
			List<CategoryBean> cats = (List<CategoryBean>)data.getSerializableExtra(CATEGORY_INPUT);
			String currentName = data.getStringExtra("currentName");
			
			if(cats != null && cats.size() > 0){
				industryIds.clear();
				StringBuffer stringBuffer = new StringBuffer();
				enterpriseInfo.Industrys = cats;
				enterpriseInfo.ParentIndustryId = cats.get(0).ParentId;
				enterpriseInfo.ParentIndustry = currentName;
				stringBuffer.append(currentName);
				for(int i = 0; i < cats.size(); i ++){
					stringBuffer.append("  " + cats.get(i).Name);
					industryIds.add(cats.get(i).IndustryId);
				}
				mCategory.setText(stringBuffer.toString());
				// The special qualifications are refetched for the new parent industry.
				loadSpecialQualify();
			}
		}
		// Reached for request 2000 with RESULT_OK or 2, and for every other request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 打开查看图片
	 */
	private void openImagePreview(){
		// Nothing opens when no path was recorded by the last tap.
		if(imagePaths == null || imagePaths.size() <= 0){
			return;
		}
		final Intent intent = new Intent(this, ImageViewActivity.class);
		intent.putStringArrayListExtra("imagePathKey", imagePaths);
		intent.putExtra("imagePositionKey", 0);
		intent.putExtra("imagePathKey", imagePaths);
		startActivity(intent);
	}
	
	/**
	 * 按所选行业加载特殊资质
	 */
	private void loadSpecialQualify() {
		// The server lists the required special qualifications for ParentIndustryId. Errors are
		// ignored, leaving the current list shown.
		RequestParams params = new RequestParams();
		params.put("IndustryId", enterpriseInfo.ParentIndustryId);
		addRequestKey(RequestManager.getInstance(this).getJson(ApiUrls.SPECIAL_QUALIFY_LIST, params, new ApiCallback<JSONObject>(this){
			@Override
			public void onError(int errCode, String errMsg) {
			}

			@Override
			public void onSuccess(JSONObject response) {
				List<Item> items = EnterpriseCategoryApi.parseItems(response.toString());
				if(items != null && items.size() > 0){
					// A non-empty result replaces qualifyList outright, so pictures uploaded for
					// earlier items are dropped. An empty result leaves the old list and its
					// visibility.
					qualifyList = items;
					mSpecilQualifyLayout.setVisibility(View.VISIBLE);
					if(gridAdapter == null){
						gridAdapter = new ItemAdapter(EditEnterpriseStepTwoActivity.this, items);
						mGridView.setAdapter(gridAdapter);
					} else {
						gridAdapter.setItems(items);
					}
				}
			}
		}));
	}
	
	/**
	 * 合并所有需要上传的剩余证件
	 * @return
	 */
	private List<Item> collectOtherCerts(){
		// A new list is built on each call, in this order: tax, organization, special
		// qualifications, then other certificates. This order is the order of the OtherCert JSON
		// array.
		List<Item> certs = new ArrayList<Item>();
		if(taxItem != null && taxItem.CertType == certTypeTax){
			certs.add(taxItem);
		}
		if(orgItem != null && orgItem.CertType == certTypeOrg){
			certs.add(orgItem);
		}
		if(qualifyList != null && qualifyList.size() > 0){
			certs.addAll(qualifyList);
		}
		if(placeList != null && placeList.size() > 0){
			certs.addAll(placeList);
		}
		return certs;
	}
	
	
	/**
	 * 保存当前数据并回传给上一页
	 */
	private void saveDraft(){
		// Unlike submitEnterprise, the draft stores field text and the referrer without
		// validation. It also keeps the referrer even when the checkbox is unchecked.
		enterpriseInfo.Introduction = mDescreption.getText().toString();
		enterpriseInfo.Feature = mFeature.getText().toString();
		enterpriseInfo.ServicePersonnelNumber = mServiceId.getText().toString();
		enterpriseInfo.BusinessLicenseNo = mLicenseNum.getText().toString();
		//其他证明类集合
		if(collectOtherCerts() != null){
			if(enterpriseInfo.OtherCert == null){
				enterpriseInfo.OtherCert = new ArrayList<Item>();
			}
			enterpriseInfo.OtherCert = collectOtherCerts();
		}
		
		enterpriseInfo.IsConsumerBank = mBankCheck.isChecked();
		enterpriseInfo.BankReferrerAccount = mReferrerNumber.getText().toString();

		Intent data = new Intent();
		// The separate slot extras and LOAD_DATA_FINISH let initData restore the slots directly
		// when this intent is passed back in.
		data.putExtra("infoBean", enterpriseInfo);
		data.putExtra(TAX_BEAN, taxItem);
		data.putExtra(ORG_BEAN, orgItem);
		data.putExtra(INDUSTRY_BEAN, (Serializable)qualifyList);
		data.putExtra(PLACE_BEAN, (Serializable)placeList);
		data.putExtra(LOAD_DATA_FINISH, true);
		setResult(RESULT_OK, data);
	}
	
	/**
	 * 提交商家信息
	 */
	private void submitEnterprise(){
		//经营类别ID
		if(TextUtils.isEmpty(mCategory.getText().toString())){
			ToastUtil.showStringResource(this, R.string.yv);
			return;
		}
		//商家简介
		String description = mDescreption.getText().toString();
		if(TextUtils.isEmpty(description)){
			ToastUtil.showStringResource(this, R.string.yd);
			return;
		}
		//特色服务
		String feature = mFeature.getText().toString();
		if(TextUtils.isEmpty(feature)){
			ToastUtil.showStringResource(this, R.string.yg);
			return;
		}
		//服务号码
		String serviceId = mServiceId.getText().toString();
		//Logo
		if(TextUtils.isEmpty(enterpriseInfo.LogoPicId)){
			ToastUtil.showStringResource(this, R.string.yn);
			return;
		}
		//营业执照PIC
		if(TextUtils.isEmpty(enterpriseInfo.BusinessLicensePicId)){
			ToastUtil.showStringResource(this, R.string.yw);
			return;
		}
		
		//营业执照
		String licenceId = mLicenseNum.getText().toString();
		if(TextUtils.isEmpty(licenceId)){
			ToastUtil.showStringResource(this, R.string.yr);
			return;
		}
		
		//检查特殊资质
		if(qualifyList != null && qualifyList.size() > 0){
			for(int i = 0; i < qualifyList.size(); i ++){
				if(TextUtils.isEmpty(qualifyList.get(i).PictureId)){
					ToastUtil.showText(this, getString(R.string.z5) + qualifyList.get(i).Name);
					return;
				}
			}
		}
		
		// IsApplyBank and IsConsumerBank both mirror the checkbox.
		enterpriseInfo.IsApplyBank = mBankCheck.isChecked();
		enterpriseInfo.IsConsumerBank = mBankCheck.isChecked();
		// An empty referrer is sent as null, as is any referrer when the box is unchecked. A
		// filled one must pass isPhoneNumberLength.
		if(mBankCheck.isChecked()){
			enterpriseInfo.BankReferrerAccount = mReferrerNumber.getText().toString();
			if(!TextUtils.isEmpty(enterpriseInfo.BankReferrerAccount)){
				if(!BaseApiHelper.isPhoneNumberLength(enterpriseInfo.BankReferrerAccount)){
					ToastUtil.showStringResource(this, R.string.xz);
	                return;
				}
			} else {
				enterpriseInfo.BankReferrerAccount = null;
			}
		} else {
			enterpriseInfo.BankReferrerAccount = null;
		}
		
		// The bean is updated before the request, so these values persist even if the post fails.
		enterpriseInfo.Introduction = description;
		enterpriseInfo.Feature = feature;
		enterpriseInfo.ServicePersonnelNumber = serviceId;
		enterpriseInfo.BusinessLicenseNo = licenceId;
		//请求参数
		final RequestParams params = new RequestParams();
		params.put("EnterpriseId", enterpriseInfo.EnterpriseId);
		params.put("Name", enterpriseInfo.Name);
		params.put("Tel", enterpriseInfo.Tel);
		params.put("ProvinceId", enterpriseInfo.ProvinceId);
		params.put("CityId", enterpriseInfo.CityId);
		params.put("DistrictId", enterpriseInfo.DistrictId);
		params.put("Address", enterpriseInfo.Address);
		params.put("Lng", enterpriseInfo.Lng);
		params.put("Lat", enterpriseInfo.Lat);
		params.put("Introduction", enterpriseInfo.Introduction);
		params.put("Feature", enterpriseInfo.Feature);
		params.put("ServicePersonnelNumber", enterpriseInfo.ServicePersonnelNumber);
		// The arrays are built now from the current slots and industryIds. OrgLabel is null when
		// the bean has no labels.
		params.put("IndustryIds", buildIndustryIdArray());
		params.put("BusinessLicenseNo", enterpriseInfo.BusinessLicenseNo);
		params.put("LogoPicId", enterpriseInfo.LogoPicId);
		params.put("BusinessLicensePicId", enterpriseInfo.BusinessLicensePicId);
		params.put("OtherCert", buildOtherCertArray());
		params.put("OrgLabel", buildOrgLabelArray());
		params.put("IsApplyBank", enterpriseInfo.IsApplyBank);
		params.put("BankReferrerAccount", enterpriseInfo.BankReferrerAccount);
		//立即发布
		showProgressDialog(RequestManager.getInstance(this).
				postJson(ApiUrls.SUBMIT_ENTERPRISE, params, new ApiCallback<JSONObject>(this) {
					
			@Override
			public void onError(int errCode, String errMsg) {
				closeProgressDialog();
				// Error code 5002 carries a referrer account in the error body. It is written into
				// the field so the user sees the referrer the server expects.
				if (BaseApiHelper.parseErrorCode(errMsg) == 5002) {
					ApplyBankResposeBean applyBankResposeBean = ConsumerBankApi
							.parseApplyBankResponse(errMsg.toString());
					if(applyBankResposeBean != null && !TextUtils.isEmpty(applyBankResposeBean.BankReferrerAccount)){
						mReferrerNumber.setText(applyBankResposeBean.BankReferrerAccount);
					}
				}
				showMsg(BaseApiHelper.parseErrorMessage(errMsg), R.string.q);
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgressDialog();
				EnterpriseInfoBean enterpriseInfoBean = EnterpriseCategoryApi.parseEnterpriseInfo(response.toString());
				//更新当前登录信息中的商家状态
				if(enterpriseInfo.IsConsumerBank){
					AppConfig.currentLogin.ConsumerBankStatus = 1;
				} else {
					AppConfig.currentLogin.ConsumerBankStatus = 0;
				}
				AppConfig.currentLogin.EnterpriseStatus = 1;
				AppConfig.currentLogin.IsConsumerBank = enterpriseInfo.IsConsumerBank;
				AppConfig.currentLogin.EnterpriseName = enterpriseInfo.Name;
				if(enterpriseInfoBean != null){
					//保存到配置信息中
					AppConfig.currentLogin.EnterpriseLogoUrl = enterpriseInfoBean.LogoUrl;
					AppConfig.currentLogin.EnterpriseId = enterpriseInfoBean.EnterpriseId;
				}
				// MainActivity is started, but this activity is not finished here.
				startActivity(new Intent(EditEnterpriseStepTwoActivity.this, MainActivity.class));
			}
		}), false);
	}
	
	/**
	 * 生成经营范围ID数组
	 * @return
	 */
	private JSONArray buildIndustryIdArray(){
		// Keeps industryIds in order. For example, [3, 8] becomes the JSON array [3,8].
		final JSONArray array=new JSONArray();
		for(int i = 0; i < industryIds.size(); i ++){
			array.put(industryIds.get(i));
		}
		return array;
	}
	
	/**
	 * 生成其他资质ID数组
	 * @return
	 */
	private JSONArray buildOtherCertArray(){
		// Each certificate becomes {"PictureId", "CertType"}. If a put throws, the partly filled
		// object is still appended.
		List<Item> otherCert = collectOtherCerts();
		if(otherCert == null){
			return null;
		}
		final JSONArray array=new JSONArray();
		for(int i = 0; i < otherCert.size(); i ++){
			Item item = otherCert.get(i);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("PictureId", item.PictureId);
				jsonObject.put("CertType", item.CertType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(jsonObject);
		}
		return array;
	}
	
	/**
	 * 生成机构标签数组
	 * @return
	 */
	private JSONArray buildOrgLabelArray(){
		// Returns null when there are no labels. Each label sends its code, name and source.
		if(enterpriseInfo == null || enterpriseInfo.OrgLabel == null || enterpriseInfo.OrgLabel.size() <= 0){
			return null;
		}
		final JSONArray array=new JSONArray();
		for(int i = 0; i < enterpriseInfo.OrgLabel.size(); i ++){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("LabelCode", enterpriseInfo.OrgLabel.get(i).LabelCode);
				jsonObject.put("LabelName", enterpriseInfo.OrgLabel.get(i).LabelName);
				jsonObject.put("LabelSource", enterpriseInfo.OrgLabel.get(i).LabelSource);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(jsonObject);
		}
		return array;
	}
	
	/**
	 * 上传Logo图片
	 */
	private void uploadCropImage(){
		try {
			// The response is parsed with Gson into BaseResponseBean<PictureBean>. The picture is
			// applied only when Data is present, and parse failures are printed and otherwise
			// ignored.
			showProgressDialog(PictureApi.uploadPicture(this, cropImagePath, new ApiCallback<JSONObject>(this) {
				
				@Override
				public void onSuccess(JSONObject response) {
					closeProgressDialog();
					try {
						BaseResponseBean<PictureBean> baseResponseBean = new Gson()
								.fromJson(response.toString(), new TypeToken<BaseResponseBean<PictureBean>>() {
								}.getType());
						if (baseResponseBean.Data != null) {
							handlePictureUploaded(baseResponseBean.Data);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				
				@Override
				public void onError(int errCode, String errMsg) {
					closeProgressDialog();
					showMsg(BaseApiHelper.parseErrorMessage(errMsg), R.string.q);
				}
			}), false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 上传证件图片
	 */
	private void uploadCropImageRaw(){
		try {
			// Same flow as uploadCropImage, but through uploadPictureAlt, which onActivityResult
			// uses for every slot other than the logo.
			showProgressDialog(PictureApi.uploadPictureAlt(this, cropImagePath, new ApiCallback<JSONObject>(this) {
				
				@Override
				public void onSuccess(JSONObject response) {
					closeProgressDialog();
					try {
						BaseResponseBean<PictureBean> baseResponseBean = new Gson()
								.fromJson(response.toString(), new TypeToken<BaseResponseBean<PictureBean>>() {
								}.getType());
						if (baseResponseBean.Data != null) {
							handlePictureUploaded(baseResponseBean.Data);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				
				@Override
				public void onError(int errCode, String errMsg) {
					closeProgressDialog();
					showMsg(BaseApiHelper.parseErrorMessage(errMsg), R.string.q);
				}
			}), false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 上传图片后处理
	 * @param pictureBean
	 */
	private void handlePictureUploaded(PictureBean pictureBean){
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The cropped file is decoded locally, so the new picture is shown without reloading its
		// URL.
		Bitmap bitmap = BitmapFactory.decodeFile(cropImagePath, options);
		// Grid types are selectedPosition + 4, and positions start at 0, so this matches only
		// types 4 and up. Types 0 to 3 can never match. For example, tapping grid position 1 sets
		// type 5 with selectedPosition 1, which matches.
		if(pictureRequestType == selectedPosition + 4){
			qualifyList.get(selectedPosition).PictureId = pictureBean.PictureId;
			qualifyList.get(selectedPosition).PictureUrl = pictureBean.PictureUrl;
			qualifyList.get(selectedPosition).AuditMessage = null;
			gridAdapter.setItems(qualifyList);
		} else {
			// The new item is used only by the tax and organization cases. Its CertType is set per
			// case, so collectOtherCerts accepts it.
			Item item = new Item();
			item.PictureId = pictureBean.PictureId;
			item.PictureUrl = pictureBean.PictureUrl;
			switch (pictureRequestType) {
			case indexLogo:
				enterpriseInfo.LogoPicId = pictureBean.PictureId;
				enterpriseInfo.LogoUrl = pictureBean.PictureUrl;
				mLogoImg.setImageBitmap(bitmap);
				// Clearing the stored message keeps a fixed error from travelling on in the saved
				// draft. The label on screen is not touched.
				if(enterpriseInfo.AuditMessages != null){
					enterpriseInfo.AuditMessages.LogoErrmsg = null;
				}
				break;
			case indexBusinessLicense:
				enterpriseInfo.BusinessLicensePicId = pictureBean.PictureId;
				enterpriseInfo.BusinessLicensePicUrl = pictureBean.PictureUrl;
				mBusinessPicImg.setImageBitmap(bitmap);
				if(enterpriseInfo.AuditMessages != null && enterpriseInfo.AuditMessages.CertificationErrmsg != null){
					enterpriseInfo.AuditMessages.CertificationErrmsg = null;
				}
				break;
			case indexTax:
				item.CertType = certTypeTax;
				taxItem = item;
				mTaxImg.setImageBitmap(bitmap);
				if(taxItem.AuditMessage != null){
					taxItem.AuditMessage = null;
				}
				// OtherCert is resynchronized at once, so the bean reflects the new slot even
				// before saveDraft.
				enterpriseInfo.OtherCert = collectOtherCerts();
				break;
			case indexOrganization:
				item.CertType = certTypeOrg;
				orgItem = item;
				mOrganizationImg.setImageBitmap(bitmap);
				if(orgItem.AuditMessage != null){
					orgItem.AuditMessage = null;
				}
				enterpriseInfo.OtherCert = collectOtherCerts();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 点击处理
	 * @param v
	 */
	@OnClick({R.id.apf, R.id.apk, R.id.vi, R.id.vv, R.id.vy, R.id.w0, R.id.vq, R.id.vn,
			R.id.w3, R.id.w4})
	public void onClick(View v) {
		Intent intent = null;
		// haveLook ends up true only for an image slot that already has a URL. canDelete is true
		// only for the tax or organization slot with an existing picture.
		boolean haveLook = true;
		boolean canDelete = false;
		switch (v.getId()) {
		//保存
		case R.id.apf:
			// Saving writes the draft result and closes the page. Publishing keeps the page open
			// until the request finishes.
			saveDraft();
			//当前页面关闭
			finish();
			haveLook = false;
			break;
		//发起 发布	
		case R.id.apk:
			//检测数据并发布
			submitEnterprise();
			haveLook = false;
			break;
		case R.id.vv://LOGO
			// Each image tap clears cropImagePath and records its slot type. The result handler
			// then uploads to the right slot.
			cropImagePath = null;
			pictureRequestType = indexLogo;
			intent = new Intent();
			if(!TextUtils.isEmpty(enterpriseInfo.LogoUrl)){
				imagePaths.clear();
				imagePaths.add(enterpriseInfo.LogoUrl);
			} else {
				haveLook = false;
			}
			// The crop size is 200x200 for the logo and 1200x850 for certificate pictures.
			intent.putExtra("width", 200);
			intent.putExtra("height", 200);
			break;
		//营业执照
		case R.id.vy:
			cropImagePath = null;
			pictureRequestType = indexBusinessLicense;
			intent = new Intent();
			if(!TextUtils.isEmpty(enterpriseInfo.BusinessLicensePicUrl)){
				imagePaths.clear();
				imagePaths.add(enterpriseInfo.BusinessLicensePicUrl);
			} else {
				haveLook = false;
			}
			intent.putExtra("width", 1200);
			intent.putExtra("height", 850);
			break;
		//税务登记
		case R.id.w3:
			cropImagePath = null;
			pictureRequestType = indexTax;
			intent = new Intent();
			if(taxItem != null && !TextUtils.isEmpty(taxItem.PictureUrl)){
				imagePaths.clear();
				imagePaths.add(taxItem.PictureUrl);
				canDelete = true;
			} else {
				haveLook = false;
			}
			intent.putExtra("width", 1200);
			intent.putExtra("height", 850);
			break;
		//组织机构
		case R.id.w4:
			cropImagePath = null;
			pictureRequestType = indexOrganization;
			intent = new Intent();
			if(orgItem != null && !TextUtils.isEmpty(orgItem.PictureUrl)){
				imagePaths.clear();
				imagePaths.add(orgItem.PictureUrl);
				canDelete = true;
			} else {
				haveLook = false;
			}
			intent.putExtra("width", 1200);
			intent.putExtra("height", 850);
			break;
		//经营类别
		case R.id.vi:
			Intent categoryIntent = new Intent();
			categoryIntent.setClass(this, SelectEnterpriseCategroyActivity.class);
			// The current category list is passed only when it is non-empty.
			if(categories != null && categories.size() > 0){
				categoryIntent.putExtra(CATEGORY_INPUT, (Serializable)categories);
			}
			startActivityForResult(categoryIntent, CATEGORY_CODE);
			haveLook = false;
			break;
		default:
			haveLook = false;
			break;
		}
		// Only image slots build an intent. They all share request code 2000, and
		// pictureRequestType tells them apart.
		if(intent != null){
			intent.putExtra("need_look", haveLook);
			intent.putExtra("need_delete", canDelete);
			intent.setClass(this, CropImageMainActivity.class);
			startActivityForResult(intent, 2000);
		}
	}
	
	@OnItemClick(R.id.w6)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedPosition and pictureRequestType together identify the grid item in
		// handlePictureUploaded. need_delete is never set here.
		selectedPosition = position;
		cropImagePath = null;
		pictureRequestType = position + 4;
		Intent intent = new Intent();
		intent.putExtra("width", 1200);
		intent.putExtra("height", 850);
		// The position indexes qualifyList, which backs the adapter, so both refer to the same
		// item.
		if(!TextUtils.isEmpty(qualifyList.get(position).PictureUrl)){
			intent.putExtra("need_look", true);
			imagePaths.clear();
			imagePaths.add(qualifyList.get(position).PictureUrl);
		}
		intent.setClass(this, CropImageMainActivity.class);
		startActivityForResult(intent, 2000);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back saves the draft and finishes, consuming the event. Every other key gets the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveDraft();
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	
}
