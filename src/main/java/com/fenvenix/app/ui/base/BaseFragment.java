/*
 * Gives each tab page the app-wide UserPrefs store in the public shareManager field. The field is
 * set in onCreate before initView, so initView can already read it.
 */
package com.fenvenix.app.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenvenix.app.SkyApplication;
import com.fenvenix.app.prefs.UserPrefs;

/**
 * Base of the main tab pages. initView runs in onCreate, before onCreateView, so the page can
 * build the root view that onCreateView returns. clickTabChanged is called when the page's tab
 * is selected.
 */
public abstract class BaseFragment extends Fragment {

    public UserPrefs shareManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareManager = getShareManager();
        initView();
    }

    public abstract void initView();

    public abstract void clickTabChanged();

    /**
     * Returns the same store as BaseActivity.getShareManager.
     */
    public UserPrefs getShareManager() {
        return SkyApplication.getInstance().getAppStore();
    }
}
