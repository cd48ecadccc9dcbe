/*
 * Drives the coach's home-tab features through Robolectric: the student list and its search, a
 * student's exam stages, notices to picked students, activities, the coach's space links and the
 * tips screen. Accounts, stages, notices, activities and spaces are made over TestApi, and an
 * Account keeps the mobile, token and id that later calls need. Helpers find and tap list rows by
 * their visible text, touch the letter side bar, scroll lists, pull to refresh and hand a picker's
 * result back to its caller. Assertions compare visible texts and re-read what the server saved.
 */
package com.fenvenix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenvenix.app.AppDriver;
import com.fenvenix.app.AppTest;
import com.fenvenix.app.TestApi;
import com.fenvenix.app.coach.DriveStageDao;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.ui.home.ActivityAddUI;
import com.fenvenix.app.ui.home.ActivityDetailsUI;
import com.fenvenix.app.ui.home.ActivitySearchUI;
import com.fenvenix.app.ui.home.ActivitysListUI;
import com.fenvenix.app.ui.home.CoachChipsUI;
import com.fenvenix.app.ui.home.MySpaceUI;
import com.fenvenix.app.ui.home.MyStudentDetailUI;
import com.fenvenix.app.ui.home.NoticesListUI;
import com.fenvenix.app.ui.home.MyStudentSearchUI;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.ui.main.fragment.TeachingFragment;
import com.fenvenix.app.ui.main.fragment.home.MyNoticeAddUI;
import com.fenvenix.app.ui.main.fragment.home.MyStudentListUI;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.fenvenix.app.R;

/** The coach's own jobs from the home tab: students, notices, activities, space and tips. */
public class CoachJobsTest extends AppTest {

    /**
     * Every Account resolves its id with this password, so all accounts here must be created with
     * it.
     */
    static final String PW = "secret1";

    /** An account made over the API. */
    static final class Account {
        /**
         * The id is looked up once at construction, so the account must already exist on the
         * server.
         */
        final String mobile, token, id;

        Account(String mobile, String token) {
            this.mobile = mobile;
            this.token = token;
            this.id = TestApi.idOf(mobile, PW);
        }
    }

    static Account coach(String name) {
        String mobile = TestApi.newMobile();
        // A fresh mobile for each coach keeps each test's lists apart.
        return new Account(mobile, TestApi.coach(mobile, PW, name));
    }

    static Account studentOf(Account coach, String name) {
        String mobile = TestApi.newMobile();
        Account st = new Account(mobile, TestApi.student(mobile, PW, name));
        // Links the student to the coach's id, using the student's own token.
        TestApi.ok("student/update", "access_token", st.token, "coach_id", coach.id);
        return st;
    }

    /**
     * Created with the coach's token. Subject and status are sent as strings, and the saved
     * drive_stage object is returned so its id can be checked later.
     */
    static JsonObject stage(Account coach, Account student, int subject, int status) {
        return TestApi.ok("drive_stage/create", "access_token", coach.token, "student_id", student.id,
                "subject", "" + subject, "status", "" + status).getAsJsonObject("drive_stage");
    }

    /** The coach's home tab, then a tap on one of its coach blocks. */
    Activity fromHome(Account coach, int block) {
        // startLoggedIn lands on the home tab, where block is a view id to tap.
        return tap(startLoggedIn(coach.mobile, PW), block);
    }

    /** Taps the row of a list that shows the text, as a finger would. */
    Activity tapRow(Activity activity, int listId, String text) {
        return tapRow(activity.getWindow().getDecorView(), listId, text);
    }

    Activity tapRow(Dialog dialog, int listId, String text) {
        return tapRow(dialog.getWindow().getDecorView(), listId, text);
    }

