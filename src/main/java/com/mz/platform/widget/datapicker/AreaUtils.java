/*
 * Loads province, city and district lists for the data picker from the local area store, and looks
 * up RegionIds by name. An empty top level starts a server fetch. An empty lower level gets a
 * single placeholder entry, so those wheels always have at least one item.
 */
package com.mz.platform.widget.datapicker;

import android.content.Context;
import android.text.TextUtils;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.area.BaiduAreaBean;
import com.mz.platform.common.area.BaiduAreaDao;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class AreaUtils {
    /**
     * Returns the RegionId of the first entry whose Level is 1 or 2 and whose Name equals area, or
     * -1 if none matches. A null or empty name returns the first entry's RegionId instead, which
     * requires a non-empty list. CityChangeListener uses "" this way to take a lone city's id.
     */
    public static int findRegionId(List<BaiduAreaBean> areas, String area) {
        int regionId = -1;
        if (!TextUtils.isEmpty(area)) {
            for (int i = 0; i < areas.size(); i++) {
                BaiduAreaBean bar = areas.get(i);
                if ((bar.Level != 1 && bar.Level != 2) || !area.equals(bar.Name)) continue;
                regionId = areas.get(i).RegionId;
                break;
            }
        } else {
            regionId = areas.get(0).RegionId;
        }
        return regionId;
    }

    /**
     * If isCloseFetch is true, nothing is read and null is returned. Otherwise the stored children
     * of parentId are returned. If there are none, parentId 0 starts an asynchronous fetch and
     * returns the null or empty result. Any other parent gets a one-item list holding a
     * placeholder whose Level, ParentId and RegionId are all -1 and whose name is the R.string.g1
     * text.
     */
    public static List<BaiduAreaBean> loadAreas(final int parentId, Context context, final boolean isCloseFetch) {
        List<BaiduAreaBean> ret = null;
        if (!isCloseFetch) {
            ret = queryAreas(parentId, context);
            if (ret == null || ret.size() == 0) {
                if (parentId == 0) {
                    fetchAreasFromServer(parentId, context);
                } else {
                    BaiduAreaBean bean = new BaiduAreaBean();
                    bean.Level = -1;
                    bean.Name = ResourceUtil.getString(R.string.g1);
                    bean.ParentId = -1;
                    bean.RegionId = -1;
                    if (ret == null) {
                        ret = new ArrayList<BaiduAreaBean>();
                    }
                    ret.add(bean);
                }
            }
        }
        return ret;
    }

    /**
     * Gathers the stored children of every province into one flat list. A province with no stored
     * children adds the placeholder entry.
     */
    public static List<BaiduAreaBean> loadAllAreas(Context context) {
        List<BaiduAreaBean> provinces = loadAreas(0, context, false);
        List<BaiduAreaBean> cities = new ArrayList<BaiduAreaBean>();
        for (BaiduAreaBean area : provinces) {
            List<BaiduAreaBean> areas = loadAreas(area.RegionId, context, false);
            if (areas != null && areas.size() > 0) {
                cities.addAll(areas);
            }
        }
        return cities;
    }

    private static List<BaiduAreaBean> queryAreas(final int parentId, Context context) {
        return BaiduAreaDao.listChildren(context, parentId);
    }

    /**
     * The parentId becomes the callback's level, so a retry refetches the same level. The progress
     * dialog is tied to the request id, and the context must be a BaseActivity.
     */
    static void fetchAreasFromServer(final int parentId, Context context) {
        // 从服务器加载省市区数据
        String requestId = RequestManager.getInstance(context).getJson(ApiUrls.AREA_LIST, new AreaLoadCallback(context, context, parentId));
        ((BaseActivity) context).showProgressDialog(requestId, true);
    }

}
