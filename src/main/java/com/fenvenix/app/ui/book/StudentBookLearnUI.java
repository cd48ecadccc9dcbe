/*
 * Booking form where a student picks a date, a time bucket, start and end times and a subject,
 * then submits an appointment request. Intent extras supply the booking type, the date and the
 * initial bucket. loadArguments hides controls according to the type, attaches one shared listener
 * to both radio groups and applies the defaults. handleRadioSelected records the bucket and the
 * subject and fills in default times, and updateMoreButton enables the OK action only when both
 * are set. Helper listener classes read and write the package-private views, and submit combines
 * the shown date and times into an AppointmentCreateReq sent through VolleyRequest.
 */
package com.fenvenix.app.ui.book;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.constant.SubjectType;
import com.fenvenix.app.constant.TimeBucketType;
import com.fenvenix.app.model.req.AppointmentCreateReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.DateFormatUtils;
import com.fenvenix.app.view.dialog.CustomTimePickerDialog;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.dialog.TwoButtonDialog;

import java.util.Calendar;
import java.util.Date;

public class StudentBookLearnUI extends BaseActivity {
  private final static String TAG = StudentBookLearnUI.class.getSimpleName();
  
  @ViewInject(R.id.ll_start_time)
  private LinearLayout startTimeLayout;
  @ViewInject(R.id.ll_end_time)
  private LinearLayout endTimeLayout;
  /**
   * These views are package-private because StartTimeSetListener and EndTimeSetListener write to
   * them directly.
   */
  @ViewInject(R.id.tv_start_title)
  TextView             startTitleView;
  @ViewInject(R.id.tv_end_title)
  TextView             endTitleView;
  @ViewInject(R.id.tv_start_time)
  TextView             startTimeView;
  @ViewInject(R.id.tv_end_time)
  TextView             endTimeView;
  @ViewInject(R.id.tv_book_date)
  TextView             bookDateView;              //预约日期  datetext
  
  @ViewInject(R.id.rg_time_bucket)
  private RadioGroup   timeBucketGroup;           //时间段  radiogroup
  /**
   * Package-private so the time-changed listeners can test which bucket radio is checked.
   */
  @ViewInject(R.id.radio_morning)
  RadioButton morningRadio;
  @ViewInject(R.id.radio_noon)
  RadioButton noonRadio;
  @ViewInject(R.id.radio_night)
  RadioButton nightRadio;
  @ViewInject(R.id.radio_one)
  private RadioButton  oneRadio;                  //科目一
  @ViewInject(R.id.radio_there)
  private RadioButton  threeRadio;                //科目三
  @ViewInject(R.id.radio_four)
  private RadioButton  fourRadio;                 //科目四
  @ViewInject(R.id.radio_five)
  private RadioButton fiveRadio;
  
  @ViewInject(R.id.rg_subject_learn)
  private RadioGroup   subjectGroup;              //科目类型  radiogroup
  
  /**
   * Overwritten by the BOOK_TYPE extra in loadArguments, so this default applies only before that
   * call.
   */
  private String       bookType = "1";            //预约类型（1：预约，2：特快，3：连考） 默认为预约
  private String       bookDate;                  //预约的日期
  /**
   * A value of 0 means no bucket is chosen, and updateMoreButton keeps OK disabled while it stays
   * 0.
   */
  private int          timeBucket;                //预约的时间段
  
  private String       selectedSubject;           //预约的科目
  
