/*
 * Final start-up step for a new advert. It closes the progress, fixes throwType to silver, wraps
 * the parsed module list in a new ThrowBean and hands it to step one. An empty or unparseable
 * list, or a failed request, ends the screen.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.advertmgr.ThrowBean;
import com.fendenix.advert.watch.adverttemplate.AdvertModuleBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class AdvertAddTemplateCallback extends ApiCallback<JSONObject>
{

    final AdvertAddActivity activity;

    AdvertAddTemplateCallback(AdvertAddActivity activity, Object context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMsg)
    {
        activity.closeProgress();
        ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
        activity.exitWithoutResult();
    }

    @Override
    public void onSuccess(JSONObject response)
    {
        activity.closeProgress();
        // New adverts are always silver here.
        activity.throwType = AdvertAddActivity.THROW_TYPE_SILVER;
        List<AdvertModuleBean> list = AdvertCreateHelper.parseModuleList(response.toString());
        if(list != null && !list.isEmpty())
        {
            // The fresh bean carries only ModuleList, and only step one receives it here, unlike
            // the throw-detail path that feeds both steps.
            activity.submitBean = new ThrowBean();
            activity.submitBean.ModuleList = (ArrayList<AdvertModuleBean>) list;
            ((AdvertStepOneFragment)activity.fragments.get(AdvertAddActivity.FRAGMENT_TYPE_ONE)).setThrowBean(activity.submitBean);
            return;
        } else
        {
            activity.exitWithoutResult();
            return;
        }
    }
}
