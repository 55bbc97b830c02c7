/*
 * Lets the user set the placement area: an "all" toggle, province, city and district picks, and
 * map locations, handed back as one list of AreaBean. An incoming list under LIST_DATA_KEY is
 * split by PutRegionalType in showSingleArea or showMultiAreas: type 1 entries move into
 * locationList, a type 2 entry sets allSelected, and types 3, 4 and 5 stay in areaList and fill
 * the province, city and district rows. Each row opens a picker with its type as the request code,
 * onActivityResult stores the answer and redraws, and returnSelectedAreas merges everything back
 * into one flat list. In single-select mode the all toggle, the province-city-district rows and
 * the location row exclude each other.
 */
package com.mz.platform.common.area;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.dialog.ItemSelectListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmgr.create.AdvertSetTargetActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 设置投放区域
 */
public class AreaSettingActivity extends BaseActivity {

    /**
     * Extra key for the area list, used for the incoming list, for the list exchanged with
     * AreaSelectActivity and for the returned result; MapResultActivity reads the same literal.
     */
    public static final String LIST_DATA_KEY = "listDataKey";
    /**
     * Extra key for the boolean that turns on single-select mode; it is also forwarded to
     * AreaSelectActivity.
     */
    public static final String ONLY_ONE_THROW_TYPE = "only_one_throw_type";

    @ViewInject(R.id.fp)
    private TextView mTopTip;
    @ViewInject(R.id.g4)
    private TextView mBottomTip;

    @ViewInject(R.id.fr) // 全部
    private ToggleButton mTbAll;

    @ViewInject(R.id.fs) // 省
    private View mProvince;
    @ViewInject(R.id.ft)
    private TextView mTvProvinceTxt;
    @ViewInject(R.id.fv)
    private TextView mTvProvince;

    @ViewInject(R.id.fw) // 市
    private View mCity;
    @ViewInject(R.id.fx)
    private TextView mTvCityTxt;
    @ViewInject(R.id.fz)
    private TextView mTvCity;

    @ViewInject(R.id.g0) // 区
    private View mDistinct;
    @ViewInject(R.id.g1)
    private TextView mTvDistinctTxt;
    @ViewInject(R.id.g3)
    private TextView mTvDistinct;

    @ViewInject(R.id.g5) // 定位
    private View mLocation;
    @ViewInject(R.id.g6)
    private TextView mTvLocationTxt;
    @ViewInject(R.id.g8)
    private TextView mTvLocation;

    /**
     * Province, city and district entries (types 3 to 5); any type 1 or type 2 entries passed in
     * are taken out of it by the show methods.
     */
    private List<AreaBean> areaList;
    /**
     * Map location entries, kept apart from areaList while editing and appended to it only when
     * the result is returned.
     */
    private List<AreaBean> locationList;

    /**
     * True when everything is chosen, set from the toggle or from an incoming type 2 entry;
     * returnSelectedAreas turns it back into a type 2 entry.
     */
    private boolean allSelected = false;
    /**
     * 单次选择功能模式
     **/
    private boolean singleSelectMode = false;
    /**
     * Kept so the map picker can be given the caller's title_id extra.
     */
    private Intent launchIntent;
    private int whereFrom = 0;

