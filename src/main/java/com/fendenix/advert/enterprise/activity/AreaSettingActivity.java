/*
 * Edits the set of areas an advert is delivered to and hands the edited list back to the caller.
 * The caller passes the area list and a coexist flag in the intent, and the list is shown as
 * comma-joined province, city and district names plus a map status. Province, city, district and
 * map choices are made in separate screens that return a replacement list to onActivityResult. An
 * "all country" switch either replaces every other area or, with coexistence, sits beside them.
 * setBack rebuilds the list with a PutRegionalType 2 marker for the whole country and returns it
 * on back, title back or save.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.AreaBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.dialog.ZditDialog;
import com.mz.platform.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 区域设置
 */
public class AreaSettingActivity extends BaseActivity implements View.OnClickListener {
	public static final String AREA_SETTING_LIST = "areaSettingList" ;
	public static final String AREA_SELECT_TYPE = "areaSelectType" ;
	public static final String IS_COEXIST_TYPE = "isAllCoexist" ;
	/**
	 * PROVINCE, CITY and DISTICT are the area types sent as AREA_SELECT_TYPE and read by
	 * getAreaTypeList and removeByType; together with MAP they are also the keys of the map built
	 * by getSelectedName.
	 */
	public static final int PROVINCE = 1;
	public static final int CITY = 2;
	public static final int DISTICT = 3;
	public static final int MAP = 4;
	/**
	 * One request code serves both the area selector and the map screen, so onActivityResult
	 * handles both results the same way.
	 */
	public final int CODE_AREA_SELECT = 1004 ;
	private List<AreaBean> mAreaList; // 区域列表
	private ToggleButton mAllTogg;    // 全国切换
	private TextView mTvProvince;     // 省
	private TextView mTvCity;         // 市
	private TextView mTvDistict;      // 县
	private TextView mTvMap;          // 地图
	
