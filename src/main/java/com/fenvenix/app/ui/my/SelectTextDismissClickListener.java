/*
 * Handles a click on MyDataUI that dismisses the shared select-text dialog and triggers no update.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SelectTextDialog;

class SelectTextDismissClickListener implements View.OnClickListener {

    final MyDataUI ui;

    SelectTextDismissClickListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        SelectTextDialog.getInstance().dismiss();
    }
}
