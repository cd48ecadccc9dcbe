/*
 * Shows a driving school's coaches as a pinyin-sorted list with section headers and a letter side
 * bar. initView inflates and injects the layout and sets up the list with an empty adapter. Each
 * onResume then loads coaches through CoachDao on a background task, sorts them, inserts section
 * headers and hands the result to the adapter. A tab change hides the side bar and requests the
 * coach list over the network, with results handled by listener classes that receive this
 * fragment. The search button opens SearchContactUI.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.coach.CoachDao;
import com.fenvenix.app.model.req.DrivingCoachFetchReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseFragment;
import com.fenvenix.app.ui.contacts.SearchContactUI;
import com.fenvenix.app.ui.main.fragment.contacts.Bean;
import com.fenvenix.app.ui.main.fragment.contacts.ContactListAdapter;
import com.fenvenix.app.ui.main.fragment.contacts.ContactSectionUtils;
import com.fenvenix.app.util.Pinyin4jUtil;
import com.fenvenix.app.view.PinnedSectionListView;
import com.fenvenix.app.view.sidebar.PinyinComparator;
import com.fenvenix.app.view.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsFragment extends BaseFragment{

	@ViewInject(R.id.sidrbar) private SideBar sideBar;
	@ViewInject(R.id.tv_dialog) private TextView dialogText;
	@ViewInject(R.id.pinnedSectionListView) PinnedSectionListView contactList;
	private View rootView;

	ContactListAdapter contactAdapter;
	private List<Bean> contacts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView exists only after initView. removeAllViewsInLayout clears every child of the
		// old parent, not just rootView, before rootView is returned.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent!=null){
			parent.removeAllViewsInLayout();
		}
		return rootView;
	}

	@Override
	public void initView() {
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_contacts, (ViewGroup)
				getActivity().findViewById(R.id.jazzyPager), false);
		ViewUtils.inject(this,rootView);
		initList();
	}

	private void initList(){
		contacts= new ArrayList<>();
		pinyinComparator = new PinyinComparator();
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		// The adapter starts with its own empty list, not contacts, so nothing shows until
		// LoadContactsTask or filterContacts replaces the beans.
		contactAdapter = new ContactListAdapter(getActivity(),new ArrayList<>());
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(createItemClickListener());
		contactList.setFastScrollEnabled(false);
		contactList.setShadowVisible(false);
	}

	private AdapterView.OnItemClickListener createItemClickListener() {
		return new ContactItemClickListener(this);
	}

	private PinyinComparator pinyinComparator;
	private void filterContacts(String keyword){
		List<Bean> filteredContacts = new ArrayList<>();
		// An empty or null keyword uses contacts itself, so the sort below reorders contacts in
		// place. Otherwise a bean matches when its name contains the keyword or its full pinyin
		// starts with it; for example, keyword "zh" keeps names whose pinyin begins with zh.
		if(TextUtils.isEmpty(keyword)){
			filteredContacts = contacts;
		}else{
			filteredContacts.clear();
			for(Bean bean:contacts){
				String name = bean.getName();
				String fullPinYin = Pinyin4jUtil.getNamToPinYin(name).get("FULL_PIN_YIN");
				if(name.indexOf(keyword.toString())!=-1 || fullPinYin.startsWith(keyword.toString())){
					filteredContacts.add(bean);
				}
			}
		}
		Collections.sort(filteredContacts,pinyinComparator);
		contactAdapter.replaceBeans(filteredContacts);
	}

	private void fetchCoaches(){
		// Requests coaches for the stored driving id. Results go to ContactsRefreshOkListener and
		// errors to ContactsEmptyWrongListener.
		DrivingCoachFetchReq req = new DrivingCoachFetchReq(1000,0,getShareManager().getDrivingId());
		VolleyRequest.coach_fetch(getActivity(), req, new ContactsRefreshOkListener(this),
				new ContactsEmptyWrongListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new task starts on every resume, so the list is rebuilt from CoachDao each time the
		// fragment comes back.
		new LoadContactsTask().execute();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void clickTabChanged() {
		// sideBar stays null until initView has injected it, so a tab change before that does
		// nothing.
		if(sideBar!=null){
			sideBar.hiddenSlideBar();
			fetchCoaches();
		}
	}

	/**
	 * Only bt_search is bound here, so the default branch never does anything.
	 */
	@OnClick({R.id.bt_search}) public void clickMethod(View view){
		switch (view.getId()){
			case R.id.bt_search:
				Intent intent = new Intent(getActivity(), SearchContactUI.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	class LoadContactsTask extends AsyncTask<Void,Integer,Integer>{

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Void... voids) {
			// Runs off the UI thread and inserts headers only after sorting. contacts is
			// reassigned here and then read on the UI thread in onPostExecute.
			contacts = CoachDao.toBeans(shareManager.getId());
			Collections.sort(contacts,pinyinComparator);
			contacts = ContactSectionUtils.insertSectionHeaders(contacts);
			// The result is always null, so updateContactList receives null and reads contacts
			// instead.
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			handleProgress(values);
		}

		@Override
		protected void onPostExecute(Integer val) {
			updateContactList(val);
		}

		protected void updateContactList(Integer result) {
			contactAdapter.replaceBeans(contacts);
		}

		protected void handleProgress(Integer... progress) {
		}
	}
}
