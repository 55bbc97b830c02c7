/*
 * Starts SuperVipListActivity for an org row, passing org_code and org_name as extras. Before
 * launching, the org's NewMessageCount is zeroed in the stored item and the adapter is refreshed,
 * so the row's badge clears.
 */
package com.fendenix.advert.mine.msgcenter;

import android.content.Intent;
import android.view.View;

class OrgClickListener implements View.OnClickListener {
	final MsgBean bean;
	final int position;
	final MsgCenterAdapter outerAdapter;

	OrgClickListener(MsgCenterAdapter adapter, MsgBean item, int pos) {
		outerAdapter = adapter;
		bean = item;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		bean.NewMessageCount = 0;
		outerAdapter.items.set(position, bean);
		outerAdapter.notifyDataSetChanged();
		outerAdapter.context.startActivity(new Intent(outerAdapter.context, SuperVipListActivity.class)
			.putExtra("org_code", bean.OrgCode)
			.putExtra("org_name", bean.OrgName));
	}
}
