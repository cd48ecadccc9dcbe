/*
 * End-to-end tests of the student's coach features, run against the test backend through TestApi
 * and driven in the UI through AppTest helpers. Each test makes fresh accounts with new mobile
 * numbers, logs a student in on the main screen and opens one row of the fourth tab through
 * openMine. Lists are read through column from every adapter item rather than only the drawn rows.
 * Scrolling, pull-to-refresh and row taps are simulated with synthetic touch drags, and results
 * are cross-checked with backend fetches such as studentsOf and readState.
 */
package com.fenvenix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.app.AppDriver;
import com.fenvenix.app.AppTest;
import com.fenvenix.app.TestApi;
import com.fenvenix.app.TestBackend;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.ui.my.ChooseMyCoachUI;
import com.fenvenix.app.ui.my.MyCoachListUI;
import com.fenvenix.app.ui.my.MyCoachUI;
import com.fenvenix.app.ui.my.MyLeanrLevelUI;
import com.fenvenix.app.ui.my.MyNoticeListUI;
import com.fenvenix.app.ui.my.SearchCoachUI;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.fenvenix.app.R;

/** A student finds and chooses a coach, sees the coach, the learning progress and the notices. */
public class StudentJobsTest extends AppTest {

    /**
     * One password for every account created here, needed again for login and for idOf.
     */
    private static final String PW = "secret123";

    // ---- find and choose a coach

    @Test
    public void coachListRefreshesAndLoadsMoreAndOpensACoach() {
        // Twenty-one coaches exceed the first page of 20, so the end scroll has something to load.
        for (int i = 0; i < 21; i++) {   // more than one page of approved coaches
            TestApi.coach(TestApi.newMobile(), PW, "列表教练" + i);
        }
        Activity list = openMine(newStudent(), R.id.ll_coach);
        assertEquals(MyCoachListUI.class, list.getClass());
        List<String> first = names(list);
        assertEquals(20, first.size());

        scrollToEnd(list);
        List<String> more = names(list);
        // Only growth past 20 is required, not an exact total, so coaches already on the backend
        // do not break the test.
        assertTrue(more.size() > 20);
        assertEquals(first, more.subList(0, 20));   // the next page is appended

        pull(list);
        assertEquals(first, names(list));   // a pull reloads from the first page
        ListView rows = list(list);
        // Child 0 is a blank row above the coaches. Because app.settle still returns the list
        // screen, the tap is shown to have opened nothing.
        rows.performItemClick(rows.getChildAt(0), 0, 0);   // the blank row above the coaches opens nothing
        assertEquals(list, app.settle());

        // Index 3 picks a coach from the first page; tapRow scrolls to it if it is not drawn.
        String name = first.get(3);
        Activity coach = tapRow(list, name);
        assertEquals(ChooseMyCoachUI.class, coach.getClass());
        assertEquals(name, text(coach, R.id.tv_name));
        assertTrue(shown(coach, R.id.bt_select_my_coach));
    }

    @Test
    public void searchFindsACoachByNameOrPhoneAndConfirmingMakesItMyCoach() {
        String coachMobile = TestApi.newMobile();
        // The name takes the mobile's characters from index 7 on, so the search by name matches
        // only this coach.
        String name = "搜索教练" + coachMobile.substring(7);
        String coachToken = TestApi.coach(coachMobile, PW, name);
        String coachId = TestApi.idOf(coachMobile, PW);
        // A one-element array serves as an out-parameter: newStudent returns the main screen and
        // puts the student's token here for the backend checks.
        String[] student = new String[1];
        MainActivity main = newStudent(student);

        Activity search = tap(openMine(main, R.id.ll_coach), R.id.bt_search);
        assertEquals(SearchCoachUI.class, search.getClass());
        type(search, R.id.et_content, name);
        tap(search, R.id.bt_search);
        assertEquals(List.of(name), names(search));
        type(search, R.id.et_content, coachMobile);
        tap(search, R.id.bt_search);
        assertEquals(List.of(name), names(search));
        // A blank query is refused, so the results of the previous search must remain unchanged.
        type(search, R.id.et_content, " ");
        tap(search, R.id.bt_search);   // refused by the backend: the results stay
        assertEquals(List.of(name), names(search));

        Activity choose = tapRow(search, name);
        assertEquals(name, text(choose, R.id.tv_name));
        assertEquals(coachMobile, text(choose, R.id.tv_mobile));
        // Selecting opens a dialog whose text must name the coach; confirm then taps its right
        // button.
        tap(choose, R.id.bt_select_my_coach);
        assertTrue(dialogText().contains(name));
        Activity after = confirm();

        assertEquals("\u64cd\u4f5c\u6210\u529f", toast());
        assertEquals(MainActivity.class, after.getClass());
        // The choice is checked in three places: local prefs, the student's own backend record and
        // the coach's student list.
        assertEquals(coachId, prefs().getMyCoachId());
        assertEquals(coachId, TestApi.ok("student/fetch", "access_token", student[0])
                .getAsJsonArray("students").get(0).getAsJsonObject().get("coach_id").getAsString());
        assertTrue(studentsOf(coachToken).contains(prefs().getId()));
    }

