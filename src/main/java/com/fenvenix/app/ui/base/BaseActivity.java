/*
 * Gives subclasses one action bar layout: a back area on the left, a title, and an optional
 * right-hand "more" button, driven only through the setters here. initActionBar looks the bar
 * views up once, and onCreate runs it before initView, so every setter works from initView on.
 * None of them works before super.onCreate. getShareManager hands out the application's single
 * UserPrefs store, which every screen shares.
 */
package com.fenvenix.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.fenvenix.app.SkyApplication;
import com.fenvenix.app.prefs.UserPrefs;

/**
 * Base of every screen except MainActivity. onCreate puts the custom action bar
 * (layout/base_action_bar) on the support ActionBar and then calls initView, where the screen sets
 * its content view and fills the bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private View actionBarView;
    private View backContainer;
    private TextView titleView;
    private View moreContainer;
    private TextView moreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before initActionBar, which needs the support ActionBar that the AppCompat
        // base sets up here.
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
    }

    public abstract void initView();

    public UserPrefs getShareManager() {
        return SkyApplication.getInstance().getAppStore();
    }

    private void initActionBar() {
        // The theme must supply a support ActionBar; otherwise this is null and every line below
        // fails.
        ActionBar actionBar = getSupportActionBar();
        // Only the custom view is shown. The default title, home icon and up arrow are switched
        // off so they do not duplicate the custom bar's back area and title.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        // The bar's themed context gives the back arrow the bar's (light) tint.
        actionBarView = LayoutInflater.from(actionBar.getThemedContext()).inflate(R.layout.base_action_bar, null);
        // MATCH_PARENT in both directions makes the custom layout fill the whole bar.
        actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // No start inset, so the back button sits at the left edge.
        ((Toolbar) actionBarView.getParent()).setContentInsetsAbsolute(0, 0);

        backContainer = actionBarView.findViewById(R.id.bar_left_container);
        titleView = (TextView) actionBarView.findViewById(R.id.bar_title);
        moreContainer = actionBarView.findViewById(R.id.bar_right_container);
        moreView = (TextView) actionBarView.findViewById(R.id.bar_right_text);
    }

    public void setActionBarTitle(int resId) {
        titleView.setText(resId);
    }

    public void setActionBarTitle(String title) {
        titleView.setText(title);
    }

    public String getActionBarTitle() {
        return titleView.getText().toString();
    }

    /**
     * A null listener makes the back button close the screen.
     */
    public void setActionBarBack(boolean showBack, View.OnClickListener backListener) {
        // GONE rather than INVISIBLE, so a hidden back area takes no room in the bar.
        backContainer.setVisibility(showBack ? View.VISIBLE : View.GONE);
        if (backListener != null) {
            backContainer.setOnClickListener(backListener);
        } else {
            // The listener is replaced on every call, so the last call decides what back does.
            backContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * moreTextId is the string shown on the right-hand button.
     */
    public void setActionBarBackAndMore(boolean showBack, int moreTextId, View.OnClickListener backListener,
            View.OnClickListener moreListener) {
        setActionBarBack(showBack, backListener);
        moreView.setText(moreTextId);
        // A null moreListener leaves the button with no click action.
        moreContainer.setOnClickListener(moreListener);
        // This is the only place here that makes the right-hand button visible.
        moreContainer.setVisibility(View.VISIBLE);
    }

    /**
     * An inactive "more" button is dimmed and takes no taps.
     */
    public void setMoreActivice(boolean active) {
        // The container and its text are disabled together, so both the touch target and the text
        // state change.
        moreContainer.setEnabled(active);
        moreView.setEnabled(active);
    }

    public void setMoreBackgroundColor(int colorId) {
        // colorId is a color resource id, resolved here, not a color value.
        moreContainer.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * Window y of the action bar's bottom edge, the offset for popups placed under views of the
     * content.
     */
    public int getActionBarBottomY() {
        // The custom view's parent is the support Toolbar, so its window position plus its height
        // gives the bar's bottom edge. For example, a bar at y = 50 that is 56 px tall gives 106.
        // Before layout the height is 0.
        View bar = (View) actionBarView.getParent();
        int[] location = new int[2];
        bar.getLocationInWindow(location);
        return location[1] + bar.getHeight();
    }

    public void hideActionBar() {
        // Hides the whole support bar, the custom view included.
        getSupportActionBar().hide();
    }

    public void hideSoftkeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard closes whichever view holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Posted to the view, so a call from onResume runs once the view can take input.
     */
    public void showSoftkeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view.post(new Runnable() {
            @Override
            public void run() {
                // SHOW_IMPLICIT marks the request as one not made directly by the user.
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
