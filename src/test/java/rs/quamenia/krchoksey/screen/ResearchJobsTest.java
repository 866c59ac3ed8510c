/*
 * Robolectric tests that log in through Screens, open the research, report, derivative-scanner and
 * alert screens from the app's own entry points, and check what they list. Each test starts from
 * Screens.loggedIn(), navigates Main, then waits with Screens.waitFor before reading or asserting,
 * since the lists fill after the screen shows. Expected numbers are recomputed from the fake
 * server's data through oi and ltp, so they follow the same fixtures the screens read. The helpers
 * under, tab, scanner and alertRow find the nested fragment or bound row that shows a given text.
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

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonObject;

import rs.quamenia.krchoksey.screen.DerivateScanner.FragLongShortBuild;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragMstActInd;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragOptIntLimit;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragPremiumDiscount;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragRollOverPer;
import rs.quamenia.krchoksey.screen.DerivateScanner.FragTechnicalScanner;
import rs.quamenia.krchoksey.screen.alerts.FragAlerts;
import rs.quamenia.krchoksey.screen.alerts.FragEditAlert;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.research.FragMomentumC;
import rs.quamenia.krchoksey.screen.research.FragResearchNew;
import rs.quamenia.krchoksey.screen.research.FragRsrchReports;
import rs.quamenia.krchoksey.screen.research.FragRsrchReportsList;
import rs.quamenia.krchoksey.screen.research.FragRsrchReports_new;
import rs.quamenia.krchoksey.screen.screen.FragAnalytic;
import rs.quamenia.krchoksey.screen.screen.FragScanner;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;

/** The jobs of research calls and reports, the derivative scanners and an alert's edit, each from where the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ResearchJobsTest {

    /** The fragments shown under the given one, all levels down. */
    static Stream<Fragment> under(Fragment f) {
        // Depth first, each child comes before its own descendants; a fragment with no children
        // gives an empty stream, which ends the recursion, and the given fragment itself is left
        // out.
        return f.getChildFragmentManager().getFragments().stream().flatMap(c -> Stream.concat(Stream.of(c), under(c)));
    }

    /** The research tab whose list shows the text. */
    static View tab(Fragment research, String text) {
        // The search runs twice, once as the wait condition and once to return the view, because
        // findFirst().get() throws on an empty Optional if called before the tab has its data.
        Screens.waitFor("the calls with " + text, () -> under(research).anyMatch(f -> f instanceof FragMomentumC
                && f.getView() != null && shows(f.getView(), text)));
        return under(research).filter(f -> f instanceof FragMomentumC && f.getView() != null && shows(f.getView(), text)).findFirst().get().getView();
    }

    static int rows(View tab) {
        // Counts the adapter's items, not the child views laid out, so rows scrolled off screen
        // still count.
        return ((RecyclerView) tab.findViewById(R.id.rvRsrsch)).getAdapter().getItemCount();
    }

    @Test
    public void researchCallsShowTheOpenCallsAtTheirCurrentPrice() {
        Main main = Screens.loggedIn();
        // The number goes to Main.goToScreen as is; waitShown then checks which fragment it
        // opened.
        main.goToScreen(8);
        FragResearchNew research = waitShown(main, FragResearchNew.class);
        // the newest open equity call first; INFY's call reached its target, so it is expired
        View equity = tab(research, "TCS");
        Screens.print(research, Screens.texts(equity));
        assertEquals(2, rows(equity));
        assertTrue(shows(equity, "3810.75"));
        // Integer arithmetic first: (3900 - 3750) * 100 = 15000, then / 3750.0 gives 4.0,
        // formatted by StatVar.EQUITY_FORMATTER so the expectation matches the app's own
        // formatting.
        assertTrue(shows(equity, StatVar.EQUITY_FORMATTER.format((3900 - 3750) * 100 / 3750.0) + "%"));
        // tab takes whichever FragMomentumC shows the contract's name, so tab order does not
        // matter.
        View derivatives = tab(research, "NIFTY-26DEC2026-24000-CE");
        assertEquals(2, rows(derivatives));
        assertTrue(shows(derivatives, "265.4"));
    }

    @Test
    public void researchReportsByCategory() {
        Main main = Screens.loggedIn();
        main.goToScreen(13);
        View v = waitShown(main, FragRsrchReports_new.class).getView();
        // A known title is awaited before counting, because the adapter can still be empty when
        // the fragment first shows.
        Screens.waitFor("the reports", () -> shows(v, "Morning Note 14 Dec"));
        Screens.print(shown(main), Screens.texts(v));
        assertEquals(4, ((RecyclerView) v.findViewById(R.id.rvRR)).getAdapter().getItemCount()); // not the withdrawn one
        choose(v.findViewById(R.id.spinCat), "Derivatives");
        // Waiting for the 14 Dec note to vanish proves the list was filtered again; waiting only
        // for the derivatives title could pass on the unfiltered list, which may already show it.
        Screens.waitFor("the derivatives reports", () -> !shows(v, "Morning Note 14 Dec"));
        assertTrue(shows(v, "Derivatives Weekly 12 Dec"));
        assertEquals(1, ((RecyclerView) v.findViewById(R.id.rvRR)).getAdapter().getItemCount());
    }

    @Test
    public void researchReportsInCategoryAndDescriptionTabs() {
        Main main = Screens.loggedIn();
        main.goToScreen(7);
        FragRsrchReports reports = waitShown(main, FragRsrchReports.class);
        // The wait targets the nested FragRsrchReportsList, since the reports appear only in that
        // child list, not in FragRsrchReports' own view.
        Screens.waitFor("the report tabs", () -> under(reports).anyMatch(f -> f instanceof FragRsrchReportsList && f.getView() != null
                && shows(f.getView(), "Morning Note 14 Dec")));
        Screens.print(reports, Screens.texts(reports.getView()));
        TabLayout tabs = reports.getView().findViewById(R.id.tabsResearch);
        assertEquals(2, tabs.getTabCount());
        List<String> texts = Screens.texts(reports.getView());
        assertTrue(texts.contains("Morning Note 13 Dec"));
        // contains is checked first because indexOf returns -1 for a missing title, which would
        // make this ordering pass by itself.
        assertTrue(texts.indexOf("Morning Note 14 Dec") < texts.indexOf("Morning Note 13 Dec"));
    }

    /** Opens Analytics, its SCANNERS tab, then the scanner of the given row, as FundJobsTest's put/call ratio test does. */
    static View scanner(Main main, int row, Class<? extends Fragment> type) {
        FundJobsTest.open(main, new FragAnalytic());
        Screens.waitFor("the scanners tab", () -> shown(main).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FragScanner && f.getView() != null));
        // Only the shown fragment's direct children are searched, one level down, unlike under.
        Fragment scanners = shown(main).getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FragScanner).findFirst().get();
        // row is a view id inside the scanners tab; its click opens the scanner, and waitShown
        // waits for that type.
        scanners.getView().findViewById(row).performClick();
        return waitShown(main, type).getView();
    }

    static JsonObject oi(String token) {
        // Reads the token's entry from the fake server's fund-oi file, the same data the scanners
        // display.
        return Screens.server().data.file("fund-oi").getAsJsonObject().getAsJsonObject(token);
    }

    static double ltp(String exch, String token) {
        return Screens.server().data.scrip(exch, token).get("ltp").getAsDouble();
    }

    @Test
    public void futuresBuildUpAndRolloverComeFromTheOpenInterest() {
        Main main = Screens.loggedIn();
        View v = scanner(main, R.id.llLSBuild, FragLongShortBuild.class);
        // NIFTY's future rose with its open interest: a long build-up
        String niftyOiChange = StatVar.EQUITY_FORMATTER.format(oi("35001").get("oi").getAsLong() - oi("35001").get("prevOi").getAsLong());
        Screens.waitFor("NIFTY's long build-up", () -> shows(v, "NIFTY") && shows(v, niftyOiChange));
        Screens.print(shown(main), Screens.texts(v));
        // RELIANCE's rose while its open interest fell: short unwinding
        choose(v.findViewById(R.id.spIndicatorSH3), "Short Unwinding");
        // Requiring NIFTY to be gone ensures the wait passes only on the list re-filtered by the
        // spinner.
        Screens.waitFor("RELIANCE's short unwinding", () -> shows(v, "RELIANCE") && !shows(v, "NIFTY"));
        // Called on the same Main, scanner opens Analytics again before picking the rollover row.
        View r = scanner(main, R.id.llROPer, FragRollOverPer.class);
        long near = oi("35001").get("oi").getAsLong(), next = oi("35001").get("nextOi").getAsLong();
        // Next month's share of both months' interest to two decimals, e.g. near 300 and next 100:
        // 100 * 10000.0 / 400 = 2500, rounded, / 100 = 25.0.
        String rollover = StatVar.EQUITY_FORMATTER.format(Math.round(next * 10000.0 / (near + next)) / 100.0);
        Screens.waitFor("NIFTY's rollover", () -> shows(r, "NIFTY") && shows(r, rollover));
        Screens.print(shown(main), Screens.texts(r));
    }

    @Test
    public void mostActiveAndOpenInterestLimitListTheContractsOfTheInstrument() {
        Main main = Screens.loggedIn();
        View v = scanner(main, R.id.llMstActInd, FragMstActInd.class);
        choose(v.findViewById(R.id.spSectorSH2), "OPTIDX");
        // the busiest NIFTY option first: 24000 CE
        Screens.waitFor("the most active option", () -> shows(v, "26DEC2026 24000 CE"));
        Screens.print(shown(main), Screens.texts(v));
        assertEquals(8, ((RecyclerView) v.findViewById(R.id.rvMAI)).getAdapter().getItemCount());
        View o = scanner(main, R.id.llOILimit, FragOptIntLimit.class);
        // first the largest rise of open interest over the previous day's: NIFTY 24200 CE (36004)
        String rise = StatVar.EQUITY_FORMATTER.format(oi("36004").get("oi").getAsLong() - oi("36004").get("prevOi").getAsLong());
        // The change must be the third text after the first text naming the contract, tying the
        // number to that contract's row and not to any other place it shows.
        Screens.waitFor("the largest OI rise", () -> shows(o, "26DEC2026 24200") && Screens.texts(o).indexOf(rise) == Screens.texts(o).indexOf("26DEC2026 24200") + 3);
        Screens.print(shown(main), Screens.texts(o));
        choose(o.findViewById(R.id.spSectorSH2), "OPTSTK");
        // The message comes from the app's string resource, so a change in its wording does not
        // break the test.
        Screens.waitFor("no stock options", () -> shows(o, main.getString(R.string.no_option_interest_limit)));
    }

    @Test
    public void premiumOfTheFutureOverItsSpot() {
        Main main = Screens.loggedIn();
        View v = scanner(main, R.id.llPremDiscFS, FragPremiumDiscount.class);
        // Future's price minus spot's, rounded to two decimals by round(x * 100) / 100.0;
        // String.valueOf keeps a trailing ".0", e.g. 15.0 stays "15.0".
        String premium = String.valueOf(Math.round((ltp("NFO", "35002") - ltp("NSE", "2885")) * 100) / 100.0);
        Screens.waitFor("RELIANCE's premium", () -> shows(v, "RELIANCE") && shows(v, premium));
        Screens.print(shown(main), Screens.texts(v));
        choose(v.findViewById(R.id.spSectorSH2), "Discount");
        Screens.waitFor("no discount", () -> shows(v, main.getString(R.string.no_prem_disc)));
    }

    @Test
    public void technicalScannerFindsTheRsiRange() {
        Main main = Screens.loggedIn();
        View v = scanner(main, R.id.llTechnicalScanner, FragTechnicalScanner.class);
        // The spinners and list are found from the activity, not from the scanner's view v.
        choose(main.findViewById(R.id.spCategoryTS), "Indicators");
        choose(main.findViewById(R.id.spIndicatorSH3), "50-70");
        // RSI14 of research-tech.json between 50 and 70: INFY 66.2, RELIANCE 61.8
        ListView list = main.findViewById(R.id.list_techScanner);
        // The adapter can be null until data arrives, so it is checked before counting.
        Screens.waitFor("the RSI 50-70 scrips", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A null convertView makes the adapter inflate and bind a new row each call, so each read
        // reflects its current state.
        List<String> first = Screens.texts(list.getAdapter().getView(0, null, list));
        Screens.print(shown(main), first);
        assertEquals("INFY", first.get(0));
        assertTrue(first.contains("66.2"));
        // a tap opens the row's actions, and its Buy the order entry on INFY
        list.getAdapter().getView(0, null, list).findViewById(R.id.llMainClickTS).performClick();
        // The row is bound afresh after the click, so its visible detail can only come from state
        // the click left in the adapter.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.llDetailTS).getVisibility());
        row.findViewById(R.id.llBuyN).performClick();
        PlaceOrder po = Screens.next(main, PlaceOrder.class);
        Screens.waitFor("INFY's entry", () -> "INFY".equals(((TextView) po.findViewById(R.id.tvSyMNameO)).getText().toString()));
        // Backs out of the order entry so it is not left on top.
        po.onBackPressed();
    }

    /** The row of the price alerts (FragAlerts, a tab under the alerts screen) that shows the text, bound afresh; null before it shows. */
    static View alertRow(Main main, String text) {
        // Starts from every top-level fragment and walks its descendants, since FragAlerts sits as
        // a tab below the alerts screen.
        return main.getSupportFragmentManager().getFragments().stream().flatMap(ResearchJobsTest::under)
                .filter(f -> f instanceof FragAlerts && f.getView() != null).flatMap(f -> {
                    RecyclerView list = f.getView().findViewById(R.id.rvAlertsAL);
                    RecyclerView.Adapter a = list.getAdapter();
                    List<View> rows = new java.util.ArrayList<>();
                    // A null adapter yields no rows, so the method returns null and the wait keeps
                    // polling.
                    for (int i = 0; a != null && i < a.getItemCount(); i++) {
                        // Each position gets a new holder, created and bound here, so rows off
                        // screen are included and show the adapter's current data.
                        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
                        a.bindViewHolder(h, i);
                        rows.add(h.itemView);
                    }
                    return rows.stream();
                }).filter(r -> shows(r, text)).findFirst().orElse(null);
    }

    static View waitAlertRow(Main main, String text) {
        // As with tab, the row is searched once to wait and again to return it.
        Screens.waitFor("the price alert with " + text, () -> alertRow(main, text) != null);
        return alertRow(main, text);
    }

    @Test
    public void alertEditedFromThePriceAlertsShowsItsNewPrice() {
        Main main = Screens.loggedIn();
        FundJobsTest.setAlert(main, "Edit this alert", "3050");
        // String.valueOf turns a missing toast into the text "null", so the check does not throw
        // before the toast appears.
        Screens.waitFor("the alert's confirmation", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Alert Set successful"));
        shadowOf(main).clickMenuItem(R.id.action_alert);
        // The edit icon of the row carrying this alert's message opens FragEditAlert.
        waitAlertRow(main, "Message: Edit this alert").findViewById(R.id.ivEditLA).performClick();
        // the symbol is looked up (ScripData 207), then the edit screen shows the alert's price
        View edit = waitShown(main, FragEditAlert.class).getView();
        Screens.print(shown(main), Screens.texts(edit));
        // The price entered as "3050" comes back as "3050.0", so the comparison uses that form.
        assertEquals("3050.0", ((EditText) main.findViewById(R.id.etPrice)).getText().toString().trim());
        assertEquals("RELIANCE", ((TextView) main.findViewById(R.id.tvSym)).getText().toString());
        ((EditText) main.findViewById(R.id.etPrice)).setText("3125");
        // The tap sends the changed price; the test then waits for the confirmation dialog and
        // dismisses it.
        main.findViewById(R.id.tvSetAlertA).performClick();
        FundJobsTest.waitDialog("Alert modified successfully");
        FundJobsTest.okDialog();
        // (Main's back under Robolectric finds no running task, so the list is opened again)
        shadowOf(main).clickMenuItem(R.id.action_alert);
        // The list is bound again from the adapter, so the row shows the saved price, not the one
        // first listed.
        List<String> row = Screens.texts(waitAlertRow(main, "Message: Edit this alert"));
        Screens.print(main, row);
        assertTrue(row.contains("3125.0"));
        // The old price must be gone as well, so a row showing both prices fails.
        assertFalse(row.contains("3050.0"));
    }
}
