/*
 * Lets the user pick company benefits from a server dictionary and returns the picks to the
 * caller. addViewIntoContent reads the previously chosen codes from the CHOOSE_ITEM extra into
 * selectedCodes, then starts loadDictionary. buildChooseItems turns dictionaryList into checkable
 * rows and pre-checks the stored codes, so dictionaryList must be filled before it runs. Saving
 * sends the checked ChooseItemBean list back under the same CHOOSE_ITEM key, so that key carries
 * codes in and beans out.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.DictionaryBean;
import com.fendenix.advert.publish.postboard.investment.DictionaryLoader;
import com.fendenix.advert.watch.redpacket.ChooseItemAdapter;
import com.fendenix.advert.watch.redpacket.ChooseItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyBenefitActivity extends BaseActivity {

	@ViewInject(R.id.normal_list)
	ListView mListView;
    ChooseItemAdapter chooseItemHelper;
    List<DictionaryBean> dictionaryList;
    /**
     * Codes received from the caller; null when the CHOOSE_ITEM extra is absent.
     */
    private List<String> selectedCodes;
    public static final String CHOOSE_ITEM = "choose_item";
    
    private final String pageName = "CompanyBenefit";
    
    @OnClick({R.id.left_view, R.id.right_view})
	private void OnClick(View view) {
		switch (view.getId()) {
		case R.id.left_view:
			// Finishing without setResult gives the caller RESULT_CANCELED.
			finish();
			break;
		case R.id.right_view:
			saveSelection();
			break;
		}
	}
    
    final void loadDictionary() {
        showProgress(DictionaryLoader.getDictionary(this, pageName, new BannerPagerAdapter(this, this)), false);
    }
    final List<ChooseItemBean> buildChooseItems() {
        List<ChooseItemBean> items = new ArrayList<ChooseItemBean>();
        for(int i=0; i<dictionaryList.size() ; i++) {
            ChooseItemBean item = new ChooseItemBean();
            // Row ids follow dictionary positions, and stringId keeps the item code that the
            // matching below compares.
            item.id = i;
            item.name = dictionaryList.get(i).Text;
            item.stringId = dictionaryList.get(i).ItemCode;
            items.add(item); 
        }
        // Example: with codes A, B and C and selectedCodes [C, X], only the third row is checked
        // and X is ignored. Because of the break, a code that appears twice in the dictionary
        // checks only its first row.
        if(selectedCodes != null && selectedCodes.size() != 0) {
            for(int i=0; i<selectedCodes.size() ; i++) {
                for(int j=0; j < items.size() ; j++) {
                    if(selectedCodes.get(i).equals(items.get(j).stringId)) {
                        items.get(j).isCheck = true;
                        break;
                    }
                }                    
            }
        }
        
        return items;
    }
    
    
    private void saveSelection() {
        List<ChooseItemBean> selectedItems = chooseItemHelper.getCheckedItems();
        // With nothing checked the user sees a toast and the page stays open.
        if(selectedItems == null || selectedItems.size() == 0) {
            ToastUtil.show(this, R.string.please_choose_company_benefit);
            return;
        }
        
        Intent intent = new Intent();
        // The cast requires the list returned by getCheckedItems to implement Serializable.
        intent.putExtra(CHOOSE_ITEM, (Serializable)selectedItems);
        setResult(RESULT_OK,intent);
        finish();            
    }

    @Override
	public void addViewIntoContent() {
		addView(R.layout.activity_normal_list);
		
		setRightTxt(R.string.save);

        setTitle(R.string.company_benefit);
		
		Intent data = getIntent();
		if(data.hasExtra(CHOOSE_ITEM)) {
		    selectedCodes = (List<String>) data.getSerializableExtra(CHOOSE_ITEM);
		}
		
		loadDictionary();
	}
}
