/*
 * Builds a day view of appointments. initView inflates the layout once, wires both list views and
 * a collapsible week calendar, and then fills the list for selectedDate. refreshAppointments reads
 * three time ranges of that day from AppointmentDao, pads empty ranges with placeholder rows for
 * today and later dates, and pushes the combined list into the adapter for the current role.
 * clickTabChanged starts a network fetch through VolleyRequest, and its callbacks go to listener
 * classes that receive this fragment. initView must run before onCreateView, because onCreateView
 * returns the already inflated rootView.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvenix.app.coach.AppointmentDao;
import com.fenvenix.app.constant.TimeBucketType;
import com.fenvenix.app.model.Appointment;
import com.fenvenix.app.model.req.AppointmentFetchReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseFragment;
import com.fenvenix.app.util.DateUtils;
import com.fenvenix.app.view.calendar.CollapseCalendarView;
import com.fenvenix.app.view.calendar.manager.CalendarManager;
import com.fenvenix.app.view.dialog.CustomTimePickerDialog;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the appointments for selectedDate, split into morning, noon and night. When
 * getShareManager().isCoach() is true the coach list is used, otherwise the student list, and both the
 * refresh and the fetch branch on the same test.
 */
public class BookFragment extends BaseFragment{
	@ViewInject(R.id.ll_student_empty) private LinearLayout emptyView;
	@ViewInject(R.id.lv_coach) private ListView coachList;
	@ViewInject(R.id.lv_student) private ListView studentList;

	private StudentAppointmentAdapter studentAdapter;
	private AppointmentAdapter coachAdapter;
	private View rootView;

	private CollapseCalendarView calendarView;
	private CalendarManager calendarManager;
	/**
	 * Both listeners are built when the field is initialized, each with this fragment, so they
	 * exist before initView wires them into the adapter and the calendar.
	 */
	private StudentAppointmentAdapter.OnFinishedListener adapterListener = new BookRefreshListener(this);
	private String defaultSubject = "-1";
	private CollapseCalendarView.OnDateSelectListener dateSelectListener = new BookDateSelectListener(this);

	/**
	 * These fields are package-private, so classes in this package can reach them. No method of
	 * this class assigns selectedDate, so it starts out null.
	 */
	List<Appointment> appointments;
	LocalDate selectedDate;
	String filter;

	@Override
	public void initView() {
		initViews();
		loadData();
	}

