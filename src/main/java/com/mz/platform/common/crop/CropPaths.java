/*
 * Holds the upload image path that the crop view decodes and re-decodes when rotating.
 */
package com.mz.platform.common.crop;

import com.mz.platform.util.AppStorage;

/**
 * 裁切图片存放路径
 */
public class CropPaths {

	/**
	 * Fixed when the class loads, by appending to the app storage root.
	 */
	public static final String uploadDir = AppStorage.rootPath+"/zdit/image_upload";

}
