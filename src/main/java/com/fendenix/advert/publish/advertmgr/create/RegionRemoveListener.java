/*
 * Removes one region row when its icon is clicked, deleting the same index from the adapter's
 * labels and regions so the two lists stay parallel. The last remaining region is kept, and the
 * adapter's context, which must be an AdvertSetTargetActivity, is told to hide the list.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.view.View;

class RegionRemoveListener implements View.OnClickListener {

	final ThrowRegionAdapter adapter;
	final int position;
	
	RegionRemoveListener(ThrowRegionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.regions.size() == 1) {//处理最后一项
			((AdvertSetTargetActivity)adapter.context).setListGone();
		}else {
			adapter.labels.remove(position);
			adapter.regions.remove(position);
			adapter.notifyDataSetChanged();
		}
	}

}
