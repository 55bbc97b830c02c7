/*
 * Shows a mail order's details and lets the user write an appeal reason, attach up to five cropped
 * images and submit the appeal. addViewIntoContent reads the order code, appeal type and
 * need-appeal flag from the launching intent. It can swap the send form for an added fragment,
 * then sets up the image grid and the input counter and requests the appeal details. refreshData
 * fills the order views from a detail bean. Grid taps open CropImageMainActivity, whose results
 * come back through onActivityResult and can start an upload of the cropped file. pictureList is
 * the list handed to the grid adapter, and its PicIds are what submitAppeal sends.
 */
package com.mz.mall.mine.mailorder;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.categoryinfo.PictureGridAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 功能：发起申诉界面
 */
public class MailOrderSendAppealActivity extends BaseActivity {

    public MailOrderDetailBean mailOrderDetailBean;
    /**
     * Created and added only when needAppeal is true; it stays null otherwise.
     */
    private MailOrderAddAppealSpecFragment appealSpecFragment;

    @ViewInject(R.id.mail_order_send_appeal_reason)
    private EditText mEtAppealInputContent;
    @ViewInject(R.id.mail_order_send_appeal_upload_iamges_gridview)
    private AdapterGirdView mAgvImage;

    @ViewInject(R.id.mail_order_send_appeal_reason_length)
    private TextView mTvAppealInputLength;
    @ViewInject(R.id.mail_order_detail_status)
    private TextView mTvDetailOrderStatus;
    @ViewInject(R.id.mail_order_remaining_time)
    private TextView mTvDetailOrderRemainingTime;
    @ViewInject(R.id.mail_order_detail_company_name)
    private TextView mTvDetailOrderCompanyName;
    @ViewInject(R.id.mail_order_detail_receive_person)
    private TextView mTvDetailOrderReceivePerson;
    @ViewInject(R.id.mail_order_detail_receive_person_tel)
    private TextView mTvDetailOrderReceivePersonTel;
    @ViewInject(R.id.mail_order_detail_receive_address)
    private TextView mTvDetailOrderReceiveAddress;
    @ViewInject(R.id.mail_order_detail_number)
    private TextView mTvDetailOrderNumber;
    @ViewInject(R.id.mail_order_detail_product_listview)
    private ListView mLvDetailProductListView;
    @ViewInject(R.id.mail_order_total_price)
    private TextView mTvDetailOrderTotalPrice;
    @ViewInject(R.id.mail_order_delivery_price)
    private TextView mTvDetailOrderDeliveryPrice;
    @ViewInject(R.id.mail_order_add_appeal_info_layout)
    private LinearLayout mLlAddAppealLayout;
    @ViewInject(R.id.mail_order_send_appeal_info_layout)
    private LinearLayout mLlSendAppealLayout;

    /**
     * Created on the first refreshImageAdapter call and reused after that, so the grid keeps a
     * single adapter.
     */
    private PictureGridAdapter imageAdapter;

    /**
     * Grid position of the image last opened for editing; it is -1 until a tap, and it picks the
     * image to remove when the edit screen returns result 2.
     */
    int clickedPosition = -1;
    /**
     * Set when the edit screen returns RESULT_OK with a cropped image.
     */
    boolean imageCropped;

