/*
 * Drives one pull-to-refresh list of the user's category posts, where listType (0 to 3) picks the
 * row dates, the row buttons and the request codes used to open details. The base class loads
 * pages from the given url and hands the JSON to addPageFromJson, which parses the rows and
 * notifies the optional CategoryInfoCallback. Row buttons open confirm dialogs or publish screens.
 * A confirmed action either calls back into the hosting CategoryInfoListHomeActivity or sends a
 * request through CategoryInfoRequests. While a request runs, a progress dialog named after the
 * request is shown, and its callbacks close it before reloading with startRefresh. The context
 * must be a CategoryInfoListHomeActivity, because many actions cast it to that type.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.base.PageBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.main.mine.AccountTotalBean;
import com.fendenix.advert.mine.gold.OfficeBuyActivity;
import com.fendenix.advert.watch.categorydetail.CategoryInfoDetailActivity;
import com.fendenix.advert.watch.categorydetail.CategoryInfoDetailBean;
import com.fendenix.advert.watch.picksilver.WatchAdvertMainActivity;

import org.json.JSONObject;

/**
 * 分类信息的列表adapter
 */
public class CategoryInfoListAdapter extends PullToRefreshListAdapter {

	/**
	 * The constructor's context, cast once to BaseActivity. It shows dialogs, progress and toasts
	 * and starts screens, and it is cast further to CategoryInfoListHomeActivity wherever the
	 * host's config or handlers are needed.
	 */
	BaseActivity activity;
	private ImageLoader imageManager;
	private DisplayOptions imageOptions;
	//0:发布中 1：已下架 2已到期 3审核失败
	private int listType = 0;
	/**
	 * Optional; every use is null-checked, so leaving it unset only skips the notifications.
	 */
	private CategoryInfoCallback callback;

	/**
	 * listType is fixed for the adapter's life; a value outside 0–3 hides all three row buttons
	 * and makes row taps open nothing.
	 */
	public CategoryInfoListAdapter(Context context, PullToRefreshSwipeListView pullToRefreshSwipeListView, String url, RequestParams preloadingPostParams, int listType) {
		super(context, pullToRefreshSwipeListView, url, preloadingPostParams);
		// Throws ClassCastException unless the context is a BaseActivity.
		activity = (BaseActivity) context;
		this.listType = listType;
		imageOptions = BitmapUtils.createOptionsForType(3005);
		imageManager = ImageLoader.getInstance(context);
	}

	public void setCallback(CategoryInfoCallback callback) {
		this.callback = callback;
	}

	/**
	 * Besides the base behaviour, tells the callback through onRefreshStart when a load returned
	 * no rows.
	 */
	@Override
	protected void onNoData()
	{
		super.onNoData();
		if (callback != null)
			callback.onRefreshStart();
	}

	/**
	 * A tap anywhere on a row opens that post's detail screen.
	 */
	protected void onItemClick(int position, CategoryInfoListBean bean)
	{
		openDetail(bean);
	}

	/**
	 * Base-class entry point for row taps; it casts the row object, so the list must hold only
	 * CategoryInfoListBean items.
	 */
	@Override
	protected void onItemClick(int position, Object obj)
	{
		onItemClick(position, (CategoryInfoListBean)obj);
	}

	/**
	 * Casts both arguments, so holders must come from createViewHolder and rows must be
	 * CategoryInfoListBean.
	 */
	@Override
	protected void bindViewHolder(Object holder, Object bean, int position)
	{
		bindViewHolder((CategoryInfoViewHolder)holder, (CategoryInfoListBean)bean, position);
	}

	/**
	 * Finds each row widget once, so bindViewHolder can refill the same holder when the row is
	 * recycled.
	 */
	protected CategoryInfoViewHolder newViewHolder(View view){
		CategoryInfoViewHolder holder = new CategoryInfoViewHolder(this);
		holder.image = (ImageView) view.findViewById(R.id.azu);
		holder.title = (TextView) view.findViewById(R.id.azv);
		holder.refreshTimeView = (TextView) view.findViewById(R.id.azy);
		holder.expirationTimeView = (TextView) view.findViewById(R.id.azz);
		holder.typeView = (TextView) view.findViewById(R.id.azw);
		holder.subtitleView = (TextView) view.findViewById(R.id.azx);
		holder.firstButton = (Button)view.findViewById(R.id.b02);
		holder.secondButton = (Button)view.findViewById(R.id.b01);
		holder.thirdButton = (Button)view.findViewById(R.id.b00);
		return holder;
	}

