package com.fendenix.advert.watch.postboard;

/**
 * 地区弹框选中地区：关闭弹框，按新地区重新查询该页
 */
class AreaSelectedListener implements com.mz.platform.widget.AreaSelectedListener {

	final PostBoardMainActivity activity;
	private final int pageIndex;

	AreaSelectedListener(PostBoardMainActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onAreaSelected(int pid, int cid, int councilId, String name) {
		if (activity.filterPopup != null) {
			activity.filterPopup.dismiss();
		}
		activity.applyFilter(pageIndex, pid, cid, councilId, name);
	}
}
