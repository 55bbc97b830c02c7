package com.fendenix.advert.watch.postboard;

import com.mz.platform.widget.OnChooseItemListener;
import com.fendenix.advert.watch.redpacket.ChooseItemBean;

/**
 * 筛选下拉框选中一项：行业为第二个筛选项，工资/投资金额为第三个；关闭下拉框并重新查询当前页
 */
class ChooseItemListener implements OnChooseItemListener {

	final PostBoardMainActivity activity;

	ChooseItemListener(PostBoardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChecked(ChooseItemBean item) {
		if (activity.filterDialog != null) {
			activity.filterDialog.dismiss();
		}
		if (item == null) {
			return;
		}
		// pendingStage holds the button that opened the list: 1 industry, 2 salary or amount.
		if (activity.pendingStage == 1) {
			activity.setSecondChoice(activity.getPos(), item);
		} else if (activity.pendingStage == 2) {
			activity.applyChoice(activity.getPos(), item);
		}
	}
}
