/*
 * Shows one attract-business post, given by the id under ATTRACT_BUSINESS_ID, in two tabs: the
 * business info fragment and the enterprise fragment. init builds the tabs and then issues the
 * detail GET with AttractBusinessDetailCallback. showDetail stores the bean and pushes it into
 * both tabs and the praise counter. The praise, favorite, share and complain actions in the base
 * class depend on the overrides here: the post code stays 0 until a detail is stored, and board
 * type 5 selects the attract-business share URL.
 */
package com.fendenix.advert.watch.postboard.details;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告板 - 招商详情
 * 
 * com.fendenix.advert.watch.postboard.details.AttractBusinessDetailActivity
 */
public class AttractBusinessDetailActivity extends BasePostBoardDetailActivity
{
	public static final String ATTRACT_BUSINESS_ID = "attract_business_id";
	
	/**
	 * Stays null until showDetail accepts a response; until then getPostBoardCode returns 0.
	 */
	private AttractBusinessDetailBean detailBean;

	private String businessId;

	@Override
	public void init()
	{
		setTitle(R.string.post_board_invertment_title);
		setRightTxt(R.string.advert_watch_ad_detail_fav);

		Intent intent = getIntent();
		// businessId stays null when the extra is missing, and requestPraise then sends nothing.
		if (intent != null)
			businessId = intent.getStringExtra(ATTRACT_BUSINESS_ID);
		
		// Binds this activity's annotated views and click handlers, including onClick below.
		ViewUtils.inject(this);

		List<Class<?>> clazzs;
		try
		{
			clazzs = new ArrayList<Class<?>>();
			// The order matters: showDetail casts getFragment(0) and getFragment(1) by index, and
			// the titles array follows the same order.
			clazzs.add(AttractBusinessInfoFragment.class);
			clazzs.add(EnterpriseInfoFragment.class);	
			String[] titles = {ResourceUtil.getString(R.string.show_detail),ResourceUtil.getString(R.string.enterprise_descreption)};
			addViews(titles, clazzs);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// 获得详情
		requestPraise();
	}
	
	
	// 设置请求详情结果
	void showDetail(AttractBusinessDetailBean detail)
	{  
		// A response without AttractBusinessInfo is ignored, so the screen keeps whatever it
		// showed before.
		if(detail!=null&&detail.AttractBusinessInfo!=null)
		{
			detailBean = detail;
			AttractBusinessInfoFragment infoFragment = (AttractBusinessInfoFragment) getFragment(0);			
			infoFragment.setInfo(detailBean);
			
			showPraiseCount(detailBean.AttractBusinessInfo.PraiseQty);
					
			EnterpriseInfoFragment enterpriseInfoFragment = (EnterpriseInfoFragment) getFragment(1);
			if(detail.EnterpriseInfo!=null)
			{
				// The enterprise bean is stamped with board type 5 before it is handed to its tab.
				detail.EnterpriseInfo.Type=getBoardType();
				enterpriseInfoFragment.setInfo(detail.EnterpriseInfo);
			}
		}
		
	}

	// 解析招商详情
    AttractBusinessDetailBean parseDetail(String json)
    {
        // resBean starts as an empty bean so that, if the parse throws, there is still a bean to
        // read Data from.
        BaseResponseBean<AttractBusinessDetailBean> resBean = new BaseResponseBean<AttractBusinessDetailBean>();
        try
        {
            Gson gson = new Gson();
            TypeToken<BaseResponseBean<AttractBusinessDetailBean>> type = new TypeToken<BaseResponseBean<AttractBusinessDetailBean>>()
            {
            };
            resBean = gson.fromJson(json, type.getType());
            
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return resBean.Data;
    } 
    
    /**
     * 请求详情
     */
    void requestPraise()
    {
        // Despite its name, this method fetches the detail. It is separate from the base class's
        // private requestPraise, which sends the praise.
        if(!TextUtils.isEmpty(businessId))
        {
            RequestParams params = new RequestParams();
            params.put("AttractBusinessId", businessId);

            // The GET carries AttractBusinessId, and its key is passed to showProgress.
            showProgress(RequestManager.getInstance(this).get(AdvertApiUrls.ATTRACT_BUSINESS_DETAIL, params, new AttractBusinessDetailCallback( this, this)), true);
        }
    }

	@Override
	protected long getPostBoardCode()
	{		
		// 0 means no detail yet; the base class skips praise and favorite requests while the code
		// is 0.
		return detailBean!=null&&detailBean.AttractBusinessInfo!=null?detailBean.AttractBusinessInfo.Code:0;
	}

	@Override
	protected int getBoardType()
	{		
		// 5 is the value the base share() checks to choose the attract-business share URL.
		return 5;
	}

	@Override
	protected long getTypeKey()
	{		
		// Passed to the complaint screen as post_board_type_key.
		return 2;
	}

	@Override
	protected String getPostBoardId()
	{		
		// This can be null when the extra was absent; the base complain and share actions check
		// for empty ids.
		return businessId;
	}
	
	
	@OnClick(
	{R.id.left_view, R.id.right_view})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			
			case R.id.left_view:
				this.finish();
				break;
				
			case R.id.right_view:
				// Favoriting needs an id here and a nonzero code in addFavorite, so a tap before
				// the detail loads does nothing.
				if(!TextUtils.isEmpty(businessId))
					addFavorite();
				break;
		} 
	}
}
