/*
 * Shows a picture in a fixed-ratio crop view and saves the cropped result, either returning its
 * file path or uploading it as the user's head picture. The caller passes the source path under
 * "Crop_Path", with optional size and upload flags. initView reads the sizes, configures the crop
 * view, then decodes, rotates and scales the image. On save, CropSaveListener writes the crop to
 * outputPath. UploadCallBack then receives the upload reply, stores imageUrl and calls
 * updateCoachHead or updateStudentHead. The loading dialog stays up across this chain, and each
 * failure branch closes it.
 */
package com.fenvenix.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import cn.fenvenix.app.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.edmodo.cropper.CropImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.app.SkyApplication;
import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.model.req.HeadPicUpdateReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.network.VolleyRequest.OKListener;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.AndroidUtils;
import com.fenvenix.app.util.DensityUtil;
import com.fenvenix.app.util.LogUtil;
import com.fenvenix.app.util.ToastUtil;
import com.fenvenix.app.view.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 头像裁剪界面
 * 
 */
public class CropImageUI extends BaseActivity {

	private static final String TAG = CropImageUI.class.getSimpleName();
	// 头像宽度设置
	public final static String EXTRA_CROP_WIDTH = "CROP_WIDTH";
	public final static String EXTRA_CROP_HEIGHT = "CROP_HEIGHT";

	// 文件路径
	public final static String EXTRA_CROP_RESULT = "CROP_RESULT";

	public final static String EXTRA_CROP_ERR_RESID = "CROP_ERR_RESID";

	public final static String EXTRA_CROP_SUCC_RESID = "CROP_SUCC_RESID";
	// 是否需要上传到服务器
	public static final String EXTRA_CROP_NEED_UPLOAD = "CROP_NEED_UPLOAD";

	// 裁剪结果
	public final static int RESULT_CROP_OK = 1860;

	// 裁剪请求码
	public final static int REQUEST_CROP = 1860;
	private String lastPath;
	private CropCallback cropCallback;
	/**
	 * Bundle keys under which the crop width and height survive recreation of the activity.
	 */
	private static final String KEY_ASPECT_RATIO_X = "ASPECT_RATIO_X";
	private static final String KEY_ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
	// 图片长宽
	private int cropWidth, cropHeight;
	/**
	 * Source image path, read from the "Crop_Path" extra. That key is a literal, not one of the
	 * EXTRA_ constants.
	 */
	private String cropPath = "";
	// 最终保存的图片
	final String outputPath = ConstantSettings.IMAGE_FLODER
			+ System.currentTimeMillis() + "crop.jpg";
	// 头像url
	String imageUrl;
	// 裁剪控件
	CropImageView cropImageView;

	/**
	 * Shown by CropSaveListener before an upload starts. It is closed by every outcome of
	 * uploadImage, UploadCallBack and the two head update methods.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Chooses the save path. When true the file is uploaded; when false its path goes back to the
	 * caller. The extra defaults to true, so callers must pass false to skip the upload.
	 */
	boolean needUpload = true;

	@Override
	public void initView() {
		setContentView(R.layout.ui_crop_image);

		// The sizes must be read before initCropView, because setAspectRatio uses them. When
		// neither extra is given, the 300 x 300 defaults give a square 1:1 crop box.
		cropWidth = getIntent().getIntExtra(EXTRA_CROP_WIDTH, 300);
		cropHeight = getIntent().getIntExtra(EXTRA_CROP_HEIGHT, 300);

		// The crop view must exist before loadImageFromIntent, because that method puts the
		// decoded bitmap into it.
		initCropView();
		initActionBar();
		// 加载传入的图片
		loadImageFromIntent();

	}

	private void loadImageFromIntent() {

		// A missing or empty path closes the screen at once and sets no result. A file that cannot
		// be decoded shows a toast first and then closes.
		cropPath = getIntent().getStringExtra("Crop_Path");
		needUpload = getIntent().getBooleanExtra(EXTRA_CROP_NEED_UPLOAD, true);
		if (TextUtils.isEmpty(cropPath)) {
			finish();
		} else {
			Bitmap bmp = loadBitmap(cropPath);
			if (bmp == null) {
				ToastUtil.showMessage("获取图片失败！");
				finish();
			} else
				cropImageView.setImageBitmap(bmp);
		}

	}

	private void initCropView() {
		cropImageView = (CropImageView) findViewById(R.id.common_crop_image_view);
		cropImageView.setAspectRatio(cropWidth, cropHeight);
		cropImageView.setFixedAspectRatio(true);

		// The dialog is only created here. It is shown later, when the user saves.
		loadingDialog = new LoadingDialog(this, R.string.loading_press);
	}

