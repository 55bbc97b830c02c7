/*
 * Lets a merchant create or edit an exchange good and either keep it as a draft or submit it for
 * audit. The FromWhere extra picks the mode. In draft and audit-failed mode, the fetched good
 * replaces the bean, and audit-failed mode also loads its audit messages before fillGoodInfo
 * copies the bean into the form. Text watchers, checkbox handlers and onActivityResult write form
 * edits and results from the picker, editor and crop screens into the shared silverGoodInfo bean,
 * and they clear the saved flag. Save and submit both go through checkAndSaveGood, which gathers
 * the remaining input, validates only when VerifyState is 0, and passes the bean to saveGood.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.activity.ContentActivity;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ItemSelectListener;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.MzCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnCompoundButtonCheckedChange;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.createmerchants.SelectEnterpriseCategroyActivity;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceBean;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceSettingActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建/编辑社会面兑换商品Activity
 */
public class NewBindExchangeGoodActivity extends BaseActivity {
	
	/** 
	 *	不显示兑换地址 
	 */
	public static final int NO_EXCAHNGE_ADDRESS = 2;	
	/**
	 * 需要显示选择兑换的提醒界面	
	 */
	public static final int SET_EXCAHNGE_ADDRESS = 1;
	/**
	 * 需要显示选择天堂提醒文字	
	 */
	public static final int UNCLEAR_EXCAHNGE_ADDRESS = 0;
	
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to route the
     * results from the category picker, description editor, limit editor, place chooser and crop
     * screen.
     */
    public static final int NEW_GOOD_CATEGORIES = 1001;
    public static final int NEW_GOOD_DESCRIPTION = 1002;
    public static final int NEW_GOOD_LIMIT = 1003;
    public static final int NEW_GOOD_EXCHANGE_ADDRESS= 1004;
    public static final int GOOD_PIC = 11;
    public static final int GOOD_COMMITMENT = 12;
    /**
     * Intent extra keys read in addViewIntoContent. FromWhere picks among NEW_BIND, DRAFT_BOX and
     * EXAM_FAIL, and SilverGoodId supplies the good's Id in the two edit modes.
     */
    public static final String FROMWHERE = "FromWhere";
    public static final String SILVERGOODID = "SilverGoodId";
    /** 新建商品**/
    public static final int NEW_BIND = 10001;
    /** 草稿箱**/
    public static final int DRAFT_BOX = 10002;
    /** 审核失败**/
    public static final int EXAM_FAIL = 10003;
    /** 提交审核**/
    public static final int SAVE_TO_COMMIT = 0;
    /** 保存到草稿箱**/
    public static final int SAVE_TO_DRAFT_BOX = -1;
    /** 兑换场景和邮寄兑换都没有选择**/
	public static final int EXCHANGE_NOT_CHOOSE = -1;
	/** 兑换场景和邮寄兑换**/
	public static final int EXCHANGE_POST_SENCE = 0;
	/** 兑换场景**/
	public static final int EXCHANGE_SENCE = 1;
	/** 邮寄兑换**/
	public static final int EXCHANGE_POST = 2;
	
    
    @ViewInject(R.id.a9k)
    EditTextDel mEtGoodName;
    @ViewInject(R.id.a9n)
    EditTextDel mEtGoodRmbValue;
    @ViewInject(R.id.a9v)
    EditTextDel mEtGoodPostage;
    @ViewInject(R.id.a9o)
    TextView mTvGoodSilverValue;
    @ViewInject(R.id.a9m)
    private TextView mTvGoodCategories;
    @ViewInject(R.id.a9x)
    private TextView mTvLimitSetOrNot;
    @ViewInject(R.id.a9z)
    private TextView mTvDescriptionWriteOrNot; 
    @ViewInject(R.id.a_1)
    AdapterGirdView mGirdView;
    @ViewInject(R.id.a_3)
    private TextView mTvGoodsLicense;
    @ViewInject(R.id.a_0)
    private TextView mPicError;
    @ViewInject(R.id.a9i)
    private TextView mBaseError;
    @ViewInject(R.id.a9t)
    private TextView mPostageError;
    @ViewInject(R.id.a_2)
    private TextView mCommitError;
    @ViewInject(R.id.bh)
    private View mOtherErrorContent;
    @ViewInject(R.id.bhe)
    private TextView mErrorInfo;
    @ViewInject(R.id.a_4)
    AdapterGirdView mGirdViewGoodCommitment;

    @ViewInject(R.id.a9j)
    private LinearLayout mBaseBelow;
    @ViewInject(R.id.a9u)
    private LinearLayout mIsMailExchange;
    
    @ViewInject(R.id.a9q)
    private CheckBox mCbSence;    
    @ViewInject(R.id.a9r)
    private CheckBox mCbPost;  
    @ViewInject(R.id.a9h)
    private ScrollView mScrollView;
    
    /**
     * Holds either the place rows built by showExchangeAddresses or a hint view from
     * addAddressHint. showExchangeAddresses clears it before refilling, while addAddressHint only
     * appends.
     */
    @ViewInject(R.id.a9s)
    private LinearLayout mExchangeAddrContent;
    // 兑换地址状态
    int addressState = UNCLEAR_EXCAHNGE_ADDRESS;
    
    /**
     * Mode taken from the FromWhere extra, 0 when absent. A value outside the three modes shows a
     * cancelable message, but the fetch and the form setup still run.
     */
    int fromWhere = 0;
    /** 创建的银币商品**/
    SilverGoodInfoBean silverGoodInfo;
    /** 商品图片**/
    AdvertPictureAdapter goodPicAdapter;
    /** 承诺图片**/
    AdvertPictureAdapter commitmentAdapter;
    
