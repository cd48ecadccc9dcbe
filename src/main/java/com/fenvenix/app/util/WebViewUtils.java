/*
 * Starts WebViewActivity from the given context, passing the URL to it as the ExtraString.URL
 * extra of the intent.
 */
package com.fenvenix.app.util;

import android.content.Context;
import android.content.Intent;

import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.ui.WebViewActivity;

public class WebViewUtils {

	public static void goToWebView(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(ExtraString.URL, url);
		context.startActivity(intent);
	}

}
