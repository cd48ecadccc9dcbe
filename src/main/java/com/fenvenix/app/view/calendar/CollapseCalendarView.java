/*
 * Builds the whole calendar in code: a title row with back and forward arrows, a row of weekday
 * labels, and weeksLayout, which populateLayout empties and refills after every change. All
 * calendar state lives in the CalendarManager. This view reads it for the title, arrows,
 * selection, enabled days and current days, and passes taps back to it. init must be called first;
 * until it is, every click handler and populateLayout do nothing. Each week row also fetches that
 * week's per-day appointment flags from AppointmentDao through UserPrefs.
 */
package com.fenvenix.app.view.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.fenvenix.app.coach.AppointmentDao;
import com.fenvenix.app.model.CalendarData;
import com.fenvenix.app.prefs.UserPrefs;
import com.fenvenix.app.view.calendar.manager.CalendarManager;
import com.fenvenix.app.view.calendar.widget.DayView;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * A calendar that shows one week or, after a tap on its title, the whole month. Each day shows
 * dots for the user's appointments on it (practice, special practice, exam). Tapping a day in
 * the manager's range selects it and reports it to the listener.
 */
public class CollapseCalendarView extends LinearLayout {

	public interface OnDateSelectListener {
		void onDateSelected(LocalDate date);
	}

