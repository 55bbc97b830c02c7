package com.mz.platform.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a Serializable object in a file by Java serialization.
 */
public class ObjectStorage {

	/**
	 * The object stored at path, or null when there is none or it cannot be read back.
	 */
	public static Object read(String path) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(path));
			return in.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			StreamUtils.closeSilently(in);
		}
	}

	/**
	 * Replaces the file at path with the object; false when it cannot be written.
	 */
	public static boolean write(Object object, String path) {
		ObjectOutputStream out = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(object);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			StreamUtils.closeSilently(out);
		}
	}
}
