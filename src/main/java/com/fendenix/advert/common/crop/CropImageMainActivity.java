/*
 * Acts as an invisible entry screen that shows one of three option dialogs, chosen by intent
 * flags, and passes this activity and the dialog to their listeners. onActivityResult handles
 * request codes 1, RESULT_DELETE and RESULT_LOOK. A picked image is resolved to a file path,
 * copied to CropPaths.tempImagePath and opened in CropImageActivity, and that screen's result goes
 * back to this activity's caller. A non-OK result for any of these codes ends the activity with
 * RESULT_CANCELED.
 */
package com.fendenix.advert.common.crop;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fendenix.advert.R;
import com.fendenix.advert.base.BaseActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;

import java.io.File;
import java.net.URI;

public class CropImageMainActivity extends BaseActivity {
	/**
	 * Despite their names, both values are matched as request codes in onActivityResult, and
	 * RESULT_LOOK is the code every CropImageActivity launch here uses.
	 */
	public static final int RESULT_DELETE = 0x002;
	public static final int RESULT_LOOK = 0x003;
	/**
	 * These are the keys of the boolean extras read in addViewIntoContent.
	 */
	public static final String NEED_DELETE = "need_delete";
	public static final String NEED_LOOK = "need_look";
	private int cropWidth=300;
	private int cropHeight=300;
	boolean cropDisabled = false;
	private boolean doNotCrop=false;
	private boolean needDelete = false;
	private boolean needLook = false;
	private void showLookDialog() {
		
		// The three dialog builders differ only in their string array and listener classes.
		OptionDialog delDialog = new OptionDialog(this, 0, R.array.selects_pic_words_l, null, 201);
		delDialog.setOwnerActivity(this);
		delDialog.setItemClickListener(new LookItemListener(this,delDialog));
		delDialog.setOnCancelListener(new LookCancelListener(this,delDialog));
		delDialog.show();
		
	}
	private void showDeleteDialog() {
		  OptionDialog delDialog = new OptionDialog(this, 0, R.array.selects_pic_words_dl, null, 201);
		  delDialog.setOwnerActivity(this);
			delDialog.setItemClickListener(new DeleteItemListener(this,delDialog));
			delDialog.setOnCancelListener(new DeleteCancelListener(this,delDialog));
		  delDialog.show();
	}
	private void showPickDialog(){
		OptionDialog confirmDialog = new OptionDialog(this, 0, R.array.selects_pic_words, null, 201);
		confirmDialog.setOwnerActivity(this);
		confirmDialog.setItemClickListener(new PickItemListener(this,confirmDialog));
		confirmDialog.setOnCancelListener(new PickCancelListener(this,confirmDialog));
		confirmDialog.show();
	}
	@Override
	public void addViewIntoContent() {
		if (this.getIntent() != null) {
			cropWidth = this.getIntent().getIntExtra("width", 300);
			cropHeight = this.getIntent().getIntExtra("height", 300);
			doNotCrop = this.getIntent().getBooleanExtra("donotCrop", false);
			needDelete=this.getIntent().getBooleanExtra("need_delete", false);
			needLook=this.getIntent().getBooleanExtra("need_look", false);
		}
		
		setHeadVisible(false);
		// A transparent background leaves only the dialog visible over the previous screen.
		setBaseBg(ResourceUtil.getColor(R.color.transparent));
		// needDelete wins when both flags are true, and with neither flag set the pick dialog
		// shows.
		if(needDelete){
			showDeleteDialog();
		}else if(needLook){
			showLookDialog();
		}else{
			showPickDialog();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 如果requestCode是1或2，则除了成功状态码以外，其它都执行finish，并返回上层Activity
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				Uri originalUri = data.getData();
				// Only the MediaStore DATA column, the file path, is requested.
				String[] proj = { MediaStore.Images.Media.DATA };
				ContentResolver resolver = getContentResolver();
				Cursor cursor = resolver
						.query(originalUri, proj, null, null, null);
				if (cursor != null) {
					// An empty cursor or a missing column gives a null path, which leads to the
					// not-found toast and finish().
					boolean hasRow = cursor.moveToFirst();
					int column_index = cursor
							.getColumnIndex(proj[0]);
					String imgPath = (hasRow && column_index >= 0) ? cursor.getString(column_index) : null;
					File file = imgPath != null ? new File(imgPath) : null;
					if (file != null && file.exists()) {
						AppStorage.copyImage(imgPath,
								CropPaths.tempImagePath, true);
						Intent intent = new Intent();
						intent.setClass(CropImageMainActivity.this,
								CropImageActivity.class);
						intent.putExtra("width", cropWidth);
						intent.putExtra("height", cropHeight);
						intent.putExtra("donotCrop", doNotCrop);
						// The size and mode extras are passed on unchanged, so the crop screen
						// uses the caller's settings.
						startActivityForResult(intent, RESULT_LOOK);
						// The cursor is closed on both paths, after the launch on success.
						cursor.close();
					}else{
						cursor.close();
						ToastUtil.show(CropImageMainActivity.this, R.string.not_find_image);
						finish();
					}
				} else {
					// With no cursor the URI text itself is parsed, and new File(URI) accepts only
					// an absolute file: URI, throwing IllegalArgumentException for any other.
					String imgPath = data.getData().toString();
					URI uri=URI.create(imgPath);
					File file = new File(uri);
					if (file != null && file.exists()) {
						AppStorage.copyImage(file.getAbsolutePath(),
								CropPaths.tempImagePath, true);
						Intent intent = new Intent();
						intent.setClass(CropImageMainActivity.this,
								CropImageActivity.class);
						intent.putExtra("width", cropWidth);
						intent.putExtra("height", cropHeight);
						intent.putExtra("donotCrop", doNotCrop);
						startActivityForResult(intent, RESULT_LOOK);
					} else {
						ToastUtil.show(CropImageMainActivity.this, R.string.not_find_image);
						finish();
					}
				}

			} else {
				setFailure();
			}
			break;
		case RESULT_DELETE:
			if(resultCode==RESULT_OK){
				// Reopens the crop screen on the image already in the temp file; if that file is
				// absent, this branch neither launches nor finishes.
				if(new File(CropPaths.tempImagePath).exists()){
					Intent intent = new Intent();
					intent.setClass(CropImageMainActivity.this,CropImageActivity.class);
					intent.putExtra("width", cropWidth);
					intent.putExtra("height", cropHeight);
					intent.putExtra("donotCrop", doNotCrop);
					startActivityForResult(intent, RESULT_LOOK);
				}
			}else{
				setFailure();
			}
			break;
		case RESULT_LOOK:
			if(resultCode==RESULT_OK&&data!=null){
				// The crop screen's result intent is forwarded as-is to this activity's caller.
				setResult(RESULT_OK, data);
				finish();
			}else{
				setFailure();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Every non-OK result of a handled request code ends here.
	 */
	public void setFailure() {
		setResult(RESULT_CANCELED);
		finish();
	}

}
