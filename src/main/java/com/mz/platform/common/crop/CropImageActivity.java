/*
 * Shows the image at CropPaths.uploadDir in a CropImageView, lets the user rotate it, then saves
 * the result in the background to a fixed file under AppStorage.rootPath. It returns that file's
 * path to the caller. Crop size and mode come from intent extras read before the layout is built.
 * The saving flag links the save task to onDestroy.
 */
package com.mz.platform.common.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ImageUploadUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

public class CropImageActivity extends BaseActivity
{
	CropImageView cropView;
	
	private Bitmap cropBitmap;
	
	/**
	 * Replaced by the "width" and "height" extras; 300 is used when an extra is absent.
	 */
	private int cropWidth = 300;
	
	private int cropHeight = 300;
	
	private boolean doNotCrop = false;
	
	/**
	 * When true, saving compresses the original file with the view's rotation instead of writing
	 * the cropped bitmap.
	 */
	boolean compressUpload=false;
	
	private boolean saving = false;
	
	@ViewInject(R.id.aqh)
	private RelativeLayout mButtomContent; //底部显示内容的View
	
	@Override
	public void addViewIntoContent()
	{
		if(getIntent() != null)
		{
			cropWidth = getIntent().getIntExtra("width", 300);
			cropHeight = getIntent().getIntExtra("height", 300);
			doNotCrop = getIntent().getBooleanExtra("donotCrop", false);
			compressUpload=getIntent().getBooleanExtra("upload_compress", false);
		}
		// initCropView looks the crop view up by id, so the layout must be added first.
		addView(R.layout.gq);
		
		initCropView();
		
		setHeadVisible(false);
		
		// 242 of 255 leaves the bottom bar about 95% opaque.
		mButtomContent.getBackground().setAlpha(242); //0~255透明度值
	}
	
	private void initCropView()
	{
		cropView = (CropImageView) findViewById(R.id.aqg);
		// Bounds decoding to the screen width and the screen height less 100 pixels; on a
		// 1080x1920 screen the bound is 1080x1820.
		cropBitmap = BitmapUtils.decodeSampledFile(CropPaths.uploadDir, new int[] {ResourceUtil.getScreenWidth(), 
				ResourceUtil.getScreenHeight() - 100}, 0);
		BitmapDrawable d = new BitmapDrawable(getResources(), cropBitmap);
		cropView.setImage(d, cropWidth, cropHeight, doNotCrop);
	}

	@OnClick({R.id.aqi, R.id.aqj, R.id.h})
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.aqi:
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			case R.id.aqj:
				
				// Set before the task starts and cleared in onPostExecute, so onDestroy does not
				// recycle cropBitmap during the save.
				saving = true;
				new AsyncTask<Integer, String, String>()
				{
					
					@Override
					protected String doInBackground(Integer... params)
					{
						//需要压缩时将原图按旋转角度压缩后输出
						if(compressUpload){
							// This branch reads the source file directly and applies only the
							// accumulated rotation, so the view's crop rectangle is not used.
							return ImageUploadUtils.compressImage(CropImageActivity.this, CropPaths.uploadDir, 
									AppStorage.rootPath + "/zdit/crop_image", cropView.getRotationDegrees());
						}else{
							// Writes the cropped bitmap to the same fixed path the compress branch
							// targets.
							AppStorage.saveBitmap(cropView.cropBitmap(), AppStorage.rootPath + "/zdit/crop_image",90);
							return AppStorage.rootPath + "/zdit/crop_image";
						}
					}
					
					@Override
					protected void onPostExecute(String result)
					{
						saving = false;
						handleResult(result);
					}
					
					private void handleResult(String result)
					{
						Intent intent = new Intent();
						// The caller reads the saved file's path from the "cropImagePath" extra.
						intent.putExtra("cropImagePath", result);
						setResult(Activity.RESULT_OK, intent);
						finish();
						
					}
				}.execute(0);
				break;
			case R.id.h:
				// Each tap adds another 90 degrees, and the compress path reads the total through
				// getRotationDegrees.
				cropView.rotate(90.0F);
			default:
				break;
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Frees the decoded bitmap when the activity is destroyed, skipping one already recycled
		// or still in use by a running save.
		if(cropBitmap != null && !saving)
		{
			if(!cropBitmap.isRecycled())
			{
				cropBitmap.recycle();
				cropBitmap = null;
			}
		}
	}
}
