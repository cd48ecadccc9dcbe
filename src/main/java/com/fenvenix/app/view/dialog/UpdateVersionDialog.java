/*
 * Shows a two-button dialog with an HTML title, an HTML body and a caller-supplied cancel
 * callback. getInstance creates the single instance under a class lock. showDialog is
 * synchronized, so concurrent calls run one at a time against the shared fields. Each call closes
 * the dialog still showing, builds a new one from the given context and shows it. getDialog
 * exposes that latest Dialog so callers can inspect or adjust it.
 */
package com.fenvenix.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

/**
 * 弹框，比较普通的类型
 */
public class UpdateVersionDialog {

    private static UpdateVersionDialog updateVersionDialog;
    private static final String TAG = UpdateVersionDialog.class.getSimpleName();

    // 弹出的Dialog
    private Dialog dialog;

    private LinearLayout view;
    // 填充视图的inflater
    private LayoutInflater layoutInflater;

    private TextView tv_title_tips;
    private TextView tv_content;
    private Button bt_left;
    private Button bt_right;

    /**
     * The constructor is private, so the only instance comes from getInstance.
     */
    private UpdateVersionDialog() {
    }

    public static UpdateVersionDialog getInstance() {
        if (updateVersionDialog == null) {
            synchronized (UpdateVersionDialog.class) {
                if (updateVersionDialog == null) {
                    updateVersionDialog = new UpdateVersionDialog();
                }
            }
        }
        return updateVersionDialog;
    }

    public synchronized void showDialog(final Context context, final String title, final String msg,
                           final String leftTitle, final String rightTitle,
                           boolean cancelable, final View.OnClickListener leftListener,
                           View.OnClickListener rightListener, DialogInterface.OnCancelListener onCancelListener) {
        // 获取布局填充器
        layoutInflater = LayoutInflater.from(context);
        // The previous dialog is closed before the field is replaced so that it cannot be left on
        // screen without a reference.
        if (isShowing()) {
            dismiss();
        }
        dialog = new Dialog(context, R.style.LongClickDialogStyle);
        dialog.setCancelable(cancelable);
        // 布局填充器填充dialog布局
        view = (LinearLayout) layoutInflater.inflate(
                R.layout.dialog_update_version, null);
        // 通过dialog设置视图
        dialog.setContentView(view);
        // When cancelable is false, neither the back key nor an outside touch cancels the dialog,
        // so the cancel listener is not triggered by either.
        dialog.setCanceledOnTouchOutside(cancelable);
        tv_title_tips = (TextView) view.findViewById(R.id.tv_title_tips);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        bt_left = (Button) view.findViewById(R.id.bt_left);
        bt_left.setOnClickListener(leftListener);
        bt_right = (Button) view.findViewById(R.id.bt_right);
        bt_right.setOnClickListener(rightListener);
        bt_left.setText(leftTitle);
        bt_right.setText(rightTitle);
        tv_title_tips.setText(Html.fromHtml(title));
        // The body is also parsed as HTML, so line breaks need <br> rather than a newline
        // character.
        tv_content.setText(Html.fromHtml(msg));

        // onCancelListener runs only when the dialog is cancelled, not when dismiss is called or a
        // button listener closes the dialog.
        dialog.setOnCancelListener(onCancelListener);

        dialog.show();
    }


    public boolean isShowing() {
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

    /**
     * Returns the most recently built dialog, which may already be dismissed, or null before the
     * first showDialog call.
     */
    public Dialog getDialog(){
        return dialog;
    }


}
