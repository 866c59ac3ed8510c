/*
 * Robolectric tests that drive the app's start and login jobs through its real activities: each
 * test builds the screen the app would open first, fills its views, clicks, and waits with
 * Screens.waitFor or Screens.next for the dialog, fragment or activity that should follow.
 * Screens.server() is called before any activity is built, and its data (sessions, users, files)
 * is read or changed to check what the server side holds after each step. The private helpers at
 * the end turn user gestures into view calls: dialogWith finds a showing dialog by its text, ok
 * presses its positive button, enterPin taps keypad digits, draw sends touch events across a
 * pattern grid, and drawer and speak reach Main's drawer and voice search. Static app state such
 * as StatVar fields and saved preferences is shared across tests, and the one test that alters
 * server data puts it back in a finally block.
 */
package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import rs.quamenia.krchoksey.screen.ModelFund.FragModelFund;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.login.ConPattern;
import rs.quamenia.krchoksey.screen.login.ConPin;
import rs.quamenia.krchoksey.screen.login.Login;
import rs.quamenia.krchoksey.screen.login.Login_Help_New;
import rs.quamenia.krchoksey.screen.login.Login_Simplified;
import rs.quamenia.krchoksey.screen.login.RegPattern;
import rs.quamenia.krchoksey.screen.login.RegPin;
import rs.quamenia.krchoksey.screen.notification.MyFirebaseMessagingService;
import rs.quamenia.krchoksey.screen.screen.FragChangePwd;
import rs.quamenia.krchoksey.screen.screen.FragRiseFall;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.screen.Settings;
import rs.quamenia.krchoksey.screen.searchsymbol.FragSearchSub_Upstock;
import rs.quamenia.krchoksey.screen.splash.PatternCode;
import rs.quamenia.krchoksey.screen.splash.PinLock;
import rs.quamenia.krchoksey.screen.splash.Splash;
import rs.quamenia.krchoksey.screen.trade_reports.FragReports;
import standin.StandInServer;
import standin.StartRoutes;

