/*
 * Starts the ModifyUsernameUI activity from the owner screen, then dismisses the shared two-button
 * dialog.
 */
package com.fenvenix.app.ui.my;

import android.content.Intent;
import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class ChooseMyCoachModifyNameClickListener implements View.OnClickListener {
    final ChooseMyCoachUI owner;

    ChooseMyCoachModifyNameClickListener(ChooseMyCoachUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, ModifyUsernameUI.class);
        owner.startActivity(intent);
        // The dismiss still runs at once, because startActivity only queues the launch and
        // returns.
        TwoButtonDialog.getInstance().dismiss();
    }
}
