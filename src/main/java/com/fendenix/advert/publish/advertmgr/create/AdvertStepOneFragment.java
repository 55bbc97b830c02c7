/*
 * Drives the first step of creating an advert: it builds input sections from a template's module
 * list, fills them from a supplied ThrowBean, lets the user add, crop, upload and remove pictures,
 * and later reads everything back into a ThrowBean with optional validation. Each section view's
 * tag holds its module bean, and each picture grid or list view's tag holds its picture list, so
 * filling and collecting share state through the views themselves. currentListView,
 * currentItemPosition and coverIndex carry the tapped picture slot across the crop activity round
 * trip and the upload callback. initData must run before getData reads any view, and setThrowBean
 * refills the views only once data is loaded.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.ScrollEditView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.advertmgr.AuditMessagesBean;
import com.fendenix.advert.publish.advertmgr.ModuleErrmsgBean;
import com.fendenix.advert.publish.advertmgr.ThrowBean;
import com.fendenix.advert.watch.adverttemplate.AdvertModuleBean;
import com.fendenix.advert.watch.adverttemplate.AdvertModuleDetailBean;
import com.fendenix.advert.watch.adverttemplate.AdvertTemplatePreview;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 广告设置 */
public class AdvertStepOneFragment extends BaseFragment {
	// 名称 关键字 描述 图片 视频 动态
	public static final int MODULE_ITEM_IMAGE = 1;// 图片（封面、背景）
	/**
	 * Like MODULE_ITEM_IMAGE above, these values are matched against AdvertModuleBean.ModuleType
	 * in setTemplateDetailList. A module whose type is not listed there gets no section.
	 */
	public static final int MODULE_ITEM_NAME = 2;// 名称
	public static final int MODULE_ITEM_DESCRIPTION = 3;// 描述
	public static final int MODULE_ITEM_VIDEO = 4;// 视频
	public static final int MODULE_ITEM_H5 = 5;// H5
	public static final int MODULE_ITEM_OUTSIDE = 6;// 外链
	public static final int MODULE_ITEM_PIC = 7;// 图片（动态）
	@ViewInject(R.id.as8)
	private EditTextDel mEtdName;
	@ViewInject(R.id.as9)
	private LinearLayout mLlKeyWord;
	@ViewInject(R.id.asb)
	private EditTextDel mEtdKeyWord;
	@ViewInject(R.id.asd)
	private TextView mTvImageError;
	@ViewInject(R.id.asc)
	private LinearLayout mLlImage;
	@ViewInject(R.id.asg)
	private AdapterGirdView mAgvImage;
	@ViewInject(R.id.asf)
	private TextView mTvImageHint;
	@ViewInject(R.id.ase)
	private TextView mTvImage;
	@ViewInject(R.id.asq)
	private LinearLayout mLlDescription;
	@ViewInject(R.id.ask)
	private EditTextDel mEtdVideoUrl;
	@ViewInject(R.id.asi)
	private TextView mTvVideoUrlError;
	@ViewInject(R.id.ash)
	private LinearLayout mLlVideoUrl;
	@ViewInject(R.id.asl)
	private LinearLayout mLlPic;
	@ViewInject(R.id.asp)
	private EditTextDel mEtdOutSideUrl;
	@ViewInject(R.id.asm)
	private LinearLayout mLlOutSideUrl;
	@ViewInject(R.id.asn)
	private TextView mTvOutSideUrlError;
	@ViewInject(R.id.as3)
	private AdvertTemplatePreview mAtpPreview;
	@ViewInject(R.id.as4)
	private LinearLayout mLlSetRoot;
	@ViewInject(R.id.as5)
	private LinearLayout mLlName;
	@ViewInject(R.id.as6)
	private TextView mTvNameError;
	@ViewInject(R.id.asr)
	private LinearLayout mLlTel;
	@ViewInject(R.id.asu)
	private EditTextDel mEtdTel;
	@ViewInject(R.id.asv)
	private LinearLayout mLlLabel;
	@ViewInject(R.id.asx)
	private TextView mTvLabel;
	@ViewInject(R.id.asw)
	private TextView mTvLabelError;
	@ViewInject(R.id.asy)
	private TextView mTvRemark;
	@ViewInject(R.id.ass)
	private TextView mTvTelError;
	@ViewInject(R.id.as_)
	private TextView mTvKeyWordError;

	/**
	 * False until initData runs. While false, getData reports the step complete without touching
	 * any view, and setThrowBean stores the bean without filling.
	 */
	private boolean isDataLoaded;
	/**
	 * Bean supplied through setThrowBean. It is read by fillFromThrowBean, findCoverIndex, the
	 * default cover picture in setTemplateDetailList, and handleShowView, which passes it to
	 * getData.
	 */
	private ThrowBean throwBean;
	/**
	 * Crop size for the cover grid (mAgvImage). The dynamic picture lists use pictureWidth and
	 * pictureHeight instead.
	 */
	private static final int coverWidth = ResourceUtil.getDimensionPixelOffset(R.dimen.mx);
	private static final int coverHeight = ResourceUtil.getDimensionPixelOffset(R.dimen.mz);
	private static final int pictureWidth = ResourceUtil.getDimensionPixelOffset(R.dimen.mx);
	private static final int pictureHeight = ResourceUtil.getDimensionPixelOffset(R.dimen.ey);
	/**
	 * Column count handed to PictureAdapter for the grid. Default image mode sets it to 1, so the
	 * grid then takes a single cover picture.
	 */
	private int gridColumnCount = 10;
	/**
	 * Path returned by the crop activity. It is cleared once the upload succeeds or fails.
	 */
	String cropImagePath;
	/**
	 * Set in the item click listener before the crop activity starts, then read when its result
	 * and the upload callback arrive, so both act on the slot that was tapped.
	 */
	AbsListView currentListView;
	int currentItemPosition;
	/**
	 * Index of the cover picture in the grid's list; -1 means no cover. getData copies that
	 * picture's id and URL into the ThrowBean.
	 */
	private int coverIndex = -1;
	/**
	 * True when the template has no image module. The grid then only sets CoverPictureId and
	 * CoverPictureUrl and adds no module bean.
	 */
	private boolean defaultImageMode = true;

