/*
 * Keeps a stack of Robolectric activity controllers and drives it by hand. open pushes a fully
 * set-up activity and stops the one below it. settle then repeatedly advances the main looper,
 * opens the activities the app started, destroys finishing ones and resumes whatever lies beneath.
 * Work counts as pending on three signals: a change to the stack, Volley requests in the queue,
 * and AsyncTasks counted by the executor that the constructor installs. Static helpers read a
 * screen's texts, draw it to a PNG and carry the shared preferences across process runs in a
 * properties file.
 */
package com.fenvenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.fenvenix.app.prefs.PrefKeys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the app on Robolectric the way Android would: the launcher activity from the manifest,
 * then every activity that the app starts, until the screen settles (the main looper idle, no
 * request in flight, no new activity). Used by the start command and by the tests.
 */
public final class AppDriver {

    /**
     * The top entry is the current screen; each entry drives its own activity's lifecycle.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** What the app asked other apps to do (dial, view, share), in order. */
    public final List<Intent> external = new ArrayList<>();

    /** The app's AsyncTasks handed over and not yet run to their end. */
    private static final AtomicInteger tasks = new AtomicInteger();

    /** The app's AsyncTasks run one after another as on a device, counted from hand-over to end. */
    public AppDriver() {
        // The counter is static, so tasks from every driver share one count. A task counts from
        // hand-over, so settle sees it as pending even while it waits in the serial queue.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasks.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    // The count drops in finally, so a task that throws does not keep settle busy
                    // until its deadline.
                    tasks.decrementAndGet();
                }
            });
        });
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity and follows the app until it settles. */
    public Activity launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return start(intent);
    }

    /** Starts an activity as the app would, then settles. */
    public Activity start(Intent intent) {
        open(intent);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // A finishing top is not stopped here, so that settle's pause, stop and destroy
            // sequence finds it still resumed.
            if (!stack.isEmpty() && !current().isFinishing()) {
                stack.peek().pause().stop();
            }
            // setup runs the activity through creation to resumed and visible, so the new screen
            // is in front before settle runs any of its posted work.
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses back on the current screen, then settles. */
    public Activity back() {
        // A screen must be open; the activity itself decides whether back finishes it.
        current().onBackPressed();
        return settle();
    }

    /**
     * Runs the main looper (its clock moves on with it) and the app's requests and tasks until
     * nothing is left to do: activities that the app starts are opened, finished ones closed.
     */
    public Activity settle() {
        // The loop is bounded by 20 s of wall time. It ends early only after 10 rounds in a row
        // find nothing, which is at least one second of looper time with no change. For example, a
        // change found in round 3 resets the count, and rounds 4 to 13 end the loop.
        long deadline = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 10 && System.currentTimeMillis() < deadline) {
            // Each round moves the looper's clock by 100 ms, running posted and delayed messages
            // that fall due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            Intent next;
            // Drains every start request made since the last round. A request from this package is
            // opened on the stack; any other is kept in external and not run.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(context().getPackageName())) {
                    open(next);
                    changed = true;
                } else {
                    external.add(next);
                }
            }
            // Closing one screen can uncover another that is finishing, so this repeats. The
            // activity below gets restart and resume, as it would when brought back to the front.
            while (stack.size() > 0 && current().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                changed = true;
            }
            // A busy round waits 20 ms of real time so that network and task threads can progress
            // before the looper runs again.
            if (changed || requestsInFlight() > 0 || tasks.get() > 0) {
                quiet = 0;
                sleep(20);
            } else {
                quiet++;
            }
        }
        // The top screen when the loop ended, which after a timeout may still be busy, or null if
        // every screen finished.
        return current();
    }

    /** Waits on the main looper for the app's requests to come back, with no other step. */
    public static int requestsInFlight() {
        try {
            // Reads Volley's private set of requests that the queue holds and has not finished; if
            // the field cannot be found, the call fails with IllegalStateException.
            RequestQueue queue = SkyApplication.getInstance().getRequestQueue();
            Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
            field.setAccessible(true);
            Collection<?> requests = (Collection<?>) field.get(queue);
            // The size is read under the collection's own lock, because the queue's threads change
            // the set while the test thread reads it.
            synchronized (requests) {
                return requests.size();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** The texts that the screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, including children that are visible
        // themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and the rest are trimmed; edit fields count too, as they are
            // TextViews.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The walk is depth-first, each parent before its children, in child index order.
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has size 0, and a bitmap needs at least 1 x 1.
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The app's saved settings outlive a run on a device; here they are kept in a file between
     * runs: restored before the launcher starts, written back after.
     */
    public static void restorePrefs(File file) throws IOException {
        // Clearing first drops any settings already present, so a missing file leaves the settings
        // empty.
        SharedPreferences.Editor editor = prefs().edit().clear();
        if (file.exists()) {
            Properties saved = new Properties();
            try (FileInputStream in = new FileInputStream(file)) {
                saved.load(in);
            }
            for (String key : saved.stringPropertyNames()) {
                String value = saved.getProperty(key);
                // Keys have the form "kind:name". substring(2) drops the kind letter and the
                // colon, so "b:flag" with the value "true" becomes putBoolean("flag", true). Kind
                // "s" and any unknown letter are restored as strings.
                String name = key.substring(2);
                switch (key.charAt(0)) {
                    case 'b': editor.putBoolean(name, Boolean.parseBoolean(value)); break;
                    case 'l': editor.putLong(name, Long.parseLong(value)); break;
                    case 'i': editor.putInt(name, Integer.parseInt(value)); break;
                    default: editor.putString(name, value);
                }
            }
        }
        // commit writes synchronously, so the values are in place before the launch starts the
        // app.
        editor.commit();
    }

    public static void savePrefs(File file) throws IOException {
        Properties saved = new Properties();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            Object value = entry.getValue();
            // Types other than boolean, long and int, such as floats or string sets, are tagged
            // "s" and written as their String.valueOf text.
            String kind = value instanceof Boolean ? "b" : value instanceof Long ? "l" : value instanceof Integer ? "i" : "s";
            saved.setProperty(kind + ":" + entry.getKey(), String.valueOf(value));
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved.store(out, "the app's saved settings");
        }
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PrefKeys.shareName, Context.MODE_PRIVATE);
    }
}
