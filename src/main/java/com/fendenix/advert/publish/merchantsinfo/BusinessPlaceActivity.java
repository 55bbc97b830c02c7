/*
 * Shows the merchant's storefront pictures in a grid and lets the user add, replace, delete or
 * enlarge one. Tapping a cell records selectedPosition and opens the crop-image screen with
 * request code 2000. onActivityResult then deletes, views or uploads a cropped file. An upload
 * goes from uploadImage to savePicture, which stores the picture's id on the server and then
 * replaces the selected entry or appends a new one. After each server change, a new
 * AdvertPictureAdapter is built over the shared pictures list and capped at maxPictureCount.
 */
package com.fendenix.advert.publish.merchantsinfo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.advertmanagepublish.AdvertPictureAdapter;
import com.fendenix.advert.publish.createmerchants.EnterpriseCategoryApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 商家门面设置
public class BusinessPlaceActivity extends BaseActivity {

	@ViewInject(R.id.l7)
	AdapterGirdView mGird;
	AdvertPictureAdapter adapter;
	List<PictureBean> pictures;
	/**
	 * Index into pictures of the tapped cell, or -1 when the tap was on the last cell of a grid
	 * that is not full. The callbacks read it after the tap.
	 */
	int selectedPosition;
	private ArrayList<String> picturePaths;

