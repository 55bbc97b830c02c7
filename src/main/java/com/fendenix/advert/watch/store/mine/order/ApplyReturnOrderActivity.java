/*
 * Lets the user apply for a refund or a product return on one order. addViewIntoContent reads the
 * order from the launching intent, and initReturnForm sets the labels, the amount field and an
 * empty picture grid. Tapping the reason field fetches the reason list on first use and then shows
 * a picker. The comment editor and the crop screen both come back through onActivityResult, which
 * stores the comment or uploads, views or removes pictures. submitReturn checks the reason and the
 * amount, then posts the order key, amount, comment and picture ids to the refund or return URL
 * that isReturnMoney selects.
 */
package com.fendenix.advert.watch.store.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.activity.ContentActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.advertmanagepublish.AdvertPictureAdapter;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.PictureApi;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.mz.platform.widget.datapicker.DataPickerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 申请退货或者退款
 */
public class ApplyReturnOrderActivity extends BaseActivity {

  /**
   * Intent extra keys a caller uses to describe the order; addViewIntoContent reads each one with
   * a default of 0, 0.00, false or null.
   */
  public static final String ORDER_ID = "order_id";
  public static final String TOTAL_PRICE = "total_price";
  public static final String ORDER_NUMBER = "order_number";

  /**
   * Key for secTotalPrice, the amount used in place of totalPrice when orderType is 3.
   */
  public static final String SEC_TOTAL_PRICE = "sec_total_price";

  /**
   * Key for a boolean where true selects a refund and false a product return; an absent extra
   * reads as false.
   */
  public static final String ORDER_RETURN_TYPE = "return_type";

  public static final String ORDER_TYPE = "order_type";
  /**
   * Request code for the crop screen; onActivityResult branches on it and on 101 for the comment
   * editor.
   */
  private final int REQUEST_CROP_CODE = 1001;

  final int MAX_PICTURES = 5;
  /**
   * Character limit passed to the comment editor as content_num.
   */
  private int MAX_CONTENT_LENGTH = 500;
  /**
   * Stays -1 only when the activity has no intent; otherwise a missing extra yields 0.
   */
  private int orderId = -1;

  private double secTotalPrice;
  private String orderNumber;
  private double totalPrice;
  private String orderComment;

  private int orderType;
  /**
   * Uploaded pictures in grid order, shared with pictureAdapter and indexed by
   * selectedPictureIndex; their PictureId values are what submitReturn sends.
   */
  List<PictureBean> pictures;
  @ViewInject(R.id.picture_list)
  AdapterGirdView mGirdView;

  //true 退款, false退货
  boolean isReturnMoney = true;

  /**
   * Index of the tapped grid cell, which onActivityResult removes when the crop screen returns
   * code 2; set to -1 when the tap adds a new picture.
   */
  int selectedPictureIndex;

  /**
   * Reasons kept after the first fetch, so chooseReason opens the picker without another request
   * while this list is non-empty.
   */
  List<ReturnReasonBean> reasons;

  AdvertPictureAdapter pictureAdapter;

  @ViewInject(R.id.return_price_des)
  private TextView mReturnPriceDes;
  @ViewInject(R.id.return_reason_des)
  private TextView mReturnReasonDes;

  @ViewInject(R.id.return_reason)
  TextView mReturnReason;

  @ViewInject(R.id.extra_spec)
  private TextView mReturnSpecTx;

  @ViewInject(R.id.return_total_price)
  private EditText mReturnTotalPrice;

  @Override
  public void addViewIntoContent() {
    addView(R.layout.activity_apply_rejected_order);
    setTitle(R.string.apply_rejected_title);
    setRightTxt(R.string.submit);
    Intent intent = getIntent();
    if (intent != null) {
      orderId = intent.getIntExtra(ORDER_ID, 0);
      totalPrice = intent.getDoubleExtra(TOTAL_PRICE, 0.00);
      secTotalPrice = intent.getDoubleExtra(SEC_TOTAL_PRICE, 0.00);
      // When an intent exists, this replaces the field's true default, so a caller that omits the
      // extra gets the product return form.
      isReturnMoney = intent.getBooleanExtra(ORDER_RETURN_TYPE, false);
      orderNumber = intent.getStringExtra(ORDER_NUMBER);
      orderType = intent.getIntExtra(ORDER_TYPE, 0);
    }

    initReturnForm();
  }

