package com.fendenix.advert.mine.order.postorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发起申诉：填写申诉理由、上传图片后提交。tag_order_need_appeal为true时（订单已在申诉中）不显示表单，
 * 改为展示申诉进度、订单进度和物流（{@link MyPostOrderAddAppealSpecFragment}），在其中可追加申诉，
 * 追加成功（请求码1021）后刷新申诉进度。
 * extras: order_code, tag_order_need_appeal, tag_order_appeal_type（0=退货退款 1=申诉 2=举报）
 */
public class MyMailOrderSendAppealActivity extends BaseActivity {

	/** 最多可上传的图片数 */
	static final int MAX_PICTURES = 5;
	/** 申诉理由最多字数 */
	static final int MAX_REASON_LENGTH = 200;

	@ViewInject(R.id.mail_order_send_appeal_reason)
	EditText mEtReason;
	@ViewInject(R.id.mail_order_send_appeal_reason_length)
	TextView mTvReasonLength;
	@ViewInject(R.id.mail_order_send_appeal_upload_iamges_gridview)
	AdapterGirdView mGvPictures;

	long orderCode;
	/** 0=退货退款 1=申诉 2=举报 */
	int appealType;
	List<PictureBean> pictures = new ArrayList<PictureBean>();
	PictureGridAdapter pictureAdapter;
	/** 正在编辑的图片位置 */
	private int clickedPosition = -1;
	private MyPostOrderAddAppealSpecFragment appealSpecFragment;

