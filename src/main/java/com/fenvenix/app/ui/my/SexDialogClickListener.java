/*
 * Click handler for the button of the dialog that SexOKListener opens when a reply's status is not
 * OK; a click only dismisses that shared dialog instance.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class SexDialogClickListener implements View.OnClickListener {

    /**
     * Kept but unused; the button only closes the shared dialog.
     */
    final SexOKListener listener;

    SexDialogClickListener(final SexOKListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        SingleButtonDialog.getInstance().dismiss();

    }
}
