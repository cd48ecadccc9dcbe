/*
 * Hands each click to the activity's confirmDiscard, so this listener holds no logic of its own.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

class ModifyUsernameClickListener implements View.OnClickListener {
    final ModifyUsernameUI activity;

    ModifyUsernameClickListener(ModifyUsernameUI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.confirmDiscard();

    }
}
