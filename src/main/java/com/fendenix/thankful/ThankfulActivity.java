/*
 * Hub screen for the thanks-sharing campaign: it sets the title bar, makes four rows clickable,
 * and routes each click by view id to another activity, to the shared share helper, or back via
 * finish.
 */
package com.fendenix.thankful;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.CheckstandLookFansActivity;
import com.fendenix.base.BaseActivity;
import com.fendenix.business.BaseBusiness;

public class ThankfulActivity extends BaseActivity implements View.OnClickListener { 
    
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thankful); 
		initView();
	} 
	/**
	 * view 初始化
	 */
	private void initView() { 
	      findViewById(R.id.title_back).setOnClickListener(this);
	      TextView txtTitle = (TextView) findViewById(R.id.title);
	      txtTitle.setText(getString(R.string.grate_share)); 
	      findViewById(R.id.rlayout_introduce).setOnClickListener(this);            // 活动介绍
		  findViewById(R.id.rlayout_thanksful_sure).setOnClickListener(this);       // 感恩分享确认     
		  findViewById(R.id.rlayout_thanksful_statistics).setOnClickListener(this); // 感恩分享统计    
		  findViewById(R.id.rlayout_share).setOnClickListener(this);                // 分享     
	}

	@Override
	public void onClick(View v) { 
	  // One empty Intent is built per click; only the branches that start an activity give it a
	  // target class, while the back and share branches ignore it.
	  Intent intent = new Intent();
	 switch (v.getId()) {
	 case R.id.title_back:
		 finish();
		 break;
      case R.id.rlayout_introduce:       
    	intent.setClass(this, ThanksfulEventIntroductionAcitivity.class);  // 活动介绍 
    	startActivity(intent);
		break;
	 case R.id.rlayout_thanksful_sure:  
		intent.setClass(this, ThankfulSureActivity.class);                // 活动确认
		startActivity(intent);
		break;
	 case R.id.rlayout_thanksful_statistics:  
		// The statistics row reuses CheckstandLookFansActivity and passes typeTitle 2 as an extra;
		// what that value selects is decided by the receiving activity.
		intent.putExtra("typeTitle", 2);
		intent.setClass(this, CheckstandLookFansActivity.class);          // 活动统计    
		startActivity(intent); 
		break;
     case R.id.rlayout_share:     
		 // Sharing is delegated to BaseBusiness.share with its KEY_INDEX key, so this screen
		 // starts no activity of its own here.
		 BaseBusiness.share(this, BaseBusiness.KEY_INDEX);                // 分享     
		break;
	default: 
		break;
	}
	}
	 
}