    /**
     * Path of the latest cropped file from the crop screen; uploadImage sends this file.
     */
    String cropImagePath;
    List<PictureBean> pictureList;
    /**
     * Position of the last tapped grid item, passed to the image viewer as its starting index.
     */
    private int selectedImagePosition;
    public long mOrderCode;
    /**
     * Appeal type from the intent; it is passed to the detail request, the status text lookup and
     * the submit request.
     */
    public long sendAppealType;
    /**
     * updateInputLengthHint shows 200 minus this value.
     */
    int inputLength = 0;
    /**
     * @功能:总价格
     */
    private String totalPriceText = "";
    private boolean needAppeal = false;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_mine_mail_order_send_appeal);
        setTitle(R.string.mail_order_send_appeal_title);

        if (getIntent() != null) {
            // The extra may have been stored as an int. In that case getLongExtra returns the -1
            // default, so the int lookup runs next. For example, an int extra of 12345 yields -1
            // first and then 12345.
            mOrderCode = getIntent().getLongExtra("order_code", -1);
            if (mOrderCode == -1) {
                mOrderCode = getIntent().getIntExtra("order_code", -1);
            }
            needAppeal = getIntent().getBooleanExtra(
                    "tag_order_need_appeal", false);
            sendAppealType = getIntent().getLongExtra(
                    "tag_order_appeal_type", 0);
            // The appeal type gets the same long-then-int lookup, with 0 as the missing value.
            if (sendAppealType == 0) {
                sendAppealType = getIntent().getIntExtra(
                        "tag_order_appeal_type", 0);
            }
        }

        // When an appeal is needed, the send form is hidden and the appeal-spec fragment goes into
        // the add-appeal layout instead.
        if (needAppeal) {
            mLlSendAppealLayout.setVisibility(View.GONE);
            appealSpecFragment = new MailOrderAddAppealSpecFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.mail_order_add_appeal_info_layout,
                            appealSpecFragment).commit();
        }
        initView();

        // The first detail load shows a progress dialog.
        loadAppealInfo(true);
    }

    /**
     * Builds the empty image grid and the full 200-character hint before the watcher starts
     * reacting to edits.
     */
    private void initView() {
        refreshImageAdapter();
        updateInputLengthHint();
        mEtAppealInputContent.addTextChangedListener(new InputLengthWatcher(
                this));
    }

    /**
     * The first call creates the list and the adapter. Later calls hand the current list back with
     * the same limit of five, so call this after any change to pictureList to update the grid.
     */
    final void refreshImageAdapter() {
        if (pictureList == null) {
            pictureList = new ArrayList<PictureBean>();
        }
        if (imageAdapter == null) {
            imageAdapter = new PictureGridAdapter(this, pictureList,
                    5, true);
            mAgvImage.setAdapter(imageAdapter);
        } else {
            imageAdapter.setPicturesWithLimit(pictureList, 5);
        }
    }

    /**
     * Starts the upload of cropped file and shows a progress dialog tied to the returned request
     * key. Any exception is printed and otherwise ignored, so no dialog appears in that case.
     */
    private void uploadImage() {
        try {
            if (!TextUtils.isEmpty(cropImagePath)) {
                UploadCallback callback = new UploadCallback(this, this);
                String key = PictureApi.uploadPicture(this,
                        cropImagePath, callback);
                showProgressDialog(key, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnItemClick(R.id.mail_order_send_appeal_upload_iamges_gridview)
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Recorded on every tap so a later preview opens at this image.
        selectedImagePosition = position;
        // when the adapter is not full, its last item adds a new image
        if (!imageAdapter.isAddButtonShown()
                && position == imageAdapter.getCount() - 1) {
            cropNewImage();
        } else {
            // Positions past the adapter's item count are ignored.
            if (position < imageAdapter.getCount()) {
                clickedPosition = position;
                editImageAt(position);
            }

        }
    }

    /**
     * Request code 105 routes the result to handleCropResult; 720 and 1042 go in as the width and
     * height extras.
     */
    private void cropNewImage() {
        Intent intent = new Intent();
        intent.setClass(this, CropImageMainActivity.class);
        intent.putExtra("width", 720);
        intent.putExtra("height", 1042);
        startActivityForResult(intent, 105);
    }

    /**
     * Request code 2000 also asks for delete and look options. The result may therefore be a
     * cropped image, a preview request or a delete request, all handled in onActivityResult.
     */
    private void editImageAt(int position) {
        Intent intent = new Intent();
        intent.setClass(this, CropImageMainActivity.class);
        intent.putExtra("need_delete", true);
        intent.putExtra("need_look", true);
        intent.putExtra("width", 720);
        intent.putExtra("height", 1042);
        startActivityForResult(intent, 2000);
    }

    /**
     * The appeal type is narrowed to int for the request. With isShowProgress false, the key is
     * only registered through addRequestKey and no progress is shown.
     */
    private void loadAppealInfo(boolean isShowProgress) {
        RequestParams params = new RequestParams();
        params.put("OrderCode", mOrderCode);
        String requestKey = MailOrderApi.loadAppealDetail(
                this, params, (int) sendAppealType,
                new AppealInfoCallback(this, this));
        if (isShowProgress) {
            showProgress(requestKey, false);
        } else {
            addRequestKey(requestKey);
        }
    }

    /**
     * Collects every picture URL in list order, so the viewer's index matches the grid position.
     */
    private void previewImages() {
        ArrayList<String> list = new ArrayList<String>();
        for (PictureBean bean : pictureList) {
            list.add(bean.PicUrl);
        }
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putStringArrayListExtra("imagePathKey", list);
        intent.putExtra("imagePositionKey", selectedImagePosition);
        startActivity(intent);
    }

    /**
     * Dispatches by request code: 2000 comes from the edit screen and 105 from the new-image crop.
     * For 1021, RESULT_OK refreshes the appeal-spec fragment's progress.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2000:
                switch (resultCode) {
                    case RESULT_OK:
                        imageCropped = true;
                        handleCropResult(data);
                        break;
                    // 3: preview the images
                    case 3:
                        previewImages();
                        break;
                    // 2: delete the clicked image
                    case 2:
                        removeImage(clickedPosition);
                        // The grid is refreshed so the adapter drops the removed image.
                        refreshImageAdapter();
                        break;
                }
                break;
            case 105:
                // Any result code reaches handleCropResult, which ignores a null intent or a
                // missing path, as when the crop is cancelled.
                handleCropResult(data);
                break;
            case 1021:
                switch (resultCode) {
                    case RESULT_OK: {
                        appealSpecFragment.refreshAppealProgress();
                    }
                }
                break;
        }
    }

    /**
     * position must be a valid index into pictureList.
     */
    private void removeImage(int position) {
        if (pictureList != null) {
            pictureList.remove(position);
        }
    }

    /**
     * Stores the returned path and uploads only when the intent carries a non-empty cropImagePath.
     */
    private void handleCropResult(Intent data) {
        if (data != null
                && data.hasExtra("cropImagePath")) {
            cropImagePath = data
                    .getStringExtra("cropImagePath");
            if (!TextUtils.isEmpty(cropImagePath)) {
                uploadImage();
            }
        }
    }

    /**
     * Back finishes the screen. Submit needs a non-empty reason; otherwise it shows a toast and
     * stops.
     */
    @OnClick({ R.id.left_view, R.id.mail_order_send_appeal_sure_sumbit_btn })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.mail_order_send_appeal_sure_sumbit_btn:
                String reason = mEtAppealInputContent.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil
                            .show(this,
                                    R.string.mail_order_send_appeal_please_input_reason_title);
                    return;
                }

                submitAppeal(reason);
                break;

            default:
                break;
        }

    }

    /**
     * Sends OperateType 1 with the order code, the reason text and a JSON array of picture IDs in
     * grid order. With no pictures, the array is sent empty rather than left out. For example,
     * pictures with IDs 7 and 9 send PicIds [7,9].
     */
    private void submitAppeal(String reason) {
        RequestParams params = new RequestParams();
        params.put("OrderCode", mOrderCode);
        params.put("OperateType", 1);
        params.put("Comment", reason);
        JSONArray picId = new JSONArray();
        if (pictureList != null && pictureList.size() > 0) {
            for (int i = 0; i < pictureList.size(); i++) {
                picId.put(pictureList.get(i).PicId);
            }
        }
        params.put("PicIds", picId);
        String key = MailOrderApi.submitAppeal(this, params, sendAppealType,
                new SubmitDoneCallback(this, this));
        showProgress(key, false);
    }

    /**
     * @功能:更新
     */
    final void updateInputLengthHint() {
        // The limit is 200 characters, so 35 typed characters show 165. The formatted string is
        // parsed as HTML so its markup renders.
        int remainCount = 200 - inputLength;
        mTvAppealInputLength
                .setText(Html
                        .fromHtml(ResourceUtil
                                .formatString(R.string.mail_order_apply_for_return_input_length,
                                        remainCount)));
    }

    /**
     * Does nothing when bean is null. Otherwise it fills the header views and builds the product
     * list from the order's own product fields.
     */
    public void refreshData(MailOrderDetailBean bean) {
        if (bean != null) {
            mTvDetailOrderNumber.setText(ResourceUtil
                    .getString(R.string.mail_order_number)
                    + bean.OrderCode);
            mTvDetailOrderStatus
                    .setText(MailOrderApi.getStatusText(bean.Status,
                            (int) sendAppealType)
                            + "");
            mTvDetailOrderReceivePerson.setText(ResourceUtil
                    .getString(R.string.mail_order_detail_receive_person)
                    + bean.UserName);
            mTvDetailOrderDeliveryPrice.setText(ResourceUtil.formatString(
                    R.string.mail_order_delivery_price, bean.Postage + ""));
            mTvDetailOrderReceivePersonTel.setText(bean.UserTel + "");
            mTvDetailOrderReceiveAddress.setText(ResourceUtil
                    .getString(R.string.mail_order_detail_receive_address)
                    + bean.Address);
            mTvDetailOrderCompanyName.setText(ResourceUtil
                    .getString(R.string.mail_order_apply_for_return_company)
                    + bean.OrgName);
            // An empty remaining time hides the view but keeps its space.
            if (TextUtils.isEmpty(bean.RemainingTime)) {
                mTvDetailOrderRemainingTime
                        .setVisibility(View.INVISIBLE);
            } else {
                String timeText = ResourceUtil
                        .getString(R.string.mail_order_receive_remaining_time_prefix)
                        + bean.RemainingTime;
                mTvDetailOrderRemainingTime.setVisibility(View.VISIBLE);
                // Statuses 402 and 403/404 switch to other prefixes. For 405 the view is hidden,
                // though its text is still set below.
                if (bean.Status == 402) {
                    timeText = ResourceUtil
                            .getString(R.string.mail_order_returning_status2_remaining_time_prefix)
                            + bean.RemainingTime;
                } else if (bean.Status == 403 || bean.Status == 404) {
                    timeText = ResourceUtil
                            .getString(R.string.mail_order_returning_status3_remaining_time_prefix)
                            + bean.RemainingTime;
                } else if (bean.Status == 405) {
                    mTvDetailOrderRemainingTime
                            .setVisibility(View.INVISIBLE);
                }
                mTvDetailOrderRemainingTime.setText(timeText + "");
            }
            // The order's single product is wrapped in a list because MailOrderProductAdapter
            // takes a list.
            List<MailOrderDetailOrgProductBean> proList = new ArrayList<MailOrderDetailOrgProductBean>();
            MailOrderDetailOrgProductBean bean2 = new MailOrderDetailOrgProductBean();
            bean2.PicUrl = bean.PicUrl;
            bean2.ProductCode = bean.ProductCode;
            bean2.ProductName = bean.ProductName;
            bean2.ProductSpec = bean.ProductSpec;
            bean2.TransQty = bean.Qty;
            bean2.UnitPrice = bean.UnitPrice;

            proList.add(bean2);

            if (proList != null && proList.size() > 0) {
                int size = proList.size();
                double totalPrice = 0;
                for (int i = 0; i < size; i++) {
                    // For example, a unit price of 12.5 and a quantity of 3 give 37.5 before
                    // NumberUtil formats it with 2 as the digits argument.
                    totalPrice = proList.get(i).UnitPrice
                            * proList.get(i).TransQty;
                }

                totalPriceText = NumberUtil.formatNumber(totalPrice, 2, false)
                        + "";
                mTvDetailOrderTotalPrice.setText(totalPriceText);
                MailOrderProductAdapter adapter = new MailOrderProductAdapter(
                        MailOrderSendAppealActivity.this, proList);
                mLvDetailProductListView.setAdapter(adapter);
            }
        }
    }

}
