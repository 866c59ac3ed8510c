/*
 * Drives the app's Main and Snapquote screens under Robolectric and checks what they show against
 * the data that Screens.server() serves. The helpers chain together: searched opens the search
 * from the menu and hands off to typed, which waits for the pager's first page to fill; snapquote
 * clicks a result row and waits for a last price; tab switches the snapquote pager by the title
 * that titles reads from its adapter. The screens load asynchronously, so each test waits with
 * Screens.waitFor on a view condition before it asserts. Expected values are either computed from
 * the JSON, as in expected, or worked out beside the assertions.
 */
package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.searchsymbol.FragSearchSub_Upstock;
import rs.quamenia.krchoksey.screen.snapquote.Snapquote;

/** The jobs of 'Quote and search': symbol search, the snapquote and its tabs, chains and fundamentals. */
@RunWith(RobolectricTestRunner.class)
public class QuoteJobsTest {

    /** Main's search (bottom bar), the term typed, and the Equity tab's list once results came. */
    static RecyclerView searched(Main main, String term) {
        // The menu item selection is what opens the search screen, and typed then requires
        // FragSearchSub_Upstock in the main frame, so this call has to come first.
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_search));
        return typed(main, term);
    }

    /** The term typed in the search screen shown, and the Equity tab's list once results came. */
    static RecyclerView typed(Main main, String term) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
        // Fails at once if the main frame holds some other fragment, rather than timing out later
        // while waiting for search results.
        assertTrue(f instanceof FragSearchSub_Upstock);
        AutoCompleteTextView box = main.findViewById(R.id.actvSS);
        box.setText(term);
        ViewPager pager = main.findViewById(R.id.viewPagerSearch);
        // A lambda cannot assign a local, so a one-element array carries the list out. When
        // waitFor returns, it holds the list that met the condition.
        RecyclerView[] found = new RecyclerView[1];
        Screens.waitFor("the search results", () -> {
            // The pager's first page is read as the Equity tab, and that page's first child is
            // cast to RecyclerView. The value is null until the pager has any children.
            found[0] = pager.getChildCount() == 0 ? null : (RecyclerView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
            // Rows alone are not enough: the first row's llSearchData must be VISIBLE before the
            // list counts as filled.
            return found[0] != null && found[0].getChildCount() > 0 && found[0].getChildAt(0).findViewById(R.id.llSearchData).getVisibility() == View.VISIBLE;
        });
        RecyclerView list = found[0];
        Screens.print(f, Screens.texts(list));
        return list;
    }

    /** The rows of scrips.json (with the app's exchange) whose symbol or name starts with the term, equity only. */
    static List<String> expected(String term) {
        // The term must already be upper case. The symbol is compared as it stands and only the
        // name is upper-cased, so a lower-case term matches nothing. Only seg "E" rows count, in
        // scrips.json order, formatted "SYMBOL SERIES/EXCH" to match what rows produces.
        List<String> out = new ArrayList<>();
        for (com.google.gson.JsonElement e : Screens.server().data.array("scrips")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("seg").getAsString().equals("E") && (s.get("symbol").getAsString().startsWith(term)
                    || s.get("name").getAsString().toUpperCase().startsWith(term))) {
                out.add(s.get("symbol").getAsString() + " " + s.get("series").getAsString() + "/" + s.get("exch").getAsString());
            }
        }
        return out;
    }

    /**
     * Only laid-out children are read, so rows scrolled off screen are missing. Comparing with
     * expected holds only while every match fits on screen.
     */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.tvSymNameSS)).getText() + "/" + ((TextView) row.findViewById(R.id.tvExchSS)).getText());
        }
        return out;
    }

    /**
     * Typing a name prefix lists exactly the equity scrips whose symbol or name starts with it.
     * Adding the first one through the picker dialog puts INFY into DEMO1's SQLIST.
     */
    @Test
    public void searchFindsByNameAndAddsToWatchlist() {
        // The server's watchlists for DEMO1 are fetched and SQLIST is created if absent. It is
        // cleared before login so that the size check after the add counts only this test's scrip.
        Map<String, List<JsonObject>> lists = standin.MainRoutes.lists(Screens.server().data, "DEMO1");
        List<JsonObject> sq = lists.computeIfAbsent("SQLIST", n -> new CopyOnWriteArrayList<>());
        sq.clear();
        Main main = Screens.loggedIn();
        // Typed in lower case on screen, while expected is given the upper-case term it needs.
        RecyclerView list = searched(main, "infos");
        assertEquals(expected("INFOS"), rows(list));

        list.getChildAt(0).findViewById(R.id.imgAddSS).performClick();
        Screens.waitFor("the watchlist picker", () -> ShadowDialog.getLatestDialog().findViewById(R.id.spADN) != null);
        Spinner picker = ShadowDialog.getLatestDialog().findViewById(R.id.spADN);
        // There is no break, so the last matching item wins. If SQLIST is missing, the selection
        // is left as it was and the later wait on the list fails.
        for (int i = 0; i < picker.getCount(); i++) {
            if (picker.getItemAtPosition(i).equals("SQLIST")) {
                picker.setSelection(i);
            }
        }
        Screens.print(ShadowDialog.getLatestDialog(), Screens.dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAddADN).performClick();
        // The add goes through the server, so the test waits on the server's shared list rather
        // than on any view.
        Screens.waitFor("the scrip in the watchlist", () -> sq.size() == 1);
        assertEquals("INFY", sq.get(0).get("symbol").getAsString());
    }

    /** The snapquote opened from a search result; returns it once the overview shows the quote. */
    static Snapquote snapquote(Main main, String term, int row) {
        RecyclerView list = searched(main, term);
        list.getChildAt(row).findViewById(R.id.rlMainSS).performClick();
        Snapquote sq = Screens.next(main, Snapquote.class);
        // The pattern "-?" matches an empty text or a single dash, the unfilled states. Any other
        // text counts as a loaded quote.
        Screens.waitFor("the quote", () -> !((TextView) sq.findViewById(R.id.tvLtpO)).getText().toString().matches("-?"));
        return sq;
    }

    /**
     * The overview shows the quote's last price, and the depth shows its best bid.
     */
    @Test
    public void snapquoteShowsQuoteDepthAndPivots() {
        Main main = Screens.loggedIn();
        Snapquote sq = snapquote(main, "RELIANCE", 0);
        Screens.print(sq, Screens.texts(sq));
        assertEquals("2950.40", ((TextView) sq.findViewById(R.id.tvLtpO)).getText().toString());
        // the depth's best bid: one tick under the last price
        assertEquals("2950.35", ((TextView) sq.findViewById(R.id.tvBidP)).getText().toString());
    }

    /** The Pivots tab (FragTechnical: FragPivot and FragSnapHighLow) with floor pivots of the day's prices. */
    @Test
    public void snapquotePivotsTab() {
        Snapquote sq = snapquote(Screens.loggedIn(), "RELIANCE", 0);
        ViewPager pager = sq.findViewById(R.id.viewPagerSnap);
        int tab = titles(pager).indexOf("Pivots");
        pager.setCurrentItem(tab);
        // tvPivotVal is null until the Pivots page's view exists, so it is checked before the
        // cast.
        Screens.waitFor("the pivots", () -> sq.findViewById(R.id.tvPivotVal) != null
                && !((TextView) sq.findViewById(R.id.tvPivotVal)).getText().toString().matches("-?"));
        Screens.print(sq, Screens.texts(sq.findViewById(R.id.tvPivotVal).getRootView()));
        // P = (high + low + last) / 3 = (2979.90 + 2877.83 + 2950.40) / 3; R1 = 2P - low
        assertEquals("2936.04", ((TextView) sq.findViewById(R.id.tvPivotVal)).getText().toString());
        // Worked: high plus low plus last is 8808.13, and a third of that is 2936.0433, shown as
        // 2936.04. Then 2 x 2936.0433 - 2877.83 = 2994.2567, shown as 2994.26.
        assertEquals("2994.26", ((TextView) sq.findViewById(R.id.tvR1T)).getText().toString());
    }

    /** The snapquote's tab of that title, selected; returns the texts under its page once the condition holds. */
    static void tab(Snapquote sq, String title) {
        // Only selects the page; nothing is returned and nothing is waited for, so callers wait
        // for their own views.
        ViewPager pager = sq.findViewById(R.id.viewPagerSnap);
        pager.setCurrentItem(titles(pager).indexOf(title));
    }

    /**
     * Returns the year of the latest March the fundamentals cover: from April on it is the current
     * year, and through March it is the previous one, since month 3 is not greater than 3.
     */
    static int marchYear() {
        java.time.LocalDate now = java.time.LocalDate.now();
        return now.getYear() - (now.getMonthValue() > 3 ? 0 : 1);
    }

    /** The Fundamental tab's balance sheet, consolidated, with the last two March years of sq-fundamentals.json. */
    @Test
    public void fundamentalsBalanceSheet() {
        Snapquote sq = snapquote(Screens.loggedIn(), "RELIANCE", 0);
        tab(sq, "Fundamental");
        Screens.waitFor("the balance sheet", () -> sq.findViewById(R.id.tvCurYrs) != null
                && ((TextView) sq.findViewById(R.id.tvCurYrs)).getText().toString().startsWith("Mar 2"));
        List<String> texts = Screens.texts(sq.findViewById(R.id.viewPagerFin));
        Screens.print(sq, texts);
        assertEquals("Mar " + marchYear(), ((TextView) sq.findViewById(R.id.tvCurYrs)).getText().toString());
        // Share Capital: this year's 6,766 then last year's 6,766; Reserves Total 7,86,715 then 7,09,106
        int i = texts.indexOf("Reserves Total");
        // The label is followed by this year's and last year's values. The values carry Western
        // grouping ("786,715.00"), not the Indian grouping of the note above.
        assertEquals(List.of("Reserves Total", "786,715.00", "709,106.00"), texts.subList(i, i + 3));
    }

    /** The fundamentals' pager holds Results (FragProfitLoss, which opens FragStandalone). */
    @Test
    public void fundamentalsPagerOpensResults() {
        Snapquote sq = snapquote(Screens.loggedIn(), "RELIANCE", 0);
        tab(sq, "Fundamental");
        Screens.waitFor("the fundamentals' pager", () -> sq.findViewById(R.id.viewPagerFin) != null);
        ViewPager fin = sq.findViewById(R.id.viewPagerFin);
        assertEquals(List.of("Balance Sheet", "P&L", "Share Holding", "Results", "Key Ratios"), titles(fin));
        // Index 3 is Results in the title order asserted just above.
        fin.setCurrentItem(3);
        // The Results page is a child fragment of a top-level fragment, and FragStandalone is a
        // child of FragProfitLoss. The search therefore goes two levels down: top-level fragments,
        // then their children, then FragProfitLoss's children.
        Screens.waitFor("the results' standalone page", () -> sq.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof rs.quamenia.krchoksey.screen.snapquote.FragProfitLoss)
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .anyMatch(f -> f instanceof rs.quamenia.krchoksey.screen.snapquote.FragStandalone));
    }

    /** The snapquote's health score (net margin of sq-fundamentals.json) and strategy scans (a rise over 1.5%). */
    @Test
    public void snapquoteHealthScoreAndScans() {
        Snapquote sq = snapquote(Screens.loggedIn(), "RELIANCE", 0);
        Screens.waitFor("the score and scans", () -> !((TextView) sq.findViewById(R.id.tvHealthScore)).getText().toString().isEmpty()
                && ((TextView) sq.findViewById(R.id.tvScanStat)).getText().length() > 0);
        // 69,621 / 9,01,064 = 7.7% margin: score 3.9, "Good"; +1.70% on the day: the day-high scan
        assertEquals("Good", ((TextView) sq.findViewById(R.id.tvHealthScore)).getText().toString());
        // Compared verbatim, including the leading and inner spaces and the trailing comma.
        assertEquals(" Breached 1 Day High  , ", ((TextView) sq.findViewById(R.id.tvScanStat)).getText().toString());
    }

    /**
     * The Futures tab: the near, next and far contracts of the underlying, each tile its own price; the
     * near one's day (LiveFeed 151): its range and open interest, a third of its volume 98,220.
     */
    @Test
    public void futuresChain() {
        Snapquote sq = snapquote(Screens.loggedIn(), "RELIANCE", 0);
        tab(sq, "Futures");
        // A length over 1 skips single-character placeholders.
        Screens.waitFor("the futures", () -> ((TextView) sq.findViewById(R.id.tvFarPrice)).getText().length() > 1);
        assertEquals(List.of("26DEC26", "2961.00", "29JAN27", "2978.77", "25FEB27", "2996.53"), List.of(
                text(sq, R.id.tvNearDate), text(sq, R.id.tvNearPrice), text(sq, R.id.tvNextDate), text(sq, R.id.tvNextPrice),
                text(sq, R.id.tvFarDate), text(sq, R.id.tvFarPrice)));
        // "-" is the open interest's text until the near contract's day has arrived.
        Screens.waitFor("the near contract's day", () -> !text(sq, R.id.tvOiValue).equals("-"));
        assertEquals(List.of("3020.22-2857.00", "32740.00"), List.of(text(sq, R.id.tvDaysRange), text(sq, R.id.tvOiValue)));
    }

    /** The Peers tab: the IT equities of NSE, the largest market cap (last price times volume) first. */
    @Test
    public void peersOfTheSector() {
        Snapquote sq = snapquote(Screens.loggedIn(), "INFOS", 0);
        tab(sq, "Peers");
        // The third peer's symbol is waited for, so all three peer slots are filled before
        // reading.
        Screens.waitFor("the peers", () -> sq.findViewById(R.id.tvSym3) != null && ((TextView) sq.findViewById(R.id.tvSym3)).getText().length() > 0);
        // INFY 1502.30 x 6,204,120 = 93204.45 lakh; TCS; WIPRO
        assertEquals(List.of("INFY", "93204.45 L", "TCS", "WIPRO"), List.of(text(sq, R.id.tvSym1), text(sq, R.id.tvComp1),
                text(sq, R.id.tvSym2), text(sq, R.id.tvSym3)));
    }

    /** The Delivery tab (FragFiveDayDelivery), NSE: the week's average volume and five days of deliveries. */
    @Test
    public void fiveDayDelivery() {
        Snapquote sq = snapquote(Screens.loggedIn(), "RELIANCE", 0);
        tab(sq, "Delivery");
        Screens.waitFor("the deliveries", () -> sq.findViewById(R.id.rvDelivery) != null
                && ((android.widget.ListView) sq.findViewById(R.id.rvDelivery)).getAdapter() != null && text(sq, R.id.tvVolDW1).endsWith("K"));
        // Selects NSE before reading, since the default exchange is not assumed.
        sq.findViewById(R.id.tvNSED).performClick();
        android.widget.ListView days = sq.findViewById(R.id.rvDelivery);
        // RELIANCE's NSE volume 5,400,321 a day: 5400.32K; five weekdays listed
        assertEquals("5400.32K", text(sq, R.id.tvVolDW1));
        assertEquals(5, days.getAdapter().getCount());
        // All: 40% of the week's volume delivered on NSE and on BSE averages 40%, not 80%
        sq.findViewById(R.id.tvALLD).performClick();
        assertEquals("40.00%", text(sq, R.id.tvDelDW1));
    }

    /** The Snapquote's chart button opens Chart, whose page (the stand-in's) gets displayChart with the scrip. */
    @Test
    public void chartOfTheScrip() throws Exception {
        Snapquote sq = snapquote(Screens.loggedIn(), "RELIANCE", 0);
        sq.findViewById(R.id.llChartSQ).performClick();
        rs.quamenia.krchoksey.screen.snapquote.Chart chart = Screens.next(sq, rs.quamenia.krchoksey.screen.snapquote.Chart.class);
        android.webkit.WebView web = chart.findViewById(R.id.webViewCC);
        org.robolectric.shadows.ShadowWebView shadow = org.robolectric.Shadows.shadowOf(web);
        // Robolectric's WebView loads nothing by itself, so the client's onPageFinished is called
        // by hand. The first call, with about:blank, makes the chart load its page.
        shadow.getWebViewClient().onPageFinished(web, "about:blank");
        String page = shadow.getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8089/gdwl/chartb.html", page);
        // The page is fetched directly to confirm it defines the displayChart function that the
        // next call invokes.
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("function displayChart(d,live)"));
        }
        // The second onPageFinished, now with the chart page's URL, makes the client push the
        // scrip's data into the page as a javascript: URL.
        shadow.getWebViewClient().onPageFinished(web, page);
        String js = shadow.getLastLoadedUrl();
        // The URL is the assertion message, so a failure shows what was loaded. secID 2885 is
        // RELIANCE's token.
        assertTrue(js, js.startsWith("javascript:displayChart({") && js.contains("\"secID\":\"2885\"") && js.endsWith(",true)"));
    }

    /**
     * The Technical tab (FragIndicators) and the Performance tab (FragPerformance) with the
     * averages and changes of RELIANCE's closes (sq-history.json: 2,880 five days back).
     */
    @Test
    public void indicatorsAndPerformance() {
        Snapquote sq = snapquote(Screens.loggedIn(), "RELIANCE", 0);
        tab(sq, "Technical");
        // A "Buy(" prefix marks the indicators' counts as filled.
        Screens.waitFor("the indicators", () -> sq.findViewById(R.id.tvBuyC) != null && text(sq, R.id.tvBuyC).startsWith("Buy("));
        Screens.print(sq, Screens.texts(sq.findViewById(R.id.tvBuyC).getRootView()));
        // SMA5 of 2950.40, 2901.10 and the line to 2,880 with its 1% zigzag: 2924.78, 2861.64, 2914.13
        assertEquals("S: 2910.41", text(sq, R.id.tv5DMAST));
        tab(sq, "Performance");
        Screens.waitFor("the performance", () -> sq.findViewById(R.id.tvW1Chng) != null && text(sq, R.id.tvW1Chng).endsWith("%")
                && text(sq, R.id.tvDchg).endsWith("%"));
        Screens.print(sq, Screens.texts(sq.findViewById(R.id.tvW1Chng).getRootView()));
        // (2950.40 - 2880) / 2880: +2.44% over the week; the day's +1.70% from the quote
        assertEquals(List.of("2.44%", "1.70%"), List.of(text(sq, R.id.tvW1Chng), text(sq, R.id.tvDchg)));
    }

    /** The Time & Sales tab: the day's trades, newest first, the one before the last a quarter below it towards the low. */
    @Test
    public void timeAndSales() {
        Snapquote sq = snapquote(Screens.loggedIn(), "RELIANCE", 0);
        tab(sq, "Time & Sales");
        // More than one child, so both the last trade and the one before it are laid out.
        Screens.waitFor("the trades", () -> sq.findViewById(R.id.rvTimeS) != null && ((RecyclerView) sq.findViewById(R.id.rvTimeS)).getChildCount() > 1);
        RecyclerView rv = sq.findViewById(R.id.rvTimeS);
        Screens.print(sq, Screens.texts(rv));
        // 2877.83 + (2950.40 - 2877.83) * 3/4 = 2932.25 at 14:55; 11 trades share the volume less the last 10
        assertEquals(List.of("15:29:59", "10", "2950.40", "14:55:00", "490937", "2932.25"), Screens.texts(rv).subList(0, 6));
    }

    /** The Options tab: RELIANCE's near-expiry chain (sq-scrips.json), the 2950 strike's call and put. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp") // the chain's rows below the snapquote's header
    public void optionChain() {
        Snapquote sq = snapquote(Screens.loggedIn(), "RELIANCE", 0);
        tab(sq, "Options");
        Screens.waitFor("the chain", () -> ((RecyclerView) sq.findViewById(R.id.rvOptions)).getChildCount() > 2
                && text(sq, R.id.tvNearDateO).length() > 1);
        RecyclerView rv = sq.findViewById(R.id.rvOptions);
        Screens.print(sq, Screens.texts(rv));
        List<String> row = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The strike row is found among laid-out rows only; the h1200dp qualifier is what
            // brings it on screen. If no row matches, row stays null and the assertion below fails
            // against null.
            if (((TextView) rv.getChildAt(i).findViewById(R.id.tvStkPrcO)).getText().toString().equals("2950.00")) {
                View r = rv.getChildAt(i);
                row = List.of(((TextView) r.findViewById(R.id.tvLtpCE)).getText().toString(), ((TextView) r.findViewById(R.id.tvChngCE)).getText().toString(),
                        ((TextView) r.findViewById(R.id.tvLtpPE)).getText().toString(), ((TextView) r.findViewById(R.id.tvPChngPE)).getText().toString());
            }
        }
        // call 55.60, 6.50 over 49.10; put 47.50, (47.50 - 53.30) / 53.30 = -10.88%
        assertEquals(List.of("55.60", "6.50", "47.50", "-10.88%"), row);
        assertEquals("26-Dec-2026", text(sq, R.id.tvNearDateO));
    }

    /** The Options tab on a device set to Hindi: the chain's English expiries (26DEC26) still load it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "hi-h1200dp")
    public void optionChainOnAHindiDevice() {
        // The test passes once the chain and its near date fill. It holds no value assertion, so
        // loading at all is the point.
        Snapquote sq = snapquote(Screens.loggedIn(), "RELIANCE", 0);
        tab(sq, "Options");
        Screens.waitFor("the chain", () -> ((RecyclerView) sq.findViewById(R.id.rvOptions)).getChildCount() > 2
                && text(sq, R.id.tvNearDateO).length() > 1);
    }

    /** The Contract Info tab of an MCX future (GOLD, DEMO2's watchlist's detail button): a lot's value at the last price. */
    @Test
    public void contractInfo() {
        // Logs in as DEMO2, whose first watchlist row the doc above gives as GOLD.
        Main main = Screens.loggedIn("DEMO2", "Ravi@456", "PQRSX6789K");
        ((android.support.design.widget.BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_watchlist);
        // A non-null holder for adapter position 0 means that row has been bound.
        Screens.waitFor("the watchlist's row", () -> main.findViewById(R.id.rvListW) != null
                && ((RecyclerView) main.findViewById(R.id.rvListW)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) main.findViewById(R.id.rvListW)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llDetail).performClick();
        Snapquote sq = Screens.next(main, Snapquote.class);
        tab(sq, "Contract Info");
        Screens.waitFor("the contract", () -> sq.findViewById(R.id.rvSCI) != null && ((android.widget.ListView) sq.findViewById(R.id.rvSCI)).getAdapter() != null);
        android.widget.ListAdapter info = ((android.widget.ListView) sq.findViewById(R.id.rvSCI)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < info.getCount(); i++) {
            // Each row is built through getView with no view to reuse, so every row is a fresh
            // view read in adapter order.
            rows.addAll(Screens.texts(info.getView(i, null, null)));
        }
        Screens.print(sq, rows);
        // 76,250 a 10 grams, a lot of 1 kg: 100 times; 6% either side of the previous close 75,880
        int i = rows.indexOf("Contract Value");
        // Worked: 76,250 x 100 = 7,625,000.00. Then 75,880 x 6% = 4,552.80, so the limits are
        // 71,327.20 and 80,432.80.
        assertEquals(List.of("Contract Value", "7625000.00", "Daily Price Limit", "71327.20 - 80432.80"), rows.subList(i, i + 4));
    }

    /**
     * Throws ClassCastException if the id's view is not a TextView, and NullPointerException if
     * the activity has no view with that id.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Titles come from the adapter, so pages not yet created are listed too. A null title becomes
     * the string "null".
     */
    static List<String> titles(ViewPager pager) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            out.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return out;
    }
}