  /**
   * 解析原因列表
   */
  final List<ReturnReasonBean> parseReasons(String returnReasons) {
    // Deserializes the response into a BaseResponseBean using the generic type from
    // ReasonListTypeToken and returns its Data as the reason list. It returns null for null input
    // or on any exception, which is printed rather than thrown.
    List<ReturnReasonBean> newReasons = null;
    try {
      if (returnReasons != null) {
        Type type = new ReasonListTypeToken(this).getType();
        BaseResponseBean baseResponseBean =
                new Gson().fromJson(returnReasons, type);
        newReasons = (List<ReturnReasonBean>) baseResponseBean.Data;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return newReasons;
  }

  /**
   * Picks refund or return wording, then fills the amount field. For orderType 3 the text comes
   * from NumberUtil.formatPrice; otherwise it is max_return_price with totalPrice at two decimals,
   * so 12.5 shows as 12.50.
   */
  private void initReturnForm() {
    if (isReturnMoney) {
      mReturnReasonDes.setText(R.string.return_money_reason);
      mReturnPriceDes.setText(R.string.return_money_amount);
      mReturnReason.setHint(R.string.choose_return_money_reason);
    } else {
      mReturnReasonDes.setText(R.string.return_product_reason);
      mReturnPriceDes.setText(R.string.return_product_amount);
      mReturnReason.setHint(R.string.choose_return_product_reason);
    }
    String price;

    if (orderType == 3) {
      // The cast to long drops the fraction, so a totalPrice of 30.9 is passed as 30.
      price = NumberUtil.formatPrice(secTotalPrice, (long) totalPrice);
    } else {
      price = ResourceUtil.formatString(R.string.max_return_price, NumberUtil.formatDecimal(totalPrice, 2));
    }
    mReturnTotalPrice.setHint(price);
    // A refund uses the fixed amount, so the field is filled and disabled; a return stays
    // editable, with decimal input and a 20-character LengthLimitFilter built with the price text.
    if (isReturnMoney) {
      if (orderType == 3) {
        mReturnTotalPrice.setText(price);
      } else {
        mReturnTotalPrice.setText(NumberUtil.formatDecimal(totalPrice, 2));
      }
      mReturnTotalPrice.setEnabled(false);
    } else {
      mReturnTotalPrice.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
      mReturnTotalPrice.setFilters(new InputFilter[] {new LengthLimitFilter(this, 20, price)});
    }

    // The list starts empty here; onActivityResult later rebuilds the adapter over this same list
    // after a removal.
    pictures = new ArrayList<PictureBean>();
    pictureAdapter = new AdvertPictureAdapter(this, pictures, MAX_PICTURES, false);
    mGirdView.setAdapter(pictureAdapter);
  }

  private void openCommentEditor() {
    // Opens ContentActivity with request code 101, passing the hint, title, limit and any comment
    // already written so it can be edited; the result comes back under content_input.
    Intent intent = new Intent(this, ContentActivity.class);

    intent.putExtra("content_hint",
            ResourceUtil.getString(R.string.common_extra_hint));
    intent.putExtra("content_title",
            ResourceUtil.getString(R.string.common_extra_title));
    intent.putExtra("content_num", MAX_CONTENT_LENGTH);
    if (!TextUtils.isEmpty(orderComment)) {
      intent.putExtra("content_input", orderComment);
    }

    startActivityForResult(intent, 101);
  }

  private void updateCommentState(boolean comment) {
    // Shows the written marker beside the comment row when a comment exists and clears it
    // otherwise.
    if (comment) {
      mReturnSpecTx.setText(R.string.writed);
    } else {
      mReturnSpecTx.setText("");
    }
  }

  @OnClick({
     R.id.extra_spec_line,
     R.id.return_reason,
     R.id.left_view,
     R.id.right_view,
     R.id.extra_spec
  }) private void onClick(View view) {
    // left_view closes the screen, right_view submits, the reason field opens the reason picker,
    // and both comment views open the editor.
    switch (view.getId()) {
      case R.id.left_view:
        finish();
        break;
      case R.id.right_view:
        submitReturn();
        break;
      case R.id.return_reason:
        chooseReason();
        break;
      case R.id.extra_spec_line:
      case R.id.extra_spec:
        openCommentEditor();
        break;
    }
  }

  /**
   * Uses the cached reasons if there are any. Otherwise it requests the list with returnType 2 for
   * a refund or 1 for a return, hands this activity to ReasonListCallback and shows a progress
   * dialog tied to the request.
   */
  private void chooseReason() {
    if ((reasons != null) && (reasons.size() > 0)) {
      showReasonPicker();
    } else {
      RequestParams params = new RequestParams();
      int type = 1;
      if (isReturnMoney) {
        type = 2;
      }
      params.put("returnType", type);

      showProgressDialog(RequestManager.getInstance(this).get(ApiUrls.RETURN_REASON_LIST, params,
              new ReasonListCallback(this, this)), true);
    }
  }

  /**
   * 显示原因
   */
  final void showReasonPicker() {
    // Copies each reason's Description into an array for DataPickerDialog, starting at index 0,
    // and ReasonPickCallback gets the choice. With no reasons it shows the refund or return
    // version of the empty message.
    if ((reasons != null) && (reasons.size() != 0)) {
      String[] reasonArray = new String[reasons.size()];
      for (int i = 0; i < reasons.size(); i++) {
        reasonArray[i] = reasons.get(i).Description;
      }

      DataPickerDialog.showCustomPicker(this, reasonArray, 0, null, -1, "", null, new ReasonPickCallback(this));
    } else {
      if (isReturnMoney) {
        ToastUtil.show(this, R.string.no_return_money_reason);
      } else {
        ToastUtil.show(this, R.string.no_return_product_reason);
      }
    }
  }

  /**
   * Validation stops at the first failure with a toast, checking in order the reason, the amount
   * text, the parsed amount and the ceiling.
   */
  private void submitReturn() {
    RequestParams params = new RequestParams();
    params.put("OrderType", orderType);
    // A refund identifies the order by OrderNo and a return by OrderId.
    if (isReturnMoney) {
      params.put("OrderNo", orderNumber);
    } else {
      params.put("OrderId", orderId);
    }
    String reason = mReturnReason.getText().toString();
    if (TextUtils.isEmpty(reason)) {
      if (isReturnMoney) {
        ToastUtil.show(this, R.string.choose_return_money_reason);
      } else {
        ToastUtil.show(this, R.string.choose_return_product_reason);
      }
      return;
    }
    params.put("ReturnReason", reason);

    String priceStr = mReturnTotalPrice.getText().toString();
    if (TextUtils.isEmpty(priceStr)) {
      ToastUtil.show(this, R.string.please_input_return_price);
      return;
    }
    double price;
    // For a refund the typed text only has to be non-empty; the stored amount is sent,
    // secTotalPrice when orderType is 3 and totalPrice otherwise.
    if (isReturnMoney) {
      if (orderType == 3) {
        price = secTotalPrice;
      } else {
        price = totalPrice;
      }
    } else {
      try {
        // Only a product return parses the typed amount: 12.5 gives 12.5, and text that is not a
        // number shows the input prompt again.
        price = Double.valueOf(priceStr);
      } catch (NumberFormatException e) {
        ToastUtil.show(this, R.string.please_input_return_price);
        return;
      }
    }

    // The ceiling applies only outside orderType 3. With totalPrice 20, an entry of 25 is rejected
    // with the max_return_price text showing 20.00.
    if ((orderType != 3) && (price > totalPrice)) {
      ToastUtil.showText(this, ResourceUtil.formatString(R.string.max_return_price, NumberUtil.formatDecimal(
              totalPrice, 2)));
      return;
    }
    params.put("ReturnAmount", price);
    params.put("Comment", orderComment);
    // Only the PictureId values are sent, in grid order; an empty array goes out when no picture
    // was added.
    JSONArray picturesArray = new JSONArray();
    if ((pictures != null) && (pictures.size() != 0)) {
      for (int i = 0; i < pictures.size(); i++) {
        picturesArray.put(pictures.get(i).PictureId);
      }
    }
    params.put("PictureIds", picturesArray);
    showProgressDialog(RequestManager.getInstance(this)
            .post(isReturnMoney ? ApiUrls.APPLY_RETURN_MONEY : ApiUrls.APPLY_RETURN_PRODUCT,
                    params, new SubmitDoneCallback(this, this)), true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Crop screen codes: 3 opens the viewer with every picture URL, 2 removes the selected picture
    // and rebuilds the adapter, and RESULT_OK uploads the cropped file when a path came back.
    if (requestCode == REQUEST_CROP_CODE) {
      if (resultCode == 3) {
        ArrayList<String> imagePaths = new ArrayList<String>();
        for (int i = 0; i < pictures.size(); i++) {
          String imagePath = pictures.get(i).PictureUrl;
          imagePaths.add(imagePath);
        }
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putStringArrayListExtra("imagePathKey",
                imagePaths);
        intent.putExtra("imagePathKey",
                imagePaths);
        startActivity(intent);
      } else if (resultCode == 2) {
        pictures.remove(selectedPictureIndex);
        pictureAdapter = new AdvertPictureAdapter(this, pictures, MAX_PICTURES, false);
        mGirdView.setAdapter(pictureAdapter);
      } else if (resultCode == RESULT_OK) {
        if ((data != null)
            && (data.hasExtra("cropImagePath"))) {
          String cropImagePath =
              data.getStringExtra("cropImagePath");
          uploadImage(cropImagePath);
        }
      }
    } else if (requestCode == 101) {
      // From the comment editor, non-empty text is stored and marked as written; empty text clears
      // the marker but keeps any earlier orderComment, which is still submitted.
      if (resultCode == RESULT_OK) {
        Bundle bundle = data.getExtras();
        String comment = bundle.getString("content_input");
        if (!TextUtils.isEmpty(comment)) {
            updateCommentState(true);
            orderComment = comment;
        } else {
            updateCommentState(false);
        }
      }
    }
  }

  /**
   * Uploads through PictureApi behind a progress dialog; ImageUploadCallback receives the result
   * along with this activity.
   */
  private void uploadImage(String path) {
    showProgressDialog(PictureApi.uploadPicture(this, path,
            new ImageUploadCallback(this, this)), true);
  }

  /**
   * Bound as the grid's item click despite its name. Tapping a filled cell, or any cell once the
   * adapter is full, remembers the index and opens the crop screen with need_look true; the last
   * cell of a non-full grid opens it with need_look false to add a picture.
   */
  @OnItemClick(R.id.picture_list) public boolean onItemLongClick(
          AdapterView<?> parent, View view, int position, long id) {
    selectedPictureIndex = -1;
    if (pictureAdapter.isFull() || position != pictureAdapter.getCount() - 1) {
      selectedPictureIndex = position;
      startCropImage(REQUEST_CROP_CODE, true);
    } else {
      startCropImage(REQUEST_CROP_CODE, false);
    }

    return false;
  }

  /**
   * Asks CropImageMainActivity for a 500 by 500 image and forwards need_look as given.
   */
  public void startCropImage(int requestCode, boolean need) {
    Intent intent = new Intent();
    intent.setClass(this, CropImageMainActivity.class);
    intent.putExtra("width", 500);
    intent.putExtra("height", 500);
    intent.putExtra("need_look", need);
    startActivityForResult(intent, requestCode);
  }
}
