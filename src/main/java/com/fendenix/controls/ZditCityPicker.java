package com.fendenix.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendenix.advert.R;
import com.fendenix.controls.wheel.OnWheelChangedListener;
import com.fendenix.controls.wheel.WheelView;
import com.fendenix.setting.bean.RegionCityBean;
import com.fendenix.setting.bean.RegionProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市两列滚轮的选择框。确定时把选中的省市（"省 市"）与市的 Id 交给结果监听器。
 */
public class ZditCityPicker
{
    /**
     * 选择结果
     */
    public interface OnCityPickerResult
    {
        /**
         * @param resultString "省 市"
         * @param areaId 市的 Id
         */
        void onResult(String resultString, int areaId);

        void onResult(String dep, int depId, String city, int cityId);
    }

    private final Context mContext;
    private final List<RegionProvinceBean> mProvinces;
    private OnCityPickerResult mResult;
    private WheelView mProvinceWheel;
    private WheelView mCityWheel;

    public ZditCityPicker(Context context, List<RegionProvinceBean> provinces)
    {
        mContext = context;
        mProvinces = provinces == null ? new ArrayList<RegionProvinceBean>() : provinces;
    }

    public void regResult(OnCityPickerResult result)
    {
        mResult = result;
    }

    /**
     * 打开选择框，current（"省 市"）中的省市为初始选中项
     */
    public void showPicker(String current)
    {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout wheels = new LinearLayout(mContext);
        mProvinceWheel = new WheelView(mContext);
        mCityWheel = new WheelView(mContext);
        wheels.addView(mProvinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mCityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(mContext);
        Button cancel = new Button(mContext);
        cancel.setText(R.string.cancel);
        Button sure = new Button(mContext);
        sure.setText(R.string.sure);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        String[] names = new String[mProvinces.size()];
        int province = 0;
        for (int i = 0; i < names.length; i++)
        {
            names[i] = nameOf(mProvinces.get(i).province);
            if (current != null && names[i].length() > 0 && current.startsWith(names[i]))
            {
                province = i;
            }
        }
        mProvinceWheel.setItems(names);
        mProvinceWheel.setCurrentItem(province);
        setCities(province, current);
        mProvinceWheel.addChangingListener(new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                setCities(newValue, null);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                deliver();
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private void setCities(int province, String current)
    {
        List<RegionCityBean> cities = citiesOf(province);
        String[] names = new String[cities.size()];
        int city = 0;
        for (int i = 0; i < names.length; i++)
        {
            names[i] = nameOf(cities.get(i));
            if (current != null && names[i].length() > 0 && current.endsWith(names[i]))
            {
                city = i;
            }
        }
        mCityWheel.setItems(names);
        mCityWheel.setCurrentItem(city);
    }

    private void deliver()
    {
        if (mResult == null || mProvinces.isEmpty())
        {
            return;
        }
        RegionCityBean province = mProvinces.get(mProvinceWheel.getCurrentItem()).province;
        List<RegionCityBean> cities = citiesOf(mProvinceWheel.getCurrentItem());
        RegionCityBean city = cities.isEmpty() ? null : cities.get(mCityWheel.getCurrentItem());
        String provinceName = nameOf(province);
        String cityName = nameOf(city);
        int provinceId = province == null ? 0 : province.Id;
        int cityId = city == null ? provinceId : city.Id;
        mResult.onResult(cityName.length() == 0 ? provinceName : provinceName + " " + cityName, cityId);
        mResult.onResult(provinceName, provinceId, cityName, city == null ? 0 : city.Id);
    }

    private List<RegionCityBean> citiesOf(int province)
    {
        if (province < 0 || province >= mProvinces.size() || mProvinces.get(province).citys == null)
        {
            return new ArrayList<RegionCityBean>();
        }
        return mProvinces.get(province).citys;
    }

    private static String nameOf(RegionCityBean bean)
    {
        return bean == null || bean.Name == null ? "" : bean.Name;
    }
}
