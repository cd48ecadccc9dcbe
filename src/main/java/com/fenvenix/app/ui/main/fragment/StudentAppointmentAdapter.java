/*
 * Adapter for a student's schedule of Appointment rows. Each row shows a time-bucket header, the
 * subject, a type icon and the booking times, or a tap-to-book view when the slot is empty.
 * bindItem builds fresh listener objects per row, each given this adapter and the row's
 * Appointment. showBookTypeDialog, showCancelDialog and cancelAppointment are package-visible, as
 * are context, callback and bookDate, so those listener classes can reach them. bookDate is set
 * only by setData, so it is null until the first setData call.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.fenvenix.app.model.Appointment;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.DateFormatUtils;
import com.fenvenix.app.util.StringUtils;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.dialog.SelectBookTypeDialog;
import com.fenvenix.app.view.dialog.TwoButtonDialog;

import java.util.List;

/**
 * 学员进入预约课程时间表项
 * 
 * @ClassName: StudentAppointmentAdapter
 * 
 */
public class StudentAppointmentAdapter extends BaseAdapter {
	/**
	 * Called once a cancel request has finished, whether the server accepted it or not.
	 */
	public static interface OnFinishedListener {
		public void onFinished();
	}

	/**
	 * Stored as the row view's tag by createItemView; getView casts the tag back, so every
	 * recycled row must come from createItemView.
	 */
	class ViewHolder {
		/** 上午/中午/下午/晚上 **/
		private TextView timeView;

		/** 练车/特约/考试 **/
		private ImageView iconView;
		/** 科目一/科目二/科目三/科目四 **/
		private TextView subjectView;
		/** 取消预约 **/
		private TextView cancelView;

		/** 预约时间 **/
		private LinearLayout bookTimeLayout;
		private TextView bookTimeTitleView;
		private TextView bookTimeView;

		/** 点击可预约 **/
		private LinearLayout haveDataLayout;
		private TextView noDataView;

		private View topView;

		/**
		 * Looks up every row view once, so later binds need no findViewById.
		 */
		public ViewHolder(View view) {
			timeView = (TextView) view.findViewById(R.id.tv_time);
			iconView = (ImageView) view.findViewById(R.id.iv_pic);
			subjectView = (TextView) view.findViewById(R.id.tv_object_title);
			cancelView = (TextView) view.findViewById(R.id.tv_student_cancel);
			bookTimeLayout = (LinearLayout) view.findViewById(R.id.ll_book_time);
			bookTimeTitleView = (TextView) view.findViewById(R.id.tv_book_time_title);
			bookTimeView = (TextView) view.findViewById(R.id.tv_book_time);
			haveDataLayout = (LinearLayout) view.findViewById(R.id.ll_have_data);
			noDataView = (TextView) view.findViewById(R.id.tv_no_data);
			topView = view.findViewById(R.id.v_top);
		}

	}

	/**
	 * Loaded once in the constructor. bindItem picks entries by code and falls back to the last
	 * entry.
	 */
	private String[] timeBucketNames;
	private String[] subjectNames;
	/**
	 * Subject string that marks an empty slot, compared case-insensitively.
	 */
	private String noSubjectValue = "-1";

	Context context;
	private List<Appointment> appointments;
	OnFinishedListener callback;

	/**
	 * Null until setData is called.
	 */
	String bookDate;

	/**
	 * Keeps the caller's list itself, not a copy, and empties it, so the adapter shows no rows
	 * until setData is called.
	 */
	public StudentAppointmentAdapter(Context context, List<Appointment> list, OnFinishedListener callback) {
		this.context = context;
		// Array order must follow the codes: entry n-1 for code n, with the last entry as the
		// fallback.
		timeBucketNames = context.getResources().getStringArray(R.array.book_bucket_time);
		subjectNames = context.getResources().getStringArray(R.array.book_subject);

		this.appointments = list;
		this.appointments.clear();
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// Reads the current list, so the count changes only through setData, or through edits to
		// the caller's list followed by notifyDataSetChanged.
		return appointments.size();
	}

	@Override
	public Object getItem(int position) {
		return appointments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every visibility and text below is set on each bind, in both
		// branches.
		View convert = convertView;
		if (convert == null) {
			// getViewTypeCount is not overridden, so every recycled view is a row from
			// createItemView.
			convert = createItemView();
		}
		bindItem((ViewHolder) convert.getTag(), position);
		return convert;
	}

