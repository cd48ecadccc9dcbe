/*
 * Screen that shows an image under a titled action bar with a back button. Its only interaction is
 * a long press on the image, which goes to AttentionImageLongClickListener built with this
 * activity.
 */
package com.fenvenix.app.ui.my;

import android.widget.ImageView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvenix.app.ui.base.BaseActivity;

public class AttentionWeiXinUI extends BaseActivity {
    private static final String TAG = AttentionWeiXinUI.class.getSimpleName();

    @ViewInject(R.id.iv_qrcode)
    ImageView qrCodeView;

    @Override
    public void initView() {
        setContentView(R.layout.ui_attention_weixin);
        // Must run after setContentView so the @ViewInject fields resolve; setListeners would
        // otherwise reach a null qrCodeView.
        ViewUtils.inject(this);

        setupActionBar();

        initData();

        setListeners();
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.attention_weixin);
        setActionBarBack(true, null);
    }

    private void initData() {
    }

    private void setListeners() {
        qrCodeView.setOnLongClickListener(new AttentionImageLongClickListener(this));
    }

}
