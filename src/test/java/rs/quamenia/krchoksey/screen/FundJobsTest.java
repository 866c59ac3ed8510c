/*
 * Drives the app's fund, SIP, IPO, alert, scanner and model-basket screens under Robolectric,
 * starting each test from Screens.loggedIn() and acting only through views, dialogs and intents.
 * Screens are reached the way a user reaches them: through the drawer's "Others" group (drawer),
 * or by a fragment transaction on Main's frame (open). Rows and buttons are found by their visible
 * text, and row climbs from that text to the clickable ancestor with a given id. Server replies
 * arrive asynchronously, so every step that depends on one waits with Screens.waitFor before
 * asserting. Expected values are worked out from the same data the server answers with
 * (Screens.server().data), and order counts are taken before and after an action.
 */
package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static rs.quamenia.krchoksey.screen.Screens.choose;
import static rs.quamenia.krchoksey.screen.Screens.shown;
import static rs.quamenia.krchoksey.screen.Screens.shows;
import static rs.quamenia.krchoksey.screen.Screens.waitShown;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;

import rs.quamenia.krchoksey.screen.MF.FragCreateMandate;
import rs.quamenia.krchoksey.screen.MF.FragMFOrderbook;
import rs.quamenia.krchoksey.screen.MF.FragMFPlaceOrder;
import rs.quamenia.krchoksey.screen.MF.FragMFPreviewMandate;
import rs.quamenia.krchoksey.screen.MF.FragMFPreviewOrder;
import rs.quamenia.krchoksey.screen.MF.FragMFSearch;
import rs.quamenia.krchoksey.screen.MF.FragMandatebook;
import rs.quamenia.krchoksey.screen.ModelFund.FragModelFund;
import rs.quamenia.krchoksey.screen.ModelFund.SubscriptionModelFund;
import rs.quamenia.krchoksey.screen.SIP.FragSIPOrderDetails;
import rs.quamenia.krchoksey.screen.SIP.FragSIPOrderHistory;
import rs.quamenia.krchoksey.screen.SIP.FragSipOrderBook;
import rs.quamenia.krchoksey.screen.ipo.FragIpo;
import rs.quamenia.krchoksey.screen.ipo.FragIpoOrderbook;
import rs.quamenia.krchoksey.screen.ipo.FragPlaceIpoOrder;
import rs.quamenia.krchoksey.screen.alerts.FragSetAlerts;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragActiveCallRatio;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.FragAnalytic;
import rs.quamenia.krchoksey.screen.screen.FragScanner;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.searchsymbol.FragSearchSub_Upstock;