	/**
	 * Kept apart from mAreaList while editing; setBack turns it into a PutRegionalType 2 entry
	 * only when the screen closes.
	 */
	private boolean isAllContry = false;  // 是否选中全国
	private boolean isAllCoexist = false; // 是否可以和其他共存
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_setting);
		
		// initView must run first because setData, reached from initData, writes to the views it
		// looks up.
		initView();
		
		initData();
	}
	
	public void initView(){
		((TextView)findViewById(R.id.title)).setText(R.string.condition_area);
		findViewById(R.id.title_back).setOnClickListener(this);
		Button submit = (Button)findViewById(R.id.title_opt);
		submit.setOnClickListener(this);
		submit.setVisibility(View.VISIBLE);
		submit.setText(R.string.save);
		
		mAllTogg = (ToggleButton) findViewById(R.id.area_all_on_off);
		mAllTogg.setOnClickListener(this);
		findViewById(R.id.area_setting_all).setOnClickListener(this);
		
		findViewById(R.id.area_setting_province).setOnClickListener(this);
		findViewById(R.id.area_setting_city).setOnClickListener(this);
		findViewById(R.id.area_setting_distict).setOnClickListener(this);
		findViewById(R.id.area_setting_map).setOnClickListener(this);
		
		
		mTvProvince = (TextView) findViewById(R.id.area_province_selected);
		mTvCity = (TextView) findViewById(R.id.area_city_selected);
		mTvDistict = (TextView) findViewById(R.id.area_distict_selected);
		mTvMap = (TextView) findViewById(R.id.area_map_status);
	}
	
	public void initData(){
		// If reading the extras or filling the views throws, the screen falls back to an empty
		// area list.
		try {
			Intent intent = getIntent(); 
			if(intent != null){
				mAreaList = (List<AreaBean>) intent.getSerializableExtra(AREA_SETTING_LIST) ;
				isAllCoexist = intent.getBooleanExtra(IS_COEXIST_TYPE, false);
			}
			
			if(mAreaList == null){
				mAreaList = new ArrayList();
			} else {
				checkIsAll();
				setData();
			}
		} catch (Exception e) {
			mAreaList = new ArrayList();
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Derives isAllContry from the incoming list. With coexistence, any PutRegionalType 2 entry
	 * sets it and stays in the list until setBack removes it. Without coexistence, the flag is set
	 * only when the list is exactly one type 2 entry, and that entry is cleared so the list holds
	 * only real areas.
	 */
	public void checkIsAll(){
		if(isAllCoexist){
			if(mAreaList != null){
				for(int i=0;i<mAreaList.size();i++){
					if(mAreaList.get(i).PutRegionalType == 2){
						isAllContry = true;
						break;
					}
				}
			} else {
				isAllContry = false;
			}
		} else {
			if(mAreaList != null && mAreaList.size() == 1){
				if(mAreaList.get(0).PutRegionalType == 2){
					isAllContry = true;
					mAreaList.clear();
				}
			} else {
				isAllContry = false;
			}
			
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == CODE_AREA_SELECT){
			if(resultCode == RESULT_OK && data != null){
				List<AreaBean> list = (List<AreaBean>)data.getSerializableExtra(AREA_SETTING_LIST);
				if(list != null){
					mAreaList = list ;
					
					setData();
				}
			}
		}
	}
	
	/**
	 * Without coexistence, an all-country state only checks the switch and leaves the area texts
	 * as they are; otherwise the switch and all four texts are refreshed.
	 */
	public void setData(){
		if(isAllCoexist){
			mAllTogg.setChecked(isAllContry);
			if(mAreaList != null){
				Map<Integer,String> map = getSelectedName();
				mTvProvince.setText(map.get(PROVINCE));
				mTvCity.setText(map.get(CITY));
				mTvDistict.setText(map.get(DISTICT));
				mTvMap.setText(map.get(MAP));
			}
		} else {
			if(isAllContry){
				mAllTogg.setChecked(true);
			} else {
				Map<Integer,String> map = getSelectedName();
				mTvProvince.setText(map.get(PROVINCE));
				mTvCity.setText(map.get(CITY));
				mTvDistict.setText(map.get(DISTICT));
				mTvMap.setText(map.get(MAP));
			}
		}
		
	}
	
	
	/**
	 * Sorts type 0 entries by which IDs are set: province only goes to the province text and
	 * province plus city goes to the city text. Every other type 0 entry goes to the district
	 * text. Each name is appended with a trailing comma that is cut off by lastIndexOf, so "A,"
	 * and "B," give "A,B". An empty group shows the not-selected text. Any PutRegionalType 1 entry
	 * marks the map as set.
	 */
	public Map<Integer,String> getSelectedName(){
		Map<Integer,String> map = new HashMap();
		
		StringBuffer provine = new StringBuffer();
		StringBuffer city = new StringBuffer();
		StringBuffer distict = new StringBuffer();
		boolean hasMaped = false;
		
		if(mAreaList != null){
			for(int i=0;i<mAreaList.size();i++){
				AreaBean bean = mAreaList.get(i);
				if(bean.PutRegionalType == 0){
					if(bean.ProvinceId !=0 && bean.CityId == 0 && bean.DistrictId == 0){
						provine.append(bean.SearchProvince + ",") ;
					} else if(bean.ProvinceId !=0 && bean.CityId != 0 && bean.DistrictId == 0){
						city.append(bean.SearchCity + ",") ;
					} else {
						distict.append(bean.SearchDistrict + ",") ;
					}
				} else if(bean.PutRegionalType == 1){
					if(!hasMaped){
						hasMaped = true;
					}
				}
			}
			
		}
		
		String str = getString(R.string.not_selected);
		if(provine.length() == 0){
			map.put(PROVINCE, str);
		} else {
			map.put(PROVINCE, provine.subSequence(0, provine.lastIndexOf(",")).toString());
		}
		if(city.length() == 0){
			map.put(CITY, str);
		} else {
			map.put(CITY, city.subSequence(0, city.lastIndexOf(",")).toString());
		}
		if(distict.length() == 0){
			map.put(DISTICT, str);
		} else {
			map.put(DISTICT, distict.subSequence(0, distict.lastIndexOf(",")).toString());
		}
		
		if(hasMaped){
			map.put(MAP, getString(R.string.has_mark_on_map));
		} else {
			map.put(MAP, getString(R.string.not_mark_on_map));
		}
		
		return map;
	}
	
	/**
	 * 返回区域列表给上一个activity
	 */
	private void setBack(){
		if(isAllCoexist){
			// Walks backwards so that removing an entry does not shift the indices still to be
			// visited; afterwards at most one type 2 entry exists once the flag adds it back.
			for(int i = mAreaList.size() - 1; i >= 0; i--){
				if(mAreaList.get(i).PutRegionalType == 2){
					mAreaList.remove(i);
				}
			}
		}
		if(isAllContry){
			// Without coexistence the whole-country entry replaces every area, so the result is a
			// one-element list.
			if(!isAllCoexist){
				mAreaList.clear();
			}
			AreaBean bean = new AreaBean();
			bean.PutRegionalType = 2;
			mAreaList.add(bean);
		}

		Intent intent = new Intent() ;
		intent.putExtra(AREA_SETTING_LIST, (Serializable) mAreaList);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is Android's back key; it returns the edited list just like the title
		// buttons.
		if (4 == keyCode) {
			setBack() ;
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent() ;
		switch (v.getId()) {
		case R.id.area_setting_all: { // 全国
			// Without coexistence the row refuses to switch on while areas exist. Toggling it off
			// here does not empty the list.
			if(mAreaList.size() != 0 && !isAllCoexist){
				ToastUtil.showToast(this, R.string.other_select_all_not,Toast.LENGTH_SHORT);
			} else {
				isAllContry = isAllContry ? false : true;
				mAllTogg.setChecked(isAllContry);
			}
			break;
		}
		case R.id.area_all_on_off: { // 全国
			// The ToggleButton has already flipped itself when this runs. If it just turned on
			// while areas exist, it is switched back. Without coexistence, every other case,
			// switching off included, empties the area list.
			if(mAllTogg.isChecked() && (mAreaList.size() != 0)){
				mAllTogg.setChecked(false);
				ToastUtil.showToast(this, R.string.other_select_all_not,Toast.LENGTH_SHORT);
			} else if(!isAllCoexist) {
				mAreaList.clear();
			}
			// The flag follows the switch after any correction above.
			isAllContry = mAllTogg.isChecked();
			break;
		}
		
		case R.id.area_setting_province: { // 省
			showTypeChoose(PROVINCE);
			break;
		}
		case R.id.area_setting_city: { // 市
			showTypeChoose(CITY);
			break;
		}
		case R.id.area_setting_distict: { // 县
			showTypeChoose(DISTICT);
			break;
		}
		case R.id.area_setting_map: { // 地图
			if(isAllContry && !isAllCoexist){
				ToastUtil.showToast(this, R.string.all_select_other_not,Toast.LENGTH_SHORT);
			} else {
				intent.setClass(this, MapSelectResultActivity.class);
				intent.putExtra(AREA_SETTING_LIST, (Serializable)mAreaList);
				startActivityForResult(intent, CODE_AREA_SELECT);
			}
			break;
		}
		case R.id.title_opt: 
		case R.id.title_back:{
			setBack();
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * 获得某一类型的list
	 * @param type 省：1，市：2，县：3
	 */
	public List<AreaBean> getAreaTypeList(int type){
		List<AreaBean> list = new ArrayList<AreaBean>();
		for(int i=0;i<mAreaList.size();i++){
			AreaBean bean = mAreaList.get(i);
			if(bean.PutRegionalType == 0){
				switch (type) {
				case 1:
					if(bean.ProvinceId !=0 && bean.CityId == 0 && bean.DistrictId == 0){
						list.add(bean);
					}
					break;
				case 2:
					if(
							bean.ProvinceId !=0 
							&& bean.CityId != 0 
							&& bean.DistrictId == 0
						){
						list.add(bean);
					}
					break;
				case 3:
					if(bean.ProvinceId !=0 && bean.CityId != 0 && bean.DistrictId != 0){
						list.add(bean);
					}
					break;

				default:
					break;
				}
			}
		}
		
		return list ;
	}
	
	/**
	 * The selector always gets the full list and the type. If entries of that type already exist,
	 * a dialog first offers option 0 to reopen the selector or option 1 to delete that type and
	 * refresh the texts.
	 */
	public void showTypeChoose(final int type){
		if(isAllContry && !isAllCoexist){
			ToastUtil.showToast(this, R.string.all_select_other_not,Toast.LENGTH_SHORT);
		} else {
			List<AreaBean> data = getAreaTypeList(type);
			final Intent intent = new Intent(this, SelectAreaActivity.class);
			intent.putExtra(AREA_SETTING_LIST, (Serializable)mAreaList);
			intent.putExtra(AREA_SELECT_TYPE, type);
			if(data != null && data.size()!=0){
				final ZditDialog dialog = new ZditDialog(this, R.string.area_setting_change, R.array.area_opt, null);
				dialog.setItemClickListener(new ZditDialog.DialogItemOnClick() {
					
					@Override
					public void onItemClick(int position, String item) {
						switch (position) {
						case 0:
							startActivityForResult(intent, CODE_AREA_SELECT);
							break;
						case 1:
							removeByType(type);
							setData();
							break;

						default:
							break;
						}
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				startActivityForResult(intent, CODE_AREA_SELECT);
			}
		}
	}
	
	/**
	 * 根据类型删除已有项目
	 */
	public void removeByType(int type){
		
		// Iterates over a copy so that removing from mAreaList does not shift the loop's indices.
		List<AreaBean> list = new ArrayList<AreaBean>();
		list.addAll(mAreaList);
		
		for(int i = 0; i< list.size() ;i++){
			AreaBean bean = list.get(i) ;
			if(bean.PutRegionalType == 0){
				switch (type) {
				case 1:
					if(bean.ProvinceId !=0 && bean.CityId == 0 && bean.DistrictId == 0){
						mAreaList.remove(bean);
					}
					break;
				case 2:
					if(
						bean.ProvinceId !=0 
						&& bean.CityId != 0 
						&& bean.DistrictId == 0
						){
						mAreaList.remove(bean);
					}
					break;
				case 3:
					if(bean.ProvinceId !=0 && bean.CityId != 0 && bean.DistrictId != 0){
						mAreaList.remove(bean);
					}
					break;
					
				default:
					break;
				}
			
			} 
		}
		
	}
	
	
}
