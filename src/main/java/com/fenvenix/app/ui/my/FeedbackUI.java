/*
 * Feedback form with a text body, a QQ field and a phone field, submitted from the action bar's
 * second item. initView adds a watcher to the body and a hint watcher to each contact field, then
 * creates the loading dialog. onResume enables the submit item only when the body has text.
 * submitFeedback shows the dialog and posts all three fields, with results going to
 * FeedbackResultListener or FeedbackErrorListener.
 */
package com.fenvenix.app.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.FeedbackReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.dialog.LoadingDialog;

public class FeedbackUI extends BaseActivity {
    @ViewInject(R.id.et_feedback)
    EditText feedbackInput;
    @ViewInject(R.id.et_qq)
    private EditText qqInput;
    @ViewInject(R.id.et_phone)
    private EditText phoneInput;
    @ViewInject(R.id.tv_qq_hint)
    private TextView qqHint;
    @ViewInject(R.id.tv_mobile_hint)
    private TextView mobileHint;
    @ViewInject(R.id.tv_text_length)
    TextView textLengthView;


    /**
     * Created once in initLoadingDialog and reused by every submitFeedback call; submitFeedback
     * assumes initView has already run.
     */
    LoadingDialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.ui_feedback);
        ViewUtils.inject(this);

        setupActionBar();
        initListeners();
        initLoadingDialog();
    }

    private void bindListeners() {
        feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));
        bindHint(qqInput, qqHint);
        bindHint(phoneInput, mobileHint);
    }

    private void bindHint(EditText editText, TextView hintView) {
        // Each field gets its own watcher tied to its own hint view, so the QQ and phone hints
        // update independently.
        editText.addTextChangedListener(new FeedbackHintWatcher(this, hintView));
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.feedback);
        setActionBarBackAndMore(true, R.string.submit, new FeedbackBackClickListener(this),
                new FeedbackSubmitClickListener(this));

    }

    private void initListeners() {
        bindListeners();
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, R.string.loading_press);
    }

    final void submitFeedback() {
        loadingDialog.show();
        VolleyRequest.feedback(this, new FeedbackReq(feedbackInput.getText().toString(),
                qqInput.getText().toString(), phoneInput.getText().toString()),
                new FeedbackResultListener(this), new FeedbackErrorListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume so the submit item matches the current text: "a" enables
        // it and an empty body disables it.
        if (feedbackInput.getText().length() > 0) {
            setMoreActivice(true);
        } else {
            setMoreActivice(false);
        }
    }

    @OnClick({R.id.bt_call_phone, R.id.bt_add_qq})
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.bt_call_phone:
            case R.id.bt_add_qq:
                break;
        }
    }
}
