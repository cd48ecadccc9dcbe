/*
 * Searches the signed-in user's students through MyStudentDao, either by the text in a custom
 * action-bar search box or by one of six subject buttons, and shows the hits in a list. When
 * launched with the IS_SELECT_STUDENT extra, each hit shows a selection control and a select-all
 * checkbox appears. In that mode the OK button returns the chosen students to the caller. Both
 * search paths replace the students field with a new list and hand it to the adapter, so the OK
 * handler collects from the latest results.
 */
package com.fenvenix.app.ui.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.coach.MyStudentDao;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.ui.main.fragment.home.MyStudentBean;
import com.fenvenix.app.view.EditTextAutoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyStudentSearchUI extends BaseActivity implements View.OnClickListener {

    /**
     * These three views are found inside the custom action-bar view in configureActionBar rather
     * than injected, so they stay null until that method runs.
     */
    private ImageView backImage;
    private EditTextAutoView searchEdit;
    private Button searchButton;

    @ViewInject(R.id.lv_search) private ListView resultList;
    @ViewInject(R.id.ll_empty) private LinearLayout emptyLayout;

    @ViewInject(R.id.ll_quick_search) LinearLayout quickSearchLayout;
    @ViewInject(R.id.tv_empty) TextView emptyText;
    @ViewInject(R.id.bt_subject_one) private Button subjectOneButton;
    @ViewInject(R.id.bt_subject_two) private Button subjectTwoButton;
    @ViewInject(R.id.bt_subject_three) private Button subjectThreeButton;
    @ViewInject(R.id.bt_subject_four) private Button subjectFourButton;
    @ViewInject(R.id.bt_subject_five) private Button subjectFiveButton;
    @ViewInject(R.id.bt_subject_end) private Button subjectEndButton;
    @ViewInject(R.id.ll_select) private LinearLayout selectLayout;
    @ViewInject(R.id.cb_select_all) private CheckBox selectAllBox;

    List<MyStudentBean> students;
    StudentSearchAdapter adapter;

    /**
     * Read from the intent in initResultList. When true, every search result is flagged to show
     * its selection view.
     */
    private boolean selectMode = false;

    String keyword = "";

    @Override
    public void initView() {
        setContentView(R.layout.ui_my_student_search);
        ViewUtils.inject(this);

        setupActionBar();
        setupPlaceholder();

        initResultList();
    }

    private void setupActionBar() {
        configureActionBar();
    }

    private void configureActionBar() {
        // Clearing any previous custom view first lets the layout inflated below replace it.
        getSupportActionBar().setCustomView(null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // An empty BitmapDrawable blanks the up indicator, since the custom layout supplies its
        // own back image.
        getSupportActionBar().setHomeAsUpIndicator(new BitmapDrawable(getResources()));
        View customNav = getLayoutInflater().inflate(R.layout.layout_search_actionbar, null);
        // MATCH_PARENT on both axes with left gravity lets the search bar fill the whole action
        // bar.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        backImage = (ImageView) customNav.findViewById(R.id.iv_bar_back);
        searchEdit = (EditTextAutoView) customNav.findViewById(R.id.et_content);
        searchButton = (Button) customNav.findViewById(R.id.bt_search);
        // Both controls send clicks to onClick below, while the injected buttons go to
        // clickMethod.
        backImage.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        getSupportActionBar().setCustomView(customNav, layout);
        getSupportActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.actionbar_bg));
    }

    private void setupPlaceholder() {
    }

    private void addSearchWatcher() {
        // Edits to the search text are reported to StudentSearchTextWatcher, which receives this
        // activity.
        searchEdit.getEditText().addTextChangedListener(new StudentSearchTextWatcher(this));
    }

    /**
     * Enabled gives green with white text, disabled gives white with grey text. Clickability
     * follows the same flag, so a disabled button ignores taps.
     */
    protected void setSearchButtonEnabled(boolean enabled) {

        if (enabled) {
            searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_common_green));
            searchButton.setTextColor(getResources().getColor(R.color.white));
        }
        else {
            searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_common_white));
            searchButton.setTextColor(getResources().getColor(R.color.text_c7));
        }
        searchButton.setClickable(enabled);
    }

    private void initResultList() {

        // Defaults to false, so a plain launch hides the selection bar.
        selectMode = getIntent().getBooleanExtra("IS_SELECT_STUDENT", false);
        if(selectMode) {
            selectLayout.setVisibility(View.VISIBLE);
        }
        else {
            selectLayout.setVisibility(View.GONE);
        }

        students = new ArrayList<MyStudentBean>();
        adapter = new StudentSearchAdapter(this, students);
        // emptyLayout is shown whenever the adapter has no rows, including before the first
        // search.
        resultList.setEmptyView(emptyLayout);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new StudentSearchItemClickListener(this));
        selectAllBox.setOnCheckedChangeListener(new StudentSelectAllListener(this));
        // The watcher is attached before the text is cleared, so the setText("") call below is
        // reported to it.
        addSearchWatcher();
        searchEdit.getEditText().setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({ R.id.bt_subject_one, R.id.bt_subject_two, R.id.bt_subject_three,
            R.id.bt_subject_four, R.id.bt_subject_five, R.id.bt_subject_end, R.id.bt_ok })
    public void clickMethod(View v) {
        switch (v.getId()) {
            // Each subject button passes its position as a string from "1" to "5", and the end
            // button passes "6".
            case R.id.bt_subject_one: searchBySubject("1");break;
            case R.id.bt_subject_two: searchBySubject("2");break;
            case R.id.bt_subject_three: searchBySubject("3");break;
            case R.id.bt_subject_four: searchBySubject("4");break;
            case R.id.bt_subject_five: searchBySubject("5");break;
            case R.id.bt_subject_end: searchBySubject("6");break;
            case R.id.bt_ok:
                // Collects every student whose isSelect flag is set, taken from the results shown
                // last.
                List<MyStudentBean> selectList = new ArrayList<MyStudentBean>();
                for(int i = 0; i < students.size(); i++) {
                    if(students.get(i).isSelect()) {
                        selectList.add(students.get(i));
                    }
                }
                Intent intent = new Intent();
                // ArrayList is Serializable, so after the cast the whole list travels as one
                // extra.
                intent.putExtra("SELECT_STUDENT", (Serializable)selectList);
                // The caller receives result code 200, not RESULT_OK, and has to check for that
                // value.
                setResult(200, intent);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.bt_search:
                hideSoftkeyboard();
                searchStudents();
                break;
        }
    }

    final void searchStudents() {

        // Unchecking select-all fires StudentSelectAllListener if the box was checked. At that
        // moment students still holds the previous results.
        selectAllBox.setChecked(false);

        // The share manager id scopes the query to the signed-in user, and the search box text is
        // the second argument.
        students = MyStudentDao.searchBeans(getShareManager().getId(), searchEdit.getText().toString(), "");
        if(selectMode) {
            for(MyStudentBean model : students) {
                // Beans are told to show their selection view only in select mode. Otherwise the
                // flag is left as the DAO returned it.
                model.setShowSelectView(true);
            }
        }
        // The keyword field is passed here. This search queries with an empty subject.
        adapter.updateSearch(students, keyword);
    }

    private void searchBySubject(String subject) {

        selectAllBox.setChecked(false);

        // The subject argument filters the query. The keyword field is not changed.
        students = MyStudentDao.searchBeans(getShareManager().getId(), searchEdit.getText().toString(), subject);
        if(selectMode) {
            for(MyStudentBean model : students) {
                model.setShowSelectView(true);
            }
        }
        // After a subject search the quick-search buttons are hidden and the empty-state text is
        // made visible.
        quickSearchLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        // This.keyword is passed, not the subject argument.
        adapter.updateSearch(students, this.keyword);
    }
}