	/**
	 * One label per column; the order has to match CalendarManager's rows, which begin on Monday.
	 */
	private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};
	private static final int COLOR_ACCENT = 0xFF35B87F;
	/**
	 * Entry m colours flag m in createWeekRow: practice, special practice, exam.
	 */
	private static final int[] MARK_COLORS = {0xFF35B87F, 0xFFFF9800, 0xFFF44336};

	private CalendarManager manager;
	private OnDateSelectListener listener;

	private TextView titleView;
	private TextView prevView;
	private TextView nextView;
	/**
	 * Only this container is rebuilt on each change; the title row and weekday labels are made
	 * once.
	 */
	private LinearLayout weeksLayout;

	public CollapseCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		createHeader(context);
		weeksLayout = new LinearLayout(context);
		weeksLayout.setOrientation(VERTICAL);
		addView(weeksLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Truncates rather than rounds, e.g. 48 dp at density 1.5 gives 72 px.
	 */
	private int dp(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private void createHeader(Context context) {
		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setOrientation(HORIZONTAL);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		prevView = createTitleText(context, "‹");
		titleView = createTitleText(context, "");
		nextView = createTitleText(context, "›");
		titleRow.addView(prevView, new LayoutParams(dp(48), dp(40)));
		titleRow.addView(titleView, new LayoutParams(0, dp(40), 1));
		titleRow.addView(nextView, new LayoutParams(dp(48), dp(40)));
		addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		prevView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// prev and next return false at the edge of the manager's range, and then nothing
				// is redrawn.
				if (manager != null && manager.prev()) {
					populateLayout();
				}
			}
		});
		nextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (manager != null && manager.next()) {
					populateLayout();
				}
			}
		});
		titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (manager != null) {
					// Toggling recentres on the selected day's week or month, so a page reached
					// with the arrows is left. That is why the rows are always rebuilt here.
					manager.toggleView();
					populateLayout();
				}
			}
		});

		LinearLayout weekDayRow = new LinearLayout(context);
		weekDayRow.setOrientation(HORIZONTAL);
		for (String day : WEEK_DAYS) {
			TextView tv = new TextView(context);
			tv.setText(day);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xFF999999);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			// Zero width with weight 1 gives seven equal columns, as the day cells in
			// createWeekRow do, so each label sits over its column.
			weekDayRow.addView(tv, new LayoutParams(0, dp(24), 1));
		}
		addView(weekDayRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createTitleText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xFF333333);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		return tv;
	}

	/**
	 * Shows the manager's week or month and reports its selected day to the listener at once, so
	 * the caller has a selected date from the start.
	 */
	public void init(CalendarManager manager, OnDateSelectListener listener) {
		this.manager = manager;
		this.listener = listener;
		populateLayout();
		if (listener != null) {
			// The manager is set by now, so getSelectedDay is never read from a null manager. A
			// null listener only skips this first report.
			listener.onDateSelected(manager.getSelectedDay());
		}
	}

	/**
	 * Rebuilds the shown rows with the current selection and appointment marks.
	 */
	public void populateLayout() {
		if (manager == null) {
			return;
		}
		titleView.setText(manager.getHeaderText());
		// INVISIBLE rather than GONE keeps both 48 dp slots, so the weighted title stays centred
		// when an arrow is hidden.
		prevView.setVisibility(manager.hasPrev() ? View.VISIBLE : View.INVISIBLE);
		nextView.setVisibility(manager.hasNext() ? View.VISIBLE : View.INVISIBLE);

		// Removing the old rows also drops their click listeners, which captured the days they
		// showed.
		weeksLayout.removeAllViews();
		// Read once per rebuild and shared by every row's query.
		UserPrefs prefs = new UserPrefs(getContext());
		// One DAO query per row: one in week state, up to six in month state.
		for (LocalDate week : manager.getWeeks()) {
			weeksLayout.addView(createWeekRow(week, loadMarks(prefs, week)),
					new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * The appointments of the seven days from weekStart: a coach's own, or a student's with the
	 * student's coach.
	 */
	private List<CalendarData> loadMarks(UserPrefs prefs, LocalDate weekStart) {
		// A coach's marks are looked up by the coach's own id with no student. A student's are
		// looked up by the student's coach id plus the student's id.
		if (prefs.isCoach()) {
			return AppointmentDao.buildCalendarData(prefs.getId(), null, weekStart.toDate(), true);
		}
		return AppointmentDao.buildCalendarData(prefs.getMyCoachId(), prefs.getId(), weekStart.toDate(), false);
	}

	private LinearLayout createWeekRow(LocalDate weekStart, List<CalendarData> marks) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		row.setPadding(0, dp(2), 0, dp(4));
		LocalDate today = LocalDate.now();
		// i is both the day's offset from Monday and its index into marks.
		for (int i = 0; i < 7; i++) {
			final LocalDate day = weekStart.plusDays(i);
			LinearLayout cell = new LinearLayout(getContext());
			cell.setOrientation(VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);

			DayView dayView = new DayView(getContext());
			dayView.setText(String.valueOf(day.getDayOfMonth()));
			dayView.setGravity(Gravity.CENTER);
			dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			dayView.setTextColor(dayTextColors());
			dayView.setBackgroundDrawable(dayBackground());
			// In month state, days from the neighbouring months get false here, and dayTextColors
			// then gives them its last, default colour.
			dayView.setCurrent(manager.isActive(day));
			dayView.setSelected(day.equals(manager.getSelectedDay()));
			dayView.setEnabled(manager.isEnabled(day));
			if (day.equals(today)) {
				dayView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			// Today is marked only by the bold face; selection and enabled state come from the
			// drawable and colour lists.
			cell.addView(dayView, new LayoutParams(dp(32), dp(32)));

			LinearLayout markRow = new LinearLayout(getContext());
			markRow.setOrientation(HORIZONTAL);
			markRow.setGravity(Gravity.CENTER);
			// A null list, or one shorter than seven, leaves the missing days with every flag
			// false, so no dots are shown for them.
			CalendarData data = marks != null && i < marks.size() ? marks.get(i) : null;
			boolean[] flags = data == null ? new boolean[3]
					: new boolean[]{data.book_learn, data.learn_special, data.book_exam};
			for (int m = 0; m < flags.length; m++) {
				View dot = new View(getContext());
				GradientDrawable oval = new GradientDrawable();
				oval.setShape(GradientDrawable.OVAL);
				oval.setColor(MARK_COLORS[m]);
				dot.setBackgroundDrawable(oval);
				// GONE rather than INVISIBLE lets the dots that are shown close up and stay
				// centred.
				dot.setVisibility(flags[m] ? View.VISIBLE : View.GONE);
				LayoutParams dotParams = new LayoutParams(dp(4), dp(4));
				dotParams.leftMargin = dotParams.rightMargin = dp(1);
				markRow.addView(dot, dotParams);
			}
			// The fixed height keeps every row the same height whether or not a day has dots.
			cell.addView(markRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(6)));

			// Days outside the manager's range get no listener, so a tap on them does nothing.
			if (manager.isEnabled(day)) {
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// selectDay returns false for the day already selected, so a second tap
						// neither redraws nor reports again. The selection can move the shown week
						// or month, for example to a neighbouring month's day in month state, so
						// the rows are rebuilt before the listener hears of it.
						if (manager.selectDay(day)) {
							populateLayout();
							if (listener != null) {
								listener.onDateSelected(day);
							}
						}
					}
				});
			}
			row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}

	/**
	 * The first matching set wins. A selected day is white even if disabled; a disabled one is the
	 * second colour; a current one is the third; any other day gets the last.
	 */
	private static ColorStateList dayTextColors() {
		return new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_selected},
						new int[]{-android.R.attr.state_enabled},
						new int[]{R.attr.state_current},
						new int[]{}},
				new int[]{Color.WHITE, 0xFFDDDDDD, 0xFF333333, 0xFFBBBBBB});
	}

	/**
	 * A fresh drawable per day view, since a StateListDrawable tracks the state of the view it is
	 * drawn for. Only the selected day gets the filled circle.
	 */
	private static StateListDrawable dayBackground() {
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(COLOR_ACCENT);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[]{android.R.attr.state_selected}, circle);
		background.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
		return background;
	}
}
