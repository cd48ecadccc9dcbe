/*
 * Screen showing one contact's name, mobile number and avatar, read from a serialized Bean passed
 * in the launching intent, with a button that dials the shown number.
 */
package com.fenvenix.app.ui.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.ui.main.fragment.contacts.Bean;

public class ContactDetailsUI extends BaseActivity {
    @ViewInject(R.id.tv_mobile)
    private TextView mobileText;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.sdv_my_avatar)
    private SimpleDraweeView avatarView;

    @Override
    public void initView() {
        setContentView(R.layout.ui_contact_details);
        // Injection must run after setContentView so the annotated fields find their views, since
        // every later step uses those fields.
        ViewUtils.inject(this);
        initActionBar();
        initEmptyState();
        fillContactDetails();
    }

    private void initActionBar() {
        setActionBarTitle(R.string.contact_detail);
        setActionBarBack(true, null);

    }

    private void initEmptyState() {
    }

    private void fillContactDetails() {
        // The extra is required: without it model is null and the field reads below throw.
        Bean model = (Bean) getIntent().getSerializableExtra(ExtraString.SortModel);
        nameText.setText(model.getName());
        mobileText.setText(model.getMobile());
        avatarView.setImageURI(Uri.parse(model.head_pic));
    }

    @OnClick({R.id.bt_call_mobile})
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.bt_call_mobile:
                // Dials the text shown in the view, which fillContactDetails set from the Bean;
                // ACTION_CALL places the call directly and so needs the call-phone permission.
                String number = mobileText.getText().toString();
                startActivity(new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + number)));
                break;
            default:
                break;
        }
    }
}
