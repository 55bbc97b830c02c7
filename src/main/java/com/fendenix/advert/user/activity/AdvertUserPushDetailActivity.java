package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.EnterpriseAdManagerActivity;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.advert.enterprise.bean.NewAdBean;
import com.fendenix.advert.enterprise.business.NewAdBusiness;
import com.fendenix.advert.user.adpater.AdPushdetailAdapter;
import com.fendenix.advert.user.adpater.AdvertDirectShoppingAdapter;
import com.fendenix.advert.user.adpater.CheckstandAdvertImagePageAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PictureBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.ServerAddress;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.mz.platform.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 广告详情：一条屏显广告的图片、内容、联系方式、可兑换的商品和直购商品。
 * 入参 type：0 推送中正在看的广告（AdverinfoBean 带整条广告；显示后返回 RESULT_OK，推送页接着放下一条）；
 * 1 收藏、银币明细里的广告，3 商家详情里的广告（按 AdvertId 获取）；2 商家自己的广告（AdvertId，advertStatus
 * 为它所在的列表，待提交的可在此提交审核，提交后返回 RESULT_OK 让列表刷新）。
 */
public class AdvertUserPushDetailActivity extends BaseActivity implements View.OnClickListener {

	private static final int TYPE_PUSH = 0;
	private static final int TYPE_OWN = 2;
	private static final int TYPE_FROM_ENTERPRISE = 3;

	private int mType;
	private int mAdvertStatus;
	private int mAdvertId;
	private NewAdBean mBean;

