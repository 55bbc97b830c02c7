package com.mz.platform.common.crop;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.ChooseCompanyQualityActivity;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ItemSelectListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.LogUtils;

import java.io.File;
import java.net.URI;

/**
 * Shows a choice dialog with gallery and camera, plus look, delete, set as cover or a quality
 * screen depending on the extras. The chosen image is copied to the shared upload path and
 * handed to CropImageActivity. The final result goes back to the caller.
 */
public class CropImageMainActivity extends BaseActivity
{
  /**
   * Used both as a value of the new_ad_type extra and as the request code for
   * ChooseCompanyQualityActivity.
   */
  public static final int NEWADTYPE = 1001;//是否为新增广告的标志
  public static final String NEW_AD_TYPE = "new_ad_type";
  private static final String LOG_TAG = "CropImageMainActivity";
  /**
   * Custom result codes, distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
   */
  public static final int RESULT_DELETE = 2;
  public static final int RESULT_LOOK = 3;
  public static final int RESULT_COVER = 4;
  public static final String NEED_DELETE = "need_delete";
  public static final String NEED_LOOK = "need_look";
  public static final String NEED_COVER = "need_cover";
  /**
   * Set once a dialog option is chosen (the dialog cancels itself before it tells the listener), so
   * that cancel no longer finishes with failure.
   */
  private boolean mCanceled = false;
  private int mWidth = 300;
  private int mHeight = 300;
  private boolean isNotCrop = false;
  private boolean isNeedDelete = false;
  private boolean isNeedLook = false;
  private boolean isNeedCover = false;
  private int mType = 0;
  private boolean isCompress = false;

