/*
 * Maps a tapped share row to its model and asks the owner to share to that model's type.
 */
package com.fenvenix.app.ui.my;

import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.app.model.ShareAPPModel;

class ShareAppItemClickListener implements AdapterView.OnItemClickListener {
    final ShareAPPUI owner;

    ShareAppItemClickListener(ShareAPPUI owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of shareItems, so position 1 picks index 0; position 0 and
        // positions past the end are ignored.
        if (position > 0 && position <= owner.shareItems.size()) {
            ShareAPPModel appModel = owner.shareItems.get(position - 1);
            owner.shareTo(appModel.getType());
        }
    }


}
