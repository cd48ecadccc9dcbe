/*
 * Handles the crop screen's save button. It always writes the cropped bitmap to the activity's
 * outputPath at quality 100. It then either starts the upload and head-picture update chain, or
 * returns that path to the caller under EXTRA_CROP_RESULT with RESULT_CROP_OK.
 */
package com.fenvenix.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.fenvenix.app.util.FileUtils;

class CropSaveListener implements View.OnClickListener {
	final CropImageUI activity;

	CropSaveListener(CropImageUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 保存裁剪结果，需要时上传到服务器，否则把文件路径返回给调用方
		Bitmap croppedImage = activity.cropImageView.getCroppedImage();
		// The file is written before the branch, because both the upload and the returned result
		// refer to outputPath.
		FileUtils.writeImage(croppedImage, activity.outputPath, 100);

		if (activity.needUpload) {

			activity.loadingDialog
					.show();
			activity.uploadImage(activity.outputPath);
		} else {
			Intent cropResult = new Intent();
			cropResult.putExtra(CropImageUI.EXTRA_CROP_RESULT, activity.outputPath);
			activity.setResult(CropImageUI.RESULT_CROP_OK, cropResult);
			activity.finish();
		}
	}
}
