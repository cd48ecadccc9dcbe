/*
 * Handles a choice in the photo-source list on MyDataUI: position 0 starts the camera and position
 * 1 calls the screen's image picker.
 */
package com.fenvenix.app.ui.my;

import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.util.CameraUtils;
import com.fenvenix.app.view.dialog.LongClickDialog;

class PhotoSourceItemClickListener implements AdapterView.OnItemClickListener {

    final MyDataUI ui;

    PhotoSourceItemClickListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // The path is stored on ui before the camera starts, and the millisecond timestamp
                // gives each capture its own file name.
                ui.photoPath = ConstantSettings.IMAGE_FLODER + System.currentTimeMillis() + ".jpg";
                CameraUtils.startCamera(ui,MyDataUI.REQUEST_CAMERA, ui.photoPath);
                break;
            case 1:
                ui.pickImage();
                break;
        }
        // The dialog is dismissed for every position. A position other than 0 or 1 only closes it.
        LongClickDialog.getInstance().dismiss();
    }
}
