/*
 * Coach search screen: a custom action bar holds a back icon, a search field and a search button,
 * and the result list below is backed by SearchContactAdapter. Pressing search hides the keyboard,
 * queries CoachDao with the field's text and hands the results to the adapter. Tapping a row opens
 * its details through SearchItemClickListener, which indexes the coaches field, so that field must
 * stay the same list the adapter shows.
 */
package com.fenvenix.app.ui.contacts;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.coach.CoachDao;
import com.fenvenix.app.model.SchoolCoach;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.EditTextAutoView;

import java.util.ArrayList;
import java.util.List;

public class SearchContactUI extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.lv_search)
    ListView resultList;
    @ViewInject(R.id.tv_empty)
    TextView emptyView;
    private ImageView backIcon;
    private EditTextAutoView searchEdit;
    private Button searchButton;


    /**
     * Shared with SearchItemClickListener; performSearch replaces it and passes the same list to
     * the adapter so row positions line up.
     */
    List<SchoolCoach> coaches;
    SearchContactAdapter adapter;
    /**
     * Package-visible, and passed to the adapter as the highlight keyword on each search.
     */
    String searchKeyword = "";

    @Override
    public void initView() {
        setContentView(R.layout.ui_contact_search);
        ViewUtils.inject(this);
        initActionBar();
        initEmptyState();
        initAdapter();
    }

    private void initActionBar() {
        setupActionBarView();
    }

    private void setupActionBarView() {
        // Clears any earlier custom view before the search bar below is inflated and installed.
        getSupportActionBar().setCustomView(null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // An empty BitmapDrawable as the up indicator draws nothing, so no arrow appears.
        getSupportActionBar().setHomeAsUpIndicator(new BitmapDrawable(getResources()));
        View actionbarView = getLayoutInflater().inflate(R.layout.layout_search_actionbar,null);
        // MATCH_PARENT in both directions with left gravity lets the custom bar fill the action
        // bar.
        ActionBar.LayoutParams actionbarLayoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        backIcon = (ImageView) actionbarView.findViewById(R.id.iv_bar_back);
        searchEdit = (EditTextAutoView) actionbarView.findViewById(R.id.et_content);
        searchButton = (Button) actionbarView.findViewById(R.id.bt_search);
        // These clicks are wired by hand to this activity's onClick.
        backIcon.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        getSupportActionBar().setCustomView(actionbarView,actionbarLayoutParams);
        getSupportActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.actionbar_bg));
    }

    private void addSearchTextWatcher() {
        searchEdit.getEditText().addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Clickability changes together with the styling, so the white, grey-text state also ignores
     * taps.
     */
    protected void setSearchEnabled(boolean enable) {
        if (enable) {
            searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_common_green));
            searchButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_common_white));
            searchButton.setTextColor(getResources().getColor(R.color.text_c7));
        }
        searchButton.setClickable(enable);
    }
    private void initEmptyState() {
    }

    private void initAdapter() {
        coaches=new ArrayList<>();
        adapter = new SearchContactAdapter(this, coaches);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
        // The watcher is added before setText("") so it also runs for the initial empty text.
        addSearchTextWatcher();
        searchEdit.getEditText().setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.iv_bar_back,R.id.et_content})
    public void clickMethod(View view) {
        // No case matches, so any click routed here falls to default and does nothing; back and
        // search are handled in onClick.
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.bt_search:
                hideSoftkeyboard();
                performSearch();
                break;
        }
    }

    final void performSearch() {
        // The empty view is attached to the list so it shows whenever a search returns no coaches.
        emptyView.setVisibility(View.VISIBLE);
        resultList.setEmptyView(emptyView);
        // The result becomes the coaches field that item clicks index into, and the same list goes
        // to the adapter.
        coaches = CoachDao.search(searchEdit.getText().toString());
        adapter.updateResults(coaches,searchKeyword);
    }

}
