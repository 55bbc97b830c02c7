/*
 * Reports the result of downloading an image to a file path. An error becomes a toast showing the
 * parsed server message. On success, a toast names the path and the media scanner is told about
 * the file.
 */
package com.mz.platform.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiResponse;
import com.mz.platform.util.async.ResultCallback;
import com.fendenix.advert.R;

import java.io.File;

final class ImageSaveCallback extends ResultCallback<File> {

final Context context;
final String toPath;

ImageSaveCallback(Context context, String toPath) {
    super();
    this.context = context;
    this.toPath = toPath;
}

@Override
public void onError(int code, String msg) {
    ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(msg));
}

@Override
public void handleResponse(ApiResponse<File> response) {
    // Only a response with code 200 counts as success; a null response or any other code is
    // ignored without a message.
    if (response != null && response.code == 200) {
        ToastUtil.showText(context, ResourceUtil.getFormattedString(R.string.acz, toPath));
        // let the media scanner pick up the saved file so it shows in the gallery
        Uri uri = Uri.parse("file://" + toPath);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
}