  @Override
  public void addViewIntoContent()
  {
    // Only the choice dialog shows, over the calling screen.
    setHeadVisible(false);
    setBaseBg(0x00000000);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getIntent() != null)
    {
      this.mWidth = getIntent().getIntExtra("width", 300);
      this.mHeight = getIntent().getIntExtra("height", 300);
      this.isNotCrop = getIntent().getBooleanExtra("donotCrop", false);
      this.isNeedDelete = getIntent().getBooleanExtra(NEED_DELETE, false);
      this.isNeedLook = getIntent().getBooleanExtra(NEED_LOOK, false);
      this.isNeedCover = getIntent().getBooleanExtra(NEED_COVER, false);
      this.mType = getIntent().getIntExtra("new_ad_type", 0);
      this.isCompress = getIntent().getBooleanExtra("upload_compress", false);
    }
    // Delete wins over look when both extras are true.
    if (this.isNeedDelete)
    {
      showCropImageDialogDL();
    }else if (this.isNeedLook) {
    	showCropImageDialogL();
    }else
    {
      showCropImageDialog();
    }
  }

  private void showCropImageDialogL()
  {
    final OptionDialog dialog = new OptionDialog(this, R.string.image_upload, R.array.selects_pic_words_l, null, 201);
    dialog.setItemClickListener(new ItemSelectListener()
    {
      public void onItemSelected(int position, String text)
      {
        // Positions must follow the order of selects_pic_words_l: 0 look, 1 gallery, 2 camera.
        switch (position)
        {
        case 1:
          CropImageMainActivity.this.mCanceled = true;
          Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          CropImageMainActivity.this.startActivityForResult(intent, 1);
          break;
        case 2:
          CropImageMainActivity.this.mCanceled = true;
          Intent cumIntent = new Intent("android.media.action.IMAGE_CAPTURE");
          // The camera writes the full image to this file, so request 2 checks the file rather
          // than the returned data.
          cumIntent.putExtra("output", Uri.fromFile(new File(CropPaths.uploadDir)));
          CropImageMainActivity.this.startActivityForResult(cumIntent, 2);
          break;
        case 0:
            CropImageMainActivity.this.mCanceled = true;
            CropImageMainActivity.this.setResult(RESULT_LOOK);
            CropImageMainActivity.this.finish();
            break;
        }

        dialog.dismiss();
      }
    });
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
    {
      public void onCancel(DialogInterface dialogInterface)
      {
        if (!CropImageMainActivity.this.mCanceled)
        {
          // Reached only while no option has launched another screen.
          if ((dialog != null) && (dialog.isShowing()))
          {
            dialog.dismiss();
          }
          LogUtils.d("CropImageMainActivity", "canceled crop by user, exit");
          CropImageMainActivity.this.setFailure();
        }
      }
    });
    dialog.show();
  }

  //点击图片的弹框  削除ing 裁剪等
  private void showCropImageDialogDL()
  {
    final OptionDialog dialog = new OptionDialog(this, R.string.image_upload, this.isNeedCover ? R.array.selects_pic_words_dlc : R.array.selects_pic_words_dl, null, 201);
    dialog.setItemClickListener(new ItemSelectListener()
    {
      public void onItemSelected(int position, String text)
      {
        // Same mapping as the look dialog, plus position 3 for delete and, with need_cover, 4 for
        // set as cover.
        switch (position)
        {
        case 1:
          CropImageMainActivity.this.mCanceled = true;
          Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          CropImageMainActivity.this.startActivityForResult(intent, 1);
          break;
        case 2:
          CropImageMainActivity.this.mCanceled = true;
          Intent cumIntent = new Intent("android.media.action.IMAGE_CAPTURE");
          cumIntent.putExtra("output", Uri.fromFile(new File(CropPaths.uploadDir)));
          CropImageMainActivity.this.startActivityForResult(cumIntent, 2);
          break;
        case 0:
          CropImageMainActivity.this.mCanceled = true;
          CropImageMainActivity.this.setResult(RESULT_LOOK);
          CropImageMainActivity.this.finish();
          break;
        case 3:
          CropImageMainActivity.this.mCanceled = true;
          CropImageMainActivity.this.setResult(RESULT_DELETE);
          CropImageMainActivity.this.finish();
          break;
        case 4:
          CropImageMainActivity.this.mCanceled = true;
          CropImageMainActivity.this.setResult(RESULT_COVER);
          CropImageMainActivity.this.finish();
          break;
        }

        dialog.dismiss();
      }
    });
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
    {
      public void onCancel(DialogInterface dialogInterface)
      {
        if (!CropImageMainActivity.this.mCanceled)
        {
          if ((dialog != null) && (dialog.isShowing()))
          {
            dialog.dismiss();
          }
          LogUtils.d("CropImageMainActivity", "canceled crop by user, exit");
          CropImageMainActivity.this.setFailure();
        }
      }
    });
    dialog.show();
  }

  private void showCropImageDialog()
  {
    int[] icons = { R.drawable.picture_image, R.drawable.camera_image };
    OptionDialog dialog;
    // Only the 1001 type uses the alternate word list. Position 2 opens the quality screen in both
    // lists.
    if (this.mType == 1001) {
    	dialog = new OptionDialog(this, R.string.image_upload, R.array.selects_pic_good_commitment_words, null, 201);
    	}else{
		 dialog = new OptionDialog(this, R.string.image_upload, R.array.selects_pic_words, null, 201);
    	}
    final OptionDialog shownDialog = dialog;
    dialog.setItemClickListener(new ItemSelectListener()
    {
      public void onItemSelected(int position, String text)
      {
        // Here position 0 is the gallery and 1 the camera, unlike in the look and delete dialogs.
        switch (position)
        {
        case 0:
          CropImageMainActivity.this.mCanceled = true;
          Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          CropImageMainActivity.this.startActivityForResult(intent, 1);
          break;
        case 1:
          CropImageMainActivity.this.mCanceled = true;
          Intent cumIntent = new Intent("android.media.action.IMAGE_CAPTURE");
          cumIntent.putExtra("output", Uri.fromFile(new File(CropPaths.uploadDir)));
          CropImageMainActivity.this.startActivityForResult(cumIntent, 2);
          break;
        case 2:
          CropImageMainActivity.this.mCanceled = true;
          Intent intent2 = new Intent(CropImageMainActivity.this,ChooseCompanyQualityActivity.class);
          CropImageMainActivity.this.startActivityForResult(intent2, 1001);
        }
        shownDialog.dismiss();
      }
    });
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
    {
      public void onCancel(DialogInterface dialogInterface)
      {
        if (!CropImageMainActivity.this.mCanceled)
        {
          if ((shownDialog != null) && (shownDialog.isShowing()))
          {
            shownDialog.dismiss();
          }
          LogUtils.d("CropImageMainActivity", "canceled crop by user, exit");
          CropImageMainActivity.this.setFailure();
        }
      }
    });
    dialog.show();
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    case 1:
      if ((resultCode == -1) && (data != null))
      {
        Uri imageUri = data.getData();
        // "_data" is the MediaStore column that holds the file path.
        String[] filePathColumn = { "_data" };

        Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
        if (cursor != null)
        {
          boolean hasRow = cursor.moveToFirst();
          int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
          String picturePath = (hasRow && columnIndex >= 0) ? cursor.getString(columnIndex) : null;
          File file = picturePath != null ? new File(picturePath) : null;
          if (file != null && file.exists())
          {
            // Copying to the upload path means CropImageActivity always reads one file, whatever
            // the source.
            AppStorage.copyImage(picturePath, CropPaths.uploadDir, true);
            Intent intent = new Intent();
            intent.setClass(this, CropImageActivity.class);
            intent.putExtra("width", this.mWidth);
            intent.putExtra("height", this.mHeight);
            intent.putExtra("donotCrop", this.isNotCrop);
            intent.putExtra("upload_compress", this.isCompress);

            // Request 3 is the crop step.
            startActivityForResult(intent, 3);
          }
          cursor.close();
        }
        else
        {
          // Without a cursor, the URI is treated as a file: URI. File(URI) accepts only that
          // scheme.
          URI uri = URI.create(data.getData().toString());

          File fileP = new File(uri);
          if ((fileP != null) && (fileP.exists()))
          {
            AppStorage.copyImage(fileP.getAbsolutePath(), CropPaths.uploadDir, true);
            Intent intent = new Intent();
            intent.setClass(this, CropImageActivity.class);
            intent.putExtra("width", this.mWidth);
            intent.putExtra("height", this.mHeight);
            intent.putExtra("donotCrop", this.isNotCrop);
            intent.putExtra("upload_compress", this.isCompress);
            startActivityForResult(intent, 3);
          }
        }
      }
      else
      {
        setFailure(); }
      break;
    case 2:
      if (resultCode == -1)
      {
        File file = new File(CropPaths.uploadDir);
        if (file.exists())
        {
          Intent intent = new Intent();
          intent.setClass(this, CropImageActivity.class);
          intent.putExtra("width", this.mWidth);
          intent.putExtra("height", this.mHeight);
          intent.putExtra("donotCrop", this.isNotCrop);
          intent.putExtra("upload_compress", this.isCompress);
          startActivityForResult(intent, 3);
        }
      }
      else
      {
        setFailure(); }
      break;
    case 3:
      if ((resultCode == -1) && (data != null)) {
        // The crop intent, including its cropImagePath extra, is passed on unchanged.
        setResult(-1, data);
        finish();
      } else {
        setFailure();
      }
      break;
    case NEWADTYPE:
    	// The result code and data from the quality screen are forwarded whatever they are.
    	setResult(resultCode, data);
    	finish();
    	break;
    
    }
  }

  /**
   * Reports RESULT_CANCELED and closes this activity.
   */
  public void setFailure()
  {
    setResult(0);
    finish();
  }
}
