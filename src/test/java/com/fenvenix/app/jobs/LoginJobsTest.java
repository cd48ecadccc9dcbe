/*
 * Drives the app's start, guide, login, registration, password reset and profile completion under
 * Robolectric, checking each screen reached and what ends up saved locally and on the backend.
 * Accounts are made directly through TestApi with fresh mobiles. The app is then launched either
 * from saved preferences (startWith) or from the login screen (loginScreen), where fields are
 * typed and buttons tapped. SMS codes are read back from the backend's record of sent messages by
 * code, and okDialog reads and dismisses one-button dialogs. Each start sets the preferences that
 * decide the first screen before launching.
 */
package com.fenvenix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.fenvenix.app.AppTest;
import com.fenvenix.app.TestApi;
import com.fenvenix.app.TestBackend;
import com.fenvenix.app.ui.GuideActivity;
import com.fenvenix.app.ui.login.CompleteCoachInfoUI;
import com.fenvenix.app.ui.login.CompleteStudentInfoUI;
import com.fenvenix.app.ui.login.ForgetPasswordUI;
import com.fenvenix.app.ui.login.LoginActivity;
import com.fenvenix.app.ui.login.RegisterActivity;
import com.fenvenix.app.ui.login.SMSVerificationUI;
import com.fenvenix.app.ui.login.SelectRoleUI;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.view.EditTextAutoView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.SmsGateway;

/** Start, guide, login, register, forgotten password and completing a profile. */
public class LoginJobsTest extends AppTest {

    // ---- start

