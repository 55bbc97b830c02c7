/*
 * Shows a read-only preview of an advert template as a vertical stack of picture rows. On start it
 * reads the template code, title and look type from the intent. It then fetches the
 * "PicResourceTemplate" dictionary, and only after that succeeds does it request the template's
 * modules, because each row's image URL is looked up in that dictionary by key. Modules are sorted
 * by SortNo and drawn one row each, followed by up to three fixed footer rows. A failed request
 * shows a toast, and an empty dictionary or module list closes the screen.
 */
package com.fendenix.advert.publish.advertmgr;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 查看模板
 *
 */
public class LookUpTemplateActivity extends BaseActivity{
	
	/**
	 * Container that every module row and footer row is appended to, in build order.
	 */
	@ViewInject(R.id.zx)
	private LinearLayout mRootLayout;

	/**
	 * Template to preview, read from the intent with -1L passed as the default and sent unchanged
	 * with the template request.
	 */
	private long templateCode;
	/**
	 * Module type codes matched against LookupTemplateBean.ModuleType in buildTemplateViews; a
	 * code without a case there produces no row.
	 */
	final private int moduleTypeMain = 1;
	final private int moduleTypeTitle = 2;
	final private int moduleTypeContent = 3;
	final private int moduleTypeVideo = 4;
	final private int moduleType5 = 5;
	final private int moduleTypeOutWeb = 6; 
	final private int moduleTypeLink = 7; 
	/**
	 * Chooses the footer button image: 10, which is also the intent default, looks up
	 * "SilverButton"; any other value looks up "RedbagButton".
	 */
	private int lookType = 10;

	
	/**
	 * Inflates one preview row, or returns null when url is empty so callers can skip it. The
	 * image is loaded through ImageLoader with the given options. An iconId of -1 hides the icon
	 * and title strip, so titleId is then not read, and isShow toggles the bottom divider.
	 */
	private View createItemView(int iconId, String url, int titleId, boolean isShow, int moduleType, DisplayOptions options){
		View view = null;
		if(!TextUtils.isEmpty(url)){
			view = getLayoutInflater().inflate(R.layout.pe, null);
			
			ImageView imageView = (ImageView)view.findViewById(R.id.boy);
			ImageView iconIV = (ImageView)view.findViewById(R.id.bp0);
			TextView titleTV = (TextView)view.findViewById(R.id.bp1);
			FrameLayout iconLayout = (FrameLayout)view.findViewById(R.id.boz);
			View divider = view.findViewById(R.id.bp2);

			ImageLoader.getInstance(LookUpTemplateActivity.this).displayImage(url, imageView, options);

			if(iconId != -1){
				iconLayout.setVisibility(View.VISIBLE);
				iconIV.setImageResource(iconId);
				titleTV.setText(titleId);
			}else{
				iconLayout.setVisibility(View.GONE);
			}
			
			if(isShow){
				divider.setVisibility(View.VISIBLE);
			}else{
				divider.setVisibility(View.GONE);
			}
		}
		return view;
	}
	
	/**
	 * Returns the Value of the first entry whose ItemCode equals key, or null when the list is
	 * null, empty or has no match; a null result makes createItemView skip the row. key must not
	 * be null.
	 */
	private String findDictionaryValue(String key, List<DictionaryBean> rptList){
		if(rptList == null || rptList.size() < 1) return null;
		
		for(int i=0; i<rptList.size(); i++){
			if(key.equals(rptList.get(i).ItemCode)){
				return rptList.get(i).Value;
			}
		}
		return null;
	}
	