/** The jobs of the start and login, each from where the app opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    // ---- 1. Start

    @Test
    public void splashStoresTheMasterIndicesAndOpensLogin() {
        // Brought up before Splash is built, as in every test here that builds an activity.
        Screens.server();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Screens.next hands back the Login that Splash starts, and that Login is the context the
        // preference read below uses.
        Login login = Screens.next(splash, Login.class);
        // master.json's NIFTY 50 (13), NIFTY BANK (25) and SENSEX (51), each put in front, then 50
        Screens.waitFor("the index ids", () -> "51,25,13,50".equals(
                StatMethod.getStrPref(login, StatVar.iArray_Pref, StatVar.iArray_Pref)));
        // 25, NIFTY BANK's id, is also the second entry of the stored list "51,25,13,50".
        assertEquals(25, StatVar.index3);
    }

    /**
     * Raising the server's minimum version must make Splash show the version file's message, and
     * OK then finishes Splash and starts an ACTION_VIEW intent.
     */
    @Test
    public void anOldVersionIsToldToUpdate() {
        // The version object is changed in place, so the next request sees the new minimum; the
        // old one is kept here so it can be restored.
        JsonObject version = Screens.server().data.file("version").getAsJsonObject();
        String minimum = version.get("minimum").getAsString();
        // A minimum of 9.0 is set so the app counts as too old.
        version.addProperty("minimum", "9.0");
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            Dialog update = dialogWith(version.get("message").getAsString());
            ok(update);
            assertTrue(splash.isFinishing());
            assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
        } finally {
            // Runs even when an assertion fails, so the raised minimum does not stay in the shared
            // server data for later Splash tests.
            version.addProperty("minimum", minimum);
        }
    }

    // ---- 2. Log in (StartTest) and log off from Main's drawer

    @Test
    public void logoutInTheDrawerEndsTheSession() {
        Main main = Screens.loggedIn();
        // The token is read before logging out so the server's session map can be checked on both
        // sides of the logout.
        String token = ((MyApplication) main.getApplication()).getTokenID();
        assertTrue(Screens.server().data.sessions.containsKey(token));
        drawer(main, "Logout");
        // The drawer's Logout only opens a dialog; its tvLogout view is the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLogout).performClick();
        Login login = Screens.next(main, Login.class);
        // The session must be gone at the server, not only in the app.
        assertFalse(Screens.server().data.sessions.containsKey(token));
        assertTrue(Screens.texts(login).contains("LOGIN"));
    }

    // ---- 3. Guest login

    @Test
    public void guestLogsInWithTheOtpAndIsAskedToLogInForPortfolio() {
        Login login = launchLogin();
        // tvGuestL switches the form to guest login before the number and the OTP checkbox are
        // filled.
        login.findViewById(R.id.tvGuestL).performClick();
        ((EditText) login.findViewById(R.id.etNumber)).setText("9811122233");
        ((CheckBox) login.findViewById(R.id.checkOtp)).setChecked(true);
        // The first click sends the number; the OTP field only becomes visible after the reply, so
        // it is waited for.
        login.findViewById(R.id.btnValidateLogin).performClick();
        Screens.waitFor("the OTP field", () -> login.findViewById(R.id.rlOtp).getVisibility() == View.VISIBLE);

        ((EditText) login.findViewById(R.id.etEnterOTP)).setText("000000");
        // A wrong OTP gives the invalid-OTP dialog and leaves the form open for another try.
        login.findViewById(R.id.btnValidateLogin).performClick();
        ok(dialogWith("Looks like you have entered an invalid OTP.\nPlease check and try again!"));

        // The real OTP is read from StartRoutes.GUESTS, keyed by the number with 91 in front:
        // 9811122233 is looked up as 919811122233.
        String otp = StartRoutes.GUESTS.get("919811122233").get("OTP").getAsString();
        ((EditText) login.findViewById(R.id.etEnterOTP)).setText(otp);
        login.findViewById(R.id.btnValidateLogin).performClick();
        ok(dialogWith("Thank you for registering with ExampleTrade!"));
        Main main = Screens.next(login, Main.class);
        // A guest's Main shows GUEST as the user and the guest record's ID as the login id.
        assertEquals("GUEST", ((TextView) main.findViewById(R.id.tvUserID)).getText().toString());
        assertEquals(StartRoutes.GUESTS.get("919811122233").get("ID").getAsString(),
                ((TextView) main.findViewById(R.id.tvLoginID)).getText().toString());

        // Portfolio in a guest session shows a dialog holding tvLogoutG instead of the portfolio.
        drawer(main, "Portfolio");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvLogoutG));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- 4. Forgot password and unblock user

    @Test
    public void forgotPasswordMailsANewOneThatMustBeChanged() {
        Login login = launchLogin();
        login.findViewById(R.id.tvForgotPwdL).performClick();
        // The forgot-password screen is a separate activity, and the three fields are login id,
        // PAN and email.
        Login_Help_New help = Screens.next(login, Login_Help_New.class);
        ((EditText) help.findViewById(R.id.etOneLH)).setText("FORGOTUSER");
        ((EditText) help.findViewById(R.id.etTwoLH)).setText("AAAPF5555E");
        ((EditText) help.findViewById(R.id.etThreeLH)).setText("uma@example.com");
        help.findViewById(R.id.btnSubmitLH).performClick();
        ok(dialogWith("A new password has been sent to u***@example.com"));

        // The mailed text is read from StartRoutes.MAILS, and the fixed prefix is stripped to
        // leave only the password.
        String password = StartRoutes.MAILS.get("FORGOTUSER").replace("Your new password is ", "");
        ((EditText) login.findViewById(R.id.etLoginIDL)).setText("FORGOTUSER");
        ((EditText) login.findViewById(R.id.etPwdL)).setText(password);
        ((EditText) login.findViewById(R.id.etPANL)).setText("AAAPF5555E");
        login.findViewById(R.id.btnValidateLogin).performClick();
        // A login with a reset password is refused with a dialog instead of reaching Main.
        ok(dialogWith("Password has been reset open Change Password"));
        // OK on that dialog reopens Login_Help_New with the action "change", the change-password
        // mode.
        Login_Help_New change = Screens.next(login, Login_Help_New.class);
        assertEquals("change", change.getIntent().getAction());
    }

    @Test
    public void aBlockedUserUnblocksAndLogsIn() {
        // Screens.login fills the three fields and validates; a blocked account answers with a
        // dialog instead of Main.
        Login login = Screens.login("BLOCKUSER", "Block@123", "AAAPB4444D");
        ok(dialogWith("Your account is blocked. Please unblock it to log in."));
        login.findViewById(R.id.tvUnblockL).performClick();
        Login_Help_New help = Screens.next(login, Login_Help_New.class);
        ((EditText) help.findViewById(R.id.etOneLH)).setText("BLOCKUSER");
        ((EditText) help.findViewById(R.id.etTwoLH)).setText("AAAPB4444D");
        ((EditText) help.findViewById(R.id.etThreeLH)).setText("wrong@example.com");
        help.findViewById(R.id.btnSubmitLH).performClick();
        // A wrong email is refused for the named user, and the help screen stays open for a retry.
        ok(dialogWith("The PAN or email does not match our records for BLOCKUSER"));

        ((EditText) help.findViewById(R.id.etThreeLH)).setText("tom@example.com");
        help.findViewById(R.id.btnSubmitLH).performClick();
        ok(dialogWith("User ID BLOCKUSER has been unblocked. You can log in now."));
        // A successful unblock finishes the help screen, which returns to the Login whose fields
        // still hold BLOCKUSER's details.
        assertTrue(help.isFinishing());

        login.findViewById(R.id.btnValidateLogin).performClick();
        // The simplified-login offer only comes after a successful login, so finding it shows the
        // login went through; the offer is left unanswered.
        dialogWith("Would you like to register this device for simplified login??");
    }

    // ---- 5. Simplified login

    @Test
    public void simplifiedLoginOfARegisteredUserUnlocksWithItsPin() {
        Screens.server();
        // Login_Simplified is built directly, without Splash, with only a login id to enter.
        Login_Simplified simplified = Robolectric.buildActivity(Login_Simplified.class).setup().get();
        ((EditText) simplified.findViewById(R.id.etLoginIDS)).setText("SIMPUSER");
        simplified.findViewById(R.id.btnValidateS).performClick();
        // A registered user id leads to PinLock, which shows that id.
        PinLock lock = Screens.next(simplified, PinLock.class);
        assertEquals("SIMPUSER", ((TextView) lock.findViewById(R.id.tvUserID)).getText().toString());
        enterPin(lock, R.id.pin_lock_viewR, "2468");
        Main main = Screens.next(lock, Main.class);
        // Main shows the user's name here, not the login id.
        assertEquals("Farah Khan", ((TextView) main.findViewById(R.id.tvUserID)).getText().toString());
    }

    @Test
    public void simplifiedLoginOfAnUnregisteredUserIsRefused() {
        Screens.server();
        Login_Simplified simplified = Robolectric.buildActivity(Login_Simplified.class).setup().get();
        ((EditText) simplified.findViewById(R.id.etLoginIDS)).setText("DEMO2");
        simplified.findViewById(R.id.btnValidateS).performClick();
        // An unregistered id gets the register-first dialog, and OK closes the simplified screen.
        ok(dialogWith("Kindly Register for Simplified Login."));
        assertTrue(simplified.isFinishing());
    }

    // ---- 6. PIN

    @Test
    public void aPinSetAtLoginUnlocksTheNextStartAndAWrongOneIsRefused() {
        // Logs in as PINUSER, accepts the simplified-login offer and picks PIN.
        Login login = registerOffer("PINUSER", "Pin@1234", "AAAPP1111A", R.id.btnPin);
        RegPin reg = Screens.next(login, RegPin.class);
        enterPin(reg, R.id.pin_lock_viewR, "1357");
        // tvNextR moves the PIN entered on RegPin on to the confirmation screen.
        reg.findViewById(R.id.tvNextR).performClick();
        ConPin con = Screens.next(reg, ConPin.class);
        enterPin(con, R.id.pin_lock_viewC, "1357");
        ok(dialogWith("Pin created successfully!!"));
        // A matching confirmation finishes registration and goes to Main.
        Screens.next(con, Main.class);

        // A fresh Splash stands for the next app start; with a PIN saved it opens PinLock instead
        // of Login.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        PinLock lock = Screens.next(splash, PinLock.class);
        // 1111 is not the saved PIN, so it is refused and the lock stays for another try.
        enterPin(lock, R.id.pin_lock_viewR, "1111");
        ok(dialogWith("Invalid PIN"));
        enterPin(lock, R.id.pin_lock_viewR, "1357");
        Main main = Screens.next(lock, Main.class);
        assertEquals("Meena Pillai", ((TextView) main.findViewById(R.id.tvUserID)).getText().toString());
    }

    // ---- 7. Pattern

    @Test
    public void aPatternSetAtLoginUnlocksTheNextStartAndAWrongOneIsRefused() {
        Login login = registerOffer("PATUSER", "Pat@1234", "AAAPT2222B", R.id.btnPattern);
        RegPattern reg = Screens.next(login, RegPattern.class);
        // Dots are numbered 0 to 8 row by row, so 0,3,6,7,8 runs down the left column and then
        // along the bottom row.
        draw(reg.findViewById(R.id.pattern_lock_view_reg), "03678");
        reg.findViewById(R.id.tvNextP).performClick();
        ConPattern con = Screens.next(reg, ConPattern.class);
        // The same shape is drawn again on the confirmation screen.
        draw(con.findViewById(R.id.pattern_lock_view_con), "03678");
        ok(dialogWith("Pattern created successfully"));
        Screens.next(con, Main.class);

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        PatternCode lock = Screens.next(splash, PatternCode.class);
        assertEquals("PATUSER", ((TextView) lock.findViewById(R.id.tvUserID)).getText().toString());
        // 0,1,2,5,8 is a different shape, so it is refused.
        draw(lock.findViewById(R.id.pattern_lock_viewP), "01258");
        ok(dialogWith("Invalid Pattern"));
        draw(lock.findViewById(R.id.pattern_lock_viewP), "03678");
        Main main = Screens.next(lock, Main.class);
        assertEquals("Kiran Das", ((TextView) main.findViewById(R.id.tvUserID)).getText().toString());
    }

    // ---- 8. Push message and the notification list

    @Test
    public void aPushMessageOpensSplashAndTheNotificationList() {
        Screens.server();
        Application app = RuntimeEnvironment.getApplication();
        // User type G marks a guest for the app's static state.
        StatVar.userType = "G";
        Map<String, String> data = new HashMap<>();
        data.put("Research", "Open an account to trade with us");
        data.put("Date", "03/05/2024 10:30");
        data.put("MsgType", "S");
        data.put("Weburl", "");
        data.put("DownloadPath", "");
        data.put("MediaType", "");
        // onMessageReceived is called directly on a service that Robolectric has created, as if
        // the message had arrived.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data, null));

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is posted, with the Research text as its body.
        assertEquals(1, posted.size());
        assertEquals("Open an account to trade with us", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's tap intent opens Splash, not the notification list directly.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), open.getComponent().getClassName());

        // a guest who registered before: Splash, Login, GUEST, then Main on the notifications
        StatMethod.savePrefs(app, StatVar.mobileNum_Pref, StatVar.mobileNum_Pref, "9800000099");
        // Splash is built with the notification's intent, so after login the app carries on to the
        // notification list.
        Splash splash = Robolectric.buildActivity(Splash.class, open).setup().get();
        Login login = Screens.next(splash, Login.class);
        // With a mobile number saved, the guest button goes straight to Main with no OTP step.
        login.findViewById(R.id.tvGuestL).performClick();
        Main main = Screens.next(login, Main.class);
        // The list is filled after Main opens; a child view only exists once the adapter is bound
        // and laid out.
        Screens.waitFor("the messages", () -> main.findViewById(R.id.listViewN) != null
                && ((ListView) main.findViewById(R.id.listViewN)).getChildCount() > 0);
        // The count and first row below are read from the adapter and the list's first child.
        ListView list = main.findViewById(R.id.listViewN);
        // login-messages.json for guests (user type G or A), newest first; the client one is left out
        assertEquals(3, list.getAdapter().getCount());
        // The newest row's first three texts are its date, its time and its message.
        assertEquals(Arrays.asList("2024-05-03", "10:30:00", "Open an account to trade with us"),
                Screens.texts(list.getChildAt(0)).subList(0, 3));
    }

    // ---- 9. Voice search

    /** Spoken words without a keyword leave the search screen; "holdings" opens the Holding tab (Main's voicenav). */
    @Test
    public void voiceSearchOpensTheScreenItHears() {
        Main main = Screens.loggedIn();
        // action_search opens the search fragment, which holds the speak button that speak()
        // presses.
        shadowOf(main).clickMenuItem(R.id.action_search);
        Fragment search = Screens.waitShown(main, FragSearchSub_Upstock.class);
        speak(main, "buy reliance");
        // Runs any pending main-thread work, so a screen change caused by "buy reliance" would
        // have happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(search, Screens.shown(main));
        speak(main, "open my holdings");
        Screens.waitShown(main, FragReports.class);
        // The Holding tab is the fourth page of the reports pager, index 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPagerR)).getCurrentItem()); // Holding
        // A recognised keyword leaves the search screen, so it is reopened before each new phrase.
        shadowOf(main).clickMenuItem(R.id.action_search);
        Screens.waitShown(main, FragSearchSub_Upstock.class);
        speak(main, "open rise and fall"); // a scanner: Analytics > Scanners > Rise and fall
        Screens.waitShown(main, FragRiseFall.class);
        shadowOf(main).clickMenuItem(R.id.action_search);
        Screens.waitShown(main, FragSearchSub_Upstock.class);
        speak(main, "show the thematic baskets"); // the model fund baskets, which no drawer group names
        Screens.waitShown(main, FragModelFund.class);
    }

    /** The search screen's speak button, with a recogniser that hears the words. */
    private static void speak(Main main, String words) {
        Application app = main.getApplication();
        // The permission and a resolvable RecognitionService are set up on every call; without a
        // service registered for that intent, SpeechRecognizer reports recognition as unavailable.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "speech.example";
        recognizer.serviceInfo.name = "speech.example.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);

        // the device's task list, which MyApplication.gotoClass reads: Main on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.topActivity = new ComponentName(app, Main.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));

        // The click creates the SpeechRecognizer that getLatestSpeechRecognizer finds below.
        main.findViewById(R.id.btnSpeak).performClick();
        Bundle heard = new Bundle();
        // RESULTS_RECOGNITION takes an ArrayList of candidates; a one-element list makes the given
        // words the only result.
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        // The results go to the listener of the recogniser the button created.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
    }

    // ---- 10. Change password

    @Test
    public void changePasswordFromSettingsChangesItAtTheServer() {
        // Logs in as CHANGEUSER, whose current password is Change@123.
        Main main = Screens.loggedIn("CHANGEUSER", "Change@123", "AAAPC6666F");
        drawer(main, "Settings");
        Settings settings = Screens.next(main, Settings.class);
        settings.findViewById(R.id.rlchngpass).performClick();
        // Change password opens a new Main whose frame holds FragChangePwd, not a screen of its
        // own.
        Main changeMain = Screens.next(settings, Main.class);
        assertTrue(changeMain.getSupportFragmentManager().findFragmentById(R.id.flFrameMain) instanceof FragChangePwd);
        ((EditText) changeMain.findViewById(R.id.tvText1)).setText("CHANGEUSER");
        ((EditText) changeMain.findViewById(R.id.tvText2)).setText("Change@123");
        ((EditText) changeMain.findViewById(R.id.tvText3)).setText("Fresh@2024");
        ((EditText) changeMain.findViewById(R.id.tvText4)).setText("Fresh@2025");
        changeMain.findViewById(R.id.btnValidateL).performClick();
        // A confirmation of Fresh@2025 against a new password of Fresh@2024 is refused.
        ok(dialogWith("Confirm Password not same as New Password"));

        ((EditText) changeMain.findViewById(R.id.tvText4)).setText("Fresh@2024");
        changeMain.findViewById(R.id.btnValidateL).performClick();
        ok(dialogWith("Password of CHANGEUSER changed"));
        // The stored password is read back from the server's user record, not from the app.
        assertEquals("Fresh@2024", Screens.server().data.user("LOGINID", "CHANGEUSER").get("password").getAsString());
    }

    // ---- helpers

    private static Login launchLogin() {
        Screens.server();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash always leads here to Login when no PIN or pattern is saved.
        return Screens.next(splash, Login.class);
    }

    /** Logs in, takes REGISTER on the simplified-login offer and the given type button. */
    private static Login registerOffer(String user, String password, String pan, int typeButton) {
        // The login must succeed, since the offer below only follows a successful login.
        Login login = Screens.login(user, password, pan);
        ((AlertDialog) dialogWith("Would you like to register this device for simplified login??"))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The type choice is a later dialog; typeButton is btnPin or btnPattern on it.
        Screens.waitFor("the type choice", () -> ShadowDialog.getLatestDialog().findViewById(typeButton) != null);
        ShadowDialog.getLatestDialog().findViewById(typeButton).performClick();
        return login;
    }

    /** Calls the drawer's group click, as a tap on the named item does. */
    private static void drawer(Main main, String item) {
        // position is the item's index in R.array.menuDash and is passed as both group position
        // and id; indexOf gives -1 for a name not in the array.
        int position = Arrays.asList(main.getResources().getStringArray(R.array.menuDash)).indexOf(item);
        ExpandableListView list = main.findViewById(R.id.listGlobalMenu);
        main.onGroupClick(list, null, position, position);
        Screens.waitFor("the drawer item", () -> true);
    }

    /** The showing dialog whose texts contain the text, waited for. */
    private static Dialog dialogWith(String text) {
        // A one-element array lets the lambda hand the dialog out, since a lambda can only capture
        // effectively final locals.
        final Dialog[] found = new Dialog[1];
        Screens.waitFor("a dialog saying " + text, () -> {
            // All shown dialogs are scanned, not only the latest, and isShowing skips dismissed
            // ones, which getShownDialogs still lists.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The decor view's texts include title, message and buttons, so any of them can
                // match.
                if (d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Presses OK on a one-button dialog of StatUI. */
    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for it to close keeps a later dialogWith from matching this same dialog again.
        Screens.waitFor("the dialog to close", () -> !dialog.isShowing());
    }

    /** Taps the digits on the PinLockView's keypad. */
    private static void enterPin(Activity activity, int keypad, String pin) {
        RecyclerView keys = activity.findViewById(keypad);
        // The keypad's keys only exist once the RecyclerView has laid out its children.
        Screens.waitFor("the keypad", () -> keys.getChildCount() > 0);
        for (char digit : pin.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                View key = keys.getChildAt(i);
                // Keys are matched by their text, not their position; children that are not
                // TextViews are skipped, and the break makes each digit a single tap.
                if (key instanceof TextView && ((TextView) key).getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                    break;
                }
            }
        }
    }

    /** Drags a finger over the pattern's dots (ids 0-8, row by row). */
    private static void draw(PatternLockView view, String dots) {
        // Width stays 0 until the view is laid out, and every position below is derived from it.
        Screens.waitFor("the pattern grid", () -> view.getWidth() > 0);
        // The content area, without padding, is split into three equal columns and, below, three
        // equal rows.
        float cw = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float ch = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length(); i++) {
            int dot = dots.charAt(i) - '0';
            // dot % 3 gives the column and dot / 3 the row, and 0.5 centres the point in its cell:
            // with a 300-wide content area and no padding, dot 7 is column 1, row 2, so x = 150
            // and y = 250.
            float x = view.getPaddingLeft() + cw * (dot % 3 + 0.5f), y = view.getPaddingTop() + ch * (dot / 3 + 0.5f);
            // All events share the down time t and step one millisecond apart; the first is a DOWN
            // and the rest are MOVEs, so one continuous drag passes through every dot.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The UP at the last dot lifts the finger, which ends the drag on the final dot.
            if (i == dots.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
