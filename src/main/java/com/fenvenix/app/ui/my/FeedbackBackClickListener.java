/*
 * Back-button click handler that only finishes the owning feedback activity, with no save or
 * submit.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {
    final FeedbackUI owner;

    FeedbackBackClickListener(FeedbackUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
