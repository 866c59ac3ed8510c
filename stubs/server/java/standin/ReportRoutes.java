/*
 * Part of the stand-in server (see StandInServer): the order and trade books, positions, holdings, limits, trade summaries, ledger, baskets, portfolio and back office.
 *
 * Everything here is computed from the shared Data.orders (the books, positions, holdings, limits,
 * trade summaries and the ledger), from scrips.json (prices) and from the rep-*.json files (opening
 * holdings, baskets, ledger openings) plus mkt-funds.json (opening cash) and Data.moved.
 */
package standin;

import static standin.Data.round;
import static standin.Data.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import rs.cyrpto.CryptoLib;

/**
 * Answers a trading app's report, order-management, basket and back-office requests from in-memory
 * data. register binds each path to a handler, and most handlers go through secure, which opens
 * the session-encrypted request, takes the LOGINID from its session and seals the reply. The order
 * book, trade book, positions, holdings, limits, trade summaries and ledger are rebuilt on every
 * call from the user's entries in Data.orders, priced from the scrip records. cancel, modify and
 * convert change those order objects in place, and cancel and modify keep deep copies in HISTORY
 * for the order-details rows. Baskets live inside the loaded rep-baskets object and change under
 * the class lock, while portal client codes use an AES-GCM key made when the class loads, so a
 * code decodes only in the same run.
 */
public class ReportRoutes {

    static final String MAIN = StartRoutes.MAIN, BASKET = MAIN + "UserOrderBasket/", SDATA = "/DataPub/api/SData/",
            PORTFOLIO = "/API/Portfolio.svc/Portfolio_Scanner/";

    private static final CryptoLib CRYPTO = new CryptoLib(false);
    private static final AtomicLong NUMBERS = new AtomicLong(System.currentTimeMillis() % 100000000L * 10);

