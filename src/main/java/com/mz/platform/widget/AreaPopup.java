/*
 * Shows a full-width popup below an anchor view for picking a province, a city and a county. The
 * top list holds the local children of region 0, fetched and saved first when none are stored. A
 * default row and a row named from the saved "province" preference head that list. Choosing a top
 * row makes it the current province and loads its children into an AreaListAdapter below. Picks in
 * the lower list become provinceId, cityId and districtId, where 0 means none, and these are
 * passed to the AreaSelectedListener with a name; the same ids also carry a preset from
 * showWithSelection into the next build.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.area.BaiduAreaBean;
import com.mz.platform.common.area.BaiduAreaDao;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择弹出控件
 * 
 * 
 */
public class AreaPopup
{

	private PopupWindow popupWindow;
	

	private View contentView;
	
	Context context;
	
	AreaSelectedListener listener;
	
	private PopupWindow.OnDismissListener dismissListener;

	
	/**
	 * Selected ids, 0 for none; the list builds read them, and each pick in the lower list
	 * rewrites them.
	 */
	int provinceId, districtId, cityId;
	
	/**
	 * Set when a top-list row is chosen, or from provinceId on a preset build; picks in the lower
	 * list are classified against it.
	 */
	int currentRegionId; //当前页面Id
	String currentName; //当前页面名称
	
	
	public AreaPopup(Context context)
	{
		this.context = context;
		//加载页面布局
		contentView = LayoutInflater.from(this.context).inflate(R.layout.p0, null);
	}
	
	public AreaPopup(Context context, AreaSelectedListener listener, PopupWindow.OnDismissListener dismissListener)
	{
		this(context);
		this.listener = listener;
		this.dismissListener = dismissListener;
	}
	
	/**
	 * Changes the isCheck flag of the passed beans in place, checking only the one whose RegionId
	 * equals provinceId. Both fixed rows have RegionId -1, so choosing either shows the lower
	 * list's placeholder. The default row is checked only when all three ids are 0.
	 */
	private List<BaiduAreaBean> buildAreaItems(List<BaiduAreaBean> list)
	{
		List<BaiduAreaBean> l = new ArrayList<BaiduAreaBean>();
		//添加默认选项
		BaiduAreaBean bean1 = new BaiduAreaBean();
		bean1.Name = ResourceUtil.getString(R.string.fo);
		bean1.Level = -1;
		bean1.RegionId = -1;
		if (cityId == 0 && provinceId == 0 && districtId == 0)
		{
			//初始选中值
			bean1.isCheck = true;
		}
		l.add(bean1);
		Preferences preferences = Preferences.getInstance(context);
		//本地保存的省份
		BaiduAreaBean bean2 = new BaiduAreaBean();
		bean2.Name = preferences.getString("province", ResourceUtil.getString(R.string.hp));
		bean2.RegionId = -1;
		l.add(bean2);
		for(int i=0;i<list.size();i++)
		{
			BaiduAreaBean b = list.get(i);
			if (provinceId == b.RegionId)
			{
				b.isCheck = true;
			}
			else
			{
				b.isCheck = false;
			}
			l.add(b);
		}
		return l;
	}
	
	
	/**
	 * Tries local data first. On a miss, it fetches and saves the data, then binds what was
	 * saved, an empty list when nothing was.
	 */
	private void loadSubAreas(int parentId, View view)
	{
		final List<BaiduAreaBean> l = BaiduAreaDao.listChildren(context, parentId);
		if (l == null || l.size() == 0)
		{
			//本地没有数据，则从服务器获取
			requestSubAreas(parentId, view);
		}
		else
		{
			bindAreaList(l, view);
		}
	}

