/*
 * Lets a merchant either reject a goods-return request or apply for arbitration on an order,
 * depending on the "type" extra, by entering a reason and attaching screenshots. On launch the
 * order id and type are read, the text limit and title are chosen, and the picture grid is bound
 * to the shared pictures list. Tapping the grid opens the crop activity with request code 1001.
 * onActivityResult then opens an image viewer, removes the tapped picture, or uploads a cropped
 * image. clickedPosition carries the tapped index from the tap to that result. Submitting packs
 * the order id, the reason and every picture's PictureId into one request, sent to the reject or
 * the arbitration call.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import android.app.Activity;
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
import com.fendenix.advert.publish.advertmanagepublish.PictureAdapter;
import com.fendenix.advert.publish.silvermanage.PictureBean;
import com.mz.platform.common.PictureApi;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 奖励维权 拒绝维权售货和申请客服介入类 (商家售货申请中，点击"拒绝售货"； 商家维权中或交易维权中，点击"申请客服介入")
 */
public class RejectReturnGoodActivity extends BaseActivity {
	/**
	 * 订单号
	 */
	public static final String ORDER_ID = "order_id";

	/**
	 * 传参类型
	 */
	public static final String TYPE = "type";
	/**
	 * 拒绝
	 */
	public static final int TYPE_REJECT_GOOD = 1001;
	/**
	 * 仲裁
	 */
	public static final int TYPE_APPLY_ARBITRATION = 1002;

	/**
	 * 商家拒绝原因的初始化条数
	 */
	private final int rejectMaxLength = 500;

	/**
	 * 提交仲裁条数
	 */
	private final int arbitrationMaxLength = 2000;

	/**
	 * 拒绝理由
	 */
	@ViewInject(R.id.reject_return_good_edit)
	private EditText mEditText;
	/**
	 * 还可输入
	 */
	@ViewInject(R.id.reject_return_good_num)
	TextView mTextNum;

	// 仲裁截图
	// 显示截图真实图片
	@ViewInject(R.id.reject_return_good_pic_gridview)
	AdapterGirdView mGirdView;
	// 截图的图片List集合
	List<PictureBean> pictures = new ArrayList<PictureBean>();
	// 图片显示的Adapter
	PictureAdapter pictureAdapter;
	// 编辑框中最大字数
	int maxTextLength;
	// 所传入得订单号
	private int orderId;
	// 所传入的类型
	private int type;
	// 拒绝维权的最大增加图片数量
	final int maxPictureCount = 5;
	// 拒绝维权的CodeName
	private final int rejectTypeCode = 1001;
	// 记录点击哪个图片进入裁剪相机
	int clickedPosition = -1;

	@Override
	public void addViewIntoContent() {
		// The layout is added first because initView below works on the edit text, counter and
		// grid from this layout.
		addView(R.layout.activity_reject_return_good);
		setRightTxt(R.string.submit);
		// Missing extras read as 0. A zero order id or type only shows a cancelable message, and
		// initView still runs afterwards.
		orderId = getIntent().getIntExtra(ORDER_ID, 0);
		type = getIntent().getIntExtra(TYPE, 0);
		if (orderId == 0 || type == 0)
			showCancelableMsg(ResourceUtil.getString(R.string.unknow_from_where), R.string.tip);
		initView();

	}

	/**
	 * 初始化界面数据显示 设置最大文字数和截图显示
	 */
	private void initView() {
		// For any type other than the two constants, the title is not set and maxTextLength stays
		// 0, so the counter starts at "0".
		if (type == TYPE_APPLY_ARBITRATION) {
			setTitle(R.string.judge);
			maxTextLength = arbitrationMaxLength;
		} else if (type == TYPE_REJECT_GOOD) {
			setTitle(R.string.reject_return_reason);
			maxTextLength = rejectMaxLength;
		}
		ReasonTextWatcher textWatcher = new ReasonTextWatcher(this);
		mEditText.addTextChangedListener(textWatcher);
		// The counter starts at the full limit, e.g. "500" for a rejection or "2000" for
		// arbitration.
		mTextNum.setText("" + maxTextLength);
		// The adapter gets the same pictures list that submitReturn and onActivityResult read and
		// change, with a cap of maxPictureCount (5).
		pictureAdapter = new PictureAdapter(this, pictures, maxPictureCount, false);
		mGirdView.setAdapter(pictureAdapter);
	}