    /**
     * Index into a picture list, used by the view result (3) as the starting position and by the
     * delete result (2) as the item to remove. It starts at -1 and is read only in
     * onActivityResult here.
     */
    int currentPicIndex = -1;
    /**
     * True when the form matches what was last loaded or saved. Edits and picker results clear it,
     * and fillGoodInfo and a successful saveGood set it. While it is true, a draft save is refused
     * with a toast and back leaves without asking.
     */
    boolean saved = true;
    /**
     * Set only by the price watcher. On a leave with nothing unsaved, it makes the screen finish
     * with RESULT_OK.
     */
    boolean changed = false;
    public static final float PRICE_INTEGRATION_RATIO = 100f;//人民币积分兑换比例，1元兑换100积分
    /**
     * Passed to every AdvertPictureAdapter built here, for both the product and the promise
     * picture grids.
     */
    public static final int PIC_MAX_NUM = 5;
    @Override
    public void addViewIntoContent() {
    	// silverGoodInfo must exist before initInputViews, because that method builds the
    	// picture adapters over its lists.
    	addView(R.layout.e0);
        setTitle(R.string.g_);
        setRightTxt(R.string.gk);
        silverGoodInfo = new SilverGoodInfoBean();  
        // A missing extra reads as 0, which falls into the last branch and shows the cancelable
        // message.
        fromWhere = getIntent().getIntExtra(FROMWHERE, 0);
        if (fromWhere == NEW_BIND) {
			if (silverGoodInfo.Postage == -1.0) {
			}
		} else if (fromWhere == DRAFT_BOX) {
			setTitle(R.string.ga);
			// Both edit modes read the Id as a long or int extra, 0 if absent. requestAuditMessage
			// later sends it as ProductId.
			silverGoodInfo.Id = IntentUtils.getLongOrIntExtra(getIntent(),
					SILVERGOODID, 0L);
		} else if (fromWhere == EXAM_FAIL) {
			setTitle(R.string.ga);
			silverGoodInfo.Id = IntentUtils.getLongOrIntExtra(getIntent(),
					SILVERGOODID, 0L);
		} else {
			showCancelableMsg(getString(R.string.hw), R.string.q);
		}
        // initInputViews runs right after the request is issued. fillGoodInfo, reached from its
        // callback, rebuilds the picture adapters when the loaded lists are non-empty.
        requestGoodInfo();
        initInputViews();
    }

	/**
	 * 显示审核原因，针对审核不通过
	 */
	private void showAuditMessage(AduitMessageBean aduitMessage) {
		// Only messages that are non-empty change the view, and nothing here hides an error shown
		// earlier.
		if (aduitMessage != null) {
			if (!TextUtils.isEmpty(aduitMessage.OtherErrmsg)) {
				mErrorInfo.setText(aduitMessage.OtherErrmsg);
				mOtherErrorContent.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(aduitMessage.IntroductionErrmsg)) {
				// The description error has no text view of its own. It shows as a drawable on the
				// right of the description row, and onClick passes its text to the editor.
				mTvDescriptionWriteOrNot.setCompoundDrawablesWithIntrinsicBounds(
						0, 0, R.drawable.pp, 0);
			}
			if (!TextUtils.isEmpty(aduitMessage.PicErrmsg)) {
				mPicError.setText(aduitMessage.PicErrmsg);
				mPicError.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(aduitMessage.BasicErrmsg)) {
				mBaseError.setText(aduitMessage.BasicErrmsg);
				mBaseError.setVisibility(View.VISIBLE);
				// The block below the basic-info error also gets new padding whenever that error
				// is shown.
				mBaseBelow.setPadding(
						(int) ResourceUtil.getDimension(R.dimen.e), 0,
						(int) ResourceUtil.getDimension(R.dimen.b6),
						(int) ResourceUtil.getDimension(R.dimen.a_));

			}
			if (!TextUtils.isEmpty(aduitMessage.PostageErrmsg)) {
				mPostageError.setText(aduitMessage.PostageErrmsg);
				mPostageError.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(aduitMessage.PromisePicErrmsg)) {
				mCommitError.setText(aduitMessage.PromisePicErrmsg);
				mCommitError.setVisibility(View.VISIBLE);
			}
		
		}
	}   
    
