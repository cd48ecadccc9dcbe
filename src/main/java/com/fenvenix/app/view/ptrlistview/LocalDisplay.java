/*
 * Converts dp to pixels with the system density, rounding to the nearest pixel, e.g. 3 dp at
 * density 1.5 gives 5 px.
 */
package com.fenvenix.app.view.ptrlistview;

import android.content.res.Resources;

/**
 * Converts sizes by the screen density.
 */
public class LocalDisplay {

    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