	/**
	 * Appends rows to mRootLayout in list order, so the list must already be sorted, and each
	 * module gets its own vertical wrapper. The three footer rows follow whatever the modules
	 * were. Nothing at all is added, footers included, when the list is null or empty.
	 */
	private void buildTemplateViews(List<LookupTemplateBean> lookupTemplateList, List<DictionaryBean> rptList){
		if(lookupTemplateList == null || lookupTemplateList.size() < 1) return;

		// build layout
		LinearLayout[] layouts = new LinearLayout[lookupTemplateList.size()];
		// Shared by both loops and carried across iterations; every branch that can yield a row
		// overwrites them first.
		int templateTypeId = -1;
		int iconId = -1;
		String imgUrlString = null;
		DisplayOptions option = null;
		LinearLayout.LayoutParams autoFitparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for(int i=0; i<lookupTemplateList.size(); i++){	
			layouts[i] = new LinearLayout(this);
			layouts[i].setOrientation(LinearLayout.VERTICAL);
			
			// 类型 icon title 
			switch(lookupTemplateList.get(i).ModuleType){
			case moduleTypeMain:
				imgUrlString = findDictionaryValue("Main", rptList);
				templateTypeId = R.string.b6f;
				iconId = R.drawable.i_;
				option = BitmapUtils.createOptionsForType(3046);
				break;
			case moduleTypeTitle:
				imgUrlString = findDictionaryValue("Title", rptList);
				templateTypeId = R.string.b6g;
				iconId = R.drawable.it;
				option = BitmapUtils.createOptionsForType(3045);
				break;
			case moduleTypeContent:
				imgUrlString = findDictionaryValue("Content", rptList);
				templateTypeId = R.string.b6i;
				iconId = R.drawable.ia;
				option = BitmapUtils.createOptionsForType(3047);
				break;
			case moduleTypeVideo:
				imgUrlString = findDictionaryValue("Video", rptList);
				templateTypeId = R.string.b6h;
				iconId = R.drawable.iw;
				option = BitmapUtils.createOptionsForType(3051);
				break;
			case moduleTypeLink:
				imgUrlString = findDictionaryValue("Link", rptList);
				templateTypeId = R.string.b6j;
				iconId = R.drawable.i_;
				option = BitmapUtils.createOptionsForType(3050);
				break;
			case moduleTypeOutWeb:
				imgUrlString = findDictionaryValue("OutWeb", rptList);
				templateTypeId = R.string.b6k;
				iconId = R.drawable.ig;
				option = BitmapUtils.createOptionsForType(3052);
				break;
			// Types without a case, such as 5, get a null URL, so createItemView returns null and
			// the leftover icon and title from an earlier iteration are never drawn.
			default:
				imgUrlString = null;
				break;
			}
			
			// build item view
			View itemView = createItemView(iconId,imgUrlString, templateTypeId, true, lookupTemplateList.get(i).ModuleType, option);
			// The wrapper is only attached when the dictionary held an image for this module.
			if(itemView != null){
				layouts[i].addView(itemView, autoFitparams);
				mRootLayout.addView(layouts[i], autoFitparams);
			}
		}				
		
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// layout & view 
		int maxCount = 3;
		LinearLayout[] layoutsBottom = new LinearLayout[maxCount];
		for(int i=0; i<layoutsBottom.length; i++){
			layoutsBottom[i] = new LinearLayout(this);
			layoutsBottom[i].setOrientation(LinearLayout.VERTICAL);
			
			// 类型 icon title 
			boolean isDividerShow = true;
			imgUrlString = null;
			DisplayOptions bottomOption = null;
			if(i == 0){
				imgUrlString = findDictionaryValue("Enterprise", rptList);
				templateTypeId = R.string.b6l;
				iconId = R.drawable.in;
				bottomOption = BitmapUtils.createOptionsForType(3048);
			}else if(i == 1){
				isDividerShow = false;
				imgUrlString = findDictionaryValue("ProductList", rptList);
				templateTypeId = R.string.b6m;
				iconId = R.drawable.ig;
				bottomOption = BitmapUtils.createOptionsForType(3049);
			}else{
				isDividerShow = false;
				
				if(lookType == 10){
					imgUrlString = findDictionaryValue("SilverButton", rptList);
				}else{
					imgUrlString = findDictionaryValue("RedbagButton", rptList);
				}
				// -1 hides the icon strip, so no title resource is read for the button row.
				iconId = -1;
				templateTypeId = -1;
				bottomOption = BitmapUtils.createOptionsForType(3044);
			}
				
			// build item view
			View bottomView = createItemView(iconId, imgUrlString, templateTypeId, isDividerShow, -1, bottomOption);
			if(bottomView != null){
				layoutsBottom[i].addView(bottomView, params);
				mRootLayout.addView(layoutsBottom[i], params);	
			}
		}			
	}
	
