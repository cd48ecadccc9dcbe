/*
 * Fixes MainActivity's setup order: super.onCreate, then hiding the support bar, then initView.
 */
package com.fenvenix.app.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of MainActivity. The tab pages bring their own headers, so the action bar is hidden;
 * onCreate then calls initView, which sets the content view and builds the tabs.
 */
public abstract class BaseMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a theme that supplies a support ActionBar. The bar is hidden, not removed.
        getSupportActionBar().hide();
        initView();
    }

    public abstract void initView();
}