	private final int maxPictureCount = 10;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.ay);
		setTitle(R.string.a00);

		// initPictureLists only creates the pictures and picturePaths lists. It must run
		// before loadPictures, whose callbacks clear and fill pictures.
		initPictureLists();

		List<Integer> ids = new ArrayList<Integer>();
		ids.add(1106);
		loadPictures(ids);
	}

	/**
	 * Posts the uploaded picture's id. On success, a selectedPosition other than -1 overwrites
	 * that entry's id and url: with selectedPosition 2, the third picture is replaced. With -1,
	 * the bean is appended.
	 */
	private void savePicture(PictureBean bean) {
		RequestParams params = new RequestParams();
		params.put("PicId", bean.PictureId);
		addRequestKey(RequestManager.getInstance(this).postJson(
				ApiUrls.SAVE_BUSINESS_PICTURE, params, new ApiCallback<JSONObject>(this) {
					@Override
					public void onError(int errorCode, String message) {
						closeProgress();
						showMsg(BaseApiHelper.parseErrorMessage(message),
								R.string.q);
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgress();
						if (selectedPosition != -1) {
							if (pictures.get(selectedPosition).PictureId.equals(bean.PictureId))
								; // 不做任何处理
							pictures.get(selectedPosition).PictureId = bean.PictureId;
							pictures.get(selectedPosition).PictureUrl = bean.PictureUrl;
						}else
							pictures.add(bean);
						adapter = new AdvertPictureAdapter(
								BusinessPlaceActivity.this, pictures,
								maxPictureCount, false);
						mGird.setAdapter(adapter);
					}
				}));
	}

	/**
	 * On failure, the failed view retries with the same ids. On success, pictures is replaced only
	 * when the parsed list is non-empty. A null or empty result keeps the current list, but the
	 * adapter is still rebuilt.
	 */
	private void loadPictures(final List<Integer> ids) {
		showProgress(EnterpriseCategoryApi.requestBusinessRes(this, ids,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String message) {
						closeProgress();
						showFailedView(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadPictures(ids);
							}
						});
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgress();
						List<MerchantPicBean> list = EnterpriseCategoryApi
								.parseMerchantPics(response.toString());
						if (list != null && list.size() > 0) {
							pictures.clear();
							for (int i = 0; i < list.size(); i++) {
								PictureBean temp = new PictureBean();
								temp.PictureId = list.get(i).Id;
								temp.PictureUrl = list.get(i).ResUrl;
								pictures.add(temp);
							}
						}
						adapter = new AdvertPictureAdapter(
								BusinessPlaceActivity.this, pictures,
								maxPictureCount, false);
						mGird.setAdapter(adapter);
					}

				}), false);

	}

	/**
	 * First half of adding a picture. Only a parsed, non-null bean reaches savePicture. An
	 * exception while starting the upload is printed, and no dialog is shown.
	 */
	private void uploadImage(String path) {
		try {
			showProgressDialog(PictureApi.uploadPictureAlt(this, path,
					new ApiCallback<JSONObject>(this) {

						@Override
						public void onError(int errorCode, String message) {
							closeProgressDialog();
							showMsg(BaseApiHelper.parseErrorMessage(message), R.string.q);
						}

						@Override
						public void onSuccess(JSONObject response) {
							closeProgressDialog();
							try {
								PictureBean bean = PictureApi
										.parsePicture(response.toString());
								if (bean != null) savePicture(bean);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initPictureLists() {
		pictures = new ArrayList<PictureBean>();
		picturePaths = new ArrayList<String>();
	}

	@OnItemClick(R.id.l7)
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		selectedPosition = -1;
		boolean isSet = true;
		if (adapter.isFull() || position != adapter.getCount() - 1) {
			selectedPosition = position;
		} else {
			isSet=false;
		}
		BaseApiHelper.startCropImage(BusinessPlaceActivity.this,
				2000, isSet, isSet, false, 800, 800);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Same request code that onItemLongClick passes to startCropImage.
		if (requestCode == 2000) {
			switch (resultCode) {
			// Result 2 sends the delete request and then falls into the RESULT_OK branch, so a
			// crop path in data is also uploaded. Because selectedPosition is already -1,
			// savePicture appends that picture.
			case 2:
				deleteSelectedPicture();
				selectedPosition = -1;
				// 删除后仍检查裁剪结果
			case Activity.RESULT_OK:
				if (data != null && data.hasExtra("cropImagePath")) {
					String cropImagePath = data.getStringExtra("cropImagePath");
					if (!TextUtils.isEmpty(cropImagePath)) {
						// 更新到服务器
						uploadImage(cropImagePath);
					}
				}
				break;
			// Result 3 opens the selected picture and then lets the base class handle the result.
			case 3:
				viewSelectedPicture();
				super.onActivityResult(requestCode, resultCode, data);
				return;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void deleteSelectedPicture() {
		RequestParams params = new RequestParams();
		// The bean is taken here because selectedPosition is reset to -1 right after this method
		// returns, before the response arrives.
		final PictureBean deleted = pictures.get(selectedPosition);
		params.put("PicId", deleted.PictureId);
		addRequestKey(RequestManager.getInstance(this).postJson(
				ApiUrls.DELETE_BUSINESS_PICTURE, params, new ApiCallback<JSONObject>(this) {
					@Override
					public void onError(int errorCode, String message) {
						closeProgress();
						showMsg(BaseApiHelper.parseErrorMessage(message),
								R.string.q);
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgress();
						// This removes the picture that was selected when the request was sent.
						pictures.remove(deleted);
						adapter = new AdvertPictureAdapter(
								BusinessPlaceActivity.this, pictures,
								maxPictureCount, false);
						mGird.setAdapter(adapter);
					}
				}));
	}

	/**
	 * The viewer gets a one-element list, so the start position is always 0.
	 */
	private void viewSelectedPicture() {
		// 查看大图
		picturePaths.clear();
		picturePaths.add(pictures.get(selectedPosition).PictureUrl);
		if (picturePaths != null && picturePaths.size() > 0) {
			Intent intent = new Intent(BusinessPlaceActivity.this,
					ImageViewActivity.class);
			intent.putStringArrayListExtra("imagePathKey", picturePaths);
			intent.putExtra("imagePositionKey", 0);
			intent.putExtra("imagePathKey", picturePaths);
			startActivity(intent);
		}
	}

	/**
	 * Only the back control is handled, and it closes the screen.
	 */
	@OnClick({ R.id.apf })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		}
	}
}
