/*
 * Drives the app in Robolectric as a user and the system would. Each public action (launch, tap,
 * type, item, back, swipe) ends in settle. settle runs the main looper, starts requested
 * activities in order, and closes finished ones with their results until nothing changes. waitIdle
 * and waitReply also wait for StubServer requests in flight, and waitIdle moves the clock as well.
 * The stack lives in three index-aligned lists, while STARTED, current and TOLD are static and
 * span phones. Views are found by resource entry name on the topmost window that has one.
 */
package com.branolin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/**
 * The host's part: drives the app as a phone would, for the start and the tests. Starts the activities the app asks
 * for, closes the ones it finishes and hands results back, and finds views by their id names on the top window
 * (a dialog or a popup above the activity first).
 */
public class Phone {

    static {
        // On a phone Retrofit sees the Dalvik VM and hands replies to the main thread; let it see the same here.
        String vm = System.getProperty("java.vm.name");
        // Retrofit picks its platform from java.vm.name when retrofit2.Platform is initialised, so
        // the class is loaded while the property reads Dalvik. This takes effect only if nothing
        // initialised that class earlier. The finally puts the real name back whatever happens.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Every activity started in this process, and the phone that drives it now. */
    private static final List<Activity> STARTED = new ArrayList<>();
    /**
     * The phone whose activity stack is live; a launch on another phone tears this stack down
     * first.
     */
    private static Phone current;
    /** The notifications and spoken lines already printed. */
    private static final Set<Object> TOLD = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * stack, callers and requestCodes stay index-aligned. Entry i is an activity, the activity
     * that started it for a result or null, and its request code or -1.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> callers = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Entries read "action data"; describe prints them once and then clears the list.
     */
    private final List<String> handedOn = new ArrayList<>();
    /**
     * The last toast describe printed, so each toast appears in one description only.
     */
    private android.widget.Toast lastToast;

    /** Starts the manifest's launcher activity, in a new process: what the app keeps in static fields is gone. */
    public Phone launch() {
        // A launch on the same Application ends the previous phone's activities as a process would
        // end. A different Application means a new test, so STARTED starts empty.
        if (current != null && current.app == app) {
            while (!current.stack.isEmpty()) {
                current.pop().pause().stop().destroy();
            }
        } else {
            STARTED.clear();
        }
        current = this;
        // the phone has free storage, and a media store that keeps the files the app names
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        ContentProvider mediaFiles = new MediaFiles();
        mediaFiles.attachInfo(app, media);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaFiles);
        // Registers 100000 total, free and available blocks for external storage, so space checks
        // pass.
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Clearing these static fields makes App reload its login and GreenDaoUtil open its
        // session again, as after a process restart. A missing class or field fails the launch.
        for (String[] field : new String[][]{{"com.branolin.me.application.App", "loginInfo"},
                {"com.branolin.me.util.GreenDaoUtil", "instance"}}) {
            try {
                Field cached = Class.forName(field[0]).getDeclaredField(field[1]);
                cached.setAccessible(true);
                cached.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // The launcher intent starts with no caller and request code -1, so it never receives a
        // result.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        return settle();
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Intents for other apps (a call, a browser, an installer) that the app handed to Android. */
    public List<String> handedOn() {
        return handedOn;
    }

    public Phone tap(String id) {
        View view = find(id);
        // A CompoundButton with no click listener is toggled directly; any other view gets
        // performClick.
        if (view instanceof CompoundButton && !view.hasOnClickListeners()) {
            ((CompoundButton) view).toggle();
        } else {
            view.performClick();
        }
        return settle();
    }

    public Phone type(String id, String text) {
        ((EditText) find(id)).setText(text);
        return settle();
    }

    public Phone item(String id, int n) {
        View view = find(id);
        // When id names a container such as a pull-to-refresh layout, the first shown list or
        // WebView inside it is used instead.
        if (!(view instanceof AdapterView || view instanceof RecyclerView || view instanceof TabLayout
                || view instanceof ViewPager || view instanceof RadioGroup) && list(view) != null) {
            view = list(view);
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // n is an adapter position; the child index subtracts the first visible position, so n
            // = 12 with 10 scrolled off is child 2.
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            // With an item listener, or when the row is not laid out, the click goes through
            // performItemClick, using a view built by the adapter if needed. Otherwise the row's
            // own clickable view is clicked.
            if (list.getOnItemClickListener() != null || row == null) {
                list.performItemClick(row != null ? row : list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
            } else {
                clickable(row).performClick();
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Laying the list out 100000 px tall lets positions far down get a bound holder, so
            // findViewHolderForAdapterPosition can find n.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
            clickable(list.findViewHolderForAdapterPosition(n).itemView).performClick();
        } else if (view instanceof TabLayout) {
            ((TabLayout) view).getTabAt(n).select();
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(n);
        } else if (view instanceof RadioGroup) {
            ((RadioGroup) view).check(((RadioGroup) view).getChildAt(n).getId());
        } else {
            // Any other group, including a WebView shown by PageWebView, clicks its nth child or
            // that child's first clickable view.
            clickable(((ViewGroup) view).getChildAt(n)).performClick();
        }
        return settle();
    }

    public Phone back() {
        // Back goes to the topmost window only, as a down and an up key event, so an open dialog
        // or popup handles it before the activity.
        List<View> windows = windows();
        View top = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        if (top != null) {
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    /** Drags a finger across the view through the points, each "x,y" in fractions of its width and height. */
    public Phone swipe(String id, String... points) {
        View view = find(id);
        long down = SystemClock.uptimeMillis();
        // One more event is sent than there are points: DOWN at the first, MOVE through the rest,
        // UP repeated at the last, 50 ms apart. swipe(id, "0.9,0.5", "0.1,0.5") sends DOWN at 90%
        // of the width, then MOVE and UP at 10%.
        for (int i = 0; i <= points.length; i++) {
            String[] xy = points[Math.min(i, points.length - 1)].split(",");
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 50 * i, action,
                    Float.parseFloat(xy[0]) * view.getWidth(), Float.parseFloat(xy[1]) * view.getHeight(), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        return settle();
    }

    /** Lets pending work finish: server replies, timers (the clock moves on up to a few seconds), the main looper. */
    public Phone waitIdle() {
        // Ends after 25 rounds in a row with no server request in flight, or after 15 s of real
        // time. Since each round adds 100 ms, a quiet wait moves the clock at least 2.5 s.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 25 && System.currentTimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            settle();
            // The real sleep gives the server and background threads time to run between rounds.
            sleep(20);
            quiet = StubServer.inFlight() > 0 ? 0 : quiet + 1;
        }
        return settle();
    }

    /** Waits for the server's replies only; the clock stands still, so messages that close by a timer still show. */
    public Phone waitReply() {
        long end = System.currentTimeMillis() + 15000;
        // Same quiet count and time limit as waitIdle, but ShadowSystemClock is never advanced
        // here.
        for (int quiet = 0; quiet < 25 && System.currentTimeMillis() < end; ) {
            settle();
            sleep(20);
            quiet = StubServer.inFlight() > 0 ? 0 : quiet + 1;
        }
        return settle();
    }

    public Phone shot(String file) throws Exception {
        View decor = windows().get(windows().size() - 1);
        // Draws the topmost window; Math.max keeps the bitmap at least 1x1 when the view has not
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }

    /** The view with that id name on the top window that has one. */
    public View find(String id) {
        List<View> windows = windows();
        // Windows are searched from the top down, so a dialog's view wins over one with the same
        // name on the activity beneath.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), id);
            if (view != null) {
                return view;
            }
        }
        // The failure message carries describe(), listing what was on screen instead.
        throw new AssertionError("no view " + id + " on " + describe());
    }

    /** Whether a view with that id name shows on some window. */
    public boolean shows(String id) {
        for (View window : windows()) {
            // A match must also pass isShown, which checks every ancestor and that the view is
            // attached to a window.
            if (find(window, id) != null && find(window, id).isShown()) {
                return true;
            }
        }
        return false;
    }

    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** The current activity and its visible views, then those of each window above it. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(activity() == null ? "(no activity)" : activity().getClass().getName()).append('\n');
        for (View window : windows()) {
            // The current activity's decor is listed without a header; other windows get one
            // naming their class.
            if (activity() == null || window != activity().getWindow().getDecorView()) {
                out.append("-- window ").append(window.getClass().getSimpleName()).append('\n');
            }
            describe(window, out, 1);
        }
        // Only a toast different from the last one described is printed, so repeated describe
        // calls do not show the same toast twice.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (String intent : handedOn) {
            out.append("-- handed to Android: ").append(intent).append('\n');
        }
        // Handed-on intents are reported once, since the list is cleared after printing.
        handedOn.clear();
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // TOLD compares by identity and is static, so each notification or log item object
            // prints once, even across phones.
            if (TOLD.add(shown)) {
                out.append("-- notification: ").append(shown.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ")
                        .append(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
            }
        }
        // Spoken lines are read from log entries with the SpeechSynthesizer tag, with their speak:
        // prefix removed.
        for (ShadowLog.LogItem said : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            if (TOLD.add(said)) {
                out.append("-- spoken: ").append(said.msg.replaceFirst("^speak: ", "")).append('\n');
            }
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // An empty EditText shows its hint in parentheses, so an empty field still shows what it
        // is for.
        if (view instanceof EditText && text.length() == 0 && ((EditText) view).getHint() != null) {
            text = "(" + ((EditText) view).getHint() + ")";
        }
        // Only views with a resource id name or some text get a line. Their children are still
        // described one level deeper, two spaces per level.
        if (name != null || (text != null && text.length() > 0)) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (name != null) {
                out.append(" #").append(name);
            }
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
            if (view instanceof Checkable) {
                out.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (!view.isEnabled()) {
                out.append(" [disabled]");
            }
            if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
                out.append(" [").append(((AdapterView<?>) view).getAdapter().getCount()).append(" items]");
            }
            if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
                out.append(" [").append(((RecyclerView) view).getAdapter().getItemCount()).append(" items]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, depth + 1);
            }
        }
    }

    private static View find(View view, String id) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View offScreen = null;
            // Children are tried last first, which are the ones drawn on top. A match with a
            // visible rectangle on screen returns at once; otherwise the first match found is kept
            // as a fallback.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), id);
                if (found != null && found.getGlobalVisibleRect(new android.graphics.Rect())) {
                    return found;
                }
                offScreen = offScreen == null ? found : offScreen;
            }
            return offScreen;
        }
        return null;
    }

    /** The first list or web page inside a container (a pull-to-refresh layout, a page), or null. */
    private static View list(View view) {
        if (view instanceof AdapterView || view instanceof RecyclerView || view instanceof WebView) {
            return view.isShown() ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = list(((ViewGroup) view).getChildAt(i));
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The row itself if it takes clicks, else its first view that does. */
    private static View clickable(View row) {
        if (row.hasOnClickListeners() || !(row instanceof ViewGroup)) {
            return row;
        }
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            View inner = clickable(((ViewGroup) row).getChildAt(i));
            if (inner.hasOnClickListeners()) {
                return inner;
            }
        }
        return row;
    }

    private static String idName(View view) {
        // Generated ids have a zero top byte, while resource ids carry the package in it:
        // 0x7f0a0012 >>> 24 is 0x7f. Only resource ids are looked up by name.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Window root views, bottom first: the activity's decor, then dialogs and popups. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        List<View> covered = new ArrayList<>();
        // Decor views of started activities other than the current one are dropped, so screens
        // beneath the top activity are never searched.
        for (Activity started : STARTED) {
            if (started != activity()) {
                covered.add(started.getWindow().getDecorView());
            }
        }
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            // WindowManagerGlobal's private mViews lists the attached window roots in the order
            // they were added. It is read by reflection, and a missing field throws
            // IllegalStateException.
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View view : (List<View>) views.get(instance)) {
                if (view.isShown() && !covered.contains(view)) {
                    shown.add(view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (activity() != null && !shown.contains(activity().getWindow().getDecorView())) {
            // The current activity's decor is forced to the bottom even when it is not yet shown,
            // so find still reaches its views.
            shown.add(0, activity().getWindow().getDecorView());
        }
        return shown;
    }

    /** Starts what the app asked to start, closes what it finished, hands results back. */
    private Phone settle() {
        // Up to 50 rounds: each runs the looper and starts what was asked, looping while starts
        // happen. It returns once a round starts nothing and closes nothing.
        for (int round = 0; round < 50; round++) {
            idle();
            Activity top = activity();
            // Robolectric hands the latest first; a phone starts them in the order the app asked.
            List<Intent> pending = new ArrayList<>();
            for (Intent waiting; (waiting = shadowOf(app).getNextStartedActivity()) != null; ) {
                pending.add(0, waiting);
            }
            Map<Intent, Integer> forResult = new IdentityHashMap<>();
            // Only the top activity's for-result starts are collected. An intent found in both
            // lists by identity is started with top as its caller and the recorded request code.
            for (ShadowActivity.IntentForResult waiting; top != null && (waiting = shadowOf(top).getNextStartedActivityForResult()) != null; ) {
                forResult.put(waiting.intent, waiting.requestCode);
            }
            for (Intent waiting : pending) {
                start(waiting, forResult.containsKey(waiting) ? top : null, forResult.containsKey(waiting) ? forResult.get(waiting) : -1);
            }
            if (!pending.isEmpty()) {
                // A started activity may start or finish others in its own setup, so the loop goes
                // round again before looking for finished ones.
                continue;
            } else if (!closeFinished()) {
                return this;
            }
        }
        return this;
    }

    /**
     * Runs what the main looper has due now. A task that keeps posting itself (a scroll, an animation) sees time
     * pass a frame at a time, as on a phone, instead of running forever at one instant.
     */
    private static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 5000 tasks run per call. Every 100th task adds 16 ms to the clock, so a task
        // that reposts itself with a delay eventually comes due and the loop can end.
        for (int i = 1; i <= 5000 && !looper.isIdle(); i++) {
            looper.runOneTask();
            if (i % 100 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            }
        }
    }

    private void start(Intent intent, Activity caller, int requestCode) {
        // A permission request from an activity is granted in full: every name is granted and the
        // caller hears results of 0, PERMISSION_GRANTED, for each.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            // The user allows what the app asks for.
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app).grantPermissions(names);
            caller.onRequestPermissionsResult(requestCode, names, new int[names.length]);
            return;
        }
        // An intent with no explicit component, or one for another package, is recorded instead of
        // started. A caller waiting for a result gets a picture or RESULT_CANCELED.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            handedOn.add(intent.getAction() + " " + (intent.getData() == null ? "" : intent.getData()));
            if (caller != null && !answerPicture(intent, caller, requestCode)) {
                shadowOf(caller).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // FLAG_ACTIVITY_CLEAR_TASK destroys the whole stack. FLAG_ACTIVITY_CLEAR_TOP destroys
        // everything from the newest activity of the same class upward, that one included, and a
        // new instance is then built.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                pop().pause().stop().destroy();
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == cls) {
                    while (stack.size() > i) {
                        pop().pause().stop().destroy();
                    }
                    break;
                }
            }
        }
        if (!stack.isEmpty()) {
            // The old top is paused and stopped, not destroyed, so closeFinished can restart it
            // later.
            stack.get(stack.size() - 1).pause().stop();
        }
        // setup takes the new activity through create, start and resume, so it is interactive on
        // return.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        STARTED.add(activity());
        callers.add(caller);
        requestCodes.add(requestCode);
    }

