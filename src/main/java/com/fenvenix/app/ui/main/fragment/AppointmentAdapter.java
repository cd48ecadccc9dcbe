/*
 * Turns a list of Appointment objects into booking rows grouped by time bucket and type. getView
 * inflates a row once and keeps its views in a ViewHolder stored as the view tag. bindRow then
 * fills the row, comparing each appointment only with its neighbours to choose the time label,
 * type picture and dividers. updateData swaps in a new list and redraws, and taps go to
 * AppointmentClickListener.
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
import com.fenvenix.app.util.StringUtils;

import java.util.List;

public class AppointmentAdapter extends BaseAdapter {

	/**
	 * Package-visible so AppointmentClickListener can start activities from it.
	 */
	Context context;

	private List<Appointment> appointments;
	/**
	 * Entries 0 to 2 label buckets 1 to 3, and the last entry labels any other bucket.
	 */
	private String[] bucketTimes;
	/**
	 * Entries 0 to 4 title subjects 1 to 5, and the last entry titles anything else.
	 */
	private String[] subjects;
	private String coachId;
	/**
	 * Private and never reassigned, so bindRow always compares against "-1".
	 */
	private String selectedSubject = "-1";

	public AppointmentAdapter(Context context, List<Appointment> appointments) {
		this.context = context;
		this.bucketTimes = context.getResources()
				.getStringArray(R.array.book_bucket_time);
		this.subjects = context.getResources().getStringArray(
				R.array.book_subject);

		// Empties the caller's list in place, so the adapter and the caller both start with zero
		// rows.
		this.appointments = appointments;
		this.appointments.clear();

	}

	@Override
	public int getCount() {
		return appointments.size();
	}

	@Override
	public Object getItem(int position) {
		return appointments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not an appointment identifier, so it changes when rows move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createItemView();
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		bindRow(holder, position);
		return convertView;
	}

	/**
	 * Each visibility is set on every path because a recycled row keeps whatever the previous row
	 * left.
	 */
	private void bindRow(ViewHolder holder, int position) {
		Appointment appointment = appointments.get(position);

		// 处理时间控件
		if (position > 0) {
			Appointment preAppointment = appointments.get(position - 1);
			// For rows (bucket 1, type 1), (1, 1), (1, 2), the second row hides both label and
			// picture, and the third hides only the label.
			if (appointment.time_bucket_type == preAppointment.time_bucket_type) {
				holder.timeView.setVisibility(View.GONE);

				// 处理图片控件
				if (appointment.type == preAppointment.type) {
					holder.picView.setVisibility(View.GONE);
				} else {
					holder.picView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.timeView.setVisibility(View.VISIBLE);
				holder.picView.setVisibility(View.VISIBLE);
			}
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.picView.setVisibility(View.VISIBLE);
		}

		// 处理分割线
		updateDividers(holder, position, appointment);

		// 科目为"-1"时显示无数据
		if (this.selectedSubject.equalsIgnoreCase(appointment.subject)) {
			holder.hasDataLayout.setVisibility(View.GONE);
			holder.noDataView.setVisibility(View.VISIBLE);
		} else {
			holder.hasDataLayout.setVisibility(View.VISIBLE);
			holder.noDataView.setVisibility(View.GONE);
		}

		// 处理时间段和科目
		int time_bucket_type = appointment.time_bucket_type;
		// Bucket 2 gives bucketTimes[1], and bucket 0 or 4 gets the last label.
		if (time_bucket_type > 0 && time_bucket_type <= 3) {
			holder.timeView.setText(bucketTimes[time_bucket_type - 1]);
		} else {
			holder.timeView.setText(bucketTimes[bucketTimes.length - 1]);
		}

		int subject = StringUtils.getInteger(appointments.get(position).subject);
		// Subject "3" gives subjects[2], and anything outside 1 to 5 gets the last title.
		if (subject > 0 && subject <= 5) {
			holder.objectTitleView.setText(subjects[subject - 1]);
		} else {
			holder.objectTitleView.setText(subjects[subjects.length - 1]);
		}

		holder.studentCountView.setText(String.valueOf(appointment.count));

		setTypeBackground(holder, appointment);

		// A fresh listener on each bind ties a recycled view to the appointment it now shows.
		holder.coachDataLayout.setOnClickListener(new AppointmentClickListener(this, appointment));
	}

	/**
	 * Afterwards each row shows exactly one of bottomDivider or shortBottomDivider, the short one
	 * only when the next row shares both bucket and type.
	 */
	private void updateDividers(ViewHolder holder, int position,
			Appointment appointment) {
		// Middle rows get a top divider only where the bucket changes from the row above, and a
		// bottom divider where bucket or type changes to the row below.
		if (position > 0 && position < appointments.size() - 1) {
			Appointment lastAppointment = appointments.get(position - 1);
			Appointment nextAppointment = appointments.get(position + 1);
			if (appointment.time_bucket_type == lastAppointment.time_bucket_type) {
				holder.topDivider.setVisibility(View.GONE);
			} else {
				holder.topDivider.setVisibility(View.VISIBLE);
			}
			if (appointment.time_bucket_type == nextAppointment.time_bucket_type) {
				holder.bottomDivider.setVisibility(View.GONE);
				if (appointment.type != nextAppointment.type) {
					holder.bottomDivider.setVisibility(View.VISIBLE);
				} else {
					holder.bottomDivider.setVisibility(View.GONE);
				}
			} else {
				holder.bottomDivider.setVisibility(View.VISIBLE);
			}
		} else {
			// Defaults for the first or last row, refined below; a lone row gets both dividers.
			if (position == 0) {
				holder.topDivider.setVisibility(View.VISIBLE);
			} else {
				holder.topDivider.setVisibility(View.GONE);
			}
			if (position == appointments.size() - 1) {
				holder.bottomDivider.setVisibility(View.VISIBLE);
			} else {
				holder.bottomDivider.setVisibility(View.GONE);
			}
		}

		// The first row's bottom divider then follows the middle-row rule.
		if (position == 0 && appointments.size() > 1) {
			Appointment nextAppointment = appointments.get(position + 1);
			if (appointment.time_bucket_type == nextAppointment.time_bucket_type) {
				if (appointment.type != nextAppointment.type) {
					holder.bottomDivider.setVisibility(View.VISIBLE);
				}
			} else {
				holder.bottomDivider.setVisibility(View.VISIBLE);
			}
		}

		// Likewise the last row's top divider, while its bottom divider stays visible.
		if (position > 0 && position == appointments.size() - 1) {
			Appointment lastAppointment = appointments.get(position - 1);
			if (appointment.time_bucket_type != lastAppointment.time_bucket_type) {
				holder.topDivider.setVisibility(View.VISIBLE);
			} else {
				holder.topDivider.setVisibility(View.GONE);
			}
		}

		if (position < appointments.size() - 1) {
			Appointment nextAppointment = appointments.get(position + 1);
			if (appointment.time_bucket_type == nextAppointment.time_bucket_type) {
				if (appointment.type == nextAppointment.type) {
					holder.shortBottomDivider.setVisibility(View.VISIBLE);
				} else {
					holder.shortBottomDivider.setVisibility(View.GONE);
				}
			} else {
				holder.shortBottomDivider.setVisibility(View.GONE);
			}
		} else {
			holder.shortBottomDivider.setVisibility(View.GONE);
		}

	}

	private void setTypeBackground(ViewHolder holder, Appointment appointment) {
		switch (appointment.type) {
		case 1:
			holder.picView.setBackgroundDrawable(loadDrawable(R.drawable.reserve_img_practiceappoint));
			break;
		case 2:
			holder.picView
					.setBackgroundDrawable(loadDrawable(R.drawable.reserve_img_practicespecial));
			break;
		case 3:
			holder.picView.setBackgroundDrawable(loadDrawable(R.drawable.reserve_img_toexam));
			break;

		// Other types leave the background unchanged, so a recycled row keeps the previous row's
		// picture.
		default:
			break;
		}
	}

	private Drawable loadDrawable(int drawableId) {
		return context.getResources().getDrawable(drawableId);
	}

	private View createItemView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_book_coach_item, null);
		ViewHolder holder = new ViewHolder(view);
		view.setTag(holder);
		return view;
	}

	/**
	 * Replaces the list reference rather than copying it; notifyDataSetChanged rebinds every
	 * visible row.
	 */
	public void updateData(List<Appointment> appointments, String coachId) {
		this.appointments = appointments;
		this.coachId = coachId;
		notifyDataSetChanged();
	}

	/**
	 * Child views are found once per inflated row, not on every bind.
	 */
	class ViewHolder {

		private LinearLayout coachDataLayout;
		private TextView timeView;
		private ImageView picView;
		private TextView objectTitleView;
		private TextView studentCountView;
		private LinearLayout hasDataLayout;
		private TextView noDataView;
		private View topDivider;
		private View bottomDivider;
		private View shortBottomDivider;

		public ViewHolder(View view) {
			coachDataLayout = (LinearLayout) view
					.findViewById(R.id.ll_coach_data);
			timeView = (TextView) view.findViewById(R.id.tv_time);
			picView = (ImageView) view.findViewById(R.id.iv_pic);
			objectTitleView = (TextView) view.findViewById(R.id.tv_object_title);
			studentCountView = (TextView) view
					.findViewById(R.id.tv_student_count);
			hasDataLayout = (LinearLayout) view.findViewById(R.id.ll_have_data);
			noDataView = (TextView) view.findViewById(R.id.tv_no_data);
			topDivider = view.findViewById(R.id.v_top);
			bottomDivider = view.findViewById(R.id.v_bottom);
			shortBottomDivider = view.findViewById(R.id.v_short_bottom);
		}
	}

}
