package com.mz.platform.widget;

import android.view.View;
import android.widget.AdapterView;

import com.mz.platform.common.area.BaiduAreaBean;

class AreaListAdapter$2 implements AdapterView.OnItemClickListener {
    final AreaListAdapter adapter;
    final RegionSelectListener listener;

    AreaListAdapter$2(AreaListAdapter adapter, RegionSelectListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Leaves exactly the clicked area checked and every other area unchecked.
        for (int i = 0; i < adapter.areas.size(); i++) {
            if (i == position) {
                adapter.areas.get(i).isCheck = true;
            } else {
                adapter.areas.get(i).isCheck = false;
            }
        }
        BaiduAreaBean baidubean = adapter.areas.get(position);
        // Reports the area's name, parent id and region id, then refreshes the list so the check
        // marks redraw.
        listener.onRegionSelected(adapter.areas.get(position).Name,
                baidubean.ParentId, baidubean.RegionId);
        adapter.notifyDataSetChanged();
    }
}