	/**
	 * 收集本步骤填写的内容；typeType 不为 0 时校验必填项，未通过时提示并返回未完成的数据
	 */
	public ThrowBean getData(ThrowBean mThrotBean, int typeType) {
		// A null argument gets a fresh bean, so callers may pass a throwBean that has not been set
		// yet.
		if (null == mThrotBean) {
			mThrotBean = new ThrowBean();
		}
		// Reset up front so that any early return from a failed check leaves isStepOneComplete
		// false. ModuleList keeps whatever it held before.
		mThrotBean.isStepOneComplete = false;
		mThrotBean.isStepOneAllNull = true;
		// Views are not populated before initData, so there is nothing to collect; the step counts
		// as complete.
		if (!isDataLoaded) {
			mThrotBean.isStepOneComplete = true;
			return mThrotBean;
		}
		ArrayList<AdvertModuleBean> list = new ArrayList<>();
		String temp;
		// 广告名称
		if (isVisible(mLlName) && mLlName.getTag() != null) {
			AdvertModuleBean moduleBean = ((AdvertModuleBean) mLlName.getTag()).clone();
			moduleBean.Content = null;
			temp = mEtdName.getText().toString().trim();
			if (TextUtils.isEmpty(temp)) {
				moduleBean.ContentFlag = false;
				// typeType 0 collects without validating: an empty field just gets ContentFlag
				// false. Any other value stops at the first missing required field, shows a toast
				// and returns.
				if (!isZero(typeType) && moduleBean.IsMust) {
					showToastRes(R.string.af8);// 请填写广告名称！
					return mThrotBean;
				}
			} else {
				moduleBean.Content = temp;
				moduleBean.ContentFlag = true;
				mThrotBean.isStepOneAllNull = false;
			}
			list.add(moduleBean);
		}
		// 关键字
		temp = mEtdKeyWord.getText().toString().trim();
		if (TextUtils.isEmpty(temp)) {
			if (!isZero(typeType)) {
				showToastRes(R.string.af_);// 请填写关键字！
				return mThrotBean;
			}
		} else {
			mThrotBean.KeyWord = temp;
			mThrotBean.isStepOneAllNull = false;
		}
		// 图片
		if (isVisible(mAgvImage)) {
			ArrayList<PictureBean> list2 = (ArrayList<PictureBean>) mAgvImage.getTag();
			// In default mode no module bean is produced, only the cover fields. If coverIndex is
			// -1, any earlier cover values on the bean are left as they were.
			if (defaultImageMode) {
				if (list2 == null || list2.isEmpty()) {
					if (!isZero(typeType)) {
						showToastRes(R.string.afh);// 添加背景图
						return mThrotBean;
					}
				} else {
					if (coverIndex != -1) {
						PictureBean bean = list2.get(coverIndex);
						mThrotBean.CoverPictureId = bean.PictureId;
						mThrotBean.CoverPictureUrl = bean.PictureUrl;
					}
					mThrotBean.isStepOneAllNull = false;
				}
			} else if (mLlImage.getTag() != null) {
				AdvertModuleBean moduleBean = ((AdvertModuleBean) mLlImage.getTag()).clone();
				moduleBean.PictureList = null;
				if (list2 == null || list2.isEmpty()) {
					moduleBean.ContentFlag = false;
					if (!isZero(typeType) && moduleBean.IsMust) {
						showToastRes(R.string.afe);// 请添加封面图
						return mThrotBean;
					}
				} else {
					if (coverIndex != -1) {
						PictureBean bean = list2.get(coverIndex);
						mThrotBean.CoverPictureId = bean.PictureId;
						mThrotBean.CoverPictureUrl = bean.PictureUrl;
					}
					moduleBean.PictureList = toModulePictures(list2);
					moduleBean.ContentFlag = true;
					mThrotBean.isStepOneAllNull = false;
				}
				list.add(moduleBean);
			}
		}
		// 视频链接
		if (isVisible(mLlVideoUrl) && mLlVideoUrl.getTag() != null) {
			AdvertModuleBean moduleBean = ((AdvertModuleBean) mLlVideoUrl.getTag()).clone();
			moduleBean.Content = null;
			temp = mEtdVideoUrl.getText().toString().trim();
			if (TextUtils.isEmpty(temp)) {
				moduleBean.ContentFlag = false;
				if (!isZero(typeType) && moduleBean.IsMust) {
					showToastRes(R.string.afj);// 请添加视频链接！
					return mThrotBean;
				}
			} else {
				moduleBean.Content = temp;
				moduleBean.ContentFlag = true;
				mThrotBean.isStepOneAllNull = false;
			}
			list.add(moduleBean);
		}
		// 动态 tag Description PictureList
		if (isVisible(mLlPic)) {
			AdvertModuleBean moduleBean;
			List<AdvertModuleBean> tempList = new ArrayList<>();
			View root;
			EditTextDel etd;
			ArrayList<PictureBean> list_p;
			for (int i = 0; i < mLlPic.getChildCount(); i++) {
				root = mLlPic.getChildAt(i);
				AdapterListView listView = (AdapterListView) root.findViewById(R.id.at7);
				etd = (EditTextDel) root.findViewById(R.id.at_);
				if (root.getTag() == null) {
					continue;
				}
				moduleBean = ((AdvertModuleBean) root.getTag()).clone();
				moduleBean.PictureList = null;
				moduleBean.Content = null;
				list_p = (ArrayList<PictureBean>) listView.getTag();
				temp = etd.getText().toString().trim();
				if (list_p == null || list_p.isEmpty()) {
					moduleBean.ContentFlag = false;
					if (!isZero(typeType)) {
						if (moduleBean.IsMust) {
							// The row number is added only when there are several rows. For
							// example, row index 1 of 3 formats as 2, while a single row formats
							// with an empty string.
							showToast(ResourceUtil.getFormattedString(R.string.afm, mLlPic.getChildCount() > 1 ? i + 1 : ""));// {0}请添加图片！
							return mThrotBean;
						} else if (!TextUtils.isEmpty(temp)) {
							showMessage(ResourceUtil.getFormattedString(R.string.afz, mLlPic.getChildCount() > 1 ? i + 1 : ""));// {0}如要提交内容请添加图片！
							return mThrotBean;
						}
					}
				} else {
					moduleBean.PictureList = toModulePictures(list_p);
					moduleBean.ContentFlag = true;
					mThrotBean.isStepOneAllNull = false;
				}
				if (TextUtils.isEmpty(temp)) {
					if (!isZero(typeType)) {
						if (moduleBean.IsMust) {
							showToast(ResourceUtil.getFormattedString(R.string.afo, ""));// 请添加描述！
							return mThrotBean;
						} else if (list_p != null && !list_p.isEmpty()) {
							showMessage(ResourceUtil.getFormattedString(R.string.ag0, mLlPic.getChildCount() > 1 ? i + 1 : ""));// {0}如要提交图片请添加内容！
							return mThrotBean;
						}
					}
				} else {
					moduleBean.Content = temp;
					moduleBean.ContentFlag = true;
					mThrotBean.isStepOneAllNull = false;
				}
				// Rows with neither pictures nor text are still added, with ContentFlag false, so
				// every visible row reaches ModuleList.
				tempList.add(moduleBean);
			}
			if (!tempList.isEmpty()) {
				list.addAll(tempList);
			}
		}
		// 外链
		if (isVisible(mLlOutSideUrl) && mLlOutSideUrl.getTag() != null) {
			AdvertModuleBean moduleBean = ((AdvertModuleBean) mLlOutSideUrl.getTag()).clone();
			moduleBean.Content = null;
			temp = mEtdOutSideUrl.getText().toString().trim();
			if (TextUtils.isEmpty(temp)) {
				moduleBean.ContentFlag = false;
				if (!isZero(typeType) && moduleBean.IsMust) {
					showToastRes(R.string.afs);// 请添加包含外链的图片！
					return mThrotBean;
				}
			} else {
				moduleBean.Content = temp;
				moduleBean.ContentFlag = true;
				mThrotBean.isStepOneAllNull = false;
			}
			list.add(moduleBean);
		}
		// 描述
		if (isVisible(mLlDescription)) {
			AdvertModuleBean moduleBean;
			List<AdvertModuleBean> tempList = new ArrayList<>();
			View root;
			EditText editText;
			for (int i = 0; i < mLlDescription.getChildCount(); i++) {
				root = mLlDescription.getChildAt(i);
				editText = (EditText) root.findViewById(R.id.at2);

				if (root.getTag() == null) {
					continue;
				}
				moduleBean = ((AdvertModuleBean) root.getTag()).clone();
				moduleBean.Content = null;
				temp = editText.getText().toString().trim();
				if (TextUtils.isEmpty(temp)) {
					moduleBean.ContentFlag = false;
					if (!isZero(typeType) && moduleBean.IsMust) {
						showToast(ResourceUtil.getFormattedString(R.string.afb, mLlDescription.getChildCount() > 1 ? i + 1 : ""));// {0}请添加描述！
						return mThrotBean;
					}
				} else {
					moduleBean.Content = temp;
					moduleBean.ContentFlag = true;
					mThrotBean.isStepOneAllNull = false;
				}
				tempList.add(moduleBean);
			}
			if (!tempList.isEmpty()) {
				list.addAll(tempList);
			}
		}
		// 咨询电话
		temp = mEtdTel.getText().toString().trim();
		if (TextUtils.isEmpty(temp)) {
			if (!isZero(typeType)) {
				showToastRes(R.string.afq);// 请填写咨询电话！
				return mThrotBean;
			}
		} else {
			mThrotBean.Tel = temp;
			mThrotBean.isStepOneAllNull = false;
			if (!BaseApiHelper.isMobileNumber(temp) && !isZero(typeType)) {
				ToastUtil.showStringResource(activity, R.string.a98);// 咨询电话只输入数字
				return mThrotBean;
			}
		}
		// 标签
		ArrayList tempList = (ArrayList) mTvLabel.getTag();
		if (tempList != null && !tempList.isEmpty()) {
			mThrotBean.LabelList = tempList;
			mThrotBean.isStepOneAllNull = false;
		}
		// This point is reached only when every check passed, or when typeType is 0.
		mThrotBean.ModuleList = list;
		mThrotBean.isStepOneComplete = true;
		return mThrotBean;
	}

