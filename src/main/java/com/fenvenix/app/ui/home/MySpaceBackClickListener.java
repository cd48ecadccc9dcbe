/*
 * Back button of MySpaceUI: it finishes the activity at once, without asking whether to save the
 * form.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

/**
 * 返回事件
 *
 */
class MySpaceBackClickListener implements View.OnClickListener {
    final MySpaceUI activity;

    MySpaceBackClickListener(MySpaceUI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
