/*
 * File and asset helpers over java.io and AssetManager. copyAssets walks an asset tree
 * recursively: a path with a non-empty listing is treated as a folder, and a file is streamed out
 * in 8 KB chunks. clearDir walks a disk tree the same way. Most failures are not reported to
 * callers, since mkdirs and delete results are unchecked and copyAssets only logs IOExceptions.
 * writeFile throws instead.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件工具
 */
public final class FileUtil {

	public static void makeDirs(String path) {
		new File(path).mkdirs();
	}

	/**
	 * Deletes the files in dir; its sub folders too (with all they hold) when alsoSubdirs is set.
	 */
	public static void clearDir(String dir, boolean alsoSubdirs) {
		File[] children = new File(dir).listFiles();
		// listFiles gives null for a missing path or a non-folder, so those clear nothing.
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				if (alsoSubdirs) {
					// A sub folder is emptied before it is deleted, because File.delete removes
					// only empty folders. Without alsoSubdirs, sub folders are left whole.
					clearDir(child.getPath(), true);
					child.delete();
				}
			} else {
				child.delete();
			}
		}
	}

	/**
	 * Copies the asset folder's tree into destDir (maps/plot-1/map1.tet goes to
	 * destDir/plot-1/map1.tet). An asset file instead of a folder is copied into destDir under its
	 * own name.
	 */
	public static void copyAssets(Context context, String assetPath, String destDir) {
		AssetManager assets = context.getAssets();
		try {
			String[] names = assets.list(assetPath);
			// An empty listing means a file, or a missing path, which open then fails on.
			if (names == null || names.length == 0) {
				File target = new File(destDir, new File(assetPath).getName());
				target.getParentFile().mkdirs();
				try (InputStream in = assets.open(assetPath);
						OutputStream out = new FileOutputStream(target)) {
					byte[] buffer = new byte[8192];
					int n;
					// Stops at end of stream, when read returns -1.
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				}
				return;
			}
			for (String name : names) {
				String child = assetPath + "/" + name;
				String[] sub = assets.list(child);
				// A listed name may hold a sub path (plot-1/map1.tet): the file keeps it under destDir.
				copyAssets(context, child, sub != null && sub.length > 0 ? new File(destDir, name).getPath() : new File(destDir, name).getParent());
			}
		} catch (IOException e) {
			Logger.error("FileUtil", "copy of asset " + assetPath + " failed: " + e);
		}
	}

	/**
	 * Opens an asset; null when it is missing.
	 */
	public static AssetManager.AssetInputStream openAsset(Context context, String name) {
		try {
			// A missing asset raises an IOException, which is reported as null.
			return (AssetManager.AssetInputStream) context.getAssets().open(name);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Writes content (UTF-8) to path, replacing the file and creating its parent folders.
	 */
	public static void writeFile(String content, String path) throws IOException {
		File file = new File(path);
		// A bare file name has no parent, so no folders are needed.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// FileOutputStream truncates an existing file. try-with-resources closes the writer even
		// when write throws.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			writer.write(content);
		}
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}
}
