/*
 * Fetches a dictionary list of the given type, shows it in a single-column picker, and reports the
 * choice to a listener. A progress dialog covers the request and is closed on both success and
 * error, and an error becomes a toast. On success the items' Text fields fill the picker. The
 * picked index then maps back to the same item's ItemCode, which the listener receives together
 * with the shown text.
 */
package com.fendenix.advert.mine;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

import java.util.List;

import org.json.JSONObject;

public class DictionaryPicker {
    public static void showDictionaryPicker(final BaseActivity activity, final String type, final DictionaryPickListener listener) {
        activity.showProgressDialog(DictApi.fetchDictionary(activity, type, new ApiCallback<JSONObject>(activity) {

            @Override
            public void onError(int errorCode, String errorMessage) {
                activity.closeProgressDialog();
                ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMessage));
            }

            @Override
            public void onSuccess(JSONObject result) {
                activity.closeProgressDialog();
                final List<DictionaryBean> list = DictApi.parseDictionaryItems(result.toString());
                // An empty or unparsable reply ends here after closing the dialog, so no picker
                // appears and the listener is never called.
                if (list == null || list.size() == 0) {
                    return;
                }
                // names is filled in list order, so a picker index points at the same item in
                // list.
                String[] names = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    names[i] = list.get(i).Text;
                }
                // The initial selection is the middle item, list.size() / 2: with 5 items it
                // starts at index 2, and with 4 items also at index 2.
                DataPickerDialog.showCustomPicker(activity, names, list.size() / 2, null, -1, "", null, new OnSingleDataPickedListener() {

                    @Override
                    public void onSinglePicked(int index, String selectValue, int secondIndex, String secondValue) {
                        // index addresses the list that built names, which ties the shown text to
                        // its ItemCode.
                        listener.onPicked(selectValue, list.get(index).ItemCode);
                    }
                });
            }
        }), true);
    }
}
