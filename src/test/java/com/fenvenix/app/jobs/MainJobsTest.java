/*
 * Checks the main screen after login: tabs per role, the update check and download, logging out,
 * the home tab's banners, news and recruitments, links to web pages, a coach's locally kept
 * students and the coach's page rows. Accounts are made through TestApi and the app is started
 * logged in. coach() keeps that coach's token and id, so a later student(…, true) can be attached
 * to it. Views are reached through the pager's fragments with pageView, gestures are replayed as
 * MotionEvent sequences, and web screens are judged by the URL their WebView was asked to load.
 * freshProcess resets the app's statics before each test.
 */
package com.fenvenix.app.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.fenvenix.app.AppDriver;
import com.fenvenix.app.AppTest;
import com.fenvenix.app.TestApi;
import com.fenvenix.app.TestBackend;
import com.fenvenix.app.coach.MyStudentDao;
import com.fenvenix.app.model.MyStudent;
import com.fenvenix.app.model.QZone;
import com.fenvenix.app.notification.UpdateNotifier;
import com.fenvenix.app.util.CheckVersionUtil;
import com.fenvenix.app.ui.WebViewActivity;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.ui.home.NewsListUI;
import com.fenvenix.app.ui.home.RecruitmentsListUI;
import com.fenvenix.app.ui.login.LoginActivity;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.ui.main.fragment.BookFragment;
import com.fenvenix.app.ui.main.fragment.ContactsFragment;
import com.fenvenix.app.ui.main.fragment.HomeFragment;
import com.fenvenix.app.ui.main.fragment.MyFragment;
import com.fenvenix.app.ui.main.fragment.TeachingFragment;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The main screen, the home tab, outside links, the update check, log out. */
public class MainJobsTest extends AppTest {

    private static final String PW = "secret1";
    /**
     * This path is appended to the backend's base URL, while the other two addresses are loaded as
     * they stand.
     */
    private static final String TRAINING = "/GzJPCX/front/TrainStustatue/list";
    private static final String PRE_REGISTER = "http://portal.example/open/open/product/product_detail.jsp?id=d63c7354-abfa-4768-931d-a3bd579892a9&corp_id=&agentCode=productinfo";
    private static final String SCORE = "http://www.gzjd.gov.cn/cgs/html/hall/index.html";

    /**
     * Set by coach() and read by student(…, true) and by tests that call the backend as that
     * coach; they hold the most recent coach only.
     */
    private String coachToken;
    private String coachId;

