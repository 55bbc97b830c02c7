/*
 * Region picker for one placement type. It shows a drill-down list of regions, starting at
 * provinces, and lets the user check regions at the level that matches the requested type. The
 * caller's list arrives in the intent: entries of this type are taken out and seeded into the
 * adapter's checked map. On save, the adapter's checked entries are appended back to that list and
 * returned. Region lists come from the local AreaDataLoader cache, or from the server when the
 * cache gives nothing usable. The back key and the left button climb one level before they close
 * the screen.
 */
package com.fendenix.advert.common.area;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.fendenix.advert.R;
import com.fendenix.advert.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AreaSelectActivity
  extends BaseActivity
{
  public static final String AREA_TYPE_KEY = "areaTypeKey";
  private AreaListAdapter areaAdapter;
  /**
   * Previous picks of the current type, keyed by province, city or district id depending on
   * areaType; this map is built only when not in single-type mode.
   */
  private Map<Integer, AreaBean> areaMap;
  private int areaType;
  private boolean onlyOneType = false;
  @ViewInject(R.id.area_list)
  private StickyListHeadersListView mListView;
  /**
   * The depth at which regions become checkable: 1 for provinces, 2 for cities, 3 for districts;
   * it stays 0 for an unknown type.
   */
  private int level = 0;
  private List<AreaBean> selectedAreas;
  
  /**
   * Walks a copy because the argument is normally selectedAreas itself, from which matching
   * entries are removed; removing them here keeps them from being returned twice once
   * submitSelection re-adds the adapter's picks.
   */
  private Map<Integer, AreaBean> buildAreaMap(List<AreaBean> areas)
  {
    HashMap<Integer, AreaBean> map = new HashMap<Integer, AreaBean>();
    List<AreaBean> copy = new ArrayList<AreaBean>(areas);
    int i = 0;
    while (i < copy.size())
    {
      AreaBean area = copy.get(i);
      if (area.PutRegionalType == this.areaType)
      {
        this.selectedAreas.remove(area);
        switch (this.areaType)
        {
        default: 
          break;
        case 3: 
          map.put(Integer.valueOf(area.ProvinceId), area);
          break;
        case 4: 
          map.put(Integer.valueOf(area.CityId), area);
          break;
        case 5: 
          map.put(Integer.valueOf(area.DistrictId), area);
        }
      }
      i += 1;
    }
    return map;
  }
  
  private void setLevelByType(int type)
  {
    switch (type)
    {
    default: 
      return;
    case 3: 
      this.level = 1;
      return;
    case 4: 
      this.level = 2;
      return;
    case 5: 
      this.level = 3;
    }
  }
  
  /**
   * The adapter is created only once, with the seed map and level; later levels just swap its
   * data.
   */
  private void showRegions(List<BaiduAreaBean> regions)
  {
    if (this.areaAdapter != null)
    {
      this.areaAdapter.setData(regions);
    }
    else
    {
      this.areaAdapter = new AreaListAdapter(this, regions, this.areaMap, this.level, this.onlyOneType);
      this.mListView.setAdapter(this.areaAdapter);
    }
    // Save is offered only on the checkable list. For example, for cities (type 4) level is 2, so
    // Save shows when the adapter's current level is 1; on the province list it is hidden.
    if (this.level - 1 == this.areaAdapter.getCurrentLevel()) {
      setRightTxt(R.string.save);
    } else {
      setRightTxt(0);
    }
    this.mListView.scrollTo(0, 0);
  }
  
  public void addViewIntoContent()
  {
    addView(R.layout.activity_area_select);
    this.onlyOneType = getIntent().getBooleanExtra("only_one_throw_type", false);
    init();
  }
  
  public void init()
  {
    BaiduAreaBean rootArea = new BaiduAreaBean();
    rootArea.ParentId = 0;
    rootArea.RegionId = 0;
    Intent intent = getIntent();
    if (intent != null)
    {
      this.selectedAreas = ((List<AreaBean>)intent.getSerializableExtra("listDataKey"));
      this.areaType = intent.getIntExtra("areaTypeKey", -1);
      setLevelByType(this.areaType);
      // In single-type mode no seed map is built, so the caller's list is not stripped here.
      if ((this.selectedAreas != null) && (!this.onlyOneType)) {
        this.areaMap = buildAreaMap(this.selectedAreas);
      }
      // Parent id 0 loads the top level, which is provinces.
      loadLevel(0);
    }
  }
  
  @OnItemClick({2131230882})
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // On the checkable level a tap checks the row, with only one row allowed in single-type mode;
    // on a higher level it descends into the tapped region and loads its children.
    if (this.level - 1 == this.areaAdapter.getCurrentLevel())
    {
      if (this.onlyOneType)
      {
        this.areaAdapter.checkSingle(position);
        return;
      }
      this.areaAdapter.toggleCheck(position);
      return;
    }
    BaiduAreaBean region = (BaiduAreaBean)this.areaAdapter.getItem(position);
    this.areaAdapter.enterRegion(region);
    loadLevel(region.RegionId);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // KEYCODE_BACK (4) is consumed so that back climbs a level instead of leaving at once.
    if (keyCode == 4)
    {
      registerNetworkReceiver();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @OnClick({2131232396, 2131232401})
  private void onClick(View view)
  {
    switch (view.getId())
    {
    default: 
      return;
    case R.id.left_view: 
      registerNetworkReceiver();
      return;
    case R.id.right_view: 
      submitSelection();
    }
  }
  
  /**
   * Goes back to the parent's siblings while the adapter is below the top level; at the province
   * level it closes the screen without a result.
   */
  private void registerNetworkReceiver()
  {
    if (this.areaAdapter.getCurrentLevel() > 0)
    {
      loadLevel(this.areaAdapter.getPreviousParentId());
      return;
    }
    finish();
  }
  
  final void loadLevel(int parentId)
  {
    List<BaiduAreaBean> regions = fetchRegions(parentId);
    // cached regions are shown directly, otherwise they are requested from the server
    if ((regions != null) && ((regions.size() != 0) || ((this.areaAdapter != null) && (this.level - 1 < this.areaAdapter.getCurrentLevel())))) {
      showRegions(regions);
    } else {
      requestRegions(parentId);
    }
    // The title follows the adapter's level after loading; a null adapter (first request still
    // pending) is treated as level 0, so the province title is shown.
    switch (this.areaAdapter == null ? 0 : this.areaAdapter.getCurrentLevel())
    {
    default: 
      return;
    case 0: 
      setTitle(R.string.area_select_province);
      return;
    case 1: 
      setTitle(R.string.area_select_city);
      return;
    case 2: 
      setTitle(R.string.area_select_distict);
    }
  }
  
  private List<BaiduAreaBean> fetchRegions(int parentId)
  {
    return AreaDataLoader.getRegions(this, parentId);
  }
  
  private void submitSelection()
  {
    // The checked map's values are added to selectedAreas, which still holds the entries of the
    // other types; the whole list is returned with RESULT_OK (-1).
    Map selected = this.areaAdapter.getSelectedMap();
    Iterator iterator = selected.keySet().iterator();
    while (iterator.hasNext())
    {
      int id = ((Integer)iterator.next()).intValue();
      this.selectedAreas.add((AreaBean)selected.get(Integer.valueOf(id)));
    }
    Intent intent = new Intent();
    intent.putExtra("listDataKey", (Serializable)this.selectedAreas);
    setResult(-1, intent);
    finish();
  }
  
  final void requestRegions(int parentId)
  {
    // RegionRequestCallback receives this activity and the parent id; the returned request handle
    // is passed to the progress dialog.
    showProgressDialog(RequestManager.getInstance(this).request(ApiUrls.REGION_LIST, new RegionRequestCallback(this, this, parentId)), true);
  }
}
