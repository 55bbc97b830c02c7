/*
 * Shows a recruitment posting in two tabs, job details and enterprise profile, on top of the
 * shared post-board detail screen. init reads the recruitment id, adds both fragments and requests
 * the detail. bindDetail then pushes the parsed bean into each tab and shows its praise count. The
 * favorite button and the overridden getters give the base class the id, code and type values.
 */
package com.fendenix.advert.watch.postboard.details;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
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
 * 招聘的详情页面
 * 
 */
public class RecruitmentDetailActivity extends BasePostBoardDetailActivity
{
	public final static String RECRUITMENT_ID = "recruitment_id";
	private String recruitmentId;
	private RecruitmentDetailBean detail;

	@Override
	public void init()
	{
		setTitle(
				R.string.post_board_recruitment_title );
		setRightTxt(
				R.string.advert_watch_ad_detail_fav );
		Intent intent = getIntent();
		if ( intent != null )
			recruitmentId = intent
					.getStringExtra(
							RECRUITMENT_ID );
		ViewUtils.inject(
				RecruitmentDetailActivity.this );
		try
		{
			// The order matters: bindDetail fetches the job tab at index 0 and the enterprise tab
			// at index 1.
			List<Class> views = new ArrayList<Class>();
			views.add(
					RecruitmentInfoFragment.class );
			views.add(
					EnterpriseInfoFragment.class );
			addViews(
					new String[] {
							ResourceUtil
									.getString( R.string.show_detail ),
							ResourceUtil
									.getString( R.string.enterprise_descreption ) },
					views );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		requestPraise();
	}

	@Override
	protected long getPostBoardCode()
	{
		// Returns 0 until bindDetail has stored a detail with job info.
		if ( detail != null
				&& detail.RecruitmentInfo != null )
			return detail.RecruitmentInfo.Code;
		return 0;
	}

	@Override
	protected int getBoardType()
	{
		return 4;
	}

	@Override
	protected long getTypeKey()
	{
		return 1;
	}

	@Override
	protected String getPostBoardId()
	{
		return recruitmentId;
	}

	void bindDetail(RecruitmentDetailBean info)
	{
		// A null bean, or one without job info, is ignored and leaves detail unchanged.
		if ( info != null
				&& info.RecruitmentInfo != null )
		{
			this.detail = info;
			RecruitmentInfoFragment infoFragment = (RecruitmentInfoFragment) getFragment(
					0 );
			infoFragment.setInfo( info );
			showPraiseCount(
					this.detail.RecruitmentInfo.PraiseQty );
			EnterpriseInfoFragment entFragment = (EnterpriseInfoFragment) getFragment(
					1 );
			// Overwrites the server's Type with 4, so EnterpriseInfoFragment sends comefrom 0 when
			// opening the business page.
			info.EnterpriseInfo.Type = getBoardType();
			entFragment.setInfo(
					info.EnterpriseInfo );
		}
	}

	@OnClick( { R.id.left_view, R.id.right_view } )
	public void onClick( View view )
	{
		switch ( view.getId() )
		{
			case R.id.left_view:
				finish();
				break;
			case R.id.right_view:
				// Favoriting needs a recruitment id; without one the tap does nothing.
				if ( !TextUtils
						.isEmpty( recruitmentId ) )
					addFavorite();
				break;
			default:
				break;
		}
	}

	RecruitmentDetailBean parseDetail(
			String json)
	{
		BaseResponseBean<RecruitmentDetailBean> bean = new BaseResponseBean<RecruitmentDetailBean>();
		try
		{
			bean = new Gson()
					.fromJson(
							json,
							new RecruitmentDetailTypeToken( this ).getType() );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		// On a Gson exception, the Data of an empty response bean is returned.
		return bean.Data;
	}

	/** 请求招聘详情 */
	final void requestPraise()
	{
		// Fetches the recruitment detail by RecruitmentId, and only when an id arrived in the
		// intent.
		if ( !TextUtils
				.isEmpty( recruitmentId ) )
		{
			RequestParams params = new RequestParams();
			params.put( "RecruitmentId",
					recruitmentId );

			showProgress(
					RequestManager.getInstance( this ).get(
							AdvertApiUrls.GET_RECRUITMENT_DETAIL,
							params,
							new RecruitmentDetailCallback( this, this ) ),
					true );
		}
	}
}
