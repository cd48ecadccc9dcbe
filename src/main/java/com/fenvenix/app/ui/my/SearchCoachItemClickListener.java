package com.fenvenix.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.app.model.SchoolCoachResp;

class SearchCoachItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCoachUI owner;

    SearchCoachItemClickListener(SearchCoachUI owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of indices into owner.coaches because list row 0 is not a
        // coach, so it opens nothing.
        if (position == 0) {
            return;
        }
        SchoolCoachResp coachResp = owner.coaches.get(position - 1);
        Intent intent = new Intent(owner, ChooseMyCoachUI.class);
        Bundle bundle = new Bundle();
        // The receiving screen must read the coach under this same key.
        bundle.putSerializable("SCHOOL_COACH_RESP", coachResp);
        intent.putExtras(bundle);
        owner.startActivity(intent);
    }
}
