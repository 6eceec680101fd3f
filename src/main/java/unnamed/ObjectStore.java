/*
 * Saves a Serializable object to a file with Java serialization and reads it back; failures on
 * either side are logged through Logger.error, so save never throws and load returns null instead.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象存储：把可序列化的对象写进文件，再读回来
 */
public final class ObjectStore {

	public static void save(Serializable obj, String path) {
		File file = new File(path);
		// Missing parent directories are made first so FileOutputStream can create the file; a
		// bare file name has no parent.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(obj);
		} catch (IOException e) {
			Logger.error("ObjectStore", "save " + path + " failed: " + e);
		}
	}

	/**
	 * The object stored at path, or null when the file is absent or unreadable.
	 */
	public static Object load(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			Logger.error("ObjectStore", "load " + path + " failed: " + e);
			return null;
		}
	}
}
