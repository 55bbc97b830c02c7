/*
 * Creates a new exchange point or edits an existing one, collecting a name, a map-picked location,
 * a contact number, an exchange time and a list of worker business-card ids, then sending them
 * through ExchangeManagerBusiness.addExchangePoint. When an ExchangePointBean arrives under
 * EDIT_BEAN, initView fills the fields, keeps its Id for the request and lists its workers except
 * the current user; otherwise the id stays 0. The location comes back from MapSelectActivity and
 * new workers from ExchangePointsAddWorkerActivity, both through onActivityResult. Each worker row
 * added to mDynamicAddWorkerLayout adds its id to mWorkerBusinessCardId, and each delete hides the
 * row and removes the id, so the list always matches the visible rows.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.AreaBean;
import com.fendenix.advert.enterprise.bean.ExchangePointBean;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.advert.enterprise.business.ExchangeManagerBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.mz.platform.common.area.MapSelectActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 创建兑换点
 * */
public class ExchangePointAddActivity extends BaseActivity implements
		View.OnClickListener {

	/** Activity 请求跳转码 **/
	private final static int REQUEST_ACTIVITY_CODE = 24;

	/**
	 * 标注坐标
	 */
	private final int REQUEST_MAP_MARK_CODE = 2003;

	/** 所添加的推荐员名字与电话号码 View 集合 **/
	private LinearLayout mDynamicAddWorkerLayout;

	/** 存储所添加的推荐员信息 **/
	private ArrayList<Integer> mWorkerBusinessCardId;

	/** 兑换点名称编辑框 **/
	private EditText mPointNameEditText;
	/**
	 * 兑换点地址
	 */
	private TextView mTvPointAddress;
	/** 兑换点联系信息 编辑框 **/
	private EditText mPointPhoneEditText;
	/**
	 * Holds the exchange time text, sent unchanged in the save request.
	 */
	private EditText mPointTimeEditText;

	/**
	 * Chosen location; null until an edited point supplies one or the map picker returns one, and
	 * checkInputInfoNoError blocks saving while it is null or lacks an address or coordinates.
	 */
	private AreaBean mAreaBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_point_add_activity);
		// initData must run first because initView reads mExchangePointBean and adds to
		// mWorkerBusinessCardId, both set up in initData.
		initData();
		initView();
	}

	/** 修改兑换点信息标记 **/
	public static final String EDIT_BEAN = "edit_bean";

	/**
	 * Non-null only in edit mode, when the launching Intent carries EDIT_BEAN.
	 */
	private ExchangePointBean mExchangePointBean = null;

	/**
	 * Id sent with the save request: 0 for a new point, the edited point's Id otherwise.
	 */
	private int mExchangePointId = 0;

	private void initData() {
		mWorkerBusinessCardId = new ArrayList<Integer>();
		mExchangePointBean = (ExchangePointBean) getIntent()
				.getSerializableExtra(EDIT_BEAN);
	}

	// 标题栏
	private void initView() {
		((TextView) findViewById(R.id.title))
				.setText(R.string.add_new_exchange_point);
		findViewById(R.id.title_back).setOnClickListener(this);

		findViewById(R.id.point_add_worker_btn_epaa).setOnClickListener(this);

		findViewById(R.id.point_add_save_btn_epaa).setOnClickListener(this);

		mPointNameEditText = (EditText) findViewById(R.id.point_add_name_et_epaa);

		mTvPointAddress = (TextView) findViewById(R.id.point_add_address_et_epaa);
		mTvPointAddress.setOnClickListener(this);

		mPointPhoneEditText = (EditText) findViewById(R.id.point_add_phone_et_epaa);
		mPointTimeEditText = (EditText) findViewById(R.id.point_add_time_et_epaa);

		mDynamicAddWorkerLayout = (LinearLayout) findViewById(R.id.add_worker_dynamic_ll_epaa);
		// Edit mode: the location is rebuilt from the bean's address and coordinates, so an
		// unchanged point passes the input check without opening the map.
		if(mExchangePointBean != null){
			mAreaBean = new AreaBean();
			mAreaBean.DetailAddress = mExchangePointBean.DetailedAddress;
			mAreaBean.Lat = mExchangePointBean.Lat;
			mAreaBean.Lng = mExchangePointBean.Lng;
			mTvPointAddress.setText(mExchangePointBean.DetailedAddress);
			mExchangePointId = mExchangePointBean.Id;
			
			mPointNameEditText.setText(mExchangePointBean.CompanyName);
			mPointPhoneEditText.setText(mExchangePointBean.ContactNumber);
			mPointTimeEditText.setText(mExchangePointBean.ExchangeTime);
			// 把原有推荐员信息加入列表（排除自己）
			for (final ExchangeWorkerBean beanTemp : mExchangePointBean.ExchangeManagementCards) {
				// The card whose id equals SystemBase.businessId is skipped, so the current user
				// is neither shown nor included in the saved worker list.
				if(beanTemp.BusinessCardId == SystemBase.businessId){
					continue;
				}
				View view = LayoutInflater.from(this).inflate(
						R.layout.add_exchange_point_worker_dynamic, null);
				((TextView) view.findViewById(R.id.add_worker_name_phone_aepwd))
						.setText(beanTemp.TrueName + "("
								+ beanTemp.Phone + ")");
				((Button) view.findViewById(R.id.point_delete_worker_btn_epaa))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								((RelativeLayout) v.getParent())
										.setVisibility(View.GONE);
								// Integer.valueOf makes this call remove(Object) and drop the
								// matching id; passing the plain int would call remove(int index)
								// instead.
								mWorkerBusinessCardId.remove(Integer.valueOf(beanTemp.BusinessCardId));
							}
						});
				mDynamicAddWorkerLayout.addView(view);
				mWorkerBusinessCardId.add(beanTemp.BusinessCardId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.point_add_address_et_epaa:
			//跳转到地图选点页面
			Intent intentMap = new Intent(this,MapSelectActivity.class);
			// The current location goes to the picker only when one exists; a new point opens the
			// picker without mapDataKey.
			if(mAreaBean != null){
				intentMap.putExtra("mapDataKey", mAreaBean.toMapArea());
			}
			intentMap.putExtra("mapViewType", 109);
			startActivityForResult(intentMap,REQUEST_MAP_MARK_CODE);
			break;
		// 添加推荐员按钮事件
		case R.id.point_add_worker_btn_epaa:
			// 跳转到添加推荐员页面
			startActivityForResult(new Intent(this,
					ExchangePointsAddWorkerActivity.class), REQUEST_ACTIVITY_CODE);
			break;
		// 保存信息
		case R.id.point_add_save_btn_epaa:
			// 检验信息是否已输入完全
			if (checkInputInfoNoError()) {
				// The progress dialog opened here is closed in both the success and the failure
				// callback.
				BaseView.showProgressDialog(this, "");
				ExchangeManagerBusiness.addExchangePoint(this,mExchangePointId,
						mPointNameEditText.getText().toString(),
						mAreaBean,
						mPointPhoneEditText.getText().toString(),
						mPointTimeEditText.getText().toString(),
						mWorkerBusinessCardId,new JsonHttpResponseHandler() {

							@Override
							public void onSuccess(JSONObject response) {
								BaseView.CloseProgressDialog();
								final ZditDialog dialog = new ZditDialog(
										ExchangePointAddActivity.this,
										BaseBusiness.getResponseMsg(ExchangePointAddActivity.this,response),R.string.tip);
								dialog.setPositiveButton(R.string.sure,
										new ZditDialog.DialogOnClickListener() {
											@Override
											public void onClick(
													String firstText,
													String secondText) {
												dialog.dismiss();
												// RESULT_OK is set only after the user confirms the
												// server message, and then the screen closes.
												ExchangePointAddActivity.this.setResult(RESULT_OK);
												ExchangePointAddActivity.this.finish();
											}
										});
								dialog.show();
								
							}

							@Override
							public void onFailure(String responseString,
									Throwable error) {
								BaseView.CloseProgressDialog();
								// On failure the screen stays open with its entered data, so the
								// user can correct it and save again.
								ExchangePointAddActivity.this.showMsg(BaseBusiness.getResponseMsg(ExchangePointAddActivity.this,responseString),R.string.tip);
							}
						});
			} else {
				showMsg(R.string.input_all_info, R.string.tip);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 接收来自推荐员添加界面的推荐员信息及地图选点结果
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case REQUEST_ACTIVITY_CODE:
				doActionAddWorkerBack(data);
				break;
			case REQUEST_MAP_MARK_CODE:
				// A null from fromMapArea keeps the previous location and address text; a null
				// DetailAddress is shown as an empty string.
				AreaBean areaBean = AreaBean.fromMapArea(data.getSerializableExtra("mapDataKey"));
				if(areaBean != null){
					mAreaBean = areaBean;
					mTvPointAddress.setText(mAreaBean.DetailAddress == null ? "" : mAreaBean.DetailAddress);
				}
				
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 解析添加推荐员界面的返回值
	 * */
	private void doActionAddWorkerBack(Intent data) {
		// Results without the worker-list extra, such as a plain cancel, change nothing.
		if (data != null
				&& data.getSerializableExtra(ADD_WORKER_BUSINESS_CARDI) != null) {
			@SuppressWarnings("unchecked")
			ArrayList<ExchangePointsAddWorkerActivity.ParamBean> dataList = (ArrayList<ExchangePointsAddWorkerActivity.ParamBean>) data
					.getSerializableExtra(ADD_WORKER_BUSINESS_CARDI);
			for (final ExchangePointsAddWorkerActivity.ParamBean bean : dataList) {
				// With no held ids the row is added directly; otherwise a row is added only when
				// its id is not yet held, so returning worker id 7 while 7 is already listed adds
				// nothing.
				if (mWorkerBusinessCardId.size() == 0) {
					View view = LayoutInflater.from(this).inflate(
							R.layout.add_exchange_point_worker_dynamic, null);
					((TextView) view
							.findViewById(R.id.add_worker_name_phone_aepwd))
							.setText(bean.nameWorker + "(" + bean.phoneWorker
									+ ")");

					((Button) view.findViewById(R.id.point_delete_worker_btn_epaa))
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									((RelativeLayout) v.getParent())
											.setVisibility(View.GONE);
									mWorkerBusinessCardId.remove(Integer
											.valueOf(bean.businessCardId));
								}
							});

					mDynamicAddWorkerLayout.addView(view);
					mWorkerBusinessCardId.add(bean.businessCardId);
				} else {
					boolean hasSame = false;
					for (Integer businessCardId : mWorkerBusinessCardId) {
						// Comparing the Integer element with an int unboxes it, so ids are matched
						// by value.
						if (businessCardId == bean.businessCardId) {
							hasSame = true;
						}
					}
					if (!hasSame) {
						View view = LayoutInflater
								.from(this)
								.inflate(
										R.layout.add_exchange_point_worker_dynamic,
										null);
						((TextView) view
								.findViewById(R.id.add_worker_name_phone_aepwd))
								.setText(bean.nameWorker + "("
										+ bean.phoneWorker + ")");
						// This R.layout.driver view is placed full width above each new row added
						// after the first.
						View driver = LayoutInflater.from(this).inflate(
								R.layout.driver, null);
						((Button) view
								.findViewById(R.id.point_delete_worker_btn_epaa))
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										((RelativeLayout) v.getParent())
												.setVisibility(View.GONE);
										mWorkerBusinessCardId
												.remove(Integer
														.valueOf(bean.businessCardId));
									}
								});
						mDynamicAddWorkerLayout.addView(driver,
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						mDynamicAddWorkerLayout.addView(view);
						mWorkerBusinessCardId.add(bean.businessCardId);
					}
				}
			}
		}
	}

	/**
	 * Returns true only when the name, address text, contact number and time are non-empty and
	 * both coordinates are non-zero, so a location at exactly 0 latitude or 0 longitude fails.
	 */
	private boolean checkInputInfoNoError() {
		return !TextUtils.isEmpty(mPointNameEditText.getText())
				&& mAreaBean != null && !TextUtils.isEmpty(mAreaBean.DetailAddress)
				&& mAreaBean.Lat != 0 && mAreaBean.Lng != 0
				&& !TextUtils.isEmpty(mPointPhoneEditText.getText())
				&& !TextUtils.isEmpty(mPointTimeEditText.getText());
	}

	/** 所添加到推荐员信息 标识 **/
	public final static String ADD_WORKER_BUSINESS_CARDI = "add_worker_business_cardi";

}