	/**
	 * Sorts the given list in place by ascending SortNo, then overwrites each SortNo with its
	 * position and returns the beans in a new list. Example: SortNo 5, 2, 9 come out in the order
	 * 2, 5, 9, renumbered 0, 1, 2. Equal SortNo keep their input order because Collections.sort is
	 * stable.
	 */
	final List<LookupTemplateBean> sortTemplates(List<LookupTemplateBean> list) {
		List<LookupTemplateBean> sortList = new ArrayList<LookupTemplateBean>();

		class SortNoComparator implements Comparator<LookupTemplateBean> {

			public int compareBySortNo(LookupTemplateBean o1, LookupTemplateBean o2) {
				if (o1.SortNo < o2.SortNo)
					return -1;
				else if (o1.SortNo > o2.SortNo) {
					return 1;
				} else {
					return 0;
				}
			}

			@Override
			public int compare(LookupTemplateBean lhs, LookupTemplateBean rhs) {
				return compareBySortNo(lhs, rhs);
			}
		}
		
		Collections.sort(list, new SortNoComparator());
		
		for(int i=0; i<list.size(); i++){
			LookupTemplateBean bean = list.get(i);
			bean.SortNo = i;
			sortList.add(bean);
		}
		
		return sortList;
	}
	
	/**
	 * Second request, made only once the dictionary has arrived, since rows need rptList for their
	 * image URLs.
	 */
	private void loadTemplates(final List<DictionaryBean> rptList){
		// load data
		showProgress(AdvertRequests.requestTemplate(this, templateCode, new ApiCallback<JSONObject>(LookUpTemplateActivity.this) {

			@Override
			public void onError(int errorCode, String error) {
				closeProgress();
				ToastUtil.showText(LookUpTemplateActivity.this, BaseApiHelper.parseErrorMessage(error));
			}

			@Override
			public void onSuccess(JSONObject obj) {
				closeProgress();

				// A null or empty module list closes the screen instead of showing only the footer
				// rows.
				List<LookupTemplateBean> lookupTemplateList = AdvertRequests.parseLookupTemplates(obj.toString());
				if(lookupTemplateList == null || lookupTemplateList.size() < 1){
					finish();
					return;
				}				

				// building view
				buildTemplateViews(sortTemplates(lookupTemplateList), rptList);
			}
		}), false);
	}
	
	/**
	 * First request of the screen. On success it hands the dictionary items to loadTemplates, and
	 * on a null or empty result it finishes the activity.
	 */
	private void loadDictionary(){
		showProgress(DictApi.fetchDictionary(this, "PicResourceTemplate", new ApiCallback<JSONObject>(LookUpTemplateActivity.this) {

			@Override
			public void onError(int errorCode, String eory) {
				closeProgress();
				ToastUtil.showText(LookUpTemplateActivity.this, BaseApiHelper.parseErrorMessage(eory));
			}

			@Override
			public void onSuccess(JSONObject obj) {
				closeProgress();
				
				List<DictionaryBean> rptList = DictApi.parseDictionaryItems(obj.toString());
				if(rptList == null || rptList.size() < 1){
					finish();
					return;
				}
				loadTemplates(rptList);
			}
		}), false);
	}

	/**
	 * Only R.id.apf is handled here; it closes the screen.
	 */
	@OnClick({R.id.apf, R.id.apj})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.apf:
			finish();
			break;
		}
	}

	/**
	 * Sets the content layout, then reads the intent extras before starting the dictionary
	 * request; without an intent nothing is loaded.
	 */
	@Override
	public void addViewIntoContent() {
		addView(R.layout.cv);

		if (getIntent() != null) {
			lookType = getIntent().getIntExtra("look_type", 10);
			templateCode = IntentUtils.getLongOrIntExtra(getIntent(), "intent_template_code_key", -1L);
			String name = getIntent().getStringExtra("intent_template_name_key");
			// The title is only replaced when a non-empty name was passed.
			if(!TextUtils.isEmpty(name)){
				setTitle(name);
			}

			loadDictionary();
		}
	}

}
