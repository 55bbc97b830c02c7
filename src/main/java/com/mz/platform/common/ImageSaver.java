/*
 * Downloads an image from a URL into the public DCIM folder, falling back to the app storage
 * directory, and lets ImageSaveCallback report the outcome.
 */
package com.mz.platform.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.ResultCallback;

import java.io.File;

public class ImageSaver extends BaseApiHelper {
  /**
   * 保存图片到系统图库文件夹。
   *
   * @param url
   * @param fileName
   */
  public static void saveImage(final Context context, final String url, final String fileName) {
    File imageLib = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    String libPath = null;
    // The folder is created if missing, and libPath is taken from it even if mkdirs fails.
    if (imageLib != null) {
      if (!imageLib.exists()) {
        imageLib.mkdirs();
      }
      libPath = imageLib.getPath();
    }

    if(TextUtils.isEmpty(libPath)){
      libPath=AppStorage.getStorageDir();
    }

    // With neither folder available, nothing is downloaded and no callback fires; the file name
    // always gets a .png suffix.
    if (!TextUtils.isEmpty(libPath)) {
      final String toPath = libPath + "/" + fileName + ".png";
      ResultCallback<File> callback = new ImageSaveCallback(context, toPath);
      RequestManager.getInstance(context).downloadFile(url, toPath, callback);
    }
  }
}
