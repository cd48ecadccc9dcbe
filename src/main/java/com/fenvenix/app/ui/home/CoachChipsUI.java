/*
 * Shows a tips screen with a title and a back action; its content and footer setup methods have
 * empty bodies, and clickMethod's switch acts on no view id.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.ui.base.BaseActivity;

/**
 * 教练小贴士
 */
public class CoachChipsUI extends BaseActivity {

    private static final String logTag = CoachChipsUI.class.getSimpleName();
    
    @Override
    public void initView() {
        setContentView(R.layout.ui_coach_chips);
        ViewUtils.inject(this);
        setupActionBar();
        setupContent();
        setupFooter();
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.coach_chpis);
        setActionBarBack(true, null);
    }

    private void setupContent() {
        
    }
    
    private void setupFooter() {
        
    }
    
    @OnClick({R.id.iv_bar_back, R.id.bt_search})
    public void clickMethod(View view) {
        switch (view.getId()) {
        default:
            break;
        }
    }
}
