package com.fendenix.advert.publish.postboard.recruitment;

import android.content.Intent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.publish.postboard.investment.PostboardItemAdapter;

import java.lang.reflect.Type;

import org.json.JSONArray;

/**
 * 我的招聘信息列表（草稿、已发布、已结束、强制下线，按 Status 请求）。草稿点开继续编辑，其余点开详情；
 * 都以请求码 1300 打开，返回成功时列表重新加载。已发布列表可勾选，用于批量刷新与结束。
 */
public class RecruitmentCommonAdapter extends PostboardItemAdapter<RecruitmentCommonBean> {

	interface OnSelectionChangeListener {
		void onSelectionChanged(int count);
	}

	private final RecruitmentCommonListActivity activity;
	private final int listType;
	private final RecruitmentMainBean publishConfig;
	private OnSelectionChangeListener selectionListener;
	private boolean selectable;

	public RecruitmentCommonAdapter(RecruitmentCommonListActivity activity, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int listType, RecruitmentMainBean publishConfig) {
		super(activity, listView, url, withStatus(params, listType));
		this.activity = activity;
		this.listType = listType;
		this.publishConfig = publishConfig;
	}

	private static RequestParams withStatus(RequestParams params, int listType) {
		params.put("Status", listType);
		return params;
	}

	void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
		this.selectionListener = listener;
	}

	/** Only a selectable list enters edit mode. */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public void setEditMode(boolean editMode) {
		super.setEditMode(selectable && editMode);
	}

	public void clearSelection() {
		clearChecked();
	}

	/** Ids of the checked rows, in list order. */
	public JSONArray getSelectedIds() {
		JSONArray ids = new JSONArray();
		for (RecruitmentCommonBean item : getCheckedItems()) {
			ids.put(item.Id);
		}
		return ids;
	}

	public void refresh() {
		reload();
	}

	@Override
	protected String getTitle(RecruitmentCommonBean item) {
		return item.Title;
	}

	@Override
	protected String getTime(RecruitmentCommonBean item) {
		return item.TimeDesc;
	}

	@Override
	protected boolean isRefreshed(RecruitmentCommonBean item) {
		return item.IsRefreshed;
	}

	@Override
	protected Type getPageType() {
		return new TypeToken<PageBean<RecruitmentCommonBean>>() {
		}.getType();
	}

	@Override
	protected void onCheckedCountChanged(int count) {
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(count);
		}
	}

	/** The published list's edit button shows once there is something to edit. */
	@Override
	protected void onNoData() {
		if (selectable && getCount() == 0) {
			activity.setRightVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void addPageFromJson(String json) {
		super.addPageFromJson(json);
		if (selectable && getCount() > 0) {
			activity.setRightVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onItemOpen(int position, RecruitmentCommonBean item) {
		Intent intent;
		if (listType == RecruitmentCommonListActivity.DRAFT_BOX) {
			intent = new Intent(activity, RecruitmentPublishActivity.class);
			intent.putExtra(RecruitmentPublishActivity.ID, item.Id);
		} else {
			intent = new Intent(activity, RecruitmentDetailActivity.class);
			intent.putExtra("id", item.Id);
			intent.putExtra(RecruitmentDetailActivity.TYPE, listType);
		}
		intent.putExtra(RecruitmentPublishActivity.PUBLISH_CONFIG, publishConfig);
		activity.startActivityForResult(intent, RecruitmentPublishActivity.PUBLISH_TAG);
	}
}