    @Test
    public void savedLoginLogsInByItselfOnEveryStart() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, "secret1", "王学员");
        // The first start must already end on the main screen before the relaunch below can show
        // anything about the saved login.
        assertEquals(MainActivity.class, startLoggedIn(mobile, "secret1").getClass());
        // the next start of the app logs in again with what was saved
        assertEquals(MainActivity.class, app.launch().getClass());
        // The saved password survives both starts unchanged, which is what lets the automatic
        // login repeat.
        assertEquals("secret1", prefs().getPassword());
    }

    @Test
    public void savedLoginThatFailsOrIsIncompleteOpensTheLogin() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, "secret1", "王学员");
        // Saving a wrong password for a real account makes the automatic login fail, so the start
        // lands on the login screen instead of the main one.
        Activity login = startWith(mobile, "secret2");
        assertEquals(LoginActivity.class, login.getClass());
        // the refused login keeps what was saved: the login screen shows the mobile again
        assertEquals(mobile, ((EditTextAutoView) login.findViewById(R.id.et_auto_view_mobile)).getText());
        // The same mobile with a five-character saved password must also open the login screen
        // rather than the main one.
        assertEquals(LoginActivity.class, startWith(mobile, "12345").getClass());
    }

    // ---- guide

    @Test
    public void guidePagesThroughAndLeavesForTheLogin() {
        Activity guide = app.launch();
        assertEquals(GuideActivity.class, guide.getClass());
        // The pager is taken as the first child of the indicator layout, so this cast depends on
        // that layout's child order.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.indicator_guide)).getChildAt(0);
        // Three guide pages, checked one by one below; the last carries the text that leads on.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("预约练车，随时随地", pageText(pager));
        pager.setCurrentItem(1, false);   // a swipe; Robolectric draws no frames to run the slide
        app.settle();
        assertEquals("学车进度，一目了然", pageText(pager));
        pager.setCurrentItem(2, false);
        app.settle();
        assertEquals("点击进入", pageText(pager));
        // Back from the last guide page leaves the guide in place, so the login can only be
        // reached by tapping the page itself.
        assertEquals(GuideActivity.class, app.back().getClass());   // back is held on the guide
        assertEquals(LoginActivity.class, tap(page(pager)).getClass());
    }

    /** The guide page on screen. */
    private static ViewGroup page(ViewPager pager) {
        // Pages sit side by side at multiples of the page width, so the page on screen is the one
        // whose left edge equals the pager's scroll offset. With pages 480 wide and item 2
        // current, scrollX is 960 and the child whose left is 960 is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Decor views live inside the pager without being pages, so they are never candidates.
            if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            if (child.getLeft() - pager.getScrollX() == 0) {
                return (ViewGroup) child;
            }
        }
        // Reached only when no child sits at the scroll offset, for example when a slide was left
        // half finished.
        throw new AssertionError("no page on screen");
    }

    private static String pageText(ViewPager pager) {
        // The page's first child holds its text.
        return ((TextView) page(pager).getChildAt(0)).getText().toString();
    }

    // ---- log in

    @Test
    public void studentLogsInFromTheLoginScreen() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, "secret1", "王学员");
        // logIn goes through the login screen with nothing saved, so the main screen here comes
        // from the typed credentials alone.
        assertEquals(MainActivity.class, logIn(mobile, "secret1").getClass());
        // A successful login stores the mobile, the password and the backend's username in the
        // preferences.
        assertEquals(mobile, prefs().getMobile());
        assertEquals("secret1", prefs().getPassword());
        assertEquals("王学员", prefs().getUsername());
    }

    @Test
    public void loginOpensTheMainScreenOrTheProfileScreenForTheRole() {
        String coach = TestApi.newMobile();
        TestApi.coach(coach, "secret1", "李教练");
        assertEquals(MainActivity.class, logIn(coach, "secret1").getClass());
        String newCoach = TestApi.newMobile();
        // TestApi.register makes an account with only a role and no profile. Logging in with it
        // opens that role's profile screen instead of the main screen.
        TestApi.register(newCoach, "secret1", "coach");
        assertEquals(CompleteCoachInfoUI.class, logIn(newCoach, "secret1").getClass());
        String newStudent = TestApi.newMobile();
        TestApi.register(newStudent, "secret1", "student");
        assertEquals(CompleteStudentInfoUI.class, logIn(newStudent, "secret1").getClass());
    }

    @Test
    public void loginChecksThePhoneAndPasswordAndShowsTheBackendsRefusal() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, "secret1", "王学员");
        // A wrong password keeps the login screen and shows the backend's refusal as a toast.
        assertEquals(LoginActivity.class, logIn(mobile, "secret2").getClass());
        assertEquals("手机号或密码错误", toast());
        // Dropping the first digit leaves the mobile one digit short, which the screen rejects
        // with an input tip before anything is sent.
        logIn(mobile.substring(1), "secret1");
        assertEquals("请输入11位手机号码", inputTip());
        // An empty password is also caught on screen, with its own tip.
        assertEquals(LoginActivity.class, logIn(mobile, "").getClass());
        assertEquals("请输入密码", inputTip());
    }

    // ---- register

    @Test
    public void studentRegistersFromTheLoginScreen() {
        String mobile = TestApi.newMobile();
        Activity register = registerScreen("student");
        type(register, R.id.et_auto_view_account, mobile);
        // Asking for a code is confirmed by a one-button dialog, and the button turns into a
        // disabled countdown.
        tap(register, R.id.bt_count_down);
        assertEquals("验证码已发送，请注意查收", okDialog());
        String countdown = text(register, R.id.bt_count_down);
        assertTrue(countdown, countdown.startsWith("重新发送("));
        assertFalse(register.findViewById(R.id.bt_count_down).isEnabled());
        // Sixty seconds of main-looper time run the countdown out, after which the button shows
        // its first label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(register, R.id.bt_count_down));
        type(register, R.id.et_auto_view_verification, code(mobile));
        type(register, R.id.et_auto_view_password, "secret1");
        // Registering with the SMS code opens the student profile screen and saves the mobile with
        // the student role.
        assertEquals(CompleteStudentInfoUI.class, tap(register, R.id.bt_register).getClass());
        assertEquals(mobile, prefs().getMobile());
        assertFalse(prefs().isCoach());
        // The backend now knows the account: its login answer carries a student object.
        assertTrue(TestApi.ok("login", "mobile", mobile, "password", "secret1").has("student"));
    }

    @Test
    public void coachRegistersAndReachesTheCoachProfile() {
        String mobile = TestApi.newMobile();
        Activity register = registerScreen("coach");
        // fillRegister runs the same code request and form as the student test, with the password
        // that the backend login check below uses.
        assertEquals(CompleteCoachInfoUI.class, fillRegister(register, mobile).getClass());
        assertTrue(prefs().isCoach());
        assertTrue(TestApi.ok("login", "mobile", mobile, "password", "secret1").has("coach"));
    }

    @Test
    public void registerChecksTheRolePhoneCodeAndTerms() {
        Activity roles = tap(loginScreen(), R.id.bt_register);
        assertEquals(SelectRoleUI.class, roles.getClass());
        // Next without a chosen role stays on the role screen and shows a toast.
        assertEquals(SelectRoleUI.class, tap(roles, R.id.bt_next).getClass());
        assertEquals("请选择角色", toast());
        tap(roles, R.id.rl_student);
        Activity register = tap(roles, R.id.bt_next);
        // Seven digits are too few, so the code request is refused by toast and the register
        // button by an input tip.
        type(register, R.id.et_auto_view_account, "1390000");
        tap(register, R.id.bt_count_down);
        assertEquals("请输入完整的手机号", toast());
        tap(register, R.id.bt_register);
        assertEquals("请输入11位手机号码", inputTip());

        String mobile = TestApi.newMobile();
        type(register, R.id.et_auto_view_account, mobile);
        tap(register, R.id.bt_count_down);
        okDialog();
        String code = code(mobile);
        // Picks a code that is certain to differ from the real one. If the SMS said 000000, the
        // wrong code is 000001; otherwise it is 000000.
        type(register, R.id.et_auto_view_verification, code.equals("000000") ? "000001" : "000000");
        type(register, R.id.et_auto_view_password, "secret1");
        tap(register, R.id.bt_register);
        assertEquals("验证码错误", toast());
        type(register, R.id.et_auto_view_verification, code);
        // With the right code in place, tapping the terms text withdraws agreement, so registering
        // is refused over the terms. The second tap below gives agreement back.
        tap(register, R.id.tv_agree);
        tap(register, R.id.bt_register);
        assertEquals("请同意使用条款", toast());
        tap(register, R.id.tv_agree);
        // the code came 11 minutes ago
        prefs().setVerificationTime(prefs().getVerificationTime() - Duration.ofMinutes(11).toMillis());
        assertEquals(RegisterActivity.class, tap(register, R.id.bt_register).getClass());
        assertEquals("验证码无效，请重新获取验证码", toast());
        // After every refused attempt, the backend's login for this mobile is read through
        // TestApi.call and must answer with status 1.
        assertEquals(1, TestApi.call("login", "mobile", mobile, "password", "secret1").get("status").getAsInt());
    }

    // ---- forgotten password

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, "secret1", "王学员");
        // The forgotten-password link on the login screen opens the phone form.
        Activity forget = tap(loginScreen(), R.id.tv_forget_password);
        assertEquals(ForgetPasswordUI.class, forget.getClass());
        type(forget, R.id.et_auto_view_phone, mobile);
        // Next step sends the code and confirms with a dialog; dismissing that dialog lands on the
        // SMS screen.
        tap(forget, R.id.bt_next_step);
        okDialog();
        Activity sms = app.current();
        assertEquals(SMSVerificationUI.class, sms.getClass());
        type(sms, R.id.et_auto_view_code, code(mobile));
        type(sms, R.id.et_auto_view_password, "newpass1");
        type(sms, R.id.et_auto_view_new_password, "newpass1");
        // The new password is typed twice; a matching pair with the right code resets it.
        tap(sms, R.id.bt_ok);
        // Dismissing the reset confirmation returns to the login screen.
        assertEquals("密码已重置，请用新密码登录", okDialog());
        Activity login = app.current();
        assertEquals(LoginActivity.class, login.getClass());

        type(login, R.id.et_auto_view_mobile, mobile);
        type(login, R.id.et_auto_view_password, "secret1");
        // Once reset, the old password no longer logs in.
        assertEquals(LoginActivity.class, tap(login, R.id.bt_login).getClass());
        assertEquals("手机号或密码错误", toast());
        type(login, R.id.et_auto_view_password, "newpass1");
        assertEquals(MainActivity.class, tap(login, R.id.bt_login).getClass());
    }

    @Test
    public void resetChecksThePhoneTheRepeatedPasswordAndTheCode() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, "secret1", "王学员");
        Activity forget = tap(loginScreen(), R.id.tv_forget_password);
        // One digit short again, caught with the same input tip as on the login screen.
        type(forget, R.id.et_auto_view_phone, mobile.substring(1));
        tap(forget, R.id.bt_next_step);
        assertEquals("请输入11位手机号码", inputTip());
        type(forget, R.id.et_auto_view_phone, mobile);
        tap(forget, R.id.bt_next_step);
        okDialog();
        Activity sms = app.current();
        String code = code(mobile);
        type(sms, R.id.et_auto_view_code, code);
        type(sms, R.id.et_auto_view_password, "newpass1");
        type(sms, R.id.et_auto_view_new_password, "newpass2");
        tap(sms, R.id.bt_ok);
        // Mismatched passwords are caught on screen before the code is checked.
        assertEquals("两次输入的密码不一致", inputTip());
        // Uses the same choice of a surely wrong code as in registration, this time with the
        // passwords matching.
        type(sms, R.id.et_auto_view_code, code.equals("000000") ? "000001" : "000000");
        type(sms, R.id.et_auto_view_new_password, "newpass1");
        assertEquals(SMSVerificationUI.class, tap(sms, R.id.bt_ok).getClass());
        assertEquals("验证码错误", toast());
        // The old password must still log in through TestApi.ok, so neither refused attempt may
        // have changed it.
        TestApi.ok("login", "mobile", mobile, "password", "secret1");
    }

    // ---- complete a profile

    @Test
    public void coachCompletesTheProfileWithASchoolFromTheList() {
        String mobile = TestApi.newMobile();
        TestApi.register(mobile, "secret1", "coach");
        Activity profile = logIn(mobile, "secret1");
        assertEquals(CompleteCoachInfoUI.class, profile.getClass());
        type(profile, R.id.et_username, "李教练");
        type(profile, R.id.et_identity, "440101198001011234");
        type(profile, R.id.et_driving_license, "C1");
        // Tapping the school field opens a dialog that lists the schools in lv_long_click.
        tap(profile, R.id.tv_driving_school);
        ListView schools = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_long_click);
        // The backend's school list is fetched with the token the login saved; its second entry is
        // the one chosen below.
        JsonObject second = TestApi.ok("driving/fetch", "access_token", prefs().getToken())
                .getAsJsonArray("drivings").get(1).getAsJsonObject();
        // Row 1 is built straight from the adapter to read the name it shows, which must match the
        // backend's second school.
        TextView row = (TextView) schools.getAdapter().getView(1, null, schools).findViewById(R.id.tv_delete);
        assertEquals(second.get("name").getAsString(), row.getText().toString());
        // Clicking item 1 fills the school field; once the profile is sent, that school's id must
        // be stored as the coach's driving_id.
        shadowOf(schools).performItemClick(1);
        assertEquals(second.get("name").getAsString(), text(profile, R.id.tv_driving_school));
        assertEquals(MainActivity.class, tap(profile, R.id.bt_ok).getClass());
        JsonObject coach = TestApi.ok("login", "mobile", mobile, "password", "secret1").getAsJsonObject("coach");
        assertEquals("李教练", coach.get("username").getAsString());
        assertEquals(second.get("id").getAsString(), coach.get("driving_id").getAsString());
        // Completing the profile leaves the coach's status as "1" on the backend.
        assertEquals("1", coach.get("status").getAsString());
    }

    @Test
    public void studentCompletesTheProfile() {
        String mobile = TestApi.newMobile();
        TestApi.register(mobile, "secret1", "student");
        Activity profile = logIn(mobile, "secret1");
        assertEquals(CompleteStudentInfoUI.class, profile.getClass());
        type(profile, R.id.et_name, "王学员");
        type(profile, R.id.et_identity, "440101199001011234");
        assertEquals(MainActivity.class, tap(profile, R.id.bt_ok).getClass());
        // The name is saved locally as the username and on the backend together with the identity
        // number.
        assertEquals("王学员", prefs().getUsername());
        JsonObject student = TestApi.ok("login", "mobile", mobile, "password", "secret1").getAsJsonObject("student");
        assertEquals("王学员", student.get("username").getAsString());
        assertEquals("440101199001011234", student.get("identity").getAsString());
    }

    // ---- helpers

    /** The login screen, as the start opens it after the first run when nothing is saved. */
    private Activity loginScreen() {
        // With the guide marked hidden and the saved password emptied, launch must open the login
        // screen, and the assertion fails the test otherwise.
        prefs().setIsHideGuide(true);
        prefs().setPassword("");
        Activity login = app.launch();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** Starts the app with a saved login, where the login may fail. */
    private Activity startWith(String mobile, String password) {
        // Sets the saved credentials and hides the guide before launching, so the start tries
        // these credentials at once.
        prefs().setMobile(mobile);
        prefs().setPassword(password);
        prefs().setIsHideGuide(true);
        return app.launch();
    }

    /** The login screen after an earlier run (guide seen, nothing saved), filled in and sent. */
    private Activity logIn(String mobile, String password) {
        // Every call launches the app afresh, so one test can run several logIn calls in a row, as
        // the role test does.
        Activity login = loginScreen();
        type(login, R.id.et_auto_view_mobile, mobile);
        type(login, R.id.et_auto_view_password, password);
        return tap(login, R.id.bt_login);
    }

    /** From the login screen's 注册 through the role screen to the register form. */
    private Activity registerScreen(String role) {
        Activity roles = tap(loginScreen(), R.id.bt_register);
        // Any role other than "coach" picks the student row.
        tap(roles, role.equals("coach") ? R.id.rl_coach : R.id.rl_student);
        Activity register = tap(roles, R.id.bt_next);
        assertEquals(RegisterActivity.class, register.getClass());
        return register;
    }

    private Activity fillRegister(Activity register, String mobile) {
        type(register, R.id.et_auto_view_account, mobile);
        tap(register, R.id.bt_count_down);
        okDialog();
        type(register, R.id.et_auto_view_verification, code(mobile));
        type(register, R.id.et_auto_view_password, "secret1");
        return tap(register, R.id.bt_register);
    }

    /** The code of the last SMS sent to the mobile, as the user reads it. */
    private static String code(String mobile) {
        List<SmsGateway.Sms> sent = TestBackend.SERVER.sentSms();
        // Scans from the newest SMS backwards, so after a second code request to the same mobile
        // the newer code is returned.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).mobile.equals(mobile)) {
                // Takes the first run of digits after the code marker, skipping any separator. For
                // example, a message whose marker is followed by a colon and 482913 gives
                // "482913".
                Matcher m = Pattern.compile("验证码\\D*(\\d+)").matcher(sent.get(i).content);
                assertTrue(m.find());
                return m.group(1);
            }
        }
        // Fails the test when no SMS went to this mobile, for example after a refused code
        // request.
        throw new AssertionError("no SMS to " + mobile);
    }

    /** The message of the one-button dialog on screen; taps its OK. */
    private String okDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        // The message is read before OK is tapped, since the tap may move the app on to the next
        // screen.
        String message = ((TextView) dialog.findViewById(R.id.tv_title_tips)).getText().toString();
        tap(dialog.findViewById(R.id.bt_ok));
        return message;
    }
}
