/*
 * Submit handler that sends feedback through the owner only when the input has text, and otherwise
 * shows a fixed prompt toast.
 */
package com.fenvenix.app.ui.my;

import android.text.TextUtils;
import android.view.View;

import com.fenvenix.app.util.ToastUtil;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackUI owner;

    FeedbackSubmitClickListener(FeedbackUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty checks only for zero length, so input made of spaces still counts as
        // text and is submitted.
        if (!TextUtils.isEmpty(owner.feedbackInput.getText().toString())) {
            owner.submitFeedback();
        } else {
            ToastUtil.showMessage("请输入反馈信息");
        }
    }
}
