/*
 * Sends custom analytics events through Crashlytics Answers: order details, screen and menu pairs,
 * per-client actions, scan screen views and the two-hour slot of a login. Each reporting method
 * first checks isReleaseBuild, then builds one CustomEvent named by a field of this class, and
 * prints any exception so that reporting does not reach the caller. The client-identifying methods
 * read the login and account IDs from preferences unless the shared user type is "G", in which
 * case they report "GUEST". Several public methods have empty bodies and do nothing.
 */
package rs.quamenia.krchoksey.screen.utility;

import android.app.Activity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class FBEvents {

    /**
     * Event names passed to CustomEvent, one per kind of event reported here.
     */
    private static String
            screenTrack = "screenTrack",
            symbolSearch = "symbolSearch",
            stratScans = "stratScans",
            orderEntry = "orderEntry",
            clientWiseActon = "clientWiseActon",
            loginSlot = "loginSlot";

    /**
     * Returns true as written, so every guard that checks it lets the event through.
     */
    private static boolean isReleaseBuild() {
        return true;
    }

    /**
     * Hands out the FirebaseAnalytics instance held by MyApplication; nothing in this class calls
     * it.
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        return MyApplication.getFirebaseAnalytics();
    }

    public static void login(String... userType) {}

    /**
     * Expects at least eleven values in a fixed order, id_name at index 0 through amo at index 10;
     * with fewer, the array access throws while the event is being built, the catch prints it, and
     * nothing is sent.
     */
    public static void orderEntry(String... param) {
        if (!isReleaseBuild()) return;

        try {
            Answers.getInstance().logCustom(new CustomEvent(orderEntry)
                            .putCustomAttribute("id_name", param[0])
                            .putCustomAttribute("exch-seg", param[1])
                            .putCustomAttribute("tradesymbol", param[2])
                            .putCustomAttribute("price", param[3])
                            .putCustomAttribute("qty", param[4])
                            .putCustomAttribute("trig_prc", param[5])
                            .putCustomAttribute("dqty", param[6])
                            .putCustomAttribute("product", param[7])
                            .putCustomAttribute("order_type", param[8])
                            .putCustomAttribute("action", param[9])
                            .putCustomAttribute("amo", param[10])
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The screen value becomes the attribute key and the menu value its value, so each screen
     * appears as its own attribute of the screenTrack event.
     */
    public static void screenTrack(String screen, String menu) {
        if (!isReleaseBuild()) return;

        try {

            Answers.getInstance().logCustom(new CustomEvent(screenTrack)
                            .putCustomAttribute(screen, menu)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clientWiseActon(Activity context, String key) {
        if (!isReleaseBuild()) return;

        try {

            String id_name = "";

            // StatVar.userType is read without a null check; a null value throws inside the try
            // and the event is skipped.
            if (!StatVar.userType.equals("G")) {

                String loginID = StatMethod.getStrPref(context, StatVar.loginID_pref, StatVar.loginID_pref);
                String acount_id = StatMethod.getStrPref(context, StatVar.accountID_Pref, StatVar.accountID_Pref);
                // The two IDs are joined with a hyphen, so "ABC" and "123" give "ABC-123".
                id_name = loginID + "-" + acount_id;
            } else {
                id_name = "GUEST";
            }

            // The caller's key becomes the attribute name and the client identity its value.
            Answers.getInstance().logCustom(new CustomEvent(clientWiseActon)
                            .putCustomAttribute(key, id_name)
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same guest-or-client identity rule as clientWiseActon, but under fixed attribute
     * names, with the screen name beside it.
     */
    public static void stratScans(Activity activity, String name) {
        if (!isReleaseBuild()) return;

        try {
            String id_name = "";

            if (!StatVar.userType.equals("G")) {

                String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
                String acount_id = StatMethod.getStrPref(activity, StatVar.accountID_Pref, StatVar.accountID_Pref);
                id_name = loginID + "-" + acount_id;
            } else {
                id_name = "GUEST";
            }
            Answers.getInstance().logCustom(new CustomEvent(stratScans)
                            .putCustomAttribute("id_name", id_name)
                            .putCustomAttribute("screenName", name)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags the given ID with the current two-hour slot from getSlot.
     */
    public static void loginSlot(String id) {

        if (!isReleaseBuild()) return;

        try {
            String timeSlot = getSlot();
            Answers.getInstance().logCustom(new CustomEvent(loginSlot)
                            .putCustomAttribute("id_name", id)
                            .putCustomAttribute("slot", timeSlot)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the current hour in the device's default time zone to a two-hour label; 13:45 gives
     * hour 13 and so "12.00-14.00". HOUR_OF_DAY runs 0 to 23, so one case always matches and the
     * empty start value is replaced.
     */
    private static String getSlot() {

        String timeSlot = "";

        Calendar calendar = Calendar.getInstance();
        int timeHour = calendar.get(Calendar.HOUR_OF_DAY);
        switch (timeHour) {
            case 0:
            case 1:
                timeSlot = "00.00-02.00";
                break;
            case 2:
            case 3:
                timeSlot = "02.00-04.00";
                break;
            case 4:
            case 5:
                timeSlot = "04.00-06.00";
                break;
            case 6:
            case 7:
                timeSlot = "06.00-08.00";
                break;
            case 8:
            case 9:
                timeSlot = "08.00-10.00";
                break;
            case 10:
            case 11:
                timeSlot = "10.00-12.00";
                break;
            case 12:
            case 13:
                timeSlot = "12.00-14.00";
                break;
            case 14:
            case 15:
                timeSlot = "14.00-16.00";
                break;
            case 16:
            case 17:
                timeSlot = "16.00-18.00";
                break;
            case 18:
            case 19:
                timeSlot = "18.00-20.00";
                break;
            case 20:
            case 21:
                timeSlot = "20.00-22.00";
                break;
            case 22:
            case 23:
                timeSlot = "22.00-24.00";
                break;
        }
        return timeSlot;
    }

    /**
     * These entry points take arguments but do nothing, so calls to them send no event.
     */
    public static void logout(String... userType) {}

    public static void trade(String... userType) {}

    public static void sip_trade(String... userType) {}

    public static void mf_trade(String... userType) {}

    public static void fav_scrips(String... userType) {}

    public static void scrip_search(String... userType) {}

    public static void sendScreenName(Activity activity, String clientID) {}

    public static void setUserProperty(String... attribute) {}

    public static void sendEvent(String... attribute) {}
}
