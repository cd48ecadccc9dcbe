/*
 * Screen for searching coaches by keyword. It replaces the action bar with a custom layout holding
 * a back button, a text input and a search button, and attaches a SearchCoachTextWatcher to the
 * input. updateSearchButton switches the button between a green, clickable style and a white,
 * unclickable one. Pressing search hides the keyboard and calls searchCoaches, which sends the
 * input text to VolleyRequest.search with SearchCoachResultListener and SearchCoachErrorListener.
 * Results fill a list inside a pull-to-refresh frame and a load-more container; the handlers of
 * both get this activity.
 */
package com.fenvenix.app.ui.my;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.SchoolCoachResp;
import com.fenvenix.app.model.req.SearchReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.EditTextAutoView;
import com.fenvenix.app.view.ptrlistview.LoadMoreListViewContainer;
import com.fenvenix.app.view.ptrlistview.LocalDisplay;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchCoachUI extends BaseActivity implements View.OnClickListener{

	private static final String TAG = SearchCoachUI.class.getSimpleName();
	private ImageView backButton;
	private EditTextAutoView searchInput;
	private Button searchButton;
	static final int PAGE_SIZE = 20;
	/**
	 * Static and shared by every instance; searchCoaches resets it to 0 for a new search.
	 * SearchReq is built from the input text alone.
	 */
	static int currentPage = 0;

	@ViewInject(R.id.lv_search_coach)
	ListView resultList;

	@ViewInject(R.id.tv_empty)
	TextView emptyView;
	List<SchoolCoachResp> coaches;
	SearchCoachAdapter coachAdapter;

	PtrFrameLayout ptrFrame;
	LoadMoreListViewContainer loadMoreContainer;

	/**
	 * The last searched text, copied from the input on each searchCoaches call; starts empty.
	 */
	String keyword = "";
	@Override
	public void initView() {
		setContentView(R.layout.ui_search_coach);
		ViewUtils.inject(this);

		// 设置ActionBar
		setupActionBar();
		setupSearchBar();
		// 设置视图
		initList();
	}
	/**
	 * 设置ActionBar
	 */
	private void setupActionBar() {
		setActionBarTitle("");
		setActionBarBack(true, null);
	}

	private void setupSearchBar() {
		//设置显示自定义的Action Bar
		initCustomActionBar();
	}

	private void initCustomActionBar() {

		// Clears any existing custom view first; the new one is set further down, once its buttons
		// are wired.
		getSupportActionBar().setCustomView(null);

		// 不显示主标题
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(true);

		// 不使用默认的返回箭头
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// An up indicator made from a BitmapDrawable with no bitmap draws nothing, so no default
		// arrow appears.
		getSupportActionBar().setHomeAsUpIndicator(new BitmapDrawable(getResources()));

		//设置自定义的标题栏布局
		LayoutInflater inflator = this.getLayoutInflater();
		// Inflated with no parent; the LayoutParams built next make it fill the bar, aligned left.
		View mActionBarView = inflator.inflate(R.layout.layout_search_actionbar,null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);

		backButton = (ImageView)mActionBarView.findViewById(R.id.iv_bar_back);

		searchInput = (EditTextAutoView)mActionBarView.findViewById(R.id.et_content);

		searchButton = (Button)mActionBarView.findViewById(R.id.bt_search);

		// Both buttons use this activity as their listener, and onClick tells them apart by view
		// id.
		backButton.setOnClickListener(this);

		searchButton.setOnClickListener(this);

		// Set only after both buttons have their listener, so the bar never shows unwired buttons.
		getSupportActionBar().setCustomView(mActionBarView, layoutParams);

		this.getSupportActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.actionbar_bg));

		// The watcher is bound before the input is reset to empty, so the reset below happens with
		// the watcher attached.
		bindSearchTextWatcher();
		searchInput.setText("");
	}

	private void bindSearchTextWatcher(){

		searchInput.getEditText().addTextChangedListener(new SearchCoachTextWatcher(this));

	}

	/**
	 * Style and clickability change together; setClickable(false) stops clicks on the button from
	 * reaching onClick.
	 */
	protected void updateSearchButton(boolean isEnable){
		if(isEnable){
			searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_common_green));
			searchButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_common_white));
			searchButton.setTextColor(getResources().getColor(R.color.text_c7));
		}
		searchButton.setClickable(isEnable);
	}


	private void initList() {
		coaches = new ArrayList<>();
		coachAdapter = new SearchCoachAdapter(this, coaches);
		// itemClickListener is a field initialised at construction, even though it is declared
		// lower down, so it is non-null here.
		resultList.setOnItemClickListener(itemClickListener);
		// 下拉刷新控件
		ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
		ptrFrame.setLoadingMinTime(1000);
		ptrFrame.setPtrHandler(new SearchCoachRefreshHandler(this));

		View blankView = new View(getBaseContext());
		AbsListView.LayoutParams blankParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				LocalDisplay.dp2px(20.0F));
		blankView.setLayoutParams(blankParams);
		// The 20 dp blank header occupies position 0, so item positions are one ahead of indexes
		// into coaches. It is added before setAdapter.
		resultList.addHeaderView(blankView);
		resultList.setAdapter(coachAdapter);
		// 上拉加载更多容器
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		loadMoreContainer.useDefaultHeader();
		loadMoreContainer.setLoadMoreHandler(new SearchCoachLoadMoreHandler(this));
		loadMoreContainer.setShowLoadingForFirstPage(true);
		// Nothing here starts a load, so the list stays empty until a search or a pull.
		loadMoreContainer.showFooterTips(false);
	}

	final void searchCoaches(boolean isPull) {
		if (!isPull) {
			// A new search (isPull false) restarts at page 0; a pull keeps currentPage.
			currentPage = 0;
		}
		// Records the text being searched; the request below reads the input again for its
		// SearchReq.
		keyword = searchInput.getText().toString();
		VolleyRequest.search(
				this,
				new SearchReq(searchInput.getText().toString()),
				new SearchCoachResultListener(this, isPull),
				new SearchCoachErrorListener(this));
	}

	@OnClick({ R.id.bar_left_container, R.id.bar_right_container })
	public void clickMethod(View v) {
		switch (v.getId()) {
		}
	}
	private AdapterView.OnItemClickListener itemClickListener = new SearchCoachItemClickListener(this);
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_bar_back:
				// The custom back button finishes the screen directly.
				this.finish();
				break;
			case R.id.bt_search:
				this.hideSoftkeyboard();
				// Runs a fresh search with isPull false, which resets currentPage before the
				// request.
				searchCoaches(false);
				break;
			default:break;
		}
	}

}