	/**
	 * typeType 0 means collect without validating. handleShowView uses it to build a preview from
	 * partial input.
	 */
	private boolean isZero(int typeType) {
		return typeType == 0;
	}

	/**
	 * Only VISIBLE counts. Sections that hideAllSections set to GONE are skipped by getData.
	 */
	private boolean isVisible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/**
	 * @Description 将要提交的内容预览
	 */
	public void handleShowView() {
		// addType 2, 3 or 5 shows the preview with editing enabled after a 500 ms delay and
		// switches the activity to fragment 1. addType 6 shows a plain preview at once. Any other
		// value shows the input form. The preview data is gathered once with typeType 0, so
		// incomplete input still renders.
		int addType = ((AdvertAddActivity) activity).getAddType();
		int throwType = ((AdvertAddActivity) activity).getThrowType();
		final AdvertModuleDetailBean bean = AdvertCreateHelper.toModuleDetail(getData(throwBean, 0));
		if (addType == 2 || addType == 3 || addType == 5) {// 预览
			mAtpPreview.setVisibility(View.VISIBLE);
			mLlSetRoot.setVisibility(View.GONE);
			mAtpPreview.postDelayed(new Runnable() {
				@Override
				public void run() {
					setPreviewView(bean, throwType, true, true);
				}
			}, 500L);
			((AdvertAddActivity) activity).switchFragment(1);
		} else if (addType == 6) {
			mAtpPreview.setVisibility(View.VISIBLE);
			mLlSetRoot.setVisibility(View.GONE);
			setPreviewView(bean, throwType, false, false);
		} else {
			mAtpPreview.setVisibility(View.GONE);
			mLlSetRoot.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initData() {
		// Set before fillFromThrowBean, because it can reach setTemplateDetailList, then
		// handleShowView, then getData, which reads views only when this flag is true.
		isDataLoaded = true;
		hideAllSections();
		fillFromThrowBean();
	}

	private void hideAllSections() {
		// Keyword, label and remark are shown again at the end of setTemplateDetailList. The form
		// root and the preview are switched back on by handleShowView.
		mLlSetRoot.setVisibility(View.GONE);
		mAtpPreview.setVisibility(View.GONE);
		mLlName.setVisibility(View.GONE);
		mLlKeyWord.setVisibility(View.GONE);
		mLlDescription.setVisibility(View.GONE);
		mLlImage.setVisibility(View.GONE);
		mLlVideoUrl.setVisibility(View.GONE);
		mLlPic.setVisibility(View.GONE);
		mLlOutSideUrl.setVisibility(View.GONE);
		mLlLabel.setVisibility(View.GONE);
		mTvRemark.setVisibility(View.GONE);
	}

	@Override
	public View getContainerView() {
		// The @ViewInject fields stay null until inject runs on the inflated layout, so no other
		// method may run before this one.
		View v = View.inflate(activity, R.layout.h7, null);
		ViewUtils.inject(this, v);
		return v;
	}

	@OnClick({ R.id.asv, R.id.c3 })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.c3:// 下一步
			((AdvertAddActivity) activity).handleNext();
			return;
		// The current selection is passed to the label picker, and the chosen list comes back
		// under request code 471 in onActivityResult.
		case R.id.asv:// 选择标签
			Intent mIntent = new Intent(activity, AdvertSelectLabelActivity.class);
			if (mTvLabel.getTag() != null) {
				ArrayList temp = (ArrayList) mTvLabel.getTag();
				if (null != temp && temp.size() > 0) {
					mIntent.putExtra("wait_save_data", temp);
				}
			}
			((AdvertAddActivity) activity).startActivityForResult(mIntent, 471, 0);
			return;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 2000 comes from startCropActivity. Result codes 2, 3 and 4 are the delete, view
		// and set-cover choices it enables; RESULT_OK carries a cropped image. All of them act on
		// currentListView and currentItemPosition.
		case 2000:
			switch (resultCode) {
			case 4:// 设为封面|首页封面
				PictureAdapter mAdapter = (PictureAdapter) currentListView.getAdapter();
				coverIndex = currentItemPosition;
				mAdapter.setSelectedPosition(coverIndex);
				break;
			case 3:// 查看大图
				openImageViewer(currentListView);
				break;
			case 2:// 删除图片
				// The adapter is rebuilt after removal so it matches the shortened list and the
				// reset coverIndex.
				removePicture(currentListView, currentItemPosition);
				setupAdapter(currentListView);
				break;
			case Activity.RESULT_OK:// 裁剪
				handleCropResult(data);
				break;

			}
			break;
		case 471:// 选择标签
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The label is cleared first, so a result with no selection shows the placeholder
				// text and getData then sends no labels.
				mTvLabel.setTag(null);
				mTvLabel.setText(ResourceUtil.getString(R.string.ag6));
				if (data != null) {
					ArrayList selectData = (ArrayList) data.getSerializableExtra("select_data");
					if (selectData != null && selectData.size() > 0) {
						mTvLabel.setTag(selectData);
						mTvLabel.setText(ResourceUtil.getString(R.string.ag5));
					}
				}
				break;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleCropResult(Intent data) {
		// Only a non-empty path starts an upload; an empty or missing extra leaves the list
		// unchanged.
		if (data != null && data.hasExtra("cropImagePath")) {
			cropImagePath = data.getStringExtra("cropImagePath");// 裁剪后的图片
			if (!TextUtils.isEmpty(cropImagePath)) {
				uploadCropImage();
			}
		}
	}

	@TargetApi(11)
	private void setupAdapter(final AbsListView listView) {
		int columnCount = 0;
		int singleLine = 0;
		if (listView instanceof AdapterGirdView) {
			columnCount = gridColumnCount;
		} else if (listView instanceof AdapterListView) {
			columnCount = 1;
			singleLine = 1;
		}
		ArrayList<PictureBean> pictures = (ArrayList<PictureBean>) listView.getTag();
		if (pictures == null) {
			pictures = new ArrayList<>();
			listView.setTag(pictures);
		}
		PictureAdapter mAdapter = (PictureAdapter) listView.getAdapter();
		if (mAdapter == null) {
			int selectIndex = -1;
			if (listView instanceof AdapterGirdView) {
				selectIndex = coverIndex;
			}
			mAdapter = new PictureAdapter(activity, pictures, columnCount, singleLine, selectIndex);
			listView.setAdapter(mAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					currentListView = listView;
					currentItemPosition = i;
					PictureAdapter adapter = (PictureAdapter) listView.getAdapter();
					// Before the limit is reached, the last cell is the add cell. For example,
					// with 2 pictures and room for more, count is 3 and position 2 adds, while
					// positions 0 and 1 open the existing picture with delete and view options.
					if (adapter.isLimitReached() || i != adapter.getCount() - 1) {
						if (i >= adapter.getCount()) {

						} else {
							if (listView instanceof AdapterGirdView) {
								// In the grid, the set-cover option is offered only for a picture
								// that is not already the selected cover.
								if (adapter.getSelectedPosition() == currentItemPosition) {
									startCropWithCover(true, false);
								} else {
									startCropWithCover(true, true);
								}
							} else if (listView instanceof AdapterListView) {
								startCrop(true);
							}
						}
						return;
					}
					if (listView instanceof AdapterGirdView) {
						startCropWithCover(false, false);
					} else if (listView instanceof AdapterListView) {
						startCrop(false);
					}
				}
			});
		} else {
			// Refresh path. An empty grid cover index becomes 0, so the first picture uploaded
			// into an empty grid becomes the cover.
			int selectIndex = -1;
			if (listView instanceof AdapterGirdView) {
				if (coverIndex == -1) {
					coverIndex = 0;
				}
				selectIndex = coverIndex;
			}
			mAdapter.setPicturesWithLimitAndSelection(pictures, columnCount, selectIndex);
		}
	}

