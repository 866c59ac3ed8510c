/*
 * Robolectric tests that log in with Screens.loggedIn and open each markets screen where the app
 * opens it: a tab of Main's markets ViewPager, the fund transfer link, or a drawer group. Each
 * test then compares the shown text with values read or computed from the same server data,
 * through server().data and MarketRoutes, and formatted with the app's own StatVar formatters. The
 * tab helper switches the pager and waits for the page's view, and firstRow and hasRow read the
 * first laid-out row of a RecyclerView. Screens fill in only after the server replies, so most
 * checks poll with Screens.waitFor before asserting.
 */
package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rs.quamenia.krchoksey.screen.Screens.server;
import static rs.quamenia.krchoksey.screen.Screens.shown;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.StreamSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.FragIndices;
import rs.quamenia.krchoksey.screen.markets.FragDashboard;
import rs.quamenia.krchoksey.screen.markets.FragManageFund;
import rs.quamenia.krchoksey.screen.markets.FragNewsAll;
import rs.quamenia.krchoksey.screen.markets.IndexComposition;
import rs.quamenia.krchoksey.screen.markets.NewsDetails;
import rs.quamenia.krchoksey.screen.screen.FragLinksWebViewJSAlert;
import rs.quamenia.krchoksey.screen.screen.Main;
import standin.MarketRoutes;

