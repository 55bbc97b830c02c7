/*
 * Builds the HTML for an embedded web player: it reads a template from assets, takes the video id
 * from a page URL, and fills in the client id and video id after escaping them for a JavaScript
 * single-quoted string. Read errors are swallowed, leaving an empty or partial string.
 */
package com.mz.platform.widget.video;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoPageUtils {
	/** 读取Asset目录下的文件，类似html这种文本文件 */
	public static String readAsset(Context context, String fileName) {
		String content = "";
		try {
			InputStream is = context.getAssets().open(fileName);
			content = readStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 读取读取视频布局文件并替换相关参数
	 *
	 * @param clientId
	 *            API clientid
	 * @param vid
	 *            视频id
	 */
	public static String buildPageHtml(Context context, String clientId,
			String vid) {
		String html = readAsset(context, "youku_video.html");
		// The template must contain client_id:'client_id' exactly; any other spacing means replace
		// finds nothing and the placeholder stays.
		html = html.replace("client_id:'client_id'", "client_id:'"
				+ escapeJsString(clientId) + "'");
		html = html.replace("vid:'vid'", "vid:'" + escapeJsString(vid) + "'");
		return html;
	}

	/** 将文本转义为可放入JavaScript单引号字符串中的形式 */
	private static String escapeJsString(String value) {
		// String.valueOf turns a null value into the text null instead of throwing.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || c == '_' || c == '-') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/** 读取流 */
	private static String readStream(InputStream input) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			for (int len = -1; (len = input.read(buffer)) != -1;)
				output.write(buffer, 0, len);
			output.close();
			input.close();
		} catch (IOException e) {
		}
		return output.toString();
	}

	/** 提取视频id */
	public static String extractVideoId(String videoUrl) {
		String videoId = "error";
		if (!TextUtils.isEmpty(videoUrl)) {
			// http://v.youku.com/v_show/id_XMzE3Njg5MTIw.html
			final String ID_IREFIX = "/id_";
			int index = videoUrl.indexOf(ID_IREFIX);
			if (index > -1) {
				// For .../id_abc123.html the text after /id_ is abc123.html, and cutting at the
				// first dot gives abc123; a URL without /id_ yields error.
				videoId = videoUrl.substring(index + ID_IREFIX.length());
				index = videoId.indexOf(".");
				if (index > -1) {
					videoId = videoId.substring(0, index);
				}
			}
		}
		return videoId;
	}
}
