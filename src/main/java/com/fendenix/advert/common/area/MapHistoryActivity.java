/*
 * Screen that lists previously used map locations from AreaCacheHelper's history and lets the user
 * select several of them. Save returns the selected entries as a list under mapDataKey with
 * RESULT_OK (-1); the left button closes without a result.
 */
package com.fendenix.advert.common.area;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendenix.advert.R;
import com.fendenix.advert.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapHistoryActivity
  extends BaseActivity
{
  @ViewInject(R.id.map_history_list)
  private ListView mListView;
  private MapHistoryAdapter historyAdapter;
  
  /**
   * The adapter is created only when the history has entries, so historyAdapter stays null for an
   * empty or missing history.
   */
  private void registerNetworkReceiver()
  {
    List<AreaBean> history = AreaCacheHelper.loadHistory(this);
    if ((history != null) && (history.size() > 0))
    {
      this.historyAdapter = new MapHistoryAdapter(this, history);
      this.mListView.setAdapter(this.historyAdapter);
    }
  }
  
  @OnClick({2131232396, 2131232401})
  private void onClick(View view)
  {
    switch (view.getId())
    {
    default: 
      return;
    case R.id.left_view: 
      finish();
      return;
    case R.id.right_view: 
      // A null adapter, a null map or an empty selection shows a toast and keeps the screen open.
      if ((this.historyAdapter == null) || (this.historyAdapter.getSelectedMap() == null) || (this.historyAdapter.getSelectedMap().size() == 0))
      {
        ToastUtil.showMessage(this, 0, R.string.history_not_selected, 1);
        return;
      }
      // The selection map is keyed by strings; only its values, the chosen locations, are
      // returned, in the map's key order.
      Map selected = this.historyAdapter.getSelectedMap();
      Iterator iterator = selected.keySet().iterator();
      ArrayList<Object> locations = new ArrayList<Object>();
      while (iterator.hasNext()) {
        locations.add(selected.get((String)iterator.next()));
      }
      Intent intent = new Intent();
      intent.putExtra("mapDataKey", (Serializable)locations);
      setResult(-1, intent);
      finish();
    }
  }
  
  public void addViewIntoContent()
  {
    addView(R.layout.activity_map_history);
    setTitle(R.string.history_map_addr);
    setRightTxt(R.string.save);
    registerNetworkReceiver();
  }
  
  /**
   * Rows exist only after the adapter has been set, so historyAdapter is non-null whenever this
   * runs.
   */
  @OnItemClick({2131231452})
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.historyAdapter.toggleSelection(position);
  }
}