    // ---- my coach

    @Test
    public void myCoachShowsTheCoachAndChangingLeavesMeWithoutOne() throws Exception {
        String coachMobile = TestApi.newMobile();
        String name = "我的教练" + coachMobile.substring(7);
        String coachToken = TestApi.coach(coachMobile, PW, name);
        // The avatar address is built on the test server's base URL and set through coach/update,
        // so picture can compare the drawee's request against it.
        String pic = TestBackend.SERVER.baseUrl() + "/upload/" + coachMobile + ".png";
        TestApi.ok("coach/update", "access_token", coachToken, "head_pic", pic);
        // The expected school is the name of the first driving record the backend returns for this
        // coach.
        String school = TestApi.ok("driving/fetch", "access_token", coachToken)
                .getAsJsonArray("drivings").get(0).getAsJsonObject().get("name").getAsString();
        String coachId = TestApi.idOf(coachMobile, PW);
        // The student is created already linked to the coach, so the coach row opens MyCoachUI
        // rather than the coach list.
        MainActivity main = newStudent(new String[1], coachId);

        Activity mine = openMine(main, R.id.ll_coach);
        assertEquals(MyCoachUI.class, mine.getClass());
        assertEquals(name, text(mine, R.id.tv_name));
        assertEquals(coachMobile, text(mine, R.id.tv_mobile));
        assertEquals(school, text(mine, R.id.tv_school));
        assertEquals(pic, picture(mine, R.id.sdv_coach_avatar));
        assertEquals(name, prefs().getMyCoachName());
        assertEquals(coachId, prefs().getMyCoachId());   // the name has a slot of its own

        tap(mine, R.id.bt_change_coach);
        Activity after = confirm();
        assertEquals(MainActivity.class, after.getClass());
        // Changing coach empties the stored id, removes the student from the coach's list and
        // makes the same row open the coach list again.
        assertEquals("", prefs().getMyCoachId());
        assertFalse(studentsOf(coachToken).contains(prefs().getId()));
        assertEquals(MyCoachListUI.class, openMine((MainActivity) after, R.id.ll_coach).getClass());
    }

    // ---- my learning progress

    @Test
    public void learningProgressShowsMyStagesBySubjectAsMyCoachMarkedThem() {
        String coachMobile = TestApi.newMobile();
        String coachToken = TestApi.coach(coachMobile, PW, "进度教练");
        MainActivity main = newStudent(new String[1], TestApi.idOf(coachMobile, PW));
        String me = prefs().getId();
        // Three stages are made: two for subject 0, the second created and then updated so the
        // screen must show its updated status, and one for subject 1.
        TestApi.ok("drive_stage/create", "access_token", coachToken, "student_id", me, "subject", "0", "status", "5");
        String retry = TestApi.ok("drive_stage/create", "access_token", coachToken, "student_id", me, "subject", "0", "status", "3")
                .getAsJsonObject("drive_stage").get("id").getAsString();
        TestApi.ok("drive_stage/update", "access_token", coachToken, "id", retry, "status", "4");
        TestApi.ok("drive_stage/create", "access_token", coachToken, "student_id", me, "subject", "1", "status", "3");

        Activity level = openMine(main, R.id.ll_learn_level);
        assertEquals(MyLeanrLevelUI.class, level.getClass());
        ExpandableListView list = level.findViewById(R.id.elv_my_level);
        // Group 1 is expanded before group 0. Expanding group 0 first would insert its children
        // and move group 1's flat position, which expand computes as headers plus group.
        expand(list, 1);   // 科目一
        expand(list, 0);   // 科目二
        List<String> rows = AppDriver.texts(level);
        // All texts on the screen are read, and the check starts at the first subject header and
        // covers the eleven texts after it.
        int top = rows.indexOf("科目二");
        // the highest subject first, each attempt newest first in the state the coach gave it; no
        // pass/fail buttons for the student
        assertEquals(List.of("科目二", "进行中", "第1次考试", "进行中", "科目一", "已补考1次", "通过", "第2次考试", "通过",
                "第1次考试", "不通过"), rows.subList(top, top + 11));
    }