    /** The home tab's page counters and the update check live in statics; a fresh app process starts them anew. */
    @Before
    public void freshProcess() throws Exception {
        // The page counters go back to 0 so the home tab starts again at the first five news and
        // recruitments. setInt with a null target works only on static int fields.
        for (String name : new String[] {"newsPage", "recruitmentPage"}) {
            java.lang.reflect.Field field = HomeFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(null, 0);
        }
        // A qZone left by an earlier test would otherwise stay in place for this one.
        for (Class<?> type : new Class<?>[] {HomeFragment.class, TeachingFragment.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("qZone");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Every static field typed as its own class, the kept single instance, is emptied so that
        // no instance carries a running check or download over from an earlier test.
        for (Class<?> type : new Class<?>[] {CheckVersionUtil.class, UpdateNotifier.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    // ---- the main screen

    @Test
    public void tabsFollowTheRoleAndTappingAndSwipingMoveTogether() {
        MainActivity main = coach("教练甲");
        // For each role, the tab titles and the pager's fragment classes must agree in order. The
        // student's four differ from the coach's in the second and third places.
        assertEquals(Arrays.asList("首页", "预约", "联系人", "我"), tabTitles(main));
        assertPages(main, HomeFragment.class, BookFragment.class, ContactsFragment.class, MyFragment.class);

        main = student("学员甲", false);
        assertEquals(Arrays.asList("首页", "教学", "预约", "我"), tabTitles(main));
        assertPages(main, HomeFragment.class, TeachingFragment.class, BookFragment.class, MyFragment.class);
        assertSelected(main, 0);

        // Tapping tab 2, then swiping left once and right twice, checks both directions (2 → 3 → 2
        // → 1), with the tab bar and the pager agreeing after each step.
        tapTab(main, 2);
        assertSelected(main, 2);
        swipeLeft(main);
        assertSelected(main, 3);
        swipeRight(main);
        swipeRight(main);
        assertSelected(main, 1);
        // The teaching page, reached by swiping, must have its content drawn, including the coach
        // home-page label.
        assertTrue(pageTexts(main, 1).contains("教练主页"));
    }

    // ---- check for update

    @Test
    public void aNewerVersionIsOfferedAndItsApkDownloaded() throws Exception {
        MainActivity main = student("学员乙", false);
        tapTab(main, 3);
        // The me tab shows the installed version as 1.0, while the backend offers 1.1.
        assertEquals("当前版本v 1.0", pageText(main, 3, R.id.tv_version));

        tap(pageView(main, 3, R.id.ll_check_version));
        // The check opens a dialog with the new version's name and its change notes, one per line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("最新版本：驾学助手 1.1", text(dialog, R.id.tv_title_tips));
        assertEquals("本次更新内容包括:\n预约练车更方便\n修复已知问题", text(dialog, R.id.tv_content));

        // Choosing to update closes the dialog and starts the download, shown by a notification
        // that uses the app's own layout.
        dialog.findViewById(R.id.bt_right).performClick();   // update now
        assertFalse(dialog.isShowing());
        NotificationManager notifications = UpdateNotifier.getInstance(main).notificationManager;
        assertEquals(R.layout.layout_notification_view,
                shadowOf(notifications).getNotification(UpdateNotifier.NOTIFICATION_ID).contentView.getLayoutId());
        // A second check while the download runs is refused.
        pageView(main, 3, R.id.ll_check_version).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("正在进行版本更新", toast());

        // The download runs off the main thread, so waitFor polls until the app has sent an
        // outside intent; the last one is the install request.
        waitFor(() -> app.external.size() > 0);
        Intent install = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path is the downloaded file, named after the version and kept under
        // SKY_ROOT_DIR.
        File apk = new File(install.getData().getPath());
        assertEquals("jiaxuezhushou-1.1.apk", apk.getName());
        assertTrue(apk.getPath().startsWith(com.fenvenix.app.constant.ConstantSettings.SKY_ROOT_DIR));
        // The file must hold exactly the bytes the backend serves for that version.
        try (InputStream in = new URL(TestBackend.SERVER.baseUrl() + "/download/android/jiaxuezhushou-1.1.apk").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // The progress notification is gone once the install is requested.
        assertNull(shadowOf(notifications).getNotification(UpdateNotifier.NOTIFICATION_ID));
    }

    @Test
    public void theInstalledVersionIsTheLatest() throws Exception {
        // This is Robolectric's mutable package info for the app itself; raising its version means
        // the backend's offer is no newer than what is installed.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionCode = 2;   // the backend's version is already installed
        installed.versionName = "1.1";
        MainActivity main = student("学员丙", false);
        tapTab(main, 3);
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(pageView(main, 3, R.id.ll_check_version));
        assertEquals("已是最新版本", toast());
        // Only one dialog, the loading one, was shown during the check, and it is closed again, so
        // no update dialog appeared.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());   // only the loading dialog
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- log out

    @Test
    public void logOutClearsTheSavedUserAndOpensTheLogin() {
        MainActivity main = student("学员丁", false);
        tapTab(main, 3);
        tap(pageView(main, 3, R.id.ll_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出驾学助手？", text(dialog, R.id.tv_title_tips));
        // Cancelling keeps the main screen and the saved token.
        tap(dialog.findViewById(R.id.bt_left));   // cancel
        assertFalse(dialog.isShowing());
        assertEquals(main, app.current());
        assertFalse(prefs().getToken().isEmpty());

        tap(pageView(main, 3, R.id.ll_logout));
        // Confirming opens the login screen, finishes the main screen and empties the saved token,
        // id, username and password.
        Activity screen = tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_right));
        assertEquals(LoginActivity.class, screen.getClass());
        assertTrue(main.isFinishing());
        assertEquals("", prefs().getToken());
        assertEquals("", prefs().getId());
        assertEquals("", prefs().getUsername());
        assertEquals("", prefs().getPassword());
    }

    // ---- banners

    @Test
    public void theBannersShowTheBackendsFiguresAndOpenTheirLinks() {
        // The figures are fetched with the token of a separate fresh student, so the expected list
        // does not depend on the account shown.
        JsonArray figures = TestApi.ok("carousel_figure/fetch", "access_token", TestApi.student(TestApi.newMobile(), PW, "看"))
                .getAsJsonArray("carousel_figures");
        MainActivity main = student("学员戊", false);
        ViewGroup banner = (ViewGroup) pageView(main, 0, R.id.ll_indicator);
        assertTrue(banner.isShown());
        ViewPager slides = findFirst(banner, ViewPager.class);
        int count = figures.size();
        // Because the figures repeat, item n shows figure n % count.
        assertEquals(count * 1000, slides.getAdapter().getCount());   // the figures, round and round
        for (int i = 0; i < count; i++) {
            slides = findFirst(banner, ViewPager.class);   // the carousel is made anew with each fetch
            // Advances five seconds at a time until the current item maps to figure i, for at most
            // 2 × count steps. With 3 figures and item 3001 current, 3001 % 3 is 1, so reaching
            // figure 2 takes one more step.
            for (int wait = 0; wait < 2 * count && slides.getCurrentItem() % count != i; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));   // the carousel moves on
            }
            slides.computeScroll();   // the frame that ends the slide's scroll
            View slide = null;
            // The slide on screen is the child whose left edge equals the scroll offset once the
            // scroll has ended.
            for (int c = 0; c < slides.getChildCount(); c++) {
                if (slides.getChildAt(c).getLeft() == slides.getScrollX()) slide = slides.getChildAt(c);
            }
            // Tapping the slide opens the web screen with the figure's href_link; back returns to
            // the banner for the next figure.
            Activity web = tap(slide);
            assertEquals(figures.get(i).getAsJsonObject().get("href_link").getAsString(), loadedUrl(web));
            app.back();
        }
    }

    // ---- news

    @Test
    public void newsShowFiveOnHomeAndTwentyAtATimeInTheList() throws Exception {
        MainActivity main = coach("教练乙");
        // All news are fetched at once with a page size of 1000, giving the expected order for
        // every slice below.
        JsonArray all = TestApi.ok("news/fetch", "access_token", coachToken, "page_size", "1000").getAsJsonArray("news");
        ListView home = (ListView) pageView(main, 0, R.id.lv_home_news);
        // The home list shows items 0–4, and its refresh moves on to items 5–9.
        assertEquals(titles(all, 0, 5), rowTexts(home));
        tap(pageView(main, 0, R.id.ll_home_news_refresh));
        assertEquals(titles(all, 5, 10), rowTexts(home));
        String link = all.get(6).getAsJsonObject().get("news_link").getAsString();
        // Item 6 is in the second five now on screen. Tapping it loads its news_link, and the
        // page's title becomes the screen's title.
        assertEquals(link, loadedUrl(tapText(home, all.get(6).getAsJsonObject().get("title").getAsString())));
        assertEquals(all.get(6).getAsJsonObject().get("title").getAsString(), showPage(app.current()));
        app.back();
        NewsListUI list = (NewsListUI) tap(pageView(main, 0, R.id.ll_news_more));
        ListView rows = list.findViewById(R.id.load_more_small_image_list_view);
        // The full list shows 20 rows per page. Loading more appends the next 20, or fewer when
        // the backend holds under 40, and a pull refresh goes back to the first 20.
        assertEquals(titles(all, 0, 20), rowTexts(rows));
        loadMore(list, rows);
        assertEquals(titles(all, 0, Math.min(40, all.size())), rowTexts(rows));
        pullToRefresh(list, rows);
        assertEquals(titles(all, 0, 20), rowTexts(rows));
        String title = all.get(2).getAsJsonObject().get("title").getAsString();
        assertEquals(all.get(2).getAsJsonObject().get("news_link").getAsString(), loadedUrl(tapText(rows, title)));
        assertEquals(title, showPage(app.current()));

        app.back();
        // Back from the web page and then back from the list must return to the main screen.
        assertEquals(main, app.back());
        // With no news on the backend, the home refresh leaves the list empty and no request
        // pending.
        withNone("news", () -> tap(pageView(main, 0, R.id.ll_home_news_refresh)));
        assertEquals(List.of(), rowTexts(home));
    }

    // ---- recruitments

    @Test
    public void recruitmentsShowFiveOnHomeAndTwentyAtATimeInTheList() throws Exception {
        MainActivity main = student("学员己", false);
        // The expected list is fetched as a separate fresh student.
        JsonArray all = TestApi.ok("recruitment/fetch", "access_token", TestApi.student(TestApi.newMobile(), PW, "看"),
                "page_size", "1000").getAsJsonArray("recruitments");
        ListView home = (ListView) pageView(main, 0, R.id.lv_home_recruitments);
        // Paging works as for news: five at a time on the home tab and 20 at a time in the full
        // list; recruitments also open their news_link.
        assertEquals(titles(all, 0, 5), rowTexts(home));
        tap(pageView(main, 0, R.id.ll_home_infos_refresh));
        assertEquals(titles(all, 5, 10), rowTexts(home));
        String title = all.get(8).getAsJsonObject().get("title").getAsString();
        assertEquals(all.get(8).getAsJsonObject().get("news_link").getAsString(), loadedUrl(tapText(home, title)));
        assertEquals(title, showPage(app.current()));
        app.back();

        RecruitmentsListUI list = (RecruitmentsListUI) tap(pageView(main, 0, R.id.ll_info_more));
        ListView rows = list.findViewById(R.id.load_more_small_image_list_view);
        assertEquals(titles(all, 0, 20), rowTexts(rows));
        loadMore(list, rows);
        assertEquals(titles(all, 0, Math.min(40, all.size())), rowTexts(rows));
        pullToRefresh(list, rows);
        assertEquals(titles(all, 0, 20), rowTexts(rows));
        title = all.get(0).getAsJsonObject().get("title").getAsString();
        assertEquals(all.get(0).getAsJsonObject().get("news_link").getAsString(), loadedUrl(tapText(rows, title)));

        app.back();
        assertEquals(main, app.back());
        withNone("recruitments", () -> tap(pageView(main, 0, R.id.ll_home_infos_refresh)));
        assertEquals(List.of(), rowTexts(home));
    }

    /**
     * Runs the step with the backend holding no news or no recruitments (its store's map of them
     * emptied meanwhile); the app then asks once more from the start and stops.
     */
    @SuppressWarnings("unchecked")
    private static void withNone(String articles, Runnable step) throws Exception {
        // Reaches the backend's private store, and then its map for the given kind of article,
        // through reflection; the field names must match the server's.
        java.lang.reflect.Field field = TestBackend.SERVER.getClass().getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(TestBackend.SERVER);
        field = store.getClass().getDeclaredField(articles);
        field.setAccessible(true);
        // A copy is kept so the map can be restored whatever the step does.
        java.util.Map<Object, Object> map = (java.util.Map<Object, Object>) field.get(store), kept = new java.util.LinkedHashMap<>(map);
        synchronized (store) {
            // The map is cleared while holding the store's monitor, so the change does not
            // interleave with code that synchronizes on the store.
            map.clear();
        }
        try {
            step.run();
            // Once the step returns, no request may be left running against the emptied backend.
            assertEquals(0, AppDriver.requestsInFlight());
        } finally {
            synchronized (store) {
                // Restoring in finally leaves the backend's articles in place for later tests even
                // when the step fails.
                map.putAll(kept);
            }
        }
    }

    // ---- outside links

    @Test
    public void outsideLinksOpenTheirPagesWithTheirTitles() {
        String query = TestBackend.SERVER.baseUrl();
        MainActivity main = student("学员庚", false);
        // The home tab's links open the pre-registration and score pages at their fixed addresses.
        assertEquals(PRE_REGISTER, loadedUrl(tap(pageView(main, 0, R.id.ll_before_register))));
        app.back();
        assertEquals(SCORE, loadedUrl(tap(pageView(main, 0, R.id.ll_search_score))));
        app.back();
        // The student's teaching tab carries the same two links, plus the training progress query
        // on the backend, whose title the screen takes from the page.
        tapTab(main, 1);
        Activity web = tap(pageView(main, 1, R.id.ll_dvm));
        assertEquals(query + TRAINING, loadedUrl(web));
        assertEquals("驾培进度查询", showPage(web));
        app.back();
        assertEquals(PRE_REGISTER, loadedUrl(tap(pageView(main, 1, R.id.ll_before_register))));
        app.back();
        assertEquals(SCORE, loadedUrl(tap(pageView(main, 1, R.id.ll_search_score))));
        app.back();
        tapTab(main, 3);
        web = tap(pageView(main, 3, R.id.ll_about_us));
        // The me tab's about link points at the backend's about page.
        assertEquals(query + "/h5/about.html", loadedUrl(web));
        assertEquals("关于驾学助手", showPage(web));
        app.back();

        // A coach's home tab carries the training progress query as well.
        main = coach("教练丙");
        web = tap(pageView(main, 0, R.id.ll_dvm));
        assertEquals(query + TRAINING, loadedUrl(web));
        assertEquals("驾培进度查询", showPage(web));
    }

    // ---- a coach's students kept locally

    @Test
    public void aCoachsStudentsAreFetchedOnTheHomeTabAndKept() {
        String coachMobile = TestApi.newMobile();
        TestApi.coach(coachMobile, PW, "教练丁");
        String id = TestApi.idOf(coachMobile, PW);
        String t = null;
        for (String name : new String[] {"李四", "张三"}) {
            t = TestApi.student(TestApi.newMobile(), PW, name);
            // Each new student is attached to the coach by id through student/update; t ends up
            // holding the second student's token.
            TestApi.ok("student/update", "access_token", t, "coach_id", id);
        }
        MainActivity main = startLoggedIn(coachMobile, PW);
        // Leaving the home tab and coming back makes it fetch the coach's students again.
        tapTab(main, 1);
        tapTab(main, 0);
        // Renames a student on the backend, so the next fetch must update the kept copy.
        TestApi.ok("student/update", "access_token", t, "username", "张三丰");
        tapTab(main, 1);
        tapTab(main, 0);     // the next fetch updates the kept student, adding none
        List<String> names = new ArrayList<>();
        // The kept students are read by coach id and sorted so the check ignores fetch order; a
        // duplicate would show up as a third name.
        for (MyStudent s : MyStudentDao.findByCoachId(id)) names.add(s.username);
        names.sort(null);
        assertEquals(Arrays.asList("张三丰", "李四"), names);
    }

    // ---- the coach's space rows

    @Test
    public void aStudentsTeachingAndHomeRowsOpenTheCoachsPages() {
        coach("教练戊");
        String base = TestBackend.SERVER.baseUrl() + "/h5/about.html?p=";
        // The coach's q_zone gets a home address and five more, each marked by its p parameter, so
        // a loaded URL shows which row opened it.
        TestApi.ok("q_zone/create", "access_token", coachToken, "zone_url", base + "home", "one", base + "1",
                "two", base + "2", "three", base + "3", "four", base + "4", "five", base + "5");
        MainActivity main = student("学员辛", true);
        tapTab(main, 1);
        ListView rows = (ListView) pageView(main, 1, R.id.lv_home_coach);
        // The teaching tab's rows open these pages in order: home first, then one to five.
        String[] expected = {"home", "1", "2", "3", "4", "5"};
        for (int i = 0; i < expected.length; i++) {
            // Each row is tapped by its own text and must load its address; back returns to the
            // tab.
            assertEquals(base + expected[i], loadedUrl(tapText(rows, rowTexts(rows).get(i))));
            app.back();
        }
        tapTab(main, 0);
        // With pages set, the home tab shows the coach's section, whose row labelled 科目三（长途） opens
        // page 3.
        assertTrue(pageView(main, 0, R.id.ll_coach_tell_you).isShown());
        rows = (ListView) pageView(main, 0, R.id.lv_home_coach);
        assertEquals(base + "3", loadedUrl(tapText(rows, "科目三（长途）")));
    }

    @Test
    public void aCoachWithoutPagesLeavesTheRowsEmpty() throws Exception {
        // Only this leftover's first page is set, and the new student's coach has none, so the
        // rows must not take this page.
        QZone previous = new QZone();     // the pages of the account used before in this running app
        previous.one = TestBackend.SERVER.baseUrl() + "/h5/about.html?a=1";
        java.lang.reflect.Field zone = TeachingFragment.class.getDeclaredField("qZone");
        zone.setAccessible(true);
        zone.set(null, previous);
        coach("教练己");
        MainActivity main = student("学员壬", true);
        tapTab(main, 1);
        // Tapping the first subject's row without a page shows an empty-content toast and stays on
        // the main screen.
        Activity screen = tapText(pageView(main, 1, R.id.lv_home_coach), "科目一");
        assertEquals("内容为空", toast());
        assertEquals(main, screen);
        tapTab(main, 0);
        // Without pages, the home tab hides the coach's section.
        assertFalse(pageView(main, 0, R.id.ll_coach_tell_you).isShown());
    }

    // ---- the "me" tab

    @Test
    public void theMeTabShowsNamesFromTheBackend() {
        coach("教练庚");
        MainActivity main = student("学员癸", true);
        tapTab(main, 3);
        // The student sees its own name and its coach's; the coach's name and the first school's
        // name are also saved locally.
        assertEquals("学员癸", pageText(main, 3, R.id.tv_name));
        assertEquals("教练庚", pageText(main, 3, R.id.tv_coach));
        JsonArray schools = TestApi.ok("driving/fetch", "access_token", coachToken).getAsJsonArray("drivings");
        assertEquals(schools.get(0).getAsJsonObject().get("name").getAsString(), prefs().getDrivingName());
        assertEquals("教练庚", prefs().getMyCoachName());

        main = coach("教练辛");
        tapTab(main, 3);
        assertEquals("教练辛", pageText(main, 3, R.id.tv_name));
        // A coach's me tab hides the coach line but still saves the same first school's name.
        assertFalse(pageView(main, 3, R.id.tv_coach).isShown());
        assertEquals(schools.get(0).getAsJsonObject().get("name").getAsString(), prefs().getDrivingName());
    }

    // ---- helpers

    private MainActivity coach(String name) {
        String mobile = TestApi.newMobile();
        // The token and id are kept in fields before starting, so later student calls can attach
        // to this coach.
        coachToken = TestApi.coach(mobile, PW, name);
        coachId = TestApi.idOf(mobile, PW);
        return startLoggedIn(mobile, PW);
    }

    /** A student, with the last coach made here as its coach when withCoach. */
    private MainActivity student(String name, boolean withCoach) {
        String mobile = TestApi.newMobile();
        String token = TestApi.student(mobile, PW, name);
        // withCoach needs coach() to have run earlier in the test, since coachId comes from it.
        if (withCoach) {
            TestApi.ok("student/update", "access_token", token, "coach_id", coachId);
        }
        return startLoggedIn(mobile, PW);
    }

    private static List<String> tabTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.tabHost.getTabWidget().getTabCount(); i++) {
            // Reads the label in each tab view's normalTV.
            titles.add(((TextView) main.tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.normalTV)).getText().toString());
        }
        return titles;
    }

    private static ViewPager pager(MainActivity main) {
        return (ViewPager) main.findViewById(R.id.jazzyPager);
    }

    private static Fragment page(MainActivity main, int index) {
        // The fragment the pager's adapter gives for the index. pageView calls getView on it,
        // which is null until that fragment's view exists, and the lookup then throws.
        return ((FragmentPagerAdapter) pager(main).getAdapter()).getItem(index);
    }

    private static void assertPages(MainActivity main, Class<?>... types) {
        assertEquals(types.length, pager(main).getAdapter().getCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], page(main, i).getClass());
        }
    }

