package com.fendenix.advert.publish.postboard.privilege;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.ItemClickFilter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.PostboardItemAdapter;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 特权信息列表（草稿箱 0、已发布 1、已下线 2、违规下线 99）。草稿点开继续编辑，其余点开详情，
 * 都以 ActivityPrivilegeList.REQUEST_CODE 打开。可滑动的行（草稿与下线的）滑开后可删除，
 * 删除在服务器确认后移去该行。选择模式下勾选的行用于刷新与下线。
 */
public class PrivilegeListAdapter extends PostboardItemAdapter<BeanPrivilegeInfo> {

	private final ActivityPrivilegeList activity;
	private final int type;
	private View emptyView;

	public PrivilegeListAdapter(ActivityPrivilegeList activity, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int type) {
		super(activity, listView, url, params);
		this.activity = activity;
		this.type = type;
		setClickFilter(new ItemClickFilter() {
			@Override
			public boolean onItemClick(int position) {
				deleteItem(position);
				return false;
			}
		});
	}

	final void deleteItem(final int position) {
		activity.showProgressDialog(PrivilegeOperations.delete(context, getItem(position).Id, new ApiCallback<JSONObject>(activity) {
			@Override
			public void onSuccess(JSONObject response) {
				activity.closeProgressDialog();
				dismissItem(position);
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				activity.closeProgressDialog();
				ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
			}
		}), false);
	}

	/** The empty look is built on first use and then shown as it is. */
	private View emptyView() {
		if (emptyView == null) {
			emptyView = LayoutInflater.from(context).inflate(R.layout.p8, null);
			emptyView.findViewById(R.id.boh).setVisibility(View.GONE);
			setEmptyView(emptyView);
		}
		return emptyView;
	}

	public void setEmptyImage(int resId) {
		((ImageView) emptyView().findViewById(R.id.bfl)).setImageResource(resId);
	}

	public void setEmptyTextColor(int color) {
		((TextView) emptyView().findViewById(R.id.bfm)).setTextColor(color);
	}

	public void setEmptyTip(int resId) {
		((TextView) emptyView().findViewById(R.id.bfm)).setText(resId);
	}

	public void setOnEmptyClickListener(View.OnClickListener listener) {
		emptyView().setOnClickListener(listener);
	}

	public void startSelectMode() {
		clearChecked();
		setEditMode(true);
	}

	public void stopSelectMode() {
		setEditMode(false);
		clearChecked();
	}

	public boolean isSelectMode() {
		return isEditMode();
	}

	public List<BeanPrivilegeInfo> getSelectedItems() {
		return getCheckedItems();
	}

	@Override
	protected String getTitle(BeanPrivilegeInfo item) {
		return item.Title;
	}

	@Override
	protected String getTime(BeanPrivilegeInfo item) {
		return item.TimeDesc;
	}

	@Override
	protected boolean isRefreshed(BeanPrivilegeInfo item) {
		return item.IsRefreshed;
	}

	@Override
	protected Type getPageType() {
		return new TypeToken<PageBean<BeanPrivilegeInfo>>() {
		}.getType();
	}

	@Override
	protected void onCheckedCountChanged(int count) {
		activity.onSelectNumChanged(count);
	}

	@Override
	protected void addPageFromJson(String json) {
		super.addPageFromJson(json);
		activity.onEmptyDataListener(getCount() == 0);
	}

	@Override
	protected void onNoData() {
		activity.onEmptyDataListener(getCount() == 0);
	}

	@Override
	protected void onItemOpen(int position, BeanPrivilegeInfo item) {
		Intent intent;
		if (type == ActivityPrivilegeList.TYPE_DRAFTBOX) {
			intent = new Intent(activity, ActivityPublishPrivilegeInfo.class);
			intent.putExtra(ActivityPublishPrivilegeInfo.TYPE, ActivityPublishPrivilegeInfo.TYPE_EDIT_ID);
			intent.putExtra(ActivityPublishPrivilegeInfo.ID, item.Id);
		} else {
			intent = new Intent(activity, ActivityPrivilegeInfoDetail.class);
			int pageType = type == ActivityPrivilegeList.TYPE_PUBLICED ? ActivityPrivilegeInfoDetail.TYPE_PUBLICED
					: type == ActivityPrivilegeList.TYPE_OFFLINE ? ActivityPrivilegeInfoDetail.TYPE_OFFLINE
							: ActivityPrivilegeInfoDetail.TYPE_OFFLINE_FORCE;
			intent.putExtra(ActivityPrivilegeInfoDetail.TYPE, pageType);
			intent.putExtra(ActivityPrivilegeInfoDetail.ID, item.Id);
		}
		activity.startActivityForResult(intent, ActivityPrivilegeList.REQUEST_CODE);
	}
}
