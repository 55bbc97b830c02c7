/*
 * Shows the image copied to CropPaths.tempImagePath in a CropImageView with rotate, cancel and
 * save buttons. The output width, height and no-crop flag come from intent extras. Save hands the
 * work to SaveCropTask, and cancel returns RESULT_CANCELED. The decoded bitmap is recycled on
 * destroy unless a save has begun.
 */
package com.fendenix.advert.common.crop;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendenix.advert.R;
import com.fendenix.advert.base.BaseActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;

public class CropImageActivity extends BaseActivity {
	CropImageView cropView;
	private Bitmap cropBitmap;
	private boolean saving = false;
	
	private int cropWidth=300;
	private int cropHeight=300;
	private boolean doNotCrop=false;
	@ViewInject(R.id.crop_buttom_content)
	private RelativeLayout mButtomContent;
	

	private void initCropView() {

		cropView = (CropImageView) findViewById(R.id.cropImg);
		// Decoding is bounded by the screen width and by the screen height minus 100 pixels, with
		// 0 as the last argument.
		cropBitmap=BitmapUtils.decodeSampledFile(CropPaths.tempImagePath, new int[]{ResourceUtil.getScreenWidth(),ResourceUtil.getScreenHeight()-100}, 0);
		BitmapDrawable drawable = new BitmapDrawable(getResources(),cropBitmap);
		cropView.setImage(drawable, cropWidth, cropHeight, doNotCrop);

	}

	@Override
	public void addViewIntoContent() {
		if(this.getIntent()!=null){
			// The defaults match the field initialisers, so a missing extra keeps 300×300 with
			// cropping on.
			cropWidth=this.getIntent().getIntExtra("width", 300);
			cropHeight=this.getIntent().getIntExtra("height", 300);
			doNotCrop=this.getIntent().getBooleanExtra("donotCrop", false);
		}
		addView(R.layout.crop_image_layout);
		initCropView();

        setHeadVisible(false);

		// An alpha of 242 out of 255 leaves the bottom bar about 95% opaque.
		mButtomContent.getBackground().setAlpha(242);
	}

	@OnClick({ R.id.rotate, R.id.cancel, R.id.save })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rotate:
			cropView.rotate(90);
			break;
		case R.id.cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.save:
			// The task crops from cropBitmap, so onDestroy leaves it alone from here on.
			saving = true;
			new SaveCropTask(CropImageActivity.this)
					.execute(0);

			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles only when a bitmap exists, is not already recycled and no save has started;
		// nulling it stops a second pass from touching it.
		if(cropBitmap!=null&&!cropBitmap.isRecycled()&&!saving){
			cropBitmap.recycle();
			cropBitmap=null;
		}
	}

}
