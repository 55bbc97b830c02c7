/*
 * Starts the advert detail screens. A preview goes to AdvertPreviewDetailActivity with the bean
 * under preview_advert_data and a look_type, and another advert goes to OtherAdvertDetailActivity
 * with only its code and look type 50. The convenience preview methods differ only in the look
 * type they pass.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AdvertLauncher {

    /**
     * context must be an Activity, because it is cast before startActivity; any other Context
     * throws ClassCastException.
     */
    public static void openPreviewWithType(Context context, int advertType, AdvertModuleDetailBean previewData) {
        Intent intent = new Intent(context, AdvertPreviewDetailActivity.class);
        intent.putExtra("preview_advert_data", previewData);
        intent.putExtra("look_type", advertType);
        ((Activity) context).startActivity(intent);
    }

    public static void openOtherAdvert(Context context, long advertCode) {
        Intent intent = new Intent(context, OtherAdvertDetailActivity.class);
        intent.putExtra("advert_code", advertCode);
        // 50 is also the look type OtherAdvertDetailActivity passes to setOtherAdvertParam.
        intent.putExtra("look_type", 50);
        ((Activity) context).startActivity(intent);
    }

    /**
     * The default preview uses look type 12, unlike the 10 and 11 of the two named variants.
     */
    public static void openPreviewDefault(Context context, AdvertModuleDetailBean previewData) {
        openPreviewWithType(context, 12, previewData);
    }

    public static void openPreviewTypeTen(Context context, AdvertModuleDetailBean previewData) {
        openPreviewWithType(context, 10, previewData);

    }

    public static void openPreviewTypeEleven(Context context, AdvertModuleDetailBean previewData) {
        openPreviewWithType(context, 11, previewData);

    }
}