    @Test
    public void learningProgressWithoutStagesShowsTheEmptyView() {
        String coachMobile = TestApi.newMobile();
        TestApi.coach(coachMobile, PW, "空进度教练");
        Activity level = openMine(newStudent(new String[1], TestApi.idOf(coachMobile, PW)), R.id.ll_learn_level);
        assertTrue(shown(level, R.id.tv_list_empty));
        // The empty view must show the string resource itself, read from the same activity.
        assertEquals(level.getString(R.string.my_learn_level_empty), text(level, R.id.tv_list_empty));
    }

    // ---- received notices

    @Test
    public void noticesFromMyCoachNewestFirstRefreshLoadMoreAndMarkedReadWhenShown() {
        String coachMobile = TestApi.newMobile();
        String coachToken = TestApi.coach(coachMobile, PW, "通知教练");
        String[] student = new String[1];
        MainActivity main = newStudent(student, TestApi.idOf(coachMobile, PW));
        String me = prefs().getId();
        // Eleven notices are one more than the first page of 10, so the end scroll must load
        // exactly one more.
        for (int i = 1; i <= 11; i++) {
            TestApi.ok("notice/create", "access_token", coachToken, "content", "第" + i + "条通知", "student_id[]", me);
        }

        Activity notices = openMine(main, R.id.ll_notice);
        assertEquals(MyNoticeListUI.class, notices.getClass());
        List<String> shown = contents(notices);
        assertEquals(10, shown.size());
        assertEquals("第11条通知", shown.get(0));
        assertEquals("第2条通知", shown.get(9));
        assertFalse(shown(notices, R.id.tv_notice_empty));
        assertTrue(AppDriver.texts(notices).contains("教练  通知教练"));
        // Only notices that were shown are marked read on the backend, so the newest is read and
        // the oldest still unread.
        assertEquals(2, readState(student[0], "第11条通知"));   // shown: marked read
        assertEquals(1, readState(student[0], "第1条通知"));    // not yet shown

        scrollToEnd(notices);
        shown = contents(notices);
        assertEquals(11, shown.size());
        assertEquals("第1条通知", shown.get(10));

        // After a new notice, a pull reloads only the first page: 10 items with the new one on
        // top, dropping the loaded second page.
        TestApi.ok("notice/create", "access_token", coachToken, "content", "新通知", "student_id[]", me);
        pull(notices);
        shown = contents(notices);
        assertEquals(10, shown.size());
        assertEquals("新通知", shown.get(0));
    }

    // ---- helpers

    private MainActivity newStudent() {
        return newStudent(new String[1]);
    }

    /** A new student (its token into token[0]), optionally with a coach, logged in on the main screen. */
    private MainActivity newStudent(String[] token, String... coachId) {
        String mobile = TestApi.newMobile();
        token[0] = TestApi.student(mobile, PW, "学员" + mobile.substring(7));
        if (coachId.length > 0) {
            TestApi.ok("student/update", "access_token", token[0], "coach_id", coachId[0]);
        }
        return startLoggedIn(mobile, PW);
    }

    /** The "我" tab, then one of its rows. */
    private Activity openMine(MainActivity main, int row) {
        // The fourth tab is tapped through its tab view, and then the given row; tap returns the
        // activity that row opens.
        tap(main.tabHost.getTabWidget().getChildTabViewAt(3));
        return tap(main, row);
    }

