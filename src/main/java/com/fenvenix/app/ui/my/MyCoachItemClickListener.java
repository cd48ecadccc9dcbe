package com.fenvenix.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.app.model.SchoolCoachResp;

class MyCoachItemClickListener implements AdapterView.OnItemClickListener {
    final MyCoachListUI activity;

    MyCoachItemClickListener(MyCoachListUI activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts 1 for one header row at position 0, which opens nothing. A different header
        // count would pick the wrong coach.
        if (position == 0) {
            return;
        }
        SchoolCoachResp coach = activity.coaches.get(position - 1);
        Intent intent = new Intent(activity, ChooseMyCoachUI.class);
        Bundle mBundle = new Bundle();
        // The key must match the one ChooseMyCoachUI reads the coach from.
        mBundle.putSerializable("SCHOOL_COACH_RESP", coach);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }
}