	/**
	 * Builds new adapters on every call, so each show rebinds both lists and replaces the
	 * listeners from an earlier show.
	 */
	private void bindAreaList(List<BaiduAreaBean> l, View view)
	{
		//页面上层地区列表
		List<BaiduAreaBean> areaItems = new ArrayList<BaiduAreaBean>();
		//生成数据
		areaItems = buildAreaItems(l);
		//绑定上层地区数据
		StickyListHeadersListView listHeaderView = (StickyListHeadersListView) view.findViewById(R.id.bnf);
		com.mz.platform.widget.stickylistheaders.CityStickyAdapter adapter = new com.mz.platform.widget.stickylistheaders.CityStickyAdapter(context, areaItems);
		listHeaderView.setAdapter(adapter);
		//绑定次级地区列表
		ListView areaListView = (ListView) view.findViewById(R.id.bnh);
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.bng);
		// Starts at -1, so the lower list shows only the placeholder until a province is chosen or
		// preset.
		final AreaListAdapter areaListAdapter = new AreaListAdapter(context, progressBar, -1);
		areaListView.setAdapter(areaListAdapter);
		areaListAdapter.bindListView(areaListView, new RegionSelectListener()
		{
			@Override
			public void onRegionSelected(String name, int parentId, int childId)
			{
				// The placeholder row (RegionId -1) clears the whole selection.
				if (childId == -1)
                {
					//选中-1时清空选择
					provinceId = 0;
					cityId = 0;
					districtId = 0;
                }
                else
                {
                    // Example: province 10 has city 100 and county 1000. Clicking 100 (ParentId
                    // 10) gives 10/100/0, and clicking 1000 (ParentId 100) gives 10/100/1000. A
                    // leading row built without a skip has ParentId -1 and stands for the province
                    // itself.
                    if (parentId == -1)
                    {
                        //省（parentId=-1，cityId=0，districtId=0）
                    	provinceId = currentRegionId;
                    	cityId = 0;
                    	districtId = 0;
                    }
                    else if (parentId == currentRegionId)
                    {
                        //市（cityId=childId，districtId=0）
                    	provinceId = currentRegionId;
                    	// A leading row built after skipping a lone level-2 child has ParentId
                    	// equal to the province and RegionId equal to the skipped region, so it
                    	// also lands here as a city.
                    	cityId = childId;
                    	districtId = 0;
                    }
                    else
                    {
                        //县（cityId=parentId，districtId=childId）
                    	provinceId = currentRegionId;
						// Here parentId is the county's city, one level below the province.
						cityId = parentId;
						districtId = childId;
                    }
                }
				
				//回调点击事件
				if (listener != null)
				{
					// A click on the leading row, recognised by its label, reports the current
					// province's name instead of that label.
					if (name.equals(ResourceUtil.getString(R.string.g1)))
					{
						listener.onAreaSelected(provinceId, cityId, districtId, currentName);
					}
					else
					{
						listener.onAreaSelected(provinceId,cityId, districtId,  name);
					}
				}
			}
		});
		//绑定地区选中事件
		adapter.setOnCitySelectedListener(new com.mz.platform.widget.stickylistheaders.OnRefreshListener()
		{
			@Override
			public void onItemSelected(BaiduAreaBean bean)
			{
				// Recorded so that later picks in the lower list are classified against this
				// top-list row.
				currentRegionId = bean.RegionId;
				currentName = bean.Name;
				//加载相应的地区
				areaListAdapter.setParentId(bean.RegionId);
			}
		});
		// Preset selection: loads the province's children, then checks the deepest preset level.
		if (provinceId != 0)
		{
			//加载子地区
			areaListAdapter.setParentId(provinceId);
            if (districtId == 0)
            {
            	// checkRegion acts on the rows present now, so the check shows only if setParentId
            	// filled them from local data at once.
            	areaListAdapter.checkRegion(cityId);
            }
            else
            {	
            	areaListAdapter.checkRegion(districtId);
            }
            //同时设置currentName
            currentRegionId = provinceId;
            if (areaItems != null)
            {
                for(BaiduAreaBean b : areaItems)
                {
                    if (b.RegionId == provinceId)
                    {
                        // currentName comes from the top-list row with the preset province id, and
                        // stays unchanged when no row matches.
                        currentName = b.Name;
                        break;
                    }
                }
            }
		}
		else
		{
			// With no preset province, this checks the lower list's placeholder row (RegionId -1).
			areaListAdapter.checkRegion(-1);
		}
		
