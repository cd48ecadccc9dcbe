/*
 * Image storage helpers: writeImage compresses a bitmap into a JPEG file at a path, and
 * saveImageToGallery hands a bitmap to the system MediaStore under a time-based name.
 */
package com.fenvenix.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * 把图片以 JPEG 写到 path（目录不存在时先建好）
	 */
	public static void writeImage(Bitmap bitmap, String path, int quality) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// quality goes straight to Bitmap.compress, which takes 0 to 100; IO errors are only
			// logged, so the caller gets no failure result.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 把图片存入系统相册
	 */
	public static void saveImageToGallery(Context context, Bitmap bitmap) {
		String name = "IMG_" + System.currentTimeMillis();
		MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
	}
}
