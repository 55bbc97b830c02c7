/*
 * Sets up three red packet tabs, unopened, opened and expired. All three use RedpacketListFragment
 * and differ only by a setRedbagStatus parameter of 1, 2 or 3. refresh asks the current tab's
 * fragment to send its request again.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseTabFragment;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 红包列表
 */
public class RedpacketFragment extends BaseTabFragment {

	@Override
	public void init() {
		List<Class<?>> fragmentList = new ArrayList<Class<?>>();
		Map<Integer, Map<String, Object>> paramsMap = new HashMap<Integer, Map<String, Object>>();
		// 未开红包列表
		fragmentList.add(RedpacketListFragment.class);
		// 已开红包列表
		fragmentList.add(RedpacketListFragment.class);
		// 过期红包列表
		fragmentList.add(RedpacketListFragment.class);
		
		// Keys 0 to 2 must match the order of fragmentList and the titles, so tab 0 gets status 1
		// and tab 2 gets status 3.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("setRedbagStatus", 1);
		paramsMap.put(0, params);
		
		params = new HashMap<String, Object>();
		params.put("setRedbagStatus", 2);
		paramsMap.put(1, params);
		
		params = new HashMap<String, Object>();
		params.put("setRedbagStatus", 3);
		paramsMap.put(2, params);
		
		try {
			addViews(new String[]{
					ResourceUtil.getString(R.string.red_packet_unopened),
					ResourceUtil.getString(R.string.red_packet_opened_txt),
					ResourceUtil.getString(R.string.red_packet_expired_txt)
			}, fragmentList, paramsMap);
		} catch (Exception e) {
			// A failure in addViews is only printed.
			e.printStackTrace();
		}
	}
	
	public void refresh() {
	    RedpacketListFragment fragment = (RedpacketListFragment) getFragment(getCurrentPosition());
		// Skipped when getFragment returns null for the current position.
		if (fragment != null) {
		    fragment.sendRedPacketRequest();
		}
	}

}