	/** 提交时的操作类型：1=发起申诉 2=追加申诉 */
	protected int getOperateType() {
		return 1;
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.my_mail_order_send_appeal);
		setTitle(R.string.mail_order_send_appeal_title);
		orderCode = IntentUtils.getLongOrIntExtra(getIntent(), "order_code", -1L);
		appealType = getIntent().getIntExtra("tag_order_appeal_type", 0);
		boolean needAppeal = getIntent().getBooleanExtra("tag_order_need_appeal", false);
		findViewById(R.id.mail_order_send_appeal_info_layout).setVisibility(needAppeal ? View.GONE : View.VISIBLE);
		initForm();
		loadOrderDetail(needAppeal);
	}

	/** 理由输入（限制字数并提示剩余字数）和图片网格 */
	final void initForm() {
		refreshPictureGrid();
		updateReasonLength();
		mEtReason.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > MAX_REASON_LENGTH) {
					s.delete(MAX_REASON_LENGTH, s.length());
				}
				updateReasonLength();
			}
		});
	}

	final void updateReasonLength() {
		int left = MAX_REASON_LENGTH - mEtReason.getText().length();
		mTvReasonLength.setText(Html.fromHtml(ResourceUtil.formatString(
				R.string.mail_order_apply_for_return_input_length, left)));
	}

	final void refreshPictureGrid() {
		if (pictureAdapter == null) {
			pictureAdapter = new PictureGridAdapter(this, pictures, MAX_PICTURES, true);
			mGvPictures.setAdapter(pictureAdapter);
		} else {
			pictureAdapter.setPictures(pictures);
		}
	}

	/**
	 * 订单详情：显示订单摘要；申诉中时把物流信息交给进度页的物流标签，再加入进度页。
	 */
	private void loadOrderDetail(final boolean needAppeal) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		showProgress(MailOrderApi.requestOrderList(this, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String message) {
				closeProgress();
				ToastUtil.showText(MyMailOrderSendAppealActivity.this, BaseApiHelper.parseErrorMessage(message));
				showFailedView(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadOrderDetail(needAppeal);
					}
				});
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				MyMailOrderDetailBean detail = MailOrderApi.parseMailOrderDetail(response.toString());
				if (detail != null) {
					((TextView) findViewById(R.id.mail_order_detail_number)).setText(
							ResourceUtil.getString(R.string.mail_order_number) + detail.OrderCode);
					((TextView) findViewById(R.id.mail_order_detail_status)).setText(
							MailOrderApi.getStatusText(detail.Status, 0));
					((TextView) findViewById(R.id.mail_order_detail_company_name)).setText(
							ResourceUtil.getString(R.string.mail_order_apply_for_return_company) + detail.OrgName);
					MyPostOrderAddAppealSpecFragment.shipName = detail.ShippingName;
					MyPostOrderAddAppealSpecFragment.shipNum = detail.ShippingNo;
				}
				if (needAppeal && appealSpecFragment == null) {
					appealSpecFragment = new MyPostOrderAddAppealSpecFragment();
					Bundle args = new Bundle();
					args.putLong(MyPostOrderAddAppealSpecFragment.TAG_ORDER_CODE, orderCode);
					args.putInt(MyPostOrderAddAppealSpecFragment.TAG_APPEAL_TYPE, appealType);
					appealSpecFragment.setArguments(args);
					getSupportFragmentManager().beginTransaction()
							.add(R.id.mail_order_add_appeal_info_layout, appealSpecFragment).commitAllowingStateLoss();
				}
			}
		}), false);
	}

	@OnItemClick(R.id.mail_order_send_appeal_upload_iamges_gridview)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CropImageMainActivity.class);
		intent.putExtra("width", 720);
		intent.putExtra("height", 1042);
		// 未满时最后一格是添加按钮
		if (!pictureAdapter.isShowAddButton() && position == pictureAdapter.getCount() - 1) {
			startActivityForResult(intent, 105);
		} else if (position < pictures.size()) {
			clickedPosition = position;
			intent.putExtra("need_delete", true);
			intent.putExtra("need_look", true);
			startActivityForResult(intent, 2000);
		}
	}

	@OnClick({R.id.apf, R.id.mail_order_send_appeal_sure_sumbit_btn})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.mail_order_send_appeal_sure_sumbit_btn:
				String reason = mEtReason.getText().toString().trim();
				if (TextUtils.isEmpty(reason)) {
					ToastUtil.showStringResource(this, R.string.mail_order_send_appeal_please_input_reason_title);
				} else {
					submitAppeal(reason);
				}
				break;
		}
	}

	/** 提交申诉，成功后以RESULT_OK关闭 */
	final void submitAppeal(String reason) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		params.put("OperateType", getOperateType());
		params.put("AppealType", appealType);
		params.put("Comment", reason);
		JSONArray picIds = new JSONArray();
		for (PictureBean picture : pictures) {
			picIds.put(picture.PictureId);
		}
		params.put("PicIds", picIds);
		showProgressDialog(MailOrderApi.requestOrderAction(this, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String message) {
				closeProgressDialog();
				ToastUtil.showText(MyMailOrderSendAppealActivity.this, BaseApiHelper.parseErrorMessage(message));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgressDialog();
				ToastUtil.showText(MyMailOrderSendAppealActivity.this, BaseApiHelper.parseErrorMessage(response));
				setResult(RESULT_OK);
				finish();
			}
		}), true);
	}

	/** 上传裁剪好的图片，成功后替换replaceIndex处的图片（-1时追加） */
	private void uploadPicture(String path, final int replaceIndex) {
		showProgressDialog(PictureApi.uploadPicture(this, path, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String message) {
				closeProgressDialog();
				ToastUtil.showText(MyMailOrderSendAppealActivity.this, BaseApiHelper.parseErrorMessage(message));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgressDialog();
				PictureBean picture = PictureApi.parsePicture(response.toString());
				if (!TextUtils.isEmpty(picture.PictureId)) {
					if (replaceIndex >= 0 && replaceIndex < pictures.size()) {
						pictures.set(replaceIndex, picture);
					} else {
						pictures.add(picture);
					}
					refreshPictureGrid();
				}
			}
		}), true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 105 || requestCode == 2000) {
			if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("cropImagePath"))) {
				// 编辑已有图片时，新图上传成功后替换旧图
				uploadPicture(data.getStringExtra("cropImagePath"), requestCode == 2000 ? clickedPosition : -1);
			} else if (resultCode == CropImageMainActivity.RESULT_DELETE && clickedPosition < pictures.size()) {
				pictures.remove(clickedPosition);
				refreshPictureGrid();
			} else if (resultCode == CropImageMainActivity.RESULT_LOOK) {
				ArrayList<String> urls = new ArrayList<String>();
				for (PictureBean picture : pictures) {
					urls.add(picture.PictureUrl);
				}
				startActivity(new Intent(this, ImageViewActivity.class).putStringArrayListExtra("imagePathKey", urls)
						.putExtra("imagePositionKey", clickedPosition));
			}
		} else if (requestCode == 1021 && resultCode == RESULT_OK && appealSpecFragment != null) {
			appealSpecFragment.refreshAppealProgress();
		}
	}
}
