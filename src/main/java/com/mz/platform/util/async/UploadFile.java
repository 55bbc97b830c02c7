/*
 * Bundles a stream to upload with its content type and a path, which holds the absolute file path
 * or the name passed by the caller.
 */
package com.mz.platform.util.async;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 封装待上传的文件
 */
class UploadFile {

	public InputStream stream; // 发送的文件流

	public String contentType; // 文件的ContentType

	public String path; // 文件的路径
	public UploadFile(File file, String contentType) {
		try {
			// If the file cannot be opened, the exception is printed, and stream, path and
			// contentType all stay null.
			stream = new FileInputStream(file);
			path = file.getAbsolutePath();
			this.contentType = contentType;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public UploadFile(InputStream stream, String name, String contentType) {
		this.stream = stream;
		path = name;
		this.contentType = contentType;
	}
}
