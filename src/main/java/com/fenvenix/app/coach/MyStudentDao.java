/*
 * Static access to MyStudent rows through DbHelper's DbUtils. Every save first derives pinyin
 * search fields from username, then upserts on mobile plus id inside the batch transaction used by
 * saveOrUpdateAll. Reads return either model rows or MyStudentBean view objects. The raw-SQL
 * methods map each cursor row through MyStudentBean.setCursor, joining appointment subjects for
 * the list view and filtering by keyword, coach and optional subject for search.
 */
package com.fenvenix.app.coach;

import android.database.Cursor;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.fenvenix.app.model.MyStudent;
import com.fenvenix.app.ui.main.fragment.home.MyStudentBean;
import com.fenvenix.app.util.LogUtil;
import com.fenvenix.app.util.Pinyin4jUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyStudentDao {


    /**
     * 保存学员信息
     *
     * @param array
     */
    public static void saveOrUpdateAll(MyStudent[] array) {
        try {
            // The whole batch commits together; a DbException from any student skips
            // setTransactionSuccessful, so endTransaction rolls back the entire batch.
            DbHelper.getDbUtils().getDatabase().beginTransaction();

            for (MyStudent data : array) {
                saveOrUpdateStudent(data);
            }
            DbHelper.getDbUtils().getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            DbHelper.getDbUtils().getDatabase().endTransaction();
        }
    }

    /**
     * 针对拼音处理，保存或者更新数据库
     *
     * @param data
     * @throws DbException
     */
    public static void saveOrUpdateStudent(MyStudent data) throws DbException {
        // 1. 预处理数据
        Map<String, String> map = Pinyin4jUtil.getNamToPinYin(data.username);

        // These are the keys that Pinyin4jUtil.getNamToPinYin returns; a missing key gives null,
        // and that column is then stored as null.
        String full_pin_yin = map.get("FULL_PIN_YIN");
        String short_pin_yin = map.get("SHORT_PIN_YIN");
        String first_char = map.get("FIRST_CHAR");

        // 2. 存入对应的字段
        data.full_pin_yin = full_pin_yin;
        data.short_pin_yin = short_pin_yin;
        data.first_char = first_char;

        MyStudent entry = DbHelper.getDbUtils().findFirst(
                Selector.from(MyStudent.class).where("mobile", "=", data.mobile).and("id", "=", data.id)); // 2) mobile，sid
        if (entry == null) {
            // 如果不存在，则插入数据库
            DbHelper.getDbUtils().saveOrUpdate(data);
        } else {
            // Copies the stored row's local key so that update overwrites that row.
            data.id_my_student = entry.id_my_student;
            DbHelper.getDbUtils().update(data);

        }
    }

    public static List<MyStudent> findByCoachId(String coachId) {
        List<MyStudent> list = new ArrayList<MyStudent>();
        try {
            list = DbHelper.getDbUtils().findAll(Selector.from(MyStudent.class).where("coach_id", "=", coachId));

        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Converts each student from findByCoachId into a bean carrying id, username, mobile, head_pic
     * and first_char.
     */
    public static List<MyStudentBean> findBeansByCoachId(String coachId) {
        List<MyStudentBean> list = new ArrayList<>();
        for (MyStudent student : findByCoachId(coachId)) {
            MyStudentBean bean = new MyStudentBean(student.id, student.username,student.mobile,
                    student.head_pic, student.first_char);
            list.add(bean);
        }
        return list;
    }

    public static List<MyStudent> searchByCoach(String coachId, String keyWord) {
        List<MyStudent> list = new ArrayList<>();
        try {
            // The LIKE filters run across every coach's students; the coach restriction is applied
            // in Java below.
            List<MyStudent> tmpList = DbHelper.getDbUtils().findAll(
                    Selector.from(MyStudent.class)
                            .where("mobile", "like", "%" + keyWord + "%")
                            .or("username", "like", "%" + keyWord + "%")
                            .or("full_pin_yin", "like", "%" + keyWord + "%")
                            .or("short_pin_yin", "like", "%" + keyWord + "%")
            );

            if (tmpList != null && tmpList.size() > 0) {

                for (MyStudent student : tmpList) {
                    // A null or empty coachId yields an empty list; coach ids are compared
                    // ignoring case.
                    if (!TextUtils.isEmpty(coachId) && coachId.equalsIgnoreCase(student.coach_id)) {
                        list.add(student);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static List<MyStudentBean> findBeansWithSubject(String coachId){
        List<MyStudentBean> list = new ArrayList<>();
        try {
            // The g2 subquery groups appointments by student_id, so it has one row per student and
            // each student appears once in the result. Students with no appointment keep a null
            // subject through the LEFT JOIN. coachId binds to the single placeholder.
            String sql = "select g1.id, g1.username, g1.mobile, g1.head_pic, g1.first_char, g2.subject from MyStudent g1 "
                    + " LEFT JOIN "
                    + "  ( select * from Appointment group by student_id order by subject desc ) g2"
                    + " ON "
                    + " g1.id = g2.student_id "
                    + " WHERE "
                    + " g1.coach_id = ? ";


            LogUtil.i("sql :" + sql);

            Cursor c = DbHelper.getDbUtils().execQuery(new SqlInfo(sql, coachId));
            while (c.moveToNext()) {
                MyStudentBean bean = new MyStudentBean();
                bean.setCursor(c);
                list.add(bean);
            }
            c.close();
        } catch (DbException e) {
            e.printStackTrace();
        }

        LogUtil.i("sql :" + list.size());

        return list;

    }

    public static List<MyStudentBean> searchBeans(String coachId, String keyWord,String subject) {

        List<MyStudentBean> list = new ArrayList<>();

        try {
            // Placeholders are, in order, four LIKE patterns, the coach id and, only when subject
            // is non-empty, the subject; the args list below must follow that order.
            String sql = " SELECT " +
                    " g1.id, g1.username, g1.mobile, g1.head_pic, g1.first_char, g1.subject " +
                    " FROM " +
                    " ( SELECT * FROM MyStudent " +
                    " WHERE" +
                    " mobile like ?" + " OR" +
                    " username like ?" + " OR" +
                    " full_pin_yin like ?" + " OR" +
                    " short_pin_yin like ?" +
                    "  ) g1 " +
                    " WHERE" + " g1.coach_id = ?" +
                    ( (TextUtils.isEmpty(subject) )? "" : " And g1.subject = ?");

            // 按占位符顺序绑定参数
            String pattern = "%" + keyWord + "%";
            List<Object> args = new ArrayList<>();
            args.add(pattern);
            args.add(pattern);
            args.add(pattern);
            args.add(pattern);
            args.add(coachId);
            // Uses the same TextUtils.isEmpty test that added the subject clause to the SQL, so
            // the number of arguments always matches the number of placeholders.
            if (!TextUtils.isEmpty(subject)) {
                args.add(subject);
            }

            LogUtil.i("sql :" + sql);

            Cursor c = DbHelper.getDbUtils().execQuery(new SqlInfo(sql, args.toArray()));
            while (c.moveToNext()){
                MyStudentBean bean = new MyStudentBean();
                bean.setCursor(c);
                list.add(bean);
            }
            c.close();
        } catch (DbException e) {
            e.printStackTrace();
        }

        LogUtil.i("sql :" + list.size());
        return list;

    }
}
