/*
 * Screen for exercising a FlowLayout: addItem appends black squares, removeItem drops the last
 * child, and toggleItem switches the last child between shown and gone.
 */
package com.fenvenix.app.ui.main;

import android.view.View;

import cn.fenvenix.app.R;

import com.fenvenix.app.ui.base.BaseActivity;
import com.wefika.flowlayout.FlowLayout;

public class VisibilityActivity extends BaseActivity {
    private FlowLayout flowLayout;

    @Override
    public void initView() {
        setContentView(R.layout.activity_visibility);
        flowLayout = (FlowLayout) findViewById(R.id.flow);
    }

    public void addItem(View v) {
        int color = getResources().getColor(R.color.black);
        View view = new View(this);
        view.setBackgroundColor(color);
        // Sizes and margin are raw pixels: 100 by 100, with 10 to the right of each square.
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(100, 100);
        lp.rightMargin = 10;
        view.setLayoutParams(lp);
        flowLayout.addView(view);
    }

    public void removeItem(View v) {
        flowLayout.removeView(getLastChild());
    }

    public void toggleItem(View v) {
        View view = getLastChild();
        // With no children, getLastChild asks for index -1, for which getChildAt returns null, so
        // there is nothing to toggle.
        if (view == null) {
            return;
        }
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private View getLastChild() {
        int childCount = flowLayout.getChildCount();
        return flowLayout.getChildAt(childCount - 1);
    }
}
