/*
 * Lets the signed-in user edit their business card: name, company, job, photo and grouped detail
 * fields. On create it wires the views, loads the industry and city pick lists from a file cache
 * or the network, and loads the card from the local UserInfoTable row while that row is fresh,
 * otherwise from the server. Card fields live in static maps of CardInfoBaseData. initData
 * flattens them, createGroupDataList sorts and splits them into five lists, and loadGroupData
 * binds each list to its adapter. Saving checks the three header fields, sends all fields to the
 * server and, on success, rewrites the local row with a new timestamp; onDestroy clears the static
 * maps.
 */
package com.fendenix.setting.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.PictureBusiness;
import com.fendenix.contract.SystemBase;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.fendenix.setting.adapter.CardInfoAdpater;
import com.fendenix.setting.bean.CardDetailsInfoBean;
import com.fendenix.setting.bean.CardInfoBaseData;
import com.fendenix.setting.bean.CardInfoBean;
import com.fendenix.setting.bean.CardInfoFieldsBean;
import com.fendenix.setting.bean.RegionProvinceBean;
import com.fendenix.setting.business.BusinessCardInfoBusiness;
import com.fendenix.setting.business.GetAllCityBusiness;
import com.fendenix.setting.business.GetIndustryListBusiness;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.SharedPreferencesUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.advert.widget.AdapterListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CardEditActivity extends BaseActivity implements View.OnClickListener {
    public static final String IS_REFRESH = "is_refresh";
    /**
     * One adapter per group list. Whichever of loadGroupData or setIndustryAndCityList runs first
     * creates it, because the card data and the pick lists can arrive in either order.
     */
    private CardInfoAdpater mBaseAdapter, mCompanyAdapter, mExtendAdpater, mBeliefAdapter, mSocialAdapter;
    /**
     * Card loaded from the local row or the server. It stays null until one of them succeeds, and
     * the save button does nothing while it is null.
     */
    private CardInfoBean mCardInfoBean;
    private CardDetailsInfoBean mCardDetailsInfoBean;
    /**
     * Cache files for the raw city and industry responses. Only their existence is checked, so
     * once written they are reused on every later open.
     */
    private final String cacheCityPath = SystemBase.DATA_CACHE_PATH + "allcity.info";
    private final String cacheIndustryPath = SystemBase.DATA_CACHE_PATH + "industry.info";
    private ScrollView mScrollView;

    /**
     * Request code for the add-field screen. It must differ from the literal 4 used for the photo
     * crop screen, since onActivityResult dispatches on the code.
     */
    private final int ADD_FIELD_REQUEST_CODE = 5;

    /**
     * Target width and height used to decode the cropped photo for the on-screen preview.
     */
    private int[] mWH = { 300, 300 };
    private ImageView mHead = null;
    private EditText mName = null, mCompany = null, mJob = null;
    private Button mBtnAddField = null;
    private LinearLayout mLLayoutAddField;
    private AdapterListView mListBaseInfo, mListExtendInfo, mListCompanyInfo, mListBeliefInfo, mListSocailInfo;
    /**
     * The five group lists bound to the adapters. createGroupDataList clears and refills them in
     * place and they are never reassigned, so each adapter keeps holding the same list object.
     */
    private ArrayList<CardInfoFieldsBean> mBaseList = new ArrayList<CardInfoFieldsBean>();
    private ArrayList<CardInfoFieldsBean> mCompanyList = new ArrayList<CardInfoFieldsBean>();
    private ArrayList<CardInfoFieldsBean> mExtendList = new ArrayList<CardInfoFieldsBean>();
    private ArrayList<CardInfoFieldsBean> mBeliefList = new ArrayList<CardInfoFieldsBean>();
    private ArrayList<CardInfoFieldsBean> mSocailList = new ArrayList<CardInfoFieldsBean>();
    /**
     * Pick lists handed to every adapter. They start empty and are replaced, not mutated, when
     * cache or network data arrives, so setIndustryAndCityList must run again after each
     * replacement.
     */
    private List<String> mIndustrys = new ArrayList<String>();
    private List<RegionProvinceBean> mRegionProvinceBeans = new ArrayList<RegionProvinceBean>();

    /**
     * Scratch list that initData rebuilds from the static maps before grouping.
     */
    private List<CardInfoFieldsBean> mDataList = new ArrayList<CardInfoFieldsBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_edit);
        // Views must be found before the loads below, because a cached pick list calls
        // setIndustryAndCityList synchronously and that sets adapters on the list views.
        findView();
        downloadIndustry();
        downloadAllCity();
        // The second argument tells getCardInfo to fill the views once card data is available.
        getCardInfo(false, true);
    }

    private void findView() {
        mScrollView = ((ScrollView) findViewById(R.id.card_edit_detail_self_scroll));
        // 返回
        findViewById(R.id.title_back).setOnClickListener(this);
        // 保存
        findViewById(R.id.btnSave_card_edit).setOnClickListener(this);
        // 标题
        ((TextView) findViewById(R.id.title)).setText(R.string.card_personal_info);
        // 初始化头像
        mHead = (ImageView) findViewById(R.id.imghead_card_edit);
        mHead.setOnClickListener(this);
        mName = (EditText) findViewById(R.id.card_edit_detail_self_name);
        mCompany = (EditText) findViewById(R.id.card_edit_detail_self_company);
        mJob = (EditText) findViewById(R.id.card_edit_detail_self_job);
        // 添加字段
        mBtnAddField = (Button) findViewById(R.id.bth_addfield_card_edit);
        mBtnAddField.setOnClickListener(this);
        mLLayoutAddField = (LinearLayout) findViewById(R.id.llayout_addfield_card_edit);
        mLLayoutAddField.setOnClickListener(this);
        mListBaseInfo = (AdapterListView) findViewById(R.id.list_baseinfo_card_edit);
        mListExtendInfo = (AdapterListView) findViewById(R.id.list_extendinfo_card_edit);
        mListCompanyInfo = (AdapterListView) findViewById(R.id.list_companyinfo_card_edit);
        mListBeliefInfo = (AdapterListView) findViewById(R.id.list_beliefinfo_card_edit);
        mListSocailInfo = (AdapterListView) findViewById(R.id.list_extSocailinfo_card_edit);
    }

    /**
     * Fills the photo at 300 by 300 and the three header fields from mCardInfoBean. Callers run it
     * only after the bean is set, since it reads the bean without a null check.
     */
    private void initView() {
        // 加载头像
        BitmapUtil.getInstance().download(mCardInfoBean.PhotoUrl, mHead, 300, 300);
        mName.setText(mCardInfoBean.TrueName);
        mCompany.setText(mCardInfoBean.Company);
        mJob.setText(mCardInfoBean.Job);
    }

    // 初始化数据
    private void initData(int isFirstLoadData) {
        // With argument 0 the static maps are rebuilt from mCardInfoBean, discarding unsaved edits
        // held in them; with any other value (1 from the adapter listener) the method regroups
        // what the maps already hold. The list is cleared first so repeated calls do not duplicate
        // fields.
        mDataList.clear();
        if (mCardInfoBean != null) {
            // 初始化基本信息
            if (isFirstLoadData == 0) {
                CardInfoBaseData.createCardBaseInfoFromBean(this, mCardInfoBean);
            }
            // Base fields come from a map and extended fields from a map of lists. Both are
            // flattened into one list so grouping sees every field.
            for (CardInfoFieldsBean field : CardInfoBaseData.mBaseDataMap.values()) {
                mDataList.add(field);
            }

            // 初始化其它信息
            if (CardInfoBaseData.mExtendDataMap != null && CardInfoBaseData.mExtendDataMap.values() != null)
                for (List<CardInfoFieldsBean> list : CardInfoBaseData.mExtendDataMap.values())
                    mDataList.addAll(list);
            // 将数据根据组分类
            createGroupDataList(mDataList);
            // 加载组
            loadGroupData();
        }

    }

    /**
     * For each of the five groups, hides the list view when its list is empty, then either creates
     * the adapter or hands it the refilled list. It reads the lists that createGroupDataList has
     * just filled, so it must run after that method.
     */
    public void loadGroupData() {
        if (mBaseList.size() < 1)
            mListBaseInfo.setVisibility(View.GONE);
        else
            mListBaseInfo.setVisibility(View.VISIBLE);
        if (mBaseAdapter == null) {
            mBaseAdapter = new CardInfoAdpater(this, mBaseList, mListener);
            mListBaseInfo.setAdapter(mBaseAdapter);
        } else
            mBaseAdapter.setList(mBaseList);

        if (mCompanyList.size() < 1)
            mListCompanyInfo.setVisibility(View.GONE);
        else
            mListCompanyInfo.setVisibility(View.VISIBLE);
        if (mCompanyAdapter == null) {
            mCompanyAdapter = new CardInfoAdpater(this, mCompanyList, mListener);
            mListCompanyInfo.setAdapter(mCompanyAdapter);
        } else
            mCompanyAdapter.setList(mCompanyList);

        if (mExtendList.size() < 1)
            mListExtendInfo.setVisibility(View.GONE);
        else
            mListExtendInfo.setVisibility(View.VISIBLE);
        if (mExtendAdpater == null) {
            mExtendAdpater = new CardInfoAdpater(this, mExtendList, mListener);
            mListExtendInfo.setAdapter(mExtendAdpater);
        } else
            mExtendAdpater.setList(mExtendList);

        if (mBeliefList.size() < 1)
            mListBeliefInfo.setVisibility(View.GONE);
        else
            mListBeliefInfo.setVisibility(View.VISIBLE);
        if (mBeliefAdapter == null) {
            mBeliefAdapter = new CardInfoAdpater(this, mBeliefList, mListener);
            mListBeliefInfo.setAdapter(mBeliefAdapter);
        } else
            mBeliefAdapter.setList(mBeliefList);

        if (mSocailList.size() < 1)
            mListSocailInfo.setVisibility(View.GONE);
        else
            mListSocailInfo.setVisibility(View.VISIBLE);
        if (mSocialAdapter == null) {
            mSocialAdapter = new CardInfoAdpater(this, mSocailList, mListener);
            mListSocailInfo.setAdapter(mSocialAdapter);
        } else
            mSocialAdapter.setList(mSocailList);
    }

    // 给数据分组
    public void createGroupDataList(List<CardInfoFieldsBean> mDataList) {
        // Sorts by the fields' natural order first, so each group list is filled already in order.
        // Fields marked isFromExtend always enter their group; the others enter only when their
        // value is non-empty. For example, an empty base field stays hidden until it is added
        // through the add-field screen, while an empty extended field is still shown.
        if (mDataList != null) {
            Collections.sort(mDataList);
            // Cleared in place so adapters that already hold these lists see the new contents.
            mBaseList.clear();
            mCompanyList.clear();
            mExtendList.clear();
            mBeliefList.clear();
            mSocailList.clear();

            for (int i = 0; i < mDataList.size(); i++) {
                CardInfoFieldsBean field = mDataList.get(i);

                // Tags 0 to 4 map to the base, extend, company, belief and social lists; a field
                // with any other tag is dropped from display.
                switch (field.groupTag) {
                    case 0:
                        if (field.isFromExtend) {
                            mBaseList.add(field);
                        } else {
                            if (!TextUtils.isEmpty(field.value))
                                mBaseList.add(field);
                        }
                        break;
                    case 1:
                        if (field.isFromExtend) {
                            mExtendList.add(field);
                        } else {
                            if (!TextUtils.isEmpty(field.value))
                                mExtendList.add(field);
                        }
                        break;
                    case 2:
                        if (field.isFromExtend) {
                            mCompanyList.add(field);
                        } else {
                            if (!TextUtils.isEmpty(field.value))
                                mCompanyList.add(field);
                        }
                        break;
                    case 3:
                        if (field.isFromExtend) {
                            mBeliefList.add(field);
                        } else {
                            if (!TextUtils.isEmpty(field.value))
                                mBeliefList.add(field);
                        }
                        break;
                    case 4:
                        if (field.isFromExtend) {
                            mSocailList.add(field);
                        } else {
                            if (!TextUtils.isEmpty(field.value))
                                mSocailList.add(field);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imghead_card_edit:
                // 添加头像
                getPicPath();
                break;
            case R.id.llayout_addfield_card_edit:
            // Both the button and its surrounding layout open the add-field screen.
            case R.id.bth_addfield_card_edit: {
                // 添加
                Intent intent = new Intent(this, CardEditAddFieldActivity.class);
                startActivityForResult(intent, ADD_FIELD_REQUEST_CODE);
            }
                break;
            case R.id.btnSave_card_edit:
                // 保存
                if (mCardInfoBean != null)
                    save();
                break;
            case R.id.title_back:
                // 返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 选择头像
     */
    private void getPicPath() {
        // Opens the crop screen and asks for a 400 by 400 image. The result comes back in
        // onActivityResult under request code 4, with the file path in cropImagePath.
        Intent intent = new Intent();
        intent.setClass(this, CropImageMainActivity.class);
        intent.putExtra("width", 400);
        intent.putExtra("height", 400);
        startActivityForResult(intent, 4);
    }

    /**
     * 上传图片
     */
    public void uploadPic(String photoPicturePath) {
        // Shows a progress dialog that both response callbacks close.
        BaseView.showProgressDialog(this, getString(R.string.uploading));
        try {
            PictureBusiness.uploadPicture(this, photoPicturePath, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(JSONObject response) {
                    BaseView.CloseProgressDialog();
                    // Result carries the new picture id, or 0 when it is absent. The id is stored
                    // locally as a URL and set on the card, so the next save sends it with the
                    // other fields.
                    int photoPictureId = response.optInt("Result", 0);
                    savePicUrlToDb(photoPictureId);
                    if (mCardInfoBean != null)
                        mCardInfoBean.PhotoPictureId = photoPictureId;
                    String msg = BaseBusiness.getResponseMsg(CardEditActivity.this, response);
                    showMsg(msg, R.string.tip);
                }

                @Override
                public void onFailure(String content, Throwable error) {
                    BaseView.CloseProgressDialog();
                    String msg = BaseBusiness.getResponseMsg(CardEditActivity.this, content);
                    showMsg(msg, R.string.tip);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_FIELD_REQUEST_CODE:// 增加字段
                // Only a returned intent is required here; the chosen field arrives as a
                // serializable extra under fieldinfo.
                if (data != null) {
                    CardInfoFieldsBean tempData = (CardInfoFieldsBean) data.getSerializableExtra("fieldinfo");
                    if (CardInfoBaseData.mBaseDataMap != null) {
                        // Only the base map is consulted. The picked key is looked up there, and
                        // that map instance, not the returned copy, is what gets added, so the
                        // group list and the map hold the same object.
                        CardInfoFieldsBean bean = CardInfoBaseData.mBaseDataMap.get(tempData.key);
                        // A field that already has a value is already shown by
                        // createGroupDataList, so it is rejected with a toast.
                        if (!TextUtils.isEmpty(bean.value)) {
                            ToastUtil.showToast(mCurrentActivity, R.string.card_info_exist, 0);
                            return;
                        } else {
                            switch (bean.groupTag) {
                                case 0:
                                    // An empty field may already be in the list if it was added
                                    // earlier in this session; the contains check keeps it from
                                    // showing twice.
                                    if (mBaseList.contains(bean)) {
                                        ToastUtil.showToast(mCurrentActivity, R.string.card_info_exist, 0);
                                        return;
                                    }
                                    mBaseList.add(bean);
                                    // The list is never empty after the add, so it is made
                                    // visible.
                                    if (mBaseList.size() > 0) {
                                        mListBaseInfo.setVisibility(View.VISIBLE);
                                    }
                                    // 对集合中的数据进行排序
                                    Collections.sort(mBaseList);
                                    mBaseAdapter.setList(mBaseList);
                                    break;
                                case 1:
                                    if (mExtendList.contains(bean)) {
                                        ToastUtil.showToast(mCurrentActivity, R.string.card_info_exist, 0);
                                        return;
                                    }
                                    mExtendList.add(bean);
                                    if (mExtendList.size() > 0) {
                                        mListExtendInfo.setVisibility(View.VISIBLE);
                                    }
                                    Collections.sort(mExtendList);
                                    mExtendAdpater.setList(mExtendList);
                                    break;
                                case 2:
                                    if (mCompanyList.contains(bean)) {
                                        ToastUtil.showToast(mCurrentActivity, R.string.card_info_exist, 0);
                                        return;
                                    }
                                    mCompanyList.add(bean);
                                    if (mCompanyList.size() > 0) {
                                        mListCompanyInfo.setVisibility(View.VISIBLE);
                                    }
                                    Collections.sort(mCompanyList);
                                    mCompanyAdapter.setList(mCompanyList);
                                    break;
                                case 3:
                                    if (mBeliefList.contains(bean)) {
                                        ToastUtil.showToast(mCurrentActivity, R.string.card_info_exist, 0);
                                        return;
                                    }
                                    mBeliefList.add(bean);
                                    if (mBeliefList.size() > 0) {
                                        mListBeliefInfo.setVisibility(View.VISIBLE);
                                    }
                                    Collections.sort(mBeliefList);
                                    mBeliefAdapter.setList(mBeliefList);
                                    break;
                                case 4:
                                    if (mSocailList.contains(bean)) {
                                        ToastUtil.showToast(mCurrentActivity, R.string.card_info_exist, 0);
                                        return;
                                    }
                                    mSocailList.add(bean);
                                    if (mSocailList.size() > 0) {
                                        mListSocailInfo.setVisibility(View.VISIBLE);
                                    }
                                    Collections.sort(mSocailList);
                                    mSocialAdapter.setList(mSocailList);
                                    break;
                                default:
                                    break;
                            }
                            // Posted so the scroll runs after the list has laid out the new row,
                            // which brings that row into view at the bottom. The early returns
                            // above skip it.
                            mScrollView.post(new Runnable() {

                                @Override
                                public void run() {
                                    mScrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        }
                    }
                }
                break;
            case 4:// 获取头像本地路径
                // Decodes a preview at the mWH size for the photo view, then uploads the cropped
                // file at the returned path.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String photoPicturePath = data.getStringExtra("cropImagePath");
                    mHead.setImageBitmap(BitmapUtil.createNewBitmapAndCompressByFile(photoPicturePath, mWH));
                    uploadPic(photoPicturePath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by an adapter when a field changes. It regroups with argument 1 so the static maps
     * are not rebuilt from the older card bean.
     */
    private CardInfoAdpater.OnUpdateDataListener mListener = new CardInfoAdpater.OnUpdateDataListener() {

        @Override
        public void onUpdateData() {
            initData(1);
        }
    };

    // 保存
    private void save() {
        // Checks name, company and job in that order and stops at the first empty one, moving
        // focus to it. Name and company are checked after trimming, job as typed.
        final Map<String, String> cardInfomMap = new HashMap<String, String>();
        if (TextUtils.isEmpty(mName.getText().toString().trim())) {
            ToastUtil.showToast(this, R.string.please_input_name, 0);
            mName.requestFocus();
            return;
        }
        cardInfomMap.put("TrueName", mName.getText().toString().trim());
        if (TextUtils.isEmpty(mCompany.getText().toString().trim())) {
            ToastUtil.showToast(this, R.string.please_input_company, 0);
            mCompany.requestFocus();
            return;
        }
        cardInfomMap.put("Company", mCompany.getText().toString());

        if (TextUtils.isEmpty(mJob.getText().toString())) {
            ToastUtil.showToast(this, R.string.please_input_job, 0);
            mJob.requestFocus();
            return;
        }

        cardInfomMap.put("Job", mJob.getText().toString());

        Collection<CardInfoFieldsBean> mCardFileds = CardInfoBaseData.mBaseDataMap.values();

        // Every base field is copied under its own key after the header values. A base field whose
        // key is TrueName, Company or Job would therefore replace the value taken from the edit
        // boxes. Empty values are sent too.
        for (CardInfoFieldsBean field : mCardFileds) {
            cardInfomMap.put(field.key, field.value);
        }

        // All extended fields travel as one serialized string under the Extend key.
        cardInfomMap.put("Extend", CardInfoBaseData.getExtendInfoString());
        BaseView.showProgressDialog(this, "");
        BusinessCardInfoBusiness.updateBusinessCardInfoBean(this, SystemBase.customerId, SystemBase.businessId,
                mCardInfoBean.PhotoPictureId, cardInfomMap, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        BaseView.CloseProgressDialog();
                        // Writes the same map into the local row. This also resets the row's
                        // timestamp, so the next open uses the local copy.
                        saveDataToDb(cardInfomMap);
                        String msg = BaseBusiness.getResponseMsg(CardEditActivity.this, response);
                        showCancelableMsg(msg, R.string.tip);
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        BaseView.CloseProgressDialog();
                        String msg = BaseBusiness.getResponseMsg(CardEditActivity.this, content);
                        showMsg(msg, R.string.tip);
                    }
                });
    }

    /**
     * 保存头像地址
     */
    private void savePicUrlToDb(int photoPictureId) {
        // Updates only the PhotoUrl column, built from the picture id returned by the upload; the
        // other columns keep their values.
        ContentValues mValues = new ContentValues();
        mValues.put("PhotoUrl", PictureBusiness.getUrlById(photoPictureId));
        DbHelper.updateDb(this, "UserInfoTable", mValues, "UserId");
    }

    /**
     * 保存数据
     */
    private void saveDataToDb(Map<String, String> cardInfomMap) {
        // Translates server-side field keys to local column names, for example Job to Position,
        // Url to Website and MicroMsg to Wexin. A key missing from the map gives a null column
        // value.
        ContentValues mValues = new ContentValues();
        mValues.put("UserId", new SharedPreferencesUtil(this).getString("userName", ""));
        mValues.put("UserName", cardInfomMap.get("TrueName"));
        mValues.put("UserSex", cardInfomMap.get("Sex"));
        mValues.put("Company", cardInfomMap.get("Company"));
        mValues.put("Position", cardInfomMap.get("Job"));
        mValues.put("MobileNumber", cardInfomMap.get("Phone"));
        mValues.put("QQ", cardInfomMap.get("QQ"));
        mValues.put("TelNumber", cardInfomMap.get("Tel"));
        mValues.put("Email", cardInfomMap.get("Email"));
        mValues.put("CompanyIntroduce", cardInfomMap.get("CompanyIntroduction"));
        mValues.put("FaxNumber", cardInfomMap.get("Fax"));
        mValues.put("Website", cardInfomMap.get("Url"));
        mValues.put("CompanyAddr", cardInfomMap.get("Address"));
        mValues.put("CompanyIndustry", cardInfomMap.get("Industry"));
        mValues.put("FamilyAddr", cardInfomMap.get("HomeAddress"));
        mValues.put("City", cardInfomMap.get("City"));
        mValues.put("MemorialDay", cardInfomMap.get("MemorialDay"));
        mValues.put("Birthday", cardInfomMap.get("Birthday"));
        mValues.put("SocialPosition", cardInfomMap.get("SocialPosition"));
        mValues.put("Taboo", cardInfomMap.get("Taboo"));
        mValues.put("Religion", cardInfomMap.get("Religion"));
        mValues.put("Dream", cardInfomMap.get("LifeDream"));
        mValues.put("Interests", cardInfomMap.get("Interest"));
        mValues.put("Motto", cardInfomMap.get("Motto"));
        mValues.put("MicroBlog", cardInfomMap.get("MicroBlog"));
        mValues.put("Wexin", cardInfomMap.get("MicroMsg"));
        mValues.put("MSN", cardInfomMap.get("MSN"));
        mValues.put("Blog", cardInfomMap.get("Blog"));
        // Write time in milliseconds. getCardInfo compares the age of this value with
        // SystemBase.UPDATE_TIME_INTERVAL to decide whether to reload from the server.
        mValues.put("Time", Calendar.getInstance().getTimeInMillis());
        DbHelper.updateDb(this, "UserInfoTable", mValues, "UserId");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The card maps are static, so they are cleared here. The next instance rebuilds them
        // through initData(0), and until then onActivityResult skips its work because the base map
        // is null.
        CardInfoBaseData.jObjectExtend = null;
        CardInfoBaseData.mBaseDataMap = null;
        CardInfoBaseData.mExtendDataMap = null;
        System.gc();
    }

    /**
     * 和服务器通讯
     */
    private void getCardInfo(boolean isDownload, boolean isfreshView) {
        // Looks up the local row whose UserId matches the userName stored in preferences.
        List<ContentValues> mListValues = DbHelper.findDbByWhere(this, "UserInfoTable",
                new SharedPreferencesUtil(this).getString("userName", ""), "UserId");
        // Only a single matching row is used; zero or several rows fall back to the server.
        if (mListValues.size() == 1) {
            ContentValues mValues = mListValues.get(0);
            // Age in milliseconds since the row was last written. For example, a row written ten
            // minutes ago gives 600000, which is then compared with the interval.
            long mTime = Calendar.getInstance().getTimeInMillis()
                    - Long.valueOf(mValues.get("Time").toString());

            if (mTime > SystemBase.UPDATE_TIME_INTERVAL) {
                getCardInfoFromNet(isfreshView);
            } else {
                // Fresh row: the card is built locally and no network call is made.
                mCardInfoBean = BusinessCardInfoBusiness.getBeanFromValues(mValues);
                if (isfreshView) {
                    initView();
                    initData(0);
                    return;
                }
            }
        } else {
            getCardInfoFromNet(isfreshView);
        }
    }

    private void getCardInfoFromNet(final boolean isfreshView) {
        // 加载活动个人信息框
        BaseView.showProgressDialog(CardEditActivity.this, "");
        BusinessCardInfoBusiness.getCardDetailsInfoBean(this, SystemBase.customerId, SystemBase.businessId, "",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A response without a BusinessCard leaves mCardInfoBean unchanged, and
                        // the callback only closes the dialog.
                        mCardDetailsInfoBean = BusinessCardInfoBusiness.parseCardDetailsInfoBean(response);
                        if (mCardDetailsInfoBean != null && mCardDetailsInfoBean.BusinessCard != null) {
                            mCardInfoBean = mCardDetailsInfoBean.BusinessCard;
                            // The server copy is written to the local row, so later opens within
                            // the interval can skip the network.
                            BusinessCardInfoBusiness.saveToDb(CardEditActivity.this, mCardInfoBean);
                            if (isfreshView) {
                                initView();
                                initData(0);
                            }
                        }
                        BaseView.CloseProgressDialog();
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        BaseView.CloseProgressDialog();
                        ToastUtil.showToast(CardEditActivity.this, R.string.get_persional_info_failed, 0);
                        return;
                    }
                });
    }

    /**
     * 下载行业
     */
    private void downloadIndustry() {
        // Reads the cache when the file exists. Otherwise it fetches the list, writes the raw JSON
        // to the cache and parses the response object directly. Either way, setIndustryAndCityList
        // then pushes the result to the adapters.
        File cacheFile = new File(cacheIndustryPath);
        if (cacheFile.exists()) {
            String cacheContent = FileUtil.readFileByLines(cacheIndustryPath);
            mIndustrys = GetIndustryListBusiness.parseIndustryList(cacheContent);
            setIndustryAndCityList();
        } else {
            GetIndustryListBusiness.getIndustryList(this, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    FileUtil.cacheStringToFile(response.toString(), cacheIndustryPath);
                    mIndustrys = GetIndustryListBusiness.parseIndustryList(response);
                    setIndustryAndCityList();
                }

                @Override
                public void onFailure(String content, Throwable error) {
                    // On failure the list stays as it was and nothing is cached, so the next open
                    // tries the network again.
                    ToastUtil.showToast(CardEditActivity.this, R.string.get_industry_failed, 0);
                    return;
                }
            });

        }
    }

    private void setIndustryAndCityList() {
        // Can run before the card is loaded, so it creates any missing adapter on the still-empty
        // group list; loadGroupData later finds that adapter and only calls setList. Each call
        // passes both current pick lists, so a list not yet loaded goes out as its present,
        // possibly empty, value.
        if (mBaseAdapter == null) {
            mBaseAdapter = new CardInfoAdpater(this, mBaseList, mListener);
            mListBaseInfo.setAdapter(mBaseAdapter);
        }
        mBaseAdapter.setIndustryAndCityList(mIndustrys, mRegionProvinceBeans);

        if (mCompanyAdapter == null) {
            mCompanyAdapter = new CardInfoAdpater(this, mCompanyList, mListener);
            mListCompanyInfo.setAdapter(mCompanyAdapter);
        }
        mCompanyAdapter.setIndustryAndCityList(mIndustrys, mRegionProvinceBeans);

        if (mExtendAdpater == null) {
            mExtendAdpater = new CardInfoAdpater(this, mExtendList, mListener);
            mListExtendInfo.setAdapter(mExtendAdpater);
        }
        mExtendAdpater.setIndustryAndCityList(mIndustrys, mRegionProvinceBeans);

        if (mBeliefAdapter == null) {
            mBeliefAdapter = new CardInfoAdpater(this, mBeliefList, mListener);
            mListBeliefInfo.setAdapter(mBeliefAdapter);
        }
        mBeliefAdapter.setIndustryAndCityList(mIndustrys, mRegionProvinceBeans);

        if (mSocialAdapter == null) {
            mSocialAdapter = new CardInfoAdpater(this, mSocailList, mListener);
            mListSocailInfo.setAdapter(mSocialAdapter);
        }
        mSocialAdapter.setIndustryAndCityList(mIndustrys, mRegionProvinceBeans);

    }

    /**
     * 下载城市
     */
    private void downloadAllCity() {
        // Uses the same cache-or-fetch scheme as downloadIndustry, here for provinces and cities;
        // the network request is made for SystemBase.customerId.
        File cacheFile = new File(cacheCityPath);
        if (cacheFile.exists()) {
            String cacheContent = FileUtil.readFileByLines(cacheCityPath);
            mRegionProvinceBeans = GetAllCityBusiness.parseRegionProvinceBeanList(cacheContent);
            setIndustryAndCityList();
        } else {
            GetAllCityBusiness.getAllCity(this, SystemBase.customerId, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    FileUtil.cacheStringToFile(response.toString(), cacheCityPath);
                    mRegionProvinceBeans = GetAllCityBusiness.parseRegionProvinceBeanList(response);
                    setIndustryAndCityList();
                }

                @Override
                public void onFailure(String content, Throwable error) {
                    ToastUtil.showToast(CardEditActivity.this, R.string.get_citys_failed, 0);
                    return;
                }
            });
        }
    }
}
