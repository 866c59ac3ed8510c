package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import rs.quamenia.krchoksey.screen.MF.FragCreateMandate;
import rs.quamenia.krchoksey.screen.MF.FragMFOrderbook;
import rs.quamenia.krchoksey.screen.MF.FragMFPlaceOrder;
import rs.quamenia.krchoksey.screen.MF.FragMFPreviewMandate;
import rs.quamenia.krchoksey.screen.MF.FragMFPreviewOrder;
import rs.quamenia.krchoksey.screen.MF.FragMFSearch;
import rs.quamenia.krchoksey.screen.MF.FragMandatebook;
import rs.quamenia.krchoksey.screen.alerts.FragAlerts;
import rs.quamenia.krchoksey.screen.alerts.FragSetAlerts;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragActiveCallRatio;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.FragAnalytic;
import rs.quamenia.krchoksey.screen.screen.FragScanner;
import rs.quamenia.krchoksey.screen.screen.Main;

/** The jobs of funds, SIPs, IPOs, research, alerts and scanners, each from where the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class FundJobsTest {

    /** What Main's drawer case for the screen does: the screen replaces the main frame. */
    static <T extends Fragment> T open(Main main, T fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    static Fragment shown(Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
    }

    static <T extends Fragment> T waitShown(Main main, Class<T> type) {
        Screens.waitFor(type.getSimpleName(), () -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return type.cast(shown(main));
    }

    /** Waits for the spinner's list, then picks the row whose text is the given one. */
    static void choose(Spinner spinner, String text) {
        Screens.waitFor("the choice " + text, () -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                    spinner.setSelection(i);
                    spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                    return true;
                }
            }
            return false;
        });
    }

    static void waitDialog(String text) {
        Screens.waitFor("the message " + text, () -> Screens.dialogTexts().contains(text));
    }

    static void okDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static boolean shows(View view, String text) {
        return Screens.texts(view).contains(text);
    }

    @Test
    public void mutualFundOrderShowsInTheOrderBook() {
        Main main = Screens.loggedIn();
        FragMFSearch search = open(main, new FragMFSearch());
        View v = search.getView();
        choose(v.findViewById(R.id.spFundHouseMFS), "AXIS");
        choose(v.findViewById(R.id.spCategoryMFS), "EQUITY");
        choose(v.findViewById(R.id.spSchemFlagMFS), "Growth");
        choose(v.findViewById(R.id.spSchemeMFS), "AXIS BLUECHIP FUND GROWTH");
        v.findViewById(R.id.tvInvestMFS).performClick();
        View order = waitShown(main, FragMFPlaceOrder.class).getView();
        Screens.print(shown(main), Screens.texts(order));
        ((EditText) order.findViewById(R.id.etAmtMP)).setText("6000");
        order.findViewById(R.id.tvProceedMP).performClick();
        View preview = waitShown(main, FragMFPreviewOrder.class).getView();
        Screens.print(shown(main), Screens.texts(preview));
        preview.findViewById(R.id.btnConfirm).performClick();
        Screens.waitFor("the order's reply", () -> Screens.dialogTexts().stream().anyMatch(t -> t.startsWith("Order placed")));
        okDialog();
        View book = waitShown(main, FragMFOrderbook.class).getView();
        Screens.waitFor("the order in the book", () -> shows(book, "AXIS BLUECHIP FUND GROWTH"));
        Screens.print(shown(main), Screens.texts(book));
        assertTrue(shows(book, "6000"));
    }

    @Test
    public void mutualFundAmountBelowTheMinimumIsRefused() {
        Main main = Screens.loggedIn();
        FragMFSearch search = open(main, new FragMFSearch());
        View v = search.getView();
        choose(v.findViewById(R.id.spFundHouseMFS), "HDFC");
        choose(v.findViewById(R.id.spCategoryMFS), "EQUITY");
        choose(v.findViewById(R.id.spSchemFlagMFS), "Growth");
        choose(v.findViewById(R.id.spSchemeMFS), "HDFC TOP 100 FUND GROWTH");
        v.findViewById(R.id.tvInvestMFS).performClick();
        View order = waitShown(main, FragMFPlaceOrder.class).getView();
        ((EditText) order.findViewById(R.id.etAmtMP)).setText("100");
        order.findViewById(R.id.tvProceedMP).performClick();
        waitDialog("Amount should be greater than 500.0");
    }

    @Test
    public void mandateCreatedShowsInTheMandateBook() {
        Main main = Screens.loggedIn();
        View create = open(main, new FragCreateMandate()).getView();
        Screens.waitFor("the bank account", () -> shows(create, "50100012345678"));
        ((EditText) create.findViewById(R.id.etAmtCM)).setText("25000");
        create.findViewById(R.id.rbtnXSIPCM).performClick();
        create.findViewById(R.id.tvProceedMCM).performClick();
        View preview = waitShown(main, FragMFPreviewMandate.class).getView();
        Screens.print(shown(main), Screens.texts(preview));
        assertTrue(shows(preview, "XSIP"));
        preview.findViewById(R.id.tvConfirmMPM).performClick();
        Screens.waitFor("the mandate's reply", () -> Screens.dialogTexts().stream().anyMatch(t -> t.endsWith("created")));
        okDialog();
        View book = waitShown(main, FragMandatebook.class).getView();
        Screens.waitFor("the mandate in the book", () -> shows(book, "25000"));
        Screens.print(shown(main), Screens.texts(book));
        assertTrue(shows(book, "X"));
        assertTrue(shows(book, "HDFC Bank"));
    }

    /** A scrip of scrips.json as the watchlist hands it on. */
    static GetSetSymbol symbol(String exch, String token) {
        com.google.gson.JsonObject s = Screens.server().data.scrip(exch, token);
        GetSetSymbol o = new GetSetSymbol();
        o.setExch(exch);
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

    static FragSetAlerts setAlert(Main main, String msg, String price) {
        FragSetAlerts set = new FragSetAlerts();
        Bundle b = new Bundle();
        b.putSerializable("object", symbol("NSE", "2885"));
        set.setArguments(b);
        View v = open(main, set).getView();
        choose(v.findViewById(R.id.spParameter), "LTP");
        choose(v.findViewById(R.id.spAlert), "Greater Then Euqal To(>=)");
        ((EditText) main.findViewById(R.id.etMsg)).setText(msg);
        ((EditText) main.findViewById(R.id.etPrice)).setText(price);
        main.findViewById(R.id.tvSetAlertA).performClick();
        return set;
    }

    @Test
    public void alertSetShowsInThePriceAlerts() {
        Main main = Screens.loggedIn();
        setAlert(main, "Breakout above 3000", "3000");
        Screens.waitFor("the alert's confirmation", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Alert Set successful for RELIANCE on \nLTP >= 3000.0"));
        shadowOf(main).clickMenuItem(R.id.action_alert);
        Screens.waitFor("the price alerts", () -> main.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .anyMatch(f -> f instanceof FragAlerts && f.getView() != null && shows(f.getView(), "Message: Breakout above 3000")));
        Fragment alerts = main.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream()).filter(f -> f instanceof FragAlerts).findFirst().get();
        Screens.print(alerts, Screens.texts(alerts.getView()));
        List<String> row = Screens.texts(alerts.getView());
        assertEquals(">=", row.get(row.indexOf("RELIANCE") + 2));
        assertTrue(row.contains("3000.0"));
        assertTrue(row.contains("Pending"));
    }

    @Test
    public void alertWithoutMessageIsRefused() {
        Main main = Screens.loggedIn();
        setAlert(main, "", "3000");
        assertEquals("Enter some message Eg: Price below Support", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activePutCallRatioComesFromTheOptionsOpenInterest() {
        Main main = Screens.loggedIn();
        open(main, new FragAnalytic());
        Screens.waitFor("the scanners tab", () -> shown(main).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FragScanner && f.getView() != null));
        Fragment scanners = shown(main).getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FragScanner).findFirst().get();
        scanners.getView().findViewById(R.id.llActivePCR).performClick();
        View v = waitShown(main, FragActiveCallRatio.class).getView();
        choose(v.findViewById(R.id.spSectorSH3), "OPTIDX");
        long calls = 0, puts = 0;
        for (com.google.gson.JsonElement e : Screens.server().data.array("scrips")) {
            com.google.gson.JsonObject s = e.getAsJsonObject();
            if (s.get("inst").getAsString().equals("OPTIDX") && s.get("symbol").getAsString().equals("NIFTY")) {
                long oi = Screens.server().data.file("fund-oi").getAsJsonObject().getAsJsonObject(s.get("token").getAsString()).get("oi").getAsLong();
                calls += s.get("optType").getAsString().equals("CE") ? oi : 0;
                puts += s.get("optType").getAsString().equals("PE") ? oi : 0;
            }
        }
        String ratio = StatVar.EQUITY_FORMATTER.format(puts / (double) calls);
        Screens.waitFor("NIFTY's ratio", () -> shows(v, "NIFTY") && shows(v, ratio));
        Screens.print(shown(main), Screens.texts(v));
        assertTrue(shows(v, StatVar.EQUITY_FORMATTER.format(calls)));
    }
}