	@OnClick({ R.id.left_view, R.id.right_view })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.right_view:
			submitReturn();
			break;
		default:
			break;
		}

	}

	/**
	 * 确认后进行判断操作(拒绝维权 或者申请仲裁) , 然后联网 同时进行参数 拼接
	 */
	private void submitReturn() {
		// 参数集合
		RequestParams params = new RequestParams();
		// 添加订单id
		params.put("OrderId", orderId);
		// 判断是否有拒绝理由
		if (TextUtils.isEmpty(mEditText.getText().toString())) {
			// An empty reason stops here with a toast and sends no request. Text made only of
			// spaces is not empty for TextUtils.isEmpty and is submitted.
			ToastUtil.show(this, R.string.please_input_reason);
		} else {
			// 添加拒绝理由
			params.put("Reason", mEditText.getText().toString());
			// 存放截图的拼接对象
			JSONArray jsonArray = new JSONArray();
			// 判断存放截图的List是否为空
			if (pictures != null && pictures.size() != 0) {
				// 不为空,进行拼接
				for (int i = 0; i < pictures.size(); i++) {
					// Only picture ids are sent, in grid order. With no pictures, an empty JSON
					// array is still sent under "Pictures".
					jsonArray.put(pictures.get(i).PictureId);
				}
			}
			// 拼接后添加到参数集合里
			params.put("Pictures", jsonArray);
			// 判断请求的类型 ,进而请求(拒绝维权 或者 申请仲裁)
			if (type == TYPE_REJECT_GOOD) {
				showProgressDialog(CompanyManager.rejectReturnGood(this, params, new RejectSubmitCallback(this, this)), true);
			} else if (type == TYPE_APPLY_ARBITRATION) {
				showProgressDialog(CompanyManager.applyArbitration(this, params, new ArbitrationSubmitCallback(this, this)), true);

			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 is the request code passed by both startCropImage calls in onItemLongClick. Result
		// code 3 opens the viewer with the URLs of all current pictures. Result code 2 deletes the
		// tapped picture.
		if (requestCode == 1001) {
			if (resultCode == 3) {
				ArrayList<String> imagePathList = new ArrayList<String>();
				for (int i = 0; i < pictures.size(); i++) {
					imagePathList.add(pictures.get(i).PictureUrl);
				}
				Intent intent = new Intent(this, ImageViewActivity.class);
				intent.putStringArrayListExtra("imagePathKey", imagePathList);
				intent.putExtra("imagePathKey", imagePathList);
				startActivity(intent);
			} else if (resultCode == 2) {
				// clickedPosition was set by the tap on an existing picture. The adapter is then
				// rebuilt over the shortened list so the grid matches it.
				pictures.remove(clickedPosition);
				pictureAdapter = new PictureAdapter(this, pictures, maxPictureCount, false);
				mGirdView.setAdapter(pictureAdapter);
			} else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("cropImagePath")) {
				// Only an OK result that carries "cropImagePath" counts as a new cropped image,
				// and its path is handed to uploadImage.
				uploadImage(data.getStringExtra("cropImagePath"));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 图片点击事件
	 */
	@OnItemClick(R.id.reject_return_good_pic_gridview)
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Reset first so that a tap on the add slot leaves no stale index for a later delete.
		clickedPosition = -1;
		// 图片未满时最后一项为添加按钮
		if (!pictureAdapter.isFull() && position == pictureAdapter.getCount() - 1) {
			startCropImage(1001, false, false, false);
		} else {
			clickedPosition = position;
			startCropImage(1001, true, true, false);
		}
		return false;
	}

	/**
	 * 进入裁剪相机
	 */
	public void startCropImage(int type, boolean isLook, boolean isDele, boolean isNotClip) {
		// The type parameter here is the request code for startActivityForResult, not the
		// activity's type field.
		Intent intent = new Intent();
		intent.setClass(this, CropImageMainActivity.class);
		// An 800 by 800 size is requested from the crop activity.
		intent.putExtra("width", 800);
		intent.putExtra("height", 800);
		intent.putExtra("donotCrop", isNotClip);
		intent.putExtra("need_look", isLook);
		intent.putExtra("need_delete", isDele);
		startActivityForResult(intent, type);
	}

	/**
	 * 裁剪后将图片上传
	 */
	public void uploadImage(String imagePath) {
		// The upload's outcome is handled by PictureUploadCallback, and the request key goes to
		// the progress dialog.
		showProgressDialog(PictureApi.uploadPicture(this, imagePath, new PictureUploadCallback(this, this)), true);
	}
}