	private void initViews(){
		// The pager is passed only so that layout params are resolved. With attachToRoot false the
		// view is not added to it, and onCreateView is left to return it.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_book,
				(ViewGroup)getActivity().findViewById(R.id.jazzyPager),false);
		// ViewUtils.inject fills the @ViewInject fields from rootView, so setupLists and
		// setupCalendar, which use those fields, must come after it.
		ViewUtils.inject(this, rootView);
		setupLists();
		setupCalendar();
	}

	private void loadData(){
		refreshAppointments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// rootView is inflated once and reused. A view can have only one parent, so returning it
		// while still attached would throw, so it is taken out of that old parent first.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent!=null){
			parent.removeViewInLayout(rootView);
		}
		return rootView;
	}

	private void setupCalendar() {
		appointments = new ArrayList<>();
		// The manager starts on today in WEEK state and allows navigation from 100 months before
		// today to 100 months after it.
		calendarManager = new CalendarManager(LocalDate.now(),CalendarManager.State.WEEK,
				LocalDate.now().minusMonths(100),LocalDate.now()
						.plusMonths(100));
		calendarView = (CollapseCalendarView) rootView.findViewById(R.id.calendar);
		calendarView.init(calendarManager,dateSelectListener);
	}

	/**
	 * Each populate method reads selectedDate through date.toDate(), so selectedDate must be non-null
	 * here.
	 */
	final void refreshAppointments(){
		if(getShareManager().isCoach()){
			populateCoachSchedule(selectedDate);
		}else{
			populateStudentSchedule(selectedDate);
		}
		// The calendar layout is redrawn after the list update in both branches.
		calendarView.populateLayout();
	}

	private void populateCoachSchedule(LocalDate date){
		// There are three separate queries, one per bucket, each bounded by the DateUtils start
		// and end of that part of the given day.
		List<Appointment> morning= AppointmentDao.findGroupedByCoachInRange(shareManager.getId(), DateUtils.getMorningStart(date.toDate())
				,DateUtils.getMorningEnd(date.toDate()));
		List<Appointment> noon= AppointmentDao.findGroupedByCoachInRange(shareManager.getId(), DateUtils.getNoonStart(date.toDate()),DateUtils
				.getNoonEnd(date.toDate()));
		List<Appointment> night= AppointmentDao.findGroupedByCoachInRange(shareManager.getId(), DateUtils.getNightStart(date.toDate()),DateUtils
				.getNightEnd(date.toDate()));
		// Clearing first keeps rows from a previously shown date out of the new result.
		appointments.clear();
		// Only when LocalDate.now().isBefore(date) holds or date equals LocalDate.now(), each empty bucket gets one
		// placeholder row: subject defaultSubject ("-1") and time_bucket_type 1, 2 or 3. For any
		// other date, empty buckets stay empty.
		if(LocalDate.now().isBefore(date) || LocalDate.now().equals(date)){
			if(morning.size()==0){
				Appointment a = new Appointment();
				a.type = TimeBucketType.MORNING.getType();
				a.subject = defaultSubject;
				a.time_bucket_type=1;
				morning.add(a);
			}

			if(noon.size()==0){
				Appointment a = new Appointment();
				a.type = TimeBucketType.NOON.getType();
				a.subject = defaultSubject;
				a.time_bucket_type=2;
				noon.add(a);
			}

			if(night.size()==0){
				Appointment a = new Appointment();
				a.type = TimeBucketType.NIGHT.getType();
				a.subject = defaultSubject;
				a.time_bucket_type=3;
				night.add(a);
			}
		}

		// The order is always morning, noon, night. For tomorrow with two morning rows and none
		// later, the list holds those two rows plus a noon and a night placeholder, four rows in
		// all, and the empty view is hidden.
		appointments.addAll(morning);
		appointments.addAll(noon);
		appointments.addAll(night);
		coachAdapter.updateData(appointments,filter);

		// The empty view can show only for past dates with no rows in any bucket, because for
		// today or later each bucket holds at least one row.
		if(appointments==null || appointments.size()==0){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Same bucket and placeholder rules as the coach schedule, but rows come from
	 * findPendingOrderedInRange with shareManager.getMyCoachId() and shareManager.getId().
	 */
	private void populateStudentSchedule(LocalDate date){
		// The coach id comes first and the user's own id second. Each query covers one bucket of
		// the given day, as in the coach schedule.
		List<Appointment> morning = AppointmentDao.findPendingOrderedInRange(shareManager.getMyCoachId(),shareManager.getId(),DateUtils
				.getMorningStart(date.toDate()),DateUtils.getMorningEnd(date.toDate()));
		List<Appointment> noon = AppointmentDao.findPendingOrderedInRange(shareManager.getMyCoachId(),shareManager.getId(),DateUtils.getNoonStart(date.toDate())
				,DateUtils.getNoonEnd(date.toDate()));
		List<Appointment> night = AppointmentDao.findPendingOrderedInRange(shareManager.getMyCoachId(),shareManager.getId(),DateUtils.getNightStart(date.toDate
				()),DateUtils.getNightEnd(date.toDate()));

		appointments.clear();
		if(LocalDate.now().isBefore(date) || LocalDate.now().equals(date)) {
			if (morning.size() == 0) {
				Appointment a = new Appointment();
				a.type = TimeBucketType.MORNING.getType();
				a.subject = defaultSubject;
				a.time_bucket_type = 1;
				morning.add(a);
			}

			if (noon.size() == 0) {
				Appointment a = new Appointment();
				a.type = TimeBucketType.NOON.getType();
				a.subject = defaultSubject;
				a.time_bucket_type = 2;
				noon.add(a);
			}

			if (night.size() == 0) {
				Appointment a = new Appointment();
				a.type = TimeBucketType.NIGHT.getType();
				a.subject = defaultSubject;
				a.time_bucket_type = 3;
				night.add(a);
			}
		}

		appointments.addAll(morning);
		appointments.addAll(noon);
		appointments.addAll(night);
		studentAdapter.setData(appointments,filter);

		if(appointments==null || appointments.size()==0){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Both lists get a footer and an adapter, but only the list matching getShareManager().isCoach() is
	 * visible. On older Android, addFooterView must come before setAdapter or it throws.
	 */
	private void setupLists(){
		appointments = new ArrayList<>();
		// The footer is inflated with a null root, so layout params from its XML root are not
		// applied. Its background is set to main_bg.
		View studentFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_foot_view_22dp,null);
		studentFooter.setBackgroundColor(getResources().getColor(R.color.main_bg));
		studentList.addFooterView(studentFooter);
		studentAdapter = new StudentAppointmentAdapter(getActivity(),appointments,adapterListener);
		studentList.setAdapter(studentAdapter);
		// A divider height of 0 removes the gaps between rows. The same settings are repeated for
		// the coach list below.
		studentList.setDividerHeight(0);

		View coachFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_foot_view_22dp,null);
		coachFooter.setBackgroundColor(getResources().getColor(R.color.main_bg));
		coachList.addFooterView(coachFooter);
		coachAdapter = new AppointmentAdapter(getActivity(),appointments);
		coachList.setAdapter(coachAdapter);
		coachList.setDividerHeight(0);

		if(getShareManager().isCoach()){
			studentList.setVisibility(View.GONE);
			coachList.setVisibility(View.VISIBLE);
		}else{
			studentList.setVisibility(View.VISIBLE);
			coachList.setVisibility(View.GONE);
		}
	}

	/**
	 * The ids swap with the mode. When isCoach() is true, lid is getId() and cid is null; otherwise lid is
	 * getMyCoachId() and cid is getId().
	 */
	private void fetchAppointments(){
		String lid,cid;
		if(getShareManager().isCoach()){
			lid = shareManager.getId();
			cid = null;
		}else{
			lid = shareManager.getMyCoachId();
			cid = shareManager.getId();
		}
		// The request and both callbacks are created anew on each call, and the callbacks receive
		// this fragment.
		AppointmentFetchReq req = new AppointmentFetchReq(10000,0,lid,cid);
		VolleyRequest.appointment_fetch(getActivity(),req,new BookOkListener
				(this), new BookErrorListener(this));
	}

	private void showEndTimePicker(){
		// The picker opens at the device's current hour and minute.
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		CustomTimePickerDialog tp = new CustomTimePickerDialog(getActivity(),new BookTimeSetListener
				(this),hour,minute,true);
		// The positive button's listener is the dialog itself, while the negative button goes to
		// BookDialogCancelListener.
		tp.setButton(DialogInterface.BUTTON_POSITIVE,"完成",tp);
		tp.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new BookDialogCancelListener(this));
		//title
		View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_birthday_title, null);
		TextView tv_title = (TextView)titleView.findViewById(R.id.tv_dialog_title);
		tv_title.setText("结束时间");
		tp.setCustomTitle(titleView);

		tp.show();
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
		// calendarView stays null until initView has run, so a tab change before that does
		// nothing.
		if(calendarView!=null){
			fetchAppointments();
		}
	}
}
