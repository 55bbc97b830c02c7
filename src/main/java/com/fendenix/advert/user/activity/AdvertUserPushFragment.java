/*
 * Shows one advert image at a time from a list fetched over HTTP, and steps through that list as
 * the detail screen reports back. initData requests a batch, resets mAdvertId to zero and calls
 * setImage. A click on the image opens AdvertUserPushDetailActivity for result with request code
 * 0, and a RESULT_OK return advances the index, fetching a new batch once it runs past the end.
 * setAdData supplies the id sent with the request and the context used for toasts and margins. The
 * host activity is cast to AdvertUserPushActivity for its pop status and title refresh.
 */
package com.fendenix.advert.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.NewAdBean;
import com.fendenix.advert.enterprise.business.NewAdBusiness;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.ScreenUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdvertUserPushFragment extends Fragment implements View.OnClickListener
{
	private View mView;
	private ImageView mImageView;
	private Context mContext;

	private List<NewAdBean> mList = new ArrayList<NewAdBean>();
	/**
	 * Index into mList of the advert on screen; it can reach or pass mList.size() after advancing,
	 * so every reader checks it against the size first.
	 */
	private int mAdvertId = 0;
	/**
	 * Sent with the advert request; stays -1 until setAdData is called.
	 */
	private int mId = -1;

	/**
	 * Fixed target size passed to the image download, not measured from the device.
	 */
	private int mScreenWidth = 320;
	private int mScreenHeight = 480;

	// 当前广告语
	private String mCurrentTitle = "";

	public void setAdData(Context context, int _id)
	{
		mId = _id;
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The inflated view is kept across view re-creation; it is detached from its old parent
		// first because Android throws if a view that already has a parent is added again.
		if (mView != null)
		{
			ViewGroup p = (ViewGroup) mView.getParent();
			if (p != null)
			{
				p.removeView(mView);
			}
			return mView;
		}

		mView = inflater.inflate(R.layout.layout_image_item, null);
		mImageView = (ImageView) mView
				.findViewById(R.id.layout_image_item_img);
		// Reuses the loaded batch while the index is still inside it, otherwise fetches.
		if (mList.size() > 0 && mAdvertId < mList.size())
		{
			setImage();
		} else
		{
			initData();
		}

		return mView;
	}

	private void initData()
	{

		// Clicks are disabled while loading so the detail screen cannot open for an advert that is
		// about to be replaced.
		mImageView.setOnClickListener(null);
		NewAdBusiness.getAdvert(
				getActivity(),
				"http://service.example/api/adv24-advert-pull",
				SystemBase.businessId,
				SystemBase.Longitude,
				SystemBase.Latitude,
				2,
				mId,
				new JsonHttpResponseHandler()
				{

					@Override
					public void onSuccess(JSONObject jsonObject)
					{
						// Index is reset before the new batch is shown so display starts at its
						// first advert.
						mAdvertId = 0;
						mList = NewAdBusiness.parseAdvert(jsonObject.toString());
						setImage();

					}

					@Override
					public void onFailure(String responseString,
							Throwable error)
					{
						ToastUtil.showToast(
								mContext,
								BaseBusiness.getResponseMsg(mContext,
										responseString), Toast.LENGTH_LONG);
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 0 && resultCode == Activity.RESULT_OK)
		{
			// Example: with 3 adverts and index 2, the increment gives 3, which is not below 3, so
			// a new batch is requested.
			mAdvertId++;
			
			if(mAdvertId >= mList.size()){
				initData();
			} else {
				setImage();
			}			
			
		}
	}

	private void setImage()
	{
		if (mList != null && mList.size() > 0 && mAdvertId < mList.size())
		{
			NewAdBean bean = mList.get(mAdvertId);
			// Clears the previous advert's picture so it does not stay visible while the new
			// download runs.
			mImageView.setImageDrawable(null);
			if (bean.EnterpriseScreenAdvertPictures != null && bean.EnterpriseScreenAdvertPictures.size() > 0)
			{
				BitmapUtil.getInstance().downloadEveryTime(
						bean.EnterpriseScreenAdvertPictures.get(0).PictureUrl,
						mImageView, mScreenWidth, mScreenHeight, R.drawable.advert_default);
			} 
			
			// Clicking is enabled only when a real advert is shown.
			mImageView.setOnClickListener(this);
			mImageView.setVisibility(View.VISIBLE);

		} else
		{
			// getString and getResources need an attached fragment, so the placeholder is skipped
			// when detached, though clicks are still disabled below.
			if (getActivity() != null)
			{
				mCurrentTitle = getString(R.string.slogan_is_null);

				mImageView.setScaleType(ScaleType.CENTER);
				mImageView.setBackgroundDrawable(null);
				mImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.image_no_adervt));

				// The cast requires the image's parent to be a LinearLayout; the placeholder is
				// centred horizontally 70dp below the top.
				android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mImageView
						.getLayoutParams();
				params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				params.gravity = Gravity.CENTER_HORIZONTAL;
				params.topMargin = ScreenUtil.dip2px(mContext, 70);
				mImageView.setLayoutParams(params);
			}
			mImageView.setOnClickListener(null);
		}
		if (getActivity() != null && this.isVisible())
			((AdvertUserPushActivity) getActivity()).setAdvertTitle();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.layout_image_item_img:
			
			// Clicks are ignored while detached or while the host reports its pop status as true.
			if(getActivity() == null || ((AdvertUserPushActivity) getActivity()).getPopStatus()){
				break;
			}
			
			NewAdBean bean = null;
			if(mList.size() > 0 && mList.size() > mAdvertId){
				bean = mList.get(mAdvertId);
			}
			
			Intent intent = new Intent();
			intent.setClass(getActivity(), AdvertUserPushDetailActivity.class);
			// bean is null when no advert is current; the detail screen then receives a null
			// extra.
			intent.putExtra("AdverinfoBean", bean);
			intent.putExtra("type", 0);
			// Request code 0 is the value onActivityResult checks before advancing.
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}

	public NewAdBean getCurrentAd()
	{
		NewAdBean bean = null;
		
		if(mList.size() > 0 && mList.size() > mAdvertId){
			bean = mList.get(mAdvertId);
		}
		
		return bean;
	}

	/**
	 * 获取当前广告的标语
	 */
	public String getCurrentAdSlogan()
	{
		NewAdBean bean = null;
		
		if(mList.size() > 0 && mList.size() > mAdvertId){
			bean = mList.get(mAdvertId);
		}
		
		// Falls back to the no-data string when the index is outside the list.
		return bean == null ? getString(R.string.no_data) : bean.SloganCoreWord;
	}

	/**
	 * Only set to the no-slogan text when the placeholder is shown, and never reset afterwards, so
	 * it is empty until the first empty result.
	 */
	public String getAdTitle()
	{
		return mCurrentTitle;
	}
}
