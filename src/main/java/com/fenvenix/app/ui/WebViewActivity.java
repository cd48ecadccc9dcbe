/*
 * Opens a URL from the intent extras in an embedded WebView. It shows load progress and the page
 * title in the action bar. A progress chrome client and a page client share the progress bar and
 * two layouts: one for a loaded page, one for an error. Errors swap the layouts and load a bundled
 * error page. The refresh button reloads the original URL. Cookies are cleared whenever the view
 * is configured, and back steps through the page history before leaving.
 */
package com.fenvenix.app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.coach.DbHelper;
import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.LogUtil;
import com.fenvenix.app.util.ToastUtil;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = WebViewActivity.class.getSimpleName();

	/**
	 * Holds the URL from the intent, after normalisation. Page links do not update it, so refresh
	 * always reloads the starting page.
	 */
	private String currentUrl = null;
	DbHelper shareManager = null;
	@ViewInject(R.id.webview)
	private WebView webView;

	@ViewInject(R.id.pb)
	ProgressBar progressBar;

	@ViewInject(R.id.rl_load_ok)
	private RelativeLayout loadOkLayout;
	@ViewInject(R.id.rl_load_error)
	private RelativeLayout loadErrorLayout;
	private boolean showBottom = false;

	/**
	 * 页面加载出错时显示的本地错误页面
	 */
	private static String ERROR_PAGE_URL = "file:///android_asset/html/error_index.html";

	@Override
	public void initView() {
		setContentView(R.layout.activity_webview);
		// The @ViewInject fields are null until this call runs, so it must come before initWebView
		// touches webView.
		ViewUtils.inject(this);
		setActionBarTitle("正在加载中...");
		setActionBarBack(true, null);
		initWebView();
		loadUrlFromIntent();
	}

	private void initWebView() {
		configureSettings(webView.getSettings());
		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					// Focus is requested on touch so that form fields in the page can take
					// keyboard input.
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				// Returning false lets the WebView still handle the touch for scrolling, zoom and
				// links.
				return false;
			}
		});
		webView.setWebChromeClient(new ProgressChromeClient());

	}

	private void configureSettings(final WebSettings settings) {

		settings.setJavaScriptEnabled(true);

		// The page client is installed here as well, so calling configureSettings on its own also
		// sets up error handling.
		webView.setWebViewClient(new PageClient());

		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setLoadsImagesAutomatically(true);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		// The cache is bypassed, so every load, including refresh, fetches from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		settings.setPluginState(android.webkit.WebSettings.PluginState.ON);

		final int version = Build.VERSION.SDK_INT;
		if (version >= Build.VERSION_CODES.KITKAT) {
			// On KitKat and later, remote debugging of web contents is turned off unless the app
			// is built debuggable.
			if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0)
				WebView.setWebContentsDebuggingEnabled(false);
		}

		// Autoplay without a user gesture is allowed on API 17 and later.
		if (version > Build.VERSION_CODES.JELLY_BEAN) {
			settings.setMediaPlaybackRequiresUserGesture(false);
		}

		if (version > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			// On API 16 and later, pages loaded from file URLs cannot read other files or
			// cross-origin content.
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}

		clearCookies(this);

	}

	public static void clearCookies(Context context) {
		// The sync manager is created first, because older platform versions need it before
		// CookieManager can be used.
		CookieSyncManager.createInstance(context);
		final CookieManager manager = CookieManager.getInstance();
		// All cookies are removed, so each page opened here starts with no stored session.
		manager.removeAllCookie();
		manager.removeExpiredCookie();
		manager.removeSessionCookie();
	}

	private void loadUrlFromIntent() {
		shareManager = DbHelper.getInstance();
		boolean fromCoachTellYou = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			currentUrl = bundle.getString(ExtraString.URL);
			showBottom = bundle.getBoolean("isShowBottom", false);
			fromCoachTellYou = bundle.getBoolean("FROM_COACH_TELL_YOU", false);

		}
		// An empty URL closes the screen with a toast only when the "FROM_COACH_TELL_YOU" flag is
		// set. Other callers fall through to the fallback below.
		if (TextUtils.isEmpty(currentUrl) && fromCoachTellYou) {
			ToastUtil.showMessage(R.string.empty_content);
			this.finish();
			return;
		}
		if (TextUtils.isEmpty(currentUrl)
				|| (!currentUrl.startsWith("http://")
						&& !currentUrl.startsWith("https://") && !currentUrl
							.startsWith("file:///"))) {
			currentUrl = "http://" + (TextUtils.isEmpty(currentUrl) ? "2" :currentUrl);
		}
		webView.loadUrl(currentUrl);
		LogUtil.i(currentUrl);
	}

	private void setTitleText(String title) {
		setActionBarTitle(title);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the page history. It leaves the activity only when there is no earlier
		// page.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	public interface Callback {
		void onDone();
	}

	class ProgressChromeClient extends WebChromeClient {
		private ProgressChromeClient() {
		}

		@Override
		public void onProgressChanged(WebView webView, int newProgress) {
			// Hiding is posted to the bar's queue once loading reaches 100. A new load that
			// reports less than 100 shows the bar again.
			progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				progressBar.post(new Runnable() {

					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);

					}
				});

			} else {
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
			super.onProgressChanged(webView, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Replaces the "loading" placeholder title set in initView with the page's own title.
			setTitleText(title);
		}
	}

	private class PageClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Every link loads inside this WebView rather than an external browser, and the error
			// layout is reset for the new page.
			webView.loadUrl(url);
			loadOkLayout.setVisibility(View.VISIBLE);
			loadErrorLayout.setVisibility(View.GONE);
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadOkLayout.setVisibility(View.GONE);
			loadErrorLayout.setVisibility(View.VISIBLE);
			// The layouts are swapped first, then the bundled error page is loaded into the same
			// WebView.
			webView.loadUrl(ERROR_PAGE_URL);
		}
	}

	@OnClick({ R.id.bt_refresh })
	public void clickMethod(View view) {
		switch (view.getId()) {
		case R.id.bt_refresh:
			// Reloads the starting URL, not the page that failed, and shows the loaded layout
			// again.
			webView.loadUrl(currentUrl);
			loadOkLayout.setVisibility(View.VISIBLE);
			loadErrorLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
}
