/*
 * Copies a response body to a file in 4 KB chunks, either overwriting it or appending to it.
 * Progress goes to a ProgressListener, which can stop the copy by returning false. When a name is
 * given, the finished file is renamed to it.
 */
package com.mz.platform.util.async;

import android.text.TextUtils;

import com.mz.platform.util.StreamUtils;
import com.mz.platform.util.async.http.ResponseBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: Response Body写入文件
 */
public class StreamToFileWriter {

	public File writeToFile(ResponseBody body, ProgressListener pl, String filePath, boolean range, String name) throws IOException{
		File file = null;
		if (body != null && !TextUtils.isEmpty(filePath)) {
			file = new File(filePath);
			if (!file.exists()) {
				File parent = file.getParentFile();
				// The file is created only when its parent directory exists or can be made.
				if (parent.exists() || parent.mkdirs()) {
					file.createNewFile();
				}
			}

			BufferedInputStream input = null;
			BufferedOutputStream output = null;
			boolean flag = true;
			long totalBytes = 0;

			try {
				final long before;
				FileOutputStream fos;

				if (range) {
					// Existing bytes count as already done. For example, 1000 bytes on disk plus a
					// contentLength of 4000 reports a total of 5000, starting at 1000.
					before = file.length();
					fos = new FileOutputStream(filePath, true);
				} else {
					before = 0;
					fos = new FileOutputStream(filePath);
				}

				long contentLength = body.contentLength();
				totalBytes = contentLength + before;
				input = new BufferedInputStream(body.inputStream());
				output = new BufferedOutputStream(fos);
				if (pl != null) {
					flag = pl.onProgress(totalBytes, before, true);
					// 已取消：直接返回，不再写入和重命名
					if (!flag) {
						return file;
					}
				}
				byte[] buffer = new byte[4096];
				long count = before;
				int liveCount = -1;
				while ((liveCount = input.read(buffer)) != -1) {
					output.write(buffer, 0, liveCount);
					count += liveCount;
					if (pl != null) {
						flag = pl.onProgress(totalBytes, count, false);
						if (!flag) {
							return file;
						}
					}
				}
				output.flush();
				if (pl != null) {
					// The final forced report fires even if the throttled one for the last chunk
					// was skipped.
					pl.onProgress(totalBytes, count, true);
				}
			}finally {
				StreamUtils.closeQuietly(input);
				StreamUtils.closeQuietly(output);
			}

			if (file.exists() && !TextUtils.isEmpty(name)) {
				File renamedFile = new File(file.getParent(), name);
				// While the name is taken, the current millis are prefixed to it. If renameTo
				// fails, the original file is returned.
				while (renamedFile.exists()) {
					renamedFile = new File(file.getParent(), System.currentTimeMillis() + name);
				}
				if (file.renameTo(renamedFile)) {
					file = renamedFile;
				}
			}
		}
		return file;
	}

}
