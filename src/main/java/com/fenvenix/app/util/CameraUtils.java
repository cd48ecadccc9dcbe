/*
 * Launches the system camera with an output file URI, so the photo is written to the given path.
 */
package com.fenvenix.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class CameraUtils {

	/**
	 * 打开相机拍照，照片存到 path；结果以 requestCode 回到 activity 的 onActivityResult
	 */
	public static void startCamera(Activity activity, int requestCode, String path) {
		File file = new File(path);
		// Creates any missing parent directories first so the camera app can write the file.
		file.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, requestCode);
	}
}
