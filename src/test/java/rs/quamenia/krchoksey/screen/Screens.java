package rs.quamenia.krchoksey.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rs.quamenia.krchoksey.screen.login.Login;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.splash.Splash;
import standin.StandInServer;

/** What the tests share: the stand-in server, waiting on the app's replies, and what a screen shows. */
public final class Screens {

    /** The activities started here; the next login leaves them as a device does when the user goes on. */
    private static final List<ActivityController<?>> activities = new ArrayList<>();

    private Screens() {
    }

    /**
     * The checked IOException becomes unchecked, so this can be called inside lambdas and from
     * tests without a throws clause.
     */
    public static StandInServer server() {
        try {
            return StandInServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the app from its launcher and logs in through Login as a user of the stand-in's
     * users.json (declining the simplified-login offer); returns Main once its first screen shows.
     */
    public static Main loggedIn(String user, String password, String pan) {
        Login login = login(user, password, pan);
        // The offer is an AlertDialog; its negative button declines it, after which Login starts
        // Main.
        waitFor("the simplified-login offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        print(ShadowDialog.getLatestDialog(), dialogTexts());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Main main = next(login, Main.class);
        // Main's frame can still be empty when Main is created; the first screen arrives later.
        waitFor("Main's first screen", () -> main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain) != null);
        print(main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain), texts(main));
        return main;
    }

    /** Starts the app from its launcher and sends the entries from Login; returns Login. */
    public static Login login(String user, String password, String pan) {
        // The server is started before Splash so the app's first requests find it.
        server();
        for (ActivityController<?> controller : activities) {
            try {
                // Every earlier activity is paused and stopped; only finishing ones are destroyed,
                // and the others stay stopped as on a device. An exception from one controller
                // skips only that one.
                controller.pause().stop();
                if (controller.get().isFinishing()) {
                    controller.destroy(); // a finished screen goes, its pollers with it
                }
            } catch (RuntimeException alreadyGone) {
                // finished or stopped by the app itself
            }
        }
        // The list is cleared so the next login does not drive these controllers again.
        activities.clear();
        Splash splash = track(Robolectric.buildActivity(Splash.class)).setup().get();
        print(splash, texts(splash));
        Login login = next(splash, Login.class);
        print(login, texts(login));
        ((EditText) login.findViewById(R.id.etLoginIDL)).setText(user);
        ((EditText) login.findViewById(R.id.etPwdL)).setText(password);
        ((EditText) login.findViewById(R.id.etPANL)).setText(pan);
        login.findViewById(R.id.btnValidateLogin).performClick();
        return login;
    }

    public static Main loggedIn() {
        return loggedIn("DEMO1", "Pass@123", "ABCDE1234F");
    }

    /** Runs the main looper until the condition holds (the app's network replies come back on it). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // This is a wall-clock limit of 20 seconds for the whole wait.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Queued main-looper tasks run before each check, so replies posted from network
            // threads are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The pause lets background threads post. An interrupt is kept as the flag, and
                // polling goes on until the time runs out.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The activity that the given one started next, waited for, then created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array, since the lambda cannot assign a local.
        final Intent[] started = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity takes each intent off the queue, so intents for other
            // activities are dropped here for good.
            while (i != null && !type.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(from).getNextStartedActivity();
            }
            started[0] = i;
            return i != null;
        });
        // The activity is built with the captured intent, so its extras reach the new activity,
        // and it is tracked for the next login.
        return track(Robolectric.buildActivity(type, started[0])).setup().get();
    }

    private static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        activities.add(controller);
        return controller;
    }

    /** The fragment shown in Main's frame. */
    public static Fragment shown(Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
    }

    /** Waits until Main's frame shows a fragment of the type with its view, and returns it. */
    public static <T extends Fragment> T waitShown(Main main, Class<T> type) {
        // A fragment can be in the frame before its view exists, so both conditions are required.
        waitFor(type.getSimpleName(), () -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return type.cast(shown(main));
    }

    public static boolean shows(View view, String text) {
        return texts(view).contains(text);
    }

    /** Waits for the spinner's list, then picks the row whose text is the given one. */
    public static void choose(Spinner spinner, String text) {
        waitFor("the choice " + text, () -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                // Items are compared by their String.valueOf text.
                if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                    spinner.setSelection(i);
                    // The listener is called directly because setSelection fires nothing when the
                    // index is already selected.
                    spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                    return true;
                }
            }
            return false;
        });
    }

    /** The visible texts under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so positions in the list count only non-empty texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited in order, depth first, so texts follow the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last, or an empty list. */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The list is empty when no dialog was shown or the latest one is dismissed.
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** Prints the screen reached and what it shows. */
    public static void print(Object screen, List<String> texts) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }
}
