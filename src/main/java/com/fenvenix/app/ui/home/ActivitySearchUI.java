/*
 * Replaces the action bar with a custom layout holding a back icon, a search input and a search
 * button, above a result list with an empty view. Clicks on the back icon and search button arrive
 * through onClick, because the activity registers itself on both; clickMethod's switch acts on no
 * id. Text changes go to a SearchInputWatcher built with this screen, which can call the protected
 * setSearchButtonEnabled to switch the button's look and clickability. The search branch only
 * hides the keyboard and attaches the empty view to the list.
 */
package com.fenvenix.app.ui.home;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.EditTextAutoView;

/**
 * 活动搜索
 */
public class ActivitySearchUI extends BaseActivity implements View.OnClickListener{
    
    private static final String logTag = ActivitySearchUI.class.getSimpleName();
    
    private ImageView backIcon; //返回
    private EditTextAutoView searchInput; //搜索框
    private Button searchButton; //搜索按钮
    
    @ViewInject(R.id.lv_search_activity)    private ListView resultList;  //搜索列表
    @ViewInject(R.id.tv_empty)    private TextView emptyView;   //空白

    @Override
    public void initView() {
        setContentView(R.layout.ui_activity_search);
        ViewUtils.inject(this);
        prepareSearchBar(); //搜索栏
        initExtras(); //处理内容
        loadHistory(); //历史纪录
    }

    /**
     * 触发搜索栏
     */
    private void prepareSearchBar() {
        setupSearchBar();
    }
    
    /**
     * 配置搜索栏
     */
    private void setupSearchBar() {
        //设置ActionBar为自定义模式
        getSupportActionBar().setCustomView(null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // Home and up are hidden and the up indicator is an empty BitmapDrawable, which draws
        // nothing, so no default arrow appears beside the custom back icon.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(new BitmapDrawable(getResources()));

        //设置ActionBar的布局
        View actionBarLayout = getLayoutInflater().inflate(R.layout.layout_search_actionbar, null);
        // The custom bar fills the whole action bar width and height and is aligned to the left.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.LEFT);
        
        //绑定控件
        backIcon = (ImageView) actionBarLayout.findViewById(R.id.iv_bar_back);
        searchInput = (EditTextAutoView) actionBarLayout.findViewById(R.id.et_content);
        searchButton = (Button) actionBarLayout.findViewById(R.id.bt_search);
        // These views are inflated after ViewUtils.inject ran, so they are found and wired by hand
        // here.
        backIcon.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        
        //ActionBar布局设置
        getSupportActionBar().setCustomView(actionBarLayout, layoutParams);     
        getSupportActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.actionbar_bg));
        
        // The watcher is attached first, then the input is cleared.
        bindSearchWatcher(); //监听搜索框
        searchInput.setText(""); //清空搜索内容
    }
    
    /**
     * 搜索框监听
     */
    private void bindSearchWatcher() {
        searchInput.getEditText().addTextChangedListener(new SearchInputWatcher(this));
    }
    
    /**
     * 搜索按钮状态
     */
    protected void setSearchButtonEnabled(boolean enable) {
        // Enabled means green background with white text; disabled means white background with
        // grey text, and clickability follows the same flag so a disabled button ignores taps.
        if(enable) {
            searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_common_green));
            searchButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_common_white));
            searchButton.setTextColor(getResources().getColor(R.color.text_c7));
        }
        searchButton.setClickable(enable);
    }

    /**
     * 处理内容
     */
    private void initExtras() {
        
    }
    
    /**
     * 历史纪录
     */
    private void loadHistory() {
        
    }

    @OnClick({R.id.iv_bar_back, R.id.bt_search})
    public void clickMethod(View view) {
        switch (view.getId()) {
        default:
            break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.bt_search:
            hideSoftkeyboard();
            // Once attached, the list shows emptyView whenever its adapter is missing or empty; no
            // adapter is set in this class.
            resultList.setEmptyView(emptyView);
            break;
        case R.id.iv_bar_back:
            finish();
            break;
        default:
            break;
        }
    }
}