	private void initActionBar() {
		setActionBarTitle(R.string.crop_image);
		// The back button gets CropCloseListener and the "save" button gets CropSaveListener. Both
		// hold this activity and read its package-private fields.
		setActionBarBackAndMore(true, R.string.save, new CropCloseListener(
				this), new CropSaveListener(this));
	}

	final void uploadImage(String imagePath) {

		// When offline, only the dialog that CropSaveListener already showed is cancelled. The
		// cropped file stays on disk, and the screen stays open so the user can save again.
		if (!AndroidUtils.isNetworkAvailable(this)) {
			ToastUtil.showMessage("网络不可用");
			loadingDialog.cancel();
		} else {
			RequestParams params = new RequestParams();
			params.addHeader("access_token", getShareManager().getToken());
			params.addQueryStringParameter("access_token",
					getShareManager().getToken());
			params.addBodyParameter("access_token", getShareManager().getToken());
			// Sent as a multipart file part, with the token beside it. The reply goes to
			// UploadCallBack, which drives the rest of the head-picture update.
			params.addBodyParameter("pic", new File(imagePath));
			HttpUtils utils = new HttpUtils();
			utils.send(HttpRequest.HttpMethod.POST, ConstantSettings.SERVER + "/api/upload_img",
					params, new UploadCallBack(this));
		}
	}

	/**
	 * 教练修改头像
	 */
	final void updateCoachHead() {

		// imageUrl must already hold the uploaded URL. UploadCallBack sets it just before calling
		// this method. A success reply goes to HeadPicUpdateListener.
		String userId = getShareManager().getId();
		VolleyRequest.coach_update(this, new HeadPicUpdateReq(userId, imageUrl),
				new HeadPicUpdateListener(this),
				new VolleyRequest.WrongListener() {

					@Override
					public void onWrongResponse(ResponseModel error) {
						// A failed update only closes the dialog. The screen stays open, so saving
						// again uploads the file once more.
						loadingDialog.cancel();

					}
				});
	}

