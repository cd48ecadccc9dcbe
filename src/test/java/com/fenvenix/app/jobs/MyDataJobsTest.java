/*
 * Drives the app end to end under Robolectric against a test backend. Each test creates a new
 * student or coach through TestApi, logs in through the UI with startLoggedIn, and opens the "me"
 * tab or one of its screens. It then edits values through wheel dialogs, date pickers and input
 * fields. Every change is checked twice: on screen, and in what the backend returns from a fresh
 * login call. The AppTest helpers (tap, type, text, toast, inputTip, app.settle, app.back) perform
 * the taps and let pending work run. meView and openMyData find views inside MyFragment, and
 * MediaStoreProvider is registered under the media store authority so image URIs map to real
 * files.
 */
package com.fenvenix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.app.AppTest;
import com.fenvenix.app.TestApi;
import com.fenvenix.app.TestBackend;
import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.ui.CropImageUI;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.ui.main.fragment.MyFragment;
import com.fenvenix.app.ui.my.MyDataUI;
import com.fenvenix.app.view.WheelView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cn.fenvenix.app.R;

/** My data and the settings rows of the "me" tab. */
public class MyDataJobsTest extends AppTest {

    /**
     * The one password for every account these tests create. The password-change tests also use it
     * as the old password, and assert whether it still logs in afterwards.
     */
    private static final String PW = "secret1";

    /**
     * Checks each field of the My data screen against the backend, then saves sex, marriage and
     * birthday and confirms they are kept after the screen is reopened.
     */
    @Test
    public void myDataShowsMeAndSavesSexMarriageAndBirthday() {
        String coach = TestApi.newMobile();
        TestApi.coach(coach, PW, "王教练");
        String mobile = TestApi.newMobile();
        String token = TestApi.student(mobile, PW, "李学员");
        // Assigns the coach to the student on the backend before the UI logs in, so the screen
        // loads with that link already in place.
        TestApi.ok("student/update", "access_token", token, "coach_id", TestApi.idOf(coach, PW));
        // Reads the school name from the first entry the backend returns, so the expected value
        // follows the backend data rather than a fixed string.
        String school = TestApi.ok("driving/fetch", "access_token", token).getAsJsonArray("drivings").get(0)
                .getAsJsonObject().get("name").getAsString();

        Activity data = openMyData(startLoggedIn(mobile, PW));
        assertEquals("李学员", text(data, R.id.tv_name));
        assertEquals("440101199001011234", text(data, R.id.tv_identity));
        assertEquals(mobile, text(data, R.id.tv_mobile));
        assertEquals(school, text(data, R.id.tv_school));

        tap(data, R.id.ll_sex);
        // Wheel index 0 is 男 and index 1 is 已婚. The backend stores each of these as "1", as the
        // login reply below shows.
        pickWheel(0);                                  // 男
        assertEquals("男", text(data, R.id.tv_sex));
        tap(data, R.id.ll_marriage);
        pickWheel(1);                                  // 已婚
        assertEquals("已婚", text(data, R.id.tv_marriage));
        tap(data, R.id.ll_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May. The screen shows 1990年05月06日 and
        // the backend keeps 1990-05-06.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling after the click lets the save request and the label update run before the text
        // is read.
        app.settle();
        assertEquals("1990年05月06日", text(data, R.id.tv_birthday));

        // A separate API login reads what the backend stored, independent of anything the app
        // holds in memory.
        JsonObject saved = TestApi.ok("login", "mobile", mobile, "password", PW).getAsJsonObject("student");
        assertEquals("1", saved.get("sex").getAsString());
        assertEquals("1", saved.get("marriage").getAsString());
        assertEquals("1990-05-06", saved.get("birthday").getAsString());

        // Going back to the main screen and opening My data again checks that the values are
        // loaded anew, not only kept by the first screen instance.
        MainActivity main = (MainActivity) app.back();
        data = tap(meView(main, R.id.ll_my_info));
        assertEquals("男", text(data, R.id.tv_sex));
        assertEquals("已婚", text(data, R.id.tv_marriage));
        assertEquals("1990年05月06日", text(data, R.id.tv_birthday));

        // Only the simple class name is compared, so this checks which screen the row opens and
        // nothing about its contents.
        assertEquals("ModifyUsernameUI", tap(data, R.id.ll_name).getClass().getSimpleName());
        // Returns to My data before tapping the next row.
        app.back();
        assertEquals("ModifyIdentityUI", tap(data, R.id.ll_identity).getClass().getSimpleName());
    }

    /**
     * For a coach the sex is saved in the "coach" object of the login reply. A second UI login
     * checks that the value survives into a new session.
     */
    @Test
    public void aCoachPicksSexThroughTheCoachRecord() {
        String mobile = TestApi.newMobile();
        TestApi.coach(mobile, PW, "张教练");

        Activity data = openMyData(startLoggedIn(mobile, PW));
        tap(data, R.id.ll_sex);
        pickWheel(0);
        assertEquals("男", text(data, R.id.tv_sex));
        JsonObject saved = TestApi.ok("login", "mobile", mobile, "password", PW).getAsJsonObject("coach");
        assertEquals("1", saved.get("sex").getAsString());
        assertEquals("男", text(openMyData(startLoggedIn(mobile, PW)), R.id.tv_sex));     // at the next login
    }

    /**
     * Photo flow: pick the camera source, write a JPEG to the output URI the app gave, crop, save,
     * and follow the URL through the backend, the preferences and the avatar view on the "me" tab.
     */
    @Test
    public void aPhotoFromTheCameraIsCroppedUploadedAndShownOnMe() throws Exception {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, PW, "李学员");
        MainActivity main = startLoggedIn(mobile, PW);
        Activity data = openMyData(main);

        // The provider has to be registered before the tap, so the output URI the app puts on the
        // camera intent can be opened for writing.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        tap(data, R.id.ll_avatar);
        ListView sources = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_long_click);
        // In the source list, item 0 is the camera and item 1 the gallery.
        sources.performItemClick(sources.getChildAt(0), 0, 0);     // 拍照
        app.settle();
        // app.external records the intents the app sent out, so the last one is the camera
        // request.
        Intent camera = app.external.get(app.external.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = data.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(jpeg());                                      // the camera takes the photo
        }
        // The result carries no data Intent, because the photo is already stored at the
        // EXTRA_OUTPUT URI.
        shadowOf(data).receiveResult(camera, Activity.RESULT_OK, null);
        Activity crop = app.settle();
        assertTrue(crop instanceof CropImageUI);

