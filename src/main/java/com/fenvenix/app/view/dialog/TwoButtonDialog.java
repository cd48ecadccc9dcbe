/*
 * Shows a confirm-style dialog with an HTML title and two labelled buttons whose click handlers
 * the caller supplies. Each showDialog call first closes any dialog this instance still has on
 * screen. It then builds a fresh Dialog from the given context and stores it in the fields,
 * replacing the old one. isShowing and dismiss act only on that latest dialog, and both do nothing
 * harmful before any dialog exists. getInstance hands out one shared instance, so all callers
 * share a single dialog slot.
 */
package com.fenvenix.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

public class TwoButtonDialog {

    /**
     * Because the instance is shared, showing a dialog from one screen closes a dialog this class
     * is still showing for another screen.
     */
    public static TwoButtonDialog getInstance() {
        if (twoButtonDialog == null) {
            twoButtonDialog = new TwoButtonDialog();
        }
        return twoButtonDialog;
    }

    private static TwoButtonDialog twoButtonDialog;
    private static final String TAG = TwoButtonDialog.class.getSimpleName();
    // 弹出的Dialog
    private Dialog dialog;

    private LinearLayout view;
    // 填充视图的inflater
    private LayoutInflater layoutInflater;

    // 显示标题
    private TextView tv_title_tips;

    private Button bt_left;
    private Button bt_right;

    public void showDialog(final Context context, final String title,
                           final String leftTitle, final String rightTitle,
                           boolean cancelable, final View.OnClickListener leftListener,
                           View.OnClickListener rightListener) {
        // 获取布局填充器
        layoutInflater = LayoutInflater.from(context);
        // The old dialog has to be closed before the dialog field is overwritten, or it would stay
        // on screen with no reference left to dismiss it.
        if (isShowing()) {
            dismiss();
        }
        dialog = new Dialog(context, R.style.LongClickDialogStyle);
        // cancelable sets both back-key cancelling here and outside-touch cancelling on the later
        // setCanceledOnTouchOutside call.
        dialog.setCancelable(cancelable);
        // 布局填充器填充dialog布局
        view = (LinearLayout) layoutInflater.inflate(
                R.layout.dialog_two_button, null);
        // 通过dialog设置视图
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelable);
        tv_title_tips = (TextView) view.findViewById(R.id.tv_title_tips);
        bt_left = (Button) view.findViewById(R.id.bt_left);
        // Listeners are attached unchanged, so a button click leaves the dialog open unless the
        // listener itself calls dismiss.
        bt_left.setOnClickListener(leftListener);
        bt_right = (Button) view.findViewById(R.id.bt_right);
        bt_right.setOnClickListener(rightListener);
        bt_left.setText(leftTitle);
        bt_right.setText(rightTitle);
        // The title is parsed as HTML, so tags such as <br> take effect and a literal < or & in
        // plain text must be escaped.
        tv_title_tips.setText(Html.fromHtml(title));

        dialog.show();
    }

    public boolean isShowing() {
        // Returns false before the first showDialog call, because dialog is still null then.
        return dialog != null && dialog.isShowing();
    }

    /**
     * 关闭Dialog
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
