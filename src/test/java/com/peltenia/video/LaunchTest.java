/*
 * Robolectric entry point that boots the app as a user would and reports what it shows. start
 * picks the activity, then lets the main looper and real time run so background answers from the
 * local backend arrive. follow chains through the activities the app starts, show prints their
 * texts and dialogs, and the final window is drawn into a PNG. The system properties start.link,
 * start.delay, start.seconds and start.agree steer each step.
 */
package com.peltenia.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the local backend (stubs/backend) and the app's launcher activity from the manifest
 * (or the activity that handles -Dstart.link), presses Agree on a first run's consent dialog, prints every visible
 * text of the screens it passes and writes the last one to target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Started before anything of the app runs, so requests from the first activity can already
        // reach it.
        System.out.println("== local backend " + backend.LocalBackend.startAndPoint());
        String link = System.getProperty("start.link", "");
        Intent intent;
        // An empty value or one beginning with $ counts as no link, and the manifest's launcher
        // intent is used.
        if (link.isEmpty() || link.startsWith("$")) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName());
            // Resolved within the app's own package; buildActivity needs a concrete class, so the
            // resolved activity is then written into the intent as its component.
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity handles " + link, info);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        assertNotNull("no launcher activity", intent);
        // -Dstart.delay=N: the app has been up N seconds when the activity starts (a deep link then opens the shell)
        Thread.sleep(1000 * Long.parseLong(System.getProperty("start.delay", "0")));
        // The component names a class of the app; it is loaded here so Robolectric can build it
        // with the same intent.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Long.getLong reads start.seconds, 5 when unset, and run lets that many seconds of real
        // time pass.
        run(Long.getLong("start.seconds", 5));
        Activity shown = show(activity);
        // On a first run the consent dialog is up: press Agree (-Dstart.agree=false leaves it open)
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked; any start.agree value other than false, including
        // none, presses Agree.
        if (dialog != null && dialog.isShowing() && !"false".equals(System.getProperty("start.agree"))) {
            // btn_ok comes from the R class named in full; a dialog without that view is left
            // open.
            View agree = dialog.findViewById(android.cectsan.kxcgm.R.id.btn_ok);
            if (agree != null) {
                System.out.println("-> press " + ((TextView) agree).getText());
                agree.performClick();
                run(2);
                // Agree may start another activity, so follow runs first and show then prints
                // whatever ends up in front.
                shown = show(follow(shown));
            }
        }
        View root = shown.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so a decor view that was never
        // laid out still gives a 1x1 image.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/launch.png");
        // Creates target/screenshots when it is missing, so the stream can open the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot " + out.getAbsolutePath());
    }

    /** Starts, one after the other, the activities that the given one started; returns the last. */
    private static Activity follow(Activity activity) throws Exception {
        // Starts from the given activity, so that activity comes back unchanged when it started
        // nothing.
        Activity shown = activity;
        // getNextStartedActivity removes the intent it returns, so each started activity is built
        // only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent without a component, such as an implicit one, ends the chain because there is
        // no class to build.
        while (next != null && next.getComponent() != null) {
            System.out.println("-> started " + next.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, next).setup().get();
            // Two seconds per step for the new activity's own background work before checking what
            // it started.
            run(2);
            next = shadowOf(shown).getNextStartedActivity();
        }
        return shown;
    }

    /** Lets the app run for that many seconds of real time, so that the local backend's answers arrive. */
    private static void run(long seconds) throws InterruptedException {
        // 20 ms of looper time and 20 ms of sleep per round, so posted tasks and answers from
        // other threads both get their turn; 5 seconds means at most 250 rounds.
        for (long end = System.currentTimeMillis() + 1000 * seconds; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Prints the texts of the activity's window and of the dialogs it shows. */
    private static Activity show(Activity activity) throws Exception {
        // follow runs first, so the printed activity is the last one in the chain, not necessarily
        // the one passed in.
        Activity shown = follow(activity);
        System.out.println("== " + shown.getApplication().getClass().getName() + " shows " + shown.getClass().getName());
        print(shown.getWindow().getDecorView());
        // Only dialogs still showing are printed, each under its own header.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            System.out.println("== dialog");
            print(d.getWindow().getDecorView());
        }
        return shown;
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, even for children that are themselves
        // marked visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without an id print as -, and an id greater than 0 prints as its resource
            // entry name.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println("  [" + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so texts print in the order the hierarchy lists them.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
