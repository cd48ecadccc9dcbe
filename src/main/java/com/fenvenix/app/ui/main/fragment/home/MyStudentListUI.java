/*
 * Lists the user's students grouped under letter headers, with a sidebar to jump to a letter and
 * an optional select mode. Each onResume starts LoadStudentsTask, which reads beans from
 * MyStudentDao and sorts them off the main thread, then inserts section headers and hands the
 * result to the adapter on the main thread. onResume also sends a remote fetch through
 * VolleyRequest. In select mode, set by the IS_SELECT_STUDENT extra, the checkboxes, select-all
 * box and OK button gather the selected beans and return them as SELECT_STUDENT with result code
 * 200. A search screen started for result can also return a selection, which is passed through
 * unchanged. The package-level listeners read and change the fields students, adapter and listView
 * directly.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.coach.MyStudentDao;
import com.fenvenix.app.model.req.MyStudentFetchReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.ui.home.MyStudentSearchUI;
import com.fenvenix.app.ui.main.fragment.contacts.ContactSectionUtils;
import com.fenvenix.app.util.Pinyin4jUtil;
import com.fenvenix.app.view.PinnedSectionListView;
import com.fenvenix.app.view.sidebar.PinyinComparator;
import com.fenvenix.app.view.sidebar.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyStudentListUI extends BaseActivity {

	private static final String TAG = MyStudentListUI.class.getSimpleName();
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.tv_dialog)
	private TextView dialogView;
	@ViewInject(R.id.ll_select)
	private LinearLayout selectLayout;
	@ViewInject(R.id.cb_select_all)
	private CheckBox selectAllBox;
	@ViewInject(R.id.bt_ok)
	private Button okButton;
	@ViewInject(R.id.pinnedSectionListView)
	PinnedSectionListView listView;
	MyStudentAdapter adapter;
	/**
	 * After each load this is the same list object the adapter shows, so SelectAllListener and the
	 * OK button act on the rows on screen.
	 */
	List<MyStudentBean> students;
	private PinyinComparator pinyinComparator;
	/**
	 * Read once from the launching intent in initViews, and forwarded to the search screen.
	 */
	private boolean selectMode = false;

	@Override
	public void initView() {
		// The layout must be set before ViewUtils.inject so the @ViewInject fields resolve;
		// initViews depends on those fields.
		setContentView(R.layout.ui_my_student_list);
		ViewUtils.inject(this);
		initActionBar();
		initPlaceholder();
		initViews();
	}

	private void initActionBar() {
		setActionBarTitle(R.string.my_student);
		setActionBarBack(true, null);
	}

	private void initPlaceholder() {
	};

	private void initViews() {
		selectMode = getIntent().getBooleanExtra("IS_SELECT_STUDENT", false);
		if (selectMode) {
			selectLayout.setVisibility(View.VISIBLE);
		} else {
			selectLayout.setVisibility(View.GONE);
		}
		students = new ArrayList<MyStudentBean>();
		pinyinComparator = new PinyinComparator();
		sideBar.setTextView(dialogView);
		sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
		// The adapter starts empty, and rows arrive when LoadStudentsTask finishes.
		adapter = new MyStudentAdapter(this, new ArrayList<MyStudentBean>());
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(false);
		listView.setShadowVisible(false);
		selectAllBox.setOnCheckedChangeListener(new SelectAllListener(this));
	}

	/**
	 * With an empty filter, tmpList is students itself, so the sort reorders students in place.
	 * Otherwise it keeps students whose name contains the filter or whose full pinyin from
	 * Pinyin4jUtil starts with it.
	 */
	private void filterStudents(String filter) {
		List<MyStudentBean> tmpList = new ArrayList<MyStudentBean>();
		if (TextUtils.isEmpty(filter)) {
			tmpList = students;
		} else {
			tmpList.clear();
			for (MyStudentBean student : students) {
				String name = student.getName();
				HashMap<String, String> names = Pinyin4jUtil
						.getNamToPinYin(name);
				String fullPinyin = names.get("FULL_PIN_YIN");
				if (name.indexOf(filter.toString()) != -1
						|| fullPinyin.startsWith(filter.toString())) {
					tmpList.add(student);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(tmpList, pinyinComparator);
		adapter.setStudents(tmpList);
	}

	private void fetchStudents() {
		// The fetch is sent only when a token is stored; without one, the screen shows only the
		// local rows.
		if (!TextUtils.isEmpty(getShareManager().getToken())) {
			MyStudentFetchReq req = new MyStudentFetchReq(100000, 0,
					getShareManager().getId());
			VolleyRequest.student_fetch(this, req,
					new MyStudentListOkListener(this),
					new MyStudentListWrongListener(this));
		}
	}

	class LoadStudentsTask extends AsyncTask<Void, Integer, Integer> {
		private List<MyStudentBean> loaded;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The list is read and sorted off the main thread into this task's own list; only
			// onPostExecute replaces students, so a second task can't add headers twice.
			loaded = MyStudentDao.findBeansWithSubject(getShareManager().getId());
			// Every loaded bean is flagged to show its checkbox before sorting, so the adapter
			// draws checkboxes on these rows.
			if (selectMode) {
				for (MyStudentBean bean : loaded) {
					bean.setShowSelectView(true);
				}
			}
			Collections.sort(loaded, pinyinComparator);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Section headers are added to the already sorted list on the main thread, and only
			// then is the field replaced and the adapter redrawn.
			students = ContactSectionUtils.insertStudentSectionHeaders(loaded);
			adapter.setStudents(students);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	};

	@Override
	public void onResume() {
		super.onResume();
		// If the box was checked, unchecking it fires SelectAllListener, which clears the
		// selection on the current list before the reload.
		selectAllBox.setChecked(false);
		// Each resume starts a new local load and a new remote fetch.
		new LoadStudentsTask().execute();
		fetchStudents();
	}

	@OnClick({ R.id.bt_ok, R.id.bt_search })
	public void clickMethod(View v) {
		switch (v.getId()) {
		case R.id.bt_search:
			Intent intent = new Intent(this, MyStudentSearchUI.class);
			// The search screen gets the same mode. Only in select mode is it started for result
			// with code 200, which onActivityResult matches.
			intent.putExtra("IS_SELECT_STUDENT", selectMode);
			if (selectMode) {
				startActivityForResult(intent, 200);
			} else {
				startActivity(intent);
			}
			break;
		case R.id.bt_ok:
			List<MyStudentBean> selectList = new ArrayList<MyStudentBean>();
			// Collects every selected bean from the list shown on screen, in display order.
			for (int i = 0; i < students.size(); i++) {
				MyStudentBean bean = students.get(i);
				if (bean.isSelect()) {
					selectList.add(students.get(i));
				}
			}
			Intent resultIntent = new Intent();
			// The list is an ArrayList, so the cast to Serializable holds; the caller receives it
			// with result code 200.
			resultIntent.putExtra("SELECT_STUDENT", (Serializable) selectList);
			this.setResult(200, resultIntent);
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 200:
			// When the search screen returns data, its selection becomes this screen's result and
			// this screen closes; with no data, the list stays open.
			if (data != null) {
				List<MyStudentBean> selectList = (List<MyStudentBean>) data
						.getSerializableExtra("SELECT_STUDENT");
				Intent intent = new Intent();
				intent.putExtra("SELECT_STUDENT", (Serializable) selectList);
				this.setResult(200, intent);
				this.finish();
			}
			break;

		default:
			break;
		}
	}
}