    /**
     * The camera and the gallery, as a user who takes or picks a picture: the file of stub.photo.path, else a plain
     * one. The camera writes where EXTRA_OUTPUT points; the gallery answers with a file.
     */
    private boolean answerPicture(Intent intent, Activity caller, int requestCode) {
        boolean capture = MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction());
        if (!capture && !(Intent.ACTION_PICK.equals(intent.getAction())
                && MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(intent.getData()))) {
            return false;
        }
        // The camera writes to the URI the app passed in EXTRA_OUTPUT. A pick gets a new cache
        // file, named by System.nanoTime so repeated picks differ.
        Uri output = capture ? intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                : Uri.fromFile(new File(app.getCacheDir(), "picked" + System.nanoTime() + ".jpg"));
        String source = System.getProperty("stub.photo.path");
        // A file URI is written directly. A content URI goes through the caller's ContentResolver,
        // which sends media store URIs to MediaFiles.
        try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                : caller.getContentResolver().openOutputStream(output)) {
            if (source != null) {
                Files.copy(new File(source).toPath(), out);
            } else {
                Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xFF4682B4);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Marks the intent just recorded by start as answered. The camera's result carries no
        // data; a pick's carries the file URI.
        handedOn.set(handedOn.size() - 1, handedOn.get(handedOn.size() - 1) + " (answered with a picture)");
        shadowOf(caller).callOnActivityResult(requestCode, Activity.RESULT_OK, capture ? null : new Intent().setData(output));
        return true;
    }

    /** The media store of the phones the app was written for: a new row names its file in _data. */
    private static class MediaFiles extends ContentProvider {
        /**
         * Row ids are 1-based positions in this list: the first insert returns id 1, and openFile
         * on id 1 opens files.get(0).
         */
        private final List<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            files.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(files.get((int) ContentUris.parseId(uri) - 1)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private boolean closeFinished() {
        boolean closed = false;
        // Scans from the top down, removing every finishing activity. Only the one that was top is
        // paused first, since the others are already paused.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            ActivityController<? extends Activity> controller = stack.remove(i);
            Activity caller = callers.remove(i);
            int requestCode = requestCodes.remove(i);
            if (wasTop) {
                controller.pause();
            }
            controller.stop().destroy();
            // The result is delivered only to a caller still on the stack, and only for a request
            // code of 0 or more.
            if (caller != null && requestCode >= 0 && stack.contains(controllerOf(caller))) {
                shadowOf(caller).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                // When the top went away, the activity now on top is restarted and resumed, as
                // when returning to it on a phone.
                stack.get(stack.size() - 1).restart().resume();
            }
            closed = true;
        }
        return closed;
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    private ActivityController<? extends Activity> pop() {
        // All three lists shrink together so that entry i keeps matching across them.
        callers.remove(callers.size() - 1);
        requestCodes.remove(requestCodes.size() - 1);
        return stack.remove(stack.size() - 1);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