    /**
     * 载入兑换地址列表
     * @param list 兑换地址
     */
    private void showExchangeAddresses(List<ExchangePlaceBean> list) {
    	// A null or empty list returns before touching the bean or the rows, so an empty result
    	// from the place chooser keeps the rows already shown.
    	if (list == null || list.size() == 0) {
			return;
		}
    	// The bean keeps this same list object, so the places shown are the ones submitted and the
    	// ones the chooser opens with ticked.
    	silverGoodInfo.ProductExchangeAddress = list;
    	mExchangeAddrContent.removeAllViews();
    	LayoutInflater inflater = LayoutInflater.from(this);
		final int size = list.size();
		for (int i = 0; i < size; i++) {
			ExchangePlaceBean bean = list.get(i);
			View view = inflater.inflate(R.layout.lq, null);
			((TextView) view.findViewById(R.id.bah)).setText(bean.AddressName);
			((TextView) view.findViewById(R.id.bai))
					.setText(bean.Tel);
			((TextView) view.findViewById(R.id.baj))
					.setText(bean.LocationName);
			// Only the first row shows the indicator and takes clicks, and that click opens the
			// chooser for the whole list.
			if (i == 0) {
				view.findViewById(R.id.bak).setVisibility(
						View.VISIBLE);
				view.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(NewBindExchangeGoodActivity.this,
								ExchangePlaceSettingActivity.class);
						// The list opens in choose mode with the places shown here ticked.
						intent.putExtra(ExchangePlaceSettingActivity.EXCHANGE_PLACE_CHOOSE_MODE, true);
						intent.putExtra(ExchangePlaceSettingActivity.EXCHANGE_PLACE_CHOOSE_BEAN, (Serializable) silverGoodInfo.ProductExchangeAddress);
						startActivityForResult(intent, NEW_GOOD_EXCHANGE_ADDRESS);
					}
				});
			}
			mExchangeAddrContent.addView(view);
			// 设置横线分割
			if (i != size - 1) {
				// Dividers go only between rows. Three places give three rows and two dividers,
				// each a full-width coloured view inset on the left by R.dimen.a3.
				TextView spit = new TextView(this);
				spit.setBackgroundColor(ResourceUtil
						.getColor(R.color.g));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ResourceUtil.getDimensionPixelOffset(R.dimen.i));
				params.setMargins(
						ResourceUtil.getDimensionPixelOffset(R.dimen.a3), 0, 0,
						0);
				spit.setLayoutParams(params);
				mExchangeAddrContent.addView(spit);
			}
		}
    }

    /**
     * Shared entry for the draft button, the submit button and the save item of the exit dialog.
     * In every mode, a draft save with nothing unsaved is refused with a toast, while a submit
     * always continues.
     */
    final void checkAndSaveGood(final boolean commit) {
    	if (fromWhere == EXAM_FAIL ) {
			if(saved && !commit){
				 ToastUtil.showStringResource(this, R.string.c9);
		            return;
			}
		}else{
			if(saved && !commit){
				 ToastUtil.showStringResource(this, R.string.c9);
		            return;
			}
		}
        // collectInput runs before the VerifyState test, so the name, exchange type and postage
        // are current for both validation and the request.
        collectInput();
        // VerifyState is set by the button just pressed: -1 for draft, 0 for submit. From the exit
        // dialog it keeps whatever the bean holds, which for a loaded good is the fetched value.
        if (silverGoodInfo.VerifyState == 0) {//提交审核状态
            if (!validateInput()) {
                return;
            }    
            // ExchangeType 0 or 1 means on-site exchange is chosen, alone or together with post.
            // That case asks for confirmation first: only the first button saves, and the second
            // just closes the dialog.
            if ((silverGoodInfo.ExchangeType == 0 || silverGoodInfo.ExchangeType == 1) ) {
                 //弹提示框     
             	final OptionDialog optionDialog = new OptionDialog(this, 
                 		ResourceUtil.getString(R.string.hf),R.string.hg);
                 optionDialog.setSecondButton(R.string.ah, new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         optionDialog.dismiss();
                     }
                 });
                 optionDialog.setFirstButton(R.string.t9, new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         optionDialog.dismiss();
                         saveGood(commit);
                     }
                 });
                 optionDialog.show();
                 return;
            }
        }
        // Drafts and post-only submits go straight to the request with no dialog.
        saveGood(commit);
    }
    /**
     * 执行创建银币商品请求
     * @param commit true: 直接提交，否则保存为草稿
     */
    final void saveGood(final boolean commit) {
        // Only success is handled here, so after a failed request the screen stays open and saved
        // keeps its value.
        showProgressDialog(SilverGoodManageApi.submitGoodInfo(this, silverGoodInfo, new MzCallback(this) {
            @Override
            public void fillMessageAfterSuccess(String message) {
                saved = true;
                // Submits show the server's message. Drafts show a fixed text, which differs for
                // audit-failed goods.
                if (fromWhere == EXAM_FAIL) {
                	if(commit){
                		
                		ToastUtil.showMsgContent(NewBindExchangeGoodActivity.this, message);
                	}else{
                		
                		ToastUtil.showMsgContent(NewBindExchangeGoodActivity.this, R.string.c5);
                	}
				}else{
					if(commit){
                		
                		ToastUtil.showMsgContent(NewBindExchangeGoodActivity.this, message);
                	}else{
                		
                		ToastUtil.showMsgContent(NewBindExchangeGoodActivity.this, R.string.c3);
                	}
				}
                
                // The caller gets RESULT_OK, and then the screen closes.
                setResult(RESULT_OK);
                finish();
            }
        }), false);
    }

    /**
     * Requests the first page of the good list with one item, and no Id is sent. On failure, a
     * retry view appears whose ReloadClickListener calls this method again.
     */
    final void requestGoodInfo() {
		RequestParams params = new RequestParams();
		params.put("pageIndex", 0);
		params.put("pageSize", 1);
        // 执行请求
		showProgress(SilverGoodManageApi.fetchGoodList(NewBindExchangeGoodActivity.this, params, new MzCallback(this) {
            @Override
            public void onFailure(Throwable error, String content) {
                // 加载失败，点击重新请求
                showFailedView(new ReloadClickListener(NewBindExchangeGoodActivity.this));
            }

            @Override
            public void fillMessageAfterSuccess(String result) {
                // Data is parsed as a list, and its first item is used only in the two edit modes.
                List<SilverGoodInfoBean> beans = JsonUtils.fromJson(json.optString("Data"), new TypeToken<List<SilverGoodInfoBean>>(){});
                // Draft and audit-failed modes replace silverGoodInfo with the fetched item and
                // then load its audit data. Every other mode fills the form from the current bean.
                if (fromWhere == DRAFT_BOX || fromWhere == EXAM_FAIL) {
            		silverGoodInfo = beans.get(0);
            		requestAuditMessage();
            	}else{
            		fillGoodInfo();
            	}
            }
        }),false);
    }
    
    /**
     * Looks up the audit record by ProductId and copies the first record's AuditMessage into the
     * bean. Any successful reply then reaches fillGoodInfo, even when no record came back.
     */
    final void requestAuditMessage() {
    	RequestParams params = new RequestParams();
    	params.put("ProductId", silverGoodInfo.Id);
    	 // 执行请求
        addRequestKey(SilverGoodManageApi.fetchAdvertList(this, params, new MzCallback(this) {
              @SuppressWarnings("unchecked")
				@Override
              public void fillMessageAfterSuccess(String result) {  				  
      				List<AuditSilverGoodBean> temp = JsonUtils.fromJson(json.optString("Data"),
      						new TypeToken<List<AuditSilverGoodBean>>() {
      				});
      				if (temp != null && temp.size() != 0) {
						silverGoodInfo.AuditMessage = temp.get(0).AuditMessage;						
						
					}
                  fillGoodInfo();
              }
		}));
    }

    /**
     * Copies silverGoodInfo into the form. The setters fire the watchers and onCheck: the price
     * watcher recomputes UnitIntegral and sets changed, the postage watcher reparses Postage, and
     * saved gets cleared. The last line of this method sets saved back.
     */
    final void fillGoodInfo() {
    		mEtGoodName.setText(silverGoodInfo.Name);//设置商品名称
    		// 设置人民币价值
    		mEtGoodRmbValue.setText(MoneyUtils.format(silverGoodInfo.UnitPrice, 1));
    		// A Postage of -1.0 means not filled in, so the field stays empty and only shows a
    		// hint. Any other negative value leaves the field as it is.
    		if(silverGoodInfo.Postage >= 0){//设置邮费金额
    			mEtGoodPostage.setText(MoneyUtils.format(silverGoodInfo.Postage, 1));
    		}else if(silverGoodInfo.Postage == -1.0){
    			mEtGoodPostage.setHint(R.string.i0);//提示已经选择不用邮费了
    		}
    		if (TextUtils.isEmpty(silverGoodInfo.Describe)) {//未填写商品详情
    			mTvDescriptionWriteOrNot
				.setText(R.string.hn);
			}else{
				mTvDescriptionWriteOrNot
				.setText(R.string.ho);
			}
    		// Both limits must be non-zero to count as set, which is the same rule validateInput
    		// applies.
    		if (silverGoodInfo.PerPersonNumber == 0 || silverGoodInfo.PerPersonPerDayNumber == 0) {//限购信息不对
    			mTvLimitSetOrNot.setText(R.string.ey);
			}else{
				mTvLimitSetOrNot.setText(R.string.ag5);
			}
    		// Maps ExchangeType back onto the boxes: 0 checks both, 2 checks post only and 1
    		// checks on-site only. -1 or any other value checks neither, and no box is unchecked
    		// here.
    		if (silverGoodInfo.ExchangeType == EXCHANGE_POST_SENCE) {
				mCbPost.setChecked(true);
				mCbSence.setChecked(true);
			}else if (silverGoodInfo.ExchangeType == EXCHANGE_POST) {
				mCbPost.setChecked(true);
			}else if (silverGoodInfo.ExchangeType == EXCHANGE_SENCE) {
				mCbSence.setChecked(true);
			}
            
    		//设置承诺图片
            if (silverGoodInfo.ExchangePromisePictures != null && silverGoodInfo.ExchangePromisePictures.size() != 0) {
    			commitmentAdapter = new AdvertPictureAdapter(this, silverGoodInfo.ExchangePromisePictures, PIC_MAX_NUM, false);
    			mGirdViewGoodCommitment.setAdapter(commitmentAdapter);
    		}
            //设置商品图片
			if (silverGoodInfo.SilverProductPictures != null && silverGoodInfo.SilverProductPictures.size() != 0) {
				goodPicAdapter = new AdvertPictureAdapter(this,
						silverGoodInfo.SilverProductPictures, PIC_MAX_NUM,false);
				mGirdView.setAdapter(goodPicAdapter);
			}
            //设置类别        
			if (silverGoodInfo.CategoryId != 0 && !TextUtils.isEmpty(silverGoodInfo.CategoryName)) {
				mTvGoodCategories.setText(silverGoodInfo.CategoryName);
			}
			//设置兑换地址信息
			showExchangeAddresses(silverGoodInfo.ProductExchangeAddress);
			if (fromWhere == EXAM_FAIL) {//审核失败才会有提示信息
				showAuditMessage(silverGoodInfo.AuditMessage);
			}
			// Set last, after the listeners fired by the setters above have cleared it, so a
			// freshly loaded good counts as saved.
			saved = true;
    }

    /**
     * Binds both picture grids to the bean's current lists and attaches the edit watchers. It
     * needs silverGoodInfo to exist already.
     */
    private void initInputViews() {
		goodPicAdapter = new AdvertPictureAdapter(this, silverGoodInfo.SilverProductPictures,
				PIC_MAX_NUM, false);
		mGirdView.setAdapter(goodPicAdapter);
		mGirdView.setOnItemClickListener(new GridItemClickListener(this));

		commitmentAdapter = new AdvertPictureAdapter(this, silverGoodInfo.ExchangePromisePictures,
				PIC_MAX_NUM, false);
		mGirdViewGoodCommitment.setAdapter(commitmentAdapter);
		mGirdViewGoodCommitment.setOnItemClickListener(new GridItemClickListener(this));
		//监听编辑框输入
		mEtGoodName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				// Any change to the name, including one from setText, marks the form unsaved. The
				// name itself is read only in collectInput.
				saved = false;
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		
		mEtGoodPostage.addTextChangedListener(new TextWatcher() {		
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Postage is stored in the bean on every change. Empty or non-numeric text stores
				// -1.0, the not-filled marker that validateInput rejects for post exchange.
				try {
					double postage = Double.parseDouble(mEtGoodPostage.getEditableText().toString());
					silverGoodInfo.Postage = postage;
				} catch (Exception e) {
					silverGoodInfo.Postage = -1.0;
				}
				saved = false;
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}		
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
        mEtGoodRmbValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Empty or non-numeric text stores a price of 0.
                try {
                    silverGoodInfo.UnitPrice = Double.parseDouble(cs.toString());
                } catch (Exception e) {
                    silverGoodInfo.UnitPrice = 0;
                }
                // Example: 12.5 gives UnitIntegral 1250, and 0.019 gives 1.9, which the cast
                // truncates to 1.
                silverGoodInfo.UnitIntegral = (long)(PRICE_INTEGRATION_RATIO * silverGoodInfo.UnitPrice);
                mTvGoodSilverValue.setText(String.format(getString(R.string.gs), silverGoodInfo.UnitIntegral + ""));
                saved = false;
                changed =true;
            }
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable editable) {
            	
            }
        });
        
        // Shows 0 until the price watcher first runs.
        mTvGoodSilverValue.setText(String.format(getString(R.string.gs), "0"));
        // Underlines the license link text, whose click is handled in onClick.
        mTvGoodsLicense.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvGoodsLicense.getPaint().setAntiAlias(true);
    }

    /**
     * Leaves at once when nothing is unsaved. Otherwise a list dialog offers two items: item 0
     * runs checkAndSaveGood(false) with the VerifyState the bean already holds, and item 1
     * finishes without setting a result. Cancelling only closes the dialog.
     */
    final void exitOrConfirm() {
        if (saved) {
        	if(changed){
        		setResult(RESULT_OK);
        	}
            finish();
            return;
        } 
        final OptionDialog optionDialog = new OptionDialog(
				NewBindExchangeGoodActivity.this, 0, R.array.w, null, 201);
        optionDialog.setOwnerActivity(this);
		optionDialog
				.setItemClickListener(new ItemSelectListener() {

					@Override
					public void onItemSelected(int item, String text) {
						switch (item) {
						case 0:
							checkAndSaveGood(false);
							break;
						case 1:
							finish();
							break;

						default:
							break;
						}
					}
				});
		optionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		optionDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through exitOrConfirm, so unsaved edits get the
        // save-or-leave dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOrConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For the two picture codes, the crop screen's result codes mean: 3 view, 2 delete, and
        // RESULT_OK with cropImagePath upload. The category, description and limit codes act on
        // any non-null intent, whatever the resultCode.
        switch (requestCode) {
		case GOOD_PIC:
			if (resultCode == 3) {// 查看图片
				ArrayList<String> imageList = new ArrayList<String>();
				for (int i = 0; i < silverGoodInfo.SilverProductPictures.size(); i++) {
					imageList.add(silverGoodInfo.SilverProductPictures.get(i)
							.PictureUrl);
				}
				Intent mIntent = new Intent(NewBindExchangeGoodActivity.this,
						ImageViewActivity.class);
				mIntent.putStringArrayListExtra("imagePathKey", imageList);
				mIntent.putExtra("imagePositionKey", currentPicIndex);
				startActivity(mIntent);
			} else if (resultCode == 2) {// 删除图片
				saved = false;
				// Removes the item at currentPicIndex, then binds a new adapter instead of reusing
				// the old one.
				silverGoodInfo.SilverProductPictures.remove(currentPicIndex);
				goodPicAdapter = new AdvertPictureAdapter(NewBindExchangeGoodActivity.this,
						silverGoodInfo.SilverProductPictures, PIC_MAX_NUM, false);
				mGirdView.setAdapter(goodPicAdapter);
			} else if (resultCode == RESULT_OK && intent != null
					&& intent.hasExtra("cropImagePath")) {
				// saved is cleared as soon as the upload starts, before the callback adds the
				// picture.
				uploadImage(requestCode, intent.getStringExtra("cropImagePath"));
				saved = false;
			}
			break;
		case GOOD_COMMITMENT:
			if (resultCode == 3) {// 查看图片
				ArrayList<String> imageList = new ArrayList<String>();
				for (int i = 0; i < silverGoodInfo.ExchangePromisePictures.size(); i++) {
					imageList.add(silverGoodInfo.ExchangePromisePictures.get(i)
							.PictureUrl);
				}
				Intent mIntent = new Intent(NewBindExchangeGoodActivity.this,
						ImageViewActivity.class);
				mIntent.putStringArrayListExtra("imagePathKey", imageList);
				mIntent.putExtra("imagePositionKey", currentPicIndex);
				startActivity(mIntent);
			} else if (resultCode == 2) {// 删除图片
				saved = false;
				silverGoodInfo.ExchangePromisePictures
						.remove(currentPicIndex);
				commitmentAdapter = new AdvertPictureAdapter(
						NewBindExchangeGoodActivity.this,
						silverGoodInfo.ExchangePromisePictures, PIC_MAX_NUM, false);
				mGirdViewGoodCommitment.setAdapter(commitmentAdapter);
			} else if (resultCode == RESULT_OK && intent != null
					&& intent.hasExtra("cropImagePath")) {
				uploadImage(requestCode, intent.getStringExtra("cropImagePath"));
				saved = false;
			}
			break;
		case NEW_GOOD_CATEGORIES:
			if (intent != null) {
				saved = false;
				// A missing currentId reads as 0, which validateInput treats as no category
				// chosen.
				silverGoodInfo.CategoryId = intent.getIntExtra(
						"currentId", 0);
				mTvGoodCategories.setText(intent
						.getStringExtra("currentName"));
				// Clears any drawable and tag that were on the category row.
				mTvGoodCategories.setCompoundDrawables(null, null, null, null);
				mTvGoodCategories.setTag(null);
				
			}
			break;
		case NEW_GOOD_DESCRIPTION:
			if (intent != null) {
				saved = false;
				silverGoodInfo.Describe = intent
						.getStringExtra("content_input");
				
				mTvDescriptionWriteOrNot.setText(R.string.ho);
				mTvDescriptionWriteOrNot.setCompoundDrawables(null, null, null, null);
				mTvDescriptionWriteOrNot.setTag(null);
			}
			break;
		case NEW_GOOD_LIMIT:
			if (intent != null) {
				saved = false;
				// The limit screen uses limit_two for the per-person total and limit_one for the
				// daily limit, the same keys onClick sends to it.
				silverGoodInfo.PerPersonNumber = intent.getIntExtra("limit_two", 0);
				silverGoodInfo.PerPersonPerDayNumber = intent.getIntExtra("limit_one", 0);
				mTvLimitSetOrNot.setText(R.string.ag5);
			}
			break;
		case NEW_GOOD_EXCHANGE_ADDRESS:
			if (resultCode == RESULT_OK) {
				if (intent != null) {
					saved = false;
					// showExchangeAddresses ignores an empty or missing list and leaves the old
					// rows in place.
					showExchangeAddresses((List<ExchangePlaceBean>) intent
							.getSerializableExtra("exchange_place_data_key"));
				}
			} else if (resultCode == SET_EXCAHNGE_ADDRESS) {//跳回来请添加地址，这种情况下不会有地址信息了
				// The rows give way to the add-place hint, and the SET state makes later hints
				// open the add page.
				mExchangeAddrContent.removeAllViews();
				addressState = SET_EXCAHNGE_ADDRESS;
				addAddressHint();
			}

			break;
        default:
            break;
        }
        // The base class still receives every result, whichever case ran.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Builds a tappable hint row and appends it to mExchangeAddrContent without clearing it. The
     * text depends on addressState, and while the state is UNCLEAR the view is built but never
     * added.
     */
    private void addAddressHint() {
		TextView address = new TextView(NewBindExchangeGoodActivity.this);
		address.setTextColor(ResourceUtil.getColor(R.color.a0));
		address.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceUtil.getDimensionPixelSize(R.dimen.nm));
		Drawable drawable = ResourceUtil.getDrawable(R.drawable.j1);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		address.setCompoundDrawables(null, null, drawable, null);
		if (addressState == SET_EXCAHNGE_ADDRESS) {
			address.setText(R.string.gx);
		} else if (addressState == NO_EXCAHNGE_ADDRESS) {
			address.setText(R.string.gy);
		} else {
			return;
		}
		address.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		address.setGravity(Gravity.CENTER_VERTICAL);
		int padding = ResourceUtil.getDimensionPixelOffset(R.dimen.e);
		int paddingTopbottom = ResourceUtil.getDimensionPixelOffset(R.dimen.a7);
		address.setPadding(padding, paddingTopbottom, padding,
				paddingTopbottom);
		address.setBackgroundDrawable(ResourceUtil
				.getDrawable(R.drawable.gw));
		address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no place yet, the list opens straight on its add page and returns what is chosen.
				Intent intent = new Intent(NewBindExchangeGoodActivity.this,
						ExchangePlaceSettingActivity.class)
						.putExtra(ExchangePlaceSettingActivity.EXCHANGE_PLACE_CHOOSE_MODE, true)
						.putExtra(ExchangePlaceSettingActivity.EXCHANGE_PLACE_IS_ENTER_NEW, true);
				// 由提醒界面进入是可以直接修改为选择列表界面
				if (addressState == SET_EXCAHNGE_ADDRESS) {
					startActivityForResult(intent, NEW_GOOD_EXCHANGE_ADDRESS);
				} else {
					// 从不显示状态切换到选择状态，需要使用模式跳转
					intent = new Intent(NewBindExchangeGoodActivity.this,
							ExchangePlaceSettingActivity.class)
							.putExtra(ExchangePlaceSettingActivity.EXCHANGE_PLACE_CHOOSE_MODE, true);
					startActivityForResult(intent, NEW_GOOD_EXCHANGE_ADDRESS);
				}

			}
		});

		mExchangeAddrContent.addView(address);
    }
    
    /**
     * Asks whether the enterprise has any exchange place yet. None sets SET (the hint adds one),
     * some sets NO (the hint opens the list to choose); the hint shows unless places are shown.
     */
    private void loadAddressState() {
		RequestParams params = new RequestParams();
		params.put("pageSize", 1);
		addRequestKey(RequestManager.getInstance(this).getJson(ApiUrls.EXCHANGE_PLACE_LIST, params, new MzCallback(this) {
			@Override
			public void fillMessageAfterSuccess(String message) {
				addressState = SilverGoodManageApi.hasPageData(json.toString()) ? NO_EXCAHNGE_ADDRESS : SET_EXCAHNGE_ADDRESS;
				// Checked when the reply arrives, so no hint is added if the on-site box was
				// cleared or places were filled in meanwhile.
				if (mCbSence.isChecked() && (silverGoodInfo.ProductExchangeAddress == null
						|| silverGoodInfo.ProductExchangeAddress.isEmpty())) {
					addAddressHint();
				}
			}
		}));
    }

    /**
     * Copies into the bean what only the views hold, the name and the box states, and reparses the
     * postage. It runs before both validation and saving.
     */
    private void collectInput() {
        silverGoodInfo.Name = mEtGoodName.getText().toString();
        // The boxes map to ExchangeType as follows: both give 0, neither gives -1, post only gives
        // 2 and on-site only gives 1. fillGoodInfo applies the reverse mapping.
        if(mCbPost.isChecked() && mCbSence.isChecked()){
        	silverGoodInfo.ExchangeType = EXCHANGE_POST_SENCE;
        }else if (!mCbPost.isChecked() && !mCbSence.isChecked()) {
        	silverGoodInfo.ExchangeType = EXCHANGE_NOT_CHOOSE;
		}else if (mCbPost.isChecked()) {
			silverGoodInfo.ExchangeType = EXCHANGE_POST;
		}else if (mCbSence.isChecked()) {
			silverGoodInfo.ExchangeType = EXCHANGE_SENCE;
		}
        try {
        	// Postage is parsed whether or not post is chosen, and empty text stores -1.0.
        	Double postage = Double.parseDouble(mEtGoodPostage.getEditableText().toString());
        	silverGoodInfo.Postage = postage;
		} catch (Exception e) {
			// -1表示未填写邮费
			silverGoodInfo.Postage = -1.0;
		}
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing its toast: name, category,
     * price, exchange type, place or postage, limits, description, product pictures, then promise
     * pictures. Example: an empty name with no pictures reports only the name.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(silverGoodInfo.Name)) {
            ToastUtil.showStringResource(this, R.string.h5);
            return false;
        } else if (silverGoodInfo.CategoryId  == 0) {
            ToastUtil.showStringResource(this, R.string.h6);
            return false;
        }else if (silverGoodInfo.UnitIntegral == 0) {
            ToastUtil.showStringResource(this, R.string.h_);
            return false;
        }else if (silverGoodInfo.ExchangeType == EXCHANGE_NOT_CHOOSE) {
            ToastUtil.showStringResource(this, R.string.hb);
            return false;
        }else {//选择或者邮寄，进行地址及邮费检查
        	// On-site alone needs at least one place, and post alone needs a postage. A postage of
        	// 0 passes, since only -1.0 marks it missing.
        	if (mCbSence.isChecked()) {
        		if(silverGoodInfo.ProductExchangeAddress == null || silverGoodInfo.ProductExchangeAddress.size() == 0){
        			ToastUtil.showStringResource(this, R.string.hc);
        			return false;
        		}			
			}else if (mCbPost.isChecked()) {
				if( silverGoodInfo.Postage == -1.0){
					ToastUtil.showStringResource(this, R.string.hd);
					return false;
				}
			}
        	// With both boxes checked, the else-if above skipped the postage test, so this block
        	// adds it and repeats the place test.
        	if (mCbSence.isChecked() && mCbPost.isChecked()) {
        		if(silverGoodInfo.ProductExchangeAddress == null || silverGoodInfo.ProductExchangeAddress.size() == 0){
        			ToastUtil.showStringResource(this, R.string.hc);
        			return false;
        		}
        		if( silverGoodInfo.Postage == -1.0){
        			ToastUtil.showStringResource(this, R.string.hd);
        			return false;
        		}
			}
		}
        
        if (silverGoodInfo.PerPersonNumber == 0 || silverGoodInfo.PerPersonPerDayNumber == 0) {
        	ToastUtil.showStringResource(this, R.string.ha);
            return false;
        }else if (TextUtils.isEmpty(silverGoodInfo.Describe)) {
            ToastUtil.showStringResource(this, R.string.h9);
            return false;
        }else if (silverGoodInfo.SilverProductPictures == null || silverGoodInfo.SilverProductPictures.size() == 0) {
        	 ToastUtil.showStringResource(this, R.string.h7);
        	return false;
		}else if (silverGoodInfo.ExchangePromisePictures == null || silverGoodInfo.ExchangePromisePictures.size() == 0) {
			ToastUtil.showStringResource(this, R.string.h8);
			return false;
		}
        
        return true;
    }
    
    @OnCompoundButtonCheckedChange({R.id.a9q, R.id.a9r})
    private void onCheck(CompoundButton checkBox, boolean check) {
    	// Any toggle, including the ones from fillGoodInfo, marks the form unsaved.
    	saved = false;
    	switch (checkBox.getId()) {
		case R.id.a9q://社会面兑换
			if (check) {				
				// The place count is requested only while the state is UNCLEAR, and after that the
				// known state is reused. While UNCLEAR, the addAddressHint call below adds
				// nothing, and the hint comes from the reply instead.
				if (addressState == UNCLEAR_EXCAHNGE_ADDRESS) {
					loadAddressState();
				}
				addAddressHint();
			} else {//不显示地址，要删除原有的结构
				// Unchecking drops the chosen places from the bean, so they are not submitted and
				// must be chosen again.
				if(silverGoodInfo.ProductExchangeAddress != null)
					silverGoodInfo.ProductExchangeAddress.clear();
				mExchangeAddrContent.removeAllViews();
			}
			break;
		case R.id.a9r://邮寄兑换
			// 选择框改变监听
			if (check) {
				mIsMailExchange.setVisibility(View.VISIBLE);
			} else {
				mIsMailExchange.setVisibility(View.GONE);
			}
			break;
			
		default:
			break;
		}
    }
    
    @OnClick({R.id.apf, R.id.apk, R.id.a9g, R.id.a9l, R.id.a9w,
    	R.id.a9y, R.id.a_3})
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			exitOrConfirm();
			break;
		case R.id.apk:
			// VerifyState decides in checkAndSaveGood whether validation runs: -1 skips it, 0
			// requires it.
			silverGoodInfo.VerifyState = -1;//草稿
			checkAndSaveGood(false);
			break;
		case R.id.a9g:
			silverGoodInfo.VerifyState = 0;//提交
			checkAndSaveGood(true);
			break;
		case R.id.a9l:
			// 企业类别
			Intent intent = new Intent(this, SelectEnterpriseCategroyActivity.class);
			intent.putExtra("overCurrentActivity", true);// 结束当前activity
			startActivityForResult(intent, NEW_GOOD_CATEGORIES);
			break;
		case R.id.a9w:
			// 限购数量
			intent = new Intent(this, NewBindExchangeGoodLimitActivity.class);
			// The limit editor gets the current limits only when either one is set, so a new good
			// opens it empty.
			if (silverGoodInfo.PerPersonNumber != 0 || silverGoodInfo.PerPersonPerDayNumber != 0) {//设置过的数据
					intent.putExtra("limit_one", silverGoodInfo.PerPersonPerDayNumber);
					intent.putExtra("limit_two", silverGoodInfo.PerPersonNumber);
			}
			startActivityForResult(intent, NEW_GOOD_LIMIT);
			break;
		case R.id.a9y:
			// 商品详情
			intent = new Intent(this, ContentActivity.class);
			intent.putExtra("content_hint", getString(R.string.h2));// 输入时候的问题
			// Also sends the current text, and any audit error for the description, so the editor
			// opens showing them.
			intent.putExtra("content_num", 500);
			intent.putExtra("content_title", getString(R.string.h3));// 标题
			intent.putExtra("content_description", getString(R.string.h4));// 提示问题

			intent.putExtra("content_input", silverGoodInfo.Describe);// 输入的文本
			if (silverGoodInfo != null && silverGoodInfo.AuditMessage != null && !TextUtils.isEmpty(silverGoodInfo.AuditMessage.IntroductionErrmsg)) {
				intent.putExtra("content_input_error", silverGoodInfo.AuditMessage.IntroductionErrmsg);
			}
			startActivityForResult(intent, NEW_GOOD_DESCRIPTION);
			break;
		case R.id.a_3:
			Intent intentDetail = new Intent(this,WebViewActivity.class);
			// WebViewActivity opens with these two fixed extra values, and no result comes back.
			intentDetail.putExtra(WebViewActivity.WEB_TYPE_KEY, "d1d23f03edbc383f6c6873822f305584");
			intentDetail.putExtra(WebViewActivity.DOWNLOAD_KEY, "9c0a26d1e61aa98bf7c3a4e65c8604ad");
	    	startActivity(intentDetail);
			break;
		default:
			break;
		}
	}
    
	/**
	 * 到处摄像头等相机动作Intent
	 * @param requestCode 启动activity的请求码
	 * @param need_look 是否需要查看
	 * @param need_delete 是否需要删除
	 * @param need_crop 是否不裁剪
	 */
	public void startCropImage(int requestCode, boolean need_look,
			boolean need_delete,  boolean need_crop) {
		Intent intent = new Intent();
		intent.setClass(this, CropImageMainActivity.class);
		// Asks the crop screen for an 800 by 800 image. need_crop is sent as donotCrop, so true
		// skips cropping.
		intent.putExtra("width", 800);// 默认宽度
		intent.putExtra("height", 800);// 默认高度
		intent.putExtra("donotCrop", need_crop);
		intent.putExtra("need_look", need_look);
		intent.putExtra("need_delete", need_delete);
		// The result returns to onActivityResult under requestCode, so GOOD_PIC or GOOD_COMMITMENT
		// decides which list the view, delete or upload acts on.
		startActivityForResult(intent, requestCode);
	}
	
	  /**
     * 根据从相机或者相册得到的图片路径，上传对应的图片
     * @param requestCode 请求码
     * @param filePath 文件路径
     */
	public void uploadImage(final int requestCode, String filePath) {
		// On success, "Data" holds the picture's PictureId and PictureUrl. A missing or empty URL adds nothing.
		showProgressDialog(PictureApi.uploadPicture(this, filePath, new MzCallback(this) {
			@Override
			public void fillMessageAfterSuccess(String result) {
				PictureBean uploaded = PictureApi.parsePicture(json.toString());
				String url = uploaded.PictureUrl;
				if(!TextUtils.isEmpty(url)){
					// requestCode picks the list: GOOD_COMMITMENT adds to the promise pictures and
					// GOOD_PIC to the product pictures, while any other code adds nothing. A null
					// list is replaced by a new one, and the grid gets a fresh adapter.
					switch (requestCode) {
					case GOOD_COMMITMENT://图片承诺
						ArrayList<PictureBean> picCommitList = new ArrayList<PictureBean>();
						PictureBean picCommitmentTemp = new PictureBean();
						picCommitmentTemp.PictureUrl = url;
						picCommitmentTemp.PictureId = uploaded.PictureId;
						picCommitList.add(picCommitmentTemp);
						if (silverGoodInfo.ExchangePromisePictures == null) {
							silverGoodInfo.ExchangePromisePictures = picCommitList;
						}else{
							silverGoodInfo.ExchangePromisePictures.addAll(picCommitList);
						}
						commitmentAdapter = new AdvertPictureAdapter(
								NewBindExchangeGoodActivity.this, silverGoodInfo.ExchangePromisePictures, PIC_MAX_NUM, false);
						mGirdViewGoodCommitment.setAdapter(commitmentAdapter);
						break;
					case GOOD_PIC:
						ArrayList<PictureBean> picList = new ArrayList<PictureBean>();
						PictureBean picTemp = new PictureBean();
						picTemp.PictureUrl = url;
						picTemp.PictureId = uploaded.PictureId;
						picList.add(picTemp);
						if (silverGoodInfo.SilverProductPictures == null) {
							silverGoodInfo.SilverProductPictures = picList;
						}else{
							silverGoodInfo.SilverProductPictures.addAll(picList);
						}
						goodPicAdapter = new AdvertPictureAdapter(
								NewBindExchangeGoodActivity.this, silverGoodInfo.SilverProductPictures, PIC_MAX_NUM, false);
						mGirdView.setAdapter(goodPicAdapter);
						break;
					}
					
				}
			}
		}), true);
	}
	

}
