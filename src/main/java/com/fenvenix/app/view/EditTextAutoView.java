/*
 * Builds a horizontal row holding one EditText that takes all the width. Five standard text
 * attributes are copied from the layout XML onto the field through one sorted attribute array, and
 * getText and setText pass through to the field. As an SMS listener, it pulls the first run of
 * digits after the code keyword and posts it into the field.
 */
package com.fenvenix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvenix.app.util.SMSReceiverObserver;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An input row around an EditText, which takes android:hint, android:inputType, android:textSize,
 * android:textColor and android:textColorHint from the layout. As an SMS listener it fills the
 * field with the verification code of a received message.
 */
public class EditTextAutoView extends LinearLayout implements SMSReceiverObserver.OnSmsReceiverListener {

	// The digits that follow "验证码" in a message, e.g. "您的验证码为：397863，…".
	private static final Pattern SMS_CODE = Pattern.compile("验证码\\D*(\\d+)");

	/**
	 * Sorted once at class load; reads from the TypedArray must go through index to find each
	 * attribute's position in this array, never through a fixed number.
	 */
	private static final int[] ATTRS = sortedAttrs();

	private EditText editText;

	public EditTextAutoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		editText = new EditText(context);
		// Drops the EditText's default background so only the row's own look shows.
		editText.setBackgroundDrawable(null);
		editText.setSingleLine(true);
		// Width 0 with weight 1 makes the field take the row's remaining width.
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		applyAttrs(context, attrs);
	}

	private static int[] sortedAttrs() {
		// obtainStyledAttributes needs the ids in ascending order.
		int[] attrs = new int[]{android.R.attr.hint, android.R.attr.inputType,
				android.R.attr.textSize, android.R.attr.textColor, android.R.attr.textColorHint};
		Arrays.sort(attrs);
		return attrs;
	}

	private static int index(int attr) {
		return Arrays.binarySearch(ATTRS, attr);
	}

	private void applyAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		try {
			CharSequence hint = a.getText(index(android.R.attr.hint));
			if (hint != null) {
				editText.setHint(hint);
			}
			// Attributes the layout leaves out keep the EditText defaults, because each one is
			// applied only when present.
			if (a.hasValue(index(android.R.attr.inputType))) {
				editText.setInputType(a.getInt(index(android.R.attr.inputType), editText.getInputType()));
			}
			if (a.hasValue(index(android.R.attr.textSize))) {
				// getDimensionPixelSize has already turned sp or dp into pixels, hence
				// COMPLEX_UNIT_PX; passing the value as sp would scale it twice.
				editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(index(android.R.attr.textSize), 0));
			}
			if (a.hasValue(index(android.R.attr.textColor))) {
				editText.setTextColor(a.getColorStateList(index(android.R.attr.textColor)));
			}
			if (a.hasValue(index(android.R.attr.textColorHint))) {
				editText.setHintTextColor(a.getColorStateList(index(android.R.attr.textColorHint)));
			}
		} finally {
			// The TypedArray is recycled even if reading an attribute throws.
			a.recycle();
		}
	}

	public EditText getEditText() {
		return editText;
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setText(String text) {
		editText.setText(text);
	}

	/**
	 * SMSReceiverObserver calls this off the main thread, so the field is filled through the
	 * view's message queue.
	 */
	@Override
	public void onReceive(String from, String content) {
		if (content == null) {
			return;
		}
		// find is used rather than matches, so the keyword may sit anywhere in the message; only
		// the first occurrence is used, and a message without it is ignored.
		Matcher matcher = SMS_CODE.matcher(content);
		if (!matcher.find()) {
			return;
		}
		final String code = matcher.group(1);
		post(new Runnable() {
			@Override
			public void run() {
				editText.setText(code);
				// Puts the cursor after the filled code.
				editText.setSelection(code.length());
			}
		});
	}
}