		view.findViewById(R.id.bni).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	/**
	 * 获取地区列表
	 */
	final void requestSubAreas(final int parentId, final View view)
	{
		RequestParams params = new RequestParams();
		params.put("ParentId", Integer.valueOf(parentId));
		//请求接口
		String key = RequestManager.getInstance(context).getJson(ApiUrls.subAreaListUrl, params, new ApiCallback<JSONObject>(context)
		{
			@Override
			public void onSuccess(final JSONObject object)
			{
				new AsyncTask<Integer, Void, Boolean>(){
					@Override
					protected Boolean doInBackground(Integer... params)
					{	
						BaiduAreaDao.saveAreas(context,
								BaiduAreaDao.parseAreaList(object.toString()));
								return true;
					}
					
					@Override
					protected void onPostExecute(Boolean result)
					{
						//加载地区列表
						List<BaiduAreaBean> l = BaiduAreaDao.listChildren(context, parentId);
						// A null lookup becomes an empty list, so buildAreaItems still adds its
						// two fixed rows.
						bindAreaList(l != null ? l : new ArrayList<BaiduAreaBean>(), view);
					}
		        	
		        }.execute(new Integer[]{Integer.valueOf(0)});
			}
			
			@Override
			public void onError(int errorCode, String msg)
			{
				// A retry is offered only when the context is a BaseActivity; otherwise nothing
				// else happens on error.
				if (context instanceof BaseActivity)
				{
					((BaseActivity)context).showFailedView(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Retries with the same parentId and target view.
							requestSubAreas(parentId, view);
						}
					});
				}
			}
		});
		//记录请求key
		if (context instanceof BaseActivity)
		{
			((BaseActivity)context).addRequestKey(key);
		}
	}

	
	/**
	 * 销毁弹出框
	 */
	public void dismiss()
	{
		// Does nothing before the first showBelow creates the window.
		if (popupWindow != null)
		{
			popupWindow.dismiss();
		}
	}
	
	
	public boolean isShowing()
	{
		return popupWindow != null && popupWindow.isShowing();
	}
	
	/**
	 * 显示控件
	 * 
	 * @param view 点击按钮view
	 */
	public void showBelow(View view)
	{
		// Created once and then reused, so later shows keep the same content view.
		if (popupWindow == null)
		{
			popupWindow = new PopupWindow(contentView);
		}
		//设置销毁事件
		if (dismissListener != null)
		{
			popupWindow.setOnDismissListener(dismissListener);
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		
		//计算popupWindow的高度
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int upHeight = ResourceUtil.getScreenHeight();
		int downHeight = location[1];
		int h = view.getHeight();
		// Space from the anchor's bottom edge to the bottom of the screen; for example, screen
		// height 1920, anchor top 300 and anchor height 120 give 1500.
		int height = upHeight - downHeight - h;
		popupWindow.setHeight(height);
		
		//popopWindow位置
		popupWindow.showAsDropDown(view);
		
		//加载页数据
		loadSubAreas(0, contentView);
	}
	
	
	/**
	 * 显示选择地区页面，且默认地区为已经选择地区
	 * 
	 * @param parent 父控件
	 * @param provinceId 选中省
	 * @param cityId 选中市
	 * @param countyId 选中区/县
	 */
	public void showWithSelection(View parent, int provinceId, int cityId, int countyId)
	{
		// Stored before showBelow because the list builds read them; countyId is kept as
		// districtId.
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.districtId = countyId;
		showBelow(parent);
	}
	
	
	
}