	/**
	 * Must run before setupAdapter refreshes, because the adapter's count still includes the add
	 * cell. For example, with 2 pictures, tapping position 2 inserts at index 2; tapping position
	 * 0 replaces picture 0.
	 */
	private void setPicture(AbsListView listView, int position, PictureBean pictureBean) {
		List<PictureBean> pictures = (List<PictureBean>) listView.getTag();
		PictureAdapter mAdapter = (PictureAdapter) listView.getAdapter();
		if (!mAdapter.isLimitReached() && position == mAdapter.getCount() - 1) {
			pictures.add(position, pictureBean);
		} else {
			pictures.set(position, pictureBean);
		}
		listView.setTag(pictures);
	}

	/**
	 * Whichever picture is removed, the cover moves to the first remaining picture, or to -1 when
	 * none are left.
	 */
	private void removePicture(AbsListView listView, int position) {
		List<PictureBean> pictures = (List<PictureBean>) listView.getTag();
		pictures.remove(position);
		if (pictures.isEmpty()) {
			coverIndex = -1;
		} else {
			coverIndex = 0;
		}
		listView.setTag(pictures);
	}

	/**
	 * All picture URLs are passed in list order together with the tapped position, so the viewer
	 * opens on that picture.
	 */
	private void openImageViewer(AbsListView listView) {
		List<PictureBean> pictures = (List<PictureBean>) listView.getTag();
		ArrayList<String> data = new ArrayList<>();
		for (PictureBean p : pictures) {
			data.add(p.PictureUrl);
		}
		startActivity(
				new Intent(activity, ImageViewActivity.class).putStringArrayListExtra("imagePathKey", data)
						.putExtra("imagePositionKey", currentItemPosition));
	}