/** The markets jobs: each screen from where the app opens it, showing what the stand-in computes. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    /** Main's first screen, FragMarkets, on the tab at the position; returns that tab's fragment. */
    private static Fragment tab(Main main, int position) {
        ViewPager pager = main.findViewById(R.id.viewPagerMkt);
        // Passing false switches the page at once, with no scroll animation to wait out.
        pager.setCurrentItem(position, false);
        // The test waits on this instance's view, so it depends on getItem returning the fragment
        // the pager actually attached.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        // Callers call getView().findViewById straight after this returns, so they would fail on a
        // null view without this wait.
        Screens.waitFor("tab " + position, () -> f.getView() != null);
        return f;
    }

    /** The texts of the first row of the fragment's recycler view with the id. */
    private static List<String> firstRow(Fragment f, int list) {
        RecyclerView rv = f.getView().findViewById(list);
        // getChildAt(0) is the first laid-out child, which is the first row only while the list is
        // at its top. Callers check hasRow first so that a child exists.
        return Screens.texts(rv.getChildAt(0));
    }

    /**
     * Gives false rather than throwing when the id is not in this fragment's view, so it can be
     * polled while the page is still being built.
     */
    private static boolean hasRow(Fragment f, int list) {
        RecyclerView rv = f.getView().findViewById(list);
        return rv != null && rv.getChildCount() > 0;
    }

    @Test
    public void dashboardShowsIndicesLimitsAndChart() {
        Main main = Screens.loggedIn();
        Fragment dash = tab(main, 0);
        TextView nifty = dash.getView().findViewById(R.id.tvNiftyLtp);
        // The expected text comes from the app's formatter, so the check follows its number format
        // rather than a fixed string.
        Screens.waitFor("Nifty", () -> nifty.getText().toString().equals(StatVar.EQUITY_FORMATTER.format(24120.0)));
        TextView avail = dash.getView().findViewById(R.id.tvAvailLmt);
        // The expected limit is DEMO1's available amount, computed by MarketRoutes from the same
        // data the screen is served.
        Screens.waitFor("limits", () -> avail.getText().toString().equals(
                StatVar.EQUITY_SINGLE_COMMA.format(MarketRoutes.available(server().data, "DEMO1"))));
        // This is asserted without a wait because the change label is expected to be filled by the
        // same update as the last price waited for above.
        assertEquals(StatVar.EQUITY_FORMATTER.format(40.0) + " (" + StatVar.EQUITY_FORMATTER.format(0.17) + "%)",
                ((TextView) dash.getView().findViewById(R.id.tvNiftyChngP)).getText().toString());
        WebView chart = dash.getView().findViewById(R.id.webviewNifty);
        // Robolectric's WebView renders nothing, so only the asset URL last loaded into it can be
        // checked.
        Screens.waitFor("the Nifty chart", () -> "file:///android_asset/html/mktLine.html".equals(shadowOf(chart).getLastLoadedUrl()));
    }

    @Test
    public void indicesShowTheirValues() {
        Main main = Screens.loggedIn();
        FragIndices indices = (FragIndices) tab(main, 1);
        Screens.waitFor("index values", () -> Screens.texts(indices.getView()).contains("24120.00"));
        // No wait is needed here, because both index values are expected to arrive in the reply
        // already waited for.
        assertTrue(Screens.texts(indices.getView()).contains("23010.30"));
    }

    /** The NSE equity scrip of scrips.json with the largest (or, reversed, smallest) % change. */
    private static String moverBy(Comparator<JsonObject> order) {
        // The scrips are limited to NSE equities (exch NSE, seg E), and the comparator's maximum
        // is taken. A reversed comparator therefore yields the minimum. get() throws when no NSE
        // equity exists.
        return StreamSupport.stream(server().data.array("scrips").spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(s -> s.get("exch").getAsString().equals("NSE") && s.get("seg").getAsString().equals("E"))
                .max(order).get().get("symbol").getAsString();
    }

    @Test
    public void marketStatsSortsGainersLosersAndVolume() {
        Main main = Screens.loggedIn();
        Fragment stat = tab(main, 2);
        // The change is a fraction of the previous close. For example, SBIN at 812.45 on 795.10
        // gives 17.35 / 795.10 ≈ 0.0218.
        Comparator<JsonObject> change = Comparator.comparingDouble(
                s -> (s.get("ltp").getAsDouble() - s.get("prevClose").getAsDouble()) / s.get("prevClose").getAsDouble());
        String gainer = moverBy(change), loser = moverBy(change.reversed());
        String active = moverBy(Comparator.comparingLong(s -> s.get("volume").getAsLong()));
        // Gainers is the first sub-tab, so its list shows without a tab selection.
        Screens.waitFor("gainers", () -> hasRow(stat, R.id.rvGainers) && firstRow(stat, R.id.rvGainers).contains(gainer));
        TabLayout tabs = stat.getView().findViewById(R.id.tabsMktStat);
        // Losers and most active reuse the same rvGainers list with new contents, so each wait
        // checks the first row's texts rather than a new view.
        tabs.getTabAt(1).select();
        Screens.waitFor("losers", () -> hasRow(stat, R.id.rvGainers) && firstRow(stat, R.id.rvGainers).contains(loser));
        tabs.getTabAt(2).select();
        Screens.waitFor("most active", () -> hasRow(stat, R.id.rvGainers) && firstRow(stat, R.id.rvGainers).contains(active));
        // SBIN, a gainer (812.45 on 795.10) and the most active (15,402,200, scrips.json): under Price / Volume
        View row = ((RecyclerView) stat.getView().findViewById(R.id.rvGainers)).getChildAt(0);
        assertEquals(Arrays.asList("Price", "Volume"), Screens.texts(stat.getView().findViewById(R.id.rlCol1_CH)));
        // The price/volume column is the second child of the symbol view's grandparent. The volume
        // 15,402,200 is shown in crores (10,000,000 each): 1.54Cr.
        assertEquals(Arrays.asList("812.45", "1.54Cr"), Screens.texts(((ViewGroup) row.findViewById(R.id.tvSymbol).getParent().getParent()).getChildAt(1)));
        // the grid (the list/grid switch): SBIN's tile shows its row's percent change
        String pc = ((TextView) row.findViewById(R.id.tvPChng)).getText().toString();
        // The percent change is read before this click, because switching to the grid replaces the
        // list rows.
        stat.getView().findViewById(R.id.imageSwitchG).performClick();
        RecyclerView rv = stat.getView().findViewById(R.id.rvGainers);
        // A grid tile is recognised by its tvPerValueHMI view, which the list rows lack.
        Screens.waitFor("the grid", () -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.tvPerValueHMI) != null);
        Screens.print(rv, Screens.texts(rv.getChildAt(0)));
        // The tile shows the percent change with a leading space, hence the " " prefix.
        assertTrue(Screens.texts(rv.getChildAt(0)).containsAll(Arrays.asList("SBIN", " " + pc)));
    }

    @Test
    public void marketStatusListsTheExchangeSegments() {
        Main main = Screens.loggedIn();
        Fragment status = tab(main, 9);
        Screens.waitFor("statuses", () -> Screens.texts(status.getView()).contains("Normal Market"));
        List<String> texts = Screens.texts(status.getView());
        assertTrue(texts.contains("Equity") && texts.contains("Derivative"));
        // Either state is accepted, so the test does not depend on which one the server reports.
        assertTrue(texts.contains("Open") || texts.contains("Closed"));
    }

    @Test
    public void corporateDealsAndExchangeMessagesInOrder() {
        Main main = Screens.loggedIn();
        Fragment corp = tab(main, 3);
        // The wait is for INFY, the name expected later in the list, so the whole list is in place
        // before positions are compared.
        Screens.waitFor("corporate actions", () -> Screens.texts(corp.getView()).contains("INFY"));
        List<String> c = Screens.texts(corp.getView());
        assertTrue("earliest ex-date first", c.indexOf("TCS") < c.indexOf("INFY"));
        Fragment deals = tab(main, 4);
        // Again the wait is for one name, and the next line checks that the larger deal sorts
        // above the other.
        Screens.waitFor("bulk deals", () -> Screens.texts(deals.getView()).contains("ALPHA CAPITAL FUND"));
        List<String> d = Screens.texts(deals.getView());
        assertTrue("largest deal first", d.indexOf("ALPHA CAPITAL FUND") < d.indexOf("GREEN LEAF INVEST"));
        Fragment fii = tab(main, 5);
        Screens.waitFor("FII net", () -> Screens.texts(fii.getView()).contains("₹ 2,509.60"));
        Fragment msgs = tab(main, 8);
        Screens.waitFor("messages", () -> Screens.texts(msgs.getView()).contains("Pre-open session for equity begins at 09:00"));
        List<String> m = Screens.texts(msgs.getView());
        assertTrue("newest first", m.indexOf("Closing session for equity ends at 16:00") < m.indexOf("Pre-open session for equity begins at 09:00"));
        // The exchange messages are filtered to NSE, so the BSE message must not appear.
        assertTrue("only NSE", !m.contains("BSE call auction begins"));
    }

    @Test
    public void payInRaisesTheLimitsAndAPayoutBeyondThemIsRefused() {
        Main main = Screens.loggedIn();
        // The limit is read from the data before any transfer, and is the base for both the
        // refusal message and the raised limit checked at the end.
        double before = MarketRoutes.available(server().data, "DEMO1");
        TextView avail = tab(main, 0).getView().findViewById(R.id.tvAvailLmt);
        Screens.waitFor("limits", () -> avail.getText().toString().equals(StatVar.EQUITY_SINGLE_COMMA.format(before)));
        ((View) avail.getRootView().findViewById(R.id.llFundTransfer)).performClick();
        Screens.waitFor("Manage fund", () -> shown(main) instanceof FragManageFund && shown(main).getView() != null);
        ViewPager pager = shown(main).getView().findViewById(R.id.viewPagerMangFund);
        // Page 0 of the fund pager is pay-in and page 1 is pay-out.
        Fragment payIn = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0), payOut = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        Screens.waitFor("pay-out bank", () -> payOut.getView() != null
                && ((TextView) payOut.getView().findViewById(R.id.tvBankNameWD)).getText().toString().equals("HDFC Bank"));
        ((EditText) payOut.getView().findViewById(R.id.etAmtWD)).setText(String.valueOf((long) before + 1));
        payOut.getView().findViewById(R.id.tvSubmitWD).performClick();
        // %.2f uses the default locale, which matches the refusal text as the app formats it here.
        String refused = String.format("Insufficient balance: only %.2f is available for payout", before);
        Screens.waitFor("payout refused", () -> Screens.dialogTexts().contains(refused));
        // The dialog is dismissed so that later dialog checks do not read this one.
        ShadowDialog.getLatestDialog().dismiss();
        TextView bank = payIn.getView().findViewById(R.id.tvBankNameFT);
        Screens.waitFor("pay-in bank", () -> bank.getText().toString().equals("HDFC Bank"));
        ((EditText) payIn.getView().findViewById(R.id.etAmtFT)).setText("1000");
        payIn.getView().findViewById(R.id.tvSubmitF).performClick();
        Screens.waitFor("the payment page", () -> shown(main) instanceof FragLinksWebViewJSAlert);
        // Two pops leave the payment page and then Manage fund, returning to the markets screen.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        // back on the markets screen, whose pager shows the dashboard it kept (its child fragment)
        Screens.waitFor("raised limits", () -> shown(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragDashboard && f.getView() != null).anyMatch(f -> ((TextView) f.getView().findViewById(R.id.tvAvailLmt))
                        .getText().toString().equals(StatVar.EQUITY_SINGLE_COMMA.format(before + 1000))));
    }

    @Test
    public void payoutStepButtonsTakeALoneDecimalPoint() {
        Main main = Screens.loggedIn();
        View avail = tab(main, 0).getView().findViewById(R.id.tvAvailLmt);
        ((View) avail.getRootView().findViewById(R.id.llFundTransfer)).performClick();
        Screens.waitFor("Manage fund", () -> shown(main) instanceof FragManageFund && shown(main).getView() != null);
        ViewPager pager = shown(main).getView().findViewById(R.id.viewPagerMangFund);
        Fragment payOut = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        Screens.waitFor("pay-out screen", () -> payOut.getView() != null);
        EditText amount = payOut.getView().findViewById(R.id.etAmtWD);
        // only "." typed: either step button starts from 50, as for an empty field
        amount.setText(".");
        // The pay-out page reuses the posAmtFT and negAmtFT ids for its step buttons.
        payOut.getView().findViewById(R.id.posAmtFT).performClick();
        // A field holding only "." counts as empty, so stepping up from 50 gives 51.0.
        assertEquals("51.0", amount.getText().toString());
        amount.setText(".");
        payOut.getView().findViewById(R.id.negAmtFT).performClick();
        assertEquals("50", amount.getText().toString());
    }

    @Test
    public void ipoTabsListTheirIssues() {
        Main main = Screens.loggedIn();
        Fragment ipo = tab(main, 6);
        ViewPager pager = ipo.getView().findViewById(R.id.viewPagerIPO);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // Top: listed issues, the best gain over the issue price first
        Screens.waitFor("top IPOs", () -> hasRow(tabs.getItem(0), R.id.rvTopIpo) && firstRow(tabs.getItem(0), R.id.rvTopIpo).contains("Delta Motors Ltd"));
        // Each later tab gets its view only once it becomes the current page, which is why each
        // wait comes after setCurrentItem.
        pager.setCurrentItem(1, false);
        Screens.waitFor("ongoing IPOs", () -> hasRow(tabs.getItem(1), R.id.rvOngoingIpo) && firstRow(tabs.getItem(1), R.id.rvOngoingIpo).contains("Bright Solar Ltd"));
        pager.setCurrentItem(2, false);
        Screens.waitFor("upcoming IPOs", () -> hasRow(tabs.getItem(2), R.id.rvUpcomingIpo) && firstRow(tabs.getItem(2), R.id.rvUpcomingIpo).contains("Cedar Foods Ltd"));
        pager.setCurrentItem(3, false);
        Screens.waitFor("listed IPOs", () -> hasRow(tabs.getItem(3), R.id.rvListedIpo) && firstRow(tabs.getItem(3), R.id.rvListedIpo).contains("Delta Motors Ltd"));
    }

    @Test
    public void mutualFundTabsListTheBestReturnOfThePeriodFirst() {
        Main main = Screens.loggedIn();
        Fragment mf = tab(main, 7);
        ViewPager pager = mf.getView().findViewById(R.id.viewPagerTOP);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        Spinner year = mf.getView().findViewById(R.id.spYearMF);
        // The equity tab must exist before the period changes, since it is the tab that asks
        // again.
        Screens.waitFor("equity tab", () -> tabs.getItem(0).getView() != null);
        year.setSelection(1); // 3 Year: the equity tab asks again
        Screens.waitFor("large caps by 3-year return", () -> hasRow(tabs.getItem(0), R.id.rvEqMfLargeCap)
                && firstRow(tabs.getItem(0), R.id.rvEqMfLargeCap).contains("ICICI Pru Bluechip Fund - Growth"));
        pager.setCurrentItem(3, false);
        year.setSelection(2); // 5 Year: the money market tab asks again
        // The money market tab must also fill its gilt fund list from the same period change.
        Screens.waitFor("liquid funds by 5-year return", () -> hasRow(tabs.getItem(3), R.id.rvMktMf)
                && firstRow(tabs.getItem(3), R.id.rvMktMf).contains("Axis Liquid Fund - Growth")
                && hasRow(tabs.getItem(3), R.id.rvMktGiltFund));
    }

    @Test
    public void mutualFundPeriodReachesATabSelectedAfterIt() {
        Main main = Screens.loggedIn();
        Fragment mf = tab(main, 7);
        ViewPager pager = mf.getView().findViewById(R.id.viewPagerTOP);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        Spinner year = mf.getView().findViewById(R.id.spYearMF);
        Screens.waitFor("equity tab", () -> tabs.getItem(0).getView() != null);
        pager.setCurrentItem(3, false);
        year.setSelection(4); // 5 Year, chosen on the money market tab
        Screens.waitFor("liquid funds by 5-year return", () -> hasRow(tabs.getItem(3), R.id.rvMktMf)
                && firstRow(tabs.getItem(3), R.id.rvMktMf).contains("5.30%"));
        // Coming back to the equity tab, it must pick up the period chosen while another tab was
        // current.
        pager.setCurrentItem(0, false);
        // back on the equity tab, its large caps follow the 5-year return (mkt-mf.json): Axis 12.1 over ICICI 10.5
        Screens.waitFor("large caps by 5-year return", () -> hasRow(tabs.getItem(0), R.id.rvEqMfLargeCap)
                && firstRow(tabs.getItem(0), R.id.rvEqMfLargeCap).contains("Axis Bluechip Fund - Growth"));
    }

    @Test
    public void newsTrendingBySectionAndAStorysDetails() {
        Main main = Screens.loggedIn();
        // the drawer's "News" group, as its click calls Main.onGroupClick
        int news = java.util.Arrays.asList(main.getResources().getStringArray(R.array.menuDash)).indexOf("News");
        // The listener is called directly with a null view and the group position, as the drawer's
        // click would call it.
        main.onGroupClick(main.findViewById(R.id.listGlobalMenu), null, news, 0);
        Screens.waitFor("news tabs", () -> shown(main) instanceof FragNewsAll
                && ((ViewPager) shown(main).getView().findViewById(R.id.viewPagerNewsAll)).getAdapter() != null);
        ViewPager pager = shown(main).getView().findViewById(R.id.viewPagerNewsAll);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // The pager's second page is corporate news.
        assertEquals("Corporate News", tabs.getPageTitle(1));
        Screens.waitFor("trending, newest first", () -> hasRow(tabs.getItem(0), R.id.lvRNNews)
                && firstRow(tabs.getItem(0), R.id.lvRNNews).contains("TCS opens new delivery centre"));
        pager.setCurrentItem(1, false);
        Screens.waitFor("corporate news", () -> hasRow(tabs.getItem(1), R.id.rvCorpNews));
        RecyclerView rv = tabs.getItem(1).getView().findViewById(R.id.rvCorpNews);
        assertTrue(Screens.texts(rv).contains("Infosys wins large deal from European bank"));
        // The economy story must not appear among the corporate news.
        assertTrue(!Screens.texts(rv).contains("Manufacturing PMI rises to 58.8"));
        rv.getChildAt(0).findViewById(R.id.tvReadMore).performClick();
        // Screens.next returns the activity that the read-more click started. The TCS story is the
        // first corporate news row.
        NewsDetails details = Screens.next(main, NewsDetails.class);
        assertEquals("TCS opens new delivery centre", ((TextView) details.findViewById(R.id.tvHeading)).getText().toString());
        assertEquals("10 May 2024 11:40", ((TextView) details.findViewById(R.id.tvDateTime)).getText().toString());
    }

    @Test
    public void indexCompositionListsTheIndexScrips() {
        Main main = Screens.loggedIn();
        FragIndices indices = (FragIndices) tab(main, 1);
        RecyclerView rv = indices.getView().findViewById(R.id.rvListI);
        // The first index row is NIFTY 50, whose members are checked below.
        Screens.waitFor("index rows", () -> rv.getChildCount() > 0 && Screens.texts(rv.getChildAt(0)).contains("NIFTY 50"));
        rv.getChildAt(0).findViewById(R.id.llIndicesMain).performClick();
        IndexComposition composition = Screens.next(main, IndexComposition.class);
        ListView list = composition.findViewById(R.id.listIC);
        // the first NSE equity of scrips.json that is a member of Nifty 50 (the first row, id 13)
        com.google.gson.JsonArray members = MarketRoutes.index(server().data, 13).getAsJsonArray("members");
        // JsonArray.contains compares by equals, so a member matches the scrip's symbol string.
        // findFirst keeps the scrips.json order.
        String member = StreamSupport.stream(server().data.array("scrips").spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(s -> s.get("exch").getAsString().equals("NSE") && s.get("seg").getAsString().equals("E") && members.contains(s.get("symbol")))
                .findFirst().get().get("symbol").getAsString();
        Screens.waitFor("the index's scrips", () -> list.getChildCount() > 0 && Screens.texts(list).contains(member));
    }

    @Test
    public void listedIposSortByTheShownPercentChange() {
        Main main = Screens.loggedIn();
        ViewPager pager = tab(main, 6).getView().findViewById(R.id.viewPagerIPO);
        Fragment listed = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        // The listed tab is fetched from the adapter before it is shown, and its view comes only
        // after this switch.
        pager.setCurrentItem(3, false);
        Screens.waitFor("listed IPOs", () -> hasRow(listed, R.id.rvListedIpo) && firstRow(listed, R.id.rvListedIpo).contains("Delta Motors Ltd"));
        // "% Change", ascending (mkt-ipo.json): Emerald Pharma, 189 on an issue at 200, before Delta Motors, 655.5 on 500
        listed.getView().findViewById(R.id.colHeadLP).findViewById(R.id.rlCol1_CH).performClick();
        Screens.waitFor("the sort", () -> firstRow(listed, R.id.rvListedIpo).contains("Emerald Pharma Ltd"));
    }
}