    /** The tab bar, the tab's highlight and the page shown all agree. */
    private static void assertSelected(MainActivity main, int index) {
        assertEquals(index, main.tabHost.getCurrentTab());
        assertEquals(index, pager(main).getCurrentItem());
        // Checks all four tabs: the selected layout's alpha must be exactly 1 on the chosen tab
        // and 0 on the others, with no tolerance.
        for (int i = 0; i < 4; i++) {
            View tab = main.tabHost.getTabWidget().getChildTabViewAt(i);
            assertEquals(i == index ? 1f : 0f, tab.findViewById(R.id.selectedLayout).getAlpha(), 0f);
        }
    }

    private Activity tapTab(MainActivity main, int index) {
        return tap(main.tabHost.getTabWidget().getChildTabViewAt(index));
    }

    private void swipeLeft(MainActivity main) {
        swipe(pager(main), 0.9f, 0.1f);
    }

    private void swipeRight(MainActivity main) {
        swipe(pager(main), 0.1f, 0.9f);
    }

    /** A finger drawn across the pages, from and to fractions of their width. */
    private void swipe(View view, float from, float to) {
        // Ten moves 20 ms apart lie between the down and an up at 220 ms. On a 480-wide pager,
        // swipeLeft starts at 432, moves 38.4 per step and lifts at 48.
        int width = view.getWidth();
        float y = view.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, width * from, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = width * (from + (to - from) * i / 10f);
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, width * to, y, 0));
        app.settle();
    }

    /** Drags the list up with a finger until its end shows, where the next page loads. */
    private void loadMore(Activity screen, ListView list) {
        View frame = screen.findViewById(R.id.load_more_list_view_ptr_frame);
        // count is read once, so dragging stops when the last row already loaded shows; the limit
        // of 30 drags covers a list that never reaches its end.
        int count = list.getCount();
        for (int i = 0; i < 30 && list.getLastVisiblePosition() < count - 1; i++) {
            drag(frame, frame.getHeight() * 0.8f, frame.getHeight() * 0.2f);
        }
        app.settle();
    }

    /** Drags the list down with a finger: back to its top, then on, which pulls a refresh. */
    private void pullToRefresh(Activity screen, ListView list) {
        View frame = screen.findViewById(R.id.load_more_list_view_ptr_frame);
        // Drags down until the first row shows, then one longer drag from 10% to 90% of the height
        // pulls past the top and starts the refresh.
        for (int i = 0; i < 30 && list.getFirstVisiblePosition() > 0; i++) {
            drag(frame, frame.getHeight() * 0.2f, frame.getHeight() * 0.8f);
        }
        drag(frame, frame.getHeight() * 0.1f, frame.getHeight() * 0.9f);
        app.settle();
    }

    private static void drag(View view, float fromY, float toY) {
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10f, 0));
        }
        // The up comes 800 ms after the last move, so little velocity is left and the list stays
        // where the finger left it instead of flinging.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_UP, x, toY, 0));
    }

    private static View pageView(MainActivity main, int index, int id) {
        return page(main, index).getView().findViewById(id);
    }

    private static String pageText(MainActivity main, int index, int id) {
        return ((TextView) pageView(main, index, id)).getText().toString();
    }

    private static List<String> pageTexts(MainActivity main, int index) {
        List<String> out = new ArrayList<>();
        collect(page(main, index).getView(), out);
        return out;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The texts of the list's rows (its own items, without header and footer). */
    private static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        // Header and footer views have their own view type and are skipped. Each row is made
        // afresh by the adapter with no recycled view, and its first visible non-empty text stands
        // for it, so every row must show some text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == android.widget.AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                continue;
            }
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            out.add(texts.get(0));
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Views that are not VISIBLE are skipped together with all their children, so hidden
        // labels never count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> titles(JsonArray items, int from, int to) {
        List<String> out = new ArrayList<>();
        // The end is clamped to the array size; with 30 items, titles(all, 20, 40) gives 10
        // titles.
        for (int i = from; i < Math.min(to, items.size()); i++) {
            out.add(items.get(i).getAsJsonObject().get("title").getAsString());
        }
        return out;
    }

    /** Taps the row on screen that shows the text (the view that takes the tap). */
    private Activity tapText(View root, String text) {
        TextView found = findText(root, text);
        if (found == null) {
            throw new AssertionError("no " + text + " on screen");
        }
        View target = found;
        // Climbs from the text to the first ancestor with a click listener, stopping just below an
        // AdapterView, whose rows take item clicks instead.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View
                && !(target.getParent() instanceof android.widget.AdapterView)) {
            target = (View) target.getParent();
        }
        if (target.hasOnClickListeners()) {
            return tap(target);
        }
        // With no listener found, the target is a row of the AdapterView and is clicked by
        // position and id, as a real tap on the row would be.
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
        int position = list.getPositionForView(target);
        list.performItemClick(target, position, list.getItemIdAtPosition(position));
        return app.settle();
    }

    private static TextView findText(View view, String text) {
        // Depth-first search that returns the first shown TextView whose whole text matches;
        // isShown also requires every ancestor to be visible.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The address the web page screen loaded. */
    private static String loadedUrl(Activity web) {
        assertEquals(WebViewActivity.class, web.getClass());
        // The shadow records the last URL the WebView was asked to load.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Robolectric's WebView loads nothing: this plays its part for a page on the backend stand-in
     * (fetches it and reports its title to the screen), then returns the title the bar shows.
     */
    private static String showPage(Activity web) {
        WebView view = web.findViewById(R.id.webview);
        String url = shadowOf(view).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The title is the first <title> element, matched lazily in the page read as UTF-8.
            Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(title.find());
            // Hands the title to the screen's chrome client, as a loaded page would, so the screen
            // sets its bar title from it.
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, title.group(1));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return ((BaseActivity) web).getActionBarTitle();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 20 s, settling the app each round so that main-thread work
        // posted by the background download runs. The last assert fails the test on timeout.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            app.settle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
