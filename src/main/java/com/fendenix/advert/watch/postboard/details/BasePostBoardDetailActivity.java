/*
 * Base class for post-board detail screens. It adds a bottom toolbar with praise, share and
 * complain buttons to the tabbed page, and implements those actions and favorites through four
 * subclass hooks. Praise and favorite need a nonzero post code, which subclasses return only after
 * their detail has loaded; share and complain need a non-empty id. The board type chooses the
 * share URL and is passed, with the code, to the favorite item query.
 */
package com.fendenix.advert.watch.postboard.details;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.watch.store.productdetails.ItemQueryApi;

public abstract class BasePostBoardDetailActivity extends BaseTabActivity
{
	
	private LinearLayout bottomToolBar;
	
	@ViewInject(R.id.praise)
	private TextView mPraise; 
	
	/**
	 * Holds the last count given to showPraiseCount.
	 */
	int praiseCount = 0;
	
	/**
	 * A return of 0 means no post is loaded; requestPraise and addFavorite both skip in that case.
	 */
	abstract protected long getPostBoardCode(); 
	abstract protected int getBoardType(); 
	
	/**
	 * 数据字典：申诉分类
	 */
	abstract protected long getTypeKey(); 
	
	/**
	 * 获取ID
	 */
	abstract protected String getPostBoardId(); 
	
    // 请求点赞
    private void requestPraise()
    {
        // This private method sends the praise POST with PostBoardCode; subclass methods with the
        // same name are separate and do not override it.
        long code = getPostBoardCode();
        if(code != 0)
        {
            RequestParams params = new RequestParams();
            params.put("PostBoardCode", code);
            showProgressDialog(RequestManager.getInstance(this).post(AdvertApiUrls.POST_BOARD_PRAISE, params, new PraiseCallback( this, this)), true);
        }
    } 
    

	@Override
	public void addViewIntoContent()
	{
		// super runs first so that the bottom toolbar exists before anything is inflated into it.
		super.addViewIntoContent();
		
		bottomToolBar = getBottomToolBar();
		// Inflating with bottomToolBar as the root attaches the toolbar; injectChild then binds
		// mPraise and the click ids from it.
		ViewUtils.injectChild(this, View.inflate(this, R.layout.view_tab_bottom_toolbar, bottomToolBar));
		bottomToolBar.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Both the container ids and the icon ids map to the same action, so a tap on either works.
	 */
	@OnClick(
			{R.id.praise_container, R.id.praise, R.id.share_container, R.id.share, R.id.complain_container, R.id.complain})
		private void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.praise_container:
				case R.id.praise:
					requestPraise();
					break;
				
				case R.id.share_container:
				case R.id.share:
					share();
					break;
					
				case R.id.complain_container:
				case R.id.complain:
					openComplain();
					break;				
			}
			
		} 
	 
    //显示点赞次数
    protected void showPraiseCount(int praiseCount)
    {
    	this.praiseCount = praiseCount;
    	String praise = ResourceUtil.getString(R.string.toolbar_praise);
    	String count = praise;
		// The number is appended only when positive; for example, 12 shows the label followed by
		// 12, while 0 or less shows the label alone.
		if (praiseCount > 0)
		{
			count = praise + praiseCount;
		}
		mPraise.setText(count);  
		
    } 
    
	// 打开申诉页面
	private void openComplain()
	{
		// Without an id, nothing opens and no message is shown.
		String pid = getPostBoardId();
		if (!TextUtils.isEmpty(pid))
		{
			Intent intent = new Intent(this, PostBoardComplainActivity.class);
			intent.putExtra("post_board_id_key", pid);
			// The long type key is narrowed to int for the extra.
			intent.putExtra("post_board_type_key", (int) getTypeKey());
			startActivity(intent);
		}
	} 
	
	
	protected void share()
	{
		String adId = getPostBoardId();		
		// Unlike complaints, sharing without an id shows a toast.
		if (TextUtils.isEmpty(adId))
			ToastUtil.show(this, R.string.post_board_share_tip);
		else
		{
			ShareRequestParamsBean adParams = new ShareRequestParamsBean();
			adParams.postboard_id = adId;
			
			int boardType = getBoardType();
			
			String shareUrl = BaseApiHelper.SHARE_URL_POST_BOARD;
			// Board type 5 selects the attract-business URL, 6 selects the discount URL, and any
			// other type keeps the post-board URL.
			if (boardType==5)
			{
				shareUrl = BaseApiHelper.SHARE_URL_ATTRACT_BUSINESS;
			}
			else if(boardType==6)
			{
				shareUrl = BaseApiHelper.SHARE_URL_DISCOUNT;
			}
			
			BaseApiHelper.submitShareRequest(this, shareUrl, 1006, adParams);
		}
	}

	
	// 收藏
	protected void addFavorite()
	{
		// Nothing happens while the code is 0; otherwise the item query gets the code and the
		// board type, and its key is passed to the progress dialog.
		long code = getPostBoardCode();
		if (code != 0)
		{
			showProgressDialog(ItemQueryApi.queryItem(this, code, getBoardType(), null, true, new FavoriteCallback(this, this)),
					true);
		}
	} 
	

}
