/*
 * Reads a response body line by line into a String, reporting progress to an optional listener
 * that can stop the read by returning false. When the listener refuses before reading starts, the
 * result is null.
 */
package com.mz.platform.util.async;

import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.StreamUtils;
import com.mz.platform.util.async.http.ResponseBody;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 将Response转换为文本对象
 * 
 */
public class TextResponseReader {
	public String readText(ResponseBody body, ProgressListener listener,
			String charset) throws IOException {
		if (body == null)
			return null;

		long total = body.getContentLength();
		long current = 0;

		// 监听返回false时不再读取
		if (listener != null && !listener.onProgress(total, current, true))
			return null;

		StringBuilder result = new StringBuilder();
		InputStream stream = null;
		try {
			stream = body.getStream();
			BufferedReader reader = new BufferedReader((new InputStreamReader(
					stream, charset)));
			String line;
			do {
				line = reader.readLine();
				if (line != null) {
					result.append(line).append('\n');
					// Progress counts the bytes of each line in the given charset. Line
					// terminators are not counted, so current can end below total.
					current += KeyboardUtil.getByteLength(line, charset);
					if (listener != null
							&& !listener.onProgress(total, current, false))
						break;
				}

			} while (line != null);
			if (listener != null)

				listener.onProgress(total, current, true);
		} finally {
			// The stream is closed even when reading throws.
			StreamUtils.closeQuietly((Closeable) stream);
		}

		// trim() drops the newline appended after the last line, along with any other leading or
		// trailing whitespace.
		return result.toString().trim();
	}
}
