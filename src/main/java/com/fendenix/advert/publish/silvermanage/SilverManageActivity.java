/*
 * Shows the points-advert management hub. It reads the enterprise id from the launching intent,
 * fetches unread audit counts from SilverManageApi, and uses them to fill the failed and passed
 * badges and an optional tip message. Each tile click builds an intent to a list or editor screen,
 * tagged with a query type under SILVERMANAGEACTIVITY_FROM, and the shared tail of onClick adds
 * the enterprise id before starting it. The cached count bean gates the add tile and lets onResume
 * redraw badges without a new request. The two has-count flags record whether a badge should still
 * show after its list was opened.
 */
package com.fendenix.advert.publish.silvermanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.RoundedCountView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmanagepublish.NewBindExchangeGoodActivity;

import org.json.JSONObject;

/**
 * 
 * 标题: 积分管理
 *
 */
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class SilverManageActivity extends BaseActivity {

	/**
	 * 草稿箱
	 */
	public final static int QUERYTYPE_DRAFT_BOX = 0;

	/**
	 * 审核中广告
	 */
	public final static int QUERYTYPE_CHECKING = 3;
	
	/**
	 * 审核不通过
	 */
	public final static int QUERYTYPE_CHECKFIAL = 4;
	
	/**
	 * 已投放广告
	 */
	public final static int QUERYTYPE_PLAYED = 5;
	
	/**
	 * 审核通过
	 */
	public final static int QUERYTYPE_PLAYING = 1;
	
	public final static int QUERYTYPE_BEFORE = 2;
	
	// Intent extra key that carries one of the QUERYTYPE values to the list screens opened from
	// onClick.
	public final static String SILVERMANAGEACTIVITY_FROM = "silvermanageactivity_from";
	// Extra key used both to read the enterprise id in initData and to forward it with every
	// intent that onClick starts.
	public final static String ENTERPRISEID = "EnterpriseId";
	
	private long enterpriseId; // 企业Id
	
	@ViewInject(R.id.silver_manage_check_success)
	private RelativeLayout mCheckSuccess;
	
	@ViewInject(R.id.silver_manage_draft_box)
	private RelativeLayout mDraftBox;
	
	@ViewInject(R.id.silver_manage_check_fail)
	private RelativeLayout mCheckFail;
	
	@ViewInject(R.id.silver_manage_checking)
	private RelativeLayout mChecking;
	
	@ViewInject(R.id.silver_manage_check_played)
	private RelativeLayout mCheckPlayed;
	
	@ViewInject(R.id.silver_manage_add)
	private RelativeLayout mAdd;
	
	@ViewInject(R.id.silver_manage_check_fail_num)
	private RoundedCountView mCheckFailNum;
	
	// True while the failed-audit badge should show. setNum sets it from the server count, and
	// opening the failed list clears it, so onResume hides the badge instead of redrawing a count
	// the user has already seen.
	private boolean hasFailCount = false;

	@ViewInject(R.id.silver_manage_check_success_num)
	private RoundedCountView mCheckSuccessNum;
	
	// Same role for the passed-audit badge, but static, so one value is shared by all instances of
	// this activity and outlives a single instance within the process.
	private static boolean hasSuccessCount = false;
	
	// Stays null until the first count request succeeds; while it is null the add tile does
	// nothing and onResume skips badge updates.
	CountUnreadAdsBean countUnreadAds;
	
	@ViewInject(R.id.silver_manage_message)
	private TextView mMessage;
	
	@ViewInject(R.id.silver_manage_message_isshow)
	private LinearLayout mIsShow;

	/**
	 * 
	 * 函数介绍：初始化相关数据
	 */
	private void initData() {
		setTitle(R.string.silver_manage_title);
		enterpriseId = getIntent().getLongExtra(ENTERPRISEID, -1L);
		// A missing long extra yields -1, so the id is read again as an int with default 0. This
		// accepts a caller that put the id as an int, and a caller that put nothing ends up with
		// 0.
		if (enterpriseId == -1L) {
			enterpriseId = getIntent().getIntExtra(ENTERPRISEID, 0);
		}
		loadUnreadCount();
	}

	/**
	 * 加载未读广告数量
	 */
	private void loadUnreadCount() {
		SilverManageApi.getUnreadAdsCount(this, new ApiCallback<JSONObject>(this) {
			
			@Override
			public void onSuccess(JSONObject json) {
				countUnreadAds = SilverManageApi.parseUnreadAdsCount(json.toString());
				if (countUnreadAds != null) {
					SilverManageActivity.this.setNum();
				}
				
			}
			
			// Failures are ignored and the bean keeps its old value, so after a failed first
			// request the badges keep their layout state and the add tile stays inactive.
			@Override
			public void onError(int code, String error) {
				
			}
		});
	}

	/**
	 * @Description: 没有积分包的询问
	 */
	private void showNoSilverBuddleDialog() {
		// Shown when no exchange product is bound. Both buttons dismiss the dialog first; the
		// negative one then still opens the ad editor, while the positive one opens product
		// binding. Neither of these intents carries the enterprise id.
		final OptionDialog dialog = new OptionDialog(SilverManageActivity.this, R.string.no_silver_buddle, R.string.collect_sorroy);
		dialog.setNegativeButton(R.string.no_silver_buddle_left, new ButtonListener() {
			
			@Override
			public void onAction() {
				dialog.dismiss();
				Intent intent = new Intent(SilverManageActivity.this, AddSilverAdActivity.class);
				SilverManageActivity.this.startActivity(intent);
			}
		});
		
		dialog.setPositiveButton(R.string.no_silver_buddle_right, new ButtonListener() {
			
			@Override
			public void onAction() {
				dialog.dismiss();
				Intent intent = new Intent(SilverManageActivity.this, NewBindExchangeGoodActivity.class);
				intent.putExtra("FromWhere", 10001);
				SilverManageActivity.this.startActivity(intent);
			}
		});
		
		dialog.show();
	}

	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_publish_silver_manage);
		
		initData();
	}
	
	@OnClick({ R.id.silver_manage_add_illustration,R.id.silver_manage_add, R.id.silver_manage_draft_box, R.id.silver_manage_check_success, R.id.silver_manage_checking, R.id.silver_manage_check_fail, R.id.silver_manage_check_played, R.id.left_view })
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.silver_manage_add_illustration:
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.SILVER_ADD_ILLUSTRATION);
			break;
		// With no count bean yet, intent stays null and the click is dropped. Once the bean
		// exists, HasBindingProduct decides between the prompt dialog and opening the editor
		// directly.
		case R.id.silver_manage_add:
			if (countUnreadAds != null) {
				if (!countUnreadAds.HasBindingProduct) {
					showNoSilverBuddleDialog();
				} else {
					intent = new Intent(this, AddSilverAdActivity.class);
				}
			}
			break;
		case R.id.silver_manage_draft_box:
			intent = new Intent(this, DraftBoxActivity.class);
			intent.putExtra(SILVERMANAGEACTIVITY_FROM, QUERYTYPE_DRAFT_BOX);
			break;
		case R.id.silver_manage_check_success:
			intent = new Intent(this, CheckSucessAdActivity.class);
			intent.putExtra(SILVERMANAGEACTIVITY_FROM, QUERYTYPE_PLAYING);
			// Opening the list counts as reading it: the flag is cleared and the badge is removed
			// from layout (GONE), so a later onResume leaves it hidden.
			hasSuccessCount = false;
			mCheckSuccessNum.setVisibility(View.GONE);
			break;
		case R.id.silver_manage_checking:
			intent = new Intent(this, CommonAdActivity.class);
			intent.putExtra(SILVERMANAGEACTIVITY_FROM, QUERYTYPE_CHECKING);
			break;
		case R.id.silver_manage_check_fail:
			intent = new Intent(this, CommonAdActivity.class);
			intent.putExtra(SILVERMANAGEACTIVITY_FROM, QUERYTYPE_CHECKFIAL);
			hasFailCount = false;
			mCheckFailNum.setVisibility(View.GONE);
			break;
		case R.id.silver_manage_check_played:
			intent = new Intent(this, CommonAdActivity.class);
			intent.putExtra(ENTERPRISEID, enterpriseId);
			intent.putExtra(SILVERMANAGEACTIVITY_FROM, QUERYTYPE_PLAYED);
			break;	
		case R.id.left_view:
			finish();
			break;
		}
		// Only cases that built an intent reach this step; the back tile and an add click that
		// showed the dialog skip it. The enterprise id is added here so every tile gets it from
		// one place.
		if (intent != null) {
			intent.putExtra(ENTERPRISEID, enterpriseId);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly and returns false; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the badges from the cached counts without a new request; a flag cleared by a
		// click turns its badge INVISIBLE.
		if (countUnreadAds != null) {
			if (hasFailCount) {
				mCheckFailNum.setCount(countUnreadAds.AuditFailedCount);
			} else mCheckFailNum.setVisibility(View.INVISIBLE);
			if (hasSuccessCount) {
				mCheckSuccessNum.setCount(countUnreadAds.AuditSucceedCount);
			} else mCheckSuccessNum.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setNum() {
		if (countUnreadAds != null) {
			// The tip row is only ever made visible here and never hidden again, so a later
			// response with IsShowTips false leaves an earlier tip showing.
			if (countUnreadAds.IsShowTips) {
				mMessage.setText(countUnreadAds.Message);
				mIsShow.setVisibility(View.VISIBLE);
			}
			// Each flag mirrors whether its count is nonzero. For example, AuditFailedCount 3 sets
			// hasFailCount and puts 3 on the badge, while 0 clears the flag and hides the badge.
			if (countUnreadAds.AuditFailedCount == 0) {
				hasFailCount = false;
			} else hasFailCount = true;
			if (hasFailCount) {
				mCheckFailNum.setCount(countUnreadAds.AuditFailedCount);
			} else mCheckFailNum.setVisibility(View.INVISIBLE);
			if (countUnreadAds.AuditSucceedCount == 0) {
				hasSuccessCount = false;
			} else hasSuccessCount = true;
			if (hasSuccessCount) {
				mCheckSuccessNum.setCount(countUnreadAds.AuditSucceedCount);
			} else mCheckSuccessNum.setVisibility(View.INVISIBLE);
		}
	}
}
