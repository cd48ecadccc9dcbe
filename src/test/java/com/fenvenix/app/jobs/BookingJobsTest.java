/*
 * Drives the booking screens through Robolectric the way a user would, for a coach and the coach's
 * students. Each test makes fresh accounts over TestApi, books slots over the API, starts a
 * logged-in MainActivity and taps tabs, calendar cells, list rows and dialogs. Assertions then
 * compare the visible text, flattened to strings by texts, row and rows, and re-read server state
 * through coachsBookings or status. coach must run before student or book, because both read
 * coachId. Every booking is dated TOMORROW, so dayCell finds it in the shown week or, at most, one
 * week later.
 */
package com.fenvenix.app.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvenix.app.AppTest;
import com.fenvenix.app.TestApi;
import com.fenvenix.app.ui.book.BookListUI;
import com.fenvenix.app.ui.book.StudentBookLearnUI;
import com.fenvenix.app.ui.contacts.ContactDetailsUI;
import com.fenvenix.app.ui.contacts.SearchContactUI;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.view.calendar.widget.DayView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import cn.fenvenix.app.R;

/** The coach's schedule, who booked a slot, contacts, and a student booking and cancelling. */
public class BookingJobsTest extends AppTest {

    /**
     * One password for every account, used both for logging in and for resolving ids through
     * TestApi.idOf.
     */
    private static final String PW = "secret1";
    /**
     * Computed once when the class loads, so the API bookings and the calendar lookups always
     * agree on the day. Joda prints it as yyyy-MM-dd, so adding " 08:00:00" gives the server's
     * datetime form.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);

    /**
     * Set by coach(). student() and book() read coachId, so a test calls coach() first.
     */
    private String coachMobile, coachToken, coachId;

    private void coach(String name) {
        // A fresh mobile for each test keeps the accounts and their bookings apart between tests.
        coachMobile = TestApi.newMobile();
        coachToken = TestApi.coach(coachMobile, PW, name);
        coachId = TestApi.idOf(coachMobile, PW);
    }

    /** A student of the coach; [mobile, token, id]. */
    private String[] student(String name) {
        String mobile = TestApi.newMobile();
        String token = TestApi.student(mobile, PW, name);
        // Links the new student to the current coach's id over the API, before any screen is
        // opened.
        TestApi.ok("student/update", "access_token", token, "coach_id", coachId);
        // The order is fixed: book() reads [1] as the token and [2] as the student id, and the
        // tests read [0] as the shown mobile.
        return new String[]{mobile, token, TestApi.idOf(mobile, PW)};
    }

    /** A booking made over the API for tomorrow; its id. */
    private String book(String[] student, int type, int subject, String from, String to) {
        // The times are given as HH:mm and get ":00" appended, so from "08:00" becomes start_time
        // "<TOMORROW> 08:00:00". The request is sent with the student's token, and the new
        // appointment's id comes back as a string.
        return TestApi.ok("appointment/create", "access_token", student[1], "type", String.valueOf(type),
                "subject", String.valueOf(subject), "coach_id", coachId, "student_id", student[2],
                "start_time", TOMORROW + " " + from + ":00", "end_time", TOMORROW + " " + to + ":00")
                .getAsJsonObject("appointment").get("id").getAsString();
    }

    private JsonArray coachsBookings() {
        // Re-fetched on every call, so it always reflects the server after the latest tap.
        return TestApi.ok("appointment/fetch", "access_token", coachToken).getAsJsonArray("appointments");
    }

    /** Opens a main tab as a user does, tapping it. */
    private MainActivity openTab(MainActivity main, int index) {
        // Taps the tab view itself rather than selecting it in code, so the tab widget's own click
        // handling runs.
        tap(main.tabHost.getTabWidget().getChildTabViewAt(index));
        return main;
    }

