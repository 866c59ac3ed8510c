package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rs.quamenia.krchoksey.screen.Screens.shown;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.trade_reports.FragOrderHistory;
import rs.quamenia.krchoksey.screen.trade_reports.FragOrderInfo;
import standin.Data;

/**
 * The reports, baskets, portfolio and back office, opened from where the app opens them, against
 * the stand-in. Orders are put into the stand-in's shared Data.orders in the shape its javadoc
 * gives (as the order entry leaves them), each test with its own order numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    private static final AtomicLong NUMBER = new AtomicLong(System.nanoTime() % 1000000L * 1000);

    /** An order of DEMO1 as the order entry leaves it in Data.orders. */
    static JsonObject order(String token, String exch, String seg, String side, long qty, double price,
                            String type, String product, String status, double tradedPrice) {
        JsonObject o = new JsonObject();
        o.addProperty("user", "DEMO1");
        o.addProperty("orderNo", String.valueOf(NUMBER.incrementAndGet()));
        o.addProperty("exch", exch);
        o.addProperty("seg", seg);
        o.addProperty("token", token);
        o.addProperty("symbol", "");
        o.addProperty("side", side);
        o.addProperty("qty", qty);
        o.addProperty("price", price);
        o.addProperty("trigger", 0.0);
        o.addProperty("orderType", type);
        o.addProperty("product", product);
        o.addProperty("validity", "DAY");
        o.addProperty("status", status);
        o.addProperty("time", "14-Dec-2026 10:15:00");
        o.addProperty("tradedQty", status.equals("Traded") ? qty : 0);
        o.addProperty("tradedPrice", tradedPrice);
        data().orders.add(o);
        return o;
    }

    static Data data() {
        return Screens.server().data;
    }

    /** The drawer's "Trade" group child (0 Order Book .. 4 Limits), as its click does it. */
    static void trade(Main main, int child) {
        main.onChildClick(main.findViewById(R.id.listGlobalMenu), null, 2, child, child);
        Screens.waitFor("the reports", () -> true);
    }

    /** The row of a recycler under the activity whose texts include the text, waited for. */
    static View row(Main main, int recycler, String text) {
        return row(main, recycler, RecyclerView.Adapter.class, text);
    }

    static View row(Main main, int recycler, Class<?> adapter, String text) {
        View[] found = new View[1];
        Screens.waitFor("a row with " + text, () -> {
            for (RecyclerView rv : recyclers(main.getWindow().getDecorView(), recycler)) {
                if (!adapter.isInstance(rv.getAdapter())) {
                    continue;
                }
                for (View r : rows(rv)) {
                    if (allTexts(r).contains(text)) {
                        found[0] = r;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** A recycler's laid-out rows, then every row of its adapter bound afresh (rows past the screen). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<View> rows(RecyclerView rv) {
        List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    /** The texts under a view, shown or not (a row's details are hidden until it opens). */
    static List<String> allTexts(View v) {
        List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(allTexts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    static java.util.List<RecyclerView> recyclers(View v, int id) {
        java.util.List<RecyclerView> out = new java.util.ArrayList<>();
        if (v instanceof RecyclerView && v.getId() == id && v.isShown()) {
            out.add((RecyclerView) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(recyclers(((android.view.ViewGroup) v).getChildAt(i), id));
            }
        }
        return out;
    }

    static void dialogButton(int which) {
        Screens.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    @Test
    public void orderBookModifiesCancelsAndShowsHistory() {
        JsonObject pending = order("3045", "NSE", "E", "B", 10, 800.0, "LIMIT", "CNC", "Pending", 0);
        String no = pending.get("orderNo").getAsString();
        Main main = Screens.loggedIn();
        trade(main, 0);
        View r = row(main, R.id.rvO, no);
        Screens.print(r, Screens.texts(r));
        assertTrue(Screens.texts(r).contains("Pending"));
        assertTrue(Screens.texts(r).contains("800.00"));
        assertTrue(Screens.texts(r).contains("SBIN"));

        // modify: the symbol details come back and PlaceOrder opens with the order's values
        r.findViewById(R.id.btnModifyLO).performClick();
        Intent[] started = new Intent[1];
        Screens.waitFor("PlaceOrder", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(PlaceOrder.class.getName(), started[0].getComponent().getClassName());
        assertEquals("modify", started[0].getStringExtra("action"));
        assertEquals("10", started[0].getStringExtra("qty"));
        assertEquals(no, started[0].getStringExtra("orderNum"));

        // cancel: confirmed, the stand-in cancels it and the reloaded book shows it cancelled
        row(main, R.id.rvO, no).findViewById(R.id.btnCancelLO).performClick();
        Screens.waitFor("the confirmation", () -> Screens.dialogTexts().contains("Are you sure you want to Cancel Order no. " + no + " ?"));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor("the cancel reply", () -> Screens.dialogTexts().contains("Order " + no + " cancelled successfully"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("Cancelled", pending.get("status").getAsString());
        Screens.waitFor("the cancelled row", () -> Screens.texts(row(main, R.id.rvO, no)).contains("Cancelled"));

        // history: its states, newest first
        row(main, R.id.rvO, no).findViewById(R.id.btnTrailLO).performClick();
        Screens.waitFor("the history", () -> shown(main) instanceof FragOrderHistory
                && Screens.texts(shown(main).getView()).contains("Cancelled"));
        List<String> h = Screens.texts(shown(main).getView());
        Screens.print(shown(main), h);
        assertEquals("2", h.get(h.indexOf("Serial No") + 1));
    }

    /** Modifying a futures order carried forward (NORMAL) opens the entry on MARGIN, locked. */
    @Test
    public void modifyingACarryForwardFuturesOrderKeepsItsProduct() {
        JsonObject pending = order("35001", "NFO", "D", "B", 50, 24000.0, "LIMIT", "N", "Pending", 0);
        try {
            Main main = Screens.loggedIn();
            trade(main, 0);
            row(main, R.id.rvO, pending.get("orderNo").getAsString()).findViewById(R.id.btnModifyLO).performClick();
            PlaceOrder po = Screens.next(main, PlaceOrder.class);
            android.widget.Spinner product = po.findViewById(R.id.spinProdPO);
            Screens.waitFor("the order's product", () -> product.getAdapter() != null && !product.isEnabled());
            assertEquals("MARGIN", product.getSelectedItem().toString());
            po.onBackPressed(); // the entry finishes, its quote polling stops
        } finally {
            data().orders.remove(pending); // its margin would hold the later tests' cash
        }
    }

    /**
     * A cover order's modify that gets no reply (the stand-in has no CoModifyOrder) shows
     * the error, from the order book and from the order's own page.
     */
    @Test
    public void aCoverOrderModifyWithNoReplyShowsTheError() {
        JsonObject pending = order("3045", "NSE", "E", "B", 10, 800.0, "LIMIT", "V", "Pending", 0);
        String no = pending.get("orderNo").getAsString();
        try {
            Main main = Screens.loggedIn();
            trade(main, 0);
            row(main, R.id.rvO, no).findViewById(R.id.btnModifyLO).performClick();
            Screens.waitFor("the modify dialog", () -> Screens.dialogTexts().contains("MODIFY"));
            dialogButton(DialogInterface.BUTTON_POSITIVE);
            Screens.waitFor("the error", () -> Screens.dialogTexts().contains(main.getString(R.string.stdErrMsg)));
            ShadowDialog.getLatestDialog().dismiss();

            row(main, R.id.rvO, no).findViewById(R.id.llMainLO).performClick();
            Screens.waitShown(main, FragOrderInfo.class).getView().findViewById(R.id.btnModifyLO).performClick();
            Screens.waitFor("the modify dialog", () -> Screens.dialogTexts().contains("MODIFY"));
            dialogButton(DialogInterface.BUTTON_POSITIVE);
            Screens.waitFor("the error", () -> Screens.dialogTexts().contains("Oops! Something went wrong with the request..."));
        } finally {
            data().orders.remove(pending); // its margin would hold the later tests' cash
        }
    }

    @Test
    public void tradeBookPositionsAndLimitsComeFromTheTrades() {
        JsonObject buy = order("1660", "NSE", "E", "B", 30, 431.6, "MARKET", "INTRADAY", "Traded", 431.6);
        order("1660", "NSE", "E", "S", 10, 440.0, "LIMIT", "INTRADAY", "Traded", 440.0);
        order("3787", "NSE", "E", "B", 4, 472.85, "MARKET", "CNC", "Traded", 472.85);
        Main main = Screens.loggedIn();
        // trade book: the filled orders
        trade(main, 1);
        View t = row(main, R.id.rvT, "ITC");
        Screens.print(t, Screens.texts(t));
        assertTrue(Screens.texts(t).contains("4400.00"));
        // net positions: ITC bought 30, sold 10 -> net 20
        trade(main, 2);
        View p = row(main, R.id.rvO, rs.quamenia.krchoksey.screen.trade_reports.ILBA_NetPosition.class, "ITC");
        Screens.print(p, allTexts(p));
        assertTrue(allTexts(p).contains("20@431.6"));
        assertTrue(allTexts(p).contains("84.00"));
        // limits: 250000 opening cash less the margin the orders use
        trade(main, 4);
        Screens.waitFor("the limits", () -> ((android.widget.TextView) main.findViewById(R.id.tvAvailL)).getText().length() > 0);
        double used = 0;
        for (JsonObject o : data().orders) {
            // pending and traded orders (traded at their traded price) but delivery sales; the app sends CNC as "C"
            boolean traded = o.get("status").getAsString().equals("Traded");
            if (o.get("user").getAsString().equals("DEMO1") && (traded || o.get("status").getAsString().equals("Pending"))
                    && !(o.get("side").getAsString().startsWith("S") && o.get("product").getAsString().matches("CNC|C"))) {
                used += o.get("qty").getAsLong() * o.get(traded ? "tradedPrice" : "price").getAsDouble();
            }
        }
        assertTrue(buy.get("status").getAsString().equals("Traded"));
        assertEquals(String.format(java.util.Locale.US, "%.2f", 250000.0 + data().moved.getOrDefault("DEMO1", 0.0) - used),
                ((android.widget.TextView) main.findViewById(R.id.tvAvailL)).getText().toString());
    }

    /** Trades filtered to one scrip stay filtered when the symbol column sorts them. */
    @Test
    public void aFilteredTradeBookStaysFilteredWhenSorted() {
        JsonObject infy = order("1594", "NSE", "E", "B", 2, 1502.3, "MARKET", "INTRADAY", "Traded", 1502.3);
        JsonObject itc = order("1660", "NSE", "E", "B", 5, 431.6, "MARKET", "INTRADAY", "Traded", 431.6);
        try {
            Main main = Screens.loggedIn();
            trade(main, 1);
            row(main, R.id.rvT, "ITC");
            android.widget.Spinner scrips = main.findViewById(R.id.spinScripTB);
            scrips.setSelection(java.util.stream.IntStream.range(0, scrips.getCount())
                    .filter(i -> scrips.getItemAtPosition(i).equals("INFY")).findFirst().getAsInt());
            RecyclerView rv = main.findViewById(R.id.rvT);
            Screens.waitFor("the INFY trades alone", () -> rows(rv).stream().allMatch(r -> allTexts(r).contains("INFY")));
            int shown = rv.getAdapter().getItemCount();
            main.findViewById(R.id.ColHeadsTradebook).findViewById(R.id.rlColSym_CH).performClick();
            assertEquals(shown, rv.getAdapter().getItemCount());
            assertTrue(rows(rv).stream().allMatch(r -> allTexts(r).contains("INFY")));
        } finally {
            data().orders.remove(infy); // they would add to the later tests' ITC and INFY rows
            data().orders.remove(itc);
        }
    }

    /** The limits' net gain/loss: the realised profit plus the notional P&L shown beside it, from the same update. */
    @Test
    public void limitsNetGainAddsTheShownNotional() {
        // ITC (last 431.60) bought at 430.00: an open gain of 10 x 1.60
        order("1660", "NSE", "E", "B", 10, 430.0, "MARKET", "INTRADAY", "Traded", 430.0);
        Main main = Screens.loggedIn();
        trade(main, 4);
        Screens.waitFor("the notional P&L", () -> main.findViewById(R.id.tvNotionalPL) != null
                && ((android.widget.TextView) main.findViewById(R.id.tvNotionalPL)).getText().length() > 0
                && ((android.widget.TextView) main.findViewById(R.id.tvRealizedL)).getText().length() > 0);
        double realised = Double.parseDouble(((android.widget.TextView) main.findViewById(R.id.tvRealizedL)).getText().toString());
        double notional = Double.parseDouble(((android.widget.TextView) main.findViewById(R.id.tvNotionalPL)).getText().toString());
        assertTrue(notional != 0);
        assertEquals(String.format(java.util.Locale.US, "%.2f", realised + notional),
                ((android.widget.TextView) main.findViewById(R.id.tvNetGainLoss)).getText().toString());
    }

    @Test
    public void holdingsAreTheOpeningOnesPlusTheDeliveryTrades() {
        // rep-holdings.json: DEMO1 holds 10 RELIANCE (2885); a delivery buy of 5 more adds to them
        order("2885", "NSE", "E", "B", 5, 2600.0, "MARKET", "CNC", "Traded", 2600.0);
        long held = 10;
        for (JsonObject o : data().orders) {
            if (o.get("user").getAsString().equals("DEMO1") && o.get("token").getAsString().equals("2885")
                    && o.get("product").getAsString().matches("CNC|C") && o.get("status").getAsString().equals("Traded")) {
                held += (o.get("side").getAsString().startsWith("B") ? 1 : -1) * o.get("tradedQty").getAsLong();
            }
        }
        Main main = Screens.loggedIn();
        trade(main, 3);
        // the list is a ListView, which lays out no rows here: its rows are read from its adapter
        Screens.waitFor("the holdings", () -> main.findViewById(R.id.listViewDH) != null
                && ((android.widget.ListView) main.findViewById(R.id.listViewDH)).getAdapter() != null);
        android.widget.ListView lv = main.findViewById(R.id.listViewDH);
        List<String> row = allTexts(lv.getAdapter().getView(0, null, lv));
        Screens.print(lv, row);
        assertEquals("RELIANCE", row.get(0));
        assertEquals(String.valueOf(held), row.get(4));
    }

    /** A holding at its cost has no gain or loss: its P/L shows 0.00, not its market value. */
    @Test
    public void aHoldingAtItsCostShowsNoProfitOrLoss() {
        // TCS (last 3810.75) bought for delivery at 3810.75
        order("11536", "NSE", "E", "B", 2, 3810.75, "MARKET", "CNC", "Traded", 3810.75);
        Main main = Screens.loggedIn();
        trade(main, 3);
        View[] tcs = new View[1];
        Screens.waitFor("the TCS holding valued", () -> {
            android.widget.ListView lv = main.findViewById(R.id.listViewDH);
            for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                View r = lv.getAdapter().getView(i, null, lv);
                if (allTexts(r).contains("TCS") && !((android.widget.TextView) r.findViewById(R.id.tvMktVale)).getText().toString().equals("0.00")) {
                    return (tcs[0] = r) != null;
                }
            }
            return false;
        });
        Screens.print(tcs[0], allTexts(tcs[0]));
        assertEquals("0.00", ((android.widget.TextView) tcs[0].findViewById(R.id.tvP_L)).getText().toString());
    }

    @Test
    public void aConvertedPositionShowsItsNewProduct() {
        order("3456", "NSE", "E", "B", 8, 650.0, "MARKET", "INTRADAY", "Traded", 650.0);
        Main main = Screens.loggedIn();
        trade(main, 2);
        row(main, R.id.rvO, rs.quamenia.krchoksey.screen.trade_reports.ILBA_NetPosition.class, "TATAMOTORS")
                .findViewById(R.id.btnConvert).performClick();
        // the symbol details come back, then the conversion dialog offers the other products
        Screens.waitFor("the conversion dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.spProdDCPS) != null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.Spinner products = d.findViewById(R.id.spProdDCPS);
        assertEquals("CNC", products.getItemAtPosition(0).toString());
        products.setSelection(0);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor("the reply", () -> Screens.dialogTexts().contains("Position converted from INTRADAY to CNC"));
        ShadowDialog.getLatestDialog().dismiss();
        // the reloaded positions show TATAMOTORS under CNC
        Screens.waitFor("the CNC row", () -> {
            for (RecyclerView rv : recyclers(main.getWindow().getDecorView(), R.id.rvO)) {
                for (View r : rows(rv)) {
                    List<String> t = allTexts(r);
                    if (t.contains("TATAMOTORS") && t.contains("CNC")) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /** Net positions filtered to one scrip: its square off opens PlaceOrder with that position's quantity and side. */
    @Test
    public void aFilteredPositionSquaresOffItself() {
        order("1660", "NSE", "E", "B", 7, 431.6, "MARKET", "INTRADAY", "Traded", 431.6);
        order("1594", "NSE", "E", "B", 13, 1502.3, "MARKET", "INTRADAY", "Traded", 1502.3);
        Main main = Screens.loggedIn();
        trade(main, 2);
        row(main, R.id.rvO, rs.quamenia.krchoksey.screen.trade_reports.ILBA_NetPosition.class, "INFY");
        android.widget.Spinner scrips = main.findViewById(R.id.spinScripNP);
        scrips.setSelection(java.util.stream.IntStream.range(0, scrips.getCount())
                .filter(i -> scrips.getItemAtPosition(i).equals("INFY")).findFirst().getAsInt());
        Screens.waitFor("the INFY row alone", () -> recyclers(main.getWindow().getDecorView(), R.id.rvO).stream()
                .anyMatch(rv -> rv.getAdapter() instanceof rs.quamenia.krchoksey.screen.trade_reports.ILBA_NetPosition
                        && rv.getAdapter().getItemCount() == 1));
        row(main, R.id.rvO, rs.quamenia.krchoksey.screen.trade_reports.ILBA_NetPosition.class, "INFY")
                .findViewById(R.id.btnSqOffHD).performClick();
        Intent[] started = new Intent[1];
        Screens.waitFor("PlaceOrder", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(PlaceOrder.class.getName(), started[0].getComponent().getClassName());
        assertEquals("13", started[0].getStringExtra("qty"));
        assertEquals("SELL", started[0].getStringExtra("buySell"));
    }

    /** The first shown row of a recycler whose texts hold all the given texts, waited for. */
    static List<String> rowWith(Main main, int recycler, String... texts) {
        List<List<String>> found = new java.util.ArrayList<>();
        Screens.waitFor("a row with " + String.join(", ", texts), () -> {
            for (RecyclerView rv : recyclers(main.getWindow().getDecorView(), recycler)) {
                for (View r : rows(rv)) {
                    List<String> t = allTexts(r);
                    if (t.containsAll(java.util.Arrays.asList(texts))) {
                        return found.add(t);
                    }
                }
            }
            return false;
        });
        return found.get(0);
    }

    @Test
    public void backOfficeTradeSummaryAndLedgerComeFromTheTrades() {
        JsonObject buy = order("11536", "NSE", "E", "B", 3, 3800.0, "MARKET", "INTRADAY", "Traded", 3800.0);
        // traded today, so inside the screens' default dates (a month back to today)
        java.util.Date now = new java.util.Date();
        String today = new java.text.SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.US).format(now);
        buy.addProperty("time", today + " 10:15:00");
        long bought = 0;
        for (JsonObject o : data().orders) {
            if (o.get("user").getAsString().equals("DEMO1") && o.get("token").getAsString().equals("11536")
                    && o.get("side").getAsString().startsWith("B") && o.get("status").getAsString().equals("Traded")
                    && o.get("time").getAsString().startsWith(today)) {
                bought += o.get("tradedQty").getAsLong();
            }
        }
        Main main = Screens.loggedIn();
        // the drawer's Back Office group, child 0: TradeSummary Cash
        main.onChildClick(main.findViewById(R.id.listGlobalMenu), null, 8, 0, 0);
        List<String> row = rowWith(main, R.id.rvTradeSumEQ, "TCS",
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(now));
        Screens.print(main, row);
        assertTrue(row.contains(String.valueOf(bought)));
        // the Ledger tab: the buy is a withdrawal of 3 x 3800
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tabsBO)).getTabAt(2).select();
        List<String> ledger = rowWith(main, R.id.rvLedger, buy.get("orderNo").getAsString());
        Screens.print(main, ledger);
        assertTrue(ledger.contains("11400.00"));
    }

    /** A basket opened from the drawer's Baskets item (menuDash 12). */
    static void basket(Main main, String name) {
        main.onGroupClick(main.findViewById(R.id.listGlobalMenu), null, 12, 0);
        row(main, R.id.rvBaskets, name).findViewById(R.id.llBaskets).performClick();
    }

    /** The baskets' symbol search: the symbol typed, its NSE row's buy or sell, and the order entry it opens. */
    static PlaceOrder searchEntry(Main main, String symbol, int side) {
        ((android.widget.AutoCompleteTextView) main.findViewById(R.id.actvSS)).setText(symbol);
        View[] found = new View[1];
        Screens.waitFor(symbol + " found", () -> {
            for (View r : rows(main.findViewById(R.id.rvSearchSS))) {
                if (allTexts(r).containsAll(java.util.Arrays.asList(symbol + " EQ", "NSE"))) {
                    return (found[0] = r) != null;
                }
            }
            return false;
        });
        found[0].findViewById(side).performClick();
        return Screens.next(main, PlaceOrder.class);
    }

    @Test
    public void basketsAreCreatedAndTheirOrdersPlaced() {
        Main main = Screens.loggedIn();
        main.onGroupClick(main.findViewById(R.id.listGlobalMenu), null, 12, 0);
        rowWith(main, R.id.rvBaskets, "Banks");
        // create: an empty name is refused by the form; a named one shows in the reloaded list
        main.findViewById(R.id.btnCreateBasket).performClick();
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tvCreateCB).performClick();
        assertTrue(form.isShowing());
        String name = "B" + NUMBER.incrementAndGet();
        ((android.widget.EditText) form.findViewById(R.id.etNameCB)).setText(name);
        ((android.widget.EditText) form.findViewById(R.id.etDescCB)).setText("test basket");
        form.findViewById(R.id.tvCreateCB).performClick();
        Screens.waitFor("the reply", () -> Screens.dialogTexts().contains("Basket " + name + " created successfully"));
        ShadowDialog.getLatestDialog().dismiss();
        // empty, it offers the symbol search, whose buy and sell add through the order entry, no order placed
        row(main, R.id.rvBaskets, name).findViewById(R.id.llBaskets).performClick();
        Screens.waitFor("the offer", () -> Screens.dialogTexts().toString().contains("No Scrips in : " + name));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.waitShown(main, rs.quamenia.krchoksey.screen.searchsymbol.FragSearchSub.class);
        int orders = data().orders.size();
        PlaceOrder po = searchEntry(main, "SBIN", R.id.llBuySS);
        MainJobsTest.enter(po, "3", 1, "810.00");
        Screens.waitFor("the add reply", () -> Screens.dialogTexts().contains("SBIN added to " + name));
        po.finish();
        po = searchEntry(main, "WIPRO", R.id.llSellSS);
        Screens.choose(po.findViewById(R.id.spinProdPO), "INTRADAY");
        MainJobsTest.enter(po, "7", 1, "480.00");
        Screens.waitFor("the add reply", () -> Screens.dialogTexts().contains("WIPRO added to " + name));
        po.finish();
        assertEquals(orders, data().orders.size());
        basket(main, name);
        rowWith(main, R.id.rvBasketScripsBS, "SBIN", "Buy Qty", "3", "810.00", "Limit", "CNC");
        // Edit opens WIPRO's own values, its price kept past the quote; only its quantity is changed
        row(main, R.id.rvBasketScripsBS, "WIPRO").findViewById(R.id.cbLBS).performClick();
        main.findViewById(R.id.tvEditLBS).performClick();
        PlaceOrder edit = Screens.next(main, PlaceOrder.class);
        Screens.waitFor("the quote", () -> Screens.shows(edit.findViewById(R.id.tvBidPrc), "472.80"));
        Screens.print(edit, Screens.texts(edit));
        assertTrue(Screens.texts(edit).containsAll(java.util.Arrays.asList("7", "480.0", "LIMIT", "INTRADAY")));
        ((android.widget.EditText) edit.findViewById(R.id.etQtyPO)).setText("9");
        edit.findViewById(R.id.btnPreviewPO).performClick();
        Screens.waitFor("the edit reply", () -> Screens.dialogTexts().contains("Scrip modified in " + name));
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
        edit.finish();
        basket(main, name);
        Screens.print(main, rowWith(main, R.id.rvBasketScripsBS, "WIPRO", "Sell Qty", "9", "480.00", "Limit", "INTRADAY"));
        // both ticked and executed: their orders reach the order book
        row(main, R.id.rvBasketScripsBS, "SBIN").findViewById(R.id.cbLBS).performClick();
        row(main, R.id.rvBasketScripsBS, "WIPRO").findViewById(R.id.cbLBS).performClick();
        main.findViewById(R.id.tvExecuteLBS).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.waitShown(main, rs.quamenia.krchoksey.screen.trade_reports.FragOrderBook.class);
        assertEquals(orders + 2, data().orders.size());
        rowWith(main, R.id.rvO, "WIPRO", "9");
        // SBIN deleted from the basket, then the basket itself
        basket(main, name);
        row(main, R.id.rvBasketScripsBS, "SBIN").findViewById(R.id.cbLBS).performClick();
        main.findViewById(R.id.tvDeleteLBS).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor("the removal reply", () -> Screens.dialogTexts().contains("Scrip deleted from " + name));
        ShadowDialog.getLatestDialog().dismiss();
        main.onGroupClick(main.findViewById(R.id.listGlobalMenu), null, 12, 0);
        row(main, R.id.rvBaskets, name).findViewById(R.id.imgDeleteLB).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor("the list without it", () -> {
            List<String> all = new java.util.ArrayList<>();
            for (RecyclerView rv : recyclers(main.getWindow().getDecorView(), R.id.rvBaskets)) {
                all.addAll(allTexts(rv));
            }
            return all.contains("Banks") && !all.contains(name);
        });
    }

    @Test
    public void portfolioValuesTheHoldingsAtTheirPrices() {
        // a delivery buy of RELIANCE adds to DEMO1's opening holdings (rep-holdings.json)
        order("2885", "NSE", "E", "BUY", 5, 2900.0, "LIMIT", "CNC", "Traded", 2900.0);
        Main main = Screens.loggedIn();
        double value = 0;
        for (com.google.gson.JsonElement e : standin.ReportRoutes.portfolioStocks(data(), "DEMO1")) {
            JsonObject s = e.getAsJsonObject();
            value += (int) s.get("quantity").getAsDouble() * s.get("currentprice").getAsDouble();
        }
        String expected = rs.quamenia.krchoksey.screen.global.StatVar.EQUITY_SINGLE_COMMA.format(value);
        // the drawer's Portfolio item (menuDash 3)
        main.onGroupClick(main.findViewById(R.id.listGlobalMenu), null, 3, 3);
        assertTrue(shown(main) instanceof rs.quamenia.krchoksey.screen.portfolio.FragPortfolio_Back);
        android.widget.TextView shown = main.findViewById(R.id.tvPortValue);
        Screens.waitFor("the portfolio's current value", () -> expected.equals(shown.getText().toString()));
    }

    /** The page at a URL of the stand-in, as a WebView would get it. */
    static String page(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void backOfficeOpensMyReportsWithTheEncryptedClientCode() throws Exception {
        Main main = Screens.loggedIn();
        // the drawer's Back Office group (menuDash 8): EncryptClient, then the My Reports page
        main.onGroupClick(main.findViewById(R.id.listGlobalMenu), null, 8, 8);
        Screens.waitFor("My Reports", () -> shown(main) instanceof rs.quamenia.krchoksey.screen.screen.FragLinksWebView);
        assertEquals("My Reports", ((android.widget.TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        String url = shadowOf((android.webkit.WebView) shown(main).getView().findViewById(R.id.linksWebViewLBW)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/Redirect_Portfolio.aspx?clientcode="));
        // Robolectric's WebView renders no page, so the page it was given is read here: DEMO1's,
        // with its opening holding RELIANCE (rep-holdings.json); an altered code gets no client's page
        String page = page(url);
        assertTrue(page, page.contains("My Reports: DEMO1") && page.contains("<td>RELIANCE</td>"));
        String altered = url.substring(0, url.length() - 1) + (url.endsWith("0") ? "1" : "0");
        assertTrue(page(altered).contains("Invalid client code"));
    }

    @Test
    public void backOfficePLIsValuedAtTheTouchline() throws Exception {
        // DEMO1's P&L statement to 31/03/2020 holds its opening holdings (rep-holdings.json), priced
        // at their BSE listings (BackOfficePP asks every scrip under BSE-E)
        double value = 0;
        for (com.google.gson.JsonElement e : data().file("rep-holdings").getAsJsonObject().getAsJsonArray("DEMO1")) {
            JsonObject h = e.getAsJsonObject();
            String isin = data().scrip(h.get("exch").getAsString(), h.get("token").getAsString()).get("isin").getAsString();
            for (com.google.gson.JsonElement x : data().array("scrips")) {
                JsonObject sc = x.getAsJsonObject();
                if (sc.get("isin").getAsString().equals(isin) && sc.get("exch").getAsString().equals("BSE")) {
                    value += h.get("qty").getAsLong() * sc.get("ltp").getAsDouble();
                }
            }
        }
        String expected = rs.quamenia.krchoksey.screen.global.StatVar.EQUITY_DOUBLE_COMMA_FORMATTER.format(value);
        Main main = Screens.loggedIn();
        // FragOverViewNew, BackOfficePP's only caller, is opened by no screen of the app: it is put
        // where Main puts its screens
        rs.quamenia.krchoksey.screen.markets.FragOverViewNew overview = new rs.quamenia.krchoksey.screen.markets.FragOverViewNew();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, overview).commitNow();
        android.widget.TextView shown = main.findViewById(R.id.tvPortValD);
        try {
            Screens.waitFor("the holdings' value", () -> expected.equals(shown.getText().toString()));
        } finally {
            java.lang.reflect.Field f = overview.getClass().getDeclaredField("backOfficePP");
            f.setAccessible(true);
            ((rs.quamenia.krchoksey.screen.portfolio.BackOfficePP) f.get(overview)).stopThread();
            main.getSupportFragmentManager().beginTransaction().remove(overview).commitNow();
        }
    }

    /** A holding whose touchline is below its last price shows that price red (falling), not green. */
    @Test
    public void aHoldingWhosePriceFallsShowsItRed() {
        // rep-holdings.json: DEMO2 holds SBIN from BSE (last 812.80); listed on both, it is quoted at NSE's 812.45
        Main main = Screens.loggedIn("DEMO2", "Ravi@456", "PQRSX6789K");
        trade(main, 3);
        View[] sbin = new View[1];
        Screens.waitFor("the SBIN holding quoted", () -> {
            android.widget.ListView lv = main.findViewById(R.id.listViewDH);
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0
                    && "812.45".equals(((android.widget.TextView) (sbin[0] = lv.getAdapter().getView(0, null, lv)).findViewById(R.id.tvLtpLH)).getText().toString());
        });
        Screens.print(sbin[0], allTexts(sbin[0]));
        assertEquals(android.support.v4.content.ContextCompat.getColor(main, R.color.ask_red),
                ((android.widget.TextView) sbin[0].findViewById(R.id.tvLtpLH)).getCurrentTextColor());
    }
}
