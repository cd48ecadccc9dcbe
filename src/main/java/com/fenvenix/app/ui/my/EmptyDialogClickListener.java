/*
 * Dialog button handler for MyDataUI whose onClick is empty, so a press adds no action of its own.
 */
package com.fenvenix.app.ui.my;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final MyDataUI ui;

    EmptyDialogClickListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialogInterface,int i) {
    }
}
