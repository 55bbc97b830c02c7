/*
 * Collects request input in three stores: plain parameters, files to upload and raw JSON bodies.
 * It then serializes them one way. When any file is present, toQueryString and toBytes return
 * null, and the body comes from readFirstStream, which reads the first non-null file stream.
 * Otherwise the parameters become a query string or a JSON body, optionally encrypted, and JSON
 * bodies are used when no parameters exist.
 */
package com.mz.platform.util.async;

import com.mz.platform.util.EncryptUtil;
import com.fendenix.advert.api.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams implements Serializable {
	/**
	 * Used only for URL encoding. toBytes converts with the platform default charset via
	 * getBytes().
	 */
	private static String charset = "UTF-8";

	/**
	 * 默认的构造函数
	 */
	public RequestParams() {
		this.init();
	}

	/**
	 * 对字符进行Encode
	 */
	private String encodeValue(Object input, String charset) {
		// Returns null for null input, or when the charset is not supported.
		String result = null;
		if (input != null) {
			try {
				result = URLEncoder.encode(String.valueOf(input), charset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private void init() {
		// ConcurrentHashMap rejects null keys and values, which is why every put method skips
		// nulls.
		params = new ConcurrentHashMap<String, Object>();
		files = new ConcurrentHashMap<String, UploadFile>();
		jsonBodies = new ArrayList<Object>();
	}

	protected ConcurrentHashMap<String, Object> params;
	protected ConcurrentHashMap<String, UploadFile> files;
	protected List<Object> jsonBodies;

	/**
	 * 根据Key获取对应的值
	 */
	public Object get(String key) {
		// A null key would make ConcurrentHashMap throw, so null is returned instead.
		return key != null ? this.params.get(key) : null;
	}

	/**
	 * 将参数转换为Url的查询字符串
	 */
	public String toQueryString() {
		if (files != null && files.size() > 0)
			return null;

		if (this.params != null) {
			StringBuilder result = new StringBuilder();
			result.append("?");
			Map.Entry<String, Object> entity = null;
			// ConcurrentHashMap does not keep insertion order, so the parameter order in the query
			// string can differ from the order of put calls.
			for (ConcurrentHashMap.Entry<String, Object> entry : this.params
					.entrySet()) {
				entity = entry;
				String key = entity.getKey();
				key = encodeValue(key, charset);// 进行编码处理
				String value = encodeValue(entity.getValue(), charset);
				result.append(key);
				// A value is null only if encoding failed. The key is then written without "=".
				if (value != null) {
					result.append("=");
					result.append(value);
				}
				result.append('&');
			}

			// For example, {a:1} builds "?a=1&", which becomes "?a=1". With no parameters only "?"
			// remains, and the next check removes it, so an empty map yields "" rather than null.
			if (result.charAt(result.length() - 1) == '&') {
				result.deleteCharAt(result.length() - 1);
			}

			if (result.charAt(result.length() - 1) == '?') {
				result.deleteCharAt(result.length() - 1);
			}
			return result.toString();
		}

		return null;
	}

	public void addJsonBody(Object json) {
		if (json != null)
			jsonBodies.add(json);
	}

	/**
	 * 上传文件
	 */
	public void putFile(String key, File file) {
		try {
			// If the file cannot be opened, the exception is printed and no entry is added.
			putFile(key, new FileInputStream(file), file.getName());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传文件
	 */
	public void putFile(String key, File file, String contentType) throws FileNotFoundException {
		if (file == null || key == null)
			return;
		// UploadFile catches a missing file itself, so the entry is still added with a null
		// stream. readFirstStream skips such an entry, and getFirstStreamSize reports 0 for it.
		files.put(key, new UploadFile(file, contentType));
	}

	/**
	 * 上传文件
	 *
	 * @param name
	 *            文件的名称
	 */
	public void putFile(String key, InputStream stream, String name) {
		putFile(key, stream, name, null);
	}

	/**
	 * 上传文件
	 *
	 * @param name
	 *            文件名称
	 */
	public void putFile(String key, InputStream stream, String name,
			String contentType) {
		if (key != null && stream != null)
			files.put(key, new UploadFile(stream, name, contentType));
	}

	public void put(String key, Object value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	public void remove(String key) {
		// key must be non-null, since both maps reject null keys.
		this.params.remove(key);
		this.files.remove(key);
	}

	/**
	 * 获取参数的字节集合
	 */
	public byte[] toBytes() {
		byte[] results = null;
		if (files != null && files.size() > 0)
			return null;

		if (params != null && params.size() > 0) {

			// key_rsa_encrypt
			boolean encrypt = false;
			// The flag is consumed: it is removed from params. A later toBytes call sees no flag
			// and produces unencrypted output.
			Object encryptObj = params.get("key_rsa_encrypt");
			if (encryptObj instanceof Boolean) {
				encrypt = (Boolean) encryptObj;
				params.remove("key_rsa_encrypt");
			}
			// Encryption happens only when the flag is true and AppConfig.soundEnabled is also
			// set.
			if (encrypt && AppConfig.soundEnabled) {
				JSONObject json = new JSONObject(params);
				String jsonStr = json.toString();

				// If the flag was the only parameter, params is now empty, and the first JSON body
				// is encrypted instead. For example, {key_rsa_encrypt:true} with one body encrypts
				// that body.
				if (params.size() == 0 && jsonBodies != null
						&& jsonBodies.size() > 0)
					jsonStr = jsonBodies.get(0).toString();

				jsonStr = EncryptUtil.encrypt(jsonStr);
				byte[] jsonBytes = EncryptUtil.toBytes(jsonStr);
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				try {
					os.write(jsonBytes);
				} catch (IOException e) {
					e.printStackTrace();
				}
				results = os.toByteArray();
			} else {
				// When parameters exist, JSON bodies are ignored in this branch.
				results = new JSONObject(params).toString().getBytes();
			}
		} else if (jsonBodies != null && jsonBodies.size() > 0) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();

			try {
				for (int i = 0; i < jsonBodies.size(); i++) {
					Object obj = jsonBodies.get(i);
					try {
						os.write(new JSONObject(obj.toString()).toString()
								.getBytes());
					} catch (JSONException e) {
						e.printStackTrace();
						try {
							os.write(obj.toString().getBytes());
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				results = os.toByteArray();
			}

			finally {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return results;
	}

	/**
	 * 获取第一个流的可读字节数——用于上传
	 */
	public int getFirstStreamSize() {
		if (files != null && files.size() > 0) {
			@SuppressWarnings("unchecked")
			Set<ConcurrentHashMap.Entry<String, UploadFile>> entities = files
					.entrySet();
			@SuppressWarnings("unchecked")
			Iterator<ConcurrentHashMap.Entry<String, UploadFile>> interators = entities
					.iterator();

			// "First" means the first entry from the map's iterator, not the first file added.
			// available() is the stream's estimate of readable bytes. The result is 0 with no
			// files, a null stream, or an IOException.
			if (interators != null && interators.hasNext()) {
				Map.Entry<String, UploadFile> entity = interators.next();
				InputStream stream = entity.getValue().stream;
				if (stream != null) {
					try {
						return stream.available();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return 0;
	}

	/**
	 * 获取第一个文件的字节集合
	 */
	public byte[] readFirstStream() {
		if (files != null && files.size() > 0) {
			@SuppressWarnings("unchecked")
			Set<ConcurrentHashMap.Entry<String, UploadFile>> entities = files
					.entrySet();
			@SuppressWarnings("unchecked")
			Iterator<ConcurrentHashMap.Entry<String, UploadFile>> interators = entities
					.iterator();

			int count = 0;
			byte[] results = null;
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] bytes = new byte[4096];
			InputStream stream = null;
			try {
				// Reads the first entry with a non-null stream to its end in 4096-byte chunks,
				// then stops. If a read fails, the bytes read so far are kept. If every stream is
				// null, the result is an empty array.
				while (interators.hasNext()) {
					Map.Entry<String, UploadFile> entity = interators.next();
					stream = entity.getValue().stream;
					if (stream == null)
						continue;
					try {
						while ((count = stream.read(bytes)) != -1) {
							os.write(bytes, 0, count);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					break;
				}
				results = os.toByteArray();
			} finally {
				try {
					os.close();
					// The stream that was read is closed here, so a second call cannot read it
					// again.
					if (stream != null)
						stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return results;
		}
		return null;
	}

	public boolean isEmpty() {
		// Only files are considered: the result is true when no file is queued, even if parameters
		// or JSON bodies exist.
		return files != null && files.size() > 0 ? false : true;
	}
}
