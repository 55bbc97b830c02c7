/*
 * Placement-area settings screen. It edits one list of AreaBean entries received from the caller
 * and returns that list on leaving. On load, map points (type 1) are moved into locationAreas and
 * a whole-country entry (type 2) becomes the allCountry flag; provinces, cities and districts
 * (types 3 to 5) stay in selectedAreas and are shown as text. Rows open AreaSelectActivity or the
 * map screens with the request code equal to the area type. onActivityResult then replaces the
 * matching list and redraws the rows. In single-type mode (only_one_throw_type) whole country, map
 * points and administrative areas exclude each other, and only the last area entry is shown. Back
 * or the left button rebuilds and returns the combined list.
 */
package com.fendenix.advert.common.area;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fendenix.advert.R;
import com.fendenix.advert.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.common.WebViewActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaSettingActivity
  extends BaseActivity
{
  public static final String LIST_DATA_KEY = "listDataKey";
  public static final String ONLY_ONE_THROW_TYPE = "only_one_throw_type";
  /**
   * Whole-country choice; it is kept as a flag while editing and turned back into a type-2 entry
   * only in saveAndFinish.
   */
  private boolean allCountry = false;
  @ViewInject(R.id.city_area_content)
  private View mCity;
  @ViewInject(R.id.distinct_area_content)
  private View mDistinct;
  @ViewInject(R.id.map_location_area_content)
  private View mLocation;
  @ViewInject(R.id.province_area_content)
  private View mProvince;
  @ViewInject(R.id.contry_toggle)
  private ToggleButton mTbAll;
  @ViewInject(R.id.city_text)
  private TextView mTvCity;
  @ViewInject(R.id.city_txt)
  private TextView mTvCityTxt;
  @ViewInject(R.id.distinct_text)
  private TextView mTvDistinct;
  @ViewInject(R.id.distinct_txt)
  private TextView mTvDistinctTxt;
  @ViewInject(R.id.map_location_text)
  private TextView mTvLocation;
  @ViewInject(R.id.map_location_txt)
  private TextView mTvLocationTxt;
  @ViewInject(R.id.province_text)
  private TextView mTvProvince;
  @ViewInject(R.id.province_txt)
  private TextView mTvProvinceTxt;
  /**
   * Single-type mode: at most one kind of area may be chosen, and each row shows a single name
   * rather than a joined list.
   */
  private boolean onlyOneType = false;
  /**
   * Map-point entries (type 1), kept apart from selectedAreas while the screen is open.
   */
  private List<AreaBean> locationAreas;
  private List<AreaBean> selectedAreas;
  
  /**
   * In single-type mode the administrative pickers open only while neither whole country nor a map
   * location is set.
   */
  private void onAreaClicked(int type)
  {
    if (this.onlyOneType)
    {
      if ((!this.mTbAll.isChecked()) && (TextUtils.isEmpty(this.mTvLocation.getText().toString()))) {
        openAreaPicker(type);
      }
    }
    else {
      openAreaPicker(type);
    }
  }
  
  /**
   * Reads the caller's list and mode. A missing intent or missing list gives an empty list, so
   * later code can assume selectedAreas is non-null. The mode must be read before the refresh that
   * depends on it.
   */
  private void registerNetworkReceiver()
  {
    this.locationAreas = new ArrayList<AreaBean>();
    Intent intent = getIntent();
    if (intent != null)
    {
      this.selectedAreas = ((List<AreaBean>)intent.getSerializableExtra("listDataKey"));
      this.onlyOneType = intent.getBooleanExtra("only_one_throw_type", false);
      if (this.selectedAreas != null)
      {
        if (this.onlyOneType) {
          refreshSelectionViews();
        } else {
          refreshTextViews();
        }
      }
      else {
        this.selectedAreas = new ArrayList<AreaBean>();
      }
    }
    else {
      this.selectedAreas = new ArrayList<AreaBean>();
    }
  }
  
  /**
   * Builds the picker intent for the type, then either starts it directly or asks for confirmation
   * first when the type already holds picks (or, in single-type mode, when the row already shows
   * text).
   */
  private void openAreaPicker(int type)
  {
    List<AreaBean> typeAreas = getAreaTypeList(type);
    Intent intent = new Intent();
    switch (type)
    {
    default: 
      break;
    case 1: 
      // With existing map points in multi mode, the result list screen opens; otherwise the map
      // picker opens, with mode code 301 for single-type mode and 300 for multi mode.
      if ((this.locationAreas != null) && (this.locationAreas.size() > 0) && (!this.onlyOneType))
      {
        intent.setClass(this, MapResultActivity.class);
        intent.putExtra("listDataKey", (Serializable)this.locationAreas);
        break;
      }
      intent.setClass(this, MapSelectActivity.class);
      intent.putExtra("mapDataKey", (Serializable)this.locationAreas);
      intent.putExtra("mapTypeKey", this.onlyOneType ? 301 : 300);
      break;
    case 3: 
    case 4: 
    case 5: 
      intent.setClass(this, AreaSelectActivity.class);
      intent.putExtra("listDataKey", (Serializable)this.selectedAreas);
      intent.putExtra("areaTypeKey", type);
      intent.putExtra("only_one_throw_type", this.onlyOneType);
      break;
    }
    boolean hasText = false;
    if (this.onlyOneType) {
      switch (type)
      {
      default: 
        break;
      case 3: 
        hasText = !TextUtils.isEmpty(this.mTvProvince.getText().toString());
        break;
      case 4: 
        hasText = !TextUtils.isEmpty(this.mTvCity.getText().toString());
        break;
      case 5: 
        hasText = !TextUtils.isEmpty(this.mTvDistinct.getText().toString());
        break;
      }
    }
    // an existing selection of this type has to be confirmed before it is replaced
    if (((typeAreas != null) && (typeAreas.size() != 0)) || (hasText))
    {
      // The prepared intent and type go to AreaTipListener, so the picker is not started here in
      // this case.
      OptionDialog dialog = new OptionDialog(this, 0, R.array.has_area_tip, null, 201);
      dialog.setItemClickListener(new AreaTipListener(this, intent, type, dialog));
      dialog.show();
      return;
    }
    // The request code is the area type, which onActivityResult switches on.
    startActivityForResult(intent, type);
  }
  
  /**
   * Single-type display: only the last entry is shown. A last entry of type 4 fills province and
   * city and clears district. Types 1 and 2 are moved out of the list into locationAreas or the
   * whole-country flag.
   */
  private void refreshSelectionViews()
  {
    if ((this.selectedAreas != null) && (this.selectedAreas.size() > 0))
    {
      AreaBean area = this.selectedAreas.get(this.selectedAreas.size() - 1);
      switch (area.PutRegionalType)
      {
      default: 
        break;
      case 1: 
        this.locationAreas.add(area);
        this.selectedAreas.remove(area);
        break;
      case 2: 
        this.allCountry = true;
        this.selectedAreas.remove(area);
        this.mTbAll.setChecked(true);
        updateEnabledState();
        break;
      case 3: 
        this.mTvProvince.setText(area.Province);
        this.mTvCity.setText("");
        this.mTvDistinct.setText("");
        break;
      case 4: 
        this.mTvProvince.setText(area.Province);
        this.mTvCity.setText(area.City);
        this.mTvDistinct.setText("");
        break;
      case 5: 
        this.mTvProvince.setText(area.Province);
        this.mTvCity.setText(area.City);
        this.mTvDistinct.setText(area.District);
        break;
      }
    }
    else
    {
      this.mTvProvince.setText("");
      this.mTvCity.setText("");
      this.mTvDistinct.setText("");
    }
    if ((this.locationAreas != null) && (this.locationAreas.size() != 0)) {
      this.mTvLocation.setText(getString(R.string.map_location_number, new Object[] { Integer.valueOf(this.locationAreas.size()) }));
    } else {
      this.mTvLocation.setText("");
    }
  }
  
  /**
   * Drops the picks of one type. In single-type mode selectedAreas is then replaced with an empty
   * list, so every area pick is gone before the redraw.
   */
  final void clearAreaType(int type)
  {
    if (type == 1)
    {
      this.locationAreas.clear();
    }
    else
    {
      List<AreaBean> copy = new ArrayList<AreaBean>(this.selectedAreas);
      int i = 0;
      while (i < copy.size())
      {
        AreaBean area = copy.get(i);
        if (type == area.PutRegionalType) {
          this.selectedAreas.remove(area);
        }
        i += 1;
      }
    }
    if (this.onlyOneType)
    {
      this.selectedAreas = new ArrayList<AreaBean>();
      refreshSelectionViews();
      return;
    }
    refreshTextViews();
  }
  
  /**
   * Multi-mode display: the names of each type are joined with commas; substring up to
   * lastIndexOf(",") trims the trailing comma, so "A,B," becomes "A,B". The loop walks a copy
   * because entries of types 1 and 2 are removed from selectedAreas as they are moved out.
   */
  private void refreshTextViews()
  {
    if ((this.selectedAreas != null) && (this.selectedAreas.size() > 0))
    {
      StringBuilder provinces = new StringBuilder();
      StringBuilder cities = new StringBuilder();
      StringBuilder districts = new StringBuilder();
      List<AreaBean> copy = new ArrayList<AreaBean>(this.selectedAreas);
      int i = 0;
      while (i < copy.size())
      {
        AreaBean area = copy.get(i);
        // 1 map location, 2 whole country, 3 province, 4 city, 5 district
        switch (area.PutRegionalType)
        {
        default: 
          break;
        case 1: 
          this.locationAreas.add(area);
          this.selectedAreas.remove(area);
          break;
        case 2: 
          this.allCountry = true;
          this.selectedAreas.remove(area);
          break;
        case 3: 
          provinces.append(area.Province + ",");
          break;
        case 4: 
          cities.append(area.City + ",");
          break;
        case 5: 
          districts.append(area.District + ",");
        }
        i += 1;
      }
      // When whole country is set, the province, city and district texts are left as they were and
      // the rows are greyed out instead.
      if (this.allCountry)
      {
        this.mTbAll.setChecked(true);
        updateEnabledState();
      }
      else
      {
        if (provinces.length() != 0) {
          this.mTvProvince.setText(provinces.substring(0, provinces.lastIndexOf(",")));
        } else {
          this.mTvProvince.setText("");
        }
        if (cities.length() != 0) {
          this.mTvCity.setText(cities.substring(0, cities.lastIndexOf(",")));
        } else {
          this.mTvCity.setText("");
        }
        if (districts.length() != 0) {
          this.mTvDistinct.setText(districts.substring(0, districts.lastIndexOf(",")));
        } else {
          this.mTvDistinct.setText("");
        }
      }
    }
    else
    {
      this.mTvProvince.setText("");
      this.mTvCity.setText("");
      this.mTvDistinct.setText("");
    }
    if ((this.locationAreas == null) || (this.locationAreas.size() == 0)) {
      this.mTvLocation.setText("");
    } else {
      this.mTvLocation.setText(getString(R.string.map_location_number, new Object[] { Integer.valueOf(this.locationAreas.size()) }));
    }
  }
  
  /**
   * The result list is rebuilt from the split state: a fresh type-2 marker with only
   * PutRegionalType set, plus every map point, appended to the area entries. It is returned as
   * RESULT_OK (-1).
   */
  private void saveAndFinish()
  {
    if (this.allCountry)
    {
      AreaBean area = new AreaBean();
      area.PutRegionalType = 2;
      this.selectedAreas.add(area);
    }
    this.selectedAreas.addAll(this.locationAreas);
    Intent intent = new Intent();
    intent.putExtra("listDataKey", (Serializable)this.selectedAreas);
    setResult(-1, intent);
    finish();
  }
  
  private void updateEnabledState()
  {
    // XOR with true is a negation: the rows are enabled only when whole country is off.
    boolean enabled = this.allCountry ^ true;
    this.mProvince.setEnabled(enabled);
    this.mCity.setEnabled(enabled);
    this.mDistinct.setEnabled(enabled);
    // The location row is greyed out only in single-type mode; in multi mode map points may
    // coexist with whole country.
    if (this.onlyOneType) {
      this.mLocation.setEnabled(enabled);
    }
    int color;
    if (!enabled)
    {
      color = Color.parseColor("#CCCCCC");
      this.mTvProvinceTxt.setTextColor(color);
      this.mTvCityTxt.setTextColor(color);
      this.mTvDistinctTxt.setTextColor(color);
      if (this.onlyOneType) {
        this.mTvLocationTxt.setTextColor(color);
      }
      return;
    }
    color = Color.parseColor("#222222");
    this.mTvProvinceTxt.setTextColor(color);
    this.mTvCityTxt.setTextColor(color);
    this.mTvDistinctTxt.setTextColor(color);
    if (this.onlyOneType) {
      this.mTvLocationTxt.setTextColor(color);
    }
  }
  
  @OnClick({2131230883, 2131230885, 2131230889, 2131230893, 2131230897, 2131230884, 2131232396, 2131232401})
  private void onClick(View view)
  {
    switch (view.getId())
    {
    default: 
      return;
    // A tap on the row flips the toggle by hand. When other picks already exist, whole country is
    // refused and forced off: any area or map point blocks it in single-type mode, only area picks
    // in multi mode.
    case R.id.contry_area_content: 
      if (this.onlyOneType)
      {
        if (((this.selectedAreas != null) && (this.selectedAreas.size() != 0)) || ((this.locationAreas != null) && (this.locationAreas.size() != 0)))
        {
          this.allCountry = false;
          this.mTbAll.setChecked(false);
          ToastUtil.show(this, R.string.other_selected_all_cannot_unique);
          return;
        }
        this.mTbAll.setChecked(this.mTbAll.isChecked() ^ true);
        this.allCountry = this.mTbAll.isChecked();
        updateEnabledState();
        return;
      }
      if ((this.selectedAreas != null) && (this.selectedAreas.size() != 0))
      {
        this.allCountry = false;
        this.mTbAll.setChecked(false);
        ToastUtil.show(this, R.string.other_selected_all_cannot);
        return;
      }
      this.mTbAll.setChecked(this.mTbAll.isChecked() ^ true);
      this.allCountry = this.mTbAll.isChecked();
      updateEnabledState();
      return;
    // The toggle button has already flipped itself on the click, so only its new state is read;
    // the same refusal rules as the row apply.
    case R.id.contry_toggle: 
      if (this.onlyOneType)
      {
        if (((this.selectedAreas != null) && (this.selectedAreas.size() != 0)) || ((this.locationAreas != null) && (this.locationAreas.size() != 0)))
        {
          this.allCountry = false;
          this.mTbAll.setChecked(false);
          ToastUtil.show(this, R.string.other_selected_all_cannot_unique);
          return;
        }
        this.allCountry = this.mTbAll.isChecked();
        updateEnabledState();
        return;
      }
      if ((this.selectedAreas != null) && (this.selectedAreas.size() != 0))
      {
        this.allCountry = false;
        this.mTbAll.setChecked(false);
        ToastUtil.show(this, R.string.other_selected_all_cannot);
        return;
      }
      this.allCountry = this.mTbAll.isChecked();
      updateEnabledState();
      return;
    case R.id.province_area_content: 
      onAreaClicked(3);
      return;
    case R.id.city_area_content: 
      onAreaClicked(4);
      return;
    case R.id.distinct_area_content: 
      onAreaClicked(5);
      return;
    case R.id.map_location_area_content: 
      // In single-type mode the map picker opens only when whole country is off and all three area
      // texts are empty; otherwise a toast explains why.
      if (this.onlyOneType)
      {
        if ((!this.mTbAll.isChecked()) && (TextUtils.isEmpty(this.mTvProvince.getText().toString())) && (TextUtils.isEmpty(this.mTvCity.getText().toString())) && (TextUtils.isEmpty(this.mTvDistinct.getText().toString())))
        {
          openAreaPicker(1);
          return;
        }
        ToastUtil.show(this, R.string.other_selected_location_cannot_unique);
        return;
      }
      openAreaPicker(1);
      return;
    case R.id.left_view: 
      saveAndFinish();
      return;
    case R.id.right_view: 
      // The right button opens the help page for this screen in WebViewActivity.
      Intent intent = new Intent(this, WebViewActivity.class);
      intent.putExtra(WebViewActivity.WEB_TYPE_KEY, ApiUrls.AREA_SETTING_HELP);
      startActivity(intent);
    }
  }
  
  public void addViewIntoContent()
  {
    addView(R.layout.activity_area_setting);
    setRightTxt(R.string.illustration);
    setTitle(R.string.area_select_title);
    registerNetworkReceiver();
  }
  
  /**
   * Returns a new filtered list: type 1 is read from locationAreas, every other type from
   * selectedAreas.
   */
  public List<AreaBean> getAreaTypeList(int type)
  {
    ArrayList<AreaBean> result = new ArrayList<AreaBean>();
    List<AreaBean> source;
    if (type == 1) {
      source = this.locationAreas;
    } else {
      source = this.selectedAreas;
    }
    int i = 0;
    while (i < source.size())
    {
      AreaBean area = source.get(i);
      if (type == area.PutRegionalType) {
        result.add(area);
      }
      i += 1;
    }
    return result;
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Results other than RESULT_OK (-1), or results without data, leave the state untouched.
    if ((data == null) || (resultCode != -1)) {
      return;
    }
    switch (requestCode)
    {
    default: 
      break;
    case 1: 
      List<AreaBean> locations;
      if (this.onlyOneType)
      {
        // The map picker returns one AreaBean in single-type mode, which is wrapped in a list; a
        // null result keeps the previous locations.
        AreaBean location = (AreaBean)data.getSerializableExtra("mapDataKey");
        if (location != null)
        {
          locations = new ArrayList<AreaBean>();
          locations.add(location);
        }
        else
        {
          locations = null;
        }
      }
      else
      {
        locations = (List<AreaBean>)data.getSerializableExtra("mapDataKey");
      }
      if (locations != null) {
        this.locationAreas = locations;
      }
      break;
    case 3: 
    case 4: 
    case 5: 
      // The area picker returns the full list, including the other types' entries, so it replaces
      // selectedAreas; a null list clears it.
      List<AreaBean> areas = (List<AreaBean>)data.getSerializableExtra("listDataKey");
      if (areas != null)
      {
        this.selectedAreas = areas;
        break;
      }
      this.selectedAreas.clear();
      break;
    }
    if (this.onlyOneType)
    {
      refreshSelectionViews();
      return;
    }
    refreshTextViews();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back saves and returns the list like the left button, so leaving by back never discards
    // edits.
    if (keyCode == 4)
    {
      saveAndFinish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Removes every entry of the type from selectedAreas without redrawing, walking a copy so that
   * removal does not disturb the loop.
   */
  public void removeByType(int type)
  {
    ArrayList<AreaBean> copy = new ArrayList<AreaBean>();
    copy.addAll(this.selectedAreas);
    int i = 0;
    while (i < copy.size())
    {
      AreaBean area = copy.get(i);
      if (area.PutRegionalType == type) {
        this.selectedAreas.remove(area);
      }
      i += 1;
    }
  }
}
