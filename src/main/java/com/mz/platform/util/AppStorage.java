package com.mz.platform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the app keeps its files, and plain text file reads and writes. The Application sets
 * sdcardPath (the external storage volume) and cachePath (its internal cache directory), then
 * calls initDirs. Files live under rootPath + "/zdit/": rootPath is sdcardPath when that volume
 * is writable, else cachePath. Cache entries are files in its cache/ folder: a cache key is the
 * folder path plus a name. Reads of a missing file give "".
 */
public class AppStorage {
	public static String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String cachePath = "";
	public static String rootPath = sdcardPath;

	private static final String APP_DIR = "/zdit/";

	/**
	 * Picks rootPath and creates the app's folders.
	 */
	public static void initDirs() {
		File sdcard = new File(sdcardPath);
		boolean external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& (sdcard.isDirectory() || sdcard.mkdirs()) && sdcard.canWrite();
		rootPath = external || cachePath == null || cachePath.length() == 0 ? sdcardPath : cachePath;
		for (String dir : new String[] { getStorageDir(), getCacheDir(), getCrashDir(), getDownloadDir(),
				getTempPath() }) {
			new File(dir).mkdirs();
		}
	}

	public static void init() {
		initDirs();
	}

	public static String getStorageDir() {
		return rootPath + APP_DIR;
	}

	public static String getStoragePath() {
		return getStorageDir();
	}

	public static String getDirectory() {
		return getStorageDir();
	}

	public static String getRootPath() {
		return getStorageDir();
	}

	public static String getCacheDir() {
		return getStorageDir() + "cache/";
	}

	public static String getCacheDirPath() {
		return getCacheDir();
	}

	public static String getCachePath() {
		return getCacheDir();
	}

	public static String getCachePrefix() {
		return getCacheDir();
	}

	public static String cachePrefix() {
		return getCacheDir();
	}

	public static String getCacheKeyPrefix() {
		return getCacheDir();
	}

	public static String getKeyPrefix() {
		return getCacheDir();
	}

	public static String getUserKeyPrefix() {
		return getCacheDir();
	}

	public static String getUserPrefix() {
		return getCacheDir();
	}

	public static String getCrashDir() {
		return getStorageDir() + "crash/";
	}

	public static String getDownloadDir() {
		return getStorageDir() + "download/";
	}

	public static String getTempPath() {
		return getStorageDir() + "temp/";
	}

	public static String getSplashKey() {
		return getCacheDir() + "splash_screen";
	}

	public static String getSplashPath() {
		return getSplashKey();
	}

	public static String getSplashAltKey() {
		return getCacheDir() + "splash_screen_alt";
	}

	public static String getSplashConfigPath() {
		return getCacheDir() + "splash_config";
	}

	/**
	 * The file's text (UTF-8), or "" when it is missing or unreadable.
	 */
	public static String readFile(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			return new String(StreamUtils.readBytes(in), "UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			StreamUtils.closeSilently(in);
		}
	}

	/**
	 * Replaces the file with content (UTF-8), creating its folder. Returns false on failure.
	 */
	public static boolean writeFile(String content, String path) {
		if (content == null || path == null) {
			return false;
		}
		OutputStream out = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			StreamUtils.closeSilently(out);
		}
	}

	public static String read(String path) {
		return readFile(path);
	}

	public static String readCache(String path) {
		return readFile(path);
	}

	public static String readFromFile(String path) {
		return readFile(path);
	}

	public static String readString(String path) {
		return readFile(path);
	}

	public static String getCache(String path) {
		return readFile(path);
	}

	public static String getCachedValue(String path) {
		return readFile(path);
	}

	public static String getString(String path) {
		return readFile(path);
	}

	public static String getValue(String path) {
		return readFile(path);
	}

	public static boolean write(String content, String path) {
		return writeFile(content, path);
	}

	public static boolean save(String content, String path) {
		return writeFile(content, path);
	}

	public static boolean writeCache(String content, String path) {
		return writeFile(content, path);
	}

	public static boolean writeToFile(String content, String path) {
		return writeFile(content, path);
	}

	public static boolean writeString(String content, String path) {
		return writeFile(content, path);
	}

	public static boolean saveCache(String content, String path) {
		return writeFile(content, path);
	}

	public static boolean saveString(String content, String path) {
		return writeFile(content, path);
	}

	public static boolean saveToFile(String content, String path) {
		return writeFile(content, path);
	}

	public static boolean putCachedValue(String content, String path) {
		return writeFile(content, path);
	}

	public static boolean putValue(String content, String path) {
		return writeFile(content, path);
	}

	/**
	 * True when the file is missing or was last written more than maxAgeMs ago.
	 */
	public static boolean isExpired(String path, long maxAgeMs) {
		File file = new File(path);
		return !file.exists() || System.currentTimeMillis() - file.lastModified() > maxAgeMs;
	}

	public static FileInputStream openInputStream(String path) throws IOException {
		return new FileInputStream(path);
	}

	public static FileInputStream openFileStream(String path) throws IOException {
		return openInputStream(path);
	}

	/**
	 * Copies the file at src to dst unless dst exists and overwrite is false.
	 */
	public static boolean copyImage(String src, String dst, boolean overwrite) {
		File target = new File(dst);
		if (target.exists() && !overwrite) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			in = new FileInputStream(src);
			out = new FileOutputStream(target);
			StreamUtils.copyStream(in, out);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			StreamUtils.closeSilently(in);
			StreamUtils.closeSilently(out);
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality (0-100) to path.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
		if (bitmap == null) {
			return false;
		}
		OutputStream out = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			return false;
		} finally {
			StreamUtils.closeSilently(out);
		}
	}

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	public static void deleteFiles(String path) {
		deleteFile(new File(path));
	}

	public static void deleteDirectory(String path) {
		deleteFile(new File(path));
	}

	/**
	 * Deletes the files under dir (at any depth) last written more than maxAgeMs ago.
	 */
	public static void deleteExpiredFiles(String dir, long maxAgeMs) {
		File[] children = new File(dir).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteExpiredFiles(child.getPath(), maxAgeMs);
			} else if (System.currentTimeMillis() - child.lastModified() > maxAgeMs) {
				child.delete();
			}
		}
	}

	/**
	 * Empties the cache folder.
	 */
	public static void clearCache() {
		File[] children = new File(getCacheDir()).listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
	}

	/**
	 * Deletes everything in the app's private files folder.
	 */
	public static void clearFiles(Context context) {
		File[] children = context.getFilesDir().listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
	}

	public static void clearAppData(Context context) {
		clearFiles(context);
	}

	/**
	 * Total bytes of the files under path (a file gives its own length).
	 */
	public static long getDirSize(String path) {
		return sizeOf(new File(path));
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	public static String formatSize(Context context, long bytes) {
		return Formatter.formatFileSize(context, bytes);
	}
}
