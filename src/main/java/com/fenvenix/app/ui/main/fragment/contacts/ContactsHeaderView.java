/*
 * Builds the fixed header block of the contacts list from the item_head layout and handles taps on
 * its four entries. The constructor inflates the view. bindViews then looks up the entries and
 * registers this object as their click listener, and getHeadView hands the inflated view to
 * whoever adds it to the list. A tap only shows a short toast naming the entry.
 */
package com.fenvenix.app.ui.main.fragment.contacts;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.fenvenix.app.R;

public class ContactsHeaderView implements View.OnClickListener {

    /**
     * Assigned only by create; the most recently created header.
     */
    private static ContactsHeaderView instance = null;
    private LinearLayout layoutNew;
    private LinearLayout layoutGroup;
    private LinearLayout layoutTag;
    private LinearLayout layoutPublic;
    private View headView = null;
    private Activity activity;

    public ContactsHeaderView(Activity activity) {
        headView = activity.getLayoutInflater().inflate(R.layout.item_head, null);
        this.activity = activity;
    }

    public static ContactsHeaderView create(Activity activity) {
        instance = new ContactsHeaderView(activity);
        return instance;
    }

    public ContactsHeaderView bindViews() {
        layoutNew = (LinearLayout) headView.findViewById(R.id.layout_new);
        layoutGroup = (LinearLayout) headView.findViewById(R.id.layout_group);
        layoutTag = (LinearLayout) headView.findViewById(R.id.layout_tag);
        layoutPublic = (LinearLayout) headView.findViewById(R.id.layout_public);
        layoutNew.setOnClickListener(this);
        layoutGroup.setOnClickListener(this);
        layoutTag.setOnClickListener(this);
        layoutPublic.setOnClickListener(this);
        // Returns the static instance rather than this, so it gives back the same object only when
        // that object came from create and no later create call ran.
        return instance;
    }

    public View getHeadView() {
        return headView;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity against the fields that bindViews filled in, so
        // bindViews must have run first.
        if (v == layoutNew) {
            Toast.makeText(activity, "新朋友", Toast.LENGTH_SHORT).show();
        } else if (v == layoutGroup) {
            Toast.makeText(activity, "群聊", Toast.LENGTH_SHORT).show();
        } else if (v == layoutTag) {
            Toast.makeText(activity, "标签", Toast.LENGTH_SHORT).show();
        } else if (v == layoutPublic) {
            Toast.makeText(activity, "公众号", Toast.LENGTH_SHORT).show();
        }
    }
}
