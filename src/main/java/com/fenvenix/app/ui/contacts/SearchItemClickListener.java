/*
 * Opens the contact details screen for a tapped search row. It copies the coach at that position
 * in the screen's coaches list into a serializable Bean under the ExtraString.SortModel key, which
 * ContactDetailsUI reads back.
 */
package com.fenvenix.app.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.model.SchoolCoach;
import com.fenvenix.app.ui.main.fragment.contacts.Bean;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchContactUI searchUi;

    SearchItemClickListener(SearchContactUI ui) {
        searchUi = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is valid only while searchUi.coaches is the list the adapter is showing.
        SchoolCoach model=searchUi.coaches.get(position);
        Intent intent=new Intent(searchUi, ContactDetailsUI.class);
        Bundle bundle=new Bundle();
        Bean bean=new Bean(model.id,model.username,model.mobile,model.head_pic,model.first_char);
        bundle.putSerializable(ExtraString.SortModel, bean);
        intent.putExtras(bundle);
        searchUi.startActivity(intent);
    }
}
