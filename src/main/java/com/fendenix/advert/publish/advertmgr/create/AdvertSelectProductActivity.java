/*
 * Lets the user pick products from a server-backed list, capped at a count that depends on the
 * login's VIP level, and returns the picks to the caller. Startup reads the intent, then fetches a
 * dictionary config; only after that config parses does applyVipLimit set maxCount and
 * initProductList build the adapter. The adapter asks SelectionLimitValidator on each check
 * change, which edits the shared selectedProducts list and, when full, shows an upgrade or limit
 * dialog. Joining or upgrading opens the VIP screen with request code 100, and returning with
 * RESULT_OK re-applies the limit.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.advertmgr.ProductConfigBean;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择产品
 */
public class AdvertSelectProductActivity extends BaseActivity{

	/**
	 * Values for the SELECT_TYPE extra; the chosen one is sent to the server as the "Type"
	 * parameter of the product list request.
	 */
	public static final int SELECT_TYPE_SILVER = 1;
	public static final int SELECT_TYPE_RED_PACKET = 2;

	/**
	 * Intent extra keys; SELECTED_PRODUCTS is used both for the incoming preselection and for the
	 * result sent back.
	 */
	public static final String JUST_LOOK = "just_look";
	public static final String SELECT_TYPE = "select_type";
	public static final String SELECTED_PRODUCTS = "selected_products";

	@ViewInject(R.id.e2)
	private PullToRefreshSwipeListView mListView;

	@ViewInject(R.id.bv)
	private LinearLayout mLlBottom;

	@ViewInject(R.id.e3)
	Button mBtnSelectOK;


	private boolean justLook;
	private int selectType;
	ArrayList<PrdouctListBean> selectedProducts;
	ProductConfigBean productConfig;
	/**
	 * Default cap of 3, kept whenever the VIP level has no config entry or its value fails to
	 * parse.
	 */
	private int maxCount = 3;
	private SelectProductAdapter adapter;

	/**
	 * Handed to the adapter, which consults it for each check or uncheck.
	 */
	private SelectionValidator checkListener = new SelectionLimitValidator(this);

	/**
	 * The type is passed as the "current_positon" extra (0 from the join dialog, 1 from upgrade),
	 * and request code 100 is the one onActivityResult listens for.
	 */
	final void openMerchantVip(int type) {
		startActivityForResult(new Intent(AdvertSelectProductActivity.this, 
				MerchantVipMainActivity.class).putExtra("current_positon", type),
				100);
	}

