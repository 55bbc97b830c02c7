/*
 * Reads a target width, height and a no-crop flag from the launching intent, decodes the upload
 * image bounded by the screen size, and shows it in a crop view. The rotate buttons turn the image
 * by 90 degrees either way, and cancel finishes with result code 0. Save crops and writes the
 * image to a fixed file on a background task, then returns that path in the result intent. The
 * saving flag is set before the task starts and cleared when it ends, so onDestroy leaves the
 * bitmap alone while the write runs.
 */
package com.fendenix.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.bitmap.BitmapUtil;

import java.io.File;

public class CropImageActivity extends BaseActivity
  implements View.OnClickListener
{
  private CropImageView mCropImage;
  /**
   * Crop width and height default to 300 when there is no intent or the extra is absent.
   */
  private int mWidth = 300;
  private int mHeight = 300;
  private boolean isNotCrop = false;
  private Bitmap mBitmap;
  private boolean saving = false;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    if (getIntent() != null)
    {
      this.mWidth = getIntent().getIntExtra("width", 300);
      this.mHeight = getIntent().getIntExtra("height", 300);
      this.isNotCrop = getIntent().getBooleanExtra("donotCrop", false);
    }
    // Must run after the extras are read, because cropImage passes mWidth, mHeight and isNotCrop
    // to the crop view.
    cropImage();
  }

  public void onDestroy()
  {
    super.onDestroy();
    // This activity decoded the bitmap and owns it, so it frees it here, unless a running save
    // still crops from it.
    if ((this.mBitmap != null) && (!this.mBitmap.isRecycled()) && !this.saving)
    {
      this.mBitmap.recycle();
      this.mBitmap = null;
    }
  }

  private void cropImage()
  {
    setContentView(R.layout.crop_image_layout);
    this.mCropImage = ((CropImageView)findViewById(R.id.cropImg));
    DisplayMetrics dm = new DisplayMetrics();
    dm = getResources().getDisplayMetrics();
    // The screen's pixel width and height are passed as the bounds for decoding the file at
    // CropImagePath.UPLOAD_IMAGE_PATH.
    this.mBitmap = BitmapUtil.createNewBitmapAndCompressByFile(CropImagePath.UPLOAD_IMAGE_PATH, new int[] { dm.widthPixels, dm.heightPixels });
    findViewById(R.id.rotate_left).setOnClickListener(this);
    findViewById(R.id.rotate_right).setOnClickListener(this);
 
    // The drawable wraps the same bitmap that onDestroy recycles, so the crop view draws from
    // memory this activity owns.
    Drawable drawable = new BitmapDrawable(this.mBitmap);
    this.mCropImage.setDrawable(drawable, this.mWidth, this.mHeight, this.isNotCrop);

    findViewById(R.id.save).setOnClickListener(this);
    findViewById(R.id.cancel).setOnClickListener(this);
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.cancel:
      setResult(0);
      finish();
      break;
    case R.id.save:
      this.saving = true;
      new AsyncTask<Integer, Integer, Boolean>()
      {
        protected Boolean doInBackground(Integer... params)
        {
          // Runs off the main thread, and every save overwrites the same file under the card path.
          FileUtil.writeImage(CropImageActivity.this.mCropImage.getCropImage(), SystemBase.SDCARDPATH + "/zdit/crop_image", 90);
          return Boolean.valueOf(true);
        }

        // Runs on the main thread after the write, clearing saving before the result is set and
        // the activity finishes.
        protected void onPostExecute(Boolean result)
        {
          CropImageActivity.this.saving = false;
          Intent mIntent = new Intent();
          mIntent.putExtra("cropImagePath", SystemBase.SDCARDPATH + File.separator + "/zdit/crop_image");
          CropImageActivity.this.setResult(-1, mIntent);
          CropImageActivity.this.finish();
        }
      }
      .execute(new Integer[] { Integer.valueOf(0) });
      break;
    case R.id.rotate_left:
      this.mCropImage.setRotate(-90.0F);
      break;
    case R.id.rotate_right:
    	mCropImage.setRotate(90.0f);
    	break;
    }
  }
}
