/*
 * Resolves and creates cache directories and files, using external storage when available and the
 * app's internal cache otherwise, and saves or decodes bitmaps. getCoreCacheDir picks a root once
 * and keeps it in a static field. getCacheSubDir and getCacheFile build on that root and fall back
 * to it, while getImageCacheDir chooses its root afresh on each call.
 */
package com.sylaro.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.sylaro.util.AppLogger;
import com.sylaro.storage.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCache {
	static AppLogger logger = AppLogger.getInstance();

	private static final String CORE_DIR_NAME = "core";
	private static final String IMAGE_DIR_NAME = "image";
	/**
	 * Set on the first call that finds a root and reused after that; when no root is found it
	 * stays null, and later calls try again.
	 */
	private static File cacheDir;

	public static File getCoreCacheDir(Context context) {
		if (cacheDir == null) {
			File d = null;
			// On API 8 and later the app-specific external cache is used; older versions use the
			// external storage root, and only while it is mounted.
			if (Build.VERSION.SDK_INT >= 8) {
				d = context.getExternalCacheDir();
			}
			else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				d = Environment.getExternalStorageDirectory();
			}
			if (d == null) {
				d = context.getCacheDir();
			}
			if (d != null) {
				cacheDir = new File(d, CORE_DIR_NAME);
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
			}

		}

		return cacheDir;
	}

	public static File getCacheSubDir(Context context, String subDirName) {
		File dir = getCoreCacheDir(context);
		if (dir != null) {
			if (subDirName != null && subDirName.trim().length() != 0) {
				dir = new File(dir, subDirName);
			}
		}
		// If the subdirectory cannot be created, the core directory is returned instead, so
		// callers still get a path whenever the core directory exists.
		if (dir != null && !dir.exists()) {
			if (!dir.mkdirs()) {
				dir = null;
			}
		}
		if (dir == null) {
			dir = cacheDir;
		}
		return dir;
	}

	public static File getCacheFile(Context context, String subDirName, String fileName) {
		File file = null;
		File dir = getCacheSubDir(context, subDirName);
		if (dir != null) {
			// A null or blank file name gives null; the file itself is never created here.
			if (fileName != null && fileName.trim().length() != 0) {
				file = new File(dir, fileName);
			}
		}
		return file;
	}

	public static File getImageCacheDir(Context context) {
		File cacheDir;
		if (isExternalStorageMounted()) {
			cacheDir = new File(context.getExternalCacheDir(), IMAGE_DIR_NAME);
		}
		else {
			cacheDir = new File(context.getCacheDir(), IMAGE_DIR_NAME);
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	private static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Replaces splash.png under StoragePaths.imageDir, encoding the bitmap as JPEG at quality 90;
	 * returns false when opening or writing the stream throws.
	 */
	public static boolean saveSplashImage(Bitmap b) {

		File f = new File(StoragePaths.imageDir, "splash.png");
		f.getParentFile().mkdirs();
		if (f.exists()) {
			f.delete();
		}
		boolean result = true;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);

			b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
			logger.info("%S", "保存成功");
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		}
		catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		finally {
			if (fos != null) {
				try {
					fos.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;

	}

	public static Bitmap decodeBitmap(byte[] bytes) {
		Bitmap bitmap = null;
		if (bytes.length != 0) {
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return bitmap;
	}

}
