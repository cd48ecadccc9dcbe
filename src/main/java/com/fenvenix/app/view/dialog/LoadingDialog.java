/*
 * Shows a rounded dark box with an indeterminate spinner and a message, built entirely in the
 * constructor. The window's own background is made transparent so only the rounded box is visible.
 * Callers show and dismiss it with the usual Dialog methods.
 */
package com.fenvenix.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal box with a spinning progress indicator and a message. It cannot be closed by an
 * outside touch; the back key cancels it.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int messageId) {
		// Resolves the string resource and hands the text to the other constructor.
		this(context, context.getString(messageId));
	}

	public LoadingDialog(Context context, String message) {
		super(context);
		// Window features must be requested before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);

		int padding = dp(context, 16);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC000000);
		// The radius is in pixels, so the dp value is converted first.
		background.setCornerRadius(dp(context, 8));
		content.setBackgroundDrawable(background);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		content.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 32), dp(context, 32)));

		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setTextColor(Color.WHITE);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same 16 dp padding separates the message from the spinner.
		messageParams.leftMargin = padding;
		content.addView(messageView, messageParams);

		setContentView(content);
		Window window = getWindow();
		if (window != null) {
			// Without this, the dialog's default window background would show as a box around the
			// rounded corners.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	private static int dp(Context context, float dp) {
		// Truncates, e.g. 16 dp at density 1.5 gives 24 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