	/**
	 * 学员修改头像
	 */
	final void updateStudentHead() {

		// This does the same as the coach path, but with its OK handling written inline rather
		// than in HeadPicUpdateListener.
		String userId = getShareManager().getId();
		VolleyRequest.student_update(this, new HeadPicUpdateReq(userId,
				imageUrl), new OKListener() {

			@Override
			public void onOKResponse(ResponseModel response) {

				// The stored head picture changes only on RESPONSE_OK. The server message is shown
				// and the screen closes whatever the status.
				if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
					getShareManager().setHeadPic(imageUrl);
				}
				ToastUtil.showMessage(response.getMessage());
				loadingDialog.cancel();
				finish();
			}
		}, new VolleyRequest.WrongListener() {

			@Override
			public void onWrongResponse(ResponseModel error) {
				loadingDialog.cancel();

			}
		});
	}

	/**
	 * Returns null when decoding or rotating fails, and loadImageFromIntent treats null as "failed
	 * to get picture". For example, a 4000 x 3000 photo tagged ROTATE_90 decodes to 2000 x 1500,
	 * turns to 1500 x 2000, and is then scaled only if 1500 is below the screen width.
	 */
	public Bitmap loadBitmap(final String filePath) {

		Options opts = new Options();
		// A sample size of 2 halves each side, so each decoded bitmap uses a quarter of the
		// full-size memory.
		opts.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		// The orientation is read from the file itself, because BitmapFactory does not apply EXIF
		// rotation.
		int orientation = readExifRotation(new File(filePath).getAbsolutePath());
		Bitmap bm = bitmap == null ? null : rotateBitmap(orientation, bitmap);
		return bm == null ? null : scaleToScreenWidth(bm);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the aspect sizes are saved. The source path and the save mode are read again from
		// the intent.
		outState.putInt(KEY_ASPECT_RATIO_X, cropWidth);
		outState.putInt(KEY_ASPECT_RATIO_Y, cropHeight);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// If a key is missing, getInt returns 0.
		cropWidth = savedInstanceState.getInt(KEY_ASPECT_RATIO_X);
		cropHeight = savedInstanceState.getInt(KEY_ASPECT_RATIO_Y);

	}

	/**
	 * Rotates clockwise by the given degrees, with filtering, into a new bitmap. With 0 the pixels
	 * stay as they are. An OutOfMemoryError gives null instead of an exception, so callers must
	 * check the result.
	 */
	public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
		Bitmap bmp = null;
		try {
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);
			bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			// 内存不足时返回 null
		}
		return bmp;
	}

	/**
	 * Converts the EXIF orientation tag into degrees for rotateBitmap. It ignores mirror flags,
	 * because only the three pure rotations are mapped.
	 */
	public static int readExifRotation(String filepath) {
		try {
			ExifInterface exifInterface = new ExifInterface(filepath);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
			// Normal, undefined and flipped orientations all come back as 0, which means no
			// rotation.
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			// An unreadable EXIF header counts as no rotation, so loading still goes on.
			return 0;
		}
	}

	public interface CropCallback {

		/**
		 * 裁剪成功
		 * 
		 * @param filePath
		 *            该文件为要上传的文件
		 */
		public void onCropSuccess(Context context, String filePath);

		/**
		 * 裁剪失败
		 */
		public void onCropFailure(Context context, Exception error);
	}

	public void setCropCallback(CropCallback cropCallback) {
		this.cropCallback = cropCallback;
	}

	// 将图片从文件里读出来

	public Bitmap decodeFileStream(String imgPath) {
		// Decodes at full size with no sampling. On a missing file or lack of memory it closes the
		// activity and returns null.
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imgPath);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			finish();
		} catch (OutOfMemoryError e) {
			// 内存库不足
			ToastUtil.showMessage("内存不足");
			finish();
		}
		// The stream is closed outside the first try, so it is released after a successful decode
		// and after either caught error.
		try {
			if (fis != null) {
				fis.close();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Uses the low-memory decode settings. A missing file returns null without closing the screen,
	 * unlike decodeFileStream.
	 */
	public Bitmap decodeBitmapLowMemory(String imgPath) {
		Bitmap bitmap = null;
		Options options = new Options();
		// RGB_565 uses 2 bytes per pixel instead of 4. For example, a 2000 x 1500 image needs
		// about 6 MB rather than 12 MB, but it loses the alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true; // 同时设置才会有效
		options.inInputShareable = true; // 当系统内存不够时候图片自动被回收
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imgPath);
			bitmap = BitmapFactory.decodeStream(fis, null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			ToastUtil.showMessage("内存不足");
			finish();
		}
		try {
			if (fis != null) {
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Stretches narrow images up to DensityUtil.DEVICE_WIDTH, keeping the aspect ratio. For
	 * example, a 540 x 720 bitmap on a 1080-wide screen scales by 2.0 to 1080 x 1440.
	 */
	public Bitmap scaleToScreenWidth(Bitmap bmp) {
		Bitmap newbmp = null;
		float scaleWidth = 1, scaleHeight = 1;
		int screenWidth = DensityUtil.DEVICE_WIDTH;
		// Wider images keep a scale of 1, so they are copied but never shrunk.
		if (bmp.getWidth() < screenWidth) {
			scaleWidth = scaleHeight = (float) screenWidth / bmp.getWidth();
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		newbmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
				matrix, true);
		return newbmp;
	}

	private String testFilePath = "/sdcard/222.jpg";

	public String readTestFile() {
		try {
			FileInputStream is = new FileInputStream(testFilePath);
			StringBuffer sb = new StringBuffer();
			while (true) {
				int i = is.read();
				if (i != -1) {
					sb.append((char) i);
				} else {
					break;
				}
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Renders the drawable at its intrinsic size and returns it as Base64 PNG text. It returns
	 * null for a null drawable and "" if encoding throws.
	 */
	public synchronized static String drawableToString(Drawable drawable) {
		String result;
		if (drawable != null) {
			Bitmap bitmap = Bitmap.createBitmap(
					drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(),
					drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
			// The raw ARGB size is only the stream's starting capacity. For example, 100 x 100
			// reserves 40000 bytes, and the compressed PNG is usually much smaller.
			int size = bitmap.getWidth() * bitmap.getHeight() * 4;
			// 创建一个字节数组输出流,流的大小为size
			ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
			// 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			// 将字节数组输出流转化为字节数组byte[]
			byte[] imagedata = baos.toByteArray();
			try {
				result = Base64.encodeToString(imagedata, Base64.DEFAULT);
			} catch (Exception ex) {
				ex.printStackTrace();
				result = "";
			}
		} else {
			return null;
		}
		return result;

	}

	/**
	 * Posts the file path string and the token as a JSON body, not the file bytes. The reply is
	 * only logged, and the dialog and imageUrl are not touched.
	 */
	public void uploadImageVolley(String filePath) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pic", filePath);
		map.put("access_token", getShareManager().getToken());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				ConstantSettings.SERVER + "/api/upload_img", new JSONObject(map),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.i(response.toString());

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("%s Error: %s", TAG, error.getMessage());

					}
				});
		// The request runs on the application-wide Volley queue, not on a queue owned by this
		// activity.
		SkyApplication.getInstance().addToRequestQueue(request);
	}
}