/** The jobs of funds, SIPs, IPOs, research, alerts and scanners, each from where the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class FundJobsTest {

    /** What Main's drawer case for the screen does: the screen replaces the main frame. */
    static <T extends Fragment> T open(Main main, T fragment) {
        // The back-stack entry, named after the fragment's class, lets popBackStackImmediate
        // return to the screen that was shown before.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
        // Runs the commit at once, so the fragment's view exists when this method returns and
        // callers can read it with getView().
        main.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    /** A tap on the child of the drawer's "Others" group that has the name; returns the screen it opens. */
    static <T extends Fragment> T drawer(Main main, String child, Class<T> type) {
        ExpandableListView list = main.findViewById(R.id.listGlobalMenu);
        // Scans the group's children until one matches the name. The name must be among them,
        // because the loop has no other exit.
        int i = 0;
        while (!child.equals(list.getExpandableListAdapter().getChild(10, i))) {
            i++;
        }
        // The group is expanded first, because a child of a collapsed group has no position in the
        // flat list that performItemClick takes.
        list.expandGroup(10);
        // Converts the packed group/child position to the list's flat row. The child index is also
        // passed as the click's id.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(10, i)), i);
        return waitShown(main, type);
    }

    /**
     * Waits until any shown dialog holds exactly this text. It is used for refusals, which are
     * reported in dialogs rather than toasts.
     */
    static void waitDialog(String text) {
        Screens.waitFor("the message " + text, () -> Screens.dialogTexts().contains(text));
    }

    /**
     * Presses the positive button of the most recent dialog. That dialog must be a support
     * AlertDialog, or the cast fails.
     */
    static void okDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** From the MF search, an equity growth scheme of the fund house, invested in with the amount. */
    static void invest(Main main, String house, String scheme, String amount) {
        // The search filters are chosen from house to category, scheme flag and then scheme, in
        // that order, since the scheme spinner can only offer a scheme once the filters above it
        // are set.
        View v = drawer(main, "MF Search", FragMFSearch.class).getView();
        choose(v.findViewById(R.id.spFundHouseMFS), house);
        choose(v.findViewById(R.id.spCategoryMFS), "EQUITY");
        choose(v.findViewById(R.id.spSchemFlagMFS), "Growth");
        choose(v.findViewById(R.id.spSchemeMFS), scheme);
        v.findViewById(R.id.tvInvestMFS).performClick();
        View order = waitShown(main, FragMFPlaceOrder.class).getView();
        // Prints the order screen before the amount is typed, so the test output records what the
        // entry showed on arrival.
        Screens.print(shown(main), Screens.texts(order));
        ((EditText) order.findViewById(R.id.etAmtMP)).setText(amount);
        order.findViewById(R.id.tvProceedMP).performClick();
    }

    /**
     * Runs a full purchase: the preview is confirmed, the reply dialog is acknowledged, and the
     * order book must then show the scheme and the 6000 invested.
     */
    @Test
    public void mutualFundOrderShowsInTheOrderBook() {
        Main main = Screens.loggedIn();
        invest(main, "AXIS", "AXIS BLUECHIP FUND GROWTH", "6000");
        View preview = waitShown(main, FragMFPreviewOrder.class).getView();
        Screens.print(shown(main), Screens.texts(preview));
        preview.findViewById(R.id.btnConfirm).performClick();
        // Only the beginning of the reply is fixed, so the match uses startsWith.
        Screens.waitFor("the order's reply", () -> Screens.dialogTexts().stream().anyMatch(t -> t.startsWith("Order placed")));
        // Pressing OK on the reply is what moves the app to the MF order book that is waited for
        // next.
        okDialog();
        View book = waitShown(main, FragMFOrderbook.class).getView();
        Screens.waitFor("the order in the book", () -> shows(book, "AXIS BLUECHIP FUND GROWTH"));
        Screens.print(shown(main), Screens.texts(book));
        assertTrue(shows(book, "6000"));
    }

    /**
     * 100 is below the scheme's minimum, so the entry refuses it with a dialog quoting the minimum
     * as 500.0.
     */
    @Test
    public void mutualFundAmountBelowTheMinimumIsRefused() {
        invest(Screens.loggedIn(), "HDFC", "HDFC TOP 100 FUND GROWTH", "100");
        waitDialog("Amount should be greater than 500.0");
    }

    /**
     * Creates an XSIP mandate and checks that the mandate book lists it with its amount, its mode
     * letter and its bank.
     */
    @Test
    public void mandateCreatedShowsInTheMandateBook() {
        Main main = Screens.loggedIn();
        View preview = xsipMandatePreview(main, "25000");
        Screens.print(shown(main), Screens.texts(preview));
        assertTrue(shows(preview, "XSIP"));
        preview.findViewById(R.id.tvConfirmMPM).performClick();
        // The reply ends with "created". The mandate's id sits before that word; the failure test
        // below reads the id from it.
        Screens.waitFor("the mandate's reply", () -> Screens.dialogTexts().stream().anyMatch(t -> t.endsWith("created")));
        okDialog();
        View book = waitShown(main, FragMandatebook.class).getView();
        Screens.waitFor("the mandate in the book", () -> shows(book, "25000"));
        Screens.print(shown(main), Screens.texts(book));
        assertTrue(shows(book, "X"));
        assertTrue(shows(book, "HDFC Bank"));
    }

    /** The new-mandate entry filled with an XSIP of the amount and proceeded: the preview it opens. */
    static View xsipMandatePreview(Main main, String amount) {
        View create = drawer(main, "New Mandate Book", FragCreateMandate.class).getView();
        // Waits for the account number before typing, because the bank details load from the
        // server after the screen opens.
        Screens.waitFor("the bank account", () -> shows(create, "50100012345678"));
        ((EditText) create.findViewById(R.id.etAmtCM)).setText(amount);
        // The XSIP radio button is what makes the preview, and later the book, show the XSIP mode.
        create.findViewById(R.id.rbtnXSIPCM).performClick();
        create.findViewById(R.id.tvProceedMCM).performClick();
        return waitShown(main, FragMFPreviewMandate.class).getView();
    }

    /** A scrip of scrips.json as the watchlist hands it on. */
    static GetSetSymbol symbol(String exch, String token) {
        // Reads the scrip's row by exchange and token from the data the server serves, so the
        // symbol holds the same price the server quotes.
        com.google.gson.JsonObject s = Screens.server().data.scrip(exch, token);
        GetSetSymbol o = new GetSetSymbol();
        o.setExch(exch);
        // Copies only the fields the watchlist fills: segment, symbols, instrument, tick size, lot
        // size and last price.
        o.setSeg(s.get("seg").getAsString());
        o.setSecID(token);
        o.setTradeSym(s.get("symbol").getAsString());
        o.setSymLong(s.get("name").getAsString());
        o.setInst(s.get("inst").getAsString());
        o.setTickSize(s.get("tick").getAsDouble());
        o.setLotSize(s.get("lot").getAsLong());
        o.setLtp(s.get("ltp").getAsDouble());
        return o;
    }

    /**
     * Opens the alert screen on one fixed NSE scrip, passed as the "object" argument, and sets an
     * LTP alert for prices at or above the given price.
     */
    static FragSetAlerts setAlert(Main main, String msg, String price) {
        FragSetAlerts set = new FragSetAlerts();
        Bundle b = new Bundle();
        b.putSerializable("object", symbol("NSE", "2885"));
        set.setArguments(b);
        // The fragment's views are inflated by the time open returns, so the spinners can be set
        // straight away.
        View v = open(main, set).getView();
        choose(v.findViewById(R.id.spParameter), "LTP");
        choose(v.findViewById(R.id.spAlert), "Greater Then Euqal To(>=)");
        ((EditText) main.findViewById(R.id.etMsg)).setText(msg);
        ((EditText) main.findViewById(R.id.etPrice)).setText(price);
        // The message and price fields are looked up through the activity, which finds them in the
        // attached fragment's view. An empty message is refused before any request is sent.
        main.findViewById(R.id.tvSetAlertA).performClick();
        return set;
    }

    /**
     * Two alerts are set on the same scrip. The one whose threshold is already met by the last
     * price is reported as Executed, and the other stays Pending.
     */
    @Test
    public void alertSetShowsInThePriceAlerts() {
        Main main = Screens.loggedIn();
        setAlert(main, "Breakout above 3000", "3000");
        // Each confirmation toast echoes the symbol, the parameter and the threshold as a double,
        // so 3000 appears as "3000.0".
        Screens.waitFor("the alert's confirmation", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Alert Set successful for RELIANCE on \nLTP >= 3000.0"));
        setAlert(main, "Above 2900", "2900");
        Screens.waitFor("the alert's confirmation", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Alert Set successful for RELIANCE on \nLTP >= 2900.0"));
        // The alert list is opened from Main's options menu rather than from the drawer.
        shadowOf(main).clickMenuItem(R.id.action_alert);
        List<String> row = Screens.texts(ResearchJobsTest.waitAlertRow(main, "Message: Breakout above 3000"));
        Screens.print(main, row);
        // In an alert row the condition is the second text after the symbol, so indexOf plus 2
        // lands on it.
        assertEquals(">=", row.get(row.indexOf("RELIANCE") + 2));
        assertTrue(row.contains("3000.0"));
        assertTrue(row.contains("Pending"));
        // the second alert: RELIANCE's 2950.40 meets >= 2900, so it is executed
        List<String> second = Screens.texts(ResearchJobsTest.waitAlertRow(main, "Message: Above 2900"));
        Screens.print(main, second);
        assertTrue(second.contains("2900.0"));
        assertTrue(second.contains("Executed"));
    }

    @Test
    public void alertWithoutMessageIsRefused() {
        Main main = Screens.loggedIn();
        setAlert(main, "", "3000");
        assertEquals("Enter some message Eg: Price below Support", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the analytics screen, then its scanners tab, then the active put/call ratio. The
     * expected ratio is computed independently from the scrip list and the open-interest file.
     */
    @Test
    public void activePutCallRatioComesFromTheOptionsOpenInterest() {
        Main main = Screens.loggedIn();
        open(main, new FragAnalytic());
        // The scanners fragment is a child of the analytics screen and gets its view later, so the
        // wait checks both that it exists and that its view is non-null.
        Screens.waitFor("the scanners tab", () -> shown(main).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FragScanner && f.getView() != null));
        Fragment scanners = shown(main).getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FragScanner).findFirst().get();
        scanners.getView().findViewById(R.id.llActivePCR).performClick();
        View v = waitShown(main, FragActiveCallRatio.class).getView();
        choose(v.findViewById(R.id.spSectorSH3), "OPTIDX");
        // The test sums the open interest of every NIFTY index option: call (CE) interest into
        // calls and put (PE) interest into puts. Options of any other symbol are skipped.
        long calls = 0, puts = 0;
        for (com.google.gson.JsonElement e : Screens.server().data.array("scrips")) {
            com.google.gson.JsonObject s = e.getAsJsonObject();
            if (s.get("inst").getAsString().equals("OPTIDX") && s.get("symbol").getAsString().equals("NIFTY")) {
                // The open interest is looked up by the option's token in the "fund-oi" file,
                // which is keyed by token.
                long oi = Screens.server().data.file("fund-oi").getAsJsonObject().getAsJsonObject(s.get("token").getAsString()).get("oi").getAsLong();
                calls += s.get("optType").getAsString().equals("CE") ? oi : 0;
                puts += s.get("optType").getAsString().equals("PE") ? oi : 0;
            }
        }
        // The ratio is puts divided by calls, formatted as the screen formats it. For example,
        // 1500 put contracts against 1000 call contracts give 1.5, shown in EQUITY_FORMATTER's
        // format.
        String ratio = StatVar.EQUITY_FORMATTER.format(puts / (double) calls);
        Screens.waitFor("NIFTY's ratio", () -> shows(v, "NIFTY") && shows(v, ratio));
        Screens.print(shown(main), Screens.texts(v));
        // Besides the ratio, the screen must also show the total call open interest.
        assertTrue(shows(v, StatVar.EQUITY_FORMATTER.format(calls)));
    }

    /** Clicks the view with the id that holds the (visible) text, as a row's own click. */
    static void clickRow(View root, String text, int id) {
        // The click lands on the ancestor carrying the id, so it fires that view's own listener,
        // not one on the TextView.
        row(root, text, id).performClick();
    }

    /** The view with the id that holds the (visible) text, waited for. */
    static View row(View root, String text, int id) {
        // Waits for the text first, because list rows are filled asynchronously and find would
        // otherwise return null.
        Screens.waitFor("the row " + text, () -> shows(root, text));
        // Climbs from the matching TextView to the nearest ancestor, itself included, whose id
        // matches. The id must be on that view or one of its ancestors.
        View v = find(root, text);
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals the string, so
     * with duplicate texts the earliest in layout order wins.
     */
    static View find(View view, String text) {
        // An invisible or gone view is skipped together with its whole subtree, so text on hidden
        // rows or panels is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop condition also tests instanceof ViewGroup, so leaf views end the recursion
        // without a separate check.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The SIP entry of RELIANCE, as the drawer's "SIP Symbol Search" opens it (a result's buy):
     * PlaceOrder with the scrip and its price over FragSipOrderEntry.
     */
    static PlaceOrder sipEntry(Main main) {
        // The drawer opens the SIP symbol search. The search result's buy button leads to
        // PlaceOrder hosting the SIP entry.
        drawer(main, "SIP Symbol Search", FragSearchSub_Upstock.class);
        QuoteJobsTest.typed(main, "RELIANCE").getChildAt(0).findViewById(R.id.llBuySS).performClick();
        PlaceOrder po = Screens.next(main, PlaceOrder.class);
        // The SIP amount field must both exist and be shown. The entry is attached after
        // PlaceOrder starts, so its presence alone is not enough.
        Screens.waitFor("the SIP entry", () -> po.findViewById(R.id.etStockSOSIP) != null && po.findViewById(R.id.etStockSOSIP).isShown());
        // PlaceOrder hands each price it polls to the entry shown: the next one shows in the header
        ((TextView) po.findViewById(R.id.tvLtpO)).setText("");
        Screens.waitFor("the price", () -> "2950.40".equals(((TextView) po.findViewById(R.id.tvLtpO)).getText().toString()));
        Screens.print(po, Screens.texts(po));
        // The header's symbol confirms that the entry opened on the scrip chosen in the search.
        assertEquals("RELIANCE", ((TextView) po.findViewById(R.id.tvSyMNameO)).getText().toString());
        return po;
    }

    /**
     * Places a weekly 6-month SIP of 5000 on RELIANCE from the SIP entry, starting on the given day;
     * returns the intent that the entry starts Main with.
     */
    static Intent placeSip(Main main, LocalDate start) {
        PlaceOrder po = sipEntry(main);
        // The entry lives in PlaceOrder's window, so its views are read from the window's decor
        // view rather than from a fragment view.
        View v = po.getWindow().getDecorView();
        ((EditText) v.findViewById(R.id.etStockSOSIP)).setText("5000");
        ((Spinner) v.findViewById(R.id.spFreqSIPSO)).setSelection(1);
        ((EditText) v.findViewById(R.id.tvDuration)).setText("6");
        v.findViewById(R.id.tvDateOfSIP).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence getMonthValue() minus 1.
        picker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date field shows the chosen day in ISO form, which matches LocalDate.toString().
        Screens.waitFor("the start date", () -> start.toString().equals(((TextView) v.findViewById(R.id.tvDateOfSIP)).getText().toString()));
        v.findViewById(R.id.tvSetSOSIP).performClick();
        Screens.print(ShadowDialog.getLatestDialog(), Screens.dialogTexts());
        // The confirmation dialog must describe the six-month duration typed into the entry.
        assertTrue(Screens.dialogTexts().stream().anyMatch(t -> t.contains("for a period of 6 month")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirmsBtnOC).performClick();
        // the stand-in's "placed Successfully" makes the entry start Main with whichScreen 10 (the SIP book)
        Screens.waitFor("Main started again", () -> shadowOf(po).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent it returns, so a second placeSip call on the
        // same PlaceOrder-started flow waits for and returns its own new intent.
        return shadowOf(po).getNextStartedActivity();
    }

    /**
     * The SIP placed from the SIP symbol search shows in the SIP book (and its status
     * filter), and its row opens its instalments (details) and its trail (history).
     */
    @Test
    public void equitySipPlacedOpensTheSipBook() {
        Main main = Screens.loggedIn();
        // Seven days ahead and then the next or same Wednesday gives a future weekday, which
        // passes both the future-date check and the holiday check that the entry applies.
        LocalDate start = LocalDate.now().plusDays(7).with(TemporalAdjusters.nextOrSame(DayOfWeek.WEDNESDAY));
        Intent started = placeSip(main, start);
        // The SIP reply restarts Main, and the intent's whichScreen extra names the screen to
        // show.
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        // Main does goToScreen(whichScreen) in onCreate; under Robolectric the book's reply comes
        // back before the new Main's first frame (the book drops it as not yet visible), so the
        // same call is made on the Main already shown.
        main.goToScreen(started.getIntExtra("whichScreen", -1));
        View book = waitShown(main, FragSipOrderBook.class).getView();
        Screens.waitFor("the SIP in the book", () -> shows(book, "RELIANCE"));
        Screens.print(shown(main), Screens.texts(book));
        List<String> row = Screens.texts(book);
        // The row's five texts after the symbol's start are exchange, duration in months,
        // frequency and status with amount, in that order.
        assertEquals(Arrays.asList("RELIANCE", "NSE", "6", "Weekly", "Confirm @ Amt=5000"),
                row.subList(row.indexOf("RELIANCE"), row.indexOf("RELIANCE") + 5));
        // the status filter: no Paused SIP, then the Confirm ones
        Spinner status = book.findViewById(R.id.spinSegO);
        // Spinner position 2 filters Paused SIPs and position 1 Confirm ones. With only a
        // confirmed SIP placed, the Paused filter shows "No data found".
        status.setSelection(2);
        Screens.waitFor("no paused SIP", () -> shows(book, "No data found") && !shows(book, "RELIANCE"));
        status.setSelection(1);
        Screens.waitFor("the confirmed SIP", () -> shows(book, "Confirm @ Amt=5000"));
        // Clicking the row reveals its action buttons, so Details is only found after this click.
        clickRow(book, "RELIANCE", R.id.llMainLO);
        clickRow(book, "Details", R.id.btnDetailsLO);
        View details = waitShown(main, FragSIPOrderDetails.class).getView();
        Screens.waitFor("the instalments", () -> shows(details, start + " 09:15:00"));
        Screens.print(shown(main), Screens.texts(details));
        // weekly instalments for 6 months: the last on the last Wednesday before 6 months from the start
        LocalDate end = start.plusMonths(6).minusDays(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.WEDNESDAY));
        assertTrue(shows(details, end + " 09:15:00"));
        assertTrue(shows(details, "CONFIRM"));
        // The instalment count is taken from the RecyclerView adapter, not from the visible texts,
        // so rows scrolled out of view still count.
        assertEquals(ChronoUnit.WEEKS.between(start, end) + 1, ((RecyclerView) details.findViewById(R.id.rcViewDetails)).getAdapter().getItemCount());
        // Pops the details screen off the back stack and returns to the SIP book pushed before it.
        main.getSupportFragmentManager().popBackStackImmediate();
        View back = waitShown(main, FragSipOrderBook.class).getView();
        clickRow(back, "RELIANCE", R.id.llMainLO);
        Screens.waitFor("the row's order number", () -> shows(back, "Trails"));
        // The order number is the text right after the "Order No" label in the expanded row.
        String no = Screens.texts(back).get(Screens.texts(back).indexOf("Order No") + 1);
        clickRow(back, "Trails", R.id.btnTrailLO);
        View history = waitShown(main, FragSIPOrderHistory.class).getView();
        Screens.waitFor("the trail", () -> shows(history, "SIP Placed"));
        Screens.print(shown(main), Screens.texts(history));
        // The trail must carry the same all-digit order number that the book showed.
        assertTrue(no.matches("\\d+") && shows(history, no));
        // its price: RELIANCE's last price when the SIP was placed
        assertTrue(shows(history, "2950.4"));
    }

    /** An amount below the price, then a start date on a weekend, then one in the month before, are refused with the entry's own messages. */
    @Test
    public void equitySipBelowThePriceOrOnAWeekendIsRefused() {
        // The entry's refusals are checked in turn on one entry: first the amount, then a weekend
        // start, then a past date.
        PlaceOrder po = sipEntry(Screens.loggedIn());
        View v = po.getWindow().getDecorView();
        ((EditText) v.findViewById(R.id.etStockSOSIP)).setText("2000");
        v.findViewById(R.id.tvSetSOSIP).performClick();
        // 2000 is below the scrip's last price, so the amount is refused before any date check.
        waitDialog("Amount entered is less than the current LTP.");
        okDialog();
        ((EditText) v.findViewById(R.id.etStockSOSIP)).setText("5000");
        // Computed as in the placing test, but landing on a Saturday, which the entry reports as a
        // holiday.
        LocalDate saturday = LocalDate.now().plusDays(7).with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        v.findViewById(R.id.tvDateOfSIP).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(saturday.getYear(), saturday.getMonthValue() - 1, saturday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor("the start date", () -> saturday.toString().equals(((TextView) v.findViewById(R.id.tvDateOfSIP)).getText().toString()));
        v.findViewById(R.id.tvSetSOSIP).performClick();
        waitDialog("Selected Start Date is Holiday");
        okDialog();
        // A date one month back is refused by the picker's own check the moment it is chosen, not
        // when the SIP is set.
        LocalDate past = LocalDate.now().minusMonths(1);
        v.findViewById(R.id.tvDateOfSIP).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(past.getYear(), past.getMonthValue() - 1, past.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitDialog("Only future dates allowed!");
        // After the refusal, the field still holds the Saturday chosen earlier, so a refused date
        // never replaces the previous one.
        assertEquals(saturday.toString(), ((TextView) v.findViewById(R.id.tvDateOfSIP)).getText().toString());
    }

    /**
     * With one of two SIPs paused, the book's Pause on the other (still Confirm) asks to
     * pause that one, as the first did.
     */
    @Test
    public void activeSipBesideAPausedOneIsPaused() {
        // Places two identical SIPs, then pauses them one at a time from the book.
        Main main = Screens.loggedIn();
        LocalDate start = LocalDate.now().plusDays(7).with(TemporalAdjusters.nextOrSame(DayOfWeek.WEDNESDAY));
        placeSip(main, start);
        Intent started = placeSip(main, start);
        // As in the placing test, the screen named by the restart intent is shown on the Main
        // already running.
        main.goToScreen(started.getIntExtra("whichScreen", -1));
        View book = waitShown(main, FragSipOrderBook.class).getView();
        for (int i = 0; i < 2; i++) {
            // find returns the first visible row still reading "Confirm @ Amt=5000", so the first
            // pass pauses one SIP and the second pass pauses the other.
            clickRow(book, "Confirm @ Amt=5000", R.id.llMainLO);
            clickRow(book, "Pause", R.id.btnPauseLO);
            // Pausing asks a question first; okDialog answers it, and a second okDialog
            // acknowledges the server's reply.
            Screens.waitFor("the pause question", () -> Screens.dialogTexts().stream().anyMatch(t -> t.startsWith("Are you sure you want to PAUSE")));
            okDialog();
            Screens.waitFor("the pause's reply", () -> Screens.dialogTexts().stream().anyMatch(t -> t.endsWith("paused Successfully")));
            okDialog();
            Screens.waitFor("the paused SIP in the book", () -> shows(book, "Paused @ Amt=5000"));
        }
    }

    /**
     * The drawer's Others > Model Fund opens FragModelFund; the risk questionnaire's answers
     * give the profile whose baskets it lists, and a basket opens its subscription: a row's Sell
     * opens the order entry, and the orders edited and confirmed reach the Order Book.
     */
    @Test
    public void modelFundBasketOfAProfileOpensItsSubscription() {
        // Walks the model-fund flow from the questionnaire to an order placed from a basket and
        // then found in the order book.
        Main main = Screens.loggedIn();
        View v = drawer(main, "Model Fund", FragModelFund.class).getView();
        v.findViewById(R.id.btnStartRF).performClick();
        v.findViewById(R.id.rbHelp).performClick();
        Screens.waitFor("the questionnaire", () -> shows(v, "1. How long will you stay invested?"));
        // back to the recommended profiles, then the questionnaire again
        v.findViewById(R.id.rbRecom).performClick();
        Screens.waitFor("the risk profiles", () -> shows(v, "Conservative") && !shows(v, "1. How long will you stay invested?"));
        v.findViewById(R.id.rbHelp).performClick();
        Screens.waitFor("the questionnaire", () -> shows(v, "1. How long will you stay invested?"));
        // one question shows at a time: 1-3 years (2), then Sell some (2), a score of 4 in Conservative's range 0-5
        clickRow(v, "1-3 years", R.id.rbOpt2);
        ((RecyclerView) v.findViewById(R.id.rvRiskPro)).scrollToPosition(1);
        clickRow(v, "Sell some", R.id.rbOpt2);
        v.findViewById(R.id.btnSubmit).performClick();
        Screens.waitFor("the profile's baskets", () -> shows(v, "Blue Chip Core"));
        // The basket of another risk profile must not be listed.
        assertFalse(shows(v, "Tech and Autos"));
        Screens.print(shown(main), Screens.texts(v));
        // HDFCBANK (60%) and ITC (40%) against their entry prices 1500 and 450
        long hdfc = Math.round((Screens.server().data.scrip("NSE", "1333").get("ltp").getAsDouble() - 1500) / 1500 * 100);
        long itc = Math.round((Screens.server().data.scrip("NSE", "1660").get("ltp").getAsDouble() - 450) / 450 * 100);
        // The basket's return is the weight-averaged stock return, rounded again and shown with
        // two decimals. For example, 10 and 4 give (600 + 160) / 100 = 7.6, which rounds to 8 and
        // is shown as "8.00%".
        assertTrue(shows(v, new java.text.DecimalFormat("#0.00").format(Math.round((hdfc * 60 + itc * 40) / 100.0)) + "%"));
        clickRow(v, "Blue Chip Core", R.id.llMainLM);
        // The basket's row starts SubscriptionModelFund with the basket as its "object" extra.
        SubscriptionModelFund sub = Screens.next(main, SubscriptionModelFund.class);
        Screens.waitFor("the basket's stocks", () -> shows(sub.getWindow().getDecorView(), "HDFCBANK"));
        Screens.print(sub, Screens.texts(sub));
        assertTrue(Screens.texts(sub).contains("Minimum amount: 25000"));
        // A stock row shows its own rounded return with two decimals, in the same way the basket
        // does.
        assertTrue(Screens.texts(sub).contains(hdfc + ".00%"));
        // a row's Sell opens the order entry on its stock
        View list = sub.findViewById(R.id.lvStocksSMF), removed = sub.findViewById(R.id.lvRemovedSMF);
        // Clicking the stock row reveals its Buy, Sell, Details and Chart actions. Sell broadcasts
        // "rmodelAction", and the subscription screen's receiver opens the order entry.
        clickRow(list, "HDFCBANK", R.id.llMainLPM);
        clickRow(list, "Sell", R.id.llSellW);
        PlaceOrder po = Screens.next(sub, PlaceOrder.class);
        Screens.waitFor("HDFCBANK's entry", () -> "HDFCBANK".equals(((TextView) po.findViewById(R.id.tvSyMNameO)).getText().toString()));
        po.onBackPressed(); // back to the basket: the entry finishes, its quote polling stops
        // Invest: HDFCBANK one up (5 to 6), removed and added back, ITC removed; confirmed and placed
        int before = Screens.server().data.orders.size();
        // The first tap on the next button swaps the list to the editable orders and shows the
        // removed list beside it.
        sub.findViewById(R.id.tvNextSMF).performClick();
        // The quantity's plus button raises the stock's quantity by one. Each row is looked up
        // again because the list is rebuilt after every change.
        row(list, "HDFCBANK", R.id.llBlurLPMA).findViewById(R.id.posQtyLPMA).performClick();
        row(list, "HDFCBANK", R.id.llBlurLPMA).findViewById(R.id.vwAddRemoveLPMA).performClick();
        // The add button in the removed list broadcasts "rmodel" with "add", which moves the stock
        // back to the end of the orders.
        row(removed, "HDFCBANK", R.id.llBlurLPMA).findViewById(R.id.vwAddRemoveLPMA).performClick();
        row(list, "ITC", R.id.llBlurLPMA).findViewById(R.id.vwAddRemoveLPMA).performClick();
        // Waits until the removed stock shows up in the removed list, so the confirmation below is
        // built without it.
        row(removed, "ITC", R.id.llBlurLPMA);
        sub.findViewById(R.id.tvNextSMF).performClick();
        // The confirmation lists only the stock left in the orders, with its exchange, its new
        // quantity and its amount.
        Screens.waitFor("the confirmation", () -> Screens.texts(list).equals(Arrays.asList("HDFCBANK", "NSE", "6", "9931.20")));
        // The third tap sends one market delivery buy per confirmed stock. The reply dialog
        // appears only after every order has answered.
        sub.findViewById(R.id.tvNextSMF).performClick();
        Screens.waitFor("the replies", () -> Screens.dialogTexts().toString().contains("Order submitted successfully"));
        Screens.print(sub, Screens.dialogTexts());
        // Exactly one order reaches the server, because the other stock was left in the removed
        // list.
        assertEquals(before + 1, Screens.server().data.orders.size());
        // Dismissing the reply dialog starts Main on the order book, where the new order's number,
        // symbol and quantity are looked up.
        okDialog();
        ReportJobsTest.rowWith(Screens.next(sub, Main.class), R.id.rvO, Screens.server().data.orders.get(before).get("orderNo").getAsString(), "HDFCBANK", "6");
    }

    /** The drawer's "IPO" opens FragIpo; a row opens the application, whose reply leads to the book. */
    @Test
    public void ipoApplicationShowsInTheIpoOrderBook() {
        // The IPO is applied for at the cut-off price, and the book must then show the quantity
        // times 295.0, in EQUITY_FORMATTER's format.
        Main main = Screens.loggedIn();
        View list = drawer(main, "IPO", FragIpo.class).getView();
        clickRow(list, "BRIGHTSOL", R.id.tvSymbol);
        View order = waitShown(main, FragPlaceIpoOrder.class).getView();
        ((EditText) order.findViewById(R.id.etQtyIpo1)).setText("100");
        ((CheckBox) order.findViewById(R.id.cbCutOffIpo1)).setChecked(true);
        order.findViewById(R.id.tvPlaceOrderIpo).performClick();
        // Placing opens a confirmation dialog, and its own place button sends the application.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPlaceOrderIPO).performClick();
        Screens.waitFor("the application's reply", () -> Screens.dialogTexts().stream().anyMatch(t -> t.endsWith("placed successfully")));
        okDialog();
        View book = waitShown(main, FragIpoOrderbook.class).getView();
        Screens.waitFor("the application in the book", () -> shows(book, "BRIGHTSOL"));
        Screens.print(shown(main), Screens.texts(book));
        assertTrue(shows(book, StatVar.EQUITY_FORMATTER.format(100 * 295.0)));
    }

    @Test
    public void ipoQuantityNotAMultipleOfTheLotIsRefused() {
        // A quantity of 30 is not a multiple of the lot of 50, so it is refused before anything is
        // sent.
        Main main = Screens.loggedIn();
        View list = drawer(main, "IPO", FragIpo.class).getView();
        clickRow(list, "BRIGHTSOL", R.id.tvSymbol);
        View order = waitShown(main, FragPlaceIpoOrder.class).getView();
        ((EditText) order.findViewById(R.id.etQtyIpo1)).setText("30");
        order.findViewById(R.id.tvPlaceOrderIpo).performClick();
        waitDialog("Quantity should be multiple of 50 !");
        // a price that is no number (a lone dot) is refused, not a crash
        ((EditText) order.findViewById(R.id.etQtyIpo1)).setText("50");
        ((EditText) order.findViewById(R.id.etPriceIpo1)).setText(".");
        order.findViewById(R.id.tvPlaceOrderIpo).performClick();
        waitDialog("Please enter valid quantity and price!");
    }

    /** The SIP book's receiver of its rows' actions (Pause, Cancel, Continue...) is registered for the app's own broadcasts only. */
    @Test
    public void sipBookTakesRowActionsFromTheAppOnly() {
        Main main = Screens.loggedIn();
        drawer(main, "SIP OrderBook", FragSipOrderBook.class);
        // Collects the flags of every receiver on the application that listens for the SIP book's
        // action.
        List<Integer> flags = new java.util.ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(main.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction("SipOrderBook")) {
                flags.add(w.flags);
            }
        }
        // Comparing against a one-element list checks both that exactly one such receiver is
        // registered and that its flags are exactly RECEIVER_NOT_EXPORTED.
        assertEquals(Arrays.asList(Context.RECEIVER_NOT_EXPORTED), flags);
    }

    /** An XSIP mandate whose first Confirm fails (no connection) is sent as XSIP on the second. */
    @Test
    public void xsipMandateConfirmedAgainAfterAFailureStaysXsip() {
        Main main = Screens.loggedIn();
        View preview = xsipMandatePreview(main, "30000");
        // The MF base URL is a static field shared by every request, so it is saved and then put
        // back in the finally block, even if the wait fails.
        String url = Service.mainUrlMF;
        // Port 1 on the loopback address makes the confirmation fail as a connection error, which
        // the app reports with its internet-error message.
        Service.mainUrlMF = "http://127.0.0.1:1/RupeeWSMF/"; // nothing listens: the request fails
        try {
            preview.findViewById(R.id.tvConfirmMPM).performClick();
            waitDialog(main.getString(R.string.internet_Error));
        } finally {
            Service.mainUrlMF = url;
        }
        okDialog();
        // The second Confirm is sent from the same preview after the failure, and it must still
        // create the mandate.
        preview.findViewById(R.id.tvConfirmMPM).performClick();
        Screens.waitFor("the mandate's reply", () -> Screens.dialogTexts().stream().anyMatch(t -> t.endsWith("created")));
        // The mandate id is the second word of the reply that ends with "created".
        String id = Screens.dialogTexts().stream().filter(t -> t.endsWith("created")).findFirst().get().split(" ")[1];
        okDialog();
        View book = waitShown(main, FragMandatebook.class).getView();
        Screens.waitFor("the mandate in the book", () -> shows(book, id));
        List<String> row = Screens.texts(book);
        // In the book, the text right after the id is the mode, which must be "X" for XSIP.
        assertEquals("X", row.get(row.indexOf(id) + 1));
    }
}