	// 读取传入参数并加载配置
	private void initFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			justLook = intent.getBooleanExtra(JUST_LOOK, false);
			// With no SELECT_TYPE extra the red packet type (2) is used.
			selectType = intent.getIntExtra(SELECT_TYPE, SELECT_TYPE_RED_PACKET);
			selectedProducts = (ArrayList<PrdouctListBean>) intent.getSerializableExtra(SELECTED_PRODUCTS);
			// A missing preselection becomes an empty list so later size checks and adds can run.
			if (selectedProducts == null) {
				selectedProducts = new ArrayList<>();
			}
		}
		// The product list itself is built only from the config callback, not here.
		requestProductConfig();
		// In just-look mode the bottom bar holding the confirm button is hidden, so no result can
		// be submitted.
		if (justLook) {
			mLlBottom.setVisibility(View.GONE);
		}
	}

	// 请求可选产品数量的配置
	private void requestProductConfig() {
		RequestParams params = new RequestParams();
		params.put("DictionaryCode", "RaBindProducts");
		// Shows progress while the request runs; ProductConfigCallback closes it on both success
		// and error.
		showProgress(RequestManager.getInstance(this).getJson(ApiUrls.GET_DICTIONARY, params,
				new ProductConfigCallback(this, this)), false);
	}

	// 根据会员等级设置可选数量上限
	final void applyVipLimit() {
		// Levels 0, 1 and 3 read their own config entry; for example, with level 1 and Vip1.Value
		// "5", maxCount becomes 5. Any other level, or a parse failure swallowed by the catch,
		// leaves maxCount as it was.
		try {
			switch (AppConfig.currentLogin.OrgVipLevel) {
			case 0:
				maxCount = Integer.parseInt(productConfig.Vip0.Value);
				break;
			case 1:
				maxCount = Integer.parseInt(productConfig.Vip1.Value);
				break;
			case 3:
				maxCount = Integer.parseInt(productConfig.Vip3.Value);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
	
	// 初始化产品列表
	final void initProductList() {
		RequestParams params = new RequestParams();
		params.put("Type", selectType);
		// Passes justLook and the validator to the adapter, so the selection limit takes effect
		// inside the list.
		adapter = new SelectProductAdapter(this, mListView, ApiUrls.GET_SELECTABLE_PRODUCTS, params, null, justLook, checkListener);
		adapter.setEmptyMessageRes(R.string.b2b);
		adapter.setEmptyImageRes(R.drawable.oi);
		adapter.setEmptyTextRes(-1);
		mListView.setAdapter(adapter);
	}

	final boolean isSelectionFull() {
		boolean limit = false;
		// Reaching the cap counts as full; with maxCount 3 and three products already chosen, a
		// fourth check returns true and the dialog appears as a side effect.
		if (selectedProducts.size() >= maxCount) {
			limit = true;
			showVipLimitDialog();
		}
		return limit;
	}

	private void showVipLimitDialog() {
		// Level 0 is offered joining and level 1 upgrading, both with a cancel button; level 3
		// only sees the current cap with an OK button. Other levels get no dialog, though the
		// check is still refused.
		switch (AppConfig.currentLogin.OrgVipLevel) {
		case 0: {
			OptionDialog dialog = new OptionDialog(this, R.string.aew, R.string.aev);
			dialog.setFirstButton(R.string.ae_, new JoinVipListener(this, dialog));
			dialog.setSecondButton(R.string.ah, new JoinVipCancelListener(this, dialog));
			dialog.show();
			break;
		}
		case 1: {
			OptionDialog dialog = new OptionDialog(this, R.string.aex, R.string.aev);
			dialog.setFirstButton(R.string.ae_, new UpgradeVipListener(this, dialog));
			dialog.setSecondButton(R.string.ah, new UpgradeVipCancelListener(this, dialog));
			dialog.show();
			break;
		}
		case 3: {
			OptionDialog dialog = new OptionDialog(this, ResourceUtil.getFormattedString(R.string.aey, maxCount), R.string.aev);
			dialog.setFirstButton(R.string.o, new VipLimitOkListener(this, dialog));
			dialog.show();
			break;
		}
		default:
			break;
		}
	}

	private void submitSelection() {
		// The live selection list is returned to the caller under the same key it arrived with.
		setResult(RESULT_OK, new Intent().putExtra(SELECTED_PRODUCTS, selectedProducts));
		finish();
	}

	@OnClick({R.id.apf, R.id.e3})
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			// Leaving here sets no result, unlike the confirm button.
			finish();
			break;
		case R.id.e3:
			submitSelection();
			break;
		default:
			break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.q);
		setTitle(R.string.aeu);
		// Runs after the layout is added, since initFromIntent may hide mLlBottom.
		initFromIntent();
	}

	/**
	 * Returns the activity's own list, not a copy, so callers see and affect the same selection.
	 */
	public List<PrdouctListBean> getSelectedProducts() {
		return selectedProducts;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			switch (resultCode) {
			case RESULT_OK:
				// Recomputes maxCount from AppConfig.currentLogin's level after a successful VIP
				// visit; other result codes leave the cap unchanged.
				applyVipLimit();
				break;
			default:
				break;
			}
			break;
		}
	}

	private static final class ProductConfigCallback extends ApiCallback<JSONObject> {
		ProductConfigCallback(AdvertSelectProductActivity activity, Object context) {
			super(context);
			this.activity = activity;
		}
		@Override
		public void onError(int errorCode, String errorMsg)
		{
			// On error no product list is built, so the screen stays without items.
			this.activity.closeProgress();
			ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(errorMsg));
		}
		@Override
		public void onSuccess(JSONObject response)
		{
			this.activity.closeProgress();
			this.activity.productConfig = AdvertCreateHelper.parseProductConfig(response.toString());
			// A config that fails to parse leaves both the limit and the list uninitialized.
			if (this.activity.productConfig != null)
			{
				this.activity.applyVipLimit();
				this.activity.initProductList();
			}
		}

		final AdvertSelectProductActivity activity;
	}

	private static final class SelectionLimitValidator implements SelectionValidator {
		SelectionLimitValidator(AdvertSelectProductActivity activity) {
			this.activity = activity;
		}
		@Override
		public boolean canSelect(PrdouctListBean product)
		{
			boolean allowed = false;
			// isChecked carries the product's new state: checking must pass the cap, while
			// unchecking is always allowed.
			if (product.isChecked)
			{
				if (this.activity.isSelectionFull()) {
					allowed = false;
				} else {
					this.activity.selectedProducts.add(product);
					// Enables confirm once anything is added; it is not disabled again here when
					// items are removed.
					this.activity.mBtnSelectOK.setEnabled(true);
					allowed = true;
				}
			}
			else
			{
				// Removes every entry sharing the product's code, so duplicates added earlier are
				// all cleared, then returns true when the iterator runs out.
				Iterator<PrdouctListBean> iterator = this.activity.selectedProducts.iterator();
				while (true)
				{
					if (!iterator.hasNext()) {
						allowed = true;
						break;
					}
					PrdouctListBean selected = iterator.next();
					if (selected.ProductCode != product.ProductCode) {
						continue;
					}

					iterator.remove();
				}
			}
			return allowed;
		}

		final AdvertSelectProductActivity activity;
	}

	private static final class JoinVipListener implements ButtonListener {
		JoinVipListener(AdvertSelectProductActivity activity, OptionDialog dialog)
		{
			this.activity = activity;
			this.dialog = dialog;
		}
		@Override
		public void onAction()
		{
			this.dialog.dismiss();
			// Opens the VIP screen at position 0 after closing the dialog.
			this.activity.openMerchantVip(0);
		}

		final OptionDialog dialog;
		final AdvertSelectProductActivity activity;
	}

	private static final class JoinVipCancelListener implements ButtonListener {
		JoinVipCancelListener(AdvertSelectProductActivity activity, OptionDialog dialog)
		{
			this.activity = activity;
			this.dialog = dialog;
		}
		@Override
		public void onAction()
		{
			// Only dismisses the dialog; the check stays refused.
			this.dialog.dismiss();
		}

		final OptionDialog dialog;
		final AdvertSelectProductActivity activity;
	}

	private static final class UpgradeVipListener implements ButtonListener {
		UpgradeVipListener(AdvertSelectProductActivity activity, OptionDialog dialog)
		{
			this.activity = activity;
			this.dialog = dialog;
		}
		@Override
		public void onAction()
		{
			this.dialog.dismiss();
			// Opens the VIP screen at position 1 after closing the dialog.
			this.activity.openMerchantVip(1);
		}

		final OptionDialog dialog;
		final AdvertSelectProductActivity activity;
	}

	private static final class UpgradeVipCancelListener implements ButtonListener {
		UpgradeVipCancelListener(AdvertSelectProductActivity activity, OptionDialog dialog)
		{
			this.activity = activity;
			this.dialog = dialog;
		}
		@Override
		public void onAction()
		{
			this.dialog.dismiss();
		}

		final OptionDialog dialog;
		final AdvertSelectProductActivity activity;
	}

	private static final class VipLimitOkListener implements ButtonListener {
		VipLimitOkListener(AdvertSelectProductActivity activity, OptionDialog dialog)
		{
			this.activity = activity;
			this.dialog = dialog;
		}
		@Override
		public void onAction()
		{
			// Only dismisses; the level 3 cap cannot be raised from this screen.
			this.dialog.dismiss();
		}

		final OptionDialog dialog;
		final AdvertSelectProductActivity activity;
	}
}