    private int mapShowType = 200;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.a1);
        setTitle(R.string.ax);
        initFromIntent();
    }

    private void initFromIntent() {
        launchIntent = getIntent();
        // Created before the show methods run, because they append type 1 entries to it.
        locationList = new ArrayList<AreaBean>();
        Intent data = getIntent();
        if (data != null) {
            areaList = (List<AreaBean>) data.getSerializableExtra(LIST_DATA_KEY);
            singleSelectMode = data.getBooleanExtra(ONLY_ONE_THROW_TYPE, false);
            // -1 when the caller sends no source.
            whereFrom = data.getIntExtra("where_from", -1);
            if (whereFrom == AdvertSetTargetActivity.FROM_WISH_REDPACKET) {
                mTopTip.setText(R.string.ap);
                mBottomTip.setText(R.string.aq);
            }
            mapShowType = data.getIntExtra("tag_map_show_type", 200);
            // Without an incoming list nothing is rendered and the rows keep their layout
            // defaults, but areaList is still made non-null for the later filters.
            if (areaList != null) {
                if (singleSelectMode) {
                    showSingleArea();
                } else {
                    showMultiAreas();
                }
            } else {
                areaList = new ArrayList<AreaBean>();
            }
        } else {
            areaList = new ArrayList<AreaBean>();
        }
        setRightTxt(R.string.ex);
    }

    /**
     * apf returns the selection, fr is the all toggle itself, fq the row around it, fs, fw and g0
     * the province, city and district rows, g5 the location row, and apk opens a web page.
     */
    @OnClick({R.id.apf, R.id.fr, R.id.fs, R.id.fw, R.id.g0, R.id.g5, R.id.apk,
            R.id.fq})
    private void onClick(final View v) {
        switch (v.getId()) {
            case R.id.apf:
                returnSelectedAreas();
                break;
            // A tap on the row does not flip the button, so it is flipped by hand here. In single
            // mode "all" can be turned on only while both areaList and locationList are empty; in
            // multi mode only areaList blocks it, so locations may coexist with "all".
            case R.id.fq: // 点击全部勾选布局
                if (singleSelectMode) {
                    if ((areaList == null || areaList.size() == 0)
                            && (locationList == null || locationList.size() == 0)) {
                        mTbAll.setChecked(!mTbAll.isChecked());
                        allSelected = mTbAll.isChecked();
                        updateAllToggleState();
                    } else {
                        allSelected = false;
                        mTbAll.setChecked(false);
                        ToastUtil.showStringResource(this, R.string.bv);
                    }
                } else {
                    if (areaList != null && areaList.size() != 0) {
                        allSelected = false;
                        mTbAll.setChecked(false);
                        ToastUtil.showStringResource(this, R.string.bu);
                    } else {
                        mTbAll.setChecked(!mTbAll.isChecked());
                        allSelected = mTbAll.isChecked();
                        updateAllToggleState();
                    }
                }
                break;
            // The button has already flipped itself here, so its new state is read rather than
            // toggled; when the change is not allowed it is forced back off and a hint is shown.
            case R.id.fr:
                if (singleSelectMode) {
                    if ((areaList != null && areaList.size() != 0)
                            || (locationList != null && locationList.size() != 0)) {
                        allSelected = false;
                        mTbAll.setChecked(false);
                        ToastUtil.showStringResource(this, R.string.bv);
                    } else {
                        allSelected = mTbAll.isChecked();
                        updateAllToggleState();
                    }
                } else {
                    if (areaList != null && areaList.size() != 0) {
                        allSelected = false;
                        mTbAll.setChecked(false);
                        ToastUtil.showStringResource(this, R.string.bu);
                    } else {
                        allSelected = mTbAll.isChecked();
                        updateAllToggleState();
                    }
                }
                break;
            // Request codes 3, 4 and 5 double as the area types for province, city and district.
            case R.id.fs:
                tryOpenAreaType(3);
                break;
            case R.id.fw:
                tryOpenAreaType(4);
                break;
            case R.id.g0:
                tryOpenAreaType(5);
                break;
            case R.id.g5:
                if (singleSelectMode) {
                    // 单选模式下，已勾选全部或已选省市区时不能再选定位
                    if (mTbAll.isChecked()
                            || !TextUtils.isEmpty(mTvProvince.getText().toString())
                            || !TextUtils.isEmpty(mTvCity.getText().toString())
                            || !TextUtils.isEmpty(mTvDistinct.getText().toString())) {
                        ToastUtil.showStringResource(this, R.string.bw);
                    } else {
                        // 1 is the location type and also its request code.
                        openAreaSelect(1);
                    }
                } else {
                    openAreaSelect(1);
                }
                break;
            case R.id.apk:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY,
                        WebKeys.checksumKey4);
                startActivity(intent);
                break;
        }
    }

    /**
     * In single mode a blocked tap is ignored silently, unlike the location row, which shows a
     * hint.
     */
    private void tryOpenAreaType(int areaType) {
        if (singleSelectMode) {
            // 单选模式下，未勾选全部且未选定位时才能选择省市区
            if (!mTbAll.isChecked()
                    && TextUtils.isEmpty(mTvLocation.getText().toString())) {
                openAreaSelect(areaType);
            }
        } else {
            openAreaSelect(areaType);
        }
    }

    /**
     * Builds the picker intent first, then either starts it at once or, when a selection of this
     * type already exists, asks the user first.
     */
    private void openAreaSelect(final int areaType) {
        final List<AreaBean> list = getAreaTypeList(areaType);
        final Intent intent = new Intent();
        switch (areaType) {
            case 3:
            case 4:
            case 5:
                intent.setClass(this, AreaSelectActivity.class);
                // AreaSelectActivity receives the whole areaList, not only the entries of this
                // type, and answers with a full replacement list.
                intent.putExtra(LIST_DATA_KEY, (Serializable) areaList);
                intent.putExtra("areaTypeKey", areaType);
                intent.putExtra(ONLY_ONE_THROW_TYPE, singleSelectMode);
                break;
            case 1:
                // With no saved locations, or always in single mode, the map picker opens
                // directly; otherwise MapResultActivity opens so the existing locations can be
                // edited. Example: multi mode with 2 locations goes to MapResultActivity.
                if (locationList == null || locationList.size() <= 0
                        || singleSelectMode) {
                    intent.setClass(this, MapSelectActivity.class);
                    if (launchIntent != null) {
                        int titleId = launchIntent.getIntExtra(
                                "title_id", 0);
                        intent.putExtra("title_id", titleId);
                    }
                    intent.putExtra("mapDataKey",
                            (Serializable) locationList);
                    // 301 is sent in single mode and 300 otherwise; onActivityResult expects a
                    // single AreaBean back in the first case and a list in the second.
                    intent.putExtra("mapTypeKey", singleSelectMode ? 301
                            : 300);
                    intent.putExtra(
                            "tag_map_show_type",
                            201);
                } else {
                    intent.setClass(this, MapResultActivity.class);
                    intent.putExtra(LIST_DATA_KEY, (Serializable) locationList);
                }
                break;
        }
        // In single mode a filled text row also counts as an existing selection, so the dialog can
        // appear while the filtered list is empty. Example: the last entry is a city, which fills
        // the province row too, so tapping province finds no type 3 entry but still shows the
        // dialog.
        boolean isOkToOpen = true;
        if (singleSelectMode) {
            switch (areaType) {
                case 5:
                    isOkToOpen = TextUtils.isEmpty(mTvDistinct.getText()
                            .toString());
                    break;
                case 4:
                    isOkToOpen = TextUtils.isEmpty(mTvCity.getText().toString());
                    break;
                case 3:
                    isOkToOpen = TextUtils
                            .isEmpty(mTvProvince.getText().toString());
                    break;
            }
        }
        // The request code equals areaType, which onActivityResult switches on.
        if ((list == null || list.size() == 0) && isOkToOpen) {
            startActivityForResult(intent, areaType);
        } else {
            // 已有选择时让用户选择：0 重新选择，1 清除
            final OptionDialog dialog = new OptionDialog(this,
                    0, R.array.i, null, 201);
            dialog.setItemClickListener(new ItemSelectListener() {

                @Override
                public void onItemSelected(int pos, String item) {
                    switch (pos) {
                        case 0:
                            startActivityForResult(intent, areaType);
                            break;
                        case 1:
                            // Option 1 drops this type; in single mode removeAreaType empties the
                            // whole areaList.
                            removeAreaType(areaType);
                            break;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Removes one type and redraws. Deletions run over a copy, so removing from areaList does not
     * shift the loop index.
     */
    final void removeAreaType(int areaType) {
        if (areaType == 1) {
            locationList.clear();
        } else {
            List<AreaBean> removeList = new ArrayList<AreaBean>(areaList);
            for (int i = 0; i < removeList.size(); i++) {
                AreaBean area = removeList.get(i);
                if (areaType == area.PutRegionalType) {
                    areaList.remove(area);
                }
            }
        }
        // Single mode shows one province-city-district chain taken from the last entry, so
        // areaList is emptied entirely. For example, clearing the city also blanks province and
        // district.
        if (singleSelectMode) {
            areaList = new ArrayList<AreaBean>();
            showSingleArea();
        } else {
            showMultiAreas();
        }
    }

    /**
     * Removes every areaList entry of the given type without redrawing, again iterating over a
     * copy for the same index reason.
     */
    public void removeByType(int type) {
        List<AreaBean> removeList = new ArrayList<AreaBean>();
        removeList.addAll(areaList);
        for (int i = 0; i < removeList.size(); i++) {
            AreaBean area = removeList.get(i);
            if (area.PutRegionalType == type) {
                areaList.remove(area);
            }
        }
    }

    /**
     * Returns a new list of the entries of one type, read from locationList for type 1 and from
     * areaList otherwise; both must be non-null, which initFromIntent ensures. An empty result
     * means nothing of that type is chosen.
     */
    public List<AreaBean> getAreaTypeList(int areaType) {
        List<AreaBean> list = new ArrayList<AreaBean>();
        if (areaType == 1) {
            List<AreaBean> removeList = locationList;
            for (int i = 0; i < removeList.size(); i++) {
                AreaBean area = removeList.get(i);
                if (areaType == area.PutRegionalType) {
                    list.add(area);
                }
            }
        } else {
            List<AreaBean> removeList = areaList;
            for (int i = 0; i < removeList.size(); i++) {
                AreaBean area = removeList.get(i);
                if (areaType == area.PutRegionalType) {
                    list.add(area);
                }
            }
        }
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or missing data leaves the state as it was.
        if (data != null && resultCode == RESULT_OK) {
            List<AreaBean> list;
            switch (requestCode) {
                case 3:
                case 4:
                case 5:
                    list = (List<AreaBean>) data
                            .getSerializableExtra(LIST_DATA_KEY);
                    if (list != null) {
                        // The picker returns the whole list, so it replaces areaList rather than
                        // merging; a missing list clears every area.
                        areaList = list;
                    } else {
                        areaList.clear();
                    }
                    break;
                case 1:
                    // Single mode gets one AreaBean back and wraps it, so locationList holds one
                    // element; a null answer keeps the old locations.
                    if (singleSelectMode) {
                        AreaBean area = (AreaBean) data
                                .getSerializableExtra("mapDataKey");
                        if (area != null) {
                            list = new ArrayList<AreaBean>();
                            list.add(area);
                        } else {
                            list = null;
                        }
                    } else {
                        list = (List<AreaBean>) data
                                .getSerializableExtra("mapDataKey");
                    }
                    if (list != null) {
                        locationList = list;
                    }
                    break;
            }
            if (allSelected) {
            }
            if (singleSelectMode) {
                showSingleArea();
            } else {
                showMultiAreas();
            }
        }
    }

    /**
     * Draws only the last areaList entry, because single mode keeps one choice. A city entry fills
     * province and city and blanks district; a district entry fills all three. A type 1 or type 2
     * entry is moved out into locationList or allSelected, so a list built by returnSelectedAreas
     * can be passed back in.
     */
    private void showSingleArea() {
        if (areaList != null && areaList.size() > 0) {
            AreaBean area = areaList.get(areaList.size() - 1);
            switch (area.PutRegionalType) {
                case 3:
                    mTvProvince.setText(area.Province);
                    mTvCity.setText("");
                    mTvDistinct.setText("");
                    break;
                case 4:
                    mTvProvince.setText(area.Province);
                    mTvCity.setText(area.City);
                    mTvDistinct.setText("");
                    break;
                case 5:
                    mTvProvince.setText(area.Province);
                    mTvCity.setText(area.City);
                    mTvDistinct.setText(area.District);
                    break;
                case 1:
                    locationList.add(area);
                    areaList.remove(area);
                    break;
                case 2:
                    allSelected = true;
                    areaList.remove(area);
                    mTbAll.setChecked(true);
                    updateAllToggleState();
                    break;
            }
        } else {
            mTvProvince.setText("");
            mTvCity.setText("");
            mTvDistinct.setText("");
        }
        // The location row shows only a count formatted with R.string.aw, for example 3 for three
        // entries.
        if (locationList != null && locationList.size() != 0) {
            mTvLocation.setText(getString(R.string.aw,
                    locationList.size()));
        } else {
            mTvLocation.setText("");
        }
    }

    /**
     * Joins the entries of each type into comma-separated rows. It iterates over a copy because
     * type 1 and type 2 entries are removed from areaList during the loop.
     */
    private void showMultiAreas() {
        if (areaList != null && areaList.size() > 0) {
            StringBuilder province = new StringBuilder();
            StringBuilder city = new StringBuilder();
            StringBuilder district = new StringBuilder();
            List<AreaBean> removeList = new ArrayList<AreaBean>(areaList);
            for (int i = 0; i < removeList.size(); i++) {
                AreaBean area = removeList.get(i);
                switch (area.PutRegionalType) {
                    case 3:
                        province.append(area.Province + ",");
                        break;
                    case 4:
                        city.append(area.City + ",");
                        break;
                    case 5:
                        district.append(area.District + ",");
                        break;
                    case 1:
                        locationList.add(area);
                        areaList.remove(area);
                        break;
                    case 2:
                        allSelected = true;
                        areaList.remove(area);
                        break;
                }
            }
            // With "all" on, the three rows keep their previous text; only the toggle is set and
            // the rows are disabled.
            if (allSelected) {
                mTbAll.setChecked(true);
                updateAllToggleState();
            } else {
                if (province.length() != 0) {
                    // Drops the trailing comma: provinces A and B build "A,B," and show "A,B".
                    mTvProvince.setText(province.substring(0,
                            province.lastIndexOf(",")));
                } else {
                    mTvProvince.setText("");
                }
                if (city.length() != 0) {
                    mTvCity.setText(city.substring(0, city.lastIndexOf(",")));
                } else {
                    mTvCity.setText("");
                }
                if (district.length() != 0) {
                    mTvDistinct.setText(district.substring(0,
                            district.lastIndexOf(",")));
                } else {
                    mTvDistinct.setText("");
                }
            }
        } else {
            mTvProvince.setText("");
            mTvCity.setText("");
            mTvDistinct.setText("");
        }
        if (locationList != null && locationList.size() != 0) {
            mTvLocation.setText(getString(R.string.aw,
                    locationList.size()));
        } else {
            mTvLocation.setText("");
        }
    }

    /**
     * Flattens the state into one list: the existing areaList entries, then a type 2 marker when
     * "all" is on, then every location. Example: "all" on with 2 locations and no areas gives
     * [type 2, location, location].
     */
    private void returnSelectedAreas() {
        if (allSelected) {
            AreaBean area = new AreaBean();
            area.PutRegionalType = 2;
            areaList.add(area);
        }
        areaList.addAll(locationList);
        // Single mode refuses to return an empty list and stays open with a hint; multi mode may
        // return an empty list.
        if (singleSelectMode && (areaList == null || areaList.size() < 1)) {
            ToastUtil.showStringResource(this, R.string.ai6);
        } else {
            Intent intent = new Intent();
            intent.putExtra(LIST_DATA_KEY, (Serializable) areaList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * With "all" on, the province, city and district rows are disabled and greyed; the location
     * row changes only in single mode, because multi mode allows locations together with "all".
     */
    private void updateAllToggleState() {
        boolean isEnabled = !allSelected;
        mProvince.setEnabled(isEnabled);
        mCity.setEnabled(isEnabled);
        mDistinct.setEnabled(isEnabled);
        if (singleSelectMode) {
            mLocation.setEnabled(isEnabled);
        }
        if (!isEnabled) {
            int defaultValue = Color.parseColor("#CCCCCC");
            mTvProvinceTxt.setTextColor(defaultValue);
            mTvCityTxt.setTextColor(defaultValue);
            mTvDistinctTxt.setTextColor(defaultValue);
            if (singleSelectMode) {
                mTvLocationTxt.setTextColor(defaultValue);
            }
        } else {
            int defaultValue = Color.parseColor("#222222");
            mTvProvinceTxt.setTextColor(defaultValue);
            mTvCityTxt.setTextColor(defaultValue);
            mTvDistinctTxt.setTextColor(defaultValue);
            if (singleSelectMode) {
                mTvLocationTxt.setTextColor(defaultValue);
            }
        }
    }

    /**
     * Back returns the current selection as a result instead of cancelling.
     */
    @Override
    public void onBackPressed() {
        returnSelectedAreas();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In single mode the back key goes to the base class handling, while multi mode
            // returns the selection here and consumes the key.
            if (singleSelectMode) {
                return super.onKeyDown(keyCode, event);
            } else {
                returnSelectedAreas();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