    /** The calendar cell of the day (turning to the next week if needed). */
    private View dayCell(Activity main, LocalDate day) {
        // Matches cells by day of month only, and the first DayView with that number wins. The
        // returned parent is the cell whose child 1 holds the dots that marks() reads.
        ViewGroup calendar = main.findViewById(R.id.calendar);
        // At most two passes: the shown week, then one tap on the "›" arrow and a second search.
        for (int turn = 0; turn < 2; turn++) {
            for (View v : all(calendar)) {
                if (v instanceof DayView && ((DayView) v).getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                    return (View) v.getParent();
                }
            }
            // Every TextView showing "›" is tapped, so the calendar moves one step before the
            // second pass.
            for (View v : all(calendar)) {
                if (v instanceof TextView && "›".equals(((TextView) v).getText().toString())) {
                    tap(v);
                }
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    /** The texts of the rows of a list, one string a row. */
    private static List<String> rows(ListView list) {
        // Each row is built from the adapter with a null convertView rather than read from the
        // on-screen children, so rows scrolled out of view are included too.
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            String text = row(adapter.getView(i, null, list));
            // Rows with no visible text are dropped, so the list holds only rows that show
            // something.
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        return out;
    }

    private static String row(View view) {
        // Joins the visible texts with single spaces, so a row with "上午", "科目二", "预约人数：" and "2"
        // gives "上午 科目二 预约人数： 2".
        return String.join(" ", texts(view));
    }

    /** The texts a view shows (visible views only). */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, the same way it hides it on screen.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Texts are trimmed and blank ones are skipped. The walk is depth-first, so a parent's
        // text comes before its children's.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().length() > 0) {
            out.add(((TextView) root).getText().toString().trim());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Every view in the subtree, root first, whatever its visibility; dayCell uses it to find
     * DayViews and arrows.
     */
    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static Dialog dialog() {
        // Callers assume the latest dialog is the one their tap just opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Sets a time in the open picker dialog as a user turns it, then taps 完成. */
    private Activity pickTime(int hour, int minute) {
        // The cast fails if the top dialog is not a time picker. The form may still change the
        // chosen time after the button is tapped, as the bucket test shows.
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        return tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The dots under a calendar day: practice, special practice, exam. */
    private static boolean[] marks(View cell) {
        // The cell's child 1 is the dot group, and its first three children are read in order:
        // practice, special practice, exam.
        ViewGroup dots = (ViewGroup) ((ViewGroup) cell).getChildAt(1);
        boolean[] out = new boolean[3];
        for (int i = 0; i < 3; i++) {
            out[i] = dots.getChildAt(i).getVisibility() == View.VISIBLE;
        }
        return out;
    }

    @Test
    public void coachSeesTheDaysBookingsByBucketAndWhoBookedASlot() {
        coach("李教练");
        String[] wang = student("王学员");
        String[] zhao = student("赵学员");
        // Two type-1 subject-2 bookings in the morning and one type-3 subject-3 booking at night.
        // That gives dots {practice, no special, exam} and counts of 2, 0 and 1 across the three
        // buckets.
        book(wang, 1, 2, "08:00", "09:00");
        book(zhao, 1, 2, "09:30", "10:30");
        book(wang, 3, 3, "19:00", "20:00");
        MainActivity main = openTab(startLoggedIn(coachMobile, PW), 1);

        View cell = dayCell(main, TOMORROW);
        assertArrayEquals(new boolean[]{true, false, true}, marks(cell));
        tap(cell);
        ListView list = main.findViewById(R.id.lv_coach);
        assertEquals(List.of("上午 科目二 预约人数： 2", "下午 暂无预约", "晚上 科目三（长途） 预约人数： 1"), rows(list));

        // Opens the morning bucket's bookers. The list shows a header row and then one row for
        // each booking.
        Activity who = tap(list.getChildAt(0).findViewById(R.id.ll_coach_data));
        assertTrue(who instanceof BookListUI);
        ListView students = who.findViewById(R.id.lv_book_list);
        List<String> shown = rows(students);
        assertEquals(3, shown.size());
        // The header pads month and day to two digits, followed by two spaces and the bucket's
        // range.
        assertEquals("预约: 科目二 " + TOMORROW.getYear() + "年" + String.format("%02d月%02d日", TOMORROW.getMonthOfYear(),
                TOMORROW.getDayOfMonth()) + "  上午 6:00-11:59", shown.get(0));
        // The order of the two student rows is not asserted, so they are compared as a set.
        assertEquals(Set.of("王学员 " + wang[0] + " ( 08:00 - 09:00 ) 拨打", "赵学员 " + zhao[0] + " ( 09:30 - 10:30 ) 拨打"),
                Set.copyOf(shown.subList(1, 3)));

        int zhaoRow = shown.indexOf("赵学员 " + zhao[0] + " ( 09:30 - 10:30 ) 拨打");
        // Uses the index from rows with getChildAt, which assumes the on-screen children line up
        // with the adapter rows from the first one.
        tap(students.getChildAt(zhaoRow).findViewById(R.id.bt_call));
        // app.external collects intents that leave the app; the last one is the call.
        Intent call = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + zhao[0], call.getDataString());
    }

    /** The student's row of a bucket (0 morning, 1 noon, 2 night) on the shown day. */
    private static View studentRow(Activity main, int bucket) {
        // Reads on-screen children in bucket order, so this relies on all three rows being laid
        // out.
        return ((ListView) main.findViewById(R.id.lv_student)).getChildAt(bucket);
    }

    @Test
    public void studentBooksAnEmptySlotAndItShowsInBothLists() {
        coach("钱教练");
        String[] me = student("孙学员");
        MainActivity main = openTab(startLoggedIn(me[0], PW), 2);
        tap(dayCell(main, TOMORROW));
        assertEquals("晚上 点击可预约", row(studentRow(main, 2)));

        tap(studentRow(main, 2).findViewById(R.id.tv_no_data));
        // The special-booking button opens the form with the tapped day and the night bucket
        // already set. Unlike BookListUI, the date is not zero-padded here.
        Activity form = tap(dialog().findViewById(R.id.bt_special_learn));
        assertTrue(form instanceof StudentBookLearnUI);
        assertEquals(TOMORROW.getYear() + "年" + TOMORROW.getMonthOfYear() + "月" + TOMORROW.getDayOfMonth() + "日",
                text(form, R.id.tv_book_date));
        assertTrue(((RadioButton) form.findViewById(R.id.radio_night)).isChecked());
        assertEquals("18:00", text(form, R.id.tv_start_time));
        assertEquals("23:59", text(form, R.id.tv_end_time));
        tap(form, R.id.radio_two);
        tap(form, R.id.ll_start_time);
        pickTime(19, 0);
        tap(form, R.id.ll_end_time);
        pickTime(20, 30);
        assertEquals("19:00", text(form, R.id.tv_start_time));
        assertEquals("20:30", text(form, R.id.tv_end_time));
        // OK finishes the form, so the next activity is main again.
        assertEquals(main, tap(form, R.id.bar_right_container));
        assertEquals("预约成功", toast());
        assertEquals("晚上 科目二 \u7279\u7ea6\u65f6\u95f4 ( 19:00 - 20:30 ) 取消预约", row(studentRow(main, 2)));
        // The coach is fresh, so the only booking is index 0.
        JsonObject saved = coachsBookings().get(0).getAsJsonObject();
        assertEquals(me[2], saved.get("student_id").getAsString());
        // Type 2 comes from the special-booking button, and subject "2" from radio_two.
        assertEquals(2, saved.get("type").getAsInt());
        assertEquals("2", saved.get("subject").getAsString());
        assertEquals(TOMORROW + " 19:00:00", saved.get("start_time").getAsString());
        assertEquals(TOMORROW + " 20:30:00", saved.get("end_time").getAsString());
    }

    private int status(String bookingId) {
        // Walks the coach's bookings for the id, refetching the list on each pass. It fails if the
        // booking is gone, so a cancelled booking must still be returned with a new status.
        for (int i = 0; i < coachsBookings().size(); i++) {
            JsonObject b = coachsBookings().get(i).getAsJsonObject();
            if (b.get("id").getAsString().equals(bookingId)) {
                return b.get("status").getAsInt();
            }
        }
        throw new AssertionError("no booking " + bookingId);
    }

    @Test
    public void studentCancelsABookingOnlyAfterConfirmingAndItLeavesBothLists() {
        coach("周教练");
        String[] me = student("吴学员");
        // Subject 4 in the 14:00 slot shows in the afternoon row as 科目三（路面）.
        String id = book(me, 1, 4, "14:00", "15:00");
        MainActivity main = openTab(startLoggedIn(me[0], PW), 2);
        tap(dayCell(main, TOMORROW));
        assertEquals("下午 科目三（路面） \u9884\u7ea6\u65f6\u95f4 ( 14:00 - 15:00 ) 取消预约", row(studentRow(main, 1)));

        tap(studentRow(main, 1).findViewById(R.id.tv_student_cancel));
        assertEquals("\u662f\u5426\u53d6\u6d88\u60a8\u8fd9\u6b21\u7684\u9884\u7ea6\uff1f", ((TextView) dialog().findViewById(R.id.tv_title_tips)).getText().toString());
        // bt_left declines the dialog: status stays 0 and the row is unchanged.
        tap(dialog().findViewById(R.id.bt_left));
        assertEquals(0, status(id));
        assertEquals("下午 科目三（路面） \u9884\u7ea6\u65f6\u95f4 ( 14:00 - 15:00 ) 取消预约", row(studentRow(main, 1)));

        tap(studentRow(main, 1).findViewById(R.id.tv_student_cancel));
        // bt_right confirms: the row becomes bookable again and the saved status turns to 1.
        tap(dialog().findViewById(R.id.bt_right));
        assertEquals("预约已取消", toast());
        assertEquals("下午 点击可预约", row(studentRow(main, 1)));
        assertEquals(1, status(id));

        MainActivity coachs = openTab(startLoggedIn(coachMobile, PW), 1);
        tap(dayCell(coachs, TOMORROW));
        // A cancelled booking no longer counts in the coach's buckets.
        assertEquals(List.of("上午 暂无预约", "下午 暂无预约", "晚上 暂无预约"), rows(coachs.findViewById(R.id.lv_coach)));
    }

    @Test
    public void bookingFormTurnsOkOnWithASubjectAndKeepsTimesInTheBucket() {
        coach("郑教练");
        String[] me = student("冯学员");
        MainActivity main = openTab(startLoggedIn(me[0], PW), 2);
        tap(dayCell(main, TOMORROW));
        tap(studentRow(main, 2).findViewById(R.id.tv_no_data));
        // The ordinary-practice button opens the form with the OK button off and no subject-one
        // choice.
        Activity form = tap(dialog().findViewById(R.id.bt_book_learn));
        View ok = form.findViewById(R.id.bar_right_container);
        assertFalse(ok.isEnabled());
        assertFalse(shown(form, R.id.radio_one));
        tap(form, R.id.radio_four);
        assertTrue(ok.isEnabled());

        tap(form, R.id.ll_start_time);
        // Times are kept inside the bucket and in order. Here a 17:30 start in the night bucket
        // shows 18:30, and an 18:10 end shows 18:30.
        pickTime(17, 30);
        assertEquals("18:30", text(form, R.id.tv_start_time));
        tap(form, R.id.ll_end_time);
        pickTime(18, 10);
        assertEquals("18:30", text(form, R.id.tv_end_time));
        tap(form, R.id.ll_end_time);
        pickTime(21, 0);
        tap(form, R.id.ll_start_time);
        // A 22:15 start after a 21:00 end is set back to 21:00.
        pickTime(22, 15);
        assertEquals("21:00", text(form, R.id.tv_start_time));

        // Changing the bucket resets both times to its range. An end of 13:00, past the morning,
        // then shows 11:00.
        tap(form, R.id.radio_morning);
        assertEquals("6:00", text(form, R.id.tv_start_time));
        assertEquals("11:59", text(form, R.id.tv_end_time));
        tap(form, R.id.ll_end_time);
        pickTime(13, 0);
        assertEquals("11:00", text(form, R.id.tv_end_time));

        // Back closes the form, so the same night row can be tapped again.
        app.back();
        tap(studentRow(main, 2).findViewById(R.id.tv_no_data));
        Activity exam = tap(dialog().findViewById(R.id.bt_book_exam));
        assertTrue(shown(exam, R.id.radio_one));
        // The exam form offers subject one and has no end-time row.
        assertFalse(shown(exam, R.id.ll_end_time));
    }

    /** Scrolls a list to an item and taps it. */
    private Activity tapItem(ListView list, int index) {
        // setSelection lays the row out first. The child index is its position minus the first
        // visible position, and the position doubles as the item id.
        list.setSelection(index);
        app.settle();
        list.performItemClick(list.getChildAt(index - list.getFirstVisiblePosition()), index, index);
        return app.settle();
    }

    /** The letter of the section a row of the contact list sits in. */
    private static String sectionOf(List<String> rows, int index) {
        // Walks back to the nearest one-character row, taken to be a section header. It returns
        // null if there is none, so a one-character name would be read as a header.
        for (int i = index; i >= 0; i--) {
            if (rows.get(i).length() == 1) {
                return rows.get(i);
            }
        }
        return null;
    }

    @Test
    public void coachSeesTheSchoolsCoachesAToZAndCallsOne() {
        coach("欧阳教练");
        String ai = TestApi.newMobile();
        TestApi.coach(ai, PW, "艾九");
        String zou = TestApi.newMobile();
        TestApi.coach(zou, PW, "邹九");
        MainActivity main = openTab(startLoggedIn(coachMobile, PW), 2);
        ListView list = main.findViewById(R.id.pinnedSectionListView);
        List<String> shown = rows(list);
        // a > 0 means at least one row, the A header, sits above the first contact.
        int a = shown.indexOf("艾九 " + ai);
        int z = shown.indexOf("邹九 " + zou);
        assertTrue(shown.toString(), a > 0 && z > a);
        assertEquals("A", sectionOf(shown, a));
        assertEquals("Z", sectionOf(shown, z));
        // The letter headers alone must already be in A-to-Z order.
        List<String> letters = new ArrayList<>();
        for (String r : shown) {
            if (r.matches("[A-Z]")) {
                letters.add(r);
            }
        }
        List<String> sorted = new ArrayList<>(letters);
        Collections.sort(sorted);
        assertEquals(sorted, letters);

        View sideBar = main.findViewById(R.id.sidrbar);
        // The side bar has 27 slots inside its padding, and Z, at index 25, is aimed at its
        // middle. With no padding and height h, y = 25.5h/27, about 0.944h.
        float zY = sideBar.getPaddingTop() + (sideBar.getHeight() - sideBar.getPaddingTop() - sideBar.getPaddingBottom()) * 25.5f / 27;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, zY, 0));
        app.settle();
        // A touch down shows the letter in tv_dialog and scrolls the list so the Z header is on
        // screen.
        assertEquals("Z", text(main, R.id.tv_dialog));
        int zHeader = shown.lastIndexOf("Z");
        assertTrue(list.getFirstVisiblePosition() <= zHeader && zHeader <= list.getLastVisiblePosition());

        Activity detail = tapItem(list, z);
        assertTrue(detail instanceof ContactDetailsUI);
        assertEquals("邹九", text(detail, R.id.tv_name));
        assertEquals(zou, text(detail, R.id.tv_mobile));
        tap(detail, R.id.bt_call_mobile);
        Intent call = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + zou, call.getDataString());
    }

    @Test
    public void searchingContactsNarrowsTheListAndOpensADetail() {
        coach("韩教练");
        String mei = TestApi.newMobile();
        TestApi.coach(mei, PW, "韩梅梅");
        String lei = TestApi.newMobile();
        TestApi.coach(lei, PW, "赵磊");
        MainActivity main = openTab(startLoggedIn(coachMobile, PW), 2);
        Activity search = tap(main, R.id.bt_search);
        assertTrue(search instanceof SearchContactUI);
        // The search button stays off until there is text.
        assertFalse(search.findViewById(R.id.bt_search).isClickable());

        type(search, R.id.et_content, "韩");
        tap(search, R.id.bt_search);
        List<String> found = rows(search.findViewById(R.id.lv_search));
        // The search covers all coaches, including the one logged in, and every row it returns
        // contains the keyword.
        assertTrue(found.toString(), found.contains("韩梅梅 " + mei) && found.contains("韩教练 " + coachMobile));
        for (String f : found) {
            assertTrue(f, f.contains("韩"));
        }

        Activity detail = tapItem(search.findViewById(R.id.lv_search), found.indexOf("韩梅梅 " + mei));
        assertEquals("韩梅梅", text(detail, R.id.tv_name));
        assertEquals(mei, text(detail, R.id.tv_mobile));

        // Back from the detail returns to the search screen with its field still there.
        search = app.back();
        type(search, R.id.et_content, "无此人九九");
        tap(search, R.id.bt_search);
        // A keyword with no match shows the empty tip instead of rows.
        assertTrue(shown(search, R.id.tv_empty));
        assertEquals("没有找到相关联系人", text(search, R.id.tv_empty));
    }
}
