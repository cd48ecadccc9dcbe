/*
 * Registers the signed-in user with the push client. initView posts two messages to
 * AliasTagHandler: 1001 carries the stored user id as the alias, and 1002 carries a one-element
 * tag set holding the stored user type. The two callbacks are package-visible fields that receive
 * the push client's results. On code 0 they show the confirmed alias or tags in the views; on any
 * other code they toast the failure code.
 */
package com.fenvenix.app.jpush;

import android.util.Log;
import android.widget.TextView;

import cn.fenvenix.app.R;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.ToastUtil;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 推送设置：把当前登录用户的 id 作为别名、用户类型（coach / student）作为标签交给推送客户端，
 * 并显示推送客户端确认的别名和标签
 */
public class PushSetActivity extends BaseActivity {

    @ViewInject(R.id.tv_alias)
    private TextView aliasView;
    @ViewInject(R.id.tv_tags)
    private TextView tagsView;

    /**
     * Built with this activity, so the handler can reach the callbacks and views declared here.
     */
    private final AliasTagHandler handler = new AliasTagHandler(this);

    final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.i("JPush", "Set alias result: " + code);
            if (code == 0) {
                aliasView.setText(alias);
            } else {
                ToastUtil.showMessage("推送别名设置失败（" + code + "）");
            }
        }
    };

    final TagAliasCallback tagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.i("JPush", "Set tags result: " + code);
            if (code == 0) {
                // A null tag set from the push client is shown as an empty text rather than
                // "null".
                tagsView.setText(tags == null ? "" : tags.toString());
            } else {
                ToastUtil.showMessage("推送标签设置失败（" + code + "）");
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.ui_push_set);
        ViewUtils.inject(this);

        setActionBarTitle(R.string.push_set_title);
        setActionBarBack(true, null);

        // A LinkedHashSet keeps the tags in insertion order. Here it holds a single element, the
        // user type.
        Set<String> tags = new LinkedHashSet<String>();
        tags.add(getShareManager().getType());
        // Sent after ViewUtils.inject so that aliasView and tagsView already exist when a callback
        // writes to them.
        handler.sendMessage(handler.obtainMessage(1001, getShareManager().getId()));
        handler.sendMessage(handler.obtainMessage(1002, tags));
    }
}