    /**
     * Searches only the rows laid out on screen. performClick is tried first for rows with their
     * own listener; otherwise the list's item click runs with the row's position and id.
     */
    Activity tapRow(View root, int listId, String text) {
        AbsListView list = (AbsListView) root.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                int position = list.getPositionForView(row);
                if (!row.performClick()) {
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
                return app.settle();
            }
        }
        // The error lists the visible texts to show what was on screen instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Length is checked before strip, so a whitespace-only text adds an empty string, unlike
        // the trimming helper in the booking tests.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().strip());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps a button of the dialog on top. */
    Activity tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing, so a tap on a dialog that was already closed
        // fails here.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        return app.settle();
    }

    // ---- my students

    @Test
    public void myStudentsAreListedByLetterAndTheSideBarJumps() {
        Account coach = coach("王教练");
        // Twenty names, one for each of twenty pinyin initials, plus one that starts with a digit.
        String[] names = {"安一", "白二", "陈三", "丁四", "范五", "高六", "黄七", "金八", "孔九", "李十",
                "马一", "牛二", "潘三", "钱四", "孙五", "唐六", "王七", "谢八", "杨九", "张十", "7号陪练"};
        for (String name : names) {
            studentOf(coach, name);
        }
        Activity list = fromHome(coach, R.id.ll_my_student);
        assertTrue(list instanceof MyStudentListUI);
        List<String> shown = AppDriver.texts(list);
        // Index 0 is some text above the list. Each student shows a name and then a mobile, so "A"
        // and the first name are at 1 and 2, the mobile is at 3, and "B" is at 4.
        assertEquals(List.of("A", "安一"), shown.subList(1, 3));
        assertEquals(List.of("B", "白二"), shown.subList(4, 6));

        // A name that starts with no letter sits last, under "#", where the side bar's "#" goes.
        touchSideBar(list, "#");
        AbsListView rows = (AbsListView) list.findViewById(R.id.pinnedSectionListView);
        List<String> end = texts(rows);     // the last row: name, then mobile
        // The last three texts are the "#" header, the name and its mobile; the first two of these
        // are compared.
        assertEquals(List.of("#", "7号陪练"), end.subList(end.size() - 3, end.size() - 1));

        // A finger on the side bar's "W" brings the W section to the top.
        touchSideBar(list, "W");
        // After the W touch, the first on-screen row is the W header alone.
        assertEquals(List.of("W"), texts(rows.getChildAt(0)));
        assertEquals("W", text(list, R.id.tv_dialog));

        // A tap on a student opens its detail.
        Activity detail = tapRow(list, R.id.pinnedSectionListView, "王七");
        assertTrue(detail instanceof MyStudentDetailUI);
        assertEquals("王七", text(detail, R.id.tv_name));
    }

    @Test
    public void searchingMyStudentsNarrowsByNamePinyinOrPhone() {
        Account coach = coach("王教练");
        Account zhang = studentOf(coach, "张三");
        studentOf(coach, "李四");
        Activity search = tap(fromHome(coach, R.id.ll_my_student), R.id.bt_search);
        assertTrue(search instanceof MyStudentSearchUI);
        assertFalse(search.findViewById(R.id.bt_search).isClickable());

        // Students match by full pinyin, by Chinese characters, by the end of the mobile, and by
        // pinyin initials ("zs" below).
        assertEquals(List.of("张三", zhang.mobile), search(search, "zhang"));
        assertEquals(List.of("李四"), search(search, "李").subList(0, 1));
        // substring(5) drops the mobile's first five digits, so part of the number is enough to
        // match.
        assertEquals(List.of("张三", zhang.mobile), search(search, zhang.mobile.substring(5)));
        assertEquals(List.of(), search(search, "刘"));

        search(search, "zs");
        Activity detail = tapRow(search, R.id.lv_search, "张三");
        assertTrue(detail instanceof MyStudentDetailUI);
        assertEquals(zhang.mobile, text(detail, R.id.tv_mobile));
    }

    /** Types the keyword and taps search; the texts of the result rows. */
    List<String> search(Activity search, String keyword) {
        type(search, R.id.et_content, keyword);
        // The search button turns on only once a keyword is typed.
        assertTrue(search.findViewById(R.id.bt_search).isClickable());
        tap(search, R.id.bt_search);
        return texts(search.findViewById(R.id.lv_search));
    }

    @Test
    public void aStudentsDetailShowsStagesBySubjectAndMarksAnOpenAttempt() {
        Account coach = coach("王教练");
        Account student = studentOf(coach, "张三");
        // Subject 0 is stored as passed (status 4). Subject 1 has a failed attempt (status 5) and
        // then an open one (status 1), whose id is kept for the check after the pass.
        stage(coach, student, 0, 4);
        stage(coach, student, 1, 5);
        String open = stage(coach, student, 1, 1).get("id").getAsString();
        Activity detail = tapRow(fromHome(coach, R.id.ll_my_student), R.id.pinnedSectionListView, "张三");
        // The detail keeps one local stage per subject, so the two subject-1 attempts count once.
        assertEquals(2, DriveStageDao.findByStudentId(student.id).size());     // one saved stage a subject

        List<String> rows = AppDriver.texts(detail);
        // the highest subject first, with its latest attempt's state
        assertTrue(rows.toString(), rows.containsAll(List.of("科目二", "已补考1次", "未开始", "科目一", "通过")));
        assertTrue(rows.indexOf("科目二") < rows.indexOf("科目一"));

        // Expanding the subject shows its attempts, the newest first.
        tapRow(detail, R.id.elv_my_level, "科目二");
        rows = AppDriver.texts(detail);
        assertEquals(List.of("第2次考试", "未开始"), rows.subList(rows.indexOf("第2次考试"), rows.indexOf("第2次考试") + 2));
        assertEquals(List.of("第1次考试", "不通过"), rows.subList(rows.indexOf("第1次考试"), rows.indexOf("第1次考试") + 2));

        // the open attempt has the pass and fail buttons; pass, confirmed, is saved and shown
        View row = rowWith(detail, R.id.elv_my_level, "第2次考试");
        // Only the open attempt shows the pass and fail buttons.
        assertTrue(row.findViewById(R.id.ll_pass).isShown());
        assertFalse(rowWith(detail, R.id.elv_my_level, "第1次考试").findViewById(R.id.ll_pass).isShown());
        tap(row.findViewById(R.id.bt_pass));
        assertEquals("确定科目二第2次考试通过吗？", text(ShadowDialog.getLatestDialog(), R.id.tv_title_tips));
        tapDialog(R.id.bt_right);
        // Only the open attempt's id is checked, and it must now have status 4.
        for (com.google.gson.JsonElement saved : TestApi.ok("drive_stage/fetch", "access_token", coach.token,
                "student_id", student.id).getAsJsonArray("drive_stages")) {
            if (saved.getAsJsonObject().get("id").getAsString().equals(open)) {
                assertEquals(4, saved.getAsJsonObject().get("status").getAsInt());
            }
        }
        rows = AppDriver.texts(detail);
        assertEquals(List.of("第2次考试", "通过"), rows.subList(rows.indexOf("第2次考试"), rows.indexOf("第2次考试") + 2));
        // After the pass, the attempt shows 通过 and its buttons are gone.
        assertFalse(rowWith(detail, R.id.elv_my_level, "第2次考试").findViewById(R.id.ll_pass).isShown());

        tap(detail, R.id.bt_call_mobile);
        // The call intent is the last one recorded as leaving the app.
        Intent call = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + student.mobile, call.getDataString());
    }

    // ---- notices

    @Test
    public void aNoticeGoesToTheStudentsPicked() {
        Account coach = coach("王教练");
        Account zhang = studentOf(coach, "张三");
        Account li = studentOf(coach, "李四");
        // Twelve extra students make both the list and the search results long enough that rows
        // are reused while scrolling.
        for (int i = 1; i <= 12; i++) {
            studentOf(coach, i + "号陪练");   // no letter first: last, under "#"
        }
        // Only the first student has a booking, so only that student shows a subject in the
        // picker.
        TestApi.ok("appointment/create", "access_token", zhang.token, "type", "1", "subject", "2", "coach_id", coach.id,
                "student_id", zhang.id, "start_time", TOMORROW + " 09:00:00", "end_time", TOMORROW + " 10:00:00");
        MainActivity main = startLoggedIn(coach.mobile, PW);
        tap(main.tabHost.getTabWidget().getChildTabViewAt(1));   // the book tab keeps the coach's bookings
        tap(main.tabHost.getTabWidget().getChildTabViewAt(0));
        Activity add = tap(main, R.id.ll_my_notice);
        assertTrue(add instanceof MyNoticeAddUI);
        // Publish stays off while there are no recipients and no text.
        assertFalse(add.findViewById(R.id.bar_right_container).isEnabled());

        // pick one student; the picker shows each one's subject
        Activity picker = tap(add, R.id.iv_add_people);
        assertTrue(picker instanceof MyStudentListUI);
        assertTrue(shown(picker, R.id.ll_select));
        // A student with a booking shows "| 科目二" between the name and the mobile; one without a
        // booking shows just the name and mobile.
        assertEquals(List.of("张三", "| 科目二", zhang.mobile), texts(rowWith(picker, R.id.pinnedSectionListView, "张三")));
        assertEquals(List.of("李四", li.mobile), texts(rowWith(picker, R.id.pinnedSectionListView, "李四")));
        // the picker's search: a tick stays on its student while its row is reused for others
        Activity search = tap(picker, R.id.bt_search);
        search(search, "陪练");
        tap(rowWith(search, R.id.lv_search, "12号陪练").findViewById(R.id.rb_select));
        // The scroll makes the ticked row's view be reused for other rows, so the tick must stay
        // with its student.
        scrollDownAndBack(search, R.id.lv_search);
        assertTrue(((android.widget.CheckBox) rowWith(search, R.id.lv_search, "12号陪练").findViewById(R.id.rb_select)).isChecked());
        assertEquals(picker, app.back());
        tap(rowWith(picker, R.id.pinnedSectionListView, "张三").findViewById(R.id.rb_select));
        scrollDownAndBack(picker, R.id.pinnedSectionListView);
        // Only the student ticked in the picker comes back as a chip; the tick made in the search
        // screen is not among the chosen people.
        assertEquals(add, returnResult(add, picker, R.id.bt_ok));
        assertEquals(List.of("张三", "×"), texts(add.findViewById(R.id.fl_people)));

        type(add, R.id.et_notice_content, "明天早上八点练车");
        // The counter shows characters typed out of 70: the eight-character text gives "8/70".
        assertEquals("8/70", text(add, R.id.tv_text_length));
        assertTrue(add.findViewById(R.id.bar_right_container).isEnabled());
        // Publishing closes the form.
        assertFalse(tap(add, R.id.bar_right_container) instanceof MyNoticeAddUI);
        assertEquals("发布成功", toast());
        JsonObject notice = TestApi.ok("notice/fetch", "access_token", coach.token).getAsJsonArray("notices").get(0).getAsJsonObject();
        assertEquals("明天早上八点练车", notice.get("content").getAsString());
        // Exactly one recipient is saved: the picked student's id.
        assertEquals(1, notice.getAsJsonArray("notice_people").size());
        assertEquals(zhang.id, notice.getAsJsonArray("notice_people").get(0).getAsJsonObject().get("student_id").getAsString());
    }

    @Test
    public void aNoticeToAllMyStudentsAndOneWithoutText() {
        Account coach = coach("王教练");
        studentOf(coach, "张三");
        studentOf(coach, "李四");
        Activity add = fromHome(coach, R.id.ll_my_notice);
        Activity picker = tap(add, R.id.iv_add_people);
        // Select all ticks every student row.
        tap(picker, R.id.cb_select_all);
        assertTrue(((android.widget.CheckBox) rowWith(picker, R.id.pinnedSectionListView, "李四").findViewById(R.id.rb_select)).isChecked());
        returnResult(add, picker, R.id.bt_ok);
        // Each chip shows the name and then its remove mark, in list order.
        assertEquals(List.of("李四", "×", "张三", "×"), texts(add.findViewById(R.id.fl_people)));

        // no text: publish stays off; blank text is refused with the message
        assertFalse(add.findViewById(R.id.bar_right_container).isEnabled());
        // One space turns the button on, so the blank-text check happens on tap and the form stays
        // open.
        type(add, R.id.et_notice_content, " ");
        assertTrue(tap(add, R.id.bar_right_container) instanceof MyNoticeAddUI);
        assertEquals("请输入通知内容", toast());

        type(add, R.id.et_notice_content, "周六考试");
        tap(add, R.id.bar_right_container);
        JsonObject notice = TestApi.ok("notice/fetch", "access_token", coach.token).getAsJsonArray("notices").get(0).getAsJsonObject();
        assertEquals("周六考试", notice.get("content").getAsString());
        // Both students from select all are saved as recipients.
        assertEquals(2, notice.getAsJsonArray("notice_people").size());
    }

    @Test
    public void sentNoticesNewestFirstWithRecipientsRefreshAndLoadMore() {
        Account coach = coach("王教练");
        Account zhang = studentOf(coach, "张三");
        Account li = studentOf(coach, "李四");
        // Twenty-one notices, each sent to both students, are one more than the first page holds.
        for (int i = 1; i <= 21; i++) {
            TestApi.ok("notice/create", "access_token", coach.token, "content", "通知" + i, "student_id[]", zhang.id,
                    "student_id[]", li.id);
        }
        Activity notices = tap(fromHome(coach, R.id.ll_my_notice), R.id.ll_all_notice);
        assertTrue(notices instanceof NoticesListUI);
        AbsListView list = (AbsListView) notices.findViewById(R.id.load_more_small_image_list_view);
        assertEquals(List.of("通知学员：张三、李四", "通知21"), texts(rowWith(notices, list.getId(), "通知21")).subList(0, 2));
        // The first page holds 20 notices, the newest first.
        assertEquals(20, items(list));
        assertFalse(shown(notices, R.id.tv_notice_empty));

        // Reaching the last row loads the next page, which brings in notice 1.
        scrollToEnd(list);
        assertEquals(21, items(list));
        assertTrue(texts(list).toString(), texts(list).contains("通知1"));

        TestApi.ok("notice/create", "access_token", coach.token, "content", "通知22", "student_id[]", zhang.id);
        pull(notices);
        // A pull reloads from the first page, so the count is back to 20 with the new
        // one-recipient notice on top.
        assertEquals(20, items(list));
        assertEquals(List.of("通知学员：张三", "通知22"), texts(list).subList(0, 2));
    }

    /** Drags a list to its end and back, as a finger would: rows that leave are reused for others. */
    void scrollDownAndBack(Activity activity, int listId) {
        AbsListView list = (AbsListView) activity.findViewById(listId);
        // Down first, then back up. Half a height per step, repeated once per item, is enough to
        // reach each end; for example, 14 items give 14 half-screen steps each way.
        for (int dy : new int[] {1, -1}) {
            for (int i = 0; i < list.getCount(); i++) {
                list.scrollListBy(dy * list.getHeight() / 2);
            }
        }
        app.settle();
    }

    static int items(AbsListView list) {
        // The list has header or footer views, so its adapter is a HeaderViewListAdapter, and only
        // the wrapped adapter's count holds the real items. The cast fails if the list has no
        // header or footer.
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Scrolls a list to its last row, as a finger flinging it up would. */
    Activity scrollToEnd(AbsListView list) {
        // The last item's position counts the headers: with one header and 20 items it is 20.
        list.setSelection(((android.widget.ListView) list).getHeaderViewsCount() + items(list) - 1);
        return app.settle();
    }

    /** Pulls the screen's list down past its header and lets go. */
    Activity pull(Activity activity) {
        View frame = activity.findViewById(R.id.load_more_list_view_ptr_frame);
        ((AbsListView) ((ViewGroup) ((ViewGroup) frame).getChildAt(0)).getChildAt(0)).setSelection(0);   // back at its top first
        app.settle();
        // All events share one timestamp, t.
        long t = android.os.SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Nine moves from y 100 to 500, ending 450 pixels below the touch-down point at 50.
        for (int y = 100; y <= 500; y += 50) {
            frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 500, 0));
        return app.settle();
    }

    // ---- activities

    static final String TOMORROW = java.time.LocalDate.now().plusDays(1).toString();

    static String activity(Account coach, String content, String location) {
        // Every activity is fixed at tomorrow from 09:00 to 11:00, with status "1" and limit
        // "100". Only the text, place and owner vary, and the new id is returned.
        return TestApi.ok("activity/create", "access_token", coach.token, "content", content, "location", location,
                "coach_id", coach.id, "status", "1", "limited", "100",
                "start_time", TOMORROW + " 09:00:00", "end_time", TOMORROW + " 11:00:00")
                .getAsJsonObject("activity").get("id").getAsString();
    }

    @Test
    public void sameSchoolActivitiesRefreshLoadMoreAndAdd() {
        Account owner = coach("李教练");
        Account me = coach("王教练");
        // Eleven activities from another coach of the same school, one more than the first page.
        for (int i = 1; i <= 11; i++) {
            activity(owner, "同校活动" + i, "白云训练场");
        }
        Activity list = fromHome(me, R.id.ll_my_activity);
        assertTrue(list instanceof ActivitysListUI);
        AbsListView rows = (AbsListView) list.findViewById(R.id.lv_my_activities);
        assertEquals(10, items(rows));
        assertFalse(shown(list, R.id.tv_activity_empty));
        // Row 0 is taken up by something else, so the newest activity is the second child. It
        // shows its owner's name.
        assertTrue(texts(rows.getChildAt(1)).toString(), texts(rows.getChildAt(1)).containsAll(List.of("李教练", "同校活动11")));

        scrollToEnd(rows);
        // Only "at least 11" is asserted, since other activities may also be listed.
        assertTrue(items(rows) >= 11);
        assertTrue(texts(rows).toString(), texts(rows).contains("同校活动1"));

        activity(owner, "同校活动12", "白云训练场");
        pull(list);
        assertEquals(10, items(rows));
        // After the pull, the newest activity is in the top activity row again.
        assertTrue(texts(rows.getChildAt(1)).contains("同校活动12"));

        assertTrue(tap(list, R.id.bar_right_container) instanceof ActivityAddUI);
    }

    @Test
    public void aNewActivityWithAnEarlierPlaceIsReleasedOnceAllFourAreFilled() {
        Account me = coach("王教练");
        activity(me, "上次的活动", "天河训练场");
        Activity list = fromHome(me, R.id.ll_my_activity);
        Activity add = tap(list, R.id.bar_right_container);
        View release = add.findViewById(R.id.bar_right_container);
        // Release stays off until text, place, start and end are all filled; each step below
        // checks it is still off.
        assertFalse(release.isEnabled());

        type(add, R.id.et_content, "周末安全驾驶讲座");
        assertEquals("8/140", text(add, R.id.tv_text_length));
        // The coach has an earlier activity, so the past-places button is shown and its dialog
        // lists that place.
        assertTrue(shown(add, R.id.bt_address_used));
        tap(add, R.id.bt_address_used);
        tapRow(ShadowDialog.getLatestDialog(), R.id.lv_long_click, "天河训练场");
        assertEquals("天河训练场", text(add, R.id.et_address));
        assertFalse(release.isEnabled());
        pickTime(add, R.id.ll_start_time, 9);
        assertFalse(release.isEnabled());
        pickTime(add, R.id.ll_end_time, 11);
        assertTrue(release.isEnabled());

        assertEquals(list, tap(release));
        assertEquals("发布成功", toast());
        pull(list);
        assertTrue(texts(((AbsListView) list.findViewById(R.id.lv_my_activities)).getChildAt(1)).contains("周末安全驾驶讲座"));
        JsonObject made = TestApi.ok("activity/fetch", "access_token", me.token, "coach_id", me.id)
                .getAsJsonArray("activities").get(0).getAsJsonObject();
        assertEquals("天河训练场", made.get("location").getAsString());
        assertEquals(TOMORROW + " 09:30:00", made.get("start_time").getAsString());
        // Each picked hour gets 30 minutes, so 9 and 11 are saved as 09:30 and 11:30 tomorrow.
        assertEquals(TOMORROW + " 11:30:00", made.get("end_time").getAsString());
    }

    /** Taps a time row, then picks tomorrow in its date picker and hour:30 in its time picker. */
    Activity pickTime(Activity activity, int row, int hour) {
        tap(activity, row);
        // TOMORROW holds yyyy-MM-dd, so it parses back to a date.
        java.time.LocalDate day = java.time.LocalDate.parse(TOMORROW);
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker counts months from 0, hence the -1.
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 30);
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return app.settle();
    }

    @Test
    public void anActivitysDetailAndJoiningIt() {
        Account owner = coach("李教练");
        Account me = coach("王教练");
        // The coach id in the text keeps these rows unique in a list that also shows other
        // coaches' activities.
        activity(owner, "一起去练车" + me.id, "番禺训练场");
        activity(owner, "另一个活动" + me.id, "番禺训练场");
        Activity list = fromHome(me, R.id.ll_my_activity);
        Activity detail = tapRow(list, R.id.lv_my_activities, "一起去练车" + me.id);
        assertTrue(detail instanceof ActivityDetailsUI);
        assertEquals("一起去练车" + me.id, text(detail, R.id.tv_activity_content));
        assertEquals("番禺训练场", text(detail, R.id.tv_location));
        assertEquals("未开始", text(detail, R.id.tv_status));
        assertEquals("09:00", text(detail, R.id.tv_start_week_time));
        assertEquals("11:00", text(detail, R.id.tv_end_week_time));
        // yyyy-MM-dd becomes yyyy年MM月dd日: the first "-" becomes 年, the other becomes 月, and 日 is
        // appended.
        assertTrue(text(detail, R.id.tv_start_week).startsWith(TOMORROW.replaceFirst("-", "年").replace("-", "月") + "日"));
        assertEquals(List.of(), texts(detail.findViewById(R.id.fl_people)));
        assertTrue(detail.findViewById(R.id.bt_join_status).isClickable());

        // another activity's detail opened over this one and closed; the join is for this one
        tapRow(list, R.id.lv_my_activities, "另一个活动" + me.id);
        assertEquals(detail, app.back());
        // Joining closes the detail and returns to the list.
        assertEquals(list, tap(detail, R.id.bt_join_status));
        assertEquals("报名成功", toast());
        detail = tapRow(list, R.id.lv_my_activities, "一起去练车" + me.id);
        assertEquals(List.of("王教练"), texts(detail.findViewById(R.id.fl_people)));
        assertEquals("已参加", text(detail, R.id.bt_join_status));
        // After joining, the button reads 已参加 and is off, and the coach's name is in the people
        // list.
        assertFalse(detail.findViewById(R.id.bt_join_status).isClickable());

        // its owner cannot join either
        app.back();
        // The owner's own detail never offers a join.
        Activity mine = tapRow(fromHome(owner, R.id.ll_my_activity), R.id.lv_my_activities, "一起去练车" + me.id);
        assertFalse(mine.findViewById(R.id.bt_join_status).isClickable());
    }

    @Test
    public void activitySearchTurnsOnWithTextAndShowsItsEmptyTip() {
        Activity search = tap(fromHome(coach("王教练"), R.id.ll_my_activity), R.id.bt_search_activity);
        assertTrue(search instanceof ActivitySearchUI);
        // The search button is off and the empty tip hidden until a keyword is typed.
        assertFalse(search.findViewById(R.id.bt_search).isClickable());
        assertFalse(shown(search, R.id.tv_empty));
        type(search, R.id.et_content, "练车");
        assertTrue(search.findViewById(R.id.bt_search).isClickable());
        tap(search, R.id.bt_search);
        assertTrue(shown(search, R.id.tv_empty));
    }

    // ---- my space and tips

    @Test
    public void mySpaceIsCreatedThenUpdatedAndShownToMyStudents() {
        Account coach = coach("王教练");
        Account student = studentOf(coach, "张三");
        Activity space = fromHome(coach, R.id.ll_my_space);
        assertTrue(space instanceof MySpaceUI);
        // Six fields: the first is saved as zone_url and the last as five.
        int[] fields = {R.id.et_auto_view_qqzone, R.id.et_auto_view_one, R.id.et_auto_view_two,
                R.id.et_auto_view_three, R.id.et_auto_view_four, R.id.et_auto_view_five};
        // A new space starts empty, and each field gets a text that names its coach and index.
        for (int i = 0; i < fields.length; i++) {
            assertEquals("", field(space, fields[i]));
            type(space, fields[i], "http://space.example/" + coach.id + "/" + i);
        }
        tap(space, R.id.bar_right_container);
        assertEquals("保存成功", toast());
        JsonObject zone = zone(coach);
        assertEquals("http://space.example/" + coach.id + "/0", zone.get("zone_url").getAsString());
        assertEquals("http://space.example/" + coach.id + "/5", zone.get("five").getAsString());

        type(space, R.id.et_auto_view_one, "http://space.example/new");
        tap(space, R.id.bar_right_container);
        // A second save updates the same record, so the id does not change.
        assertEquals(zone.get("id"), zone(coach).get("id"));
        assertEquals("http://space.example/new", zone(coach).get("one").getAsString());

        // Reopening from home shows the saved values, both the edited one and the unchanged one.
        Activity again = tap(app.back(), R.id.ll_my_space);
        assertEquals("http://space.example/new", field(again, R.id.et_auto_view_one));
        assertEquals("http://space.example/" + coach.id + "/5", field(again, R.id.et_auto_view_five));

        // the student's teaching tab opens what was saved
        app.back();
        MainActivity main = (MainActivity) startLoggedIn(student.mobile, PW);
        tap(main.tabHost.getTabWidget().getChildTabViewAt(1));
        // The teaching tab's view is taken from its fragment; get() throws if no TeachingFragment
        // is attached.
        View teaching = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TeachingFragment).findFirst().get().getView();
        Activity web = tapRow(teaching, R.id.lv_home_coach, "科目一");
        // The 科目一 row opens a web screen whose "URL" extra is the space's "one" link.
        assertEquals("http://space.example/new", web.getIntent().getStringExtra("URL"));
    }

    @Test
    public void mySpaceLoadsFromTheServerAndAnEmptyOneAsksFirst() {
        Account coach = coach("王教练");
        // Only some links are set on the server; the rest stay unset.
        TestApi.ok("q_zone/create", "access_token", coach.token, "coach_id", coach.id, "zone_url", "http://qzone.example/1",
                "one", "http://one.example/", "five", "http://five.example/");
        Activity space = fromHome(coach, R.id.ll_my_space);
        assertEquals("http://qzone.example/1", field(space, R.id.et_auto_view_qqzone));
        assertEquals("http://five.example/", field(space, R.id.et_auto_view_five));
        // Save is already on for a space loaded from the server.
        assertTrue(space.findViewById(R.id.bar_right_container).isEnabled());

        // a space never filled asks before it is saved empty
        Account other = coach("李教练");
        app.back();
        Activity empty = fromHome(other, R.id.ll_my_space);
        tap(empty, R.id.bar_right_container);
        // An empty space asks before saving; confirming saves empty strings.
        assertEquals("您的数据并未录入完成，确定保存么？", text(ShadowDialog.getLatestDialog(), R.id.tv_title_tips));
        tapDialog(R.id.bt_right);
        assertEquals("保存成功", toast());
        assertEquals("", zone(other).get("zone_url").getAsString());
    }

    static String field(Activity activity, int id) {
        // EditTextAutoView returns its text as a String, compared with equals.
        return ((com.fenvenix.app.view.EditTextAutoView) activity.findViewById(id)).getText();
    }

    static JsonObject zone(Account coach) {
        // Reads the coach's first space record; it fails if the coach has none.
        return TestApi.ok("q_zone/fetch", "access_token", coach.token, "coach_id", coach.id)
                .getAsJsonArray("q_zones").get(0).getAsJsonObject();
    }

    @Test
    public void coachTipsOpensWithItsTitleAndGoesBack() {
        MainActivity main = startLoggedIn(coach("王教练").mobile, PW);
        Activity tips = tap(main, R.id.ll_my_chips);
        assertTrue(tips instanceof CoachChipsUI);
        // The title comes from BaseActivity's action bar, and the left bar button goes back to
        // main.
        assertEquals("教练小贴士", ((BaseActivity) tips).getActionBarTitle());
        assertEquals(main, tap(tips, R.id.bar_left_container));
    }

    /**
     * Taps the view that closes a screen opened for a result; the result goes back to the screen
     * that asked, as Android would hand it on.
     */
    Activity returnResult(Activity caller, Activity picker, int id) {
        // The result code and intent are read from the picker after its click, then delivered to
        // the caller, with the picker's own intent as the request.
        picker.findViewById(id).performClick();
        int code = shadowOf(picker).getResultCode();
        Intent data = shadowOf(picker).getResultIntent();
        app.settle();
        shadowOf(caller).receiveResult(picker.getIntent(), code, data);
        return app.settle();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    View rowWith(Activity activity, int listId, String text) {
        // Looks only at on-screen children, so the row must already be laid out.
        AbsListView list = (AbsListView) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    void touchSideBar(Activity activity, String letter) {
        View bar = activity.findViewById(R.id.sidrbar);
        // Letters take 27 equal slots over the bar's full height, and the touch aims at a slot's
        // middle: W, at index 22, gives y = 22.5h/27. A letter not in the list gives index -1,
        // which puts y above the bar.
        float y = bar.getHeight() * ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) / 27;
        long now = android.os.SystemClock.uptimeMillis();
        // Only a touch down is sent, which is enough to jump the list and show the letter.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        app.settle();
    }
}
