/*
 * Reacts to edits in one of two input fields of a CirculationGiveFragment, choosing its behaviour
 * by which field it was built for. For the account field it hides the receiver name until the text
 * is exactly 11 characters long, then starts a receiver lookup. For the amount field it recomputes
 * the fee and shows it. Only afterTextChanged does any work.
 */
package com.fendenix.advert.mine.silver;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.mz.platform.util.MoneyUtils;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

/**
 * 转赠界面输入监听器类
 *
 */
class CirculationGiveTextWatcher implements TextWatcher {

    public EditTextDel editText;
    final CirculationGiveFragment fragment;

    public CirculationGiveTextWatcher(CirculationGiveFragment fragment, EditTextDel edit) {
        this.fragment = fragment;
        this.editText = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is an identity comparison, so the watcher must be built with the very same
        // EditTextDel instance that the fragment holds.
        if (editText == fragment.mEtAccount) {
            if (TextUtils.isEmpty(s) || s.length() != 11) {
                fragment.mLlName.setVisibility(View.GONE);
                fragment.mTvName.setText("");
            } else {
                // The request tracked by fragment.requestId is cancelled before a new lookup
                // starts for the full 11-character text.
                fragment.cancelRequest(fragment.requestId);
                fragment.queryReceiver(s.toString());
            }
        } else if (editText == fragment.mEtMoney) {
            // The fee is the parsed amount times 0.05, so "200" gives 10.0, shown with two
            // decimals. Empty or unparseable text, such as "1.2.3", leaves the fee at 0.
            double procedure = 0d;
            if (!TextUtils.isEmpty(s)) {
                try {
                    procedure = Double.parseDouble(s.toString()) * 0.05;
                } catch (NumberFormatException e) {
                    procedure = 0d;
                }
            }
            fragment.mTvProcedureFee.setText(Html.fromHtml(String.format(fragment.getString(R.string.ac2), MoneyUtils.format(procedure, 2))));
        }
    }
}
