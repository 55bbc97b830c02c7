/*
 * Lets the user dispute an order by writing a reason and attaching pictures, then posts the order
 * id, text and picture ids to the dispute URL. The order id comes from the intent; an id of 0 only
 * triggers a toast, and the form is still built. Grid taps open the crop screen, and
 * onActivityResult then shows, removes or uploads pictures through the shared pictures list that
 * submitJudge later reads.
 */
package com.fendenix.advert.watch.store.mine.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.advertmanagepublish.AdvertPictureAdapter;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.PictureApi;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 *  申请争议界面
 */
public class IssueJudgeActivity extends BaseActivity {

  public static final String ORDER_ID = "order_id";

  /**
   * Shown as the initial count in mTextNum before any typing; ReasonTextWatcher, built with this
   * activity, is attached to the text field.
   */
  final int MAX_LENGTH = 2000;
  final int MAX_PICTURES = 5;

  private final int REQUEST_CROP_CODE = 1001;
  List<PictureBean> pictures;

  AdvertPictureAdapter pictureAdapter;

  @ViewInject(R.id.reject_return_good_edit)
  private EditText mEditText;

  @ViewInject(R.id.reject_return_good_num)
  TextView mTextNum;

  @ViewInject(R.id.reject_return_good_pic_gridview)
  AdapterGirdView mGirdView;

  /**
   * -1 until a grid tap; onActivityResult uses it to remove a picture or to tell the viewer which
   * one was tapped.
   */
  int selectedPictureIndex = -1;

  private int orderId;

  @Override
  public void addViewIntoContent() {
    addView(R.layout.activity_reject_return_good);
    setTitle(R.string.product_order_issue_judge);
    setRightTxt(R.string.submit);
    mEditText.setHint(R.string.product_order_issue_judge_hint);
    Intent intent = getIntent();
    // A missing extra gives 0, which shows the toast below but does not stop the screen.
    orderId = intent.getIntExtra(ORDER_ID, 0);
    pictures = new ArrayList<PictureBean>();
    if (orderId == 0) {
      ToastUtil.show(this, R.string.unknow_from_where);
    }
    initJudgeForm();
  }

  /**
   * Attaches the text watcher, shows the full limit as the starting count and binds an adapter
   * over the empty pictures list, capped at MAX_PICTURES.
   */
  private void initJudgeForm() {
    ReasonTextWatcher textWatcher = new ReasonTextWatcher(this);
    mEditText.addTextChangedListener(textWatcher);
    mTextNum.setText("" + MAX_LENGTH);
    pictureAdapter = new AdvertPictureAdapter(this, pictures, MAX_PICTURES, false);
    mGirdView.setAdapter(pictureAdapter);
  }

  @OnClick({
     R.id.left_view, R.id.right_view
  }) private void onClick(View view) {
    switch (view.getId()) {
      case R.id.left_view:
        finish();
        break;
      case R.id.right_view:
        submitJudge();
        break;
    }
  }

  /**
   * 提交申请
   */
  private void submitJudge() {
    // OrderId is added first, but nothing is posted when the reason is empty. Otherwise Comment
    // and each PictureId, in grid order, are added and sent to ISSUE_JUDGE.
    RequestParams params = new RequestParams();
    params.put("OrderId", orderId);
    if (TextUtils.isEmpty(mEditText.getText()
                                   .toString())) {
      ToastUtil.show(this, R.string.please_input_reason);
    } else {
      params.put("Comment", mEditText.getText()
                                   .toString());
      JSONArray picturesArray = new JSONArray();
      if ((pictures != null) && (pictures.size() > 0)) {
        for (int i = 0; i < pictures.size(); i++) {
          picturesArray.put(
                  pictures.get(i).PictureId);

        }
      }
      params.put("PictureIds", picturesArray);

      showProgressDialog(RequestManager.getInstance(this).post(ApiUrls.ISSUE_JUDGE,
                      params, new SubmitDoneCallback(this, this)), true);
    }
  }

  /**
   * Tapping a filled cell, or any cell once the adapter is full, remembers the index and opens the
   * crop screen with need_look true; the last cell of a non-full grid adds a picture with
   * need_look false.
   */
  @OnItemClick(R.id.reject_return_good_pic_gridview)
  public boolean onItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
    if (pictureAdapter.isFull() || position != pictureAdapter.getCount() - 1) {
      selectedPictureIndex = position;
      startCropImage(REQUEST_CROP_CODE, true);
    } else {
      startCropImage(REQUEST_CROP_CODE, false);
    }

    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Crop screen codes: 3 opens the viewer with every URL, 2 removes the selected picture and
    // rebuilds the adapter, and RESULT_OK uploads the cropped file when a path came back.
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
        // The tapped index goes to the viewer under imagePositionKey along with the URL list.
        intent.putExtra("imagePositionKey", selectedPictureIndex);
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
    }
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

  /**
   * Uploads through PictureApi behind a progress dialog; JudgeImageUploadCallback receives the
   * result with this activity.
   */
  public void uploadImage(String path) {
    showProgressDialog(PictureApi.uploadPicture(this, path,
            new JudgeImageUploadCallback(this, this)), true);
  }
}
