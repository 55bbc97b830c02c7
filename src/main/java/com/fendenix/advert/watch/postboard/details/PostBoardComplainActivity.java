/*
 * Lets the user report a posting by picking one reason from a server-supplied list and, for the
 * last reason only, typing a text of up to 50 characters. The posting's type and id arrive as
 * intent extras. addViewIntoContent sets up the views and then requests the reasons. The reason
 * list is built from the reasons field, and after that each selection updates selectedItem and
 * reasonRequired. The submit button checks both and posts Type, Id, ReasonCode and Reason.
 */
package com.fendenix.advert.watch.postboard.details;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.watch.redpacket.ChooseItemAdapter;
import com.fendenix.advert.watch.redpacket.ChooseItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个信息的投诉界面
 * 
 */
public class PostBoardComplainActivity extends BaseActivity
{
	/**
	 * Intent extra keys that a caller sets to say which posting is reported.
	 */
	public final static String POST_BOARD_TYPE_KEY = "post_board_type_key";// 传递的参数类型
	public final static String POST_BOARD_ID_KEY = "post_board_id_key";// 传递的参数ID
	@ViewInject( R.id.reason_list )
	private ListView mReasonList;
	@ViewInject( R.id.content_input )
	private EditTextDel mInput;
	@ViewInject( R.id.input_container )
	private LinearLayout mInputContainer;
	@ViewInject( R.id.content_num )
	TextView mContentNum;

	private ChooseItemBean selectedItem;// 当前选中的投诉原因项
	private boolean reasonRequired = false;// 是否需要输入投诉原因，选中最后一项时需要输入
	private List<ChooseItemBean> chooseItems;
	private ChooseItemAdapter reasonAdapter;

	/**
	 * Must be assigned before buildReasonList runs, since that method iterates it and throws if it
	 * is null.
	 */
	List<ReasonItemBean> reasons;
	/** 投诉的信息Id */
	private String postBoardId;
	/** 投诉的信息类型 */
	private int postBoardType = 0;
	/** 原因的字符数量限制 */
	int maxLength = 50;

	@Override
	public void addViewIntoContent()
	{
		addView( R.layout.activity_postboard_complain );
		setRightTxt( R.string.submit );

		initViews();

		requestReasons();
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
				submitComplaint();
				break;
			default:
				break;
		}
	}

	// -----------------Request--------------------------

	/** 请求投诉原因列表 */
	final void requestReasons()
	{
		showProgressDialog(RequestManager.getInstance( this ).get(
				AdvertApiUrls.GET_COMPLAIN_REASONS,
				new ReasonListCallback( this, this ) ),
				true );
	}

	/** 提交举报投诉信息 */
	private void submitComplaint()
	{
		if ( selectedItem == null )
		{
			ToastUtil.show( this,
					R.string.post_board_complain_choose );
			return;
		}
		// The text check applies only when the last reason is selected; otherwise an empty reason
		// is allowed.
		if ( reasonRequired
				&& TextUtils.isEmpty( mInput.getText().toString() ) )
		{
			ToastUtil.show( this,
					R.string.post_board_complain_reason );
			return;
		}
		RequestParams params = new RequestParams();
		params.put( "Type", postBoardType );
		params.put( "Id", postBoardId );
		params.put( "ReasonCode",
				selectedItem.extraData );
		// The typed text is sent even when not required, so it may be empty or hold text typed
		// before switching reasons.
		params.put( "Reason", mInput.getText()
				.toString() );

		showProgressDialog(RequestManager.getInstance( this ).post(
				AdvertApiUrls.SUBMIT_COMPLAIN,
				params,
				new SubmitComplainCallback( this, this ) ),
				true );
	}

	public static List<ReasonItemBean> parseReasonList(String json)
	{
		BaseResponseBean<List<ReasonItemBean>> bean = new BaseResponseBean<List<ReasonItemBean>>();
		try
		{
			// If Gson throws, the stack trace is printed and the Data of the freshly constructed
			// response bean is returned instead.
			bean = new Gson()
					.fromJson(
							json,
							new ReasonListTypeToken().getType() );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		return bean.Data;
	}

	/** 构建投诉原因列表并显示 */
	final void buildReasonList()
	{
		chooseItems = new ArrayList<ChooseItemBean>();
		ChooseItemBean item;
		for ( int i = 0; i < this.reasons.size(); i++ )
		{
			item = new ChooseItemBean();
			// Ids are list positions, so the last item's id is always reasons.size() - 1, which
			// selectItem relies on.
			item.id = i;
			// ReasonCode is carried in extraData and becomes the ReasonCode request parameter on
			// submit.
			item.extraData = this.reasons
					.get( i ).ReasonCode;
			item.name = this.reasons.get( i ).Reason;
			chooseItems.add( item );
		}

		reasonAdapter = new ChooseItemAdapter(
				PostBoardComplainActivity.this,
				0, chooseItems,
				10001,
				mReasonList );
		mReasonList
				.setAdapter( reasonAdapter );
		reasonAdapter
				.setOnItemSelectChangeListener( new ChooseItemAdapter.OnItemSelectChangeListener()
				{
					@Override
					public void onItemSelectChange(
							ChooseItemBean item, int value )
					{
						selectItem( item );
					}
				} );
	}

	/** 选择一个项，选中最后一项时启用下面的输入框 */
	private void selectItem(ChooseItemBean item)
	{
		this.selectedItem = item;
		if ( chooseItems != null
				&& chooseItems.size() > 0 )
		{
			// Example: with four reasons the ids are 0 to 3, so selecting id 3 sets reasonRequired
			// and selecting 0 clears it.
			if ( chooseItems.get(
					chooseItems.size() - 1 ).id == item.id )
				reasonRequired = true;
			else
				reasonRequired = false;
			updateInputState();
		}
	}

	private void initViews()
	{
		setTitle(
				R.string.post_board_complain );
		Intent intent = getIntent();
		if ( intent != null )
		{
			// A missing type extra gives -1; without an intent the field keeps 0.
			postBoardType = intent.getIntExtra(
					POST_BOARD_TYPE_KEY,
					-1 );
			postBoardId = intent
					.getStringExtra(
							POST_BOARD_ID_KEY );
		}

		// The counter starts at the limit, and the length filter stops input beyond 50 characters.
		mContentNum.setText(String
				.valueOf( maxLength ) );
		mInput.setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(
						maxLength ) } );
		TextWatcher watcher = new ContentTextWatcher( this );
		mInput.setClearEnabled( false );
		mInput.addTextChangedListener(
				watcher );

		updateInputState();
	}

	private void updateInputState()
	{
		// Called once at start, when reasonRequired is false, so the input starts disabled and the
		// counter uses the common_line colour.
		mInputContainer
				.setEnabled(
						reasonRequired );
		mInput.setEnabled( reasonRequired );
		mContentNum
				.setTextColor(ResourceUtil
						.getColor( reasonRequired ? R.color.common_btn_red_text
								: R.color.common_line ) );
	}
}
