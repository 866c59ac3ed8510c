package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rs.quamenia.krchoksey.screen.Screens.shown;
import static rs.quamenia.krchoksey.screen.Screens.waitShown;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rs.quamenia.krchoksey.screen.screen.DeleteScrip;
import rs.quamenia.krchoksey.screen.screen.FragManageWatch;
import rs.quamenia.krchoksey.screen.screen.FragWatchlist;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.screen.PreviewOrder;
import rs.quamenia.krchoksey.screen.screen.Settings;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchNames;

/** The jobs of Main and its screens, each from where the app opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    static void waitText(View view, String text) {
        Screens.waitFor("'" + text + "' on the screen", () -> Screens.texts(view).contains(text));
    }

    static FragWatchlist watchlist(Main main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_watchlist);
        return waitShown(main, FragWatchlist.class);
    }

    /** The bottom bar's tabs, the drawer's groups and items open their screens. */
    @Test
    public void mainOpensTabsAndDrawerItems() {
        Main main = Screens.loggedIn();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        android.widget.ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        nav.setSelectedItemId(R.id.nav_analytics);
        waitShown(main, rs.quamenia.krchoksey.screen.screen.FragAnalytic.class);
        nav.setSelectedItemId(R.id.nav_portfolio);
        waitShown(main, rs.quamenia.krchoksey.screen.portfolio.FragPortfolio_Back.class);
        nav.setSelectedItemId(R.id.nav_position);
        waitShown(main, rs.quamenia.krchoksey.screen.trade_reports.FragReports.class);
        nav.setSelectedItemId(R.id.nav_dashboard);
        waitShown(main, rs.quamenia.krchoksey.screen.markets.FragMarkets.class);
        main.onChildClick(drawer, null, 2, 1, 0); // Trade > Trade Book
        waitShown(main, rs.quamenia.krchoksey.screen.trade_reports.FragReports.class);
        main.onGroupClick(drawer, null, 6, 0); // News
        waitShown(main, rs.quamenia.krchoksey.screen.markets.FragNewsAll.class);
        main.onGroupClick(drawer, null, 9, 0); // Settings
        Screens.next(main, rs.quamenia.krchoksey.screen.screen.Settings.class);
        assertEquals("Analytics", nav.getMenu().findItem(R.id.nav_analytics).getTitle().toString());
    }

    /**
     * The watchlist's sparkline (SparkLineP, TickPub 801): RELIANCE's row gets the
     * stand-in's closes of its day in scrips.json: open, low, high, ltp (a rising day).
     */
    @Test
    public void watchlistRowsGetSparkLineCloses() {
        Main main = Screens.loggedIn();
        FragWatchlist w = watchlist(main);
        float[][] closes = new float[1][];
        Screens.waitFor("RELIANCE's sparkline", () -> recycler(w.getView()) != null && ((rs.quamenia.krchoksey.screen.adapter.ILBA_Watchlist) recycler(w.getView()).getAdapter())
                .getList().stream().filter(r -> r.getsECID().equals("2885")).anyMatch(r -> (closes[0] = r.getDataPoints()).length > 0));
        org.junit.Assert.assertArrayEquals(new float[]{2906.9f, 2877.83f, 2979.9f, 2950.4f}, closes[0], 0.001f);
    }

    /** FragProfile opens from the drawer's "Others" group and shows the signed-in user. */
    @Test
    public void drawerOpensProfile() {
        Main main = Screens.loggedIn();
        android.widget.ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        assertEquals("Profile", drawer.getExpandableListAdapter().getChild(10, 0));
        main.onChildClick(drawer, null, 10, 0, 0);
        Fragment p = waitShown(main, rs.quamenia.krchoksey.screen.screen.FragProfile.class);
        Screens.print(p, Screens.texts(p.getView()));
        assertEquals("Asha Rao", ((android.widget.TextView) p.getView().findViewById(R.id.tvUserName)).getText().toString());
    }

    /** The default watchlist's scrips get their prices (scrips.json's ltp) through the pull thread. */
    @Test
    public void watchlistShowsPricesAndDeletesScrips() {
        Main main = Screens.loggedIn();
        FragWatchlist w = watchlist(main);
        waitText(w.getView(), "2950.40");
        Screens.print(w, Screens.texts(w.getView()));
        assertEquals("MYSTOCKS", ((Spinner) w.getView().findViewById(R.id.spWatchName)).getSelectedItem().toString());

        w.getView().findViewById(R.id.editW).performClick();
        DeleteScrip ds = Screens.next(main, DeleteScrip.class);
        ((Spinner) ds.findViewById(R.id.spWatchNamesDS)).setSelection(1);
        waitText(ds.getWindow().getDecorView(), "HDFCBANK");
        Screens.print(ds, Screens.texts(ds));
        RecyclerView rv = ds.findViewById(R.id.rvDeleteScrip);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbDS).performClick();
        ds.findViewById(R.id.ivDelDS).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteW).performClick();
        Screens.waitFor("the scrip deleted", () -> rv.getAdapter().getItemCount() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(Screens.texts(ds).contains("HDFCBANK"));
        assertTrue(Screens.texts(ds).contains("SBIN"));
    }

    /** A watchlist created from the watchlist screen, renamed and deleted in FragManageWatch. */
    @Test
    public void manageWatchCreatesRenamesAndDeletes() {
        Main main = Screens.loggedIn();
        FragWatchlist w = watchlist(main);
        Spinner names = w.getView().findViewById(R.id.spWatchName);
        Screens.waitFor("the watchlist names", () -> names.getCount() > 4);
        names.setSelection(0);
        Screens.waitFor("the add dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etWatchName) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etWatchName)).setText("tech");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAddW).performClick();
        Screens.waitFor("TECH selected", () -> names.getSelectedItem().toString().equals("TECH"));
        assertEquals("Watchlist TECH created successfully", ShadowToast.getTextOfLatestToast());

        names.setSelection(1);
        FragManageWatch m = waitShown(main, FragManageWatch.class);
        RecyclerView rv = m.getView().findViewById(R.id.rvManageWatch);
        int lists = standin.MainRoutes.lists(Screens.server().data, "DEMO1").size();
        Screens.waitFor("the lists", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == lists);
        m.deleteScrip(named(rv, "TECH"), 2, "rename");
        EditText et = ShadowDialog.getLatestDialog().findViewById(R.id.etWatchRW);
        et.setText("tech 2!");
        assertEquals("TECH2", et.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRenameW).performClick();
        Screens.waitFor("TECH2", () -> named(rv, "TECH2") != null);

        m.deleteScrip(named(rv, "TECH2"), 2, "deleteW");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteW).performClick();
        Screens.waitFor("TECH2 gone", () -> rv.getAdapter().getItemCount() == lists - 1 && named(rv, "TECH2") == null);
        assertEquals("Watchlist deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    /** The order entry of the watchlist's first row (RELIANCE, NSE) for BUY, as the row's Buy opens it. */
    static PlaceOrder orderEntry(Main main) {
        FragWatchlist w = watchlist(main);
        waitText(w.getView(), "2950.40");
        RecyclerView rv = w.getView().findViewById(R.id.rvListW);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llBuyW).performClick();
        PlaceOrder po = Screens.next(main, PlaceOrder.class);
        Screens.waitFor("the order entry", () -> po.findViewById(R.id.etQtyPO) != null && po.findViewById(R.id.etQtyPO).isShown());
        Screens.print(po, Screens.texts(po));
        return po;
    }

    static void enter(PlaceOrder po, String qty, int orderType, String price) {
        ((Spinner) po.findViewById(R.id.spinOrdTypePO)).setSelection(orderType);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) po.findViewById(R.id.etQtyPO)).setText(qty);
        ((EditText) po.findViewById(R.id.etPricePO)).setText(price);
        po.findViewById(R.id.btnPreviewPO).performClick();
    }

    /** A LIMIT buy above the ltp, previewed and sent, is traded at once at the ltp. */
    @Test
    public void orderEntryPlacesALimitBuyThatTrades() {
        Main main = Screens.loggedIn();
        PlaceOrder po = orderEntry(main);
        int before = Screens.server().data.orders.size();
        enter(po, "3", 1, "2960.00");
        PreviewOrder pv = Screens.next(po, PreviewOrder.class);
        Screens.print(pv, Screens.texts(pv));
        pv.findViewById(R.id.btnSubmitPO).performClick();
        Screens.waitFor("the order reply", () -> Screens.dialogTexts().contains("Order placed successfully"));
        Screens.print(pv, Screens.dialogTexts());
        com.google.gson.JsonObject o = Screens.server().data.orders.get(before);
        assertTrue(Screens.dialogTexts().contains(o.get("orderNo").getAsString()));
        assertEquals("Traded", o.get("status").getAsString());
        assertEquals(2950.4, o.get("tradedPrice").getAsDouble(), 0.001);
        assertEquals(3, o.get("tradedQty").getAsLong());
    }

    /** A LIMIT order without a price is refused with the code's own message. */
    @Test
    public void orderEntryRefusesALimitWithoutPrice() {
        Main main = Screens.loggedIn();
        PlaceOrder po = orderEntry(main);
        enter(po, "3", 1, "");
        Screens.waitFor("the refusal", () -> Screens.dialogTexts().contains("Please enter valid price!"));
    }

    /** A buy worth more than the cash available (as the limits and payouts count it) is refused with the broker's message. */
    @Test
    public void orderEntryRefusesABuyBeyondTheCash() {
        PlaceOrder po = orderEntry(Screens.loggedIn());
        double cash = standin.MarketRoutes.available(Screens.server().data, "DEMO1");
        enter(po, "1000", 1, "2960.00");
        Screens.next(po, PreviewOrder.class).findViewById(R.id.btnSubmitPO).performClick();
        Screens.waitFor("the refusal", () -> Screens.dialogTexts().contains(String.format(java.util.Locale.US,
                "Insufficient fund by %.2f: the order needs 2950400.00, %.2f is available", 2950400 - cash, cash)));
        assertTrue(Screens.dialogTexts().contains("Order has been Rejected"));
    }

    /** Analytics' scanners open rise and fall: the first row is the largest rise of NSE's equities in scrips.json. */
    @Test
    public void analyticsRiseAndFall() {
        Main main = Screens.loggedIn();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_analytics);
        waitShown(main, rs.quamenia.krchoksey.screen.screen.FragAnalytic.class);
        Screens.waitFor("the scanners", () -> main.findViewById(R.id.llRiseFallSS) != null);
        main.findViewById(R.id.llRiseFallSS).performClick();
        Fragment rf = waitShown(main, rs.quamenia.krchoksey.screen.screen.FragRiseFall.class);
        waitText(rf.getView(), "TATAMOTORS");
        List<String> texts = Screens.texts(rf.getView());
        Screens.print(rf, texts);
        RecyclerView rv = recycler(rf.getView());
        assertEquals(4, rv.getAdapter().getItemCount()); // NSE's four rising equities
        assertEquals("TATAMOTORS", texts.get(texts.indexOf("Chng") + 1));
        assertEquals("2.84%", texts.get(texts.indexOf("968.1") + 1));
    }

    /** Opens Analytics' scanners and clicks the scanner's row; returns the screen it opens. */
    static <T extends Fragment> T scanner(Main main, int row, Class<T> type) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_analytics);
        waitShown(main, rs.quamenia.krchoksey.screen.screen.FragAnalytic.class);
        Screens.waitFor("the scanners", () -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        return waitShown(main, type);
    }

    /**
     * High/low and circuit breakers (one row shape, GetSetCircuitBreakers): NSE's scrips
     * within 1.5% of the day's high, then of the low; circuits hit by the bands of main-circuits.json.
     */
    @Test
    public void analyticsHighLowAndCircuitBreakers() {
        Main main = Screens.loggedIn();
        Fragment hl = scanner(main, R.id.llHighLowSS, rs.quamenia.krchoksey.screen.screen.FragHighLow.class);
        waitText(hl.getView(), "SBIN"); // nearest its high: 0.990% under it
        Screens.print(hl, Screens.texts(hl.getView()));
        assertEquals(4, recycler(hl.getView()).getAdapter().getItemCount()); // SBIN, INFY, TATAMOTORS, RELIANCE
        hl.getView().findViewById(R.id.rllowHL).performClick();
        waitText(hl.getView(), "HDFCBANK"); // nearest its low: 1.00998% over it
        assertTrue(Screens.texts(hl.getView()).contains("8830210 shares"));
        main.onBackPressed();
        Fragment cb = scanner(main, R.id.llCirBreakSS, rs.quamenia.krchoksey.screen.screen.FragCircuitBreakers.class);
        waitText(cb.getView(), "SBIN"); // +2.18%, band 2%
        Screens.print(cb, Screens.texts(cb.getView()));
        assertEquals(2, recycler(cb.getView()).getAdapter().getItemCount()); // and TATAMOTORS +2.84%, band 2.5%; not TCS nor RELIANCE
        main.onBackPressed();
        Fragment ohl = scanner(main, R.id.llOpenHLSS, rs.quamenia.krchoksey.screen.screen.FragOpenVsHighLow.class);
        waitText(ohl.getView(), "WIPRO"); // opened 0.99% under its high 485.97
        Screens.print(ohl, Screens.texts(ohl.getView()));
        assertTrue(Screens.texts(ohl.getView()).contains("485.97"));
        assertEquals(4, recycler(ohl.getView()).getAdapter().getItemCount());
    }

    /**
     * Resistance and support: the counts of NSE's scrips nearest each floor level (from
     * high, low and close); R1's list starts with TATAMOTORS (968.10 against R1 968.15).
     */
    @Test
    public void analyticsResistanceAndSupport() {
        Main main = Screens.loggedIn();
        Fragment rs = scanner(main, R.id.llRnSSS, rs.quamenia.krchoksey.screen.screen.FragResistanceSupport.class);
        Screens.waitFor("the counts", () -> "3".equals(((android.widget.TextView) main.findViewById(R.id.tvValR1)).getText().toString()));
        assertEquals("2", ((android.widget.TextView) main.findViewById(R.id.tvValS1)).getText().toString());
        main.findViewById(R.id.llR1).performClick();
        waitText(rs.getView(), "TATAMOTORS");
        List<String> texts = Screens.texts(rs.getView());
        Screens.print(rs, texts);
        assertTrue(texts.contains("968.15"));
        assertEquals(3, recycler(rs.getView()).getAdapter().getItemCount()); // and SBIN, RELIANCE
    }

    /**
     * Volume shockers (volume against main-volumes.json's averages), strong and weak (price
     * and main-oi.json's OI change) and spread changes (futures against their spot).
     */
    @Test
    public void analyticsVolumeStrengthAndSpreads() {
        Main main = Screens.loggedIn();
        Fragment vs = scanner(main, R.id.llVolumeSS, rs.quamenia.krchoksey.screen.screen.FragVolumeShocker.class);
        waitText(vs.getView(), "57.17 %"); // SBIN: 15402200 against a 5-day average of 9800000
        Screens.print(vs, Screens.texts(vs.getView()));
        assertEquals(3, recycler(vs.getView()).getAdapter().getItemCount()); // and RELIANCE, INFY
        main.findViewById(R.id.rlPV).performClick();
        waitText(vs.getView(), "WIPRO"); // 97.7% of its 5-day average, nearest of the five at 75-100%
        main.onBackPressed();
        Fragment sw = scanner(main, R.id.llStrongWeakSS, rs.quamenia.krchoksey.screen.screen.FragStrongWeak.class);
        waitText(sw.getView(), "SBIN"); // up 2.18% with OI up 12.5%, the largest long build-up
        Screens.print(sw, Screens.texts(sw.getView()));
        assertTrue(Screens.texts(sw.getView()).contains("12.5"));
        main.findViewById(R.id.rlShortLSB).performClick();
        waitText(sw.getView(), "HDFCBANK");
        main.onBackPressed();
        Fragment sc = scanner(main, R.id.llSpreadSS, rs.quamenia.krchoksey.screen.screen.FragSpreadChanges.class);
        waitText(sc.getView(), "NIFTY"); // 60.50 now against 22.00 at the close
        Screens.print(sc, Screens.texts(sc.getView()));
        assertTrue(Screens.texts(sc.getView()).contains("38.50"));
        main.findViewById(R.id.rlShortSC).performClick();
        waitText(sc.getView(), "-0.70"); // RELIANCE: 10.60 against 11.30
    }

    /**
     * Analytics' strategies menu (FragMkt) opens bullish, bearish, neutral and the IV
     * scanner on NIFTY's options (spot 24120 of mkt-indices.json, greeks of main-greeks.json).
     */
    @Test
    public void strategiesMenuOpensItsScreens() {
        Main main = Screens.loggedIn();
        Fragment bull = scanner(main, R.id.llBullSS, rs.quamenia.krchoksey.screen.screen.FragBullish.class);
        waitText(bull.getView(), "36.10 %"); // 24000 CE at 265.40: the return if NIFTY ends 1% up
        Screens.print(bull, Screens.texts(bull.getView()));
        assertEquals(2, recycler(bull.getView()).getAdapter().getItemCount()); // in the money: 24000, 24100
        main.onBackPressed();
        Fragment bear = scanner(main, R.id.llBearSS, rs.quamenia.krchoksey.screen.screen.FragBearish.class);
        waitText(bear.getView(), "95.91 %"); // 24200 PE at 163.95 if NIFTY ends 1% down
        main.onBackPressed();
        Fragment neut = scanner(main, R.id.llNeutSS, rs.quamenia.krchoksey.screen.screen.FragNeutral.class);
        waitText(neut.getView(), "NIFTY");
        Screens.print(neut, Screens.texts(neut.getView()));
        assertTrue(Screens.texts(neut.getView()).contains("26-DEC-2026 24200.00")); // the straddle of the smallest premium, 141.20 + 163.95
        assertTrue(Screens.texts(neut.getView()).contains("1.27%")); // 305.15 of 24120
        main.onBackPressed();
        Fragment iv = scanner(main, R.id.llIVScanSS, rs.quamenia.krchoksey.screen.screen.FragIVScanner.class);
        waitText(iv.getView(), "13.80"); // the 24000 CE, the highest IV of the calls
        Screens.print(iv, Screens.texts(iv.getView()));
    }

    /**
     * Index analytics from the scanners: NIFTY's calls (Stratergy 132), each with its OI
     * change against main-indexprev.json's previous OI; its panel: NIFTY's spot and futures (Quotes 117).
     */
    @Test
    public void indexAnalyticsShowsOiChange() {
        Main main = Screens.loggedIn();
        Fragment ia = scanner(main, R.id.llIndSS, rs.quamenia.krchoksey.screen.screen.FragIndexAnalytics.class);
        waitText(ia.getView(), "8.82%"); // 24000 CE: OI 1850000 against 1700000
        Screens.print(ia, Screens.texts(ia.getView()));
        assertEquals(4, recycler(ia.getView().findViewById(R.id.rvOne)).getAdapter().getItemCount()); // NIFTY's four calls
        ia.getView().findViewById(R.id.imgExpandNA).performClick(); // opens the spot / near / next / far panel
        waitText(ia.getView(), "24180.50"); // the near NIFTY future of scrips.json (Quotes 117)
        List<String> texts = Screens.texts(ia.getView());
        Screens.print(ia, texts);
        assertEquals("24120.00", texts.get(texts.indexOf("24180.50") - 2)); // the spot: NIFTY's row, token 13
        assertTrue(texts.contains("24296.40") && texts.contains("24410.85")); // next and far: sq-scrips.json
    }

    /**
     * The option calculator, opened from Settings' "Option calculator" row: OPTIDX "NIF"
     * finds NIFTY, its first contract (24000 CE) opens the calculation, which prices it.
     */
    @Test
    public void optionCalculatorPricesTheChosenContract() throws Exception {
        Main first = Screens.loggedIn();
        first.onGroupClick(first.findViewById(R.id.listGlobalMenu), null, 9, 0); // Settings
        Settings st = Screens.next(first, Settings.class);
        st.findViewById(R.id.tvOptCal).performClick();
        Main main = Screens.next(st, Main.class);
        Fragment oc = waitShown(main, rs.quamenia.krchoksey.screen.screen.FragOptionCalculator.class);
        main.findViewById(R.id.ivDropDwon).performClick(); // the instrument drop-down
        java.lang.reflect.Field f = oc.getClass().getDeclaredField("instWindow");
        f.setAccessible(true);
        ((android.support.v7.widget.ListPopupWindow) f.get(oc)).performItemClick(1); // OPTIDX
        android.widget.AutoCompleteTextView actv = main.findViewById(R.id.actvSymbolOC);
        ((android.widget.Filterable) actv.getAdapter()).getFilter().filter("NIF");
        android.widget.ListView lv = main.findViewById(R.id.listOC);
        Screens.waitFor("NIFTY found", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).performClick();
        Fragment calc = waitShown(main, rs.quamenia.krchoksey.screen.screen.FragOptionCalculation.class);
        ((EditText) main.findViewById(R.id.edSpotPriceOCC)).setText("24120");
        main.findViewById(R.id.btnCalculateOCC).performClick();
        assertTrue(Screens.dialogTexts().contains("Please enter valid dividend rate!"));
        ((EditText) main.findViewById(R.id.edDividendRateOCC)).setText("0");
        ((EditText) main.findViewById(R.id.edVoltilityOCC)).setText("13.8");
        ((EditText) main.findViewById(R.id.edInterestOCC)).setText("6.5");
        ((EditText) main.findViewById(R.id.edMaturityOCC)).setText("12");
        main.findViewById(R.id.btnCalculateOCC).performClick();
        Screens.print(calc, Screens.texts(calc.getView()));
        assertEquals("NIFTY 26-DEC-2026 CE 24000.0", ((android.widget.TextView) main.findViewById(R.id.dialogTitle_OR)).getText().toString());
        // Black-Scholes: spot 24120, strike 24000, 13.8% volatility, 6.5% interest, 12 days
        assertEquals("335.1890", ((android.widget.TextView) main.findViewById(R.id.prcVal_OR)).getText().toString());
        assertEquals("0.6169", ((android.widget.TextView) main.findViewById(R.id.deltaVal_OR)).getText().toString());
    }

    /** Settings' default trade quantity is saved, shown, and filled in by the order entry. */
    @Test
    public void settingsDefaultQuantityReachesOrderEntry() {
        Main main = Screens.loggedIn();
        main.onGroupClick(main.findViewById(R.id.listGlobalMenu), null, 9, 0); // Settings
        Settings st = Screens.next(main, Settings.class);
        st.findViewById(R.id.rlTradeqty).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etQty)).setText("25");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvApplyT).performClick();
        assertEquals("25", ((android.widget.TextView) st.findViewById(R.id.tvTradeqty)).getText().toString());
        PlaceOrder po = orderEntry(main);
        assertEquals("25", ((EditText) po.findViewById(R.id.etQtyPO)).getText().toString());
    }

    /** Settings' Links open FragLinks in Main; its SEBI registration row shows the registrations. */
    @Test
    public void linksOpenSebiRegistration() {
        Main main = Screens.loggedIn();
        main.onGroupClick(main.findViewById(R.id.listGlobalMenu), null, 9, 0);
        Settings st = Screens.next(main, Settings.class);
        st.findViewById(R.id.rlLinks).performClick();
        Main linked = Screens.next(st, Main.class);
        Fragment links = waitShown(linked, rs.quamenia.krchoksey.screen.screen.FragLinks.class);
        links.getView().findViewById(R.id.sebiRegisterL).performClick();
        Fragment sebi = waitShown(linked, rs.quamenia.krchoksey.screen.screen.FragSebiRegistration.class);
        Screens.print(sebi, Screens.texts(sebi.getView()));
        assertTrue(Screens.texts(sebi.getView()).contains("NSE : INZ000181135"));
    }

    /** The toolbar's alert opens FragNotiAlerts; its notifications are the user's unexpired messages, newest first. */
    @Test
    public void notificationsShowTheUsersMessages() {
        Main main = Screens.loggedIn();
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_alert));
        Fragment n = waitShown(main, rs.quamenia.krchoksey.screen.screen.FragNotiAlerts.class);
        waitText(n.getView(), "Your KYC is up to date");
        List<String> texts = Screens.texts(n.getView());
        Screens.print(n, texts);
        assertTrue(texts.indexOf("Your KYC is up to date") < texts.indexOf("Markets will remain closed on 25-Dec-2026"));
        assertFalse(texts.contains("Welcome to MCX trading"));
        assertFalse(texts.contains("Old holiday notice"));
    }

    /** The first RecyclerView under the view that has an adapter with rows. */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = recycler(((android.view.ViewGroup) view).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static GetSetWatchNames named(RecyclerView rv, String name) {
        try {
            java.lang.reflect.Field f = rv.getAdapter().getClass().getDeclaredField("list");
            f.setAccessible(true);
            for (GetSetWatchNames n : (List<GetSetWatchNames>) f.get(rv.getAdapter())) {
                if (n.getwLNAME().equals(name)) {
                    return n;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A swipe to bearish's out-of-the-money page (Stratergy 112) shows NIFTY's puts under the spot: 24100 PE first, 82.36%. */
    @Test
    public void bearishSwipeShowsTheOutOfTheMoneyPuts() {
        Main main = Screens.loggedIn();
        Fragment bear = scanner(main, R.id.llBearSS, rs.quamenia.krchoksey.screen.screen.FragBearish.class);
        waitText(bear.getView(), "95.91 %");
        ((android.support.v4.view.ViewPager) bear.getView().findViewById(R.id.pagerBullBear)).setCurrentItem(1);
        android.widget.ViewSwitcher page = bear.getView().findViewById(R.id.viewSwitch2);
        Screens.waitFor("the second page's list", () -> page.getDisplayedChild() == 1);
        Screens.print(bear, Screens.texts(page));
        assertTrue(Screens.texts(page).contains("82.36 %"));
        assertFalse(Screens.texts(page).contains("95.91 %"));
    }
}
