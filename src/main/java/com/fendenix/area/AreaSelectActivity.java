/*
 * Lets the user drill down an area hierarchy, starting from a root entry with code "0", and
 * returns the chosen path. mCityStack holds the path, and each item click pushes the clicked area
 * and loads its children by parent code. Children come from the in-memory map first, then from the
 * local database if the rows are fresh enough, and otherwise from the network, which also stores
 * them locally. When the stack depth reaches mLastType, the beans on the path go back as the
 * activity result. Back pops one level, or finishes at the root.
 */
package com.fendenix.area;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.CityBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.CityBusiness;
import com.fendenix.contract.SystemBase;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONObject;

public class AreaSelectActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	public static final String SELECT_TYPE = "areaSelectType";
	public static final String PROVINCE_KEY = "provinceKey";
	public static final String CITY_KEY = "cityKey";
	public static final String DISTINCT_KEY = "distinctKey";
	public static final int PROVINCE = 1;
	public static final int CITY = 2;
	public static final int DISTINCT = 3;
	private AreaAdapter mAdapter;
	private Map<String,List<CityBean>> mDataList;
	private Stack<CityBean> mCityStack;
	/**
	 * The stack depth at which picking ends; the root counts as one entry. The default 4 covers
	 * root, province, city and district; a SELECT_TYPE of CITY (2) gives 3.
	 */
	private int mLastType = 4;
	private TextView mTitle;
	private TextView mHeadView;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_select);
		initView();
	}
	
	private void initView()
	{
		mTitle = (TextView) findViewById(R.id.title);
		mHeadView = (TextView) findViewById(R.id.select_area_current_parent_name);
		findViewById(R.id.title_back).setOnClickListener(this);
		mDataList = new HashMap<String, List<CityBean>>();
		mCityStack = new Stack<CityBean>();
		CityBean city = new CityBean();
		city.Code = "0";
		city.Name = getString(R.string.all_contries);
		mCityStack.push(city);	//起始添加一级数据
		setViewText();
		//设置截止等级
		Intent intent = getIntent();
		if(intent != null)
		{
			// A value of 0 means no type was passed, so the default depth stays.
			int last = intent.getIntExtra(SELECT_TYPE,0);
			if(last != 0)
			{
				mLastType = last + 1;
			}
		}
		ListView list = (ListView) findViewById(R.id.select_area_list);
		// No selection listener is given, and every setListData call here passes false, so rows
		// always show the icon and never the checkbox.
		mAdapter = new AreaAdapter(this,null);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		getData("0");
	}
	
	private void getData(final String parentCode)
	{
		//本地map有数据
		if(mDataList.get(parentCode) != null)
		{
			// Puts the same list back under the same key, so the map does not change.
			mDataList.put(parentCode, mDataList.get(parentCode));
			setViewText();
			mAdapter.setListData(mDataList.get(parentCode), false);
		}
		else 
		{
			getDataFromTwoWays(parentCode);
		}
	}
	
	private void getDataFromTwoWays(final String parentCode)
	{
		//1.从本地数据库查询数据，判断是否存在且更新时间不超时；2.本地不存在数据或更新时间超时从网络获取，获取后存放本地
		List<ContentValues> mListValues = DbHelper.findDbByWhere(this, "AreaTable", parentCode, "parentCode");
		if(mListValues.size() > 0)
		{
			ContentValues mValues = mListValues.get(0);
			// The age is now minus the stored Time in milliseconds, read only from the first row.
			// If it is older than the update interval, the data is fetched again from the network.
			long mTime = Calendar.getInstance().getTimeInMillis() - Long.valueOf(mValues.get("Time").toString());
			if(mTime > SystemBase.UPDATE_TIME_INTERVAL)
			{
				getDataFromNet(parentCode);
			}
			else
			{
				List<CityBean> listData = CityBusiness.getListBeansFromValues(mListValues);
				initViewAfterGetData(parentCode, listData);
			}
		}
		else
		{
			getDataFromNet(parentCode);
		}
	}
	
	private void getDataFromNet(final String parentCode)
	{
		BaseView.showProgressDialog(this, "");
		CityBusiness.getCity(this, parentCode, new JsonHttpResponseHandler()
		{
			
			@Override
			public void onSuccess(JSONObject response)
			{
				BaseView.CloseProgressDialog();
				List<CityBean> list = CityBusiness.parseCity(response);
				// A null or empty result is sent to onFailure, so the pushed level is undone the
				// same way as for a network error.
				if(list != null && list.size() > 0)
				{
					initViewAfterGetData(parentCode, list);
					//存入本地数据库
					CityBusiness.saveToDb(AreaSelectActivity.this, list, parentCode);
				}
				else
				{
					onFailure(response.toString(), new Throwable("data is null"));
				}
			}
			
			@Override
			public void onFailure(String response, Throwable e)
			{
				BaseView.CloseProgressDialog();
				// Undoes the push that started this load, but only if the top of the stack is
				// still this parent and is not the root. This keeps the title in line with the
				// list still on screen.
				if(mCityStack.size() > 1 && parentCode.equals(mCityStack.peek().Code))
				{
					mCityStack.pop();
					setViewText();
				}
				String str = BaseBusiness.getResponseMsg(AreaSelectActivity.this,response);
				ToastUtil.showToast(AreaSelectActivity.this,str,Toast.LENGTH_LONG);
			}
		});
	}
	
	/**
	 * 从服务器或本地获取数据后初始化界面
	 * @param parentCode 上级地区编码
	 * @param list 数据
	 */
	private void initViewAfterGetData(String parentCode,List<CityBean> list)
	{
		mDataList.put(parentCode, list);
		setViewText();
		mAdapter.setListData(list, false);
	}
	
	private void setViewText()
	{
		int size = mCityStack.size();
		if(size == 0)
		{
			return;
		}
		CityBean bean = mCityStack.peek();
		mHeadView.setText(bean.Name);
		mTitle.setText(bean.Name);
	}
	
	public void checkBack()
	{
		if(mCityStack.size() == 1)
		{
			finish();
		}
		else
		{
			CityBean bean = mCityStack.pop();
			setViewText();
			// The popped bean's ParentCode is the key under which its siblings were cached when
			// they were shown, so this restores the previous level without a reload.
			List<CityBean> list = mDataList.get(bean.ParentCode);
			if(list == null || list.size() == 0)
			{
				ToastUtil.showToast(this, R.string.get_data_error, Toast.LENGTH_LONG);
			}
			else
			{
				mAdapter.setListData(list, false);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			checkBack();
			// Consumes the back key, so it goes up one level instead of closing the screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.title_back:
			checkBack();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The area is pushed before its children are loaded; if loading fails, onFailure pops it
		// again.
		mCityStack.push((CityBean)mAdapter.getItem(position));	//点击后push该地区，每次push后检查类型是否是截止类型
		if(mCityStack.size() != mLastType)
		{
			getData(mCityStack.peek().Code);
		}
		else
		{
			setBack();
		}
	}
	
	public void setBack()
	{
		//当前页等于截止页
		if(mCityStack.size() == mLastType)
		{
			Intent intent = new Intent();
			// Index 0, the root, is skipped, and indices 1 to 3 map to province, city and
			// district. With mLastType 3, only the province and city extras are set.
			for(int i=0;i<mCityStack.size();i++)
			{
				CityBean bean = mCityStack.get(i);
				switch(i)
				{
				case 1:
					intent.putExtra(PROVINCE_KEY, bean);
					break;
				case 2:
					intent.putExtra(CITY_KEY, bean);
					break;
				case 3:
					intent.putExtra(DISTINCT_KEY, bean);
					break;
				}
			}
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
}
