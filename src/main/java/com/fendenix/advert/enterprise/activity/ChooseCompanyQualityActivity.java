/*
 * Lets the user pick one company quality picture and returns its ID and URL. The pictures are
 * fetched through NewAdBusiness and parsed into CompanyQualityBean items, and the grid is built
 * only after that succeeds. A tap in the grid marks exactly one bean as selected and records its
 * position. The done button returns that bean, while back and title back close with RESULT_OK and
 * no data.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.CompanyQualityBean;
import com.fendenix.advert.enterprise.business.NewAdBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.advert.widget.AdapterGirdView;

import java.util.List;

import org.json.JSONObject;

public class ChooseCompanyQualityActivity extends BaseActivity implements View.OnClickListener {
	public static final String PICURL = "pic_url";
	public static final String PICID = "pic_id";
	
	private AdapterGirdView mAdapterGirdView;
	private List<CompanyQualityBean> mBeans;
	private GridAdapter mAdapter;
	
	/**
	 * -1 means nothing has been tapped yet; otherwise it is an index into mBeans.
	 */
	private int mCurrentPos = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_company_quality);
		
		// findView must run first because initView, called when the request succeeds, uses the
		// grid view it looks up.
		findView();
		
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Both paths close the progress dialog. On failure mBeans stays unset and no adapter is
		// attached, so the grid stays empty.
		BaseView.showProgressDialog(this, "");
		NewAdBusiness.getCompanyQuality(this, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				mBeans = NewAdBusiness.praseCompanyQuality(response);
				initView();
				super.onSuccess(response);
			}
			
			@Override
			public void onFailure(String response, Throwable error) {
				BaseView.CloseProgressDialog();
				showCancelableMsg(BaseBusinessFor2.getResponseMsg(ChooseCompanyQualityActivity.this, response), R.string.tip);
				super.onFailure(response, error);
			}
		});
	}
	
	private void findView(){
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(R.string.advert_enterprise_commitment);
		((TextView)findViewById(R.id.title_opt)).setText(R.string.done);
		findViewById(R.id.title_opt).setOnClickListener(this);
		findViewById(R.id.title_opt).setVisibility(View.VISIBLE);
		
		mAdapterGirdView = (AdapterGirdView)findViewById(R.id.choose_company_quality_gridview);
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		mAdapter = new GridAdapter(this, mBeans);
		mAdapterGirdView.setAdapter(mAdapter);
		mAdapterGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears every flag and sets only the tapped one, so at most one bean is selected;
				// the adapter shares this list, so notifyDataSetChanged shows the change.
				for(int i=0;i<ChooseCompanyQualityActivity.this.mBeans.size();i++){
					ChooseCompanyQualityActivity.this.mBeans.get(i).isSelected = false;
					if(i == position){
						ChooseCompanyQualityActivity.this.mBeans.get(i).isSelected = true;
					}
				}
				mCurrentPos = position;
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back: {
			// Returns RESULT_OK without an intent, so the caller gets null data rather than a
			// picture.
			setResult(RESULT_OK);
			finish() ;
			break;
		}
		case R.id.title_opt: {
			finishDone();
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * 完成选择
	 */
	private void finishDone(){
		// Both the recorded position and the bean's flag must agree before a picture is returned.
		if(mCurrentPos == -1){
			ToastUtil.showToast(this, R.string.advert_enterprise_commitment_not_select,Toast.LENGTH_SHORT);
		} else {
			if(mBeans.get(mCurrentPos).isSelected){
				Intent data = new Intent();
				data.putExtra(PICID, mBeans.get(mCurrentPos).PictureId);
				data.putExtra(PICURL, mBeans.get(mCurrentPos).PictureUrl);
				setResult(RESULT_OK, data);
				finish();
			} else {
				ToastUtil.showToast(this, R.string.advert_enterprise_commitment_not_select,Toast.LENGTH_SHORT);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (4 == keyCode) {
			setResult(RESULT_OK);
			finish() ;
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Wraps the same bean list the activity updates; getItem returns the position, not the bean.
	 */
	private class GridAdapter extends BaseAdapter{
		private Context mContext;
		private List<CompanyQualityBean> mBeans;
		
		public GridAdapter (Context context,List<CompanyQualityBean> beans){
			mContext = context;
			mBeans = beans;
		}
		

		@Override
		public int getCount() {
			return mBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the Holder stored in a recycled row so the child views are looked up only
			// once per row.
			Holder holder ;
			if(convertView == null){
				holder = new Holder();
				convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_choose_company_quality_item, null);
				holder.imageView = (ImageView)convertView.findViewById(R.id.img);
				holder.title = (TextView)convertView.findViewById(R.id.title);
				holder.imgIsSelect = (ImageView)convertView.findViewById(R.id.img_isSelect);
				holder.viewLayout = convertView.findViewById(R.id.img_layout_view);
				convertView.setTag(holder);
			} else {
				holder = (Holder)convertView.getTag();
			}
			
			CompanyQualityBean bean = mBeans.get(position);
			BitmapUtil.getInstance().download(bean.PictureUrl, holder.imageView, 80, 80);
			// Labels use a 1-based number, so the item at position 2 ends in 3.
			holder.title.setText(getString(R.string.advert_good_commitment) + (position+1));
			
			// Both branches set the mark and the background, because a recycled row may still show
			// the state of the item it held before.
			if(bean.isSelected){
				holder.imgIsSelect.setVisibility(View.VISIBLE);
				holder.viewLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.add_photos_2));
			} else {
				holder.imgIsSelect.setVisibility(View.INVISIBLE);
				holder.viewLayout.setBackgroundDrawable(null);
			}
			
			return convertView;
		}
		
		
		class Holder{
			ImageView imageView;
			TextView title;
			ImageView imgIsSelect;
			View viewLayout;
		}
		
	}
}
