/*
 * Static writes and queries for Appointment rows through DbHelper's DbUtils. Batch saves run
 * inside one SQLite transaction and upsert by the server id, filling time_bucket_type from
 * start_time as each row goes in. Reads filter by coach, sometimes by student, by a start_time
 * window formatted as text by DateFormatUtils.getDefaultDate, and by status 0.
 * findGroupedByCoachInRange collapses runs of equal type and subject, and buildCalendarData folds
 * one week of appointments into seven per-day flags. findBookListModels joins MyStudent with raw
 * SQL and maps each cursor row to a BookListModel.
 */
package com.fenvenix.app.coach;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.fenvenix.app.constant.BooKType;
import com.fenvenix.app.model.Appointment;
import com.fenvenix.app.model.CalendarData;
import com.fenvenix.app.ui.book.BookListModel;
import com.fenvenix.app.util.DateFormatUtils;
import com.fenvenix.app.util.DateUtils;
import com.fenvenix.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppointmentDao {


    /**
     * 保存一组
     *
     * @param array
     */
    public static void saveOrUpdateAll(Appointment[] array) {
        try {
            // One transaction covers the whole batch. A DbException from any row skips
            // setTransactionSuccessful, so endTransaction in finally rolls back every row of the
            // batch.
            DbHelper.getDbUtils().getDatabase().beginTransaction();

            for (Appointment appointment : array) {
                saveOrUpdateAppointment(appointment);
            }
            DbHelper.getDbUtils().getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            DbHelper.getDbUtils().getDatabase().endTransaction();
        }
    }

    /**
     * Throws instead of catching, so that a failure here reaches saveOrUpdateAll and aborts its
     * transaction.
     */
    public static void saveOrUpdateAppointment(Appointment appointment) throws DbException {
        Appointment appointmentExist = DbHelper.getDbUtils().findFirst(
                Selector.from(Appointment.class).where("id", "=", appointment.id));

        // Computed before both the insert and the update branches, so every stored row carries a
        // bucket derived from its current start_time.
        appointment.time_bucket_type = DateFormatUtils.getTimeBucket(appointment.start_time); // 时间段类型

        if (appointmentExist == null) {
            // 如果不存在，则插入数据库
            DbHelper.getDbUtils().saveOrUpdate(appointment);
        } else {
            // Reuses the stored row's local key appointment_id so that update overwrites that row
            // instead of adding a copy.
            appointment.appointment_id = appointmentExist.appointment_id;
            DbHelper.getDbUtils().update(appointment);
        }
    }

    /**
     * 获取所有待上课列表
     *
     * @param coachId
     * @param studentId
     * @return
     */
    public static List<Appointment> findPendingByCoachAndStudent(String coachId, String studentId) {

        List<Appointment> list = new ArrayList<>();
        try {
            // Every pending query in this class filters on status 0. If a DbException occurs, the
            // empty list is returned.
            list = DbHelper.getDbUtils().findAll(
                    Selector.from(Appointment.class)
                            .where("coach_id", "=", coachId)
                            .and("student_id", "=", studentId)
                            .and("status", "=", 0));

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 获取 某个学员，在某个时间段 待上课列表
     *
     * @param coachId
     * @param studentId
     * @param startTime
     * @param endTime
     * @return
     */
    public static List<Appointment> findPendingByCoachStudentInRange(
            String coachId, String studentId, Date startTime, Date endTime) {

        List<Appointment> list = new ArrayList<>();
        try {
            // The window is half open: start_time must be at or after startTime and strictly
            // before endTime. The comparison runs on the strings produced by getDefaultDate.
            list = DbHelper.getDbUtils().findAll(
                    Selector.from(Appointment.class)
                            .where("coach_id", "=", coachId)
                            .and("student_id", "=", studentId)
                            .and("start_time", ">=", DateFormatUtils.getDefaultDate(startTime))
                            .and("start_time", "<", DateFormatUtils.getDefaultDate(endTime))
                            .and("status", "=", 0));

        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取待上课列表
     *
     * @param coachId
     * @param studentId
     * @param startTime
     * @param endTime
     * @return
     */
    public static List<Appointment> findPendingOrderedInRange(
            String coachId, String studentId, Date startTime, Date endTime) {

        List<Appointment> list = new ArrayList<>();
        try {
            // Unlike the method above, the upper bound here is inclusive. Sorting by type
            // descending and then by subject places rows with the same type and subject next to
            // each other.
            list = DbHelper.getDbUtils().findAll(
                    Selector.from(Appointment.class)
                            .where("coach_id", "=", coachId)
                            .and("student_id", "=", studentId)
                            .and("start_time", ">=", DateFormatUtils.getDefaultDate(startTime))
                            .and("start_time", "<=", DateFormatUtils.getDefaultDate(endTime))
                            .and("status", "=", 0)
                            .orderBy("type DESC,subject")

            );

        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * 按类型和科目分组，每组取最后一条并记录该组数量
     */
    public static List<Appointment> findGroupedByCoachInRange(
            String coachId, Date startTime, Date endTime) {

        List<Appointment> returnList = new ArrayList<>();
        List<Appointment> list = new ArrayList<>();
        try {

            // Same query as findPendingOrderedInRange without the student filter. The loop below
            // merges only adjacent rows, so it depends on the "type DESC,subject" ordering.
            list = DbHelper.getDbUtils().findAll(
                    Selector.from(Appointment.class)
                            .where("coach_id", "=", coachId)
                            .and("start_time", ">=", DateFormatUtils.getDefaultDate(startTime))
                            .and("start_time", "<=", DateFormatUtils.getDefaultDate(endTime))
                            .and("status", "=", 0)
                            .orderBy("type DESC,subject")

            );

        } catch (DbException e) {
            e.printStackTrace();
        }
        int n = 0;
        // A null result from findAll is treated as an empty list.
        int listSize = list == null ? 0 : list.size();
        // n counts the rows in the current run. A row closes its run when it is the last row or
        // when the next row differs in type or in subject (ignoring case); that row gets count = n
        // and is added. Example: (2,A),(2,A),(1,B) yields the second row with count 2 and the
        // third with count 1.
        for (int i = 0; i < listSize; i++) {
            n += 1;
            Appointment curObj = list.get(i);

            // A list with one row gives one group of count 1.
            if (list.size() == 1) {
                curObj.count = n;
                returnList.add(curObj);
                n = 0;
                continue;
            }

            if (list.size() - 1 > i) {
                Appointment nextObj = list.get(i + 1);

                // Subjects are compared ignoring case, so rows whose subjects differ only in
                // letter case stay in the same run.
                if ((curObj.type != nextObj.type) || (!curObj.subject.equalsIgnoreCase(nextObj.subject))) {
                    curObj.count = n;
                    returnList.add(curObj);
                    n = 0;
                }
            } else if (list.size() - 1 == i) {
                curObj.count = n;
                returnList.add(curObj);
                n = 0;
            }
        }

        return returnList;
    }

    /**
     * 获取未来一周的预约课表
     *
     * @param coachId
     * @param studentId
     * @param dateTime
     * @return
     */
    public static List<Appointment> findWeekByCoachAndStudent(String coachId, String studentId, Date dateTime) {

        List<Appointment> list = new ArrayList<>();
        try {

            // The end is DateUtils.get7Day(dateTime), and both bounds are inclusive.
            Date endTime = DateUtils.get7Day(dateTime);
            list = DbHelper.getDbUtils().findAll(
                    Selector.from(Appointment.class)
                            .where("coach_id", "=", coachId)
                            .and("student_id", "=", studentId)
                            .and("start_time", ">=", DateFormatUtils.getDefaultDate(dateTime))
                            .and("start_time", "<=", DateFormatUtils.getDefaultDate(endTime))
                            .and("status", "=", 0)
            );

        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取日历的插入圆点数据
     *
     * @param coachId
     * @param dateTime
     * @return
     */
    private static List<Appointment> findWeekByCoach(String coachId, Date dateTime) {
        List<Appointment> list = new ArrayList<>();
        try {

            Date endTime = DateUtils.get7Day(dateTime);
            list = DbHelper.getDbUtils().findAll(
                    Selector.from(Appointment.class)
                            .where("coach_id", "=", coachId)
                            .and("start_time", ">=", DateFormatUtils.getDefaultDate(dateTime))
                            .and("start_time", "<=", DateFormatUtils.getDefaultDate(endTime))
                            .and("status", "=", 0)
            );

        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 构造学员日历的显示数据
     *
     * @param coachId
     * @param studentId
     * @param startDate
     * @param isOnlyCoachId
     * @return
     */
    public static List<CalendarData> buildCalendarData(String coachId, String studentId, Date startDate, boolean isOnlyCoachId) {

        List<CalendarData> ret = new ArrayList<>();

        // 1). 首先构造日历栏所有数据
        for (int i = 0; i < 7; i++) {
            CalendarData calendarData = new CalendarData();
            calendarData.date = DateUtils.addNDay(startDate, i);
            ret.add(calendarData);
        }

        // 2). 查询 从 startDate 到7天的数据
        List<Appointment> appointmentList;
        // When isOnlyCoachId is true, every student of the coach is marked; otherwise only the
        // given student's appointments are marked.
        if (isOnlyCoachId) {
            appointmentList = findWeekByCoach(coachId, startDate);
        } else {
            appointmentList = findWeekByCoachAndStudent(coachId, studentId, startDate);
        }
        // 3). 循环更新数据

        if (appointmentList != null && appointmentList.size() > 0) {
            for (int i = 0; i < appointmentList.size(); i++) {
                Appointment appointment = appointmentList.get(i);
                // Appointments that fail DateFormatUtils.isGreaterThan6am are left off the
                // calendar.
                if (DateFormatUtils.isGreaterThan6am(appointment.start_time)) {
                    Date appointDate = DateFormatUtils.getDateByAllString(appointment.start_time);
                    // Day offset of the appointment from startDate; the range check keeps only
                    // offsets that index one of the seven entries.
                    int index = DateUtils.getIntervalDay(startDate, appointDate);
                    // 当天以后的数据
                    if ((index >= 0) && (index < ret.size())) {
                        // Each matching type sets one flag on that day, and other types set
                        // nothing. Several appointments of the same type on one day leave a single
                        // true.
                        if (BooKType.BOOK_LEARN.getType() == appointment.type) {
                            ret.get(index).book_learn = true;
                        } else if (BooKType.SPECIAL_BOOK.getType() == appointment.type) {
                            ret.get(index).learn_special = true;
                        } else if (BooKType.BOOK_EXAM.getType() == appointment.type) {
                            ret.get(index).book_exam = true;
                        }
                    }
                }
            }
        }


        return ret;
    }


    /**
     * 获取某科目、某类型在时间段内的预约及学员信息
     *
     * @param coachId
     * @param keyWord
     * @param startTime
     * @param endTime
     * @return
     */
    public static List<BookListModel> findBookListModels(String coachId, String keyWord, int type, Date startTime, Date endTime) {

        List<BookListModel> list = new ArrayList<>();

        try {
            // The coach id and subject bind to the two ? placeholders in the order passed to
            // SqlInfo below. Type and both dates are written into the SQL text, with the dates
            // quoted as string literals. The LEFT JOIN keeps appointments with no matching
            // MyStudent row and leaves those student columns null.
            String sql = "select Appointment.id, Appointment.type, Appointment.subject, Appointment.coach_id, Appointment.student_id, Appointment.start_time, Appointment.end_time, Appointment.updated_at, Appointment.created_at, Appointment.time_bucket_type, Appointment.status, MyStudent.mobile, MyStudent.username, MyStudent.head_pic from Appointment       LEFT JOIN MyStudent ON Appointment.student_id = MyStudent.id       WHERE Appointment.coach_id = ?"
                    + "       AND Appointment.subject = ?"
                    + "      AND Appointment.type = " + type
                    + "      AND Appointment.start_time >= " + "'" + DateFormatUtils.getDefaultDate(startTime) + "'"
                    + "      AND Appointment.start_time <= " + "'" + DateFormatUtils.getDefaultDate(endTime) + "'"
                    + "      AND Appointment.status = 0";

            LogUtil.i("sql :" + sql);

            // A fresh BookListModel is filled from each cursor position through setCursor and
            // added in cursor order.
            Cursor c = DbHelper.getDbUtils().execQuery(new SqlInfo(sql, coachId, keyWord));
            while (c.moveToNext()) {
                BookListModel model = new BookListModel();

                model.setCursor(c);
                list.add(model);
                LogUtil.i("Cursor count:" + c.getCount());
            }
            c.close();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }

}
