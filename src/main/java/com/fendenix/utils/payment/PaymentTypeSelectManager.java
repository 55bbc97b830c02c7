package com.fendenix.utils.payment;

import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式单选：各方式的勾选框登记在这里，勾上一个时取消其它的。
 * 选中的方式以勾选框的标签（如 AlipayPlatform.ALIPAY）表示。
 */
public class PaymentTypeSelectManager implements IPaymentTypeChanged
{
    private final List<CheckBox> mCheckBoxes = new ArrayList<CheckBox>();
    private CheckBox mSelected;

    public void addPaymentTypeCheckBox(CheckBox checkBox)
    {
        if (checkBox != null && !mCheckBoxes.contains(checkBox))
        {
            mCheckBoxes.add(checkBox);
            if (checkBox.isChecked())
            {
                onPaymentTypeChanged(checkBox, true);
            }
        }
    }

    @Override
    public void onPaymentTypeChanged(CheckBox type, boolean isChecked)
    {
        if (isChecked)
        {
            mSelected = type;
            for (CheckBox box : mCheckBoxes)
            {
                if (box != type && box.isChecked())
                {
                    box.setChecked(false);
                }
            }
        }
        else if (mSelected == type)
        {
            mSelected = null;
        }
    }

    /**
     * 选中的支付方式的标签，都没选时为 null
     */
    public String getSelectItem()
    {
        return mSelected == null || mSelected.getTag() == null ? null : mSelected.getTag().toString();
    }
}
