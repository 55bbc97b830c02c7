/*
 * Shows an order's courier name and tracking number, and lets a merchant edit both while the order
 * status is 301 to 304. The starting values come from the setters, from the arguments or from
 * static fields of the appeal fragment. The courier list comes from a per-customer cache or from a
 * network fetch. Tapping the name opens a picker whose pick sends a change through
 * updateShipCompany or, on its last entry, opens OtherLogisticsCompanyActivity. Tapping the number
 * opens that activity too, and both results come back through onActivityResult under request codes
 * 66 and 67.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;
import com.fendenix.advert.mine.order.postorder.MyMailOrderSendAppealActivity;
import com.fendenix.advert.mine.order.postorder.MyPostOrderAddAppealSpecFragment;
import com.fendenix.advert.mine.order.postorder.OtherLogisticsCompanyActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MerchantMailOrderDetailLogisticsFragment extends BaseFragment {

	public static final String TAG_ORDER_CODE = "tag_order_code";

	@ViewInject(R.id.aw2)
	private TextView mEmpty;

	@ViewInject(R.id.aw3)
	private LinearLayout mShipWrapper;

	@ViewInject(R.id.aw4)
	private RelativeLayout mShipNameWrapper;

	@ViewInject(R.id.aw6)
	TextView mTvShippingName;

	@ViewInject(R.id.aw7)
	private RelativeLayout mShipNumWrapper;

	@ViewInject(R.id.aw9)
	private TextView mTvShippingNo;

	@ViewInject(R.id.aw_)
	private ListView mail_order_detail_logistics_listview;

	private MailOrderProcessAdapter adapter;

	private List<MerchantMailOrderProcessBean> processBeans = new ArrayList<MerchantMailOrderProcessBean>();

	private boolean isFromMerchant;

	long orderCode;

	private int orderStatus;

	String shipNum;

	String shipName;

	/**
	 * Code of the current courier: the picker matches it against the list's codes to choose its
	 * starting entry, and updateShipCompany sends it as CompanyCode.
	 */
	int shipCompanyNo;

	private static final String CACHE_KEY_NAME = "cash_logistics_company";

	/**
	 * Static, so the key that loadCachedCompanies builds is shared by every instance of this
	 * fragment. It starts as the bare name and gains the cache prefix and the customer id on first
	 * load.
	 */
	static String cacheKey = CACHE_KEY_NAME;

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.hn, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		// Outside the merchant flow the ship data does not come from the setters. It is read from
		// the appeal fragment's static fields when hosted in MyMailOrderSendAppealActivity, and
		// from the arguments otherwise.
		if (!isFromMerchant) {
			if (mActivity instanceof MyMailOrderSendAppealActivity) {
				shipName = MyPostOrderAddAppealSpecFragment.shipName;
				shipNum = MyPostOrderAddAppealSpecFragment.shipNum;
			} else {
				Bundle bundle = getArguments();
				if (null != bundle) {
					shipName = bundle.getString("tag_ship_name");
					shipNum = bundle.getString("tag_ship_num");
				}
			}

		}
		// Name and number must both be non-empty for the shipping rows to show; otherwise the
		// empty-state text replaces them and no edit listeners are attached.
		if (!TextUtils.isEmpty(shipName) && !TextUtils.isEmpty(shipNum)) {
			mTvShippingName.setText(shipName);

			mTvShippingNo.setText(shipNum);

			if (isFromMerchant) {
				// Shipping info can still be changed in these statuses
				switch (orderStatus) {
				case 301:
				case 302:
				case 303:
				case 304:
					// Loading here means the list is ready, or its error recorded, before the
					// first tap on the name row.
					loadCachedCompanies();
					mShipNameWrapper.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showCompanyPicker();
						}
					});
					mShipNumWrapper.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(mActivity, OtherLogisticsCompanyActivity.class);
							// tag_type 2 marks this launch as the tracking-number edit, and the
							// picker's other-company launch uses 1. The original courier code,
							// name and number are passed along, and the result returns under
							// request code 67.
							i.putExtra("tag_type", 2);
							i.putExtra("tag_mall_order_type", getMallOrderType());
							i.putExtra("order_code", orderCode);
							i.putExtra("tag_original_ship_company_no", shipCompanyNo);
							i.putExtra("tag_original_ship_name", shipName);
							i.putExtra("tag_original_ship_no", shipNum);
							startActivityForResult(i, 67);
						}
					});
					break;
				default:
					break;
				}
			}
		} else {
			mEmpty.setVisibility(View.VISIBLE);
			mEmpty.setText(R.string.alw);
			mShipWrapper.setVisibility(View.GONE);
		}
		// The adapter holds the processBeans list itself, so later changes to that list show once
		// the adapter is notified.
		adapter = new MailOrderProcessAdapter(mActivity, processBeans);
		mail_order_detail_logistics_listview.setAdapter(adapter);
	}

	/**
	 * Returns 2 when the current mall is MallType.MIAO_MALL and 1 for any other. The value is sent
	 * as tag_mall_order_type and is mapped to the request Type in updateShipCompany.
	 */
	final int getMallOrderType() {
		return MallState.mall == MallType.MIAO_MALL ? 2 : 1;
	}

	/**
	 * Builds the per-customer cache key, then either parses the cached JSON or fetches the list,
	 * parsing the response and caching it. A fetch error is kept in errorMessage, and
	 * showCompanyPicker then shows that error instead of a picker.
	 */
	private void loadCachedCompanies() {
		cacheKey = AppStorage.getCachePrefix() + CACHE_KEY_NAME + AppConfig.currentLogin.CustomerId;
		String cache = AppStorage.readCache(cacheKey).trim();
		if (!TextUtils.isEmpty(cache)) {
			logisticsCompanies = PostOrderApi.parseLogisticsCompanies(cache);
		} else {
			PostOrderApi.requestCount(mActivity, new ApiCallback<JSONObject>(this) {
				@Override
				public void onError(int code, String errorMessage) {
					closeProgress();
					MerchantMailOrderDetailLogisticsFragment.this.errorMessage = errorMessage;
				}

				@Override
				public void onSuccess(JSONObject response) {
					closeProgress();
					logisticsCompanies = PostOrderApi.parseLogisticsCompanies(response.toString());
					// The raw response string is cached, which is the same form the cache branch
					// parses, so both branches yield the same list.
					AppStorage.writeCache(response.toString(), cacheKey);
				}
			});
		}
	}

	/**
	 * Null until loadCachedCompanies parses a list; showCompanyPicker does nothing while it is
	 * null or empty.
	 */
	ArrayList<LogisticsCompanyBean> logisticsCompanies;
	String errorMessage;

	int selectedIndex = -1;

	/**
	 * Shows a stored load error as a toast. Otherwise it builds parallel name and code arrays from
	 * the list and opens a single-column picker at the chosen starting index.
	 */
	final void showCompanyPicker() {
		if (errorMessage != null) {
			ToastUtil.showText(mActivity, BaseApiHelper.parseErrorMessage(errorMessage));
		} else {
			if (logisticsCompanies != null && logisticsCompanies.size() > 0) {
				final String[] names = new String[logisticsCompanies.size()];
				final int[] codes = new int[logisticsCompanies.size()];

				for (int i = 0; i < logisticsCompanies.size(); i++) {
					names[i] = logisticsCompanies.get(i).Name;
					codes[i] = logisticsCompanies.get(i).Code;
				}

				// The tag holds the last picked index; before any pick the picker opens at the
				// current courier's entry, or at entry 0 when it is not in the list.
				int tag = 0;
				// origin is the index a pick is compared with to decide whether to send an update.
				// It stays -1 when the current courier code is not in the list, so any ordinary
				// pick then counts as a change.
				int origin = -1;
				if (mTvShippingName.getTag() != null) {
					tag = (Integer) mTvShippingName.getTag();
					origin = tag;
				} else {
					for (int i = 0; i < codes.length; i++) {
						if (codes[i] == shipCompanyNo) {
							tag = i;
							origin = i;
							break;
						}
					}
				}
				final int originIndex = origin;
				DataPickerDialog.showCustomPicker(mActivity, names, tag, null, 0, ResourceUtil.getString(R.string.ars),
						"", new OnSingleDataPickedListener() {
							@Override
							public void onSinglePicked(int position, String value, int position2, String value2) {
								// The last entry opens OtherLogisticsCompanyActivity instead of
								// applying a name: it stores that entry's code, launches with
								// tag_type 1, and the name arrives later under request code 66.
								// Example: with codes {5, 9, 12} and shipCompanyNo 9 the picker
								// opens at 1. Picking 0 sets code 5, tag 0 and sends an update;
								// picking 1 sends nothing; picking 2 opens the activity.
								if (position == names.length - 1) {
									selectedIndex = position;
									shipCompanyNo = codes[position];
									Intent i = new Intent(mActivity, OtherLogisticsCompanyActivity.class);
									i.putExtra("tag_type", 1);
									i.putExtra("tag_mall_order_type", getMallOrderType());
									i.putExtra("order_code", orderCode);
									i.putExtra("tag_original_ship_company_no", shipCompanyNo);
									i.putExtra("tag_original_ship_no", shipNum);
									startActivityForResult(i, 66);
								} else {
									shipName = value;
									mTvShippingName.setText(value);

									shipCompanyNo = codes[position];
									mTvShippingName.setTag(position);

									// Only a change from the current courier's index is sent;
									// picking the current courier again sends nothing.
									if (originIndex != position)
										updateShipCompany();
								}
							}
						});
			}
		}
	}

	/**
	 * Sends the order code, courier code, name and tracking number through PostOrderApi. Type is 6
	 * when getMallOrderType gives 2 and 4 otherwise. The progress dialog is shown after the
	 * request starts, keyed by the tag it returns, and each callback closes it before showing the
	 * parsed message as a toast.
	 */
	final void updateShipCompany() {
		final int orderType = getMallOrderType() == 2 ? 6 : 4;

		RequestParams params = new RequestParams();
		params.put("OrderNo", orderCode);
		params.put("Type", orderType);

		params.put("CompanyCode", shipCompanyNo);
		params.put("BillNo", shipNum);
		params.put("CompanyName", shipName);

		String requestTag = PostOrderApi.requestPostOrderConfig(mActivity, params, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int code, String errorMessage) {
				((BaseActivity) mActivity).closeProgress();
				ToastUtil.showText(mActivity, BaseApiHelper.parseErrorMessage(errorMessage));
			}

			@Override
			public void onSuccess(JSONObject response) {
				((BaseActivity) mActivity).closeProgress();
				ToastUtil.showText(mActivity, BaseApiHelper.parseErrorMessage(response));
			}
		});
		((BaseActivity) mActivity).showProgress(requestTag, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 66 brings a courier name from the other-company screen and 67 a tracking number,
		// both under the extra tag_logistics_company. A result other than RESULT_OK leaves the
		// shown values unchanged.
		switch (requestCode) {
		case 66:
			if (resultCode == Activity.RESULT_OK) {
				shipName = data.getStringExtra("tag_logistics_company");
				mTvShippingName.setText(shipName);
			}
			break;
		case 67:
			if (resultCode == Activity.RESULT_OK) {
				shipNum = data.getStringExtra("tag_logistics_company");
				mTvShippingNo.setText(shipNum);
			}
			break;
		}
	}

	/**
	 * These setters take the values that MerchantMailOrderDetailSpecFragment supplies under their
	 * names. Each unboxes its argument, so a null argument throws.
	 */
	public void setFrom(Boolean isBoolean) {
		isFromMerchant = isBoolean;
	}

	public void setOrderCode(Long valueOf) {
		orderCode = valueOf;
	}

	public void setOrderStatus(Integer valueOf) {
		orderStatus = valueOf;
	}

	public void setShipCompanyNo(Integer valueOf) {
		shipCompanyNo = valueOf;
	}

	public void setShipName(String string) {
		shipName = string;
	}

	public void setShipNum(String string) {
		shipNum = string;
	}

}
