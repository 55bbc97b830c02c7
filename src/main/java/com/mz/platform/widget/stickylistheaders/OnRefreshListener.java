package com.mz.platform.widget.stickylistheaders;

import com.mz.platform.common.area.BaiduAreaBean;

/**
 * Told which area row of a CityStickyAdapter was tapped.
 */
public interface OnRefreshListener {
	void onItemSelected(BaiduAreaBean bean);
}
