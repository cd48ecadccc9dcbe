/*
 * EditText that shows a clear icon in its right-hand compound drawable slot while it has focus and
 * holds text, and empties the field when a touch is released over that icon. Focus changes and
 * text changes both toggle the icon through setClearIconVisible, which swaps only the right
 * drawable and keeps the other three. A static helper builds a horizontal shake animation that
 * shake applies to this view.
 */
package com.fenvenix.app.ui.contacts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import cn.fenvenix.app.R;

public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 is the right drawable: one set in the layout is reused, otherwise a built-in
        // resource is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        }
        // Bounds must be set by hand because setCompoundDrawables draws each drawable with its
        // current bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());

        // The icon starts hidden, and the listeners registered next make it react to later focus
        // and text changes.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A null right drawable means the icon is hidden, so touches then never clear the text.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit area is the icon-wide strip just left of the right padding, and vertical
                // position is ignored; e.g. width 400, padding 10, icon 40: x between 350 and 390
                // clears.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (isInnerWidth) {
                    this.setText("");
                }
            }
        }
        // The event still goes to EditText so normal focus and cursor handling take place.
        return super.onTouchEvent(event);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Also fires for programmatic changes, so setText("") from the touch handler hides the
        // icon.
        setClearIconVisible(isFocused() && s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void shake() {
        this.startAnimation(createShakeAnimation(5));
    }

    public static Animation createShakeAnimation(int counts) {
        // CycleInterpolator(counts) makes the offset swing between -10 and +10 pixels; with counts
        // 5 that is five back-and-forth sways over the 1000 ms duration.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
