/*
 * Handles the save button on MySpaceUI's form of six inputs. When any input is empty, a two-button
 * confirmation opens, and its cancel and confirm listeners both point back to this object; only
 * confirm reaches save(). A fully filled form is saved at once. save() chooses between updating
 * the current zone and creating a new one, and always passes the fixed text "1" right after the
 * first input.
 */
package com.fenvenix.app.ui.home;

import android.text.TextUtils;
import android.view.View;

import cn.fenvenix.app.R;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

/**
 * 保存事件
 *
 */
class MySpaceSaveClickListener implements View.OnClickListener {
    final MySpaceUI activity;

    MySpaceSaveClickListener(MySpaceUI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats null and zero-length text alike, so one blank input among the
        // six is enough to ask before saving.
        if (TextUtils.isEmpty(activity.qqZoneInput.getText()) ||
                TextUtils.isEmpty(activity.oneInput.getText()) ||
                TextUtils.isEmpty(activity.twoInput.getText()) ||
                TextUtils.isEmpty(activity.threeInput.getText()) ||
                TextUtils.isEmpty(activity.fourInput.getText()) ||
                TextUtils.isEmpty(activity.fiveInput.getText()) ) {
            // Passing this object to both listeners lets the confirm button call save() later,
            // after the dialog is gone.
            TwoButtonDialog.getInstance().showDialog(
                    activity,
                    "您的数据并未录入完成，确定保存么？",
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.ok), true,
                    new LeaveDialogCancelListener(this),
                    new LeaveDialogConfirmListener(this)
            );
        }
        else {
            save();
        }
    }

    /** Saves the six fields: an update once the coach has a zone, else a new one. */
    final void save() {
            // When hasLocalZone is set, the update takes its id from the static
            // MySpaceUI.currentZone, so that zone must already be loaded whenever the flag is
            // true. Otherwise createZone is called with the same values and no id.
            if (activity.hasLocalZone) {
                activity.updateZone(
                        MySpaceUI.currentZone.id,
                        activity.qqZoneInput.getText(),
                        "1",
                        activity.oneInput.getText(),
                        activity.twoInput.getText(),
                        activity.threeInput.getText(),
                        activity.fourInput.getText(),
                        activity.fiveInput.getText()
                );
            }
            else {
                activity.createZone(
                        activity.qqZoneInput.getText(),
                        "1",
                        activity.oneInput.getText(),
                        activity.twoInput.getText(),
                        activity.threeInput.getText(),
                        activity.fourInput.getText(),
                        activity.fiveInput.getText()
                );
            }
        }
}