	@Override
	protected Object createViewHolder(View view)
	{
		return newViewHolder(view);
	}

	/**
	 * Inflates with no parent, so the row root's layout params are not resolved against the list
	 * here.
	 */
	@Override
	protected View createItemView(int position)
	{
		return LayoutInflater.from(context).inflate(R.layout.il, null);
	}

	/**
	 * Holders are reused across rows, so each case sets the dates' visibility, the button texts
	 * and the click listeners that an earlier row may have left. thirdButtonRes starts as the
	 * R.string.atv label and only listType 0 keeps it. Each ...Res value ends as either a string
	 * id or 0, and 0 hides that button.
	 */
	protected void bindViewHolder(final CategoryInfoViewHolder holder, final CategoryInfoListBean bean, final int position) {
		int thirdButtonRes = R.string.atv;
		imageManager.displayImage(bean.Image, holder.image, imageOptions);
		holder.title.setText(bean.Title + "");
		holder.typeView.setText(bean.Type + "");
		// The subtitle is always cleared, so no earlier row's text survives recycling.
		holder.subtitleView.setText("");
		int rightButtonRes;
		int leftButtonRes;
		switch (listType){
			// Published rows: both dates are shown, and all three buttons are shown: refresh (with
			// a confirm), update and take down.
			case 0:
				leftButtonRes = R.string.ats;
				rightButtonRes = R.string.att;
				holder.refreshTimeView.setVisibility(View.VISIBLE);
				holder.expirationTimeView.setVisibility(View.VISIBLE);
				// Both dates are formatted as yyyy-MM-dd and appended to their label strings.
				holder.refreshTimeView.setText(ResourceUtil.getString(R.string.atx) + DateUtil.formatTime(bean.RefreshTime, "yyyy-MM-dd"));
				holder.expirationTimeView.setText(ResourceUtil.getString(R.string.aty) + DateUtil.formatTime(bean.ExpirationTime, "yyyy-MM-dd"));
				//刷新
				holder.firstButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showRefreshConfirm(position, bean);
					}
				});
				//更新
				holder.secondButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateItem(position, bean);
					}
				});
				//下架
				holder.thirdButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showTakeDownConfirm(position, bean);
					}
				});
				break;
			// Cases 1 and 2 differ only in the first button's label: both show the online date,
			// hide the expiry date, and offer republish and delete.
			case 1:
				// 上架时间
				holder.refreshTimeView.setVisibility(View.VISIBLE);
				holder.expirationTimeView.setVisibility(View.GONE);
				holder.refreshTimeView.setText(ResourceUtil.getString(R.string.atz) + DateUtil.formatTime(bean.OnlineTime, "yyyy-MM-dd"));
				//上架
				holder.firstButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						republish(bean);
					}
				});
				//删除
				holder.secondButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The delete confirm is titled using the same R.string.atv text that
						// labels the delete button.
						showDeleteConfirm(position, ResourceUtil.getString(R.string.atv), bean);
					}
				});
				leftButtonRes = R.string.atr;
				rightButtonRes = R.string.atv;
				thirdButtonRes = 0;
				break;
			case 2:
				holder.refreshTimeView.setVisibility(View.VISIBLE);
				holder.expirationTimeView.setVisibility(View.GONE);
				holder.refreshTimeView.setText(ResourceUtil.getString(R.string.atz) + DateUtil.formatTime(bean.OnlineTime, "yyyy-MM-dd"));
				//上架
				holder.firstButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						republish(bean);
					}
				});
				//删除
				holder.secondButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDeleteConfirm(position, ResourceUtil.getString(R.string.atv), bean);
					}
				});
				leftButtonRes = R.string.atu;
				rightButtonRes = R.string.atv;
				thirdButtonRes = 0;
				break;
			case 3:
				holder.refreshTimeView.setVisibility(View.VISIBLE);
				holder.expirationTimeView.setVisibility(View.GONE);
				// An empty title is replaced by a fallback string, overriding the text set before
				// the switch.
				if(TextUtils.isEmpty(bean.Title)){
					holder.title.setText(""+ ResourceUtil.getString(R.string.auh));
				}
				// Failed-review rows show their update time instead of the online date.
				holder.refreshTimeView.setText(ResourceUtil.getString(R.string.au0)+DateUtil.formatTime(bean.UpdateTime,"yyyy-MM-dd"));
				//重新编辑
				holder.firstButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startEdit(bean);
					}
				});
				//删除
				holder.secondButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDeleteConfirm(position, ResourceUtil.getString(R.string.atv), bean);
					}
				});
				leftButtonRes = R.string.atw;
				rightButtonRes = R.string.atv;
				thirdButtonRes = 0;
				break;
			// An unknown listType leaves the date views as they were and hides all three buttons
			// below.
			default:
				thirdButtonRes = 0;
				rightButtonRes = 0;
				leftButtonRes = 0;
				break;
		}

		// Resource ids are positive, so 0 marks a button to hide; for example, listType 1 leaves
		// thirdButtonRes at 0, and the third button is set GONE.
		if(leftButtonRes > 0){
			holder.firstButton.setText(ResourceUtil.getString(leftButtonRes));
			holder.firstButton.setVisibility(View.VISIBLE);
		}else{
			holder.firstButton.setVisibility(View.GONE);
		}
		if(rightButtonRes > 0){
			holder.secondButton.setText(ResourceUtil.getString(rightButtonRes));
			holder.secondButton.setVisibility(View.VISIBLE);
		}else{
			holder.secondButton.setVisibility(View.GONE);
		}
		if(thirdButtonRes > 0){
			holder.thirdButton.setText(ResourceUtil.getString(thirdButtonRes));
			holder.thirdButton.setVisibility(View.VISIBLE);
		}else{
			holder.thirdButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The title is the confirm format filled with type. Confirming passes the position and post
	 * code to the host's requestDelete before dismissing; the other button only dismisses.
	 */
	private void showDeleteConfirm(final int position, String type,final CategoryInfoListBean bean) {
		String title = ResourceUtil.getFormattedString(R.string.category_info_operate_confirm, type);
		final OptionDialog deleteDialog = new OptionDialog(activity, title, 0);
		deleteDialog.setSecondButton(R.string.ah, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.setFirstButton(R.string.o, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((CategoryInfoListHomeActivity) activity).requestDelete(position, bean.PostBoardCode);
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();

	}

	/**
	 * Opens the publish screen in republish mode with the post code and the host's publish config.
	 * Request code 202 keeps its result apart from editing, which uses 204.
	 */
	private void republish(final CategoryInfoListBean bean) {
		Intent intent = new Intent(context, CategoryInfoPublishActivity.class);
		intent.putExtra("category_info_code",bean.PostBoardCode);
		intent.putExtra("category_info_republish",true);
		intent.putExtra("category_info_publish_config", ((CategoryInfoListHomeActivity) context).mPublishConfig);
		((CategoryInfoListHomeActivity)context).startActivityForResult(intent,202);
	}

	/**
	 * Confirming asks the host's requestTakeDown to take the post offline; the other button only
	 * dismisses.
	 */
	private void showTakeDownConfirm(final int position, final CategoryInfoListBean bean) {
		final OptionDialog takeDownConfirm = new OptionDialog(activity, R.string.au4, 0);
		takeDownConfirm.setSecondButton(R.string.ah, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takeDownConfirm.dismiss();
			}
		});
		takeDownConfirm.setFirstButton(R.string.o, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((CategoryInfoListHomeActivity)activity).requestTakeDown(position, bean.PostBoardCode);
				takeDownConfirm.dismiss();
			}
		});
		takeDownConfirm.show();
	}

	/**
	 * Opens the publish screen for the post without the republish flag, under request code 204.
	 */
	private void startEdit(final CategoryInfoListBean bean) {
		Intent intent = new Intent(context, CategoryInfoPublishActivity.class);
		intent.putExtra("category_info_code",bean.PostBoardCode);
		intent.putExtra("category_info_publish_config", ((CategoryInfoListHomeActivity) context).mPublishConfig);
		((CategoryInfoListHomeActivity)context).startActivityForResult(intent,204);
	}

	/**
	 * Builds params holding only the post code for the payment password screen.
	 */
	final void payThenRefresh(final int position,final CategoryInfoListBean bean) {
		RequestParams params = new RequestParams();
		params.put("PostBoardCode", bean.PostBoardCode);
		// checkPayPassword returns true only when no password step is required, and then the
		// refresh request is sent at once. Otherwise it may have opened a password screen under
		// request code 107 or 108, and nothing more happens here.
		if(CategoryInfoRequests.checkPayPassword(activity,params,bean.IdentityType,((CategoryInfoListHomeActivity) activity).mPublishConfig,107,108)){
			refreshItem(position,bean);
		}
	}



	/**
	 * Each listType has its own where_from value and request code: 0→3/401, 1→4/402, 2→5/403,
	 * 3→6/404. Any other listType starts nothing.
	 */
	private void openDetail(CategoryInfoListBean bean) {
		Intent intent = new Intent(activity, CategoryInfoDetailActivity.class);
		intent.putExtra("product_code", bean.PostBoardCode);
		intent.putExtra("category_info_publish_config", ((CategoryInfoListHomeActivity) activity).mPublishConfig);
		if (listType == 0) {
			intent.putExtra("where_from", 3);
			activity.startActivityForResult(intent, 401);
		} else if (listType == 1) {
			intent.putExtra("where_from", 4);
			activity.startActivityForResult(intent, 402);
		}else if(listType==2){
			intent.putExtra("where_from", 5);
			activity.startActivityForResult(intent, 403);
		}else if(listType==3){
			intent.putExtra("where_from", 6);
			activity.startActivityForResult(intent, 404);
		}
	}

	/**
	 * 手动刷新
	 */
	final void showRefreshConfirm(final int position, final CategoryInfoListBean bean) {
		final OptionDialog refreshTipsDialog;
		refreshTipsDialog = new OptionDialog(activity, R.string.au7, 0);
		refreshTipsDialog.setSecondButton(R.string.ah, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refreshTipsDialog.dismiss();
			}
		});
		refreshTipsDialog.setFirstButton(R.string.o, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismisses first, so the confirm dialog is gone before any password screen
				// payThenRefresh may open.
				refreshTipsDialog.dismiss();
				payThenRefresh(position,bean);
			}
		});
		refreshTipsDialog.show();
	}

	/**
	 * 上架
	 */
	final void onlineItem(final int position, final CategoryInfoListBean bean) {
		// A null bean is ignored. The full detail is fetched first, so that republishFromDetail
		// receives a CategoryInfoDetailBean rather than the list row.
		if (bean != null) {
			String methodName = CategoryInfoRequests.requestDetail(activity, bean.PostBoardCode, new ApiCallback<JSONObject>(this) {
				@Override
				public void onError(int code, String error) {
					activity.closeProgressDialog();
					ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(error));
				}

				@Override
				public void onSuccess(JSONObject json) {
					// The progress dialog is closed before parsing, so a parse failure is only
					// logged and the screen stays usable.
					activity.closeProgressDialog();
					try {
						BaseResponseBean detailBean= new Gson().fromJson(json.toString(), new TypeToken<BaseResponseBean<CategoryInfoDetailBean>>() {
						}.getType());
						// A response without Data is dropped without any message.
						if(detailBean.Data!=null){
							((CategoryInfoListHomeActivity)activity).republishFromDetail(0,position,(CategoryInfoDetailBean)detailBean.Data);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Shows progress under the request's method name; both callbacks above close it.
			activity.showProgressDialog(methodName, true);
		}
	}

	/**
	 * 刷新
	 */
	private void refreshItem(final int position, final CategoryInfoListBean bean) {
		// Sends the post code through requestSecure, which adds the encryption flag. Success
		// reloads the whole list with startRefresh rather than changing one row, so position is
		// not used.
		if (bean != null) {
			RequestParams params = new RequestParams();
			params.put("PostBoardCode", bean.PostBoardCode);
			String methodName = CategoryInfoRequests.requestSecure(activity,params,new ApiCallback<JSONObject>(this) {
				@Override
				public void onError(int code, String error) {
					activity.closeProgressDialog();
					ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(error));
				}

				@Override
				public void onSuccess(JSONObject json) {
					activity.closeProgressDialog();
					startRefresh();
				}
			});
			activity.showProgressDialog(methodName, true);
		}
	}

	/**
	 * 更新
	 */
	final void updateItem(final int position, final CategoryInfoListBean bean) {
		// Sends the post code to the refresh endpoint. As in refreshItem, success reloads the
		// whole list and position is unused.
		if (bean != null) {
			String methodName = CategoryInfoRequests.requestRefresh(activity, bean.PostBoardCode, new ApiCallback<JSONObject>(this) {
				@Override
				public void onError(int code, String error) {
					activity.closeProgressDialog();
					ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(error));
				}

				@Override
				public void onSuccess(JSONObject json) {
					activity.closeProgressDialog();
					startRefresh();
				}
			});
			activity.showProgressDialog(methodName, true);
		}
	}

	/**
	 * identityType 1 selects the alternative title, message and confirm label; any other value keeps
	 * the defaults. The value is passed back unchanged on confirm.
	 */
	final void showStatusDialog(final int identityType) {
		String title = activity.getString(R.string.asw);
		String message = activity.getString(R.string.asy);
		int firstBtnRes = R.string.at0;
		if (identityType == 1) {
			title = activity.getString(R.string.asx);
			message = activity.getString(R.string.asz);
			firstBtnRes = R.string.wk;
		}
		final OptionDialog statusDialog = new OptionDialog(activity, message, title);
		// Dismisses before handing identityType to the host, so the host's next screen does not
		// open under this dialog.
		statusDialog.setFirstButton(firstBtnRes, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statusDialog.dismiss();
				((CategoryInfoListHomeActivity) activity).onStatusConfirm(identityType);
			}
		});
		statusDialog.setSecondButton(R.string.ah, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statusDialog.dismiss();
			}
		});
		statusDialog.show();
	}

	/**
	 * A page counts only when it parses and has at least one row; then its rows are appended and
	 * onDataLoaded fires. A null page, a null or empty PageData, or any parse exception all lead
	 * to addPage(null). A bad response is therefore handled like an empty page, and onDataLoaded
	 * does not fire.
	 */
	@Override
	protected void addPageFromJson(String result) {
		try {
			PageBean<CategoryInfoListBean> pageBean = new Gson().fromJson(result, new TypeToken<PageBean<CategoryInfoListBean>>() {
			}.getType());
			if (pageBean != null&&pageBean.PageData!=null&&pageBean.PageData.size()>0) {
				addPage(pageBean.PageData);
				//分页回调
				if (callback != null)
					callback.onDataLoaded();
			} else {
				addPage(null);
			}

		}catch (Exception e){
			e.printStackTrace();
			addPage(null);
		}
	}

	/**
	 * A named TypeToken for the same page type that addPageFromJson builds inline; it only keeps a
	 * reference to its adapter.
	 */
	private static final class PageTypeToken extends TypeToken<PageBean<CategoryInfoListBean>> {
		final CategoryInfoListAdapter owner;

		PageTypeToken(CategoryInfoListAdapter owner) {
			this.owner = owner;
		}
	}

	/**
	 * Button action that cancels its dialog and does nothing else.
	 */
	private static final class OnlineCancelAction implements ButtonListener {
		final CategoryInfoListAdapter owner;
		final OptionDialog dialog;

		OnlineCancelAction(CategoryInfoListAdapter owner, OptionDialog dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}

		@Override
		public void onAction() {
			dialog.cancel();
		}
	}

	/**
	 * Confirming sends the online request through onlineItem, then cancels the dialog; the request
	 * carries on after the dialog is gone.
	 */
	private static final class OnlineConfirmAction implements ButtonListener {
		final CategoryInfoListAdapter owner;
		final int position;
		final CategoryInfoListBean bean;
		final OptionDialog dialog;

		OnlineConfirmAction(CategoryInfoListAdapter owner, int position, CategoryInfoListBean bean,
				OptionDialog dialog) {
			this.owner = owner;
			this.position = position;
			this.bean = bean;
			this.dialog = dialog;
		}

		@Override
		public void onAction() {
			owner.onlineItem(position, bean);
			dialog.cancel();
		}
	}

	/**
	 * Cancels its dialog only.
	 */
	private static final class RefreshCancelAction implements ButtonListener {
		final CategoryInfoListAdapter owner;
		final OptionDialog dialog;

		RefreshCancelAction(CategoryInfoListAdapter owner, OptionDialog dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}

		@Override
		public void onAction() {
			dialog.cancel();
		}
	}

	private static final class RefreshConfirmAction implements ButtonListener {
		final CategoryInfoListAdapter owner;
		final CategoryInfoListBean bean;
		final int position;
		final OptionDialog dialog;

		RefreshConfirmAction(CategoryInfoListAdapter owner, CategoryInfoListBean bean, int position,
				OptionDialog dialog) {
			this.owner = owner;
			this.bean = bean;
			this.position = position;
			this.dialog = dialog;
		}

		/**
		 * Checks the balance for the post's identity type before paying. Type 1 compares
		 * SilverIntegral with UserRefreshPrice, and type 2 compares GoldIntegral with
		 * OrgRefreshPrice. For example, SilverIntegral 30 against a price of 50 shows the status
		 * dialog instead of paying. Missing config or account data, or any other identity type,
		 * does neither. The dialog is cancelled in every case.
		 */
		@Override
		public void onAction() {
			CategoryInfoPublishConfig mPublishConfig = ((CategoryInfoListHomeActivity) owner.activity).mPublishConfig;
			AccountTotalBean mAccountTotalBean = ((CategoryInfoListHomeActivity) owner.activity).mAccountTotalBean;
			if (null != mPublishConfig && null != mAccountTotalBean) {
				if (bean.IdentityType == 1) {
					if (mAccountTotalBean.SilverIntegral < mPublishConfig.UserRefreshPrice) {
						owner.showStatusDialog(bean.IdentityType);
					} else {
						owner.payThenRefresh(position, bean);
					}
				} else if (bean.IdentityType == 2) {
					if (mAccountTotalBean.GoldIntegral < mPublishConfig.OrgRefreshPrice) {
						owner.showStatusDialog(bean.IdentityType);
					} else {
						owner.payThenRefresh(position, bean);
					}
				}
			}

			dialog.cancel();
		}
	}

	private static final class LowBalanceAction implements ButtonListener {
		final CategoryInfoListAdapter owner;
		final OptionDialog dialog;
		final int type;

		LowBalanceAction(CategoryInfoListAdapter owner, OptionDialog dialog, int type) {
			this.owner = owner;
			this.dialog = dialog;
			this.type = type;
		}

		/**
		 * Type 1 starts MainActivity on tab 0, opens WatchAdvertMainActivity and finishes the
		 * current screen. Type 2 opens OfficeBuyActivity for result 406. Any other type only
		 * dismisses.
		 */
		@Override
		public void onAction() {
			dialog.dismiss();
			Intent intent = new Intent();
			if (type == 1) {
				owner.activity.startActivity(new Intent(owner.activity, MainActivity.class).putExtra(
						"tabPosition", 0));
				intent.setClass(owner.activity, WatchAdvertMainActivity.class);
				owner.activity.startActivity(intent);
				owner.activity.finish();
			} else if (type == 2) {
				intent.setClass(owner.activity,
						OfficeBuyActivity.class);
				owner.activity.startActivityForResult(intent, 406);
			}
		}
	}

	/**
	 * Dismisses its dialog only.
	 */
	private static final class LowBalanceDismissAction implements ButtonListener {
		final CategoryInfoListAdapter owner;
		final OptionDialog dialog;

		LowBalanceDismissAction(CategoryInfoListAdapter owner, OptionDialog dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}

		@Override
		public void onAction() {
			dialog.dismiss();
		}
	}

	/**
	 * Cancels its dialog only.
	 */
	private static final class UpdateCancelAction implements ButtonListener {
		final CategoryInfoListAdapter owner;
		final OptionDialog dialog;

		UpdateCancelAction(CategoryInfoListAdapter owner, OptionDialog dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}

		@Override
		public void onAction() {
			dialog.cancel();
		}
	}

	private static final class UpdateConfirmAction implements ButtonListener {
		final CategoryInfoListAdapter owner;
		final int position;
		final CategoryInfoListBean bean;
		final OptionDialog dialog;

		UpdateConfirmAction(CategoryInfoListAdapter owner, int position, CategoryInfoListBean bean,
				OptionDialog dialog) {
			this.owner = owner;
			this.position = position;
			this.bean = bean;
			this.dialog = dialog;
		}

		/**
		 * Confirming sends the update request, then cancels the dialog.
		 */
		@Override
		public void onAction() {
			owner.updateItem(position, bean);
			dialog.cancel();
		}
	}

	private static final class RemoveItemCallback extends ApiCallback<JSONObject> {
		final CategoryInfoListAdapter owner;
		final int position;

		RemoveItemCallback(CategoryInfoListAdapter owner, Object tag, int position) {
			super(tag);
			this.owner = owner;
			this.position = position;
		}

		@Override
		public void onError(int code, String error) {
			owner.activity.closeProgressDialog();
			ToastUtil.showText(owner.activity, BaseApiHelper.parseErrorMessage(error));
		}

		/**
		 * Removes the row locally instead of reloading. Only when that leaves the list empty is a
		 * full reload started, so an emptied list is not left blank.
		 */
		@Override
		public void onSuccess(JSONObject data) {
			owner.activity.closeProgressDialog();
			owner.dismissItem(position);
			if (owner.getCount() <= 0) {
				owner.startRefresh();
			}
			ToastUtil.showStringResource(owner.activity, R.string.at7);
		}
	}

	private static final class FirstRefreshCallback extends ApiCallback<JSONObject> {
		final CategoryInfoListAdapter owner;

		FirstRefreshCallback(CategoryInfoListAdapter owner, Object tag) {
			super(tag);
			this.owner = owner;
		}

		@Override
		public void onError(int code, String error) {
			owner.activity.closeProgressDialog();
			ToastUtil.showText(owner.activity, BaseApiHelper.parseErrorMessage(error));
		}

		/**
		 * Stores false under category_info_is_first_refresh, shows a toast, then asks the host to
		 * refresh fragment 0.
		 */
		@Override
		public void onSuccess(JSONObject data) {
			owner.activity.closeProgressDialog();
			Preferences.getInstance(owner.context).commitBoolean(
					"category_info_is_first_refresh", false);
			ToastUtil.showStringResource(owner.activity, R.string.au6);
			((CategoryInfoListHomeActivity) owner.activity).refreshThisFragment(0);
		}
	}

	private static final class TakeDownCallback extends ApiCallback<JSONObject> {
		final CategoryInfoListAdapter owner;

		TakeDownCallback(CategoryInfoListAdapter owner, Object tag) {
			super(tag);
			this.owner = owner;
		}

		@Override
		public void onError(int code, String error) {
			owner.activity.closeProgressDialog();
			ToastUtil.showText(owner.activity, BaseApiHelper.parseErrorMessage(error));
		}

		/**
		 * Leaves this list untouched; after the toast the host's autoOffCategoryRefresh takes
		 * over.
		 */
		@Override
		public void onSuccess(JSONObject data) {
			owner.activity.closeProgressDialog();
			ToastUtil.showStringResource(owner.activity, R.string.au8);
			((CategoryInfoListHomeActivity) owner.activity).autoOffCategoryRefresh();
		}
	}

	private static final class RefreshClickListener implements View.OnClickListener {
		final CategoryInfoListAdapter owner;
		final int position;
		final CategoryInfoListBean bean;

		RefreshClickListener(CategoryInfoListAdapter owner, int position, CategoryInfoListBean bean) {
			this.owner = owner;
			this.position = position;
			this.bean = bean;
		}

		/**
		 * Opens the same refresh confirm dialog that listType 0 rows use.
		 */
		@Override
		public void onClick(View v) {
			owner.showRefreshConfirm(position, bean);
		}
	}
}
