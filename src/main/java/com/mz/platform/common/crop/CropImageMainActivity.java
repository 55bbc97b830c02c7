package com.mz.platform.common.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.fendenix.advert.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 选择图片：拍照或相册取图后交给 {@link CropImageActivity} 裁切。Extras: width, height, donotCrop,
 * upload_compress (passed on to the crop screen), need_look and need_delete (offer to view or to
 * delete the current picture). Answers RESULT_OK with the extra cropImagePath, {@link #RESULT_DELETE}
 * or {@link #RESULT_LOOK}; anything else ends with RESULT_CANCELED.
 */
public class CropImageMainActivity extends BaseActivity {

	public static final int RESULT_DELETE = 2;
	public static final int RESULT_LOOK = 3;

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;
	private static final int REQUEST_CROP = 3;

	private static final int ACTION_LOOK = 0;
	private static final int ACTION_DELETE = 1;
	private static final int ACTION_CAMERA = 2;
	private static final int ACTION_ALBUM = 3;

	private boolean dialogHandled;

	@Override
	public void addViewIntoContent() {
		setHeadVisible(false);
		setBaseBg(0x00000000);
		Intent intent = getIntent();
		boolean needLook = intent.getBooleanExtra("need_look", false);
		boolean needDelete = intent.getBooleanExtra("need_delete", false);
		// The word arrays list: dl = look, delete, camera, album; l = look, camera, album; the plain
		// one camera, album.
		final int[] actions;
		int wordsId;
		if (needDelete) {
			wordsId = R.array.selects_pic_words_dl;
			actions = new int[] { ACTION_LOOK, ACTION_DELETE, ACTION_CAMERA, ACTION_ALBUM };
		} else if (needLook) {
			wordsId = R.array.selects_pic_words_l;
			actions = new int[] { ACTION_LOOK, ACTION_CAMERA, ACTION_ALBUM };
		} else {
			wordsId = R.array.selects_pic_words;
			actions = new int[] { ACTION_CAMERA, ACTION_ALBUM };
		}
		String[] words = getResources().getStringArray(wordsId);
		new AlertDialog.Builder(this).setItems(Arrays.copyOf(words, Math.min(words.length, actions.length)),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogHandled = true;
				onAction(actions[which]);
			}
		}).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!dialogHandled) {
					setFailure();
				}
			}
		}).show();
	}

	private void onAction(int action) {
		switch (action) {
		case ACTION_LOOK:
			setResult(RESULT_LOOK);
			finish();
			break;
		case ACTION_DELETE:
			setResult(RESULT_DELETE);
			finish();
			break;
		case ACTION_CAMERA:
			File file = new File(CropPaths.uploadDir);
			file.getParentFile().mkdirs();
			file.delete();
			startPicker(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), REQUEST_CAMERA);
			break;
		default:
			startPicker(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
					.setType("image/*"), REQUEST_ALBUM);
			break;
		}
	}

	private void startPicker(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (RuntimeException e) {
			// No camera or gallery app, or the file URI is refused.
			e.printStackTrace();
			ToastUtil.showText(this, getString(R.string.not_find_image));
			setFailure();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			setFailure();
			return;
		}
		switch (requestCode) {
		case REQUEST_CAMERA:
			if (new File(CropPaths.uploadDir).exists()) {
				startCrop();
			} else {
				setFailure();
			}
			break;
		case REQUEST_ALBUM:
			if (data != null && data.getData() != null && copyImage(data.getData())) {
				startCrop();
			} else {
				ToastUtil.showText(this, getString(R.string.not_find_image));
				setFailure();
			}
			break;
		case REQUEST_CROP:
			// The crop screen's intent, holding cropImagePath, goes up unchanged.
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}

	/** Copies the picked image to the file that CropImageActivity reads. */
	private boolean copyImage(Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File target = new File(CropPaths.uploadDir);
			target.getParentFile().mkdirs();
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return false;
			}
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void startCrop() {
		Intent source = getIntent();
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.putExtra("width", source.getIntExtra("width", 300));
		intent.putExtra("height", source.getIntExtra("height", 300));
		intent.putExtra("donotCrop", source.getBooleanExtra("donotCrop", false));
		intent.putExtra("upload_compress", source.getBooleanExtra("upload_compress", false));
		startActivityForResult(intent, REQUEST_CROP);
	}

	/** Any path without a result ends here, so the caller sees RESULT_CANCELED. */
	public void setFailure() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