	private void bindItem(ViewHolder holder, int position) {
		Appointment appointment = appointments.get(position);
		// The first row always shows its bucket header. Later rows show it only when their bucket
		// differs from the row above, so the list must be grouped by time_bucket_type to get one
		// header per bucket.
		if (position > 0) {
			Appointment preAppointment = appointments.get(position - 1);
			// For example, buckets 1, 1, 2 show headers on rows 0 and 2 only.
			if (appointment.time_bucket_type == preAppointment.time_bucket_type) {
				holder.timeView.setVisibility(View.GONE);
				holder.topView.setVisibility(View.GONE);
			} else {
				holder.timeView.setVisibility(View.VISIBLE);
				holder.topView.setVisibility(View.VISIBLE);
			}
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.topView.setVisibility(View.VISIBLE);
		}

		// A subject equal to noSubjectValue marks an empty slot; only the tap-to-book view is
		// shown for it.
		if (noSubjectValue.equalsIgnoreCase(appointment.subject)) {
			holder.haveDataLayout.setVisibility(View.GONE);
			holder.noDataView.setVisibility(View.VISIBLE);
		} else {
			holder.haveDataLayout.setVisibility(View.VISIBLE);
			holder.noDataView.setVisibility(View.GONE);
		}

		int bucket = appointment.time_bucket_type;
		// Buckets 1..3 map to entries 0..2, e.g. bucket 2 uses timeBucketNames[1]. Anything else
		// uses the last entry.
		if (bucket <= 0 || bucket > 3) {
			holder.timeView.setText(timeBucketNames[timeBucketNames.length - 1]);
		} else {
			holder.timeView.setText(timeBucketNames[bucket - 1]);
		}

		int subject = StringUtils.getInteger(appointments.get(position).subject);
		// Subjects 1..5 map to entries 0..4, e.g. "3" uses subjectNames[2]. Anything else uses the
		// last entry.
		if (subject <= 0 || subject > 5) {
			holder.subjectView.setText(subjectNames[subjectNames.length - 1]);
		} else {
			holder.subjectView.setText(subjectNames[subject - 1]);
		}

		holder.bookTimeView.setText("( " + DateFormatUtils.getHHmmByString(appointment.start_time) + " - "
				+ DateFormatUtils.getHHmmByString(appointment.end_time) + " )");

		setTypeStyle(holder, appointment);

		// New listeners on every bind, so a recycled row acts on the appointment it now shows.
		holder.cancelView.setOnClickListener(new ShowCancelClickListener(this, appointment));
		holder.noDataView.setOnClickListener(new ShowBookTypeClickListener(this, appointment));
	}

	/**
	 * Type 3 hides the booking time layout. Types 1 and 2 show it with different titles.
	 */
	private void setTypeStyle(ViewHolder holder, Appointment appointment) {
		switch (appointment.type) {
		case 1:
			holder.iconView.setBackgroundDrawable(loadDrawable(R.drawable.reserve_img_practiceappoint));
			holder.bookTimeTitleView.setText("\u9884\u7ea6\u65f6\u95f4");
			holder.bookTimeLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.iconView.setBackgroundDrawable(loadDrawable(R.drawable.reserve_img_practicespecial));
			holder.bookTimeTitleView.setText("\u7279\u7ea6\u65f6\u95f4");
			holder.bookTimeLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.iconView.setBackgroundDrawable(loadDrawable(R.drawable.reserve_img_toexam));
			holder.bookTimeTitleView.setText("\u9884\u7ea6\u65f6\u95f4");
			holder.bookTimeLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private Drawable loadDrawable(int id) {
		return context.getResources().getDrawable(id);
	}

	private View createItemView() {
		// Inflated with a null parent, so the layout params on the row layout's root are dropped
		// and the list supplies its own.
		View v = LayoutInflater.from(context).inflate(R.layout.layout_book_student_item, null);
		v.setTag(new ViewHolder(v));
		return v;
	}

	/**
	 * Replaces the list reference and stores the date that the book-type listeners pass on.
	 */
	public void setData(List<Appointment> list, String date) {
		// Unlike the constructor, this does not clear the list. Later edits to the caller's list
		// appear after the next notifyDataSetChanged.
		this.appointments = list;
		this.bookDate = date;
		// Rebinds every visible row, which also rebuilds their listeners and header visibility.
		this.notifyDataSetChanged();
	}

	/**
	 * One listener per booking type; each opens the booking screen with its own BOOK_TYPE.
	 */
	void showBookTypeDialog(Appointment appointment) {
		// Each of the three listeners gets this adapter and the tapped appointment. The dialog is
		// shown on the adapter's context.
		SelectBookTypeDialog.getInstance().showDialog(context, true, //
				new BookTypeOneClickListener(this, appointment),//
				new BookTypeTwoClickListener(this, appointment),//
				new BookTypeThreeClickListener(this, appointment));
	}

	final void showCancelDialog(Appointment appointment) {
		// The "no" button gets DismissTwoButtonClickListener, and the confirm button gets
		// ConfirmCancelClickListener with the appointment to cancel.
		TwoButtonDialog.getInstance().showDialog(
				context,
				"\u662f\u5426\u53d6\u6d88\u60a8\u8fd9\u6b21"
						+ "\u7684\u9884\u7ea6\uff1f",
				context.getString(R.string.no), context.getString(R.string.sure_cancel), true,
				new DismissTwoButtonClickListener(this), new ConfirmCancelClickListener(this, appointment));
	}

	/**
	 * status is set on the appointment before the update is sent, so the request carries it. The
	 * loading dialog is closed by whichever response listener runs.
	 */
	final void cancelAppointment(Appointment appointment) {
		// The appointment in the adapter's list is changed in place, so its row object keeps
		// status 1 whatever the reply.
		appointment.status = 1;
		// A new dialog for each cancel, handed to both response listeners.
		LoadingDialog loading = new LoadingDialog(context, "\u6b63\u5728\u53d6\u6d88\u9884\u7ea6...");
		loading.show();
		VolleyRequest
				.appointment_update(context, appointment, new CancelOkListener(this, loading), new CancelWrongListener(
						this, loading));
	}

}
