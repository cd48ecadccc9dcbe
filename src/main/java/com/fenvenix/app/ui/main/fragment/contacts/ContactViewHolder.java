/*
 * Caches one contact row's child views; ContactListAdapter sets it as the row's tag so recycled
 * rows skip findViewById.
 */
package com.fenvenix.app.ui.main.fragment.contacts;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ContactViewHolder {

    public LinearLayout llItem;
    public TextView tvName;
    public TextView tvMobile;
    public SimpleDraweeView sdvAvatar;
}