    /** The states each order went through, by order number, oldest first. */
    static final Map<String, List<JsonObject>> HISTORY = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        Data data = server.data;
        server.route(MAIN + "Orderbook", r -> secure(data, r, (u, in) -> orderBook(data, u)));
        server.route(MAIN + "cancelOrder", r -> secure(data, r, (u, in) -> cancel(data, u, in)));
        server.route(MAIN + "modifyOrder", r -> secure(data, r, (u, in) -> modify(data, u, in)));
        server.route(MAIN + "orderdetails", r -> secure(data, r, (u, in) -> history(data, u, in)));
        server.route(MAIN + "Tradebook", r -> secure(data, r, (u, in) -> tradeBook(data, u)));
        server.route(MAIN + "Netposition", r -> secure(data, r, (u, in) -> positions(data, u)));
        server.route(MAIN + "ConvtoDel/index", r -> secure(data, r, (u, in) -> convert(data, u, in)));
        server.route(MAIN + "holdingdetails", r -> secure(data, r, (u, in) -> holdings(data, u)));
        server.route(MAIN + "fundlimit", r -> secure(data, r, (u, in) -> limits(data, u)));
        server.route(MAIN + "Fundlimit/limitDetails", r -> secure(data, r, (u, in) -> limitDetails(data, u)));
        server.route(MAIN + "TradeSummaryCash/index", r -> secure(data, r, (u, in) -> tradeSummary(data, u, in, "E")));
        server.route(MAIN + "TradeSummaryFo/index", r -> secure(data, r, (u, in) -> tradeSummary(data, u, in, "D")));
        server.route(MAIN + "LedgerReport/index", r -> secure(data, r, (u, in) -> ledger(data, u, in)));
        server.route(BASKET + "FetchBasket", r -> secure(data, r, (u, in) -> baskets(data, u)));
        server.route(BASKET + "CreateBasket", r -> secure(data, r, (u, in) -> createBasket(data, u, in)));
        server.route(BASKET + "DeleteBasket", r -> secure(data, r, (u, in) -> deleteBasket(data, u, in)));
        server.route(BASKET + "FetchScriptBasket", r -> secure(data, r, (u, in) -> basketScrips(data, u, in)));
        server.route(BASKET + "AddScriptToBasket", r -> secure(data, r, (u, in) -> addScrip(data, u, in)));
        server.route(BASKET + "ModifiyScriptToBasket", r -> secure(data, r, (u, in) -> modifyScrip(data, u, in)));
        server.route(BASKET + "DelScriptToBasket", r -> secure(data, r, (u, in) -> deleteScrip(data, u, in)));
        for (JsonElement u : data.array("users")) {
            String user = u.getAsJsonObject().get("LOGINID").getAsString(), at = PORTFOLIO + user + "/";
            server.route(at + "ANALYSIS", r -> analysis(data, user));
            server.route(at + "Stock", r -> portfolio(data, user));
        }
        server.route("/PortfolioAPI.svc/Login", r -> portfolioLogin(data, r.json()));
        server.route("/PortfolioAPI.svc/PortfolioSummary", r -> portfolioReply(summary(data, str(r.json(), "Party"))));
        server.route("/PortfolioAPI.svc/HoldingReport", r -> portfolioReply(holdingReport(data, str(r.json(), "Party"))));
        server.route("/KRService/api/BackOffice/EncryptClient", r -> clientCode(data, r.json()));
        server.route("/Redirect_Portfolio.aspx", r -> portal(data, r.query.getOrDefault("clientcode", "")));
        server.route("/staticdata/Wsdl/JSON_Global.cfm", r -> plStatement(data, r.query));
        server.route(SDATA + "LiveFeed", 152, r -> miniTouchline(data, r.data().getAsJsonObject()));
        // Shared paths: the symbol details (quotes) and the order entry belong to other parts;
        // these answer them only where no other part does.
    }

    interface Answer {
        JsonElement answer(String user, JsonObject in) throws Exception;
    }

    /** Opens the session-encrypted request, answers for its user, seals the reply. */
    static Object secure(Data data, StandInServer.Request r, Answer answer) throws Exception {
        JsonObject in = StartRoutes.open(data, r.json());
        if (in == null) {
            return StartRoutes.status("error", "Session Invalidate");
        }
        JsonObject session = in.remove("session").getAsJsonObject();
        return StartRoutes.seal(session, answer.answer(session.get("LOGINID").getAsString(), in));
    }

    // ----------------------------------------------------------------- orders, as Data.orders has them

    static double d(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static long n(JsonObject o, String k) {
        return Math.round(d(o, k));
    }

    static List<JsonObject> orders(Data data, String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : data.orders) {
            if (str(o, "user").equalsIgnoreCase(user)) {
                out.add(o);
            }
        }
        return out;
    }

    static JsonObject order(Data data, String user, String number) {
        for (JsonObject o : orders(data, user)) {
            if (str(o, "orderNo").equals(number)) {
                return o;
            }
        }
        return null;
    }

    static boolean traded(JsonObject o) {
        return str(o, "status").equalsIgnoreCase("Traded");
    }

    static boolean pending(JsonObject o) {
        return str(o, "status").equalsIgnoreCase("Pending");
    }

    /** The scrip of an order (MainRoutes.scrip: the exchange as the order has it may be NSE for NFO). */
    static JsonObject scrip(Data data, JsonObject order) {
        return MainRoutes.scrip(data, str(order, "exch"), str(order, "token"));
    }

    /** The app's exchange of a scrip: its derivatives and currency trade on NSE. */
    static String exch(JsonObject scrip) {
        String e = str(scrip, "exch");
        return e.equalsIgnoreCase("NFO") || e.equalsIgnoreCase("CDS") ? "NSE" : e;
    }

    /** Symbol as the books split it: SYMBOL, or SYMBOL-EXPIRY-FUT, or SYMBOL-EXPIRY-STRIKE-CE. */
    static String tradeSymbol(JsonObject scrip) {
        String inst = str(scrip, "inst");
        if (inst.startsWith("OPT")) {
            return str(scrip, "symbol") + "-" + str(scrip, "expiry").replace("-", "") + "-" + str(scrip, "strike") + "-" + str(scrip, "optType");
        }
        if (inst.startsWith("FUT")) {
            return str(scrip, "symbol") + "-" + str(scrip, "expiry").replace("-", "") + "-FUT";
        }
        return str(scrip, "symbol");
    }

    static final Map<String, String> PRODUCTS = Map.of("C", "CNC", "I", "INTRADAY", "H", "NORMAL", "N", "NORMAL",
            "M", "MARGIN", "F", "MTF", "V", "CO", "B", "BO");

    /** The product's name (an order may hold the one-letter code the app sends). */
    static String product(String p) {
        return PRODUCTS.getOrDefault(p.trim().toUpperCase(), p.trim().toUpperCase());
    }

    static String orderType(String t) {
        switch (t.trim().toUpperCase()) {
            case "LMT":
            case "LO":
                return "LIMIT";
            case "MKT":
            case "MO":
                return "MARKET";
            default:
                return t.trim().toUpperCase();
        }
    }

    static boolean buy(JsonObject o) {
        return str(o, "side").toUpperCase().startsWith("B");
    }

    static long qty(JsonObject o) {
        return traded(o) && o.has("tradedQty") && n(o, "tradedQty") > 0 ? n(o, "tradedQty") : n(o, "qty");
    }

    static double price(JsonObject o) {
        return traded(o) && d(o, "tradedPrice") > 0 ? d(o, "tradedPrice") : d(o, "price");
    }

    static String now() {
        return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    static void remember(JsonObject o) {
        HISTORY.computeIfAbsent(str(o, "orderNo"), k -> new ArrayList<>()).add(o.deepCopy());
    }

    /** One order-book row (GetSetOrderbook). */
    static JsonObject bookRow(Data data, JsonObject o) {
        JsonObject sc = scrip(data, o);
        JsonObject row = new JsonObject();
        boolean done = traded(o);
        row.addProperty("CLIENT_ID", str(o, "user"));
        row.addProperty("INSTRUMENT", sc == null ? "EQUITY" : str(sc, "inst"));
        row.addProperty("SYMBOL", sc == null ? str(o, "symbol") : tradeSymbol(sc));
        row.addProperty("STATUS", str(o, "status"));
        row.addProperty("SERIALNO", "1");
        row.addProperty("SEM_SECURITY_ID", str(o, "token"));
        row.addProperty("SEM_NSE_REGULAR_LOT", sc == null ? "1" : str(sc, "lot"));
        row.addProperty("TRADEDQTY", String.valueOf(done ? qty(o) : 0));
        row.addProperty("QUANTITY", String.valueOf(n(o, "qty")));
        row.addProperty("REMAINING_QUANTITY", String.valueOf(done || !pending(o) ? 0 : n(o, "qty")));
        row.addProperty("REM_QTY_TOT_QTY", (done || !pending(o) ? 0 : n(o, "qty")) + "/" + n(o, "qty"));
        row.addProperty("EXCHORDERNO", "10" + str(o, "orderNo"));
        row.addProperty("PRICE", String.format(Locale.US, "%.2f", d(o, "price")));
        row.addProperty("TRADED_PRICE", done ? price(o) : 0);
        row.addProperty("PRODUCT", product(str(o, "product")));
        row.addProperty("ORDER_TYPE", orderType(str(o, "orderType")));
        row.addProperty("SEGMENT", sc == null ? str(o, "seg") : str(sc, "seg"));
        row.addProperty("ORDER_NUMBER", str(o, "orderNo"));
        row.addProperty("LEG_NO", "1");
        row.addProperty("EXCHANGE", sc == null ? str(o, "exch") : exch(sc));
        row.addProperty("BUY_SELL", buy(o) ? "BUY" : "SELL");
        row.addProperty("ORDER_VALIDITY", str(o, "validity").isEmpty() ? "DAY" : str(o, "validity"));
        row.addProperty("DISCLOSE_QTY", "0");
        row.addProperty("ORDER_DATE_TIME", str(o, "time"));
        row.addProperty("REASON_DESCRIPTION", str(o, "status").equalsIgnoreCase("Rejected") ? str(o, "reason") : "");
        row.addProperty("TRG_PRICE", d(o, "trigger"));
        row.addProperty("ALGO_ORD_NO", -1);
        row.addProperty("SOURCE_FLG", "M");
        row.addProperty("GTC_FLG", "N");
        row.addProperty("OPT_TYPE", sc == null ? "" : str(sc, "optType"));
        row.addProperty("EXPIRY_DATE", sc == null ? "" : str(sc, "expiry"));
        row.addProperty("STRIKE_PRICE", sc == null ? "" : str(sc, "strike"));
        row.addProperty("GTDdate", java.time.LocalDate.parse(str(o, "gtd").isEmpty() ? tradeDate(o) : str(o, "gtd"))
                .format(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)));
        return row;
    }

    static JsonArray orderBook(Data data, String user) {
        JsonArray rows = new JsonArray();
        List<JsonObject> mine = orders(data, user);
        for (int i = mine.size() - 1; i >= 0; i--) {
            rows.add(bookRow(data, mine.get(i)));
        }
        return rows;
    }

    static JsonObject cancel(Data data, String user, JsonObject in) {
        JsonObject o = order(data, user, str(in, "modorder_number"));
        if (o == null) {
            return StartRoutes.status("error", "Order not found");
        }
        if (!pending(o)) {
            return StartRoutes.status("error", "Order " + str(o, "orderNo") + " is " + str(o, "status") + " and cannot be cancelled");
        }
        if (!HISTORY.containsKey(str(o, "orderNo"))) {
            remember(o);
        }
        o.addProperty("status", "Cancelled");
        o.addProperty("time", now());
        remember(o);
        return StartRoutes.status("success", "Order " + str(o, "orderNo") + " cancelled successfully");
    }

    /** Fills the order at the scrip's ltp when it is a market order or a marketable limit. */
    static void fill(Data data, JsonObject o) {
        // In this stub a marketable order fills its whole quantity in one trade at the scrip's
        // stored ltp, and any other order is left Pending. An exchange instead matches an order
        // against resting orders, so it can fill in parts and at several prices.
        JsonObject sc = scrip(data, o);
        double ltp = sc == null ? d(o, "price") : d(sc, "ltp");
        String type = orderType(str(o, "orderType"));
        boolean marketable = type.equals("MARKET") || type.equals("LIMIT") && (buy(o) ? d(o, "price") >= ltp : d(o, "price") <= ltp);
        if (marketable) {
            o.addProperty("status", "Traded");
            o.addProperty("tradedQty", n(o, "qty"));
            o.addProperty("tradedPrice", ltp);
        } else {
            o.addProperty("status", "Pending");
            o.addProperty("tradedQty", 0);
            o.addProperty("tradedPrice", 0.0);
        }
    }

    static JsonObject modify(Data data, String user, JsonObject in) {
        JsonObject o = order(data, user, str(in, "modorder_number"));
        if (o == null) {
            return StartRoutes.status("error", "Order not found");
        }
        if (!pending(o)) {
            return StartRoutes.status("error", "Order " + str(o, "orderNo") + " is " + str(o, "status") + " and cannot be modified");
        }
        if (!HISTORY.containsKey(str(o, "orderNo"))) {
            remember(o);
        }
        if (n(in, "modquantity") > 0) {
            o.addProperty("qty", n(in, "modquantity"));
        }
        o.addProperty("price", d(in, "modprice"));
        o.addProperty("trigger", d(in, "modtriggerprice"));
        if (!str(in, "modquantitytype").isEmpty()) {
            o.addProperty("orderType", MainRoutes.orderType(str(in, "modquantitytype").toUpperCase(), d(o, "trigger")));
        }
        if (!str(in, "modOrderType").isEmpty()) {
            o.addProperty("validity", str(in, "modOrderType"));
        }
        o.addProperty("time", now());
        fill(data, o);
        remember(o);
        return StartRoutes.status("success", "Order " + str(o, "orderNo") + " modified successfully");
    }

    /** The order's states (GetSetOrderHistory rows), newest first. */
    static JsonArray history(Data data, String user, JsonObject in) {
        JsonArray rows = new JsonArray();
        JsonObject current = order(data, user, str(in, "ord_no"));
        if (current == null) {
            return rows;
        }
        List<JsonObject> states = new ArrayList<>(HISTORY.getOrDefault(str(current, "orderNo"), new ArrayList<>()));
        if (states.isEmpty()) {
            if (traded(current)) {
                JsonObject placed = current.deepCopy();
                placed.addProperty("status", "Pending");
                states.add(placed);
            }
            states.add(current);
        }
        JsonObject sc = scrip(data, current);
        for (int i = states.size() - 1; i >= 0; i--) {
            JsonObject o = states.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("CLIENT_ID", user);
            row.addProperty("ENTITY_ID", user);
            row.addProperty("ORD_EXCH_ORDER_NO", "10" + str(o, "orderNo"));
            row.addProperty("ORD_EXCH_ID", sc == null ? str(o, "exch") : exch(sc));
            row.addProperty("ORD_BUY_SELL_IND", buy(o) ? "BUY" : "SELL");
            row.addProperty("SEM_SYMBOL", sc == null ? str(o, "symbol") : tradeSymbol(sc));
            row.addProperty("ORD_QTY_ORIGINAL", n(o, "qty"));
            row.addProperty("ORD_QTY_REMAINING", pending(o) ? n(o, "qty") : 0);
            row.addProperty("ORD_QTY_TRADED", traded(o) ? qty(o) : 0);
            row.addProperty("PRODUCT", product(str(o, "product")));
            row.addProperty("ORD_TRD_TRADE_TIME", str(o, "time"));
            row.addProperty("STATUS", str(o, "status"));
            row.addProperty("PRICE", traded(o) ? price(o) : d(o, "price"));
            row.addProperty("TRG_PRICE", d(o, "trigger"));
            row.addProperty("ORDER_TYPE", orderType(str(o, "orderType")));
            row.addProperty("ERROR_MESSAGE", "");
            row.addProperty("DISCLOSE_QTY", 0);
            row.addProperty("ORDER_VALIDITY", str(o, "validity").isEmpty() ? "DAY" : str(o, "validity"));
            row.addProperty("ORD_SERIAL_NO", String.valueOf(i + 1));
            row.addProperty("ORD_SOURCE_FLG", "M");
            row.addProperty("ORDER_NO", str(o, "orderNo"));
            rows.add(row);
        }
        return rows;
    }

    /** Traded orders as trade-book rows (GetSetTradeBook), newest first. */
    static JsonArray tradeBook(Data data, String user) {
        JsonArray rows = new JsonArray();
        List<JsonObject> mine = orders(data, user);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject o = mine.get(i);
            if (!traded(o)) {
                continue;
            }
            JsonObject sc = scrip(data, o);
            JsonObject row = new JsonObject();
            row.addProperty("ORDER_NUMBER", n(o, "orderNo"));
            row.addProperty("CLIENT_ID", user);
            row.addProperty("EXCH_ORDER_NUMBER", "10" + str(o, "orderNo"));
            row.addProperty("EXCHANGE", sc == null ? str(o, "exch") : exch(sc));
            row.addProperty("SEC_ID", str(o, "token"));
            row.addProperty("BUY_SELL", buy(o) ? "BUY" : "SELL");
            row.addProperty("INSTRUMENT_NAME", sc == null ? "EQUITY" : str(sc, "inst"));
            row.addProperty("SEGMENT", sc == null ? str(o, "seg") : str(sc, "seg"));
            row.addProperty("OPT_TYPE", sc == null ? "" : str(sc, "optType"));
            row.addProperty("ORDER_DATE_TIME", str(o, "time"));
            row.addProperty("ORDER_TYPE", orderType(str(o, "orderType")));
            row.addProperty("SYMBOL", sc == null ? str(o, "symbol") : tradeSymbol(sc));
            row.addProperty("PRODUCT", product(str(o, "product")));
            row.addProperty("QUANTITY", qty(o));
            row.addProperty("PRICE", price(o));
            row.addProperty("TRADE_VALUE", qty(o) * price(o));
            row.addProperty("TRADE_NUMBER", 20L * n(o, "orderNo") % 1000000000L);
            row.addProperty("EXPIRY_DATE", sc == null ? "" : str(sc, "expiry"));
            rows.add(row);
        }
        return rows;
    }

    // ----------------------------------------------------------------- positions and holdings

    /** Traded orders grouped by scrip and product: the net positions (GetSetPosition rows). */
    static JsonArray positions(Data data, String user) {
        Map<String, JsonObject> byKey = new LinkedHashMap<>();
        for (JsonObject o : orders(data, user)) {
            if (!traded(o)) {
                continue;
            }
            JsonObject sc = scrip(data, o);
            if (sc == null) {
                continue;
            }
            String prod = product(str(o, "product"));
            JsonObject p = byKey.computeIfAbsent(str(sc, "token") + "|" + prod, k -> {
                JsonObject row = new JsonObject();
                row.addProperty("CLIENT_ID", user);
                row.addProperty("SECURITY_ID", str(sc, "token"));
                row.addProperty("INSTRUMENT", str(sc, "inst"));
                row.addProperty("SYMB_SECID", tradeSymbol(sc));
                row.addProperty("EXCH_ID", exch(sc));
                row.addProperty("EXPIRY_DATE", str(sc, "expiry"));
                row.addProperty("STRIKE_PRICE", str(sc, "strike").isEmpty() ? 0 : d(sc, "strike"));
                row.addProperty("OPTION_TYPE", str(sc, "optType"));
                row.addProperty("SEGMNT", str(sc, "seg"));
                row.addProperty("MKT_TYPE", "NL");
                row.addProperty("PROD_ID", prod);
                row.addProperty("SEM_NSE_REGULAR_LOT", d(sc, "lot"));
                row.addProperty("LAST_TRADED_PRICE", d(sc, "ltp"));
                row.addProperty("COMM_MULTIPLIER", 1);
                row.addProperty("TOT_BUY_QTY", 0);
                row.addProperty("TOT_BUY_VAL", 0.0);
                row.addProperty("TOT_SELL_QTY", 0);
                row.addProperty("TOT_SELL_VAL", 0.0);
                return row;
            });
            String side = buy(o) ? "BUY" : "SELL";
            p.addProperty("TOT_" + side + "_QTY", n(p, "TOT_" + side + "_QTY") + qty(o));
            p.addProperty("TOT_" + side + "_VAL", d(p, "TOT_" + side + "_VAL") + qty(o) * price(o));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : byKey.values()) {
            long bq = n(p, "TOT_BUY_QTY"), sq = n(p, "TOT_SELL_QTY"), net = bq - sq;
            double bv = d(p, "TOT_BUY_VAL"), sv = d(p, "TOT_SELL_VAL"), ltp = d(p, "LAST_TRADED_PRICE");
            double bAvg = bq == 0 ? 0 : bv / bq, sAvg = sq == 0 ? 0 : sv / sq;
            p.addProperty("BUY_AVG", round(bAvg));
            p.addProperty("SELL_AVG", round(sAvg));
            p.addProperty("NET_QTY", net);
            p.addProperty("NET_VAL", round(sv - bv));
            p.addProperty("NET_AVG", round(net > 0 ? bAvg : net < 0 ? sAvg : 0));
            p.addProperty("GROSS_QTY", bq + sq);
            p.addProperty("GROSS_VAL", round(bv + sv));
            p.addProperty("REALISED_PROFIT", round(Math.min(bq, sq) * (sAvg - bAvg)));
            p.addProperty("MTM", round(sv - bv + net * ltp));
            rows.add(p);
        }
        return rows;
    }

    /** Moves the traded quantity of a scrip from one product to another (position conversion). */
    static JsonObject convert(Data data, String user, JsonObject in) {
        String from = product(str(in, "productfrom")), to = product(str(in, "productto"));
        long left = n(in, "quantity");
        boolean side = str(in, "buysell").toUpperCase().startsWith("B");
        if (from.equals(to)) {
            return StartRoutes.status("error", "Product to convert to is the same as the position's");
        }
        for (JsonObject o : orders(data, user)) {
            if (left <= 0) {
                break;
            }
            if (traded(o) && str(o, "token").equals(str(in, "securityid")) && product(str(o, "product")).equals(from) && buy(o) == side) {
                long q = qty(o);
                if (q > left) {
                    JsonObject rest = o.deepCopy();
                    rest.addProperty("orderNo", String.valueOf(NUMBERS.incrementAndGet()));
                    rest.addProperty("qty", q - left);
                    rest.addProperty("tradedQty", q - left);
                    data.orders.add(rest);
                    o.addProperty("qty", left);
                    o.addProperty("tradedQty", left);
                    q = left;
                }
                o.addProperty("product", to);
                left -= q;
            }
        }
        if (left == n(in, "quantity")) {
            return StartRoutes.status("error", "No " + from + " position to convert");
        }
        return StartRoutes.status("success", "Position converted from " + from + " to " + to);
    }

    /** Opening holdings of rep-holdings.json plus the delivery (CNC) trades (GetSetHolding rows). */
    static JsonArray holdings(Data data, String user) {
        Map<String, double[]> qtyCost = new LinkedHashMap<>();
        Map<String, JsonObject> scrips = new LinkedHashMap<>();
        JsonObject all = data.file("rep-holdings").getAsJsonObject();
        if (all.has(user.toUpperCase())) {
            for (JsonElement e : all.getAsJsonArray(user.toUpperCase())) {
                JsonObject h = e.getAsJsonObject();
                JsonObject sc = MainRoutes.scrip(data, str(h, "exch"), str(h, "token"));
                String isin = str(sc, "isin");
                scrips.putIfAbsent(isin, sc);
                double[] qc = qtyCost.computeIfAbsent(isin, k -> new double[2]);
                qc[0] += d(h, "qty");
                qc[1] += d(h, "qty") * d(h, "cost");
            }
        }
        for (JsonObject o : orders(data, user)) {
            JsonObject sc = scrip(data, o);
            if (!traded(o) || sc == null || !product(str(o, "product")).equals("CNC") || !str(sc, "seg").equals("E")) {
                continue;
            }
            String isin = str(sc, "isin");
            scrips.putIfAbsent(isin, sc);
            double[] qc = qtyCost.computeIfAbsent(isin, k -> new double[2]);
            if (buy(o)) {
                qc[0] += qty(o);
                qc[1] += qty(o) * price(o);
            } else if (qc[0] > 0) {
                double avg = qc[1] / qc[0];
                qc[0] -= Math.min(qty(o), qc[0]);
                qc[1] = qc[0] * avg;
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, double[]> e : qtyCost.entrySet()) {
            double[] qc = e.getValue();
            if (qc[0] <= 0) {
                continue;
            }
            JsonObject sc = scrips.get(e.getKey());
            JsonObject nse = null, bse = null;
            for (JsonElement x : data.array("scrips")) {
                JsonObject y = x.getAsJsonObject();
                if (str(y, "isin").equals(e.getKey())) {
                    if (str(y, "exch").equals("NSE")) {
                        nse = y;
                    } else if (str(y, "exch").equals("BSE")) {
                        bse = y;
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("NSE_SYMBOL", nse == null ? "" : str(nse, "symbol"));
            row.addProperty("NSE_SCRIP_CODE", nse == null ? "" : str(nse, "token"));
            row.addProperty("BSE_SYMBOL", bse == null ? "" : str(bse, "symbol"));
            row.addProperty("BSE_SCRIP_CODE", bse == null ? "" : str(bse, "token"));
            row.addProperty("SEM_EXM_EXCH_ID", nse != null && bse != null ? "ALL" : exch(sc));
            row.addProperty("ISIN_CODE", e.getKey());
            row.addProperty("SECURITY_SOURCE_TYPE", "DP");
            row.addProperty("QTY", (long) qc[0]);
            row.addProperty("QTY_UTILIZED", 0);
            row.addProperty("REM_QTY", (long) qc[0]);
            row.addProperty("LTP", d(sc, "ltp"));
            row.addProperty("COST_PRICE", round(qc[1] / qc[0]));
            row.addProperty("COLLATERAL", 0);
            row.addProperty("MARKET_VALUE", String.format(Locale.US, "%.2f", qc[0] * d(sc, "ltp")));
            rows.add(row);
        }
        return rows;
    }

    // ----------------------------------------------------------------- portfolio (PortfolioNewP)

    /** The holdings as the portfolio scanner's Stocks rows: priced at the NSE listing where there is one. */
    public static JsonArray portfolioStocks(Data data, String user) {
        JsonArray stocks = new JsonArray();
        double total = 0, totalCost = 0;
        for (JsonElement e : holdings(data, user)) {
            JsonObject h = e.getAsJsonObject(), sc = holdingScrip(data, h);
            double qty = d(h, "QTY"), avg = d(h, "COST_PRICE"), ltp = d(sc, "ltp");
            JsonObject o = new JsonObject();
            o.addProperty("clientcode", user);
            o.addProperty("companyname", str(sc, "name"));
            o.addProperty("sectorname", str(sc, "sector"));
            o.addProperty("exchange", str(sc, "exch"));
            o.addProperty("quantity", qty);
            o.addProperty("avgcost", avg);
            o.addProperty("costvalue", round(qty * avg));
            o.addProperty("currentprice", ltp);
            o.addProperty("currentvalue", round(qty * ltp));
            o.addProperty("unrealisedgainsrs", round(qty * (ltp - avg)));
            o.addProperty("unrealisedgainsper", avg == 0 ? 0 : round((ltp - avg) / avg * 100));
            o.addProperty("isin", str(sc, "isin"));
            stocks.add(o);
            total += qty * ltp;
            totalCost += qty * avg;
        }
        for (JsonElement e : stocks) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("weightage", total == 0 ? 0 : round(d(o, "currentvalue") / total * 100));
            o.addProperty("totalvalue", round(total));
            o.addProperty("totcostval", round(totalCost));
            o.addProperty("totunrealisedgain", round(total - totalCost));
        }
        return stocks;
    }

    /** The listing a holding row is priced at: the NSE one where there is one. */
    static JsonObject holdingScrip(Data data, JsonObject h) {
        return MainRoutes.scrip(data, str(h, "NSE_SCRIP_CODE").isEmpty() ? "BSE" : "NSE",
                str(h, "NSE_SCRIP_CODE").isEmpty() ? str(h, "BSE_SCRIP_CODE") : str(h, "NSE_SCRIP_CODE"));
    }

    // ----------------------------------------------------------------- portfolio service (PortfolioAPI.svc, PortfolioP)

    /** Login: RespCode 200 for the API login of rep-backoffice.json's "portfolio", 401 for any other. */
    static JsonObject portfolioLogin(Data data, JsonObject in) {
        JsonObject login = data.file("rep-backoffice").getAsJsonObject().getAsJsonObject("portfolio"), reply = new JsonObject();
        boolean known = str(login, "APIRequestUserId").equals(str(in, "APIRequestUserId"))
                && str(login, "APIRequestPassword").equals(str(in, "APIRequestPassword"));
        reply.addProperty("RespCode", known ? 200 : 401);
        reply.addProperty("RespMsg", known ? "Login successful" : "Invalid API user or password");
        return reply;
    }

    static JsonObject portfolioReply(JsonArray rows) {
        JsonObject reply = new JsonObject();
        reply.addProperty("RespCode", 200);
        reply.add("data", rows);
        return reply;
    }

    /** HoldingReport: the Party's holdings (GetSetPHolding rows) valued at their ltp and previous close. */
    static JsonArray holdingReport(Data data, String user) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : holdings(data, user)) {
            JsonObject h = e.getAsJsonObject(), sc = holdingScrip(data, h), o = new JsonObject();
            double qty = d(h, "QTY"), avg = d(h, "COST_PRICE"), ltp = d(sc, "ltp"), close = d(sc, "prevClose");
            o.addProperty("BSECode", str(h, "BSE_SCRIP_CODE"));
            o.addProperty("NSESymbol", str(h, "NSE_SYMBOL"));
            o.addProperty("ISIN", str(h, "ISIN_CODE"));
            o.addProperty("Name", str(sc, "name"));
            o.addProperty("Industry", str(sc, "sector"));
            o.addProperty("Secu", str(sc, "series"));
            o.addProperty("Holding", (long) qty);
            o.addProperty("AVGRate", avg);
            o.addProperty("CloseRate", close);
            o.addProperty("MKTRate", Math.round(ltp));
            o.addProperty("MKTValue", Math.round(qty * ltp));
            o.addProperty("Gain", round(qty * (ltp - close)));
            o.addProperty("HoldVal", round(qty * (ltp - avg)));
            o.addProperty("Unrealise", round(qty * (ltp - avg)));
            o.addProperty("DayPerChange", round((ltp - close) / close * 100));
            o.addProperty("OverAllperchange", avg == 0 ? 0 : round((ltp - avg) / avg * 100));
            rows.add(o);
        }
        return rows;
    }

    /**
     * PortfolioSummary: one row (GetSetPSummary) over the Party's holdings: market value, day's gain,
     * open gain (HoldVal), the amount invested (PrvValue) and the open gain with the realised profits.
     */
    static JsonArray summary(Data data, String user) {
        double invested = 0, open = 0, day = 0;
        for (JsonElement e : holdingReport(data, user)) {
            JsonObject h = e.getAsJsonObject();
            invested += d(h, "Holding") * d(h, "AVGRate");
            open += d(h, "HoldVal");
            day += d(h, "Gain");
        }
        JsonObject o = new JsonObject();
        o.addProperty("MktValue", round(invested + open));
        o.addProperty("Gain", round(day));
        o.addProperty("HoldVal", round(open));
        o.addProperty("PrvValue", round(invested));
        o.addProperty("OverallGain", round(open + realised(data, user)));
        JsonArray rows = new JsonArray();
        rows.add(o);
        return rows;
    }

    static JsonObject scanner(String name, JsonObject value) {
        JsonObject data = new JsonObject(), response = new JsonObject(), reply = new JsonObject();
        data.add(name, value);
        response.add("data", data);
        reply.add("response", response);
        return reply;
    }

    static JsonObject portfolio(Data data, String user) {
        JsonObject portfolio = new JsonObject();
        portfolio.add("Stocks", portfolioStocks(data, user));
        return scanner("portfolio", portfolio);
    }

    /** The net-worth break-up (holding, purchase, unrealised, -, -, unrealised %) and the stock and sector counts. */
    static JsonObject analysis(Data data, String user) {
        double holding = 0, purchase = 0;
        java.util.Set<String> sectors = new java.util.HashSet<>();
        JsonArray stocks = portfolioStocks(data, user);
        for (JsonElement e : stocks) {
            holding += d(e.getAsJsonObject(), "currentvalue");
            purchase += d(e.getAsJsonObject(), "costvalue");
            sectors.add(str(e.getAsJsonObject(), "sectorname"));
        }
        JsonArray worth = new JsonArray();
        String[] keys = {"HoldingValue", "PurchaseValue", "UnrealisedGainLos", "RealisedGainLos", "Dividend", "UnrealisedGain"};
        double[] values = {holding, purchase, holding - purchase, 0, 0, purchase == 0 ? 0 : (holding - purchase) / purchase * 100};
        for (int i = 0; i < keys.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty(keys[i], round(values[i]));
            worth.add(o);
        }
        JsonArray profiling = new JsonArray();
        JsonObject stock = new JsonObject(), sector = new JsonObject();
        stock.addProperty("NoofStock", String.valueOf(stocks.size()));
        sector.addProperty("NoofSectors", String.valueOf(sectors.size()));
        profiling.add(stock);
        profiling.add(sector);
        JsonObject analysis = new JsonObject();
        analysis.add("PortfolioNetworthBreakUp", worth);
        analysis.add("PortfolioProfiling", profiling);
        return scanner("PortfolioAnalysis", analysis);
    }

    // ----------------------------------------------------------------- limits

    static double openingCash(Data data, String user) {
        JsonObject account = MarketRoutes.account(data, user);
        return account == null ? 0 : account.get("cash").getAsDouble();
    }

    /** Margin an order uses: its value while pending or traded, but none for a delivery sale. */
    static double margin(Data data, JsonObject o) {
        // In this stub the margin is the full order or trade value for every product and segment.
        // A broker usually blocks only a fraction of the contract value for futures and intraday
        // products.
        if (!traded(o) && !pending(o) || !buy(o) && product(str(o, "product")).equals("CNC")) {
            return 0;
        }
        double p = price(o);
        if (p == 0) {
            JsonObject sc = scrip(data, o);
            p = sc == null ? 0 : d(sc, "ltp");
        }
        return qty(o) * p;
    }

    static double margin(Data data, String user, String seg) {
        double used = 0;
        for (JsonObject o : orders(data, user)) {
            JsonObject sc = scrip(data, o);
            if (seg == null || (sc == null ? str(o, "seg") : str(sc, "seg")).equals(seg)) {
                used += margin(data, o);
            }
        }
        return used;
    }

    static double realised(Data data, String user) {
        double r = 0;
        for (JsonElement e : positions(data, user)) {
            r += d(e.getAsJsonObject(), "REALISED_PROFIT");
        }
        return r;
    }

    /** The limit rows (GetSetLimits): equity and derivatives, sharing the one cash balance. */
    static JsonArray limits(Data data, String user) {
        double open = openingCash(data, user), moved = data.moved.getOrDefault(user.toUpperCase(), 0.0);
        double used = margin(data, user, null), real = realised(data, user);
        JsonArray rows = new JsonArray();
        for (String seg : new String[]{"E", "D"}) {
            JsonObject row = new JsonObject();
            row.addProperty("LIMIT_TYPE", "CASH");
            row.addProperty("SEG", seg);
            row.addProperty("LIMIT_SOD", String.format(Locale.US, "%.2f", open));
            row.addProperty("ADHOC_LIMIT", "0");
            row.addProperty("RECEIVABLES", 0);
            row.addProperty("BANK_HOLDING", round(moved));
            row.addProperty("COLLATERALS", 0);
            row.addProperty("REALISED_PROFITS", round(real));
            row.addProperty("CLEAR_BALANCE", round(open + moved));
            row.addProperty("SUM_OF_ALL", String.format(Locale.US, "%.2f", open + moved));
            row.addProperty("AMOUNT_UTILIZED", String.format(Locale.US, "%.2f", margin(data, user, seg)));
            row.addProperty("AVAILABLE_BALANCE", round(open + moved - used));
            row.addProperty("PAY_OUT_AMT", String.format(Locale.US, "%.2f", Math.max(0, open + moved - used)));
            row.addProperty("MTM_COMBINED", 0);
            rows.add(row);
        }
        return rows;
    }

    /** The margin utilised, one key/value row each (GetSetMgnUtilized), ending at "Freeze". */
    static JsonObject limitDetails(Data data, String user) {
        double open = openingCash(data, user), moved = data.moved.getOrDefault(user.toUpperCase(), 0.0);
        JsonObject o = new JsonObject();
        o.addProperty("Opening Cash", String.format(Locale.US, "%.2f", open));
        o.addProperty("Funds Moved", String.format(Locale.US, "%.2f", moved));
        o.addProperty("Equity Margin", String.format(Locale.US, "%.2f", margin(data, user, "E")));
        o.addProperty("Derivatives Margin", String.format(Locale.US, "%.2f", margin(data, user, "D")));
        o.addProperty("Available Cash", String.format(Locale.US, "%.2f", open + moved - margin(data, user, null)));
        o.addProperty("Freeze", "0.00");
        return o;
    }

    // ----------------------------------------------------------------- back office

    static String tradeDate(JsonObject o) {
        String t = str(o, "time");
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(t));
        } catch (Exception e) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        }
    }

    static boolean within(String date, JsonObject in) {
        String from = str(in, "from_date"), to = str(in, "to_date");
        return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
    }

    /** Trades of the segment (E cash, D F&O) summed by scrip and date (GetSetTradeSummaryEQ/FNO rows). */
    static JsonArray tradeSummary(Data data, String user, JsonObject in, String seg) {
        Map<String, JsonObject> byScrip = new LinkedHashMap<>();
        for (JsonObject o : orders(data, user)) {
            JsonObject sc = scrip(data, o);
            String date = tradeDate(o);
            if (!traded(o) || sc == null || !str(sc, "seg").equals(seg) || !within(date, in)) {
                continue;
            }
            JsonObject row = byScrip.computeIfAbsent(date + tradeSymbol(sc), k -> {
                JsonObject r = new JsonObject();
                r.addProperty("TRADE_DATE", date);
                r.addProperty("REPORT_HEADER", seg.equals("E") ? "Trade Summary Cash" : "Trade Summary F&O");
                r.addProperty("EXCHANGE", exch(sc));
                r.addProperty("PARTY_CODE", user);
                r.addProperty("SCRIP_NAME", tradeSymbol(sc));
                r.addProperty("TYPE", product(str(o, "product")));
                r.addProperty("BUY_QUANTITY", 0);
                r.addProperty("BUY_AMOUNT", 0.0);
                r.addProperty("SELL_QUANTITY", 0);
                r.addProperty("SELL_AMOUNT", 0.0);
                return r;
            });
            String side = buy(o) ? "BUY" : "SELL";
            row.addProperty(side + "_QUANTITY", n(row, side + "_QUANTITY") + qty(o));
            row.addProperty(side + "_AMOUNT", round(d(row, side + "_AMOUNT") + qty(o) * price(o)));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject r : byScrip.values()) {
            long bq = n(r, "BUY_QUANTITY"), sq = n(r, "SELL_QUANTITY");
            double ba = d(r, "BUY_AMOUNT"), sa = d(r, "SELL_AMOUNT");
            r.addProperty("BUY_RATE", bq == 0 ? 0 : round(ba / bq));
            r.addProperty("SELL_AVG_RATE", sq == 0 ? 0 : round(sa / sq));
            r.addProperty("NET_QUANTITY", bq - sq);
            r.addProperty("NET_AMOUNT", round(sa - ba));
            r.addProperty("NET_AVG_RATE", bq == sq ? 0 : round(Math.abs((sa - ba) / (bq - sq))));
            r.addProperty("LEVIES", 0.0);
            r.addProperty("BROKERAGE", 0.0);
            rows.add(r);
        }
        return rows;
    }

    /** Opening entries of rep-ledger.json, the funds moved, then each trade's debit or credit. */
    static JsonArray ledger(Data data, String user, JsonObject in) {
        JsonArray rows = new JsonArray();
        double balance = 0;
        JsonObject all = data.file("rep-ledger").getAsJsonObject();
        List<JsonObject> entries = new ArrayList<>();
        if (all.has(user.toUpperCase())) {
            for (JsonElement e : all.getAsJsonArray(user.toUpperCase())) {
                entries.add(e.getAsJsonObject());
            }
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        double moved = data.moved.getOrDefault(user.toUpperCase(), 0.0);
        if (moved != 0) {
            JsonObject m = new JsonObject();
            m.addProperty("date", today);
            m.addProperty("type", moved > 0 ? "RC" : "PY");
            m.addProperty("no", "FT-1");
            m.addProperty("narration", moved > 0 ? "Funds received" : "Funds paid out");
            m.addProperty("deposit", Math.max(0, moved));
            m.addProperty("withdrawal", Math.max(0, -moved));
            entries.add(m);
        }
        for (JsonObject o : orders(data, user)) {
            JsonObject sc = scrip(data, o);
            if (!traded(o) || sc == null) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.addProperty("date", tradeDate(o));
            t.addProperty("type", "BL");
            t.addProperty("no", str(o, "orderNo"));
            t.addProperty("narration", (buy(o) ? "Bought " : "Sold ") + qty(o) + " " + tradeSymbol(sc) + " @ " + price(o));
            t.addProperty("deposit", buy(o) ? 0 : qty(o) * price(o));
            t.addProperty("withdrawal", buy(o) ? qty(o) * price(o) : 0);
            entries.add(t);
        }
        for (JsonObject e : entries) {
            balance += d(e, "deposit") - d(e, "withdrawal");
            if (!within(str(e, "date"), in)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("VOUCHER_DATE", str(e, "date"));
            row.addProperty("EXCHANGE", "NSE");
            row.addProperty("VALUE_DATE", str(e, "date"));
            row.addProperty("VOUCHER_TYPE", str(e, "type"));
            row.addProperty("VOUCHER_NO", str(e, "no"));
            row.addProperty("NARRATION", str(e, "narration"));
            row.addProperty("CHEQUE_DD_NO", "");
            row.addProperty("WITHDRAWAL", String.format(Locale.US, "%.2f", d(e, "withdrawal")));
            row.addProperty("DEPOSIT", String.format(Locale.US, "%.2f", d(e, "deposit")));
            row.addProperty("CLOSING_BALANCE", String.format(Locale.US, "%.2f", balance));
            rows.add(row);
        }
        return rows;
    }

    // ----------------------------------------------------------------- baskets

    static JsonArray basketList(Data data, String user) {
        JsonObject all = data.file("rep-baskets").getAsJsonObject();
        if (!all.has(user.toUpperCase())) {
            all.add(user.toUpperCase(), new JsonArray());
        }
        return all.getAsJsonArray(user.toUpperCase());
    }

    static JsonObject basket(Data data, String user, String id) {
        for (JsonElement e : basketList(data, user)) {
            if (str(e.getAsJsonObject(), "BASKET_ID").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static synchronized JsonArray baskets(Data data, String user) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : basketList(data, user)) {
            JsonObject b = e.getAsJsonObject(), row = new JsonObject();
            for (String k : new String[]{"BASKET_ID", "BASKET_NAME", "DESCRIPTOR"}) {
                row.add(k, b.get(k));
            }
            rows.add(row);
        }
        return rows;
    }

    static synchronized JsonObject createBasket(Data data, String user, JsonObject in) {
        String name = str(in, "BaskName").trim();
        for (JsonElement e : basketList(data, user)) {
            if (str(e.getAsJsonObject(), "BASKET_NAME").equalsIgnoreCase(name)) {
                return StartRoutes.status("error", "Basket " + name + " already exists");
            }
        }
        long id = 0;
        for (JsonElement e : basketList(data, user)) {
            id = Math.max(id, n(e.getAsJsonObject(), "BASKET_ID"));
        }
        JsonObject b = new JsonObject();
        b.addProperty("BASKET_ID", id + 1);
        b.addProperty("BASKET_NAME", name);
        b.addProperty("DESCRIPTOR", str(in, "BaskDesc"));
        b.add("scrips", new JsonArray());
        basketList(data, user).add(b);
        return StartRoutes.status("success", "Basket " + name + " created successfully");
    }

    static synchronized JsonObject deleteBasket(Data data, String user, JsonObject in) {
        JsonObject b = basket(data, user, str(in, "BasketId"));
        if (b == null) {
            return StartRoutes.status("error", "Basket not found");
        }
        basketList(data, user).remove(b);
        return StartRoutes.status("success", "Basket " + str(b, "BASKET_NAME") + " deleted");
    }

    static synchronized JsonArray basketScrips(Data data, String user, JsonObject in) {
        JsonArray rows = new JsonArray();
        JsonObject b = basket(data, user, str(in, "BasketId"));
        if (b == null) {
            return rows;
        }
        int seq = 0;
        for (JsonElement e : b.getAsJsonArray("scrips")) {
            JsonObject x = e.getAsJsonObject(), sc = MainRoutes.scrip(data, str(x, "exch"), str(x, "token"));
            seq++;
            if (!x.has("seq")) {
                x.addProperty("seq", seq);
            }
            JsonObject row = new JsonObject();
            row.addProperty("BASKET_ID", str(b, "BASKET_ID"));
            row.addProperty("BASKET_NAME", str(b, "BASKET_NAME"));
            row.addProperty("EXCH_ID", sc == null ? str(x, "exch") : exch(sc));
            row.addProperty("SEGMENT", sc == null ? str(x, "seg") : str(sc, "seg"));
            row.addProperty("SCRIPT_CODE", str(x, "token"));
            row.addProperty("ORD_QTY", n(x, "qty"));
            row.addProperty("ORD_TYPE", str(x, "type"));
            row.addProperty("SCRIPT_STATUS", "ACTIVE");
            row.addProperty("PRODUCT", str(x, "product"));
            row.addProperty("BUY_SELL_IND", str(x, "side"));
            row.addProperty("ORD_VALIDITY", str(x, "validity"));
            row.addProperty("ORD_SYMBOL", sc == null ? str(x, "token") : tradeSymbol(sc));
            row.addProperty("ORD_SYM_NAME", sc == null ? "" : str(sc, "name"));
            row.addProperty("ORD_PRICE", d(x, "price"));
            row.addProperty("ORD_TRIGG_PRICE", d(x, "trigger"));
            row.addProperty("ORD_DISC_QTY", n(x, "dq"));
            row.addProperty("ORD_SEQ_ID", n(x, "seq"));
            rows.add(row);
        }
        return rows;
    }

    static void fillScrip(JsonObject x, JsonObject in) {
        x.addProperty("qty", n(in, "order_qty"));
        x.addProperty("price", d(in, "order_price"));
        x.addProperty("trigger", d(in, "trigger_price"));
        x.addProperty("dq", n(in, "disc_qty"));
        x.addProperty("type", str(in, "ord_type"));
        x.addProperty("product", str(in, "ord_product"));
        x.addProperty("side", str(in, "buy_sell_indi").toUpperCase().startsWith("B") ? "BUY" : "SELL");
        x.addProperty("validity", str(in, "order_validity"));
    }

    static synchronized JsonObject addScrip(Data data, String user, JsonObject in) {
        JsonObject b = basket(data, user, str(in, "basket_id"));
        JsonObject sc = MainRoutes.scrip(data, str(in, "exch_id"), str(in, "scriptcode"));
        if (b == null || sc == null) {
            return StartRoutes.status("error", b == null ? "Basket not found" : "Invalid scrip");
        }
        if (n(in, "order_qty") <= 0) {
            return StartRoutes.status("error", "Invalid quantity");
        }
        long seq = 0;
        for (JsonElement e : b.getAsJsonArray("scrips")) {
            seq = Math.max(seq, n(e.getAsJsonObject(), "seq"));
        }
        JsonObject x = new JsonObject();
        x.addProperty("token", str(sc, "token"));
        x.addProperty("exch", str(sc, "exch"));
        x.addProperty("seg", str(sc, "seg"));
        x.addProperty("seq", Math.max(seq, b.getAsJsonArray("scrips").size()) + 1);
        fillScrip(x, in);
        b.getAsJsonArray("scrips").add(x);
        return StartRoutes.status("success", tradeSymbol(sc) + " added to " + str(b, "BASKET_NAME"));
    }

    static synchronized JsonObject modifyScrip(Data data, String user, JsonObject in) {
        for (JsonElement be : basketList(data, user)) {
            for (JsonElement e : be.getAsJsonObject().getAsJsonArray("scrips")) {
                JsonObject x = e.getAsJsonObject();
                if (n(x, "seq") == n(in, "script_seq") && str(x, "token").equals(str(in, "scriptcode"))) {
                    fillScrip(x, in);
                    return StartRoutes.status("success", "Scrip modified in " + str(be.getAsJsonObject(), "BASKET_NAME"));
                }
            }
        }
        return StartRoutes.status("error", "Scrip not found in the basket");
    }

    static synchronized JsonObject deleteScrip(Data data, String user, JsonObject in) {
        JsonObject b = basket(data, user, str(in, "basket_id"));
        if (b != null) {
            JsonArray scrips = b.getAsJsonArray("scrips");
            for (int i = 0; i < scrips.size(); i++) {
                if (str(scrips.get(i).getAsJsonObject(), "token").equals(str(in, "scriptcode"))) {
                    scrips.remove(i);
                    return StartRoutes.status("success", "Scrip deleted from " + str(b, "BASKET_NAME"));
                }
            }
        }
        return StartRoutes.status("error", "Scrip not found in the basket");
    }

    // ----------------------------------------------------------------- symbol details (ScripData 207)

    // ----------------------------------------------------------------- back office portal and P&L (BackOfficePP)

    /** The stand-in's own key for the portal's client codes (AES-GCM, made at start, never sent). */
    private static final javax.crypto.SecretKey PORTAL_KEY = CRYPTO.genAESKey();

    /** EncryptClient: the client's code encrypted for the portal (hex of iv + AES-GCM text), as a JSON string. */
    static Object clientCode(Data data, JsonObject in) throws Exception {
        JsonObject user = data.user("LOGINID", str(in, "ClientName"));
        if (user == null) {
            return StartRoutes.status("error", "Unknown client");
        }
        byte[] iv = new byte[12];
        new java.security.SecureRandom().nextBytes(iv);
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
        c.init(javax.crypto.Cipher.ENCRYPT_MODE, PORTAL_KEY, new javax.crypto.spec.GCMParameterSpec(128, iv));
        byte[] text = c.doFinal(str(user, "LOGINID").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new com.google.gson.JsonPrimitive(java.util.HexFormat.of().formatHex(iv) + java.util.HexFormat.of().formatHex(text));
    }

    /** The client a portal code stands for, or null when it was not made by clientCode (wrong or altered). */
    static String client(String code) {
        try {
            byte[] all = java.util.HexFormat.of().parseHex(code);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, PORTAL_KEY, new javax.crypto.spec.GCMParameterSpec(128, all, 0, 12));
            return new String(c.doFinal(all, 12, all.length - 12), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception wrong) {
            return null;
        }
    }

    /** Redirect_Portfolio.aspx: the "My Reports" page of the client the code stands for, its holdings valued. */
    static String portal(Data data, String code) {
        String user = client(code);
        if (user == null) {
            return "<html><body><h3>My Reports</h3><p>Invalid client code</p></body></html>";
        }
        StringBuilder page = new StringBuilder("<html><body><h3>My Reports: " + user + "</h3><table>"
                + "<tr><th>Scrip</th><th>Qty</th><th>Avg cost</th><th>LTP</th><th>Value</th></tr>");
        double total = 0;
        for (JsonElement e : holdings(data, user)) {
            JsonObject h = e.getAsJsonObject();
            String symbol = str(h, "NSE_SYMBOL").isEmpty() ? str(h, "BSE_SYMBOL") : str(h, "NSE_SYMBOL");
            page.append("<tr><td>").append(symbol).append("</td><td>").append(n(h, "QTY")).append("</td><td>")
                    .append(String.format(Locale.US, "%.2f", d(h, "COST_PRICE"))).append("</td><td>")
                    .append(String.format(Locale.US, "%.2f", d(h, "LTP"))).append("</td><td>")
                    .append(str(h, "MARKET_VALUE")).append("</td></tr>");
            total += d(h, "MARKET_VALUE");
        }
        return page.append("</table><p>Total value: ").append(String.format(Locale.US, "%.2f", total))
                .append("</p></body></html>").toString();
    }

    /**
     * JSON_Global.cfm: the back office's P&L statement to TO_DATE (dd/MM/yyyy) of client_code, for the
     * companies of COCD1 (NSE_CASH, BSE_CASH): the opening holdings of rep-holdings.json plus the
     * delivery trades up to that date, one DATA row of 40 fields per scrip as BackOfficePP splits it.
     * The API login must be the one of rep-backoffice.json; any other gets an ERROR without COLUMNS.
     */
    static JsonObject plStatement(Data data, Map<String, String> q) throws Exception {
        JsonObject login = data.file("rep-backoffice").getAsJsonObject().getAsJsonObject("login");
        if (!str(login, "USERNAME").equals(q.get("USERNAME")) || !str(login, "password").equals(q.get("password"))) {
            JsonObject error = new JsonObject();
            error.addProperty("ERROR", "Invalid username or password");
            return error;
        }
        String to = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
                new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(q.getOrDefault("TO_DATE", "")));
        List<String> companies = java.util.Arrays.asList(q.getOrDefault("COCD1", "").split(","));
        String user = q.getOrDefault("client_code", "").toUpperCase();
        Map<String, double[]> byIsin = new LinkedHashMap<>(); // buy qty, buy amount, sale qty, sale amount
        Map<String, JsonObject> scrips = new LinkedHashMap<>();
        List<JsonObject> trades = new ArrayList<>();
        JsonObject opening = data.file("rep-holdings").getAsJsonObject();
        if (opening.has(user)) {
            for (JsonElement e : opening.getAsJsonArray(user)) {
                JsonObject h = e.getAsJsonObject().deepCopy();
                h.addProperty("side", "B");
                h.addProperty("price", d(h, "cost"));
                trades.add(h);
            }
        }
        for (JsonObject o : orders(data, user)) {
            if (traded(o) && product(str(o, "product")).equals("CNC") && tradeDate(o).compareTo(to) <= 0) {
                JsonObject t = o.deepCopy();
                t.addProperty("qty", qty(o));
                t.addProperty("price", price(o));
                trades.add(t);
            }
        }
        for (JsonObject t : trades) {
            JsonObject sc = MainRoutes.scrip(data, str(t, "exch"), str(t, "token"));
            if (sc == null || !str(sc, "seg").equals("E") || !companies.contains(exch(sc) + "_CASH")) {
                continue;
            }
            scrips.putIfAbsent(str(sc, "isin"), sc);
            double[] a = byIsin.computeIfAbsent(str(sc, "isin"), k -> new double[4]);
            a[buy(t) ? 0 : 2] += d(t, "qty");
            a[buy(t) ? 1 : 3] += d(t, "qty") * d(t, "price");
        }
        JsonArray columns = new JsonArray(), rows = new JsonArray();
        for (String c : ("COMPCODE,SC_ID,ONLINE,ISSUELIMIT_ISSUE,CONDITION_ISSUE,ISSUEDATE_ISSUE,ISSUELIMIT_TRDATE,BOIDPLID,"
                + "LUCHEMPCODE,NXDTRNDATA,BUY_QUANTITY,BUY_RATE,BUY_AMOUNT,SALE_QUANTITY,SALE_RATE,SALE_AMOUNT,NET_QUANTITY,"
                + "NET_RATE,NET_AMOUNT,NET_AMOUNT_FINAL,TRDATE,NOT_PROFIT,ISIN,ISSUELIMIT_TRADATE,DELHISIN,SCRIPCODE,"
                + "COMPSCRIP_COURSIP,SCRIPCODE_COURSIP,PLID_COURSIP,OUR_BONUSRATE_ISSUE,ISIN_COURSIP,TYPE,BOIDPLID_ISSUE,"
                + "COMPCODE_COURSIP,SCRIP_NAME,LTP_COURSIP,DPSYS_TRADE_NO,BCSTATUS,CONDITION_COURSIP,ISIN_DELHISIN").split(",")) {
            columns.add(c);
        }
        for (Map.Entry<String, double[]> e : byIsin.entrySet()) {
            JsonObject sc = scrips.get(e.getKey()), bse = null, nse = null;
            for (JsonElement x : data.array("scrips")) {
                JsonObject y = x.getAsJsonObject();
                if (str(y, "isin").equals(e.getKey())) {
                    bse = str(y, "exch").equals("BSE") ? y : bse;
                    nse = str(y, "exch").equals("NSE") ? y : nse;
                }
            }
            double[] a = e.getValue();
            long bq = (long) a[0], sq = (long) a[2], net = bq - sq;
            double buyRate = bq == 0 ? 0 : round(a[1] / bq), saleRate = sq == 0 ? 0 : round(a[3] / sq);
            String company = exch(sc) + "_CASH", code = str(bse == null ? sc : bse, "token");
            Object[] f = {company, str(sc, "token"), "N", 0, "", "", "", "", "", "", bq, buyRate, round(a[1]), sq, saleRate,
                    round(a[3]), net, buyRate, round(-net * buyRate), round(-net * buyRate), to, round(sq * (saleRate - buyRate)),
                    e.getKey(), to, e.getKey(), str(sc, "token"), company, str(sc, "token"), "", 0, e.getKey(), "EQ", "",
                    company, str(sc, "name"), d(bse == null ? sc : bse, "ltp"), nse == null ? "" : str(nse, "token"), code, "",
                    e.getKey()};
            JsonArray row = new JsonArray();
            for (Object v : f) {
                if (v instanceof Number) {
                    row.add((Number) v);
                } else {
                    row.add(String.valueOf(v));
                }
            }
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("COLUMNS", columns);
        reply.add("DATA", rows);
        return reply;
    }

    /** LiveFeed 152, the mini touchline: exch|seg|token|ltp|change|%change|volume per scrip, as readMiniTlString reads it. */
    static String miniTouchline(Data data, JsonObject in) {
        String exch = "";
        for (JsonElement e : data.array("master").get(0).getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "EXCH_ID").equals(str(in, "Exch"))) {
                exch = str(e.getAsJsonObject(), "EXCH_NAME");
            }
        }
        StringBuilder out = new StringBuilder();
        for (JsonElement id : in.getAsJsonArray("ScripIdLst")) {
            JsonObject sc = MainRoutes.scrip(data, exch, id.getAsString());
            if (sc == null) {
                continue;
            }
            double ltp = d(sc, "ltp"), close = d(sc, "prevClose");
            out.append(out.length() == 0 ? "" : "^").append(String.join("|", exch(sc), str(sc, "seg"), str(sc, "token"),
                    String.valueOf(ltp), String.valueOf(round(ltp - close)), String.valueOf(round((ltp - close) / close * 100)),
                    String.valueOf(n(sc, "volume"))));
        }
        return out.toString();
    }

}
