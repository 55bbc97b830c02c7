/*
 * Builds the image requests: upload a local file, delete a stored picture, and form the relative
 * fetch path for a picture id. uploadPicture checks that the file exists before any request.
 * deletePicture adds the customer and business card ids read from SystemBase at call time.
 * getUrlById only builds a string and touches no state.
 */
package com.fendenix.business;

import android.content.Context;

import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class PictureBusiness{

	/** 
	 * 功能:上传图片
	 * 参数:  context 上下文
	 * 			path  图片地址
	 * 			responseHandler  相应处理函数
	 */
	public static void uploadPicture(Context context,String path,JsonHttpResponseHandler responseHandler) throws Exception {
		File file = new File(path);
		// A missing file throws before any request is made. The same message is thrown again if
		// RequestParams.put still reports the file as not found.
		if(!file.exists()){
			throw new Exception("file is not exist,please check this file path");
		}else{
			RequestParams params = new RequestParams();
			try {
				// The file is attached under an empty parameter name.
				params.put("", file);
				HttpUtil.getInstance(context).post("http://service.example/Services/CustomerService/V2/UploadImage", params, responseHandler);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new Exception("file is not exist,please check this file path");
			}
		}
	}
	
	/** 
	 * 功能:删除图片
	 * 参数: context 上下文
	 */
	public static void deletePicture(Context context,int picId,int picType,int permissionId,JsonHttpResponseHandler responseHandler){
		
		RequestParams params = new RequestParams();
		params.put("pictureId", picId);
		params.put("deletePictureType", picType);    // 图片类型
		params.put("permissionId", permissionId);
		// Both ids come from SystemBase as last set, for example by LoginBusiness.parseUserInfo.
		params.put("customerId", SystemBase.customerId);
		params.put("businessCardId", SystemBase.businessId);
		
		HttpUtil.getInstance(context).get("http://service.example/Services/CustomerService/V2/DeleteImage", params, responseHandler);
	}
	
	/** 
	 * 功能:获得图片的URL
	 * 参数: id 图片的ID
	 */
	public static String getUrlById(int id){
		// Builds a relative path with no host. For example, id 42 becomes
		// "GetPicture?PictureId=42&ImgFormat=.png".
		StringBuilder sb = new StringBuilder();
		sb.append("GetPicture");
		sb.append("?");
		sb.append("PictureId=");
		sb.append(id);
		sb.append("&");
		sb.append("ImgFormat=");
		sb.append(".png");
		return sb.toString();
	}
}
