/*
 * Backs a list of the child regions of one parent region, read from the local area store, or
 * fetched from the server when the store has none. loadAreas is the single entry point. It shows a
 * placeholder row for parent -1, or it fills the list with a leading row for the parent region
 * plus its children. It also steps down through a lone level-2 child, or starts a fetch whose
 * callback saves the reply in the background and then calls loadAreas again. The requested map
 * stops a parent from being fetched twice unless its fetch failed, and clicks check one row and
 * report its name, parent id and region id.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mz.platform.common.area.BaiduAreaBean;
import com.mz.platform.common.area.BaiduAreaDao;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AreaListAdapter extends BaseAdapter
{

	/**
	 * Rows currently shown; loadAreas replaces this list, setParentId empties it, and checkRegion
	 * and clicks change its flags in place.
	 */
	List<BaiduAreaBean> areas;
	
	Context context;
	
	/**
	 * Region whose children are listed; -1 means none chosen, and loadAreas may move it down to a
	 * lone level-2 child.
	 */
	int parentId;
	
	/**
	 * Parent ids that have had a fetch started; an entry is removed only on error, so a successful
	 * fetch that saved nothing is not repeated.
	 */
	Map<Integer, Boolean> requested;
	
	/**
	 * ParentId given to the next leading row; set only when loadAreas skips a lone level-2 child,
	 * and reset to -1 by withAllOption.
	 */
	private int pendingParentId = -1;
	
	private ProgressBar progressBar;
	
	public AreaListAdapter(Context context, ProgressBar progressBar, int parentId)
	{
		this.context = context;
		this.parentId = parentId;
		requested = new HashMap<Integer, Boolean>();
		this.progressBar = progressBar;
		loadAreas();
	}
	
	/**
	 * Requires a non-empty list, because the leading row's RegionId is taken from the first
	 * child's ParentId, which is the region being listed. Example: parent 10 is skipped into its
	 * only level-2 child 100, whose children are 1000 and 1001; this gives rows [leading(RegionId
	 * 100, ParentId 10), 1000, 1001].
	 */
	private List<BaiduAreaBean> withAllOption(List<BaiduAreaBean> list)
	{

		List<BaiduAreaBean> rows = new ArrayList<BaiduAreaBean>();
		BaiduAreaBean allRow = new BaiduAreaBean();
		allRow.RegionId = list.get(0).ParentId;
		allRow.Name = ResourceUtil.getString(R.string.g1);
		allRow.ParentId = pendingParentId;
		rows.add(allRow);
		for(int i=0;i<list.size();i++)
		{
			rows.add(list.get(i));
		}
		// Reset here so that a later load without a skip gives its leading row ParentId -1.
		pendingParentId = -1;
		return rows;
		
	}
	
	
	
	/**
	 * 加载地区
	 */
	final void loadAreas()
	{
		// -1 shows one placeholder row with RegionId -1 and does no lookup; the progress bar is
		// left as it is.
		if (parentId == -1)
		{
			BaiduAreaBean placeholder = new BaiduAreaBean();
			placeholder.Name = ResourceUtil.getString(R.string.fo);
			placeholder.RegionId = -1;
			areas = new ArrayList<BaiduAreaBean>();
			areas.add(placeholder);
			this.notifyDataSetChanged();
		}
		else
		{
			List<BaiduAreaBean> children = BaiduAreaDao.listChildren(context, parentId);
			if (children == null || children.size() == 0)
			{
				// Fetches once per parent; when the reload after saving still finds nothing, this
				// check stops another request.
				if (requested.get(parentId) == null)
				{
					requested.put(parentId, true);
					progressBar.setVisibility(View.VISIBLE);
					fetchAreas();
				}
			}
			else
			{
				if (children.size() == 1 && children.get(0).Level == 2)
				{
					//只有一个二级地区时，直接加载它的子地区
					parentId = children.get(0).RegionId;
					// Keeps the skipped level's parent, so the leading row of the deeper list
					// reports it as its ParentId.
					pendingParentId = children.get(0).ParentId;
					// Recurses on the level-2 child's id, which may itself start a fetch for that
					// id while pendingParentId is still set.
					loadAreas();
				}
				else
				{
					areas = withAllOption(children);
					progressBar.setVisibility(View.GONE);
					this.notifyDataSetChanged();
				}
				
			}
		}
	}
	
	
	/**
	 * 获取地区列表
	 */
	private void fetchAreas()
	{
		RequestParams params = new RequestParams();
		params.put("ParentId", Integer.valueOf(parentId));
		RequestManager.getInstance(context).getJson(ApiUrls.areaListUrl, params, new AreaListCallback(this,this));
	}
	
	
	
	/**
	 * Clears the rows and redraws before loading, so the list stays empty while a fetch runs;
	 * areas must already be set.
	 */
	public void setParentId(int pid)
	{
		parentId = pid;
		areas.clear();
		this.notifyDataSetChanged();
		loadAreas();
	}
	
	
	/**
	 * 绑定地区ListView，同时绑定item点击事件
	 * @param view
	 * @param listener
	 */
	public void bindListView(ListView view, RegionSelectListener listener)
	{
		view.setOnItemClickListener(new AreaClickListener(this, listener));
	}
	
	
	/**
	 * 勾选选中地区
	 * @param regionId
	 */
	public void checkRegion(int regionId)
	{
		// Checks every row whose RegionId equals regionId and unchecks the rest; it acts only on
		// the rows present now, so rows loaded later are not affected.
		for(int i=0;i<areas.size();i++)
		{
			if (areas.get(i).RegionId == regionId)
			{
				areas.get(i).isCheck = true;
			}
			else
			{
				areas.get(i).isCheck = false;
			}
		}
		this.notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount()
	{
		return areas.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the boxed position, not the bean; row data is read from areas directly, as the
		// click listener does.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AreaViewHolder holder = null;
		// Sizing and view lookup run only when a new row is inflated; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null)
		{
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.md, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ResourceUtil.getDimensionPixelOffset(R.dimen.br));
			convertView.findViewById(R.id.bcq).setLayoutParams(params);
			convertView.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.d3));
			holder = new AreaViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.bcr);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.nm));
			holder.checkView = (ImageView) convertView.findViewById(R.id.bcs);
			convertView.setTag(holder);
		}
		else
		{
			holder = (AreaViewHolder) convertView.getTag();
		}
		
		// Both branches set the color, and each sets the icon's visibility, because a recycled row
		// may carry the other state; INVISIBLE keeps the icon's space in the layout.
		if (areas.get(position).isCheck)
		{
			holder.checkView.setVisibility(View.VISIBLE);
			holder.checkView.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.u8));
			holder.nameView.setTextColor(ResourceUtil.getColor(R.color.c));
		}
		else
		{
			holder.checkView.setVisibility(View.INVISIBLE);
			holder.nameView.setTextColor(ResourceUtil.getColor(R.color.u));
		}
		
		holder.nameView.setText(areas.get(position).Name);
		
		
		return convertView;
	}


	/**
	 * Static, so it keeps an explicit reference to the adapter it reloads.
	 */
	private static final class AreaListCallback extends ApiCallback<JSONObject> {
		final AreaListAdapter adapter;

		AreaListCallback(AreaListAdapter adapter, Object requestTag) {
			super(requestTag);
			this.adapter = adapter;
		}

		@Override
		public void onError(int errorCode, String message) {
			// Reads parentId as it is when the error arrives, and removing it lets a later
			// loadAreas for that parent request again.
			adapter.requested.remove(Integer.valueOf(adapter.parentId));
		}

		@Override
		public void onSuccess(JSONObject object) {
			// Parsing and saving run off the UI thread; the argument 0 is not read.
			new SaveAreasTask(this, object).execute(new Integer[]{Integer.valueOf(0)});
		}

		private static final class SaveAreasTask extends AsyncTask<Integer, Integer, Boolean> {
			final AreaListCallback owner;
			final JSONObject object;

			SaveAreasTask(AreaListCallback owner, JSONObject object) {
				super();
				this.owner = owner;
				this.object = object;
			}

			@Override
			protected Boolean doInBackground(Integer... params) {
				List<BaiduAreaBean> alist = BaiduAreaDao.parseAreaList(object.toString());
				BaiduAreaDao.saveAreas(owner.adapter.context, alist);
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Runs on the UI thread after saving and reloads from the store, which now holds
				// the saved children, or still none.
				owner.adapter.loadAreas();
			}
		}
	}

	/**
	 * Single choice: checks only the clicked position, reports that row, then redraws.
	 */
	private static final class AreaClickListener implements AdapterView.OnItemClickListener {
		final AreaListAdapter adapter;
		final RegionSelectListener listener;

		AreaClickListener(AreaListAdapter adapter, RegionSelectListener listener) {
			this.adapter = adapter;
			this.listener = listener;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			for (int i = 0; i < adapter.areas.size(); i++) {
				if (i == position) {
					adapter.areas.get(i).isCheck = true;
				} else {
					adapter.areas.get(i).isCheck = false;
				}
			}
			BaiduAreaBean baidubean = adapter.areas.get(position);
			// For the leading row, ParentId is the pendingParentId it was built with and RegionId
			// is the listed parent; for the placeholder, RegionId is -1.
			listener.onRegionSelected(adapter.areas.get(position).Name,
					baidubean.ParentId, baidubean.RegionId);
			adapter.notifyDataSetChanged();
		}
	}
}
