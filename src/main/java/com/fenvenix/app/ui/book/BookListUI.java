/*
 * Lists bookings that match a given appointment. It reads an Appointment from the "APPOINTMENT"
 * extra and adds a header that names the subject, date and time bucket and is coloured by
 * appointment type. It then queries AppointmentDao for bookings with the current user's id and the
 * same subject and type inside the morning, noon or night window of that day, and passes the
 * results to BookListAdapter through setBookList. If the extra is absent, no header, adapter or
 * query is set up.
 */
package com.fenvenix.app.ui.book;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.coach.AppointmentDao;
import com.fenvenix.app.model.Appointment;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.DateFormatUtils;
import com.fenvenix.app.util.DateUtils;
import com.fenvenix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查看预约时间（包括：预约、特快、连考）
 */
public class BookListUI extends BaseActivity {
  private final static String TAG = BookListUI.class.getSimpleName();
  
  @ViewInject(R.id.lv_book_list)
  private ListView listView;
  private BookListAdapter adapter;
  private List<BookListModel> bookList;
  
  @Override
  public void initView() {
    setContentView(R.layout.ui_book_list);
    // Injection fills listView and must run before the setup calls below touch it.
    ViewUtils.inject(this);
    
    setupActionBar();
    hideListDivider();
    
    loadAppointment();
  }
  
  private void setupActionBar() {
    setActionBarBack(true, null);
  }
  
  private void hideListDivider() {
    listView.setDividerHeight(0);
  }
  
  private void loadAppointment() {
    Appointment appointment = (Appointment) getIntent().getSerializableExtra("APPOINTMENT");
    if (appointment != null) {
      setupHeader(appointment);
      
      bookList = new ArrayList<>();
      adapter = new BookListAdapter(this, bookList);
      listView.setAdapter(adapter);
      
      // The bucket used for the query is derived from start_time here, while the header uses the
      // appointment's time_bucket_type field; these are two separate sources.
      loadBookList(appointment, DateFormatUtils.getTimeBucket(appointment.start_time),
          DateFormatUtils.getDateByAllString(appointment.start_time));
    }
  }
  
  private void setupHeader(Appointment appointment) {
    View headView = LayoutInflater.from(this).inflate(R.layout.layout_book_list_head, null);
    LinearLayout layoutHead = (LinearLayout) headView.findViewById(R.id.ll_head);
    TextView tvHeadTitle = (TextView) headView.findViewById(R.id.tv_head_title);
    TextView tvHeadTime = (TextView) headView.findViewById(R.id.tv_head_time);
    
    // The header is added before loadAppointment calls setAdapter, an order that older ListView
    // versions require.
    listView.addHeaderView(headView);
    
    String bookDate = DateFormatUtils.getDayCNByString(appointment.start_time);
    String[] bookTimes = getResources().getStringArray(R.array.book_time);
    String[] subjects = getResources().getStringArray(R.array.book_subject);
    
    //设置标题
    switch (appointment.type) {
      // Types 1, 2 and 3 each choose a title and header colour; any other type leaves the default
      // title and background.
      case 1:
        setActionBarTitle(R.string.book_learn_list);
        layoutHead.setBackgroundColor(getColor(R.color.color_kao_head));
        break;
      case 2:
        setActionBarTitle(R.string.special_learn_list);
        layoutHead.setBackgroundColor(getColor(R.color.color_te_head));
        break;
      case 3:
        setActionBarTitle(R.string.book_exam_list);
        layoutHead.setBackgroundColor(getColor(R.color.color_lian_head));
        break;
    }
    
    // 设置头部的内容，科目起始值为1
    int subj = StringUtils.getInteger(appointment.subject);
    // Subjects are numbered from 1, so subject "2" shows subjects[1]. Values outside 1 to 5 fall
    // back to the array's last entry.
    if (subj > 0 && subj <= 5) {
      tvHeadTitle.setText("预约: " + subjects[subj - 1]);
    } else {
      tvHeadTitle.setText("预约: " + subjects[subjects.length - 1]);
    }
    
    //起始值为1
    int bucket = appointment.time_bucket_type;
    // Buckets 1 to 3 pick bookTimes[bucket - 1], so 2 shows the second entry; any other value
    // shows the last entry.
    if (bucket > 0 && bucket <= 3) {
      tvHeadTime.setText(bookDate + "  " + bookTimes[bucket - 1]);
    } else {
      tvHeadTime.setText(bookDate + "  " + bookTimes[bookTimes.length - 1]);
    }
  }
  
  private void loadBookList(Appointment appointment, int bucket, Date date) {
    // Each case runs the same filters over a different window of the same day. A bucket outside 1
    // to 3 runs no query and keeps the empty list created in loadAppointment.
    switch (bucket) {
      case 1:
        bookList = AppointmentDao.findBookListModels(getShareManager().getId(), appointment.subject, appointment.type,
            DateUtils.getMorningStart(date), DateUtils.getMorningEnd(date));
        break;
      case 2:
        bookList = AppointmentDao.findBookListModels(getShareManager().getId(), appointment.subject, appointment.type,
            DateUtils.getNoonStart(date), DateUtils.getNoonEnd(date));
        break;
      case 3:
        bookList = AppointmentDao.findBookListModels(getShareManager().getId(), appointment.subject, appointment.type,
            DateUtils.getNightStart(date), DateUtils.getNightEnd(date));
        break;
    }
    
    // Runs after every case, so the adapter receives whichever list object bookList now holds.
    adapter.setBookList(bookList);
  }
  
  @OnClick({
      R.id.tv_right, R.id.left_back_img
  })
  public void clickMethod(View v) {
    switch (v.getId()) {
      case R.id.left_back_img:
        
        break;
      case R.id.tv_right:
        
        break;
    }
  }
}