        // bar_right_container is the save action of the crop screen.
        tap(crop, R.id.bar_right_container);                        // 保存
        // The upload runs on the app's own threads, so the test keeps settling until My data is
        // current again.
        await(() -> app.current() == data);
        assertEquals("保存成功", toast());
        String url = TestApi.ok("login", "mobile", mobile, "password", PW).getAsJsonObject("student")
                .get("head_pic").getAsString();
        // The head_pic URL the backend reports has to match a file the server actually received.
        // The preferences and the avatar on the "me" tab must then use that same URL.
        assertNotNull(TestBackend.SERVER.uploadedFile(url));
        assertEquals(url, prefs().getHeadPic());
        app.back();
        assertEquals(url, shownUri(meView(main, R.id.sdv_my_avatar)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoFromTheGalleryOpensTheCrop() throws Exception {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, PW, "李学员");
        Activity data = openMyData(startLoggedIn(mobile, PW));

        tap(data, R.id.ll_avatar);
        ListView sources = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_long_click);
        sources.performItemClick(sources.getChildAt(1), 1, 1);     // 从相册选择
        app.settle();
        Intent gallery = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A file with a .jpg name but text content: the app stays on My data and shows 获取图片失败！
        // instead of opening the crop screen.
        File notAnImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.jpg");
        Files.write(notAnImage.toPath(), "not a picture".getBytes());
        shadowOf(data).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        assertEquals(data, app.settle());
        assertEquals("获取图片失败！", toast());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), jpeg());
        shadowOf(data).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Activity crop = app.settle();
        assertTrue(crop instanceof CropImageUI);
        // The crop screen receives the picked file's path in the ExtraString.cropPath extra.
        assertEquals(picked.getPath(), crop.getIntent().getStringExtra(ExtraString.cropPath));
    }

    @Test
    public void realNameIsSavedForAStudentAndForACoach() {
        String student = TestApi.newMobile();
        TestApi.student(student, PW, "李学员");
        saveName(student, "李四");
        assertEquals("李四", TestApi.ok("login", "mobile", student, "password", PW).getAsJsonObject("student")
                .get("username").getAsString());

        String coach = TestApi.newMobile();
        TestApi.coach(coach, PW, "张教练");
        saveName(coach, "张三");
        assertEquals("张三", TestApi.ok("login", "mobile", coach, "password", PW).getAsJsonObject("coach")
                .get("username").getAsString());
    }

    /**
     * An empty name is refused with a tip, and the backend keeps the name given at registration.
     */
    @Test
    public void anEmptyRealNameShowsTheTip() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, PW, "李学员");
        Activity name = tap(openMyData(startLoggedIn(mobile, PW)), R.id.ll_name);
        type(name, R.id.eta_username, "");
        tap(name, R.id.bt_save);
        assertEquals("请输入正确的姓名", inputTip());
        assertEquals("李学员", TestApi.ok("login", "mobile", mobile, "password", PW).getAsJsonObject("student")
                .get("username").getAsString());
    }

    /**
     * A 17-character number gets the tip, while an 18-character one ending in X is saved. The same
     * screen is then checked for a coach account.
     */
    @Test
    public void idNumberIsSavedForAStudentAndForACoachAndAShortOneShowsTheTip() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, PW, "李学员");
        Activity data = openMyData(startLoggedIn(mobile, PW));
        Activity identity = tap(data, R.id.ll_identity);

        type(identity, R.id.eta_indentify, "44010119900101123");
        tap(identity, R.id.bt_save);
        assertEquals("请输入正确的身份证号", inputTip());

        type(identity, R.id.eta_indentify, "44010119950505432X");
        tap(identity, R.id.bt_save);
        assertEquals("保存成功", toast());
        assertEquals("44010119950505432X", TestApi.ok("login", "mobile", mobile, "password", PW)
                .getAsJsonObject("student").get("identity").getAsString());
        app.back();
        // Back on My data, the label already shows the new number.
        assertEquals("44010119950505432X", text(data, R.id.tv_identity));

        String coach = TestApi.newMobile();
        TestApi.coach(coach, PW, "张教练");
        identity = tap(openMyData(startLoggedIn(coach, PW)), R.id.ll_identity);
        type(identity, R.id.eta_indentify, "44010119950505432X");
        tap(identity, R.id.bt_save);
        assertEquals("44010119950505432X", TestApi.ok("login", "mobile", coach, "password", PW)
                .getAsJsonObject("coach").get("identity").getAsString());
    }

    /**
     * In the login reply, status 0 means success and 1 failure. After the change the new password
     * gives 0 and the old one gives 1.
     */
    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, PW, "李学员");
        Activity password = tap(meView(startLoggedIn(mobile, PW), R.id.ll_modify_pwd));

        changePassword(password, PW, "newpass1", "newpass1");
        assertEquals("密码修改成功", message());
        // The OK button of the success dialog closes the password screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(password.isFinishing());
        assertEquals(0, TestApi.call("login", "mobile", mobile, "password", "newpass1").get("status").getAsInt());
        assertEquals(1, TestApi.call("login", "mobile", mobile, "password", PW).get("status").getAsInt());
    }

    /**
     * Checks run in order: a missing old password and a mismatched repeat are caught on screen
     * with a tip. A wrong old password comes back as a message dialog, and the stored password
     * stays unchanged.
     */
    @Test
    public void passwordChangeChecksItsInput() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, PW, "李学员");
        Activity password = tap(meView(startLoggedIn(mobile, PW), R.id.ll_modify_pwd));

        changePassword(password, "", "newpass1", "newpass1");
        assertEquals("请输入原密码", inputTip());
        changePassword(password, PW, "newpass1", "newpass2");
        assertEquals("两次输入的密码不一致", inputTip());
        changePassword(password, "wrongpw1", "newpass1", "newpass1");
        assertEquals("原密码错误", message());
        assertEquals(0, TestApi.call("login", "mobile", mobile, "password", PW).get("status").getAsInt());
    }

    @Test
    public void feedbackIsSentAndKept() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, PW, "李学员");
        String id = TestApi.idOf(mobile, PW);
        MainActivity main = startLoggedIn(mobile, PW);
        Activity feedback = tap(meView(main, R.id.ll_feedback));

        // The save action is disabled while the content is empty, and a tap still produces the
        // 请输入反馈信息 toast.
        assertFalse(feedback.findViewById(R.id.bar_right_container).isEnabled());   // dimmed while empty
        tap(feedback, R.id.bar_right_container);
        assertEquals("请输入反馈信息", toast());

        type(feedback, R.id.et_feedback, "预约时间能再多一些吗");
        type(feedback, R.id.et_qq, "12345678");
        type(feedback, R.id.et_phone, mobile);
        tap(feedback, R.id.bar_right_container);
        assertEquals("反馈成功", toast());
        assertTrue(feedback.isFinishing());
        JsonObject kept = null;
        // Each server record is reparsed from its toString into this test's JsonObject. The last
        // record with this user's id is kept.
        for (Object f : TestBackend.SERVER.feedback()) {     // the server's own Gson objects
            JsonObject record = JsonParser.parseString(f.toString()).getAsJsonObject();
            if (record.get("user_id").getAsString().equals(id)) {
                kept = record;
            }
        }
        assertEquals("预约时间能再多一些吗", kept.get("content").getAsString());
        assertEquals("12345678", kept.get("qq").getAsString());
        assertEquals(mobile, kept.get("mobile").getAsString());
    }

    @Test
    public void sharingGoesThroughTheShareSdk() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, PW, "李学员");
        Activity share = tap(meView(startLoggedIn(mobile, PW), R.id.ll_share));

        ListView platforms = (ListView) share.findViewById(R.id.list_share);
        // Position 0 of the list is the header, so position 2 is 朋友圈, which maps to
        // SHARE_MEDIA.WEIXIN_CIRCLE.
        platforms.performItemClick(platforms.getChildAt(2), 2, 2);  // the header, then 微信好友, 朋友圈
        app.settle();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.getPlatform());
        assertTrue(ShareAction.lastShare.getTargetUrl().endsWith("/download/android/"));
    }

    @Test
    public void aLongPressSavesTheWeChatQrCode() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, PW, "李学员");
        Activity weixin = tap(meView(startLoggedIn(mobile, PW), R.id.ll_attention_weixin));

        // Registering the provider before the long press sends the saved QR image into
        // media.files.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        weixin.findViewById(R.id.iv_qrcode).performLongClick();
        app.settle();
        // Exactly one file must be saved, with the same dimensions as the bitmap used as the QR
        // view's background.
        assertEquals(1, media.files.size());
        Bitmap saved = BitmapFactory.decodeFile(media.files.get(0).getPath());
        Bitmap qr = ((BitmapDrawable) weixin.findViewById(R.id.iv_qrcode).getBackground()).getBitmap();
        assertEquals(qr.getWidth(), saved.getWidth());
        assertEquals(qr.getHeight(), saved.getHeight());
    }

    // ---- helpers

    private void saveName(String mobile, String name) {
        // Runs the whole path: log in, open the name row, save, check the toast, then go back and
        // confirm the My data label shows the new name.
        Activity data = openMyData(startLoggedIn(mobile, PW));
        Activity modify = tap(data, R.id.ll_name);
        type(modify, R.id.eta_username, name);
        tap(modify, R.id.bt_save);
        assertEquals("保存成功", toast());
        app.back();
        assertEquals(name, text(data, R.id.tv_name));
    }

    /**
     * Fills the old, new and repeat fields in that order and submits. Whether a tip or a message
     * appears is left to the caller to assert.
     */
    private void changePassword(Activity screen, String old, String password, String again) {
        type(screen, R.id.et_auto_view_old_password, old);
        type(screen, R.id.et_auto_view_password, password);
        type(screen, R.id.et_auto_view_new_password, again);
        tap(screen, R.id.bt_submit);
    }

    /**
     * Builds a 400×300 RGB image with a filled rectangle and encodes it as JPEG with ImageIO on
     * the JVM. The bytes serve as both the camera output and the gallery pick.
     */
    private static byte[] jpeg() throws IOException {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(50, 50, 200, 100);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The picture a Fresco view was asked to show: the request its controller's data source holds. */
    private static String shownUri(View view) throws ReflectiveOperationException {
        Object controller = ((SimpleDraweeView) view).getController();
        // Reads the controller's private mDataSourceSupplier by reflection, so this depends on
        // that field name in Fresco's controller class.
        Field supplier = controller.getClass().getDeclaredField("mDataSourceSupplier");
        supplier.setAccessible(true);
        Object source = supplier.get(controller);
        // Scans the supplier's declared fields and returns the source URI of the first one that
        // holds an ImageRequest.
        for (Field field : source.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.get(source) instanceof ImageRequest) {
                return ((ImageRequest) field.get(source)).getSourceUri().toString();
            }
        }
        // Fails the test when no field holds a request, for example when the view was never given
        // an image.
        throw new AssertionError("no image request in " + controller);
    }

    /** The "me" tab of the main screen, then one of its views. */
    private View meView(MainActivity main, int id) {
        // Tab index 3 is the "me" tab. Tapping it first makes MyFragment present among the
        // fragments before the search below.
        tap(main.tabHost.getTabWidget().getChildTabViewAt(3));
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no me tab");
    }

    private Activity openMyData(MainActivity main) {
        Activity data = tap(meView(main, R.id.ll_my_info));
        // Fails early if the row opened some screen other than MyDataUI.
        assertTrue(data instanceof MyDataUI);
        return data;
    }

    /** Turns the wheel of the selection dialog to an item and confirms. */
    private void pickWheel(int item) {
        // The wheel dialog is the latest one shown. bt_right confirms the selection set on the
        // wheel.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheelView)).setSeletion(item);
        tap(dialog.findViewById(R.id.bt_right));
    }

    /** The text of the message dialog now showing, or null. */
    private static String message() {
        // Returns null when no dialog was shown or the latest one is dismissed, so a test can tell
        // that no message appeared.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.tv_title_tips)).getText().toString() : null;
    }

    /**
     * The device's media store, which Robolectric lacks: a scanned file and an inserted image get
     * a content URI of their own, which opens their file.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A file's position in this list plus one is the id used in its content URI.
         */
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            if (method.equals("scan_file")) {
                files.add(new File(path));
                // scan_file returns a URI with id files.size() taken after the add. For the first
                // scanned file the id is 1.
                out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size()));
            }
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert creates a new cache file, media0.jpg, media1.jpg and so on, and returns
            // an id one past the file's index. The first insert gives media0.jpg with id 1.
            files.add(new File(getContext().getCacheDir(), "media" + files.size() + ".jpg"));
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Subtracts 1 to map the URI id back to the list index, so an id of 1 opens
            // files.get(0).
            File file = files.get((int) ContentUris.parseId(uri) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports one row changed for any update. query returns null, delete reports no rows,
            // and getType always answers image/jpeg.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** Settles until the condition holds (for work the app does on its own threads). */
    private void await(BooleanSupplier condition) {
        // Allows ten seconds of wall-clock time. Each loop settles the app once and then checks
        // the condition again.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            app.settle();
        }
        // Checks the condition one last time, so a timeout fails the test here rather than passing
        // silently.
        assertTrue(condition.getAsBoolean());
    }
}
