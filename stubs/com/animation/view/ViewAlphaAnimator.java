/*
 * Stand-in for com.animation.view.ViewAlphaAnimator, a small view animation library that no
 * registry serves: sets a view's alpha as the pager's slide offset moves.
 */
package com.animation.view;

import android.view.View;

public class ViewAlphaAnimator {

    public static void applyAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
