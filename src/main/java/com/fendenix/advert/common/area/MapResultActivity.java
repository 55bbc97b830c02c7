/*
 * Shows and edits a list of map areas, and sends the list back to whichever screen started this
 * one. The list arrives in the launching intent. The add button hands the whole list to
 * MapSelectActivity in multi-location mode, and the returned list replaces the current one. The
 * history button opens MapHistoryActivity, whose picks are appended to the list. Leaving by the
 * left button or the back key always returns RESULT_OK with the list the adapter holds.
 */
package com.fendenix.advert.common.area;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fendenix.advert.R;
import com.fendenix.advert.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapResultActivity extends BaseActivity
{
	@ViewInject(R.id.area_location_result_list)
	private PullToRefreshSwipeListView mListResult;

	@ViewInject(R.id.area_location_history)
	private ImageView mHistory;

	private MapResultAdapter adapter;

	/**
	 * The list being edited: replaced whole by results from MapSelectActivity, extended by history
	 * picks, and returned on exit.
	 */
	private List<AreaBean> areaResults;

	private final int requestAddMap = 3000;

	private final int requestHistory = 3001;

	public final static int ADD_MAP_MOTIFY = 3002;

	/**
	 * Intent extra key that MapSelectActivity reads as the index of the entry to edit.
	 */
	public final static String MOTIFY_POSITION = "mapMotifyPosition";

	/**
	 * The list view and adapter are built on the first call only; later calls give the existing
	 * adapter the areaResults field, and every caller passes that same field as the argument.
	 */
	private void showResults(List<AreaBean> results)
	{
		if (adapter == null)
		{
			mListResult.initListView();
			adapter = new MapResultAdapter(this, mListResult,
					areaResults);
			mListResult.setAdapter(adapter);
		}
		else
		{
			adapter.setData(areaResults,true);
		}
	}

	private void registerNetworkReceiver()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			// A missing or empty list falls back to a new empty list, and nothing is drawn until a
			// result arrives.
			areaResults = (List<AreaBean>) intent
					.getSerializableExtra("listDataKey");
			if (areaResults != null && areaResults.size() > 0)
			{
				showResults(areaResults);
			}
			else
			{
				areaResults = new ArrayList<AreaBean>();
			}
		}

		// The history button is shown only while AreaCacheHelper reports saved history.
		if (!AreaCacheHelper.hasHistory(this))
		{
			mHistory.setVisibility(View.GONE);
		}else{
			mHistory.setVisibility(View.VISIBLE);
		}
	}

	private void fetchAdapterData(){
		// The adapter's list is taken over when there is one, so the list sent out includes
		// changes made through the adapter.
		if(adapter != null && adapter.getData() != null){
			areaResults = adapter.getData();
		}
	}

	private void finishWithResult()
	{
		// Both the left button and the back key end here, so the caller gets RESULT_OK with the
		// current list.
		fetchAdapterData();
		Intent intent = new Intent();
		intent.putExtra(MapSelectActivity.MAP_DATA_KEY,
				(Serializable) areaResults);
		setResult(RESULT_OK, intent);
		finish();
	}

	@OnClick({ R.id.left_view, R.id.add_area_location,
			R.id.area_location_history })
	private void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.add_area_location:
			fetchAdapterData();
			Intent intent = new Intent(this, MapSelectActivity.class);
			intent.putExtra(MapSelectActivity.MAP_DATA_KEY,
					(Serializable) areaResults);
			intent.putExtra(MapSelectActivity.MAP_TYPE_MAP,
					MapSelectActivity.TYPE_LOCATION_MULTI);
			startActivityForResult(intent, requestAddMap);
			break;
		case R.id.area_location_history:
			startActivityForResult(new Intent(this, MapHistoryActivity.class),
					requestHistory);
			break;
		case R.id.left_view:
			finishWithResult();
			break;
		default:
			break;
		}
	}

	@Override
	public void addViewIntoContent()
	{
		addView(R.layout.activity_map_result);
		setTitle(R.string.area_location_title);
		registerNetworkReceiver();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled or empty result leaves the list untouched and skips the redraw.
		if (resultCode != RESULT_OK || data == null)
		{
			return;
		}
		List<AreaBean> results = (List<AreaBean>) data
				.getSerializableExtra(MapSelectActivity.MAP_DATA_KEY);
		switch (requestCode)
		{
		case requestAddMap:
		case ADD_MAP_MOTIFY:
			areaResults = results;
			break;
		// History picks are appended, while the other two request codes replace the list.
		case requestHistory:
			if (results != null && results.size() > 0)
			{
				areaResults.addAll(results);
			}
			break;
		}
		showResults(areaResults);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
