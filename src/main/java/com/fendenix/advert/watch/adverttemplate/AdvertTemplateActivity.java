/*
 * Shows one advert as a vertical stack of module views, built from detail data that arrives from
 * one of five requests or from an intent extra. mAdvertType decides the title, the request, the
 * retry, which panels appear and how sharing works. Subclasses supply addAdvertParam, readAdvert
 * and skipAdvert, and start a load through one of the set*Param methods. Each of those methods
 * stores request keys and then loads. Every load ends in responseCallback, which stores the parsed
 * bean and calls loadAdvertContent to rebuild the parallel view and height lists. The action view,
 * core-word dialog, follow, consult and share flows all read that same bean.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.common.webview.Html5WebView;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.businessdetail.OrganizationDetailActivity;
import com.fendenix.advert.watch.businessdetail.SecFollowItemBean;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.advert.watch.store.productdetails.ItemQueryApi;
import com.fendenix.advert.watch.store.productdetails.ProductConsultActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public abstract class AdvertTemplateActivity extends BaseActivity {

	@ViewInject(R.id.eq)
	protected ImageView mIvPublicTemplateOpenAnim;// 展开页面图标

	@ViewInject(R.id.el)
	protected GifImageView mTemplateGif;// 商户GIF

	@ViewInject(R.id.en)
	protected TextView mTvTemplateOpenSN;// 开启序号

	@ViewInject(R.id.eo)
	protected TextView mTvTemplateScroe;// 倍数或信用分

	@ViewInject(R.id.ek)
	public RelativeLayout mRlTemplateAnim;// 内容层动画

	@ViewInject(R.id.ep)
	public RelativeLayout mRlPublicTemplateAnim;// 展开页面动画

	@ViewInject(R.id.em)
	public LinearLayout mLlTemplateOpenAnim;// 展开动画

	@ViewInject(R.id.ei)
	private ScrollView mSvTemplateMain;// 模板主层

	@ViewInject(R.id.ej)
	private LinearLayout mLlTemplateMain;// 模板主层

	/**
	 * Set by responseCallback after every load, or read from the "preview_advert_data" extra;
	 * loadAdvertContent swaps a null for an empty bean before building.
	 */
	public AdvertModuleDetailBean mAdvertModuleDetailBean;
	/**
	 * These keys are written only by the set*Param methods and read by the loaders, so a retry
	 * from the failed view resends the last request unchanged.
	 */
	public long mThrowCode;
	public long mAdvertCode;
	public long mBiddingId;
	public int mVersionId;
	public int mComeFrom;// 0广告区进入,1org进入
	public int mAdvertType = 21;// 广告类型
	private boolean fromOrganization = false;
	boolean allowInteraction = true;// 是否允许交互
	public boolean mIsChangeFocus = false;

	private String actionText;

	/**
	 * contentViews and contentHeights are parallel lists: entry i of one belongs to entry i of the
	 * other. A null view marks a module slot that no view filled, and a height of 0 means wrap
	 * content in the final layout pass.
	 */
	private ArrayList<View> contentViews = new ArrayList<View>();
	private ArrayList<Integer> contentHeights = new ArrayList<Integer>();

	public OpenAdvertView openAdvertView;

	/**
	 * Sorts the passed list in place by SortNo, then renumbers SortNo to 0..n-1 so it can index
	 * contentViews. For example, SortNo 5, 2, 9 become 0, 1, 2 in the order 2, 5, 9. The returned
	 * list holds the same bean objects.
	 */
	private ArrayList<AdvertModuleBean> sortModules(ArrayList<AdvertModuleBean> moduleBeans) {
		ArrayList<AdvertModuleBean> newBeans = new ArrayList<AdvertModuleBean>();
		Collections.sort(moduleBeans, new Comparator<AdvertModuleBean>() {

			@Override
			public int compare(AdvertModuleBean lhs, AdvertModuleBean rhs) {
				return lhs.SortNo - rhs.SortNo;
			}
		});

		// Renumbering makes the indexes dense even when SortNo values repeat or skip, which
		// setContentAt relies on.
		for (int i = 0; i < moduleBeans.size(); i++) {
			AdvertModuleBean bean = moduleBeans.get(i);
			bean.SortNo = i;
			newBeans.add(bean);
		}
		return newBeans;
	}

	/**
	 * Shared by all five loaders. A failure shows the failed view, whose click reruns a request
	 * chosen by mAdvertType with the keys already stored.
	 */
	ApiCallback<JSONObject> responseCallback = new ApiCallback<JSONObject>(this) {

		@Override
		public void onError(int apiRequestId, String message) {
			closeProgress();
			showFailedView(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The mapping is 40 to bidding; 20, 21 and 30 to throw; 50 to detail; 17 and
					// 12 to version; any other type to the versioned load.
					if (mAdvertType == 40) {
						loadBiddingAdvert();
					} else if (mAdvertType == 20 || mAdvertType == 21 || mAdvertType == 30) {
						loadThrowAdvert();
					} else if (mAdvertType == 50) {
						loadAdvertDetail();
					} else if (mAdvertType == 17 || mAdvertType == 12) {
						loadAdvertVersion();
					} else {
						loadAdvertWithVersion();
					}
				}
			});
		}

		@Override
		public void onSuccess(JSONObject t) {
			closeProgress();
			// Parsing replaces any earlier bean, including a preview bean from the intent.
			mAdvertModuleDetailBean = AdvertApi.parseAdvertDetail(t);
			loadAdvertContent();
		}
	};

	/** A refused reply as onError gets it; a text that is no reply (a failed request) shows nothing. */
	private void handleError(String reply) {
		BaseResponseBean<Object> bean = BaseApiHelper.parseResponse(reply);
		if (bean != null) {
			handleError(bean.Code, bean.Desc);
		}
	}

	/**
	 * Codes 2021, 2022 and 2023 each open a two-button dialog whose buttons only close it. Any
	 * other code shows the message as a toast.
	 */
	private void handleError(int code, String message) {
		switch (code) {
		case 2021: {
			final OptionDialog noAdverttemplateDailog = new OptionDialog(this, MessageFormat.format(getString(R.string.wd), 50), R.string.q);
			noAdverttemplateDailog.setSecondButton(R.string.t9, new OnClickListener() {

				@Override
				public void onClick(View v) {
					noAdverttemplateDailog.closeDialog();
				}
			});

			noAdverttemplateDailog.setFirstButton(R.string.wf, new OnClickListener() {

				@Override
				public void onClick(View v) {
					noAdverttemplateDailog.closeDialog();
				}
			});

			noAdverttemplateDailog.show();
		}
			break;
		case 2022: {
			// The number in the text grows with VIP level: VipLevel 2 gives 2 * 10 + 50 = 70, and
			// level 0 gives 50, the same as code 2021.
			final OptionDialog noAdverttemplateDailog = new OptionDialog(this, MessageFormat.format(getString(R.string.wd), AppConfig.currentLogin.VipLevel * 10 + 50), R.string.q);

			noAdverttemplateDailog.setSecondButton(R.string.t9, new OnClickListener() {

				@Override
				public void onClick(View v) {
					noAdverttemplateDailog.closeDialog();
				}
			});
			noAdverttemplateDailog.setFirstButton(R.string.wg, new OnClickListener() {

				@Override
				public void onClick(View v) {
					noAdverttemplateDailog.closeDialog();
				}
			});

			noAdverttemplateDailog.show();
		}
			break;
		case 2023: {
			final OptionDialog noAdverttemplateDailog = new OptionDialog(this, MessageFormat.format(getString(R.string.we), 50), R.string.q);
			noAdverttemplateDailog.setSecondButton(R.string.t9, new OnClickListener() {

				@Override
				public void onClick(View v) {
					noAdverttemplateDailog.closeDialog();
				}
			});

			noAdverttemplateDailog.setFirstButton(R.string.wh, new OnClickListener() {

				@Override
				public void onClick(View v) {
					noAdverttemplateDailog.closeDialog();
				}
			});

			noAdverttemplateDailog.show();
		}
			break;
		default:
			ToastUtil.showText(this, message);
			break;
		}
	}

	@Override
	public void addViewIntoContent() {

		addView(R.layout.t);

		Intent intent = getIntent();
		if (intent != null) {
			mAdvertType = intent.getIntExtra("look_type", 21);

			// Each branch sets the title. Branches that also set requestType, consultType or
			// actionText leave the defaults in place for the other types: requestType 1,
			// consultType 1, actionText null.
			if (mAdvertType == 21 || mAdvertType == 11 || mAdvertType == 16) {
				setTitle(R.string.b4w);
				requestType = 2;
				consultType = 2;
				actionText = ResourceUtil.getString(R.string.eo);
			} else if (mAdvertType == 20 || mAdvertType == 10 || mAdvertType == 15 || mAdvertType == 9) {
				setTitle(R.string.b4v);
				requestType = 1;
				consultType = 1;
				actionText = ResourceUtil.getString(R.string.wk);
			} else if (mAdvertType == 30) {
				setTitle(R.string.b4x);
				requestType = 3;
				actionText = ResourceUtil.getString(R.string.sd);
			} else if (mAdvertType == 50 || mAdvertType == 17) {
				setTitle(R.string.b50);
			} else if (mAdvertType == 10 || mAdvertType == 11 || mAdvertType == 12) {
				setTitle(R.string.b51);
			} else {
				setTitle(R.string.b4y);
				consultType = 3;
			}

			// Preview types turn interaction off. If the extra carries a bean, content is built
			// with no request; otherwise the subclass starts a load through addAdvertParam.
			if (mAdvertType == 11 || mAdvertType == 10 || mAdvertType == 12 || mAdvertType == 15 || mAdvertType == 9 || mAdvertType == 16 || mAdvertType == 17) {
				allowInteraction = false;
				mAdvertModuleDetailBean = (AdvertModuleDetailBean) intent.getSerializableExtra("preview_advert_data");

				if (mAdvertModuleDetailBean != null) {
					loadAdvertContent();
				} else {
					addAdvertParam();
				}
			} else {
				addAdvertParam();
			}
		}

		// Type 40 gets one right icon, which the click handler turns into a menu. Types 20, 21, 30
		// and 50 get another, which shares directly. Other types get none here.
		if (mAdvertType == 40) {
			setRightDrawable(R.drawable.e7);
		} else if (mAdvertType == 20 || mAdvertType == 21 || mAdvertType == 30 || mAdvertType == 50) {
			setRightDrawable(R.drawable.fp);
		}
	}

	/**
	 * Called when a screen is not a preview, when a preview has no bean, and after a saved item
	 * query returns Code 100.
	 */
	public abstract void addAdvertParam();

	/**
	 * 悬赏广告 版本id不传（无版本控制）
	 * 
	 * @param advertCode
	 * @param biddingId
	 */
	public void setBiddingAdvertParam(long advertCode, long biddingId) {
		// Type 40 is fixed here and the throw code is cleared, so the retry path and share() treat
		// the screen as a bidding advert.
		setTitle(R.string.b4y);

		mAdvertType = 40;
		mThrowCode = 0;
		mAdvertCode = advertCode;
		mBiddingId = biddingId;
		loadBiddingAdvert();
	}

	/**
	 * 
	 * @param advertType
	 * @param throwCode
	 * @param advertCode
	 * @param comeFrom
	 *            0广告区进入？1org进入？
	 */
	public void setAdvertParam(int advertType, long throwCode, long advertCode, int comeFrom) {
		// The literal 0xFFFFFFFF is the int -1, so passing -1 keeps the type read from the intent.
		if (advertType != 0xFFFFFFFF) {
			mAdvertType = advertType;
		}

		mThrowCode = throwCode;
		mAdvertCode = advertCode;
		mComeFrom = comeFrom;

		// loadAdvertContent sets fromOrganization again from mComeFrom, so only comeFrom 1 enables
		// the action button.
		if (mComeFrom == 0) {
			fromOrganization = false;
		}

		loadThrowAdvert();
	}

	/**
	 * 广告（无版本控制）
	 * 
	 * @param advertType
	 * @param advertCode
	 *            广告Id
	 */
	public void setOtherAdvertParam(int advertType, long advertCode) {
		// Only the advert code is stored; the throw code and version stay as they were.
		if (advertType != 0xFFFFFFFF) {
			mAdvertType = advertType;
		}

		mAdvertCode = advertCode;

		loadAdvertDetail();
	}

	/**
	 * 设置预览广告
	 * 
	 * @param advertType
	 * @param throwCode
	 * @param advertCode
	 * @param versionId
	 */
	public void setPreviewAdvertParam(int advertType, long throwCode, long advertCode, int versionId) {
		if (advertType != 0xFFFFFFFF) {
			mAdvertType = advertType;
		}

		mThrowCode = throwCode;
		mAdvertCode = advertCode;
		mVersionId = versionId;

		fromOrganization = false;

		// Types 17 and 12 load by advert code and version only; other types also send type and
		// throw code.
		if (mAdvertType == 17 || mAdvertType == 12) {
			loadAdvertVersion();
		} else {
			loadAdvertWithVersion();
		}
	}

	/**
	 * Attached only to name views on non-30 adverts. In preview mode it calls the completion hook
	 * a second time once the name view reports it is finished.
	 */
	private OnFinishListener finishListener = new OnFinishListener() {

		@Override
		public void onFinish() {
			if (!allowInteraction) {
				loadTemplateViewComplelte();
			}
		}
	};

	/**
	 * An empty hook, called at the end of each content build and, in preview mode, from
	 * finishListener. A subclass override can run more than once per load.
	 */
	public void loadTemplateViewComplelte() {

	}

	/**
	 * Each loader passes the request to showProgress with false and routes the reply to
	 * responseCallback.
	 */
	private void loadThrowAdvert() {

		showProgress(AdvertApi.requestThrowAdvert(this, mAdvertType, mThrowCode, mAdvertCode, mComeFrom, responseCallback), false);
	}

	private void loadAdvertDetail() {
		showProgress(AdvertApi.requestAdvertDetail(this, mAdvertCode, responseCallback), false);
	}

	private void loadAdvertWithVersion() {

		showProgress(AdvertApi.requestAdvertWithVersion(this, mAdvertType, mThrowCode, mAdvertCode, mVersionId, responseCallback), false);
	}

	private void loadAdvertVersion() {
		showProgress(AdvertApi.requestAdvertVersion(this, mAdvertCode, mVersionId, responseCallback), false);
	}

	private void loadBiddingAdvert() {

		showProgress(AdvertApi.requestBiddingAdvert(this, mAdvertCode, mBiddingId, responseCallback), false);
	}

	private HorizontalImageTemplateLayout horizontalLayout;
	private VideoTemplateLayout videoLayout;

	/**
	 * Rebuilds the whole stack. The steps are: reset the lists and layout, fill slots for sorted
	 * modules by index, append goods, merchant and action panels, then add every non-null view
	 * with its height and margin. It runs after every load, and again when the public merchant
	 * view reports finished.
	 */
	private void loadAdvertContent() {

		if (mAdvertModuleDetailBean == null) {
			mAdvertModuleDetailBean = new AdvertModuleDetailBean();
		}

		if (mComeFrom == 1) {
			fromOrganization = true;
		} else {
			fromOrganization = false;
		}

		try {
			// Clearing first keeps a rebuild from doubling the views already in the layout.
			contentViews.clear();
			contentHeights.clear();
			mLlTemplateMain.removeAllViews();

			// 商品广告内容视图
			if (mAdvertModuleDetailBean.ModuleList != null && mAdvertModuleDetailBean.ModuleList.size() > 0) {

				// 模块排序
				ArrayList<AdvertModuleBean> sortBeans = sortModules(mAdvertModuleDetailBean.ModuleList);
				// 初始化内容
				for (int i = 0; i < sortBeans.size(); i++) {
					// Placeholders make the list as long as the module count, so setContentAt can
					// set by SortNo. A ModuleType outside 1 to 7 leaves its slot null, and the
					// final loop skips it.
					contentViews.add(null);
					contentHeights.add(0);
				}

				for (AdvertModuleBean bean : sortBeans) {

					int index = bean.SortNo;
					int height = bean.Height;
					boolean showInModule = bean.ContentFlag;

					// In preview mode a required module is shown even when its ContentFlag is
					// false.
					if (!allowInteraction && bean.IsMust) {// 必显示
						showInModule = true;
					}

					String moduleContent = bean.Content == null ? "" : bean.Content;

					switch (bean.ModuleType) {
					case 1: {// 横向图

						horizontalLayout = new HorizontalImageTemplateLayout(this);
						ArrayList<String> images = new ArrayList<>();
						if (bean.PictureList != null) {
							for (AdvertModuleBean.ModulePicture picture : bean.PictureList) {
								images.add(picture.PictureUrl);
							}
						}
						horizontalLayout.setImages(images);

						// With no stored height, the carousel is taller than the screen is wide.
						// For example, 1080 / 0.69 = 1565.2, which is cast to 1565.
						if (height == 0) {
							height = (int) (ResourceUtil.getDisplayMetrics().widthPixels / 0.69);
						}

						setContentAt(horizontalLayout, index, height, showInModule);

					}
						break;
					case 2: {// 名称
						AdvertNameView nameView = new AdvertNameView(this);
						// Public adverts (type 30) show the name without the extra control and
						// without finishListener.
						if (mAdvertType == 30) {
							nameView.bindNameWithoutMore(moduleContent);
						} else {
							nameView.setNameText(moduleContent);
							nameView.setCallback(finishListener);
						}

						setContentAt(nameView, index, height, showInModule);
					}
						break;
					case 3: {// 描述
						MerchantDescriptView merchantDescriptView = new MerchantDescriptView(this);
						merchantDescriptView.setDescription(moduleContent);

						// This check comes after the IsMust override, so an empty description
						// stays hidden even when it is required.
						if (TextUtils.isEmpty(moduleContent)) {
							showInModule = false;
						}
						setContentAt(merchantDescriptView, index, height, showInModule);
					}
						break;
					case 4: {// 视频
						videoLayout = new VideoTemplateLayout(this);
						videoLayout.loadVideo(this, moduleContent);

						// A missing video height becomes 16:9 of screen width: 1080 * 9 / 16 = 607
						// after integer division.
						if (height == 0) {
							height = ResourceUtil.getDisplayMetrics().widthPixels * 9 / 16;
						}
						setContentAt(videoLayout, index, height, showInModule);
					}
						break;
					case 5: {// 网页
						Html5WebView mWebView = new Html5WebView(this);
						mWebView.loadUrl(moduleContent, true);
						setContentAt(mWebView, index, height, showInModule);
					}
						break;
					case 6: {// HTML
						Html5WebView mWebView = new Html5WebView(this);
						mWebView.loadUrl(moduleContent, false);
						setContentAt(mWebView, index, height, showInModule);
					}
						break;

					case 7: {// Banner
						BannerImageView bannerImageView = new BannerImageView(this);
						if (bean.PictureList != null && bean.PictureList.size() > 0) {
							bannerImageView.loadImage(bean.PictureList.get(0).PictureUrl + "", moduleContent);
						} else {
							bannerImageView.loadImage("", "");
						}
						setContentAt(bannerImageView, index, height, showInModule);
					}
						break;
					}
				}
			}

			// 商品
			if (mAdvertType != 30 && mAdvertType != 50 && mAdvertModuleDetailBean.ProductInfo != null && mAdvertModuleDetailBean.ProductInfo.ProductList != null && mAdvertModuleDetailBean.ProductInfo.ProductList.size() > 0) {
				GoodsListView goodsListView = new GoodsListView(this);

				if (!allowInteraction) {
					// Previews show the goods list fixed, not expandable.
					goodsListView.setExpandable(false);
				}

				goodsListView.setProducts(mAdvertModuleDetailBean.ProductInfo.ProductList, mAdvertModuleDetailBean.ProductInfo.ShowCount);
				addToContents(goodsListView, 0);
			}

			// 商户
			if (mAdvertType == 30) {
				PublicMerchantDetailView merchantView = new PublicMerchantDetailView(this);
				merchantView.setData(mAdvertModuleDetailBean.OrgInfo);
				merchantView.setListener(refreshListener);
				addToContents(merchantView, 0);
			} else {
				merchantInfoView = new MerchantDetailInfoView(this);
				merchantInfoView.setData(mAdvertModuleDetailBean.OrgInfo, !allowInteraction, true);
				merchantInfoView.setListener(stateListener);
				addToContents(merchantInfoView, 0);
			}

			// 操作视图
			if (mAdvertType != 40 && mAdvertType != 50 && mAdvertType != 10 && mAdvertType != 11 && mAdvertType != 12) {
				openAdvertView = new OpenAdvertView(this);
				openAdvertView.setListener(actionListener);

				// The action button is enabled only when the advert was entered with comeFrom 1,
				// except for the preview types below, which force it on.
				openAdvertView.setActionEnabled(fromOrganization);
				openAdvertView.setActionText(actionText);
				openAdvertView.setLeftState(mAdvertModuleDetailBean.IsCollect);

				if (mAdvertType == 30) {
					openAdvertView.setExtraState(View.GONE, false);
					openAdvertView.setLeftVisibility(View.VISIBLE);
				} else if (mAdvertType == 15 || mAdvertType == 16 || mAdvertType == 9 || mAdvertType == 17) {
					openAdvertView.setExtraState(View.GONE, false);
					openAdvertView.setLeftVisibility(View.GONE);
					openAdvertView.setActionEnabled(true);
					actionText = ResourceUtil.getString(R.string.b4z);
					openAdvertView.setActionText(actionText);

					// Type 9 still adds the view but hides it, so it takes no space.
					if (mAdvertType == 9) {
						openAdvertView.setVisibility(View.GONE);
					}
				}

				else {
					openAdvertView.setExtraState(View.VISIBLE, allowInteraction);
					openAdvertView.setLeftVisibility(View.VISIBLE);
				}

				addToContents(openAdvertView, 0);
			}

			// Each non-null view is added across the full width (-1 means match parent). Height 0
			// becomes wrap content, and every view except the last gets a bottom margin.
			for (int i = 0; i < contentViews.size(); i++) {
				if (contentViews.get(i) == null) {
					continue;
				}
				int height = contentHeights.get(i);
				if (height == 0) {
					height = LinearLayout.LayoutParams.WRAP_CONTENT;
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, height);
				int padding = ResourceUtil.getDimensionPixelSize(R.dimen.c);
				// The last index always holds an appended panel, never a null module slot, so only
				// the final real view loses its margin.
				if (i == contentViews.size() - 1) {
					padding = 0;
				}
				layoutParams.setMargins(0, 0, 0, padding);
				mLlTemplateMain.addView(contentViews.get(i), layoutParams);
			}
			loadTemplateViewComplelte();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addToContents(View view, int height) {
		contentViews.add(view);
		contentHeights.add(height);
	}

	/**
	 * Sets visibility before storing, so a hidden module keeps its slot but takes no space. The
	 * index must be below the placeholder count, which renumbered SortNo guarantees.
	 */
	private void setContentAt(View view, int index, int height, boolean showInModule) {

		if (!showInModule) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
		contentViews.set(index, view);
		contentHeights.set(index, height);
	}

	private MerchantInfoListener stateListener = new MerchantInfoListener() {

		@Override
		public void clickFollow() {
			// Following is two requests in a row: query the follow state, then follow using the
			// string parsed from that reply.
			queryFollowState();
		}

		@Override
		public void clickMerchant(long orgCode) {
			openBusinessDetail(orgCode);
		}
	};

	private PublicMerchantListener refreshListener = new PublicMerchantListener() {

		@Override
		public void finished() {
			// Rebuilds all content from the bean already held, with no new request.
			loadAdvertContent();
		}

		@Override
		public void clickMerchant(long orgCode) {
			openOrganizationDetail(orgCode);
		}

	};

	/**
	 * The two detail screens receive different "comefrom" values: 1 for the organization screen, 2
	 * for the business screen.
	 */
	private void openOrganizationDetail(long orgCode) {
		Intent intent = new Intent(this, OrganizationDetailActivity.class);
		intent.putExtra("comefrom", 1);
		intent.putExtra("enterprise_id", orgCode);
		startActivity(intent);
	}

	private void openBusinessDetail(long orgCode) {
		Intent intent = new Intent(this, BusinessDetailActivity.class);
		intent.putExtra("comefrom", 2);
		intent.putExtra("enterprise_id", orgCode);
		startActivity(intent);
	}

	private TemplateActionListener actionListener = new TemplateActionListener() {

		@Override
		public void onStart() {
			showCoreWordDialog();
		}

		@Override
		public void clickConsult() {
			requestItemQuery(false);
		}

		@Override
		public void readSelectedCoreWord(final String coreWord, final int coreWordCode) {
			readAdvert(coreWord, coreWordCode);
		}

		@Override
		public void clickNoCorrectCoreWord() {
			closeCoreWordDialog();
			showNoticeDialog("");
		}

		@Override
		public void closeCoreWord() {
			closeCoreWordDialog();
		}

		@Override
		public void clickSkip() {
			skipAdvert();
		}

		@Override
		public void clickActionBtn() {
			// Ends the open core-word dialog as a failure before the saving item query is sent.
			stopSelectedCoreWord();
			requestItemQuery(true);
		}
	};

	MerchantDetailInfoView merchantInfoView;

	/**
	 * Follows the merchant's user with type 2, using the string from queryFollowState as the sign
	 * hash. On success the shown follow state flips locally.
	 */
	private void followMerchant(String signHash) {
		SecFollowItemBean bean = new SecFollowItemBean();
		bean.UserCode = mAdvertModuleDetailBean.OrgInfo.UserCode;
		bean.FollowingType = 2;
		showProgress(CircleApi.followSingleContact(this, bean, signHash, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int apiRequestId, String message) {
				closeProgress();
				ToastUtil.showText(AdvertTemplateActivity.this, message);
			}

			@Override
			public void onSuccess(JSONObject t) {
				closeProgress();
				merchantInfoView.toggleFollow();
			}
		}), false);
	}

	private void queryFollowState() {
		showProgress(CircleApi.queryIfFollowed(this, mAdvertModuleDetailBean.OrgInfo.UserCode, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int apiRequestId, String message) {
				closeProgress();
				ToastUtil.showText(AdvertTemplateActivity.this, message);
			}

			@Override
			public void onSuccess(JSONObject t) {
				closeProgress();
				// The reply's text result is passed on as the sign hash for the follow request.
				followMerchant(CircleApi.parseStringResult(t.toString()));
			}
		}), false);
	}

	// 检查登录与认证状态后打开商品咨询
	final void openProductConsult() {
		// Runs only when the permission check for 3 returns false and a login exists. For
		// enterprise status 0, 1 or 2, identity status 3 gives a toast, and any status other than
		// 1 opens the identity dialog. Other enterprise states skip the identity checks.
		if (!PermissionManager.checkAndPrompt(this, 3) && AppConfig.currentLogin != null) {
			if (AppConfig.currentLogin.EnterpriseStatus == 0 || AppConfig.currentLogin.EnterpriseStatus == 1 || AppConfig.currentLogin.EnterpriseStatus == 2) {
				if (AppConfig.currentLogin.IdentityStatus == 3) {
					ToastUtil.showStringResource(this, R.string.wc);
					return;
				}
				if (AppConfig.currentLogin.IdentityStatus != 1) {
					showIdentityDialog();
					return;
				}
			}
			// A type-20 advert whose own AdvertType is 2 switches consultType to 7. The field
			// keeps this value for later consults.
			if (mAdvertType == 20 && mAdvertModuleDetailBean.AdvertType == 2) {
				consultType = 7;
			}
			startActivity(new Intent(this, ProductConsultActivity.class).putExtra("org_code_key", mAdvertModuleDetailBean.OrgInfo.OrgCode).putExtra("extendid_key", 0).putExtra("product_code_key", mAdvertModuleDetailBean.AdvertCode).putExtra("type_key", consultType));
		}
	}

	private void showIdentityDialog() {
		// Both buttons of this dialog only close it.
		final OptionDialog identityDialog = new OptionDialog(this, getString(R.string.wa), R.string.w_);
		identityDialog.setFirstButton(R.string.wb, new OnClickListener() {

			@Override
			public void onClick(View v) {
				identityDialog.closeDialog();
			}
		});
		identityDialog.setSecondButton(R.string.ah, new OnClickListener() {

			@Override
			public void onClick(View v) {
				identityDialog.closeDialog();
			}
		});
		identityDialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the carousel and video, but the video only while it is visible. onResume applies
		// the same checks in reverse.
		if (horizontalLayout != null) {
			if (horizontalLayout.horizontalImageView != null) {
				horizontalLayout.horizontalImageView.pause();
			}
		}

		if (videoLayout != null) {
			if (videoLayout.videoPlayer != null) {
				if (videoLayout.videoPlayer.getVisibility() == View.VISIBLE) {
					videoLayout.videoPlayer.pause();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (horizontalLayout != null) {
			if (horizontalLayout.horizontalImageView != null) {
				horizontalLayout.horizontalImageView.resume();
			}
		}

		if (videoLayout != null) {
			if (videoLayout.videoPlayer != null) {
				if (videoLayout.videoPlayer.getVisibility() == View.VISIBLE) {
					videoLayout.videoPlayer.resume();
				}
			}
		}
	}

	@Override
	protected void onStop() {
		// A visible video is stopped here and released in onDestroy. A hidden video is left as it
		// is.
		super.onStop();
		if (videoLayout != null) {
			if (videoLayout.videoPlayer != null) {
				if (videoLayout.videoPlayer.getVisibility() == View.VISIBLE) {
					videoLayout.videoPlayer.stop();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoLayout != null) {
			if (videoLayout.videoPlayer != null) {
				if (videoLayout.videoPlayer.getVisibility() == View.VISIBLE) {
					videoLayout.videoPlayer.release();
				}
			}
		}
	}

	AdvertTemplateDialog coreWordHelper;

	/**
	 * 打开核心词对话框（操作按钮）。预览时没有核心词，操作直接交给子类的readAdvert；
	 * 没有看广告信息时不打开。选中的核心词以类型2提交。
	 */
	final void showCoreWordDialog() {
		if (!allowInteraction) {
			readAdvert("", 0);
			return;
		}
		ReadAdvertBean readInfo = mAdvertModuleDetailBean == null ? null : mAdvertModuleDetailBean.ReadAdvert;
		if (readInfo == null) {
			return;
		}
		coreWordHelper = new AdvertTemplateDialog(this, 0, 0, readInfo.WordCount, readInfo.KeyWordPicUrl, readInfo.WordList,
				new AdvertActionListener() {

					@Override
					public void onConfirm() {
						// Confirming in the dialog skips the advert through the subclass, and
						// submitting reads it with the chosen word and code 2.
						actionListener.clickSkip();
					}

					@Override
					public void onSubmit(String coreWord) {
						actionListener.readSelectedCoreWord(coreWord, 2);
					}

					@Override
					public void onReject(String coreWord) {
						// A rejection closes the dialog and shows the notice for an empty core
						// word.
						actionListener.clickNoCorrectCoreWord();
					}
				});
		coreWordHelper.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog ends it the same way as closeCoreWordDialog.
				actionListener.closeCoreWord();
			}
		});
		coreWordHelper.showTemplate(readInfo.Type);
	}

	/**
	 * closeCoreWordDialog ends the dialog through onOpenSuccess, and stopSelectedCoreWord through
	 * onOpenFailure. Both do nothing if no dialog was ever opened.
	 */
	public void closeCoreWordDialog() {
		if (coreWordHelper != null) {
			coreWordHelper.onOpenSuccess();
		}
	}

	public abstract void readAdvert(String moduleLassCoreWord, int coreWordCode);

	public abstract void skipAdvert();

	public void stopSelectedCoreWord() {
		if (coreWordHelper != null) {
			coreWordHelper.onOpenFailure();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断是否点击返回键

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (videoLayout != null) {
				if (videoLayout.videoPlayer != null) {
					if (videoLayout.videoPlayer.getVisibility() == View.VISIBLE) {
						if (videoLayout.videoPlayer.isPlaying()) {
							return true;
						}
					}
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * An empty core word opens the dialog built with R.string.mr; otherwise the word is shown with
	 * R.string.mq. Both buttons only close the dialog.
	 */
	public void showNoticeDialog(String coreWord) {
		if (TextUtils.isEmpty(coreWord)) {
			optionDialog = new OptionDialog(this, R.string.mr, "");
		} else {
			optionDialog = new OptionDialog(this, coreWord, R.string.mq);
		}
		optionDialog.setSecondButton(R.string.f9, new OnClickListener() {

			@Override
			public void onClick(View v) {
				optionDialog.closeDialog();
			}
		});

		optionDialog.setFirstButton(R.string.ms, new OnClickListener() {

			@Override
			public void onClick(View v) {
				optionDialog.closeDialog();
			}
		});
		optionDialog.show();
	}

	/**
	 * Replaced on each showNoticeDialog call; the click listeners close whichever dialog the field
	 * holds when clicked.
	 */
	OptionDialog optionDialog = null;


	@OnClick({ R.id.apf, R.id.apj })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.apf:// 返回
			finish();
			break;
		case R.id.apj:
			// The right button opens the menu for bidding adverts and shares directly for every
			// other type.
			if (mAdvertType == 40) {
				showMenu();
			} else {
				share();
			}
			break;
		}
	}

	/**
	 * requestType is sent with each item query. consultType is passed to the consult screen as
	 * "type_key".
	 */
	int requestType = 1;
	private int consultType = 1;

	private void requestItemQuery(boolean isNeedSave) {
		// ApiCallback hands its success Code 100 to onSuccess: with isNeedSave that reply reloads the
		// advert through addAdvertParam; without it, it opens the consult screen. A reply with another
		// code (but 401 and -10, which ApiCallback shows itself) comes to onError as its text and goes
		// to handleError with its Code and Desc; a request that fails without a reply only closes the
		// progress.
		if (isNeedSave) {
			// The two calls differ only in the fifth argument (false when saving, true when
			// consulting) and in what a Code of 100 leads to.
			ItemQueryApi.queryItem(this, mAdvertModuleDetailBean.AdvertCode, requestType, null, false, new ApiCallback<JSONObject>(this) {

				@Override
				public void onError(int apiRequestId, String message) {
					closeProgress();
					handleError(message);
				}

				@Override
				public void onSuccess(JSONObject t) {
					closeProgress();

					// A null reply only closes the progress. Any other code goes through
					// handleError with the reply's "Message" text.
					if (t != null) {
						int code = t.optInt("Code");
						if (code == 100) {
							addAdvertParam();
						} else {
							handleError(code, t.optString("Message"));
						}
					}
				}
			});
		} else {
			ItemQueryApi.queryItem(this, mAdvertModuleDetailBean.AdvertCode, requestType, null, true, new ApiCallback<JSONObject>(this) {

				@Override
				public void onError(int apiRequestId, String message) {
					closeProgress();
					handleError(message);
				}

				@Override
				public void onSuccess(JSONObject t) {
					closeProgress();

					if (t != null) {
						int code = t.optInt("Code");
						if (code == 100) {
							openProductConsult();
						} else {
							handleError(code, t.optString("Message"));
						}
					}
				}
			});
		}
	}

	public void share() {
		// Only types 21, 20, 30, 40 and 50 map to a share type. Every other type leaves it empty,
		// and nothing is sent.
		String type = "";
		if (mAdvertType == 21) {
			type = BaseApiHelper.advertShareType;
		} else if (mAdvertType == 20) {
			type = BaseApiHelper.vipShareType;
		} else if (mAdvertType == 30) {
			type = BaseApiHelper.commonHallShareType;
		} else if (mAdvertType == 40) {
			type = BaseApiHelper.biddingShareType;
		} else if (mAdvertType == 50) {
			type = BaseApiHelper.benefitShareType;
		}

		if (!TextUtils.isEmpty(type)) {
			ShareRequestParamsBean contentParams = new ShareRequestParamsBean();
			contentParams.product_id = 0;
			// Bidding adverts send the bidding id with 1008. Type 50 sends advert_code with 1013.
			// The rest send advert_id with 1005.
			if (mAdvertType == 40) {
				contentParams.bidding_id = mBiddingId;
				BaseApiHelper.submitShareRequest(this, type, 1008, contentParams);
			} else if (mAdvertType == 50) {
				// Before any bean has loaded, the stored advert code stands in for the bean's
				// code.
				contentParams.advert_code = mAdvertModuleDetailBean == null ? mAdvertCode : mAdvertModuleDetailBean.AdvertCode;
				BaseApiHelper.submitShareRequest(this, type, 1013, contentParams);
			} else {
				contentParams.advert_id = mAdvertModuleDetailBean == null ? mAdvertCode : mAdvertModuleDetailBean.AdvertCode;
				BaseApiHelper.submitShareRequest(this, type, 1005, contentParams);
			}
		}
	}

	public void showMenu() {
		// A two-entry drop-down under the right container. Only the second entry acts here, by
		// sharing, and the first does nothing in this handler.
		ListPopup listPopup = new ListPopup(this);

		listPopup.addItemIds(new Integer[] { R.drawable.jb, R.drawable.or });
		listPopup.addItems(ResourceUtil.getStringArray(R.array.ad));
		listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 1) {
					share();
				}
			}

		});

		listPopup.showAsDropDown(rightContainer);
	}
}