	private void startCrop(boolean needDelete) {
		startCropActivity(needDelete, false, pictureWidth, pictureHeight);
	}

	private void startCropWithCover(boolean needDelete, boolean needCoverImage) {
		startCropActivity(needDelete, needCoverImage, coverWidth, coverHeight);
	}

	/**
	 * need_delete and need_look are always set together, which enables the delete and view results
	 * handled in onActivityResult.
	 */
	private void startCropActivity(boolean needDelete, boolean needCoverImage, int width, int height) {
		Intent intent = new Intent(activity, CropImageMainActivity.class).putExtra("width",
				width).putExtra("height", height);
		if (needDelete) {
			intent.putExtra("need_delete", true);
			intent.putExtra("need_look", true);
		}
		if (needCoverImage) {
			intent.putExtra("need_cover", true);
		}
		((AdvertAddActivity) activity).startActivityForResult(intent, 2000, 0);
	}

	/**
	 * The tag returned by uploadPicture is passed to the progress dialog. Both callbacks close
	 * that dialog and clear cropImagePath.
	 */
	private void uploadCropImage() {
		if (!TextUtils.isEmpty(cropImagePath)) {
			String tag = PictureApi.uploadPicture(activity, cropImagePath, new ApiCallback<JSONObject>(this) {
				@Override
				public void onError(int errorCode, String errorMessage) {
					((BaseActivity) activity).closeProgressDialog();
					currentItemPosition = -1;
					cropImagePath = null;
					ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMessage));
				}

				@Override
				public void onSuccess(JSONObject result) {
					((BaseActivity) activity).closeProgressDialog();
					ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(result));
					try {
						Gson g = new Gson();
						BaseResponseBean<PictureBean> tempUser = g.fromJson(result.toString(),
								new TypeToken<BaseResponseBean<PictureBean>>() {
								}.getType());
						// The response is parsed into a PictureBean and placed in the slot that
						// was tapped. A parse failure is caught and printed, leaving the list as
						// it was.
						setPicture(currentListView, currentItemPosition, tempUser.Data);
						setupAdapter(currentListView);
					} catch (Exception e) {
						e.printStackTrace();
					}
					cropImagePath = null;
				}
			});
			((BaseActivity) activity).showProgressDialog(tag, true);
		}
	}

	public void setTemplateDetailList(List<AdvertModuleBean> templateDetails, List<ModuleErrmsgBean> moduleErrmsgBeans) {
		// Sections are hidden first and then shown by module type. A second module of the name,
		// video, outside-link or image type replaces the earlier one's tag. Description and
		// dynamic picture modules are gathered in template order and built into rows after the
		// loop.
		hideAllSections();
		if (templateDetails != null && !templateDetails.isEmpty()) {
			AdvertModuleBean moduleBean;
			List<AdvertModuleBean> list_d = new ArrayList<>();
			List<AdvertModuleBean> list_p = new ArrayList<>();
			// Starts true and turns false when any image module is found; it controls both the
			// grid setup below and how getData reads the grid.
			defaultImageMode = true;
			for (int i = 0; i < templateDetails.size(); i++) {
				moduleBean = templateDetails.get(i);
				if (moduleBean == null) {
					continue;
				}
				switch (moduleBean.ModuleType) {
				case MODULE_ITEM_IMAGE:// 背景图
					defaultImageMode = false;
					mLlImage.setVisibility(View.VISIBLE);
					mLlImage.setTag(moduleBean);
					if (moduleBean.PictureList != null && !moduleBean.PictureList.isEmpty()) {
						mAgvImage.setTag(toPictureBeans(moduleBean.PictureList));
						findCoverIndex(moduleBean.PictureList);
					}
					setupAdapter(mAgvImage);
					showModuleError(moduleErrmsgBeans, moduleBean, mTvImageError);
					break;
				case MODULE_ITEM_NAME:// 广告名称
					mLlName.setVisibility(View.VISIBLE);
					mLlName.setTag(moduleBean);
					if (!TextUtils.isEmpty(moduleBean.Content)) {
						mEtdName.setText(moduleBean.Content);
					}
					String hintName = ResourceUtil.getString(R.string.af9);
					// Optional modules get the afy suffix appended to their hint; the same rule is
					// applied to the other text modules.
					if (!moduleBean.IsMust) {
						hintName += ResourceUtil.getString(R.string.afy);
					}
					mEtdName.setHint(hintName);
					showModuleError(moduleErrmsgBeans, moduleBean, mTvNameError);
					break;
				case MODULE_ITEM_DESCRIPTION:// 文字描述
					mLlDescription.setVisibility(View.VISIBLE);
					list_d.add(moduleBean);
					break;
				case MODULE_ITEM_VIDEO:// 视频链接
					mLlVideoUrl.setVisibility(View.VISIBLE);
					mLlVideoUrl.setTag(moduleBean);
					if (!TextUtils.isEmpty(moduleBean.Content)) {
						mEtdVideoUrl.setText(moduleBean.Content);
					}
					String hintVideo = ResourceUtil.getString(R.string.afk);
					if (!moduleBean.IsMust) {
						hintVideo += ResourceUtil.getString(R.string.afy);
					}
					mEtdVideoUrl.setHint(hintVideo);
					showModuleError(moduleErrmsgBeans, moduleBean, mTvVideoUrlError);
					break;
				case MODULE_ITEM_OUTSIDE:// 外链
					mLlOutSideUrl.setVisibility(View.VISIBLE);
					mLlOutSideUrl.setTag(moduleBean);
					if (!TextUtils.isEmpty(moduleBean.Content)) {
						mEtdOutSideUrl.setText(moduleBean.Content);
					}
					String hintOut = ResourceUtil.getString(R.string.aft);
					if (!moduleBean.IsMust) {
						hintOut += ResourceUtil.getString(R.string.afy);
					}
					showModuleError(moduleErrmsgBeans, moduleBean, mTvOutSideUrlError);
					break;
				case MODULE_ITEM_PIC:// 图片（动态）
					mLlPic.setVisibility(View.VISIBLE);
					list_p.add(moduleBean);
					break;
				}
			}
			// Without an image module, the grid becomes a single-column cover picker. It is
			// preloaded with the ThrowBean's cover only when both the id and the URL are
			// non-empty, and coverIndex 0 selects it.
			if (defaultImageMode) {
				mLlImage.setVisibility(View.VISIBLE);
				gridColumnCount = 1;
				ArrayList<AdvertModuleBean.ModulePicture> pictures = new ArrayList<>();
				AdvertModuleBean.ModulePicture modulePicture = new AdvertModuleBean().new ModulePicture();
				if (throwBean != null && !TextUtils.isEmpty(throwBean.CoverPictureId)
						&& !TextUtils.isEmpty(throwBean.CoverPictureUrl)) {
					modulePicture.PictureId = this.throwBean.CoverPictureId;
					modulePicture.PictureUrl = this.throwBean.CoverPictureUrl;
					pictures.add(modulePicture);
					mAgvImage.setTag(toPictureBeans(pictures));
				}
				coverIndex = 0;
				setupAdapter(mAgvImage);
				mTvImage.setText(ResourceUtil.getString(R.string.afh));
				mTvImageHint.setText(ResourceUtil.getString(R.string.afi));
			}
			buildDescriptionViews(list_d, moduleErrmsgBeans);
			buildPictureViews(list_p, moduleErrmsgBeans);
		}
		// These sections show even when the template list is empty or null, and handleShowView
		// then decides between the form and the preview.
		mLlKeyWord.setVisibility(View.VISIBLE);
		mLlLabel.setVisibility(View.VISIBLE);
		mTvRemark.setVisibility(View.VISIBLE);
		handleShowView();
	}

	/**
	 * Matching is by PictureId only. When nothing matches, coverIndex keeps its current value.
	 */
	private void findCoverIndex(ArrayList<AdvertModuleBean.ModulePicture> pictures) {
		if (throwBean != null && !TextUtils.isEmpty(throwBean.CoverPictureId)
				&& !TextUtils.isEmpty(throwBean.CoverPictureUrl)) {
			String coverPictureId = throwBean.CoverPictureId;
			for (int i = 0; i < pictures.size(); i++) {
				AdvertModuleBean.ModulePicture modulePicture = pictures.get(i);
				if (modulePicture != null && !TextUtils.isEmpty(modulePicture.PictureId) && !TextUtils.isEmpty(coverPictureId)) {
					if (TextUtils.equals(modulePicture.PictureId, coverPictureId)) {
						coverIndex = i;
						break;
					}
				}
			}
		}
	}

	private void buildDescriptionViews(List<AdvertModuleBean> list_d, List<ModuleErrmsgBean> moduleErrmsgBeans) {
		// Old rows are removed first, so refilling from a new template does not stack duplicates.
		mLlDescription.removeAllViews();
		if (list_d == null || list_d.isEmpty()) {
			return;
		}
		// With only one row the number is left out of the titles, matching the numbering getData
		// uses in its messages.
		boolean hideDigit = list_d.size() == 1;
		AdvertModuleBean moduleBean;
		EditText editText;
		for (int i = 0; i < list_d.size(); i++) {
			moduleBean = list_d.get(i);
			if (moduleBean == null) {
				continue;
			}
			View root = View.inflate(activity, R.layout.h8, null);
			// getData reads this tag and the at2 EditText back from each row.
			root.setTag(moduleBean);
			TextView tvNumber = (TextView) root.findViewById(R.id.at0);
			ScrollEditView scrollEditView = (ScrollEditView) root.findViewById(R.id.at1);
			editText = (EditText) root.findViewById(R.id.at2);
			final TextView tvNum = (TextView) root.findViewById(R.id.at3);
			TextView tv = (TextView) root.findViewById(R.id.asz);
			tvNumber.setText(ResourceUtil.getFormattedString(R.string.afb, hideDigit ? "" : Integer.toString(i + 1)));
			setRemainingCount(tvNum, 500);
			scrollEditView.setScrollView(((AdvertAddActivity) activity).getSvRoot());
			if (!TextUtils.isEmpty(moduleBean.Content)) {
				editText.setText(moduleBean.Content);
			}
			String hintDescription = ResourceUtil.getString(R.string.afc);
			if (!moduleBean.IsMust) {
				hintDescription += ResourceUtil.getString(R.string.afy);
			}
			editText.setHint(hintDescription);
			showModuleError(moduleErrmsgBeans, moduleBean, tv);// 描述输入框文字
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					String commentText = editable.toString();
					if (commentText != null) {
						int n = commentText.length();
						// Shows the characters left out of 500, with 0 at 500 or more. For
						// example, 120 characters gives 380.
						if (n < 0 || n >= 500) {
							n = 0;
						} else {
							n = 500 - n;
						}
						setRemainingCount(tvNum, n);
					}
				}
			});

			mLlDescription.addView(root, i);
		}
	}

	private void buildPictureViews(List<AdvertModuleBean> list_p, List<ModuleErrmsgBean> moduleErrmsgBeans) {
		mLlPic.removeAllViews();
		if (list_p == null || list_p.isEmpty()) {
			return;
		}
		boolean hideDigit = list_p.size() == 1;
		AdvertModuleBean moduleBean;
		TextView tvTag;
		EditTextDel editTextDel;
		TextView tv;
		TextView tvContent;
		for (int i = 0; i < list_p.size(); i++) {
			moduleBean = list_p.get(i);
			// Entries are never null here when called from setTemplateDetailList, which skips null
			// modules before adding them to list_p.
			View root = View.inflate(activity, R.layout.h9, null);
			root.setTag(moduleBean);
			AdapterListView listView = (AdapterListView) root.findViewById(R.id.at7);
			tvTag = (TextView) root.findViewById(R.id.at5);
			tv = (TextView) root.findViewById(R.id.at4);
			tvContent = (TextView) root.findViewById(R.id.at9);
			editTextDel = (EditTextDel) root.findViewById(R.id.at_);
			tvTag.setText(ResourceUtil.getFormattedString(R.string.afm, hideDigit ? "" : Integer.toString(i + 1)));
			tvContent.setText(ResourceUtil.getFormattedString(R.string.afo, hideDigit ? "" : Integer.toString(i + 1)));
			if (moduleBean.PictureList != null && !moduleBean.PictureList.isEmpty()) {
				listView.setTag(toPictureBeans(moduleBean.PictureList));
			}
			// Each row's list view gets its own PictureAdapter and click listener, and the
			// listener records which list was tapped in currentListView.
			setupAdapter(listView);
			if (!TextUtils.isEmpty(moduleBean.Content)) {
				editTextDel.setText(moduleBean.Content);
			}
			String hintDynamic = ResourceUtil.getString(R.string.afp);
			if (!moduleBean.IsMust) {
				hintDynamic += ResourceUtil.getString(R.string.afy);
			}
			editTextDel.setHint(hintDynamic);
			showModuleError(moduleErrmsgBeans, moduleBean, tv);
			mLlPic.addView(root, i);
		}
	}

	// 显示审核错误信息
	private void showModuleError(List<ModuleErrmsgBean> MError, AdvertModuleBean moduleBean, TextView param) {
		// An error matches a module by both ModuleType and SortNo, and only the first match is
		// used. For the image label, an existing error text from mTvImageError is prefixed, and
		// the combined text is written back into the error bean.
		if (MError != null) {
			int moduleType = moduleBean.ModuleType;
			int sortNo = moduleBean.SortNo;
			for (int m = 0; m < MError.size(); m++) {
				ModuleErrmsgBean itemM = MError.get(m);
				if (itemM == null) {
					continue;
				}
				if (itemM.ModuleType == moduleType && itemM.SortNo == sortNo) {
					if (!TextUtils.isEmpty(itemM.Errmsg)) {
						if (param.equals(mTvImage)) {
							String BeforeValue = mTvImageError.getText().toString().trim();
							if (!TextUtils.isEmpty(BeforeValue)) {
								itemM.Errmsg = BeforeValue + " " + itemM.Errmsg;
							}
						}
						param.setText(itemM.Errmsg);
						param.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		}
	}

	/**
	 * A null or empty input gives an empty list, never null. Id and URL are copied field by field
	 * into new beans.
	 */
	private ArrayList<AdvertModuleBean.ModulePicture> toModulePictures(ArrayList<PictureBean> pictures) {
		ArrayList<AdvertModuleBean.ModulePicture> modulePictures = new ArrayList<>();
		if (pictures != null && !pictures.isEmpty()) {
			PictureBean pictureBean;
			AdvertModuleBean.ModulePicture temp;
			for (int j = 0; j < pictures.size(); j++) {
				temp = new AdvertModuleBean().new ModulePicture();
				pictureBean = pictures.get(j);
				temp.PictureId = pictureBean.PictureId;
				temp.PictureUrl = pictureBean.PictureUrl;
				modulePictures.add(temp);
			}
		}
		return modulePictures;
	}

	/**
	 * Reverse of toModulePictures, with the same empty-list result for null or empty input.
	 */
	private ArrayList<PictureBean> toPictureBeans(ArrayList<AdvertModuleBean.ModulePicture> modulePictures) {
		ArrayList<PictureBean> pictures = new ArrayList<>();
		if (modulePictures != null && !modulePictures.isEmpty()) {
			PictureBean temp;
			AdvertModuleBean.ModulePicture modulePicture;
			for (int j = 0; j < modulePictures.size(); j++) {
				temp = new PictureBean();
				modulePicture = modulePictures.get(j);
				temp.PictureId = modulePicture.PictureId;
				temp.PictureUrl = modulePicture.PictureUrl;
				pictures.add(temp);
			}
		}
		return pictures;
	}

	private void setRemainingCount(TextView tvNum, int n) {
		// The number is formatted into afd, and its digits are highlighted with color y; nothing
		// is set if the span helper returns null.
		CharSequence styledText = SpanUtils.highlightText(
				ResourceUtil.getFormattedString(R.string.afd, Integer.valueOf(n)), Integer.toString(n), ResourceUtil.getColor(R.color.y));
		if (styledText != null) {
			tvNum.setText(styledText);
		}
	}

	// 显示从模块中返回的数据
	private void fillFromThrowBean() {
		// Text fields are set only from non-empty values, so a refill never clears what is already
		// typed.
		if (throwBean != null) {
			if (!TextUtils.isEmpty(throwBean.AdvertName)) {
				mEtdName.setText(throwBean.AdvertName);
			}
			if (!TextUtils.isEmpty(throwBean.KeyWord)) {
				mEtdKeyWord.setText(throwBean.KeyWord);
			}
			if (throwBean.OrgInfo != null && !TextUtils.isEmpty(throwBean.OrgInfo.Tel)) {
				mEtdTel.setText(throwBean.OrgInfo.Tel);
			}
			if (throwBean.LabelList != null && !throwBean.LabelList.isEmpty()) {
				mTvLabel.setTag(throwBean.LabelList);
				mTvLabel.setText(ResourceUtil.getString(R.string.ag5));
			}
			AuditMessagesBean auditMessage = throwBean.AuditMessage;
			if (throwBean.ModuleList != null && !throwBean.ModuleList.isEmpty()) {

				List<ModuleErrmsgBean> moduleErrmsgBeans = null;
				// Per-module audit errors are passed only when addType is 4 and an audit message
				// exists. Other add types render the modules without error text.
				if (((AdvertAddActivity) activity).getAddType() == 4 && auditMessage != null) {
					moduleErrmsgBeans = auditMessage.ModuleErrmsg;
				}
				// When ModuleList is null or empty this is skipped, so the sections hidden by
				// initData, keyword and label included, stay hidden.
				setTemplateDetailList(throwBean.ModuleList, moduleErrmsgBeans);
			}

			switch (((AdvertAddActivity) activity).getAddType()) {
			case 4:
				if (auditMessage != null) {
					if (!TextUtils.isEmpty(auditMessage.OtherErrmsg)) {
						((AdvertAddActivity) activity).setErrorMessage(auditMessage.OtherErrmsg);
					}
					if (!TextUtils.isEmpty(auditMessage.BasicErrmsg)) {
						mTvKeyWordError.setVisibility(View.VISIBLE);
						mTvKeyWordError.setText(auditMessage.BasicErrmsg);
					}
					if (!TextUtils.isEmpty(auditMessage.CoverErrmsg)) {
						mTvImageError.setVisibility(View.VISIBLE);
						mTvImageError.setText(auditMessage.CoverErrmsg);
					}
					if (!TextUtils.isEmpty(auditMessage.LabelErrmsg)) {
						mTvLabelError.setVisibility(View.VISIBLE);
						mTvLabelError.setText(auditMessage.LabelErrmsg);
					}
					if (!TextUtils.isEmpty(auditMessage.TelErrmsg)) {
						mTvTelError.setVisibility(View.VISIBLE);
						mTvTelError.setText(auditMessage.TelErrmsg);
					}
				}
				break;
			}
		}
		// When no phone number came from the bean, the logged-in user's UserName is used as the
		// default.
		if (TextUtils.isEmpty(mEtdTel.getText().toString().trim())) {
			if (AppConfig.currentLogin != null && !TextUtils.isEmpty(AppConfig.currentLogin.UserName)) {
				mEtdTel.setText(AppConfig.currentLogin.UserName);
			}
		}
		((AdvertAddActivity) activity).setDraftsBean();
	}

	public void setPreviewView(AdvertModuleDetailBean bean, int throwType, boolean isEdit, boolean hide) {
		int previewType;
		// throwType 100 selects preview type 10, and every other value selects 11.
		if (throwType == 100) {
			previewType = 10;
		} else {
			previewType = 11;
		}
		mAtpPreview.renderDetail(bean, previewType, isEdit);// 编辑|预览
		if (hide) {
			mAtpPreview.hideOpenAdvert();
		}
	}

	/**
	 * @Description 设置修改后的模块
	 */
	public void setThrowBean(ThrowBean throwBean) {
		this.throwBean = throwBean;
		// Before initData the views are not ready; initData calls fillFromThrowBean itself with
		// the stored bean.
		if (isDataLoaded) {
			fillFromThrowBean();
		}
	}

	private void showToast(String hintContent) {
		// Messages shown through showToast are wrapped in the afx template, while showMessage
		// below shows its text unchanged.
		ToastUtil.showText(activity, ResourceUtil.getFormattedString(R.string.afx, hintContent));// 提交的内容{0}
	}

	private void showToastRes(int hintContent) {
		showToast(ResourceUtil.getString(hintContent));
	}

	private void showMessage(String hintContent) {
		ToastUtil.showText(activity, hintContent);
	}

}
