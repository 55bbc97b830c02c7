/*
 * Shows the areas handed in through the "areaSettingList" extra and lets the user add, edit or
 * remove map-marked ones, then hands the whole list back when the screen closes. setData rebuilds
 * the rows from getMapType, which keeps only entries whose PutRegionalType is 1. Each row opens a
 * dialog: edit launches MapSelectActivity with that area and records its index in selectPosition,
 * and remove deletes it and redraws. Add buttons launch the same screen with no area.
 * onActivityResult then either replaces the entry at selectPosition or appends, and redraws.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.AreaBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.dialog.ZditDialog.DialogItemOnClick;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapSelectResultActivity extends BaseActivity implements OnClickListener{
	
	//第一次获取的列表
	private List<AreaBean> mAreaList;
	/**
	 * Shown when at least one map-type area exists; mNoDataView is shown instead when none does.
	 */
	private ScrollView mDataResult;
	private LinearLayout mResultContent,mNoDataView;
	/**
	 * Index in mAreaList of the area being edited, which the result replaces; -1 means append. It
	 * is reset to -1 after every SELECT_ON_MAP result.
	 */
	private int selectPosition = -1;
	/**
	 * Add and edit both use this one request code, so onActivityResult tells them apart only by
	 * selectPosition.
	 */
	private final int SELECT_ON_MAP = 103;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_result);
		
		initView();
		initData();
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        mAreaList = null;
    }
	
	public void initView(){
		TextView titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.map_mark_title);
		findViewById(R.id.title_back).setOnClickListener(this);
		Button titleOptBtn = (Button)findViewById(R.id.title_opt);
        titleOptBtn.setText(R.string.add);
        titleOptBtn.setOnClickListener(this);
        titleOptBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.map_mark_add).setOnClickListener(this);
        mNoDataView = (LinearLayout)findViewById(R.id.map_no_result);
        mDataResult = (ScrollView)findViewById(R.id.map_mark_results);
        mResultContent = (LinearLayout)findViewById(R.id.map_mark_result_content);
	}
	
	public void initData(){
		Intent data = getIntent();
		if(data!=null){
			// If the extra is missing, mAreaList stays null and no rows are built; the first added
			// area later creates the list in onActivityResult.
			mAreaList = (List<AreaBean>)data.getSerializableExtra("areaSettingList");
			if(mAreaList!=null){
				setData();
			}
		}else{
			ToastUtil.showToast(this, R.string.get_data_params_error, Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Keys are indexes into the full mAreaList, so rows point back at the shared list; for
	 * example, types [0, 1, 1] give keys {1, 2}. Needs mAreaList to be non-null.
	 */
	public Map<Integer,AreaBean> getMapType(){
		Map<Integer,AreaBean> dataList = new HashMap<Integer,AreaBean>();
		for (int i = 0; i < mAreaList.size(); i++) {
			AreaBean areaBean = mAreaList.get(i);
			if(areaBean.PutRegionalType==1){
				dataList.put(i, areaBean);
			}
		}
		return dataList;
	}
	
	public void setData(){
		// Clearing first keeps each rebuild from stacking duplicate rows on top of the old ones.
		mResultContent.removeAllViews();
		Map<Integer,AreaBean> dataList = getMapType();
		if(dataList==null||dataList.size()==0){
			mDataResult.setVisibility(View.GONE);
			mNoDataView.setVisibility(View.VISIBLE);
		} else{
			mDataResult.setVisibility(View.VISIBLE);
			mNoDataView.setVisibility(View.GONE);
			// Rows come out in HashMap key order, which Java does not promise to match the list
			// order.
			Iterator ite = dataList.keySet().iterator();
            while(ite.hasNext()){
            	int key = (Integer) ite.next();
            	AreaBean data = dataList.get(key);
            	mResultContent.addView(createItem(data.DetailAddress,getListener(key, data)));
            }
		}
	}
	
	public OnClickListener getListener(int position,final AreaBean data){
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Option 0 of R.array.area_opt edits the area and option 1 removes it.
				final ZditDialog dialog = new ZditDialog(MapSelectResultActivity.this,R.string.area_setting_change,R.array.area_opt,null);
                dialog.setItemClickListener(new DialogItemOnClick(){
						@Override
						public void onItemClick(int position, String opt) {
							switch (position) {
							case 0:
								Intent intent = new Intent(MapSelectResultActivity.this,MapSelectActivity.class);
								intent.putExtra("mapDataKey", data.toMapArea());
								intent.putExtra("mapViewType", 109);
								MapSelectResultActivity.this.startActivityForResult(intent, SELECT_ON_MAP);
								// The index is looked up by equals when the option is tapped, so
								// earlier removals cannot leave it stale; if the area is not
								// found, -1 makes the result an append.
								selectPosition = mAreaList.indexOf(data);
								break;
							case 1:
								removeArea(data);
								break;
							default:
								break;
							}
								
							// Reached by every option, so the dialog closes whatever was picked.
							dialog.dismiss();
						}
                 });
				dialog.show();
			}

		};
		return listener;
	}
	
	public void removeArea(AreaBean data){
		// Removal shifts the indexes of later entries, which is why setData recomputes every key
		// instead of keeping the old ones.
		mAreaList.remove(data);
		setData();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent, for example when the map screen returns without data, leaves the
		// list unchanged.
		if(requestCode==SELECT_ON_MAP&&data!=null){
			AreaBean temp = AreaBean.fromMapArea(data.getSerializableExtra("mapDataKey"));			
			if(temp!=null){
				if(selectPosition!=-1){
					mAreaList.set(selectPosition, temp);
				}else{
					if(mAreaList==null)mAreaList = new ArrayList<AreaBean>();
					mAreaList.add(temp);
				}
				
				setData();
			}
		}
		// Reset even when nothing came back, so a cancelled edit cannot turn the next add into a
		// replace.
		if(requestCode==SELECT_ON_MAP){
			selectPosition = -1;
		}
	}

	@Override
	public void onClick(View v) {
		Intent resultData = new Intent();
		switch (v.getId()) {
		case R.id.map_mark_add:
		case R.id.title_opt:
			resultData.setClass(this, MapSelectActivity.class);
			resultData.putExtra("mapViewType", 109);
			startActivityForResult(resultData, SELECT_ON_MAP);
			break;
		case R.id.title_back:
			// Returns the full list, including areas that are not map-type and were never shown;
			// it can be null.
			resultData.putExtra("areaSettingList", (Serializable)mAreaList);
			setResult(RESULT_OK, resultData);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean result = true;
		// Key code 4 returns the list just as the title back button does, and other keys go to the
		// default handling.
		if(keyCode == 4){
			Intent resultData = new Intent();
			resultData.putExtra("areaSettingList", (Serializable)mAreaList);
			setResult(RESULT_OK, resultData);
			finish();
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	public View createItem(String addr,OnClickListener itemIistener) {
		// The row is inflated without a parent, so its layout params, including a 10-pixel top
		// margin, are set here by hand.
		View viewCell = getLayoutInflater().inflate(R.layout.layout_map_result, null);
			RelativeLayout.LayoutParams excParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			excParam.topMargin = 10;
			viewCell.setLayoutParams(excParam);
			
			TextView addrTextView = (TextView)viewCell.findViewById(R.id.result_addr);
			addrTextView.setText(addr);
			viewCell.setOnClickListener(itemIistener);
		return viewCell;
	}
}