	private ViewPager mPager;
	private TextView mPageNum;
	private CheckstandAdvertImagePageAdapter mPageAdapter;
	private TextView mCollect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_user_push_detail);
		Intent intent = getIntent();
		mType = intent.getIntExtra(AdvertUserPushActivity.ADVERT_TYPE, -1);
		mAdvertStatus = intent.getIntExtra("advertStatus", -1);
		mBean = (NewAdBean) intent.getSerializableExtra(AdvertUserPushActivity.PARAMS_NAME_ADVERINFOBEAN);
		mAdvertId = mBean != null ? mBean.Id : intent.getIntExtra(AdvertUserPushActivity.PARAMS_NAME_ADVERID, 0);
		initView();
		if (mBean != null) {
			showAdvert();
		} else if (mAdvertId != 0) {
			loadAdvert();
		} else {
			showMsg(R.string.get_data_params_error, R.string.tip);
		}
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		TextView opt = (TextView) findViewById(R.id.title_opt);
		opt.setText(R.string.enterprise_detail);
		opt.setOnClickListener(this);
		// The enterprise's page is not offered for its own adverts, nor when it opened this one.
		opt.setVisibility(mType == TYPE_OWN || mType == TYPE_FROM_ENTERPRISE ? View.GONE : View.VISIBLE);

		mCollect = (TextView) findViewById(R.id.push_detail_collect);
		mCollect.setOnClickListener(this);
		View consult = findViewById(R.id.push_detail_consult);
		consult.setOnClickListener(this);
		View submit = findViewById(R.id.push_detail_submit);
		submit.setOnClickListener(this);
		// Favourites and consults are for viewers. An enterprise's own advert offers only the
		// audit submit, and that only from the list of adverts not yet submitted.
		if (mType == TYPE_OWN) {
			mCollect.setVisibility(View.GONE);
			consult.setVisibility(View.GONE);
		}
		submit.setVisibility(mType == TYPE_OWN && mAdvertStatus == EnterpriseAdManagerActivity.PARAMS_READY_SUBMIT
				? View.VISIBLE : View.GONE);

		mPageNum = (TextView) findViewById(R.id.push_detail_page_num);
		mPager = (ViewPager) findViewById(R.id.push_detail_pager);
		mPageAdapter = new CheckstandAdvertImagePageAdapter(this, null);
		mPager.setAdapter(mPageAdapter);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showPageNum(position);
			}
		});

		((ListView) findViewById(R.id.push_detail_goods_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openExchangeProduct(mBean.ScreenAdvertProducts.get(position));
			}
		});
		((ListView) findViewById(R.id.push_detail_direct_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AdvertUserPushDetailActivity.this, DirectBuyDetailActivity.class);
				intent.putExtra(DirectBuyDetailActivity.DIRECT_GOODS_BEAN, mBean.BuyProducts.get(position));
				intent.putExtra("type", mType);
				startActivity(intent);
			}
		});
	}

	private void loadAdvert() {
		BaseView.showProgressDialog(this, "");
		JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				NewAdBean bean = NewAdBusiness.paraseAdFor2(response);
				// A reply without the advert leaves nothing to show.
				if (bean.Id == 0) {
					showCancelableMsg(getString(R.string.get_data_error), R.string.tip);
					return;
				}
				mBean = bean;
				showAdvert();
			}

			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				showCancelableMsg(BaseBusinessFor2.getResponseMsg(AdvertUserPushDetailActivity.this, responseBody), R.string.tip);
			}
		};
		// An enterprise sees its own advert as last edited, audited or not; viewers see the
		// published one.
		if (mType == TYPE_OWN) {
			NewAdBusiness.getOneAdvertPre(this, mAdvertId, handler);
		} else {
			NewAdBusiness.getOneAdvert(this, mAdvertId, handler);
		}
	}

	private void showAdvert() {
		((TextView) findViewById(R.id.title)).setText(mBean.Title);
		((TextView) findViewById(R.id.push_detail_slogan)).setText(mBean.Slogan);
		((TextView) findViewById(R.id.push_detail_content)).setText(mBean.Content);
		// The phone and the address show only where the enterprise chose to show them.
		showContact(R.id.push_detail_phone, mBean.IsShowTel == 1,
				TextUtils.isEmpty(mBean.AdEnterprisePhone) ? mBean.EnterpriseTel : mBean.AdEnterprisePhone);
		showContact(R.id.push_detail_address, mBean.IsShowAddress == 1,
				TextUtils.isEmpty(mBean.AdEnterpriseAddress) ? mBean.EnterpriseAddress : mBean.AdEnterpriseAddress);

		ArrayList<String> urls = new ArrayList<String>();
		if (mBean.EnterpriseScreenAdvertPictures != null) {
			for (PictureBean picture : mBean.EnterpriseScreenAdvertPictures) {
				urls.add(picture.PictureUrl);
			}
		}
		mPageAdapter.setDataList(urls);
		mPager.setCurrentItem(0);
		showPageNum(0);

		((ListView) findViewById(R.id.push_detail_goods_list)).setAdapter(new AdPushdetailAdapter(mBean.ScreenAdvertProducts, this));
		((ListView) findViewById(R.id.push_detail_direct_list)).setAdapter(new AdvertDirectShoppingAdapter(mBean.BuyProducts, this));
		showCollectState();
		// A pushed advert counts as watched once it is shown, so the push page moves on to the
		// next one.
		if (mType == TYPE_PUSH) {
			setResult(RESULT_OK);
		}
	}

	private void showContact(int viewId, boolean shown, String text) {
		TextView tv = (TextView) findViewById(viewId);
		tv.setVisibility(shown && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
		tv.setText(text);
	}

	/**
	 * Shows "n/total" for the picture at position; hidden when the advert has no pictures.
	 */
	private void showPageNum(int position) {
		int total = mPageAdapter.getCount();
		mPageNum.setVisibility(total == 0 ? View.GONE : View.VISIBLE);
		mPageNum.setText((position + 1) + "/" + total);
	}

	private void showCollectState() {
		mCollect.setText(mBean.Iscollect == 1 ? R.string.collect_cancel : R.string.se);
	}

	private void openExchangeProduct(GoodsBean<PictureBean> goods) {
		Intent intent = new Intent(this, ExchangeProductDetailActivity.class);
		// Products saved with the advert may carry their id as EnterpriseAdvertProductId only.
		intent.putExtra(ExchangeProductDetailActivity.PRODUCT_ID_INT, goods.Id != 0 ? goods.Id : goods.EnterpriseAdvertProductId);
		intent.putExtra(ExchangeProductDetailActivity.ADVERT_ID_INT, mBean.Id);
		intent.putExtra("type", mType);
		intent.putExtra(AdvertUserPushActivity.PARAMS_NAME_ADVERINFOBEAN, mBean);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Nothing but back acts before the advert has loaded.
		if (v.getId() != R.id.title_back && mBean == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_opt:
			Intent detail = new Intent(this, EnterpriseDirectDetailActivity.class);
			detail.putExtra(EnterpriseDirectDetailActivity.ENTERPRISE_ID, mBean.EnterpriseId);
			detail.putExtra(EnterpriseDirectDetailActivity.ENTERPRISE_ADVERT_ID, mBean.Id);
			detail.putExtra("type", mType);
			detail.putExtra(AdvertUserPushActivity.PARAMS_NAME_ADVERINFOBEAN, mBean);
			startActivity(detail);
			break;
		case R.id.push_detail_consult:
			Intent consult = new Intent(this, AdvertConsultAvtivity.class);
			consult.putExtra("enterpriseId", mBean.EnterpriseId);
			consult.putExtra("enterpriseAdvertId", mBean.Id);
			consult.putExtra("sourecKey", getString(R.string.source_coming) + "《" + mBean.Title + "》");
			startActivity(consult);
			break;
		case R.id.push_detail_collect:
			toggleCollect();
			break;
		case R.id.push_detail_submit:
			submitForAudit();
			break;
		}
	}

	/**
	 * Adds the advert to the user's favourites, or removes it when it is there already.
	 */
	private void toggleCollect() {
		final boolean collected = mBean.Iscollect == 1;
		BaseView.showProgressDialog(this, "");
		JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				mBean.Iscollect = collected ? 0 : 1;
				showCollectState();
				ToastUtil.showToast(AdvertUserPushDetailActivity.this,
						collected ? R.string.cancel_collection_success : R.string.collection_success);
			}

			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusiness.getResponseMsg(AdvertUserPushDetailActivity.this, responseBody), R.string.tip);
			}
		};
		if (collected) {
			NewAdBusiness.deleteCollectionAdvert(this, ServerAddress.DELETE_COLLECTION, SystemBase.customerId, mBean.Id, handler);
		} else {
			NewAdBusiness.addScoreOrCollectionAdvert(this, false, ServerAddress.ADVERTISMENT_CUSTOMERCOLLECT,
					SystemBase.customerId, mBean.Id, 0, handler);
		}
	}

	/**
	 * Sends the enterprise's advert to audit; the list it came from is told to reload.
	 */
	private void submitForAudit() {
		BaseView.showProgressDialog(this, "");
		NewAdBusiness.submitById(this, mBean.Id, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				setResult(RESULT_OK);
				showCancelableMsg(BaseBusiness.getResponseMsg(AdvertUserPushDetailActivity.this, response), R.string.tip);
			}

			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusiness.getResponseMsg(AdvertUserPushDetailActivity.this, responseBody), R.string.tip);
			}
		});
	}
}