  LoadingDialog        loadingDialog;
  /**
   * One instance serves both radio groups; handleRadioSelected tells the groups apart by the
   * checked id.
   */
  RadioGroup.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this) ;
  
  @Override
  public void initView() {
    setContentView(R.layout.ui_student_book_learn);
    // Fills the @ViewInject fields and binds clickMethod; every call after this depends on those
    // views.
    ViewUtils.inject(this);
    
    setupActionBar();
    initLoadingDialog();
    
    loadArguments();
  }
  
  private void setupActionBar() {
    setActionBarTitle(R.string.book_learn);
    // Back closes the activity through BackClickListener, and the OK action runs submit through
    // SubmitClickListener.
    setActionBarBackAndMore(true, R.string.ok, new BackClickListener(this), new SubmitClickListener(this));
  }
  
  private void initLoadingDialog() {
    loadingDialog = new LoadingDialog(this, R.string.loading_press);
  }
  
  private void loadArguments() {
    bookType = getIntent().getStringExtra("BOOK_TYPE");
    bookDate = getIntent().getStringExtra("BOOK_DATE");
    timeBucket = getIntent().getIntExtra("BOOK_TIME_BUCKET", 0);
    
    bookDateView.setText(bookDate);
    // Types 1 and 2 hide the subject one, three and five radios and put the radio_common drawable
    // on the right of the four radio. Type 3 keeps those radios and hides the end-time row.
    if (bookType.equalsIgnoreCase("1")) {  // 预约
      setActionBarTitle(R.string.book_learn);
      oneRadio.setVisibility(View.GONE);
      threeRadio.setVisibility(View.GONE);
      fiveRadio.setVisibility(View.GONE);
      endTimeLayout.setVisibility(View.VISIBLE);
      fourRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.radio_common),
          null);
    } else if (bookType.equalsIgnoreCase("2")) {    //特快
      setActionBarTitle(R.string.special_learn);
      oneRadio.setVisibility(View.GONE);
      threeRadio.setVisibility(View.GONE);
      fiveRadio.setVisibility(View.GONE);
      endTimeLayout.setVisibility(View.VISIBLE);
      fourRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.radio_common),
          null);
    
    } else if (bookType.equalsIgnoreCase("3")) {    //连考
      setActionBarTitle(R.string.book_exam);
      endTimeLayout.setVisibility(View.GONE);
    }

    // Registered before the defaults below, so checking a radio in code also runs
    // handleRadioSelected.
    timeBucketGroup.setOnCheckedChangeListener(checkedListener);
    subjectGroup.setOnCheckedChangeListener(checkedListener);
    
    //设置默认值
    int bucket = timeBucket;    // the default check below resets timeBucket to morning
    morningRadio.setChecked(true);
    // selectedSubject is still unset at this point, so this call disables OK until a subject is
    // picked.
    updateMoreButton();
    
    // Checks the radio matching the passed bucket and fills its times. A 0 or unknown value matches none.
    if (TimeBucketType.MORNING.getType() == bucket) {
      handleRadioSelected(R.id.radio_morning);
    } else if (TimeBucketType.NOON.getType() == bucket) {
      handleRadioSelected(R.id.radio_noon);
    } else if (TimeBucketType.NIGHT.getType() == bucket) {
      handleRadioSelected(R.id.radio_night);
    }
  }
  
  private void updateMoreButton() {
    // OK is enabled only when a subject and a bucket are both chosen; for example, bucket 1 with
    // no subject stays disabled.
    if (TextUtils.isEmpty(selectedSubject) || this.timeBucket == 0) {
      setMoreActivice(false);
    } else {
      setMoreActivice(true);
    }
  }
  
  /**
   * Called with the checked id from either radio group and directly from loadArguments. The title
   * colours reset on every call. A bucket id overwrites the start and end text with that bucket's
   * full range, discarding any custom times, while a subject id only records the subject. Unlisted
   * ids change nothing but still refresh the OK state.
   */
  void handleRadioSelected(int id) {
    startTitleView.setTextColor(getColor(R.color.color_333333));
    endTitleView.setTextColor(getColor(R.color.color_333333));
    switch (id) {
      case R.id.radio_morning:
        // For direct calls from loadArguments, setChecked checks the radio in the group. If its
        // state changes, the group listener fires and calls this method again with the same id.
        morningRadio.setChecked(true);
        timeBucket = TimeBucketType.MORNING.getType();
        startTimeView.setText("6:00");
        endTimeView.setText("11:59");
        break;
      case R.id.radio_noon:
        noonRadio.setChecked(true);
        timeBucket = TimeBucketType.NOON.getType();
        startTimeView.setText("12:00");
        endTimeView.setText("17:59");
        break;
      case R.id.radio_night:
        nightRadio.setChecked(true);
        timeBucket = TimeBucketType.NIGHT.getType();
        startTimeView.setText("18:00");
        endTimeView.setText("23:59");
        break;
      case R.id.radio_one:
        selectedSubject = SubjectType.one.getType();
        break;
      case R.id.radio_two:
        selectedSubject = SubjectType.two.getType();
        break;
      case R.id.radio_there:
        selectedSubject = SubjectType.thire.getType();
        break;
      case R.id.radio_four:
        selectedSubject = SubjectType.four.getType();
        break;
      case R.id.radio_five:
        selectedSubject = SubjectType.five.getType();
        break;
    }
    updateMoreButton();
  }
  
  /**
   * Builds each time as the date text, a space and the time text, for example the date followed by
   * " 6:00", then converts both with DateFormatUtils.getDefaultDate. The end time is read from
   * endTimeView even for type 3, where its row is hidden. The loading dialog is shown before the
   * request is sent.
   */
  final void submit() {
    loadingDialog.show();
    
    String type = bookType;
    String subject = selectedSubject;
    String studentId = getShareManager().getId();
    String coachId = getShareManager().getMyCoachId();
    String start_time = bookDateView.getText().toString() + " " + startTimeView.getText().toString();
    String end_time = bookDateView.getText().toString() + " " + endTimeView.getText().toString();
    
    start_time = DateFormatUtils.getDefaultDate(start_time);
    end_time = DateFormatUtils.getDefaultDate(end_time);
    
    AppointmentCreateReq req = new AppointmentCreateReq(type, subject, coachId, studentId, start_time, end_time);
    
    // The request's outcome is passed to BookLearnOkListener or BookLearnWrongListener, and each
    // is given this activity.
    VolleyRequest.appointment_create(this, req, new BookLearnOkListener(this), new BookLearnWrongListener(this));
  }
 
  @OnClick({
      R.id.ll_book_date, R.id.ll_start_time, R.id.ll_end_time
  })
  public void clickMethod(View v) {
    
    switch (v.getId()) {
      case R.id.ll_book_date:
        showDatePicker();  //日期
        break;
      case R.id.ll_start_time:
        // The start picker's upper limit is the current end time. Text that does not split into
        // exactly two parts passes 0 and 0.
        String[] parts = endTimeView.getText().toString().split(":");	//结束时间
        int hour = 0, minute = 0;
        if (parts.length == 2) {
          hour = Integer.parseInt(parts[0]);
          minute = Integer.parseInt(parts[1]);
        }
        showStartTimePicker(hour, minute);
        break;
      case R.id.ll_end_time:       //预约学车的结束时间
          // Mirror of the case above: the end picker's lower limit comes from startTimeView.
          String[] startParts = startTimeView.getText().toString().split(":");	//开始时间
          int startHour = 0, startMinute = 0;
          if (startParts.length == 2) {
            startHour = Integer.parseInt(startParts[0]);
            startMinute = Integer.parseInt(startParts[1]);
          }
        showEndTimePicker(startHour, startMinute);
        break;
    }
  }
  
  /**
   * 弹出日期选择对话框
   */
  public void showDatePicker() {
    final Calendar c = Calendar.getInstance();
    // The picker opens on the date currently shown in bookDateView.
    final Date d = DateFormatUtils.getDate(bookDateView.getText().toString());
    c.setTime(d);
    
    final DatePickerDialog dlg = new DatePickerDialog(this, null, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
        c.get(Calendar.DAY_OF_MONTH));
    DatePicker picker = dlg.getDatePicker();
    // The minimum is the earlier of the shown date and now: a shown date in the past stays
    // selectable, otherwise nothing before the current moment can be picked.
    if (d.getTime() < System.currentTimeMillis()) {
      picker.setMinDate(d.getTime());
    } else {
      picker.setMinDate(System.currentTimeMillis());
    }
    // The constructor's date callback is null, so these two buttons handle completion and cancel;
    // the positive listener receives dlg itself.
    dlg.setButton(AlertDialog.BUTTON_POSITIVE, "完成", new BookLearnDateSetListener(this, dlg));
    dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new BookLearnCancelListener(this));
    
    View view = LayoutInflater.from(this).inflate(R.layout.layout_birthday_title, null);
    TextView textView = (TextView) view.findViewById(R.id.tv_dialog_title);
    textView.setText("选择日期");
    dlg.setCustomTitle(view);
    dlg.show();
  }
  
  /**
   * 弹出提示对话框
   * 
   * @param date
   *          选择的日期
   */
  void showConfirmDialog(String date) {
    // Fills the book_select_date template by replacing "@" with the action bar title and "$" with
    // the picked date.
    String message = getString(R.string.book_select_date).replace("@", getActionBarTitle()).replace("$", date);
    TwoButtonDialog.getInstance().showDialog(this, message,
        getString(R.string.cancel),
        getString(R.string.ok),
        true,
        new BookLearnDismissListener(this),
        new BookLearnFillListener(this, date));
  }
  
  private void showStartTimePicker(final int hour, final int minute) {
    int hourOfDay = 0, min = 0;
    final String[] parts = startTimeView.getText().toString().split(":");
    if (parts.length == 2) {
      hourOfDay = Integer.parseInt(parts[0]);
      min = Integer.parseInt(parts[1]);
    }
    final Calendar c = Calendar.getInstance();
    // If the shown start hour parses as 0 or cannot be split, the picker opens at the current
    // clock time; otherwise it opens at the shown time, in 24-hour mode. The hour and minute
    // arguments become StartTimeChangedListener's upper limit.
    CustomTimePickerDialog dialog = new CustomTimePickerDialog(this, new StartTimeSetListener(this), new StartTimeChangedListener(this, hour, minute), hourOfDay == 0 ? c
        .get(Calendar.HOUR_OF_DAY) : hourOfDay, hourOfDay == 0 ? c.get(Calendar.MINUTE) : min, true);
    // The positive button uses the dialog itself as its click listener.
    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "完成", dialog);
    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new StartCancelClickListener(this));
    View view = LayoutInflater.from(this).inflate(R.layout.layout_birthday_title, null);
    TextView textView = (TextView) view.findViewById(R.id.tv_dialog_title);
    textView.setText("开始时间");
    dialog.setCustomTitle(view);
    dialog.show();
  }
  
  private void showEndTimePicker(final int hour, final int minute) {
    int hourOfDay = 0, min = 0;
    final String[] parts = endTimeView.getText().toString().split(":");
    if (parts.length == 2) {
      hourOfDay = Integer.parseInt(parts[0]);
      min = Integer.parseInt(parts[1]);
    }
    
    final Calendar c = Calendar.getInstance();
    // Same setup as the start picker, except that the start time passed in becomes
    // EndTimeChangedListener's lower limit.
    CustomTimePickerDialog dialog = new CustomTimePickerDialog(this, new EndTimeSetListener(this), new EndTimeChangedListener(this, hour, minute), hourOfDay == 0 ? c
        .get(Calendar.HOUR_OF_DAY) : hourOfDay, hourOfDay == 0 ? c.get(Calendar.MINUTE) : min, true);
    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "完成", dialog);
    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new EndCancelClickListener(this));
    View view = LayoutInflater.from(this).inflate(R.layout.layout_birthday_title, null);
    TextView textView = (TextView) view.findViewById(R.id.tv_dialog_title);
    textView.setText("结束时间");
    dialog.setCustomTitle(view);
    dialog.show();
  }
}
