/*
 * Shows an organisation's consult contacts and lets the user call them or open a consult chat.
 * addViewIntoContent reads the consult type and three ids from the intent, then requests the
 * snapshot for orgCode. The JSON is parsed with Gson into a response wrapper, and bindConsultSnap
 * stores the bean and fills the name and phone rows. Every click action except back waits on that
 * stored bean, so taps before the response arrives do nothing. A failed request shows a retry view
 * that issues the same request again.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.ConsultActivity;

import org.json.JSONObject;

/**
 * 购买 咨询
 *
 */
public class ProductConsultActivity extends BaseActivity {

	public static final String ORG_CODE_KEY = "org_code_key";
	public static final String PROCUDT_CODE_KEY = "product_code_key";

	@ViewInject(R.id.alq)
	private TextView mEnterpriseNumber;
	@ViewInject(R.id.al1)
	private TextView mMerchantNameTv;
	@ViewInject(R.id.alu)
	private TextView mCallNumberOne;
	@ViewInject(R.id.alw)
	private TextView mCallNumberTwo;

	/**
	 * Forwarded unchanged to ConsultActivity; not used by this screen otherwise.
	 */
	private int consultType;
	private long orgCode = -1;
	private long extendId = -1;
	private long productCode = -1;

	private ConsultSnapBean consultSnap;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.fx);
		setTitle(R.string.cw);
		
		Intent intent = getIntent();
		if (intent != null) {
			consultType = intent.getIntExtra("type_key", -1);
			// -1 is the fallback passed for each id, the same as the field initialisers.
			orgCode = IntentUtils.getLongOrIntExtra(intent, ORG_CODE_KEY, -1);
			extendId = IntentUtils.getLongOrIntExtra(intent, "extendid_key", -1);
			productCode = IntentUtils
					.getLongOrIntExtra(intent, PROCUDT_CODE_KEY, -1);
		}
		requestConsultSnap();
	}

	private void bindConsultSnap(ConsultSnapBean consult) {
		// Storing the bean is what enables the consult and dial actions in onClick.
		consultSnap = consult;
		mMerchantNameTv.setText(ResourceUtil.getFormattedString(R.string.a_s, consult.OrgName));
		if (consultSnap.ServiceLines != null) {
			// Only the first two service lines are shown; further entries are ignored, and a
			// missing list leaves both rows untouched.
			if (consultSnap.ServiceLines.size() > 0)
				mCallNumberOne.setText(consultSnap.ServiceLines.get(0));
			if (consultSnap.ServiceLines.size() > 1)
				mCallNumberTwo.setText(consultSnap.ServiceLines.get(1));
		}
		mEnterpriseNumber.setText(consultSnap.OrgTel);
	}

	/**
	 * 解析网络返回数据
	 */
	final ConsultSnapBean parseConsultSnap(String json) {
		// Starts from an empty wrapper so that if fromJson throws, the exception is printed and
		// this wrapper's Data is returned; the caller null-checks the result before binding.
		BaseResponseBean<ConsultSnapBean> result = new BaseResponseBean<ConsultSnapBean>();
		Gson gson = null;
		try {
			gson = new Gson();
			result = gson.fromJson(json,
					new TypeToken<BaseResponseBean<ConsultSnapBean>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result.Data;
	}

	/**
	 * 调用网络数据
	 */
	final void requestConsultSnap() {
		RequestParams params = new RequestParams();
		// Only the organisation code is sent; type, extend id and product code play no part in the
		// lookup.
		params.put("OrgCode", orgCode);

		String key = RequestManager
				.getInstance(this)
				.getJson(
						ApiUrls.CONSULT_SNAP,
						params,
						new ApiCallback<JSONObject>(this) {

							@Override
							public void onSuccess(JSONObject response) {
								closeProgress();

								ConsultSnapBean result = parseConsultSnap(response.toString());
								if (result != null)
									bindConsultSnap(result);

							}

							@Override
							public void onError(int errorCode,
									String errorMessage) {
								closeProgress();
								// Retrying calls requestConsultSnap again with the same orgCode,
								// which registers a new request key and progress.
								showFailedView(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										requestConsultSnap();
									}
								});
							}
						});
		// The progress indicator is tied to this request's key, and the key is registered with the
		// activity.
		showProgress(key, false);
		addRequestKey(key);
	}

	@OnClick({ R.id.apf, R.id.als, R.id.alr, R.id.alv, R.id.alx })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.als:
			if (consultSnap != null) {
				Intent intent = new Intent(this, ConsultActivity.class);
				// The organisation code goes out under "id_key", not ORG_CODE_KEY, and productCode
				// under the literal of PROCUDT_CODE_KEY.
				intent.putExtra("id_key", orgCode);
				intent.putExtra("type_key", consultType);
				intent.putExtra("extendid_key", extendId);
				intent.putExtra("product_code_key", productCode);
				startActivity(intent);
			}
			break;
		case R.id.alv:
			// Each dial action checks that its list index exists, matching the rows
			// bindConsultSnap filled.
			if (consultSnap != null && consultSnap.ServiceLines != null && consultSnap.ServiceLines.size() > 0)
				PhoneUtil.dial(this, consultSnap.ServiceLines.get(0), -1);
			break;
		case R.id.alx:
			if (consultSnap != null && consultSnap.ServiceLines != null && consultSnap.ServiceLines.size() > 1)
				PhoneUtil.dial(this, consultSnap.ServiceLines.get(1), -1);
			break;

		case R.id.alr:
			// Dials OrgTel once the snapshot has loaded; unlike the service lines, the value
			// itself is not checked.
			if (consultSnap != null)
			PhoneUtil.dial(this, consultSnap.OrgTel, -1);
			break;
		}
	}

}