    private Activity confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return tap(dialog.findViewById(R.id.bt_right));
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_tips)).getText().toString();
    }

    private static ListView list(Activity activity) {
        // Screens with lv_search_coach (the coach list and the search) are read through it; any
        // other screen falls back to lv_my_notices.
        View view = activity.findViewById(R.id.lv_search_coach);
        return (ListView) (view != null ? view : activity.findViewById(R.id.lv_my_notices));
    }

    /** The texts of one view in each item of the screen's list (every item, drawn or not). */
    private static List<String> column(Activity activity, int id) {
        ListView list = list(activity);
        List<String> out = new ArrayList<>();
        int headers = list.getHeaderViewsCount();
        // Headers and footers are excluded: an adapter count of 22 with one header and one footer
        // gives 20 items.
        int items = list.getAdapter().getCount() - headers - list.getFooterViewsCount();
        // The cast needs the list's adapter to be the HeaderViewListAdapter wrapper, and the
        // wrapped adapter is indexed from 0 without headers.
        ListAdapter inner = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < items; i++) {
            // getView with no convertView builds a fresh row for each item, so rows not yet drawn
            // are read too.
            out.add(((TextView) inner.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static List<String> names(Activity activity) {
        return column(activity, R.id.tv_name);
    }

    private static List<String> contents(Activity activity) {
        List<String> out = new ArrayList<>();
        for (String text : column(activity, R.id.tv_content)) {
            // Surrounding whitespace is stripped so contents compare equal to the texts sent to
            // notice/create.
            out.add(text.strip());
        }
        return out;
    }

    /** Taps a group row of the list. */
    private void expand(ExpandableListView list, int group) {
        int position = list.getHeaderViewsCount() + group;
        // The child index is the flat position minus the first visible position, so the group row
        // must already be drawn.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, group);
        app.settle();
    }

    /** Taps the list row that shows the text, scrolling down to it first. */
    private Activity tapRow(Activity activity, String text) {
        ListView list = list(activity);
        // The position adds the header count to the row's index among the item names, matching the
        // adapter's positions.
        int position = list.getHeaderViewsCount() + names(activity).indexOf(text);
        // At most 50 half-height upward drags are made, each moving the content down, until the
        // target position is drawn.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < position; i++) {
            drag(list, -list.getHeight() / 2);
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return app.settle();
    }

    /** Scrolls the screen's list to its end, as a user does to load more. */
    private void scrollToEnd(Activity activity) {
        ListView list = list(activity);
        int count = list.getCount();
        // The loop stops once the last adapter position, which counts headers and footers, is
        // drawn; app.settle then lets the load finish.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < count - 1; i++) {
            drag(list, -list.getHeight() / 2);
        }
        app.settle();
    }

    /** Drags a finger slowly over the view by dy pixels (up when negative). */
    private static void drag(View view, int dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // An upward drag starts near the bottom and a downward one near the top, leaving room for
        // the full movement inside the view.
        float y = dy < 0 ? view.getHeight() * 0.9f : view.getHeight() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 50 ms apart each advance the finger by a twentieth of dy; with dy of -400
        // that is -20 pixels per step. The release comes 1000 ms after the last move, so the
        // gesture ends as a slow drag rather than a swipe.
        for (int step = 1; step <= 20; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE, x, y + dy * step / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls the screen's list back to its top, then pulls it down and lets go. */
    private void pull(Activity activity) {
        ListView list = list(activity);
        // The list first returns to its top, since the pull only refreshes from there; at most 50
        // downward drags are made.
        for (int i = 0; i < 50 && list.canScrollVertically(-1); i++) {
            drag(list, list.getHeight() / 2);
        }
        View frame = activity.findViewById(R.id.load_more_list_view_ptr_frame);
        // The whole frame is dragged down by its full height, then released, to trigger the
        // refresh.
        drag(frame, frame.getHeight());
        app.settle();
    }

    /** The address of the picture that a drawee view was given. */
    private static String picture(Activity activity, int id) throws ReflectiveOperationException {
        // The controller's class chain is walked by reflection. The first field holding an object
        // whose class name starts with com.facebook is searched for a field holding an
        // ImageRequest, and that request's source URI is returned, or null when none is found.
        Object controller = ((SimpleDraweeView) activity.findViewById(id)).getController();
        for (Class<?> type = controller.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                Object supplier = field.get(controller);
                if (supplier == null || !supplier.getClass().getName().startsWith("com.facebook")) {
                    continue;
                }
                for (Field inner : supplier.getClass().getDeclaredFields()) {
                    inner.setAccessible(true);
                    if (inner.get(supplier) instanceof ImageRequest) {
                        return ((ImageRequest) inner.get(supplier)).getSourceUri().toString();
                    }
                }
            }
        }
        return null;
    }

    private static List<String> studentsOf(String coachToken) {
        List<String> ids = new ArrayList<>();
        // A page size of 1000 fetches the coach's whole student list in one call.
        for (JsonElement s : TestApi.ok("student/fetch", "access_token", coachToken, "page_size", "1000").getAsJsonArray("students")) {
            ids.add(s.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** The read state (1 unread, 2 read) of my notice with the content, on the backend. */
    private static int readState(String token, String content) {
        // One fetch of up to 100 notices is scanned for an exact content match; when none matches,
        // the test fails with an AssertionError naming the content.
        JsonArray all = TestApi.ok("notice_people/fetch", "access_token", token, "page_size", "100").getAsJsonArray("notice_peoples");
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("notice_content").getAsString().equals(content)) {
                return o.get("status").getAsInt();
            }
        }
        throw new AssertionError("no notice " + content);
    }
}
