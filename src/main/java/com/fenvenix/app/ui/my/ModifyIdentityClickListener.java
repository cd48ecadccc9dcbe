/*
 * Click handler that hands the whole action to the owner's confirmDiscard, so the confirmation
 * logic stays in the identity screen.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

class ModifyIdentityClickListener implements View.OnClickListener {
    final ModifyIdentityUI owner;

    ModifyIdentityClickListener(ModifyIdentityUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.confirmDiscard();
    }
}
