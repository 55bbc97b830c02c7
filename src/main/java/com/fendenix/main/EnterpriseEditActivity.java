/*
 * Lets the user create a new enterprise record or edit one passed in the launching Intent.
 * initData picks the mode from CREATE_KEY and, when editing, fills the form through setInfo.
 * onClick opens crop, category and area pickers, and onActivityResult writes their results into
 * the shared mEnterprise bean. A cropped logo is uploaded shortly afterwards and its returned id
 * is kept in mLogoId. checkSubmit validates the form, copies the text fields and logo id into the
 * bean and sends it to the server; on success it caches the bean locally, sets RESULT_OK and
 * closes the screen.
 */
package com.fendenix.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.area.AreaSelectActivity;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.CityBean;
import com.fendenix.bean.EnterpriseBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.EnterpriseBusiness;
import com.fendenix.business.PictureBusiness;
import com.fendenix.category.CategoryActivity;
import com.fendenix.contract.SystemBase;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.SharedPreferencesUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述 创建／编辑我的企业页面
 */
public class EnterpriseEditActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Boolean extra; when true the form starts blank even if an ENTERPRISE_BEAN extra is also
     * supplied.
     */
    public static final String CREATE_KEY="createNewKey";

    /**
     * Extra holding the serialized EnterpriseBean to edit; it is only used when CREATE_KEY is
     * false.
     */
    public static final String ENTERPRISE_BEAN="enterpriseBeanKey";

    /**
     * Single bean that the pickers, the upload callback and checkSubmit all read and write; create
     * mode replaces it with a fresh instance.
     */
    private EnterpriseBean mEnterprise; //企业对象

    private ImageView mIvLogo;
    private EditText mEtName;
    private EditText mEtAddr;
    private EditText mEtInfo;
    private EditText mEtNum;
    private EditText mEtPhone;
    /**
     * Picture id returned by a successful logo upload; it stays 0 until one succeeds, and
     * checkSubmit copies whatever it holds into PictureId.
     */
    private int mLogoId; //logo图片id
    /**
     * Path of the last cropped image, kept so the retry dialog can upload the same file again.
     */
    private String mPath;

    private TextView mTvType;
    private TextView mTvArea;

    private boolean isCreate=false; //是创建还是编辑

    /**
     * Request codes that tell picker results apart in onActivityResult; the logo cropper uses the
     * literal 4 instead.
     */
    public static final int TYPE_REQUEST_CODE =2000;
    public static final int AREA_REQUEST_CODE =2001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_edit);
        initView();
        initData();
    }

    public void initView(){
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.enterprise_save).setOnClickListener(this);
        findViewById(R.id.enterprise_select_type).setOnClickListener(this);
        findViewById(R.id.enterprise_select_area).setOnClickListener(this);
        mIvLogo=(ImageView) findViewById(R.id.enterprise_add_image);
        mIvLogo.setOnClickListener(this);

        //输入控件
        mEtName=(EditText) findViewById(R.id.enterprise_name_edit);
        mEtAddr=(EditText) findViewById(R.id.enterprise_addr);
        mEtInfo=(EditText) findViewById(R.id.enterprise_descript);
        mEtNum=(EditText) findViewById(R.id.enterprise_service_num);
        mEtPhone=(EditText) findViewById(R.id.enterprise_phone);

        //选择控件
        mTvType=(TextView) findViewById(R.id.type_names);
        mTvArea=(TextView) findViewById(R.id.area_names);
    }

    public void initData(){
        Intent intent=getIntent();
        if(intent!=null){
            isCreate=intent.getBooleanExtra(CREATE_KEY, false);
            if(isCreate){
                ((TextView) findViewById(R.id.title)).setText(R.string.create_enterprise_detail);
            }else{
                ((TextView) findViewById(R.id.title)).setText(R.string.edit_enterprise_detail);
            }
            mEnterprise = (EnterpriseBean) intent.getSerializableExtra(ENTERPRISE_BEAN);
            // A missing bean in edit mode also falls back to an empty one, so setInfo is never
            // called on null.
            if(isCreate||mEnterprise==null){
                mEnterprise = new EnterpriseBean();
            } else{
                setInfo();
            }
        }

    }

    /**
     * 显示编辑的数据
     */
    public void setInfo(){
        // The area row stops responding to clicks, so an existing enterprise keeps its province,
        // city and district.
        findViewById(R.id.enterprise_select_area).setClickable(false);

        BitmapUtil.getInstance().download(mEnterprise.LogoUrl,mIvLogo);
        mEtName.setText(mEnterprise.Name);
        mEtPhone.setText(mEnterprise.Tel);
        mEtAddr.setText(mEnterprise.Address);
        mEtNum.setText(mEnterprise.ServicePersonnelNumber);
        // Once a service personnel number exists, the field is disabled and the stored value is
        // what gets saved.
        if(!TextUtils.isEmpty(mEnterprise.ServicePersonnelNumber)){
            mEtNum.setEnabled(false);
        }

        mEtInfo.setText(mEnterprise.CompanyIntroduction);
        if(mEnterprise.Industrys!=null&&mEnterprise.Industrys.size()>0){
            StringBuffer sb=new StringBuffer();
            // IndustrysIds is rebuilt from Industrys so that checkSubmit's industry check passes
            // without reopening the category picker.
            mEnterprise.IndustrysIds = new int[mEnterprise.Industrys.size()];
            for(int i=0;i<mEnterprise.Industrys.size();i++){
                sb.append(mEnterprise.Industrys.get(i).Name+",");
                mEnterprise.IndustrysIds[i] = mEnterprise.Industrys.get(i).Id;
            }
            // Each name is followed by a comma and the last one is cut off, e.g. "A,B," becomes
            // "A,B".
            mTvType.setText(sb.substring(0, sb.lastIndexOf(",")));
        }
        setAreaTxt(mEnterprise.Province+mEnterprise.City+mEnterprise.District);
    }

    public void setAreaTxt(String area){
        mTvArea.setText(area);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.enterprise_add_image: //添加企业logo
                intent=new Intent(this,CropImageMainActivity.class);
                // Size in pixels requested from the cropper, 400 by 400.
                intent.putExtra("width", 400);	//裁剪图片指定的宽高
                intent.putExtra("height", 400);
                // Request code 4 is matched by the literal case 4 in onActivityResult.
                startActivityForResult(intent, 4);

                break;
            case R.id.enterprise_select_type: //选择企业类型
                intent = new Intent(this,CategoryActivity.class);
                // The current industry list goes to the category screen, and onActivityResult
                // reads the updated list back from the same key.
                intent.putExtra("isSecondType", true);
                intent.putExtra("secondDateList", (Serializable) mEnterprise.Industrys);
                startActivityForResult(intent, TYPE_REQUEST_CODE);
                break;
            case R.id.enterprise_select_area: //选择省市县
                intent = new Intent(this, AreaSelectActivity.class);
                startActivityForResult(intent,AREA_REQUEST_CODE);
                break;
            case R.id.enterprise_save:
                checkSubmit();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * 检查提交数据的合理性
     */
    public void checkSubmit(){
        // Every field is trimmed, so input made only of spaces counts as empty.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String addr = mEtAddr.getText().toString().trim();
        String num = mEtNum.getText().toString().trim();
        String info = mEtInfo.getText().toString().trim();
        // Checks run in order and only the first failure is shown: name, then industry, then
        // phone, then area plus address.
        if(TextUtils.isEmpty(name)){
            showMsg(R.string.enterprise_name_null, R.string.tip);
        }else if(mEnterprise.IndustrysIds==null || mEnterprise.IndustrysIds.length<=0){
            showMsg(R.string.enterprise_type_null, R.string.tip);
        }else if(TextUtils.isEmpty(phone)){
            showMsg(R.string.enterprise_tel_null, R.string.tip);
        }else if(!(mEnterprise.Province!=null&&mEnterprise.City!=null&&
                mEnterprise.District!=null&&!TextUtils.isEmpty(addr))){
            showMsg(R.string.enterprise_addr_null, R.string.tip);
        }else{
            // The progress dialog stays open until one of the response callbacks closes it.
            BaseView.showProgressDialog(this, "");
            mEnterprise.Name=name;
            mEnterprise.Tel=phone;
            mEnterprise.Address=addr;
            mEnterprise.ServicePersonnelNumber=num;
            mEnterprise.CompanyIntroduction=info;
            mEnterprise.PictureId = mLogoId;
            EnterpriseBusiness.saveEnterprise(this, mEnterprise, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    ToastUtil.showToast(EnterpriseEditActivity.this, BaseBusiness.getResponseMsg(EnterpriseEditActivity.this, response), 1);
                    // For a new enterprise, SystemBase takes the server's Result.EnterpriseId and
                    // a relation of 1, the stored "login" string is cleared to empty, and the bean
                    // gets the new id before it is cached.
                    if(isCreate){
                        SystemBase.relation=1;
                        SystemBase.enterpriseId=response.optJSONObject("Result").optInt("EnterpriseId");
                        SharedPreferencesUtil sp=new SharedPreferencesUtil(EnterpriseEditActivity.this);
                        sp.putString("login", "");
                        mEnterprise.EnterpriseId = SystemBase.enterpriseId;
                    }
                    // The bean is cached locally in both modes before RESULT_OK is returned to the
                    // caller.
                    EnterpriseBusiness.saveToDb(EnterpriseEditActivity.this, mEnterprise);
                    setResult(RESULT_OK);
                    finish();
                    BaseView.CloseProgressDialog();
                }
                @Override
                public void onFailure(String error,Throwable throwable) {
                    BaseView.CloseProgressDialog();
                    showMsg(BaseBusiness.getResponseMsg(EnterpriseEditActivity.this, error), R.string.error_tip_title);
                }
            });
        }

    }
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, leaving the bean unchanged.
        if(resultCode==RESULT_OK&&data!=null){
            switch (requestCode){
                case 4:
                    mPath = data.getStringExtra("cropImagePath"); //裁剪后的图片路径
                    // The preview is decoded from the cropped file at 200 by 200, while the file
                    // itself is what gets uploaded.
                    mIvLogo.setImageBitmap(BitmapUtil.createNewBitmapAndCompressByFile(mPath, new int[]{200,200}));
                    uploadImage(mPath);
                    break;
                case TYPE_REQUEST_CODE:
                    // All three extras replace the previous selection; if no ids come back,
                    // IndustrysIds becomes null and checkSubmit rejects the save.
                    mEnterprise.Industrys = (List) data.getSerializableExtra("secondDateList");
                    mEnterprise.IndustryNames = data.getStringArrayExtra("categoryName");
                    mEnterprise.IndustrysIds = data.getIntArrayExtra("categoryId");
                    // An empty or missing name array clears the label instead of leaving the old
                    // selection shown.
                    if(mEnterprise.IndustryNames != null && mEnterprise.IndustryNames.length != 0){
                        StringBuffer sb=new StringBuffer();
                        for(int i=0;i<mEnterprise.IndustryNames.length;i++){
                            sb.append(mEnterprise.IndustryNames[i]+",");
                        }
                        mTvType.setText(sb.substring(0, sb.lastIndexOf(",")));
                    }else{
                        mTvType.setText("");
                    }
                    break;
                case AREA_REQUEST_CODE:
                    CityBean bean1 = (CityBean) data.getSerializableExtra("provinceKey");
                    CityBean bean2 = (CityBean) data.getSerializableExtra("cityKey");
                    CityBean bean3 = (CityBean) data.getSerializableExtra("distinctKey");
                    // Each level is updated only if the picker returned it, so missing levels keep
                    // their earlier values.
                    if(bean1!=null) {
                        mEnterprise.Province=bean1.Name;
                        mEnterprise.ProvinceId=bean1.Code;
                    }
                    if(bean2!=null) {
                        mEnterprise.City=bean2.Name;
                        mEnterprise.CityId=bean2.Code;
                    }
                    if(bean3!=null) {
                        mEnterprise.District=bean3.Name;
                        mEnterprise.DistrictId=bean3.Code;
                    }
                    // Null levels show as empty text, e.g. province "P" and city "C" with no
                    // district display "PC".
                    String strArea=(mEnterprise.Province!=null?mEnterprise.Province:"")+(mEnterprise.City!=null?mEnterprise.City:"")+(mEnterprise.District!=null?mEnterprise.District:"");
                    setAreaTxt(strArea);
                    break;
            }

        }
    }

    /**
     * 上传Logo
     */
    public void uploadImage(String path){
        // The Handler is bound to the calling thread's looper, so the upload starts 500 ms later
        // on that same thread.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseView.showProgressDialog(EnterpriseEditActivity.this, "");
                try {
                    // The upload reads the mPath field, the same value the retry dialog reuses.
                    PictureBusiness.uploadPicture(EnterpriseEditActivity.this, mPath, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            BaseView.CloseProgressDialog();
                            showMsg(BaseBusiness.getResponseMsg(EnterpriseEditActivity.this, response), R.string.tip);
                            // Result holds the new picture id; LogoUrl is derived from it and the
                            // bean is cached at once, before the user saves.
                            mLogoId=response.optInt("Result");
                            mEnterprise.LogoUrl=PictureBusiness.getUrlById(mLogoId);
                            EnterpriseBusiness.saveToDb(EnterpriseEditActivity.this, mEnterprise);
                        }
                        @Override
                        public void onFailure(String error,Throwable throwable) {
                            BaseView.CloseProgressDialog();
                            showMsgPic(R.string.pic_post_failed, R.string.error_tip_title);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseView.CloseProgressDialog();
                    showMsgPic(R.string.pic_post_failed, R.string.error_tip_title);
                }
            }
        },500);
    }

    /**
     * 显示图片上传失败的对话框，确定后重新上传
     */
    public void showMsgPic(int resourcesId, int titleId) {
        // Confirming posts another delayed upload of mPath, and each failure can open the dialog
        // again; cancelling only closes it and leaves mLogoId unchanged.
        final ZditDialog dialog=new ZditDialog(EnterpriseEditActivity.this, resourcesId, titleId);
        dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
            @Override
            public void onClick(String str, String password) {
                dialog.cancel();
                uploadImage(mPath);
            }
        });
        dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
            @Override
            public void onClick(String str, String password) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

}
