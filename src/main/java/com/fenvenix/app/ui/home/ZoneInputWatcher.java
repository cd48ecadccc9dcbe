/*
 * One instance per zone field, each bound to its index in the static MySpaceUI.zoneItems list. All
 * instances share that list and the ui.changed flag.
 */
package com.fenvenix.app.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the zone item at position checked only while its field is empty, then calls
 * setMoreActivice(false) only when every zone item is checked.
 */
class ZoneInputWatcher implements TextWatcher {
    final MySpaceUI ui;
    final int position;

    ZoneInputWatcher(MySpaceUI ui, int position) {
        this.ui = ui;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Any text, even a space, unchecks the item; an emptied field checks it again.
        if (s.length() > 0) {
            MySpaceUI.zoneItems.get(position).setChecked(false);
        } else {
            MySpaceUI.zoneItems.get(position).setChecked(true);
        }

        // With no zone items the loop never runs, so changed stays false and setMoreActivice gets
        // true.
        ui.changed = false;
        // changed ends true only when every item is checked. The loop stops at the first unchecked
        // item.
        for (int i = 0; i < MySpaceUI.zoneItems.size(); i++) {
            if (!MySpaceUI.zoneItems.get(i).isChecked()) {
                ui.changed = false;
                break;
            } else {
                ui.changed = true;
            }
        }

        // So when every zone field is empty the more button is disabled, and any filled field
        // enables it.
        if (ui.changed) {
            ui.setMoreActivice(false);
        } else {
            ui.setMoreActivice(true);
        }
    }
}
