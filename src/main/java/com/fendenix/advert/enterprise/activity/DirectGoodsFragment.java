/*
 * Presents the direct-goods management entries. One entry opens DirectGoodsEditActivity to create
 * a new record. The other five open GoodsListActivity with goods type 101, a status code from 1 to
 * 5 and the title resource for that list.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;

public class DirectGoodsFragment extends Fragment implements View.OnClickListener{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		// The view is inflated only when attached to a container with a host activity; otherwise
		// null is returned.
		if (container != null && getActivity() != null )
		{
			view = inflater.inflate(R.layout.layout_direct_goods_manager, null);
			initView(view);
		}
		return view;
	}
	
	public void initView(View view)
	{
		view.findViewById(R.id.new_direct_goods).setOnClickListener(this);
		view.findViewById(R.id.ready_submit_direct_goods).setOnClickListener(this);
		view.findViewById(R.id.wait_audit_direct_goods).setOnClickListener(this);
		view.findViewById(R.id.audit_fail_direct_goods).setOnClickListener(this);
		view.findViewById(R.id.audited_direct_goods).setOnClickListener(this);
		view.findViewById(R.id.binded_direct_goods).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (getActivity() != null)	
		{
			final String goodsStatusStr = "goodsStatus";
			final String titleKey = "titleKey";
			final String goodsTypeKey = "goodsTypeKey";
			Intent intent = new Intent(getActivity(), GoodsListActivity.class);
			// 直销商品类型
			intent.putExtra(goodsTypeKey, 101);
			switch (v.getId()) {
			case R.id.new_direct_goods:
				// Replaces the prepared intent, so the new-goods screen gets none of the list
				// extras.
				intent = new Intent(getActivity(), DirectGoodsEditActivity.class);
				break;
			case R.id.ready_submit_direct_goods:
				// 待提交
				intent.putExtra(goodsStatusStr, 1);
				intent.putExtra(titleKey, R.string.ready_submit_direct_goods);
				break;
			case R.id.wait_audit_direct_goods:
				// 审核中
				intent.putExtra(goodsStatusStr, 2);
				intent.putExtra(titleKey, R.string.auditing_direct_goods);
				break;
			case R.id.audit_fail_direct_goods:
				// 审核不通过
				intent.putExtra(goodsStatusStr, 3);
				intent.putExtra(titleKey, R.string.not_pass_audited);
				break;
			case R.id.audited_direct_goods:
				// 已上架
				intent.putExtra(goodsStatusStr, 4);
				intent.putExtra(titleKey, R.string.saling_goods);
				break;
			case R.id.binded_direct_goods:
				// 已下架
				intent.putExtra(goodsStatusStr, 5);
				intent.putExtra(titleKey, R.string.sale_out_goods);
				break;
			}
			
			// intent is never null at this point, so startActivity runs for each of the six
			// entries.
			if (intent != null)
			{
				startActivity(intent);
			}
			
		}
	}

}
