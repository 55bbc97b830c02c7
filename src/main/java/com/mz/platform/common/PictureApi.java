/*
 * Uploads a local picture as a file part through RequestManager and parses the upload response.
 * The two upload methods differ only in the URL they post to. parsePicture returns an empty
 * PictureBean rather than null when parsing fails or Data is missing, unlike the DictApi parsers.
 */
package com.mz.platform.common;

import android.content.Context;

import com.google.gson.Gson;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class PictureApi {
	public static PictureBean parsePicture(String respJson){
		PictureBean result = new PictureBean();
		try {
			BaseResponseBean<PictureBean> response = new Gson().fromJson(respJson, new PictureBeanType().getType());
			if (response != null && response.Data != null) {
				result = response.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * If the file cannot be opened, the exception is printed, no request is sent, this method does
	 * not call the callback, and null is returned.
	 */
	public static String uploadPicture(Context context, String picturePath,
			ApiCallback<JSONObject> callback) {
		File file = new File(picturePath);
		RequestParams params = new RequestParams();
		String url = null;
		try {
			params.putFile("", file, "image/jpeg");
			String contentType = "image/jpeg";
			// 300 * 60 * 1000 evaluates to 18,000,000, which is 300 minutes if the unit is
			// milliseconds.
			int timeout = 300 * 60 * 1000;

			url = RequestManager.getInstance(context, contentType, timeout)
					.postJson(ApiUrls.UPLOAD_PICTURE, params, callback);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return url;
	}
	
	public static String uploadPictureAlt(Context context, String picturePath,
			ApiCallback<JSONObject> callback) {
		File file = new File(picturePath);
		RequestParams params = new RequestParams();
		String url = null;
		try {
			params.putFile("", file, "image/jpeg");
			String contentType = "image/jpeg";
			int timeout = 300 * 60 * 1000;

			url = RequestManager.getInstance(context, contentType, timeout)
					.postJson(ApiUrls.UPLOAD_PICTURE_ALT, params, callback);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return url;
	}
}
