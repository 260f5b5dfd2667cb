/*
 * A Device keeps the app's activity stack as Robolectric controllers, beside a parallel list of
 * the request codes they were started with. step is the one place that applies what the app did
 * since the last look: it starts intents the app sent, pops finishing activities and records new
 * toasts. settle and waitSeconds repeat step while moving the main looper's clock, and the
 * gestures end in settle, so each returns with the screen at rest. find, tap and screen search
 * only visible views in the top activity and the dialogs shown over it.
 */
package com.zennolor.mobile.oushinews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone under Robolectric: launches the manifest's launcher activity, follows the activities
 * that the app starts and finishes, runs the main looper and clock (letting network callbacks in),
 * and acts on views by their id names as a user would.
 */
public class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Index 0 is the bottom activity and the last entry the one on screen; each entry stays
     * created until pop destroys it.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Same index as stack; -1 marks an activity whose caller expects no result, and pop delivers a
     * result only for codes of 0 or more.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * How many toasts Robolectric had counted when step last looked; a larger count means a new
     * toast.
     */
    private int toasts;
    /** The last intent that the app sent outside itself (a browser link). */
    public Intent outside;
    /**
     * Filled by step with the latest toast text each time the count grows, emptied by toasts().
     */
    private final List<String> newToasts = new ArrayList<>();

    /** Starts the launcher activity, as tapping the app's icon does. */
    public Device launch() {
        // Resolved through the package manager from the app's own manifest; the first match wins,
        // and with no launcher activity get(0) throws.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ActivityInfo info = found.get(0).activityInfo;
        return open(main.setClassName(app, info.name));
    }

    /** Starts an activity from outside the app (a deep link or a push). */
    public Device open(Intent intent) {
        // -1 because nothing waits for a result from an activity opened this way.
        start(intent, -1);
        settle();
        return this;
    }

    public Activity top() {
        // null after the last activity is popped, for example after back on the launcher screen.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            String name = intent.getComponent().getClassName();
            // launchMode comes from the manifest entry of the target activity.
            ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            // A singleTask target already on the stack is reused: entries above it are popped from
            // the top, then it receives the intent through onNewIntent and resumes, and the
            // request code is ignored. With [Main, List, Detail] and Main singleTask, Detail then
            // List are destroyed.
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass().getName().equals(name) && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    while (stack.size() > i + 1) {
                        pop(stack.size() - 1);
                    }
                    stack.get(i).newIntent(intent).resume();
                    return;
                }
            }
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // The outgoing top pauses before the new activity is created, following Android's
            // order.
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            // setup takes the new activity through create, start and resume so it is on screen at
            // once.
            controller.setup();
            // The previous top is stopped only after the new one has resumed; one that already
            // called finish is left for step to destroy.
            if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) {
                stack.get(stack.size() - 2).stop();
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void pop(int index) {
        // Taken before removal, since afterwards the index no longer tells where it stood.
        boolean wasTop = index == stack.size() - 1;
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity gone = controller.get();
        ShadowActivity shadow = shadowOf(gone);
        // Only the top is still started; a lower activity was stopped when something opened above
        // it, so it goes straight to destroy.
        if (wasTop) {
            controller.pause().stop();
        }
        controller.destroy();
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
            // The result code and data are what the popped activity passed to setResult; the
            // request intent is rebuilt with its component so the shadow below can match it to the
            // request it recorded.
            if (requestCode >= 0) {
                shadowOf(back.get()).receiveResult(new Intent(gone.getIntent()).setComponent(gone.getComponentName()),
                        shadow.getResultCode(), shadow.getResultIntent());
            }
            // An activity below that is itself finishing is not restarted; a later step pops it.
            if (!back.get().isFinishing()) {
                back.restart().resume();
            }
        }
    }

    /** Runs the main looper, letting background work (network, images) post back, until quiet. */
    public Device settle() {
        // quiet counts passes in a row where nothing happened; 30 of them take about 300 ms of
        // real sleep and 300 ms of looper time. The 20-second real-time bound ends, without
        // failing, a loop where something keeps posting work.
        long realStart = System.currentTimeMillis();
        int quiet = 0;
        while (quiet < 30 && System.currentTimeMillis() - realStart < 20000) {
            boolean busy = step();
            // The clock stands still while requests are out, so answers seem instant to the app.
            boolean waiting = requestsInFlight();
            if (!waiting) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            quiet = busy || waiting || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            try {
                // Real sleep lets background threads finish and post their callbacks to the main
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    /** What drawing a frame does for views that animate by scrolling (a drawer sliding open). */
    private static void computeScroll(View view) {
        // Called on every view each step, so Scroller-driven movement advances as the looper clock
        // does.
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Calls that the app's HTTP client has queued or is running. */
    private static boolean requestsInFlight() {
        try {
            // Reads the private static client field of HttpClient by reflection; if that field is
            // renamed this throws IllegalStateException and every settle fails.
            java.lang.reflect.Field field = spa.lyh.cn.lib_https.HttpClient.class.getDeclaredField("client");
            field.setAccessible(true);
            okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) field.get(null)).dispatcher();
            // Running and queued calls both count, so a request waiting for a free connection also
            // holds the clock.
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows started and finished activities once; true if anything changed. */
    private boolean step() {
        // Runs every main-looper task due at the current time without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        for (View root : roots()) {
            computeScroll(root);
        }
        boolean changed = false;
        Activity top = top();
        if (top != null) {
            // Checked first on the top activity so the request code travels with the intent.
            ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
            if (forResult != null) {
                // The same start is also on the application's list; taking it off keeps the block
                // below from starting it again.
                shadowOf(app).getNextStartedActivity();
                // Only an explicit component in this package opens inside the app; an implicit
                // intent, such as a link with no component, is stored in outside and printed.
                if (forResult.intent.getComponent() != null && forResult.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    start(forResult.intent, forResult.requestCode);
                } else {
                    outside = forResult.intent;
                    System.out.println("(opens outside the app: " + outside.getAction() + " " + outside.getData() + ")");
                }
                // Returns at once; the finish and toast checks wait for the next pass.
                return true;
            }
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next, -1);
            } else {
                outside = next;
                System.out.println("(opens outside the app: " + next.getAction() + " " + next.getData() + ")");
            }
            changed = true;
        }
        // Searched from the top down, and at most one activity is popped per step, so two
        // finishing activities take two steps.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                pop(i);
                changed = true;
                break;
            }
        }
        // Only the latest text is read, so when two toasts appear within one step only the second
        // is recorded.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            newToasts.add(ShadowToast.getTextOfLatestToast());
        }
        return changed;
    }

    /** Advances the clock by the given seconds, as time passing on the phone. */
    public Device waitSeconds(double seconds) {
        // end is on the looper's uptime clock, so the seconds are phone time, not real time.
        long end = SystemClock.uptimeMillis() + (long) (seconds * 1000);
        while (SystemClock.uptimeMillis() < end) {
            step();
            // While a request is out the clock is held and the loop only sleeps, so time-based
            // code in the app does not run ahead of the answer. waitSeconds(0.25) takes three 100
            // ms advances, reaching 300 ms.
            if (!requestsInFlight()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return settle();
    }

    /** Waits, a quarter second at a time, until a view with this id shows. */
    public Device waitFor(String idName, double seconds) {
        // The limit counts looper time: waitFor(id, 1) checks at 0, 0.25, 0.5 and 0.75 s, each
        // wait lasting at least 0.25 s.
        for (double waited = 0; waited < seconds; waited += 0.25) {
            if (has(idName)) {
                return this;
            }
            waitSeconds(0.25);
        }
        // The message carries screen(), which also drains the pending toasts into it.
        throw new AssertionError("no " + idName + " after " + seconds + " s:\n" + screen());
    }

    public boolean has(String idName) {
        try {
            // find signals a missing view with IllegalArgumentException.
            find(idName);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() != null) {
            // The activity comes first and dialogs after, in the order Robolectric lists them;
            // searches run from the end so the newest dialog wins.
            roots.add(top().getWindow().getDecorView());
        }
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    /** The dialogs showing over the top activity. */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context context = dialog.getContext();
            // A dialog's context may be a wrapper such as a theme wrapper; unwrapping down to an
            // Activity lets it be compared with the top one.
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            // Dismissed dialogs and those of activities lower in the stack are left out.
            if (dialog.isShowing() && context == top()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    private static boolean visible(View view) {
        // isShown needs the view and every ancestor to be VISIBLE and attached;
        // getGlobalVisibleRect is false when the view has no area left on screen.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** A WebView shows its page even where Robolectric gives it no size. */
    private static boolean visibleWeb(View view) {
        if (!(view instanceof WebView) || !view.isShown() || !(view.getParent() instanceof View)) {
            return false;
        }
        View parent = (View) view.getParent();
        // A WebView counts while its left edge, after the parent's horizontal scroll, lies inside
        // the parent: left 1080 with scrollX 1080 gives 0 and counts, left 0 gives -1080 and does
        // not. max(1, …) lets a parent of width 0 accept left 0.
        int left = view.getLeft() - parent.getScrollX();
        return parent.getGlobalVisibleRect(new Rect()) && left >= 0 && left < Math.max(1, parent.getWidth());
    }

    private String idName(View view) {
        // App resource ids carry the 0x7f package byte; framework ids and ids made at run time are
        // smaller and get no name.
        if (view.getId() == View.NO_ID || view.getId() < 0x7f000000) {
            return null;
        }
        try {
            return app.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The visible view with this id name, dialogs before the activity. */
    public View find(String idName) {
        List<View> roots = roots();
        // From the last root down, so a dialog is searched before the activity under it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            // Within a root the search is depth-first in child order and the first match is
            // returned.
            View found = find(roots.get(i), v -> idName.equals(idName(v)));
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no visible view with id " + idName);
    }

    /** The visible view showing this text. */
    public View findText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no visible text " + text);
    }

    private interface Match {
        boolean test(View view);
    }

    private View find(View view, Match match) {
        // An invisible view hides its whole subtree from the search.
        if (!visible(view) && !visibleWeb(view)) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or its nearest ancestor that reacts to taps (a list row, a tab); a disabled one refuses. */
    public Device tap(View view) {
        View target = view;
        // Climbs to the first view with a click listener, a clickable flag or a list as parent,
        // stopping at the root; tapping a TextView inside a ListView row stops at the row.
        while (!target.hasOnClickListeners() && !(target.getParent() instanceof AbsListView)
                && target.getParent() instanceof View && !target.isClickable()) {
            target = (View) target.getParent();
        }
        // List rows pass without being clickable, since the list handles their taps; any other
        // target must be enabled and clickable, or the tap fails naming its id or class.
        if (!target.isEnabled() || !target.isClickable() && !(target.getParent() instanceof AbsListView)) {
            String id = idName(target);
            throw new IllegalStateException((id == null ? target.getClass().getSimpleName() : id) + " is not enabled");
        }
        if (target.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) target.getParent();
            int position = list.getPositionForView(target);
            // A row with its own listener gets performClick like any view; otherwise the list's
            // item-click listener receives the row's position and item id.
            if (!target.hasOnClickListeners()) {
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return settle();
            }
        }
        target.performClick();
        return settle();
    }

    /** Touches the view at a point (view pixels) and lets go, as a finger taps there. */
    public Device touch(String idName, int x, int y) {
        View view = find(idName);
        long t = SystemClock.uptimeMillis();
        // Down and up share one point and start time, 50 ms apart, so the view sees a short tap at
        // (x, y).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return settle();
    }

    public Device tap(String idName) {
        return tap(find(idName));
    }

    public Device tapText(String text) {
        return tap(findText(text));
    }

    public Device type(String idName, String text) {
        EditText editText = (EditText) find(idName);
        // setText replaces the content in one change, so text watchers see the whole text at once
        // rather than key by key.
        editText.requestFocus();
        editText.setText(text);
        return settle();
    }

    /** Presses the IME action (search, done) of a text field. */
    public Device enter(String idName) {
        ((EditText) find(idName)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return settle();
    }

    public Device back() {
        List<Dialog> dialogs = dialogs();
        // The newest dialog takes the back press first; with neither a dialog nor an activity only
        // settle runs.
        if (!dialogs.isEmpty()) {
            dialogs.get(dialogs.size() - 1).onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        return settle();
    }

    /** Pulls the view down with a finger, as to refresh a list. */
    public Device pull(String idName) {
        View view = find(idName);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at (10, 10), moves through y 10, 110 and on to 610, 600 px in all,
        // and lifts at 700 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 10; y <= 610; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 10, 610, 0));
        return settle();
    }

    /** Flings a list to its end, as a strong swipe up does, or back to its top. */
    public Device scroll(String idName, boolean toTop) {
        View view = find(idName);
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // A RecyclerView jumps to its first or last adapter position without a fling.
            list.scrollToPosition(toTop ? 0 : list.getAdapter().getItemCount() - 1);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(toTop ? 0 : ((AbsListView) view).getCount() - 1);
            // settle lets the list lay out at its new selection before the drag below.
            settle();
            // A short drag at the end lets the list report its scroll state, as a finger does.
            long t = SystemClock.uptimeMillis();
            // Five 60 px moves from the middle, 300 px in all; the finger moves up when heading
            // for the end and down when heading for the top.
            int x = view.getWidth() / 2, y = view.getHeight() / 2, dy = toTop ? 60 : -60;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 5; i++) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy * 5, 0));
        } else {
            // Any other view is shifted by a large amount in one call; ScrollView and similar
            // views clamp scrollTo to their range.
            view.scrollBy(0, toTop ? -100000 : 100000);
        }
        return settle();
    }

    public Device scroll(String idName) {
        return scroll(idName, false);
    }

    /** Drags a slider to the value and lets go. */
    public Device drag(String idName, int value) {
        View view = find(idName);
        // Either the found view is the slider or the first visible SeekBar inside it is used.
        SeekBar seekBar = view instanceof SeekBar ? (SeekBar) view : (SeekBar) find(view, v -> v instanceof SeekBar);
        // Progress set from code reaches onProgressChanged with fromUser false, so the start and
        // stop calls around it stand in for the finger.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(value);
        listener.onStopTrackingTouch(seekBar);
        return settle();
    }

    /** Toasts shown since the last call. */
    public List<String> toasts() {
        // step first, so a toast shown after the last settle is not missed.
        step();
        // A copy is returned before clearing, so each toast is reported once.
        List<String> shown = new ArrayList<>(newToasts);
        newToasts.clear();
        return shown;
    }

    /** What the screen shows: each visible text and control, with its id name. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = top();
        // The header names the top activity, or says the app is closed once the stack is empty.
        sb.append("== ").append(top == null ? "(no screen: the app is closed)" : top.getClass().getSimpleName()).append('\n');
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) {
                sb.append("-- dialog\n");
            }
            describe(roots.get(i), sb);
        }
        // Calling screen drains the toasts, so a later toasts() does not return them again.
        for (String toast : toasts()) {
            sb.append("(toast) ").append(toast).append('\n');
        }
        return sb.toString();
    }

    private void describe(View view, StringBuilder sb) {
        if (!visible(view) && !visibleWeb(view)) {
            return;
        }
        String id = idName(view);
        String line = null;
        // EditText and CompoundButton are tested before TextView since both are TextViews.
        if (view instanceof EditText) {
            EditText e = (EditText) view;
            line = "EditText \"" + e.getText() + "\"" + (e.getText().length() == 0 && e.getHint() != null ? " hint \"" + e.getHint() + "\"" : "");
        } else if (view instanceof CompoundButton) {
            line = view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\" " + (((CompoundButton) view).isChecked() ? "on" : "off");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts without an id are skipped; a text is shown as Button when it reacts to
            // taps.
            if (text.length() > 0 || id != null) {
                line = (view.isClickable() || view.hasOnClickListeners() ? "Button \"" : "Text \"") + text + "\"";
            }
        } else if (view instanceof WebView) {
            line = "WebView " + shadowOf((WebView) view).getLastLoadedUrl();
        } else if (view instanceof ImageView && id != null) {
            line = "Image" + (view.hasOnClickListeners() ? " (tap)" : "");
        } else if (view instanceof SeekBar) {
            line = "Slider " + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax();
        } else if (id != null && view.hasOnClickListeners()) {
            line = view.getClass().getSimpleName() + " (tap)";
        }
        if (line != null) {
            // Newlines in a text become spaces so each view takes one line, such as [title] Text
            // "Hello".
            sb.append(id == null ? "" : "[" + id + "] ").append(line.replace('\n', ' ')).append('\n');
        }
        // Children are described even when the group printed no line itself.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), sb);
            }
        }
    }
}
