/*
 * Part of the stand-in server (see StandInServer): Main and its screens: watchlists, order entry, analytics and scanners, settings, links, alerts of Main.
 */
package standin;

import static standin.Data.num;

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
import java.util.concurrent.atomic.AtomicLong;

public class MainRoutes {

    static final String MAIN = StartRoutes.MAIN, SDATA = "/DataPub/api/SData/";

    private static final AtomicLong ORDER_NO = new AtomicLong(1000000);

    static void register(StandInServer server) {
        Data data = server.data;
        server.route(MAIN + "watchList/getWLLstNames", r -> watch(data, r, (u, in) -> names(u, user(in))));
        server.route(MAIN + "watchList/getWLDetails", r -> watch(data, r, (u, in) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject s : u.getOrDefault(in.get("wl_name").getAsString(), new ArrayList<>())) {
                rows.add(watchRow(s));
            }
            return rows;
        }));
        server.route(MAIN + "watchList/createWL", r -> watch(data, r, (u, in) -> {
            String name = in.get("wl_name").getAsString().trim();
            if (name.isEmpty() || u.containsKey(name)) {
                return StartRoutes.status("error", " WatchList Already Added For This Name");
            }
            u.put(name, new java.util.concurrent.CopyOnWriteArrayList<>());
            return StartRoutes.status("success", "Watchlist " + name + " created successfully");
        }));
        server.route(MAIN + "watchList/renameWL", r -> watch(data, r, (u, in) -> {
            String old = in.get("wl_id").getAsString(), name = in.get("wl_name").getAsString().trim();
            if (!u.containsKey(old) || name.isEmpty() || (!name.equals(old) && u.containsKey(name))) {
                return StartRoutes.status("error", "Not able to rename watchlist");
            }
            Map<String, List<JsonObject>> renamed = new LinkedHashMap<>();
            u.forEach((k, v) -> renamed.put(k.equals(old) ? name : k, v));
            u.clear();
            u.putAll(renamed);
            if ("Y".equalsIgnoreCase(in.has("def_flg") ? in.get("def_flg").getAsString() : "")) {
                DEFAULTS.put(user(in), name);
            } else if (old.equals(DEFAULTS.get(user(in)))) {
                DEFAULTS.put(user(in), name);
            }
            return StartRoutes.status("success", "Watchlist renamed to " + name);
        }));
        server.route(MAIN + "watchList/delWL", r -> watch(data, r, (u, in) -> u.remove(in.get("wl_name").getAsString()) == null
                ? StartRoutes.status("error", "No such watchlist") : StartRoutes.status("success", "Watchlist deleted")));
        server.route(MAIN + "watchList/addMktWatchStock", r -> watch(data, r, (u, in) -> {
            List<JsonObject> list = u.get(in.get("wl_name").getAsString());
            JsonObject s = scrip(data, in.get("exch").getAsString(), in.get("sec_id").getAsString());
            if (list == null || s == null) {
                return StartRoutes.status("error", "Scrip could not be added");
            }
            if (list.stream().anyMatch(x -> x == s)) {
                return StartRoutes.status("error", s.get("symbol").getAsString() + " is already in " + in.get("wl_name").getAsString());
            }
            list.add(s);
            return StartRoutes.status("success", s.get("symbol").getAsString() + " added to " + in.get("wl_name").getAsString());
        }));
        server.route(MAIN + "watchList/delSymFrmWL", r -> watch(data, r, (u, in) -> {
            List<JsonObject> list = u.get(in.get("wl_name").getAsString());
            JsonObject s = scrip(data, in.get("exch").getAsString(), in.get("sec_id").getAsString());
            return list != null && list.remove(s) ? StartRoutes.status("success", "Scrip deleted from watchlist")
                    : StartRoutes.status("error", "Scrip is not in the watchlist");
        }));
        server.route(MAIN + "orderEntry", r -> order(data, r));
        server.route(MAIN + "CoOrderEntry", r -> order(data, r));
        server.route(MAIN + "BoOrderEntry", r -> order(data, r));
        server.route(SDATA + "ScripData", 207, r -> {
            JsonObject in = r.data().getAsJsonObject();
            String exch = MarketRoutes.exchName(data, in.get("Exch").getAsInt());
            JsonObject s = scrip(data, exch, in.get("ScripId").getAsString());
            return s == null || !appExch(s).equals(exch) ? new JsonArray() : symbolRow(s);
        });
        server.route(SDATA + "LiveFeed", 151, r -> liveFeed(data, r.data().getAsJsonObject()));
        server.route(SDATA + "GetData", 110, r -> riseFall(data, r.data().getAsJsonObject()));
        server.route(SDATA + "GetData", 100, r -> highLow(data, r.data().getAsJsonObject()));
        server.route(SDATA + "GetData", 102, r -> levels(data, r.data().getAsJsonObject()));
        server.route(SDATA + "GetData", 115, r -> levelCounts(data, r.data().getAsJsonObject()));
        server.route(SDATA + "GetData", 105, r -> strongWeak(data, r.data().getAsJsonObject()));
        server.route(SDATA + "GetData", 106, r -> volumes(data, r.data().getAsJsonObject(), false));
        server.route(SDATA + "GetData", 107, r -> volumes(data, r.data().getAsJsonObject(), true));
        server.route(SDATA + "GetData", 108, r -> openHighLow(data, r.data().getAsJsonObject()));
        server.route(SDATA + "GetData", 109, r -> spreads(data, r.data().getAsJsonObject()));
        server.route(SDATA + "Stratergy", 111, r -> strategy(data, r.json().get("Data").getAsString(), true));
        server.route(SDATA + "Stratergy", 112, r -> strategy(data, r.json().get("Data").getAsString(), false));
        server.route(SDATA + "Stratergy", 113, r -> straddles(data));
        server.route(SDATA + "Stratergy", 114, r -> ivScan(data, r.json().get("Data").getAsString()));
        server.route(SDATA + "ScripData", 201, r -> optionSearch(data, r.data().getAsJsonObject()));
        server.route(SDATA + "GetData", 101, r -> circuits(data, r.data().getAsJsonObject()));
        server.route(SDATA + "Stratergy", 132, r -> indexOptions(data, r.data().getAsJsonObject()));
        server.route(SDATA + "Quotes", 119, r -> putCall(data, r.data().getAsJsonObject()));
        server.route("/TickPub/api/TickLiveFeed", 801, r -> sparkLine(data, r.data().getAsJsonObject()));
    }

    interface WatchAnswer {
        JsonElement answer(Map<String, List<JsonObject>> lists, JsonObject in);
    }

    /** The default watchlist by user (the one with FLAG "Y"). */
    static final Map<String, String> DEFAULTS = new java.util.concurrent.ConcurrentHashMap<>();

    static String user(JsonObject in) {
        return in.getAsJsonObject("session").get("LOGINID").getAsString().toUpperCase();
    }

    /** Opens an encrypted watchlist request; the user's lists start from main-watchlists.json. */
    private static JsonObject watch(Data data, StandInServer.Request r, WatchAnswer answer) {
        JsonObject in = StartRoutes.open(data, r.json());
        if (in == null) {
            return StartRoutes.status("error", "Session Invalidate");
        }
        return StartRoutes.seal(in.getAsJsonObject("session"), answer.answer(lists(data, user(in)), in));
    }

    /** The user's watchlists, starting from main-watchlists.json. */
    public static Map<String, List<JsonObject>> lists(Data data, String user) {
        return data.watchlists.computeIfAbsent(user, k -> {
            Map<String, List<JsonObject>> m = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
            JsonObject seed = data.file("main-watchlists").getAsJsonObject();
            if (seed.has(k)) {
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject(k).entrySet()) {
                    List<JsonObject> rows = new java.util.concurrent.CopyOnWriteArrayList<>();
                    for (JsonElement ref : e.getValue().getAsJsonArray()) {
                        String[] p = ref.getAsString().split(":");
                        rows.add(data.scrip(p[0], p[1]));
                    }
                    m.put(e.getKey(), rows);
                    DEFAULTS.putIfAbsent(k, e.getKey());
                }
            }
            return m;
        });
    }

    private static JsonArray names(Map<String, List<JsonObject>> lists, String user) {
        JsonArray out = new JsonArray();
        int id = 1;
        for (String name : new ArrayList<>(lists.keySet())) {
            JsonObject o = new JsonObject();
            o.addProperty("WL_ID", String.valueOf(id++));
            o.addProperty("WL_NAME", name);
            o.addProperty("FLAG", name.equals(DEFAULTS.get(user)) ? "Y" : "N");
            out.add(o);
        }
        return out;
    }

    /** The scrip of scrips.json or sq-scrips.json with the token (and the exchange as the app names it, if given). */
    static JsonObject scrip(Data data, String exch, String token) {
        JsonObject any = null;
        for (JsonObject s : QuoteRoutes.scrips(data)) {
            if (s.get("token").getAsString().equals(token.trim())) {
                if (exch == null || appExch(s).equalsIgnoreCase(exch) || s.get("exch").getAsString().equalsIgnoreCase(exch)) {
                    return s;
                }
                any = s;
            }
        }
        return any;
    }

    /** The exchange as the app names it: NSE's derivatives and currency are "NSE" with their segment. */
    static String appExch(JsonObject s) {
        String exch = s.get("exch").getAsString();
        return exch.equals("NFO") || exch.equals("CDS") ? "NSE" : exch;
    }

    /** A watchlist row as GetSetWatchScrips reads it; a derivative's SYMBOL is NIFTY-29JAN27-FUT or NIFTY-26DEC26-24000-CE (ILBA_Watchlist splits it). */
    private static JsonObject watchRow(JsonObject s) {
        JsonObject o = new JsonObject();
        String contract = s.get("inst").getAsString().startsWith("FUT") ? "FUT" : s.get("strike").getAsString() + "-" + s.get("optType").getAsString();
        o.addProperty("EXCHANGE", appExch(s));
        o.addProperty("SEC_ID", s.get("token").getAsString());
        o.addProperty("ISIN_CODE", s.get("isin").getAsString());
        o.addProperty("TICK", num(s, "tick"));
        o.addProperty("SYMBOL", s.get("expiry").getAsString().isEmpty() ? s.get("symbol").getAsString()
                : String.join("-", s.get("symbol").getAsString(), QuoteRoutes.shortExpiry(s), contract));
        o.addProperty("SEGMENT", s.get("seg").getAsString());
        o.addProperty("LOT", num(s, "lot"));
        o.addProperty("UPPER_LIMIT", Math.round(num(s, "prevClose") * 1.2 * 100) / 100.0);
        o.addProperty("LOWER_LIMIT", Math.round(num(s, "prevClose") * 0.8 * 100) / 100.0);
        o.addProperty("EXP_DATE", s.get("expiry").getAsString());
        o.addProperty("STRIKE_PRICE", s.get("strike").getAsString().isEmpty() ? 0 : num(s, "strike"));
        o.addProperty("OPT_TYPE", s.get("optType").getAsString());
        o.addProperty("INST", s.get("inst").getAsString());
        return o;
    }

    /** The symbol master row (ScripData 207) as JsonReader.readJsonObjSym reads it. */
    static JsonObject symbolRow(JsonObject s) {
        JsonObject o = new JsonObject();
        boolean eq = s.get("seg").getAsString().equals("E");
        o.addProperty("EXCHANGE_ID", appExch(s));
        o.addProperty("SEGMENTCODE", s.get("seg").getAsString());
        o.addProperty("INSTRUMENT_NAME", s.get("inst").getAsString());
        o.addProperty("EXCH_SECURITY_ID", s.get("token").getAsString());
        o.addProperty("GROUP_SERIES_INDICATOR", s.get("series").getAsString());
        o.addProperty("ISIN_CODE", s.get("isin").getAsString());
        o.addProperty("SYMBOL_NAME", s.get("name").getAsString());
        o.addProperty("SYMBOL", eq ? s.get("symbol").getAsString() : s.get("name").getAsString());
        String trading = eq ? s.get("symbol").getAsString()
                : (s.get("symbol").getAsString() + " " + s.get("expiry").getAsString() + " " + s.get("strike").getAsString() + " " + s.get("optType").getAsString()).replaceAll(" +", " ").trim();
        o.addProperty("TRADING_SYMBOL", trading);
        o.addProperty("NSE_TICK_SIZE", num(s, "tick"));
        o.addProperty("LOWER_CURCUIT_LIMIT", Math.round(num(s, "prevClose") * 0.8 * 100) / 100.0);
        o.addProperty("UPPER_CURCUIT_LIMIT", Math.round(num(s, "prevClose") * 1.2 * 100) / 100.0);
        o.addProperty("EXPIRY_DATE", s.get("expiry").getAsString());
        o.addProperty("NSE_REGULAR_LOT", s.get("lot").getAsLong());
        o.addProperty("OPTION_TYPE", s.get("optType").getAsString());
        o.addProperty("UNDERLYING_SYM", s.get("symbol").getAsString());
        o.addProperty("UNDERLYING_ASSET", s.get("token").getAsString());
        o.addProperty("EXP_DATE", s.get("expiry").getAsString());
        o.addProperty("EXPIRY_ROW_NO", s.get("expiry").getAsString().isEmpty() ? "0" : "1");
        o.addProperty("STRIKE_PRICE", s.get("strike").getAsString());
        o.addProperty("LOT_UNIT", "KGS");
        o.addProperty("MULTIPLIER", 1);
        return o;
    }

    /**
     * Touchline records (LiveFeed 151) of the scrips asked for, as JsonReader.readLargeTlString reads them
     * (and FragFutures, which takes the open interest from field 16, the quote's, and the depth from 23).
     */
    private static String liveFeed(Data data, JsonObject in) {
        StringBuilder out = new StringBuilder();
        for (JsonElement id : in.getAsJsonArray("ScripIdLst")) {
            JsonObject s = scrip(data, null, id.getAsString());
            if (s == null) {
                continue;
            }
            double ltp = num(s, "ltp"), close = num(s, "prevClose"), tick = num(s, "tick");
            String[] f = new String[24];
            java.util.Arrays.fill(f, "0");
            f[0] = appExch(s);
            f[1] = s.get("seg").getAsString();
            f[2] = s.get("token").getAsString();
            f[3] = String.valueOf(ltp);
            f[4] = String.valueOf(Math.round((num(s, "high") + num(s, "low") + ltp) / 3 * 100) / 100.0);
            f[5] = String.valueOf(num(s, "open"));
            f[6] = String.valueOf(num(s, "high"));
            f[7] = String.valueOf(num(s, "low"));
            f[8] = String.valueOf(close);
            f[9] = String.valueOf(Math.round((ltp - close) * 100) / 100.0);
            f[10] = String.valueOf(Math.round((ltp - close) / close * 10000) / 100.0);
            f[16] = QuoteRoutes.quote(s).get("OI").getAsString();
            f[19] = String.valueOf(s.get("volume").getAsLong());
            f[22] = "#100#" + (Math.round((ltp - tick) * 100) / 100.0) + "#0#120#" + (Math.round((ltp + tick) * 100) / 100.0);
            f[23] = f[22]; // the best bid and offer again: the Futures tab (FragFutures) reads them here
            if (out.length() > 0) {
                out.append('^');
            }
            out.append(String.join("|", f));
        }
        return out.toString();
    }

    /** The equity scrips of the exchange (the app's ids: 1 NSE, 2 BSE). */
    static List<JsonObject> equities(Data data, int exch) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.array("scrips")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("seg").getAsString().equals("E") && s.get("exch").getAsString().equals(exch == 2 ? "BSE" : "NSE")) {
                out.add(s);
            }
        }
        return out;
    }

    static double change(JsonObject s) {
        return Math.round((num(s, "ltp") - num(s, "prevClose")) / num(s, "prevClose") * 10000) / 100.0;
    }

    /**
     * Rise and fall (GetData 110, GetSetRiseFall): TypeFlag 1 gives the rising scrips, largest rise
     * first, -1 the falling ones, largest fall first; the volume change is against the exchange's
     * mean volume.
     */
    private static JsonArray riseFall(Data data, JsonObject in) {
        int flag = Integer.parseInt(in.get("TypeFlag").getAsString());
        List<JsonObject> list = equities(data, in.get("Exch").getAsInt());
        list.removeIf(s -> !inSector(data, s, in));
        double mean = list.stream().mapToDouble(s -> num(s, "volume")).average().orElse(1);
        list.removeIf(s -> Math.signum(change(s)) != Math.signum(flag));
        list.sort((a, b) -> Double.compare(change(b) * flag, change(a) * flag));
        JsonArray out = new JsonArray();
        for (JsonObject s : list) {
            JsonObject o = new JsonObject();
            o.addProperty("RS_SYMBOL", s.get("symbol").getAsString());
            o.addProperty("RS_EXCH_ID", s.get("exch").getAsString());
            o.addProperty("RS_SECURITY_ID", s.get("token").getAsLong());
            o.addProperty("LTP", num(s, "ltp"));
            o.addProperty("PER_CHNG", change(s));
            o.addProperty("RS_PRICE_CHANGE_PER", change(s));
            o.addProperty("RS_VOL_CHANGE_PER", Math.round((num(s, "volume") / mean - 1) * 10000) / 100.0);
            out.add(o);
        }
        return out;
    }

    /** The order type of an order sent as MKT or LMT: SL-M or SL when its trigger is above 0 (placed or modified). */
    static String orderType(String qtyType, double trigger) {
        return qtyType.equals("MKT") ? (trigger > 0 ? "SL-M" : "MARKET") : (trigger > 0 ? "SL" : "LIMIT");
    }

    /**
     * An order from PreviewOrder (RequestObj.orders): kept in Data.orders; a MARKET order, or a LIMIT
     * buy at/above (sell at/below) the scrip's ltp, trades at once at the ltp, any other stays Pending;
     * one whose margin (ReportRoutes.margin) exceeds the cash available (MarketRoutes.available, as for
     * the limits and payouts) is Rejected with the broker's message.
     */
    private static JsonObject order(Data data, StandInServer.Request r) {
        JsonObject in = StartRoutes.open(data, r.json());
        if (in == null) {
            return StartRoutes.status("error", "Session Invalidate");
        }
        JsonObject session = in.getAsJsonObject("session");
        JsonObject s = scrip(data, in.get("exchange").getAsString(), in.get("securityid").getAsString());
        if (s == null) {
            return StartRoutes.seal(session, StartRoutes.status("error", "Invalid scrip"));
        }
        String product = in.get("productlist").getAsString().toUpperCase();
        boolean legs = product.equals("V") || product.equals("B");
        String qtyType = (legs ? in.get("order_type") : in.get("quantitytype")).getAsString().toUpperCase();
        String validity = (legs ? in.get("order_validity") : in.get("OrderType")).getAsString().toUpperCase();
        String trig = legs ? (in.has("fTriggerPrice2") ? in.get("fTriggerPrice2").getAsString() : "0") : in.get("triggerprice").getAsString();
        double trigger = trig.isEmpty() ? 0 : Double.parseDouble(trig);
        String prc = in.get("price").getAsString();
        double price = prc.isEmpty() ? 0 : Double.parseDouble(prc);
        long qty = Long.parseLong(in.get("quantity").getAsString());
        String side = in.get("buysell").getAsString().substring(0, 1).toUpperCase();
        if (qty <= 0) {
            return StartRoutes.seal(session, StartRoutes.status("error", "Invalid quantity"));
        }
        String type = orderType(qtyType, trigger);
        double ltp = num(s, "ltp");
        boolean traded = type.equals("MARKET") || (type.equals("LIMIT") && (side.equals("B") ? price >= ltp : price <= ltp));
        String orderNo = String.valueOf(ORDER_NO.incrementAndGet());
        JsonObject o = new JsonObject();
        o.addProperty("user", user(in));
        o.addProperty("orderNo", orderNo);
        o.addProperty("exch", s.get("exch").getAsString());
        o.addProperty("seg", s.get("seg").getAsString());
        o.addProperty("token", s.get("token").getAsString());
        o.addProperty("symbol", s.get("symbol").getAsString());
        o.addProperty("side", side);
        o.addProperty("qty", qty);
        o.addProperty("price", price);
        o.addProperty("trigger", trigger);
        o.addProperty("orderType", type);
        o.addProperty("product", product);
        o.addProperty("validity", validity);
        o.addProperty("status", traded ? "Traded" : "Pending");
        o.addProperty("time", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
        o.addProperty("tradedQty", traded ? qty : 0);
        o.addProperty("tradedPrice", traded ? ltp : 0);
        o.addProperty("gtd", Data.str(in, "GTDdate"));
        double need = ReportRoutes.margin(data, o), cash = MarketRoutes.available(data, user(in));
        String refusal = String.format(Locale.US, "Insufficient fund by %.2f: the order needs %.2f, %.2f is available", need - cash, need, cash);
        if (need > cash) {
            o.addProperty("status", "Rejected");
            o.addProperty("reason", refusal);
            o.addProperty("tradedQty", 0);
        }
        data.orders.add(o);
        return StartRoutes.seal(session, need > cash ? StartRoutes.status("error", refusal)
                : StartRoutes.status("success", "Order submitted successfully. Your Order Ref. No." + orderNo));
    }

    /** The equity scrips of a segment id of master.json (1 NSE equity, 4 BSE equity) in the sector of SecIdxCode. */
    static List<JsonObject> segment(Data data, JsonObject in) {
        List<JsonObject> list = equities(data, in.has("Seg") && in.get("Seg").getAsInt() == 4 ? 2 : 1);
        list.removeIf(s -> !inSector(data, s, in));
        return list;
    }

    /**
     * Whether the scrip is in the scanners' sector filter SecIdxCode (-1 all): a member of the index
     * (mkt-indices.json) or of the sector that master.json names so.
     */
    static boolean inSector(Data data, JsonObject s, JsonObject in) {
        int code = in.has("SecIdxCode") ? in.get("SecIdxCode").getAsInt() : -1;
        JsonObject index = MarketRoutes.index(data, code), sector = MarketRoutes.indexMaster(data, code);
        return code == -1 || index != null && index.getAsJsonArray("members").contains(s.get("symbol"))
                || sector != null && sector.get("Name").getAsString().equalsIgnoreCase(s.get("sector").getAsString());
    }

    /** A scrip's touchline (TouchLineMbp) from scrips.json. */
    static JsonObject touchline(JsonObject s) {
        JsonObject t = new JsonObject();
        JsonObject h = new JsonObject();
        h.addProperty("ei", s.get("exch").getAsString());
        h.addProperty("seg", s.get("seg").getAsString());
        t.add("bHeader", h);
        t.addProperty("iSecurityID", s.get("token").getAsLong());
        t.addProperty("iExchSecurityId", s.get("token").getAsLong());
        t.addProperty("fLastTradedPrice", num(s, "ltp"));
        t.addProperty("fNetPriceChange", Math.round((num(s, "ltp") - num(s, "prevClose")) * 100) / 100.0);
        t.addProperty("fAverageTradePrice", Math.round((num(s, "high") + num(s, "low") + num(s, "ltp")) / 3 * 100) / 100.0);
        t.addProperty("fClosePrice", num(s, "prevClose"));
        t.addProperty("fOpenPrice", num(s, "open"));
        t.addProperty("fHighPrice", num(s, "high"));
        t.addProperty("fLowPrice", num(s, "low"));
        t.addProperty("iVolTradedToday", s.get("volume").getAsLong());
        t.addProperty("sLastTradeTime", "15:29:59");
        return t;
    }

    /** A circuit breaker / high-low row (GetSetCircuitBreakers). */
    private static JsonObject breakerRow(JsonObject s, JsonObject in, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("SymbolName", s.get("symbol").getAsString());
        o.add("TouchLineMbp", touchline(s));
        o.addProperty("Price", num(s, "ltp"));
        o.addProperty("DayLevelIndicator", in.has("DayLevelIndicator") ? in.get("DayLevelIndicator").getAsInt() : 0);
        o.addProperty("Message", message);
        o.addProperty("Time", "15:29:59");
        return o;
    }

    /**
     * High/low breach (GetData 100): TypeFlag H gives the segment's scrips trading within 1.5% of
     * the day's high (nearest first), L those within 1.5% of the day's low.
     */
    private static JsonArray highLow(Data data, JsonObject in) {
        boolean high = in.get("TypeFlag").getAsString().equals("H");
        List<JsonObject> list = segment(data, in);
        java.util.function.ToDoubleFunction<JsonObject> gap = s -> high ? 1 - num(s, "ltp") / num(s, "high") : num(s, "ltp") / num(s, "low") - 1;
        list.removeIf(s -> gap.applyAsDouble(s) > 0.015);
        list.sort(java.util.Comparator.comparingDouble(gap));
        JsonArray out = new JsonArray();
        list.forEach(s -> out.add(breakerRow(s, in, high ? "Near day high" : "Near day low")));
        return out;
    }

    /**
     * Circuit breakers (GetData 101): a scrip of main-circuits.json (its band in percent) whose
     * change from the close reaches the band upward (TypeFlag H) or downward (L).
     */
    private static JsonArray circuits(Data data, JsonObject in) {
        boolean high = in.get("TypeFlag").getAsString().equals("H");
        JsonObject bands = data.file("main-circuits").getAsJsonObject();
        JsonArray out = new JsonArray();
        for (JsonObject s : segment(data, in)) {
            String sym = s.get("symbol").getAsString();
            if (bands.has(sym) && (high ? change(s) >= bands.get(sym).getAsDouble() : change(s) <= -bands.get(sym).getAsDouble())) {
                out.add(breakerRow(s, in, (high ? "Upper" : "Lower") + " circuit of " + bands.get(sym).getAsDouble() + "%"));
            }
        }
        return out;
    }

    /**
     * A scrip's floor levels S3, S2, S1, P, R1, R2, R3 from the day's high and low and the previous
     * close (the stand-in keeps no earlier bars).
     */
    static double[] floor(JsonObject s) {
        double h = num(s, "high"), l = num(s, "low"), p = (h + l + num(s, "prevClose")) / 3;
        double[] v = {l - 2 * (h - p), p - (h - l), 2 * p - h, p, 2 * p - l, p + (h - l), h + 2 * (p - l)};
        for (int i = 0; i < v.length; i++) {
            v[i] = Math.round(v[i] * 100) / 100.0;
        }
        return v;
    }

    /** The index (0 S3 .. 3 P .. 6 R3) of the level nearest the scrip's ltp. */
    static int nearest(JsonObject s) {
        double[] v = floor(s);
        int best = 0;
        for (int i = 1; i < v.length; i++) {
            if (Math.abs(v[i] - num(s, "ltp")) < Math.abs(v[best] - num(s, "ltp"))) {
                best = i;
            }
        }
        return best;
    }

    /**
     * Resistance and support (GetData 102): the segment's scrips trading nearest the asked level
     * (TypeFlag R, S or P, DayLevelIndicator 1-3), nearest first, with their pivot and levels.
     */
    private static JsonArray levels(Data data, JsonObject in) {
        String type = in.get("TypeFlag").getAsString();
        int level = in.get("DayLevelIndicator").getAsInt();
        int target = type.equals("P") ? 3 : type.equals("R") ? 3 + level : 3 - level;
        List<JsonObject> list = segment(data, in);
        list.removeIf(s -> nearest(s) != target);
        list.sort(java.util.Comparator.comparingDouble(s -> Math.abs(floor(s)[target] - num(s, "ltp"))));
        JsonArray out = new JsonArray();
        for (JsonObject s : list) {
            double[] v = floor(s);
            JsonObject o = new JsonObject();
            o.addProperty("SymbolName", s.get("symbol").getAsString());
            o.add("TouchLineMbp", touchline(s));
            o.addProperty("Pivot", v[3]);
            boolean support = type.equals("S");
            o.addProperty("Price1", support ? v[2] : v[4]);
            o.addProperty("Price2", support ? v[1] : v[5]);
            o.addProperty("Price3", support ? v[0] : v[6]);
            out.add(o);
        }
        return out;
    }

    /** The number of the segment's scrips nearest each level (GetData 115). */
    private static JsonObject levelCounts(Data data, JsonObject in) {
        int[] n = new int[7];
        segment(data, in).forEach(s -> n[nearest(s)]++);
        JsonObject o = new JsonObject();
        String[] names = {"S3Count", "S2Count", "S1Count", "PivotCount", "R1Count", "R2Count", "R3Count"};
        for (int i = 0; i < names.length; i++) {
            o.addProperty(names[i], n[i]);
        }
        return o;
    }

    /**
     * Open vs high/low (GetData 108): TypeFlag H gives the segment's scrips that opened within 1.5%
     * of the day's high (nearest first), L those that opened within 1.5% of the low.
     */
    private static JsonArray openHighLow(Data data, JsonObject in) {
        boolean high = in.get("TypeFlag").getAsString().equals("H");
        List<JsonObject> list = segment(data, in);
        java.util.function.ToDoubleFunction<JsonObject> gap = s -> high ? 1 - num(s, "open") / num(s, "high") : num(s, "open") / num(s, "low") - 1;
        list.removeIf(s -> gap.applyAsDouble(s) > 0.015);
        list.sort(java.util.Comparator.comparingDouble(gap));
        JsonArray out = new JsonArray();
        for (JsonObject s : list) {
            JsonObject o = new JsonObject();
            o.addProperty("sSymbol", s.get("symbol").getAsString());
            o.add("bcastdata", touchline(s));
            out.add(o);
        }
        return out;
    }

    /**
     * Strong and weak (GetData 105): TypeFlag 1 gives the long build-ups (price and open interest
     * up; OI change of main-oi.json), -1 the short build-ups (price down, OI up), largest OI rise first.
     */
    private static JsonArray strongWeak(Data data, JsonObject in) {
        int flag = Integer.parseInt(in.get("TypeFlag").getAsString());
        JsonObject oi = data.file("main-oi").getAsJsonObject();
        List<JsonObject> list = segment(data, in);
        list.removeIf(s -> !oi.has(s.get("symbol").getAsString()) || oi.get(s.get("symbol").getAsString()).getAsDouble() <= 0 || Math.signum(change(s)) != flag);
        list.sort((a, b) -> Double.compare(oi.get(b.get("symbol").getAsString()).getAsDouble(), oi.get(a.get("symbol").getAsString()).getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject s : list) {
            JsonObject o = new JsonObject();
            o.addProperty("ScripId", s.get("token").getAsInt());
            o.addProperty("Symbol", s.get("symbol").getAsString());
            o.addProperty("Exch", s.get("exch").getAsString());
            o.addProperty("Ltp", num(s, "ltp"));
            o.addProperty("BuildType", flag > 0 ? "Long Build Up" : "Short Build Up");
            o.addProperty("OI", oi.get(s.get("symbol").getAsString()).getAsDouble());
            o.addProperty("PerChange", change(s));
            out.add(o);
        }
        return out;
    }

    /**
     * Volume shockers: unusual volume (GetData 106) lists the segment's scrips whose volume today is
     * above their DayLevelIndicator-day (5 or 22) average of main-volumes.json, most above first;
     * potential volume (107) those at 75% to 100% of their 5-day average, nearest it first.
     */
    private static JsonArray volumes(Data data, JsonObject in, boolean potential) {
        JsonObject avg = data.file("main-volumes").getAsJsonObject();
        int days = potential ? 5 : in.get("DayLevelIndicator").getAsInt() == 22 ? 22 : 5;
        java.util.function.ToDoubleFunction<JsonObject> ratio = s -> num(s, "volume") / avg.getAsJsonObject(s.get("symbol").getAsString()).get("avg" + days).getAsDouble();
        List<JsonObject> list = segment(data, in);
        list.removeIf(s -> !avg.has(s.get("symbol").getAsString()) || (potential ? ratio.applyAsDouble(s) < 0.75 || ratio.applyAsDouble(s) > 1 : ratio.applyAsDouble(s) <= 1));
        list.sort((a, b) -> Double.compare(ratio.applyAsDouble(b), ratio.applyAsDouble(a)));
        JsonArray out = new JsonArray();
        for (JsonObject s : list) {
            JsonObject a = avg.getAsJsonObject(s.get("symbol").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("ScripId", s.get("token").getAsInt());
            o.addProperty("Symbol", s.get("symbol").getAsString());
            o.addProperty("Ltp", num(s, "ltp"));
            o.addProperty("Net_Price_Change", change(s));
            o.addProperty("Volume_Traded", s.get("volume").getAsLong());
            o.addProperty("Avg_Trade_Price", Math.round((num(s, "high") + num(s, "low") + num(s, "ltp")) / 3 * 100) / 100.0);
            o.addProperty("AvgVol5", a.get("avg5").getAsLong());
            o.addProperty("AvgVol22", a.get("avg22").getAsLong());
            o.addProperty("PerAbvAgvVol5", Math.round((num(s, "volume") / a.get("avg5").getAsDouble() - 1) * 10000) / 100.0);
            o.addProperty("PerAbvAgvVol22", Math.round((num(s, "volume") / a.get("avg22").getAsDouble() - 1) * 10000) / 100.0);
            o.addProperty("Flag", potential ? "P" : "U");
            o.addProperty("Time", "15:29:59");
            out.add(o);
        }
        return out;
    }

    /**
     * Spread changes (GetData 109): NSE's futures against their spot (the equity of scrips.json, or
     * the index's spot): the spread now and at the previous close; TypeFlag L gives
     * the widened spreads, S the narrowed ones, largest change first.
     */
    private static JsonArray spreads(Data data, JsonObject in) {
        boolean wide = in.get("TypeFlag").getAsString().equals("L");
        JsonObject spots = data.file("main-spots").getAsJsonObject();
        List<JsonObject[]> pairs = new ArrayList<>();
        for (JsonElement e : data.array("scrips")) {
            JsonObject f = e.getAsJsonObject();
            if (!f.get("inst").getAsString().startsWith("FUT") || !f.get("exch").getAsString().equals("NFO")) {
                continue;
            }
            String sym = f.get("symbol").getAsString();
            JsonObject spot = equities(data, 1).stream().filter(s -> s.get("symbol").getAsString().equals(sym)).findFirst()
                    .orElse(spots.has(sym) ? spot(data, f) : null);
            if (spot != null) {
                pairs.add(new JsonObject[]{f, spot});
            }
        }
        JsonArray out = new JsonArray();
        pairs.stream().map(p -> {
            JsonObject o = new JsonObject();
            double now = Math.round((num(p[0], "ltp") - num(p[1], "ltp")) * 100) / 100.0;
            double before = Math.round((num(p[0], "prevClose") - num(p[1], "prevClose")) * 100) / 100.0;
            o.addProperty("ScripId", p[0].get("token").getAsInt());
            o.addProperty("SymbolName", p[0].get("symbol").getAsString());
            o.addProperty("ICurSpread", before);
            o.addProperty("CurSpread", now);
            o.addProperty("Change", Math.round((now - before) * 100) / 100.0);
            o.addProperty("PerChange", Math.round((now - before) / Math.abs(before) * 10000) / 100.0);
            return o;
        }).filter(o -> wide == o.get("Change").getAsDouble() > 0)
                .sorted((a, b) -> Double.compare(Math.abs(b.get("Change").getAsDouble()), Math.abs(a.get("Change").getAsDouble())))
                .forEach(out::add);
        return out;
    }

    /** The NSE options of scrips.json of a type (CE or PE) whose underlying has a spot in main-spots.json. */
    static List<JsonObject> options(Data data, String type) {
        JsonObject spots = data.file("main-spots").getAsJsonObject();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.array("scrips")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("inst").getAsString().startsWith("OPT") && (type.isEmpty() || s.get("optType").getAsString().equals(type))
                    && spots.has(s.get("symbol").getAsString())) {
                out.add(s);
            }
        }
        return out;
    }

    /** The option's underlying index, its scrip row (QuoteRoutes.scrips), with its annual volatility of main-spots.json. */
    static JsonObject spot(Data data, JsonObject option) {
        String sym = option.get("symbol").getAsString();
        JsonObject o = QuoteRoutes.scrips(data).stream().filter(s -> s.get("seg").getAsString().equals("I") && s.get("symbol").getAsString().equals(sym)).findFirst().get();
        o.add("annualV", data.file("main-spots").getAsJsonObject().getAsJsonObject(sym).get("annualV"));
        return o;
    }

    static int remDays(JsonObject s) {
        java.time.LocalDate exp = java.time.LocalDate.parse(s.get("expiry").getAsString(),
                new java.time.format.DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("dd-MMM-yyyy").toFormatter(Locale.ENGLISH));
        return (int) Math.max(1, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), exp));
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** An option's row fields common to the strategies and the IV scanner (greeks of main-greeks.json). */
    static JsonObject optionRow(Data data, JsonObject s) {
        JsonObject g = data.file("main-greeks").getAsJsonObject().getAsJsonObject(s.get("token").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("Symbol", s.get("symbol").getAsString());
        o.addProperty("Exch", appExch(s));
        o.addProperty("ScripId", s.get("token").getAsInt());
        o.addProperty("Expiry", s.get("expiry").getAsString());
        o.addProperty("StrikePrice", s.get("strike").getAsString());
        o.addProperty("OptType", s.get("optType").getAsString());
        o.addProperty("RemDays", remDays(s));
        o.addProperty("BidPrice", r2(num(s, "ltp") - num(s, "tick")));
        o.addProperty("AskPrice", r2(num(s, "ltp") + num(s, "tick")));
        o.addProperty("Volume", s.get("volume").getAsLong());
        o.addProperty("IV", g.get("IV").getAsDouble());
        o.addProperty("OI", g.get("OI").getAsLong());
        JsonObject geek = new JsonObject();
        for (String k : new String[]{"Delta", "Theta", "Gamma", "Vega", "Rho"}) {
            geek.addProperty(k, g.get(k).getAsDouble());
        }
        geek.addProperty("TheoreticalPrc", g.get("Theo").getAsDouble());
        o.add("OptGeek", geek);
        double annual = spot(data, s).get("annualV").getAsDouble();
        o.addProperty("AnnualV", annual);
        o.addProperty("AnnualisedV", annual);
        o.addProperty("DailyV", r2(annual / Math.sqrt(365)));
        return o;
    }

    /**
     * Bullish (Data CE) and bearish (PE) strategies (Stratergy 111 in the money, 112 out of the
     * money against the spot): each option bought, its return on the premium
     * if the underlying ends 1% beyond the spot in the strategy's direction, best first.
     */
    private static JsonArray strategy(Data data, String type, boolean inMoney) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : options(data, type)) {
            double spot = num(spot(data, s), "ltp"), strike = num(s, "strike"), premium = num(s, "ltp");
            boolean call = type.equals("CE");
            if ((call ? spot > strike : spot < strike) != inMoney) {
                continue;
            }
            double end = spot * (call ? 1.01 : 0.99);
            double ret = (Math.max(0, call ? end - strike : strike - end) - premium) / premium * 100;
            JsonObject o = optionRow(data, s);
            o.addProperty("UnderlyingPrice", spot);
            o.addProperty("OptionPrice", premium);
            o.addProperty("TotPremium", r2(premium * num(s, "lot")));
            o.addProperty("UnderLyingInvstAmt", r2(spot * num(s, "lot")));
            o.addProperty("PerReturn", r2(ret));
            o.addProperty("YrPerReturn", r2(ret * 365 / remDays(s)));
            rows.add(o);
        }
        rows.sort((a, b) -> Double.compare(b.get("PerReturn").getAsDouble(), a.get("PerReturn").getAsDouble()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /**
     * Neutral (Stratergy 113): a straddle per strike (its call and put sold): the premium taken
     * and the swing of the underlying, in percent, that it covers; smallest premium first.
     */
    private static JsonArray straddles(Data data) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : options(data, "CE")) {
            JsonObject p = options(data, "PE").stream().filter(x -> x.get("strike").getAsString().equals(c.get("strike").getAsString())
                    && x.get("expiry").getAsString().equals(c.get("expiry").getAsString())).findFirst().orElse(null);
            if (p == null) {
                continue;
            }
            JsonObject call = optionRow(data, c), put = optionRow(data, p);
            double spot = num(spot(data, c), "ltp"), premium = num(c, "ltp") + num(p, "ltp");
            JsonObject o = new JsonObject();
            o.addProperty("Symbol", c.get("symbol").getAsString());
            o.addProperty("UnderLyingLtp", spot);
            o.addProperty("CallLtp", num(c, "ltp"));
            o.addProperty("PutLtp", num(p, "ltp"));
            o.addProperty("Expiry", c.get("expiry").getAsString());
            o.addProperty("Strike", c.get("strike").getAsString());
            o.addProperty("TAskPremium", r2(premium));
            o.addProperty("MinSwing", r2(premium / spot * 100));
            o.addProperty("DailyV", call.get("DailyV").getAsDouble());
            o.addProperty("AnnualV", call.get("AnnualV").getAsDouble());
            o.addProperty("CallOI", call.get("OI").getAsDouble());
            o.addProperty("CallVolume", num(c, "volume"));
            o.addProperty("PutOI", put.get("OI").getAsDouble());
            o.addProperty("PutVolume", num(p, "volume"));
            rows.add(o);
        }
        rows.sort(java.util.Comparator.comparingDouble(o -> o.get("TAskPremium").getAsDouble()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** IV scanner (Stratergy 114, Data CE or PE): the options by implied volatility, highest first. */
    private static JsonArray ivScan(Data data, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : options(data, type)) {
            JsonObject o = optionRow(data, s);
            o.addProperty("LTP", num(s, "ltp"));
            o.addProperty("UnderlyingVolume", spot(data, s).get("volume").getAsLong());
            o.addProperty("PerReturn", 0);
            rows.add(o);
        }
        rows.sort((a, b) -> Double.compare(b.get("IV").getAsDouble(), a.get("IV").getAsDouble()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /**
     * The option calculator's search (ScripData 201) in the instrument of master.json's
     * InstrumentId: ReqNo 0 gives the underlyings starting with Search, ReqNo 1 the contracts of
     * the underlying Search as symbol rows, nearest expiry and lowest strike first.
     */
    private static JsonArray optionSearch(Data data, JsonObject in) {
        String inst = "";
        for (JsonElement e : data.array("master").get(2).getAsJsonArray()) {
            if (e.getAsJsonObject().get("INST_ID").getAsInt() == in.get("InstrumentId").getAsInt()) {
                inst = e.getAsJsonObject().get("INST_NAME").getAsString();
            }
        }
        String term = in.get("Search").getAsString().trim().toUpperCase();
        List<JsonObject> contracts = new ArrayList<>();
        java.util.Set<String> names = new java.util.TreeSet<>();
        for (JsonElement e : data.array("scrips")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("inst").getAsString().equals(inst)) {
                names.add(s.get("symbol").getAsString());
                if (in.get("ReqNo").getAsInt() == 1 && s.get("symbol").getAsString().equals(term)) {
                    contracts.add(s);
                }
            }
        }
        JsonArray out = new JsonArray();
        if (in.get("ReqNo").getAsInt() == 1) {
            contracts.sort(java.util.Comparator.comparing((JsonObject s) -> remDays(s)).thenComparingDouble(s -> num(s, "strike")));
            contracts.forEach(s -> out.add(symbolRow(s)));
        } else {
            names.stream().filter(n -> n.startsWith(term)).forEach(out::add);
        }
        return out;
    }

    /** The options of an index ID (main-indexprev.json's indices) of option type OP in the ExpCode'th expiry, lowest strike first. */
    private static List<JsonObject> indexOptions(Data data, String iid, String type, int expCode) {
        JsonObject idx = data.file("main-indexprev").getAsJsonObject().getAsJsonObject("indices");
        String sym = idx.has(iid) ? idx.get(iid).getAsString() : "";
        List<JsonObject> out = new ArrayList<>();
        java.util.TreeSet<Integer> days = new java.util.TreeSet<>();
        for (JsonObject s : options(data, type)) {
            if (s.get("symbol").getAsString().equals(sym)) {
                out.add(s);
                days.add(remDays(s));
            }
        }
        List<Integer> exps = new ArrayList<>(days);
        out.removeIf(s -> expCode < 1 || expCode > exps.size() || remDays(s) != exps.get(expCode - 1));
        out.sort(java.util.Comparator.comparingDouble(s -> Double.parseDouble(s.get("strike").getAsString())));
        return out;
    }

    /**
     * Index analytics (Stratergy 132): the index's options with their OI and IV against the previous
     * day's (main-indexprev.json), greeks of main-greeks.json; UId is the index ID asked for.
     */
    private static JsonArray indexOptions(Data data, JsonObject in) {
        JsonObject prev = data.file("main-indexprev").getAsJsonObject().getAsJsonObject("prev");
        JsonArray out = new JsonArray();
        for (JsonObject s : indexOptions(data, in.get("IID").getAsString(), in.get("OP").getAsString(), in.get("ExpCode").getAsInt())) {
            JsonObject g = data.file("main-greeks").getAsJsonObject().getAsJsonObject(s.get("token").getAsString());
            JsonObject p = prev.getAsJsonObject(s.get("token").getAsString());
            JsonObject spot = spot(data, s);
            long oi = g.get("OI").getAsLong(), poi = p.get("OI").getAsLong();
            double iv = g.get("IV").getAsDouble(), piv = p.get("IV").getAsDouble();
            double ltp = num(s, "ltp"), pc = num(s, "prevClose"), sl = num(spot, "ltp"), spc = num(spot, "prevClose");
            JsonObject o = new JsonObject();
            o.addProperty("SId", s.get("token").getAsInt());
            o.addProperty("Sym", s.get("symbol").getAsString());
            o.addProperty("Exp", s.get("expiry").getAsString());
            o.addProperty("Stk", s.get("strike").getAsString());
            o.addProperty("OTyp", s.get("optType").getAsString());
            o.addProperty("UId", in.get("IID").getAsInt());
            o.addProperty("PrvOI", poi);
            o.addProperty("OI", oi);
            o.addProperty("OIChng", oi - poi);
            o.addProperty("OIPChng", r2((oi - poi) * 100.0 / poi));
            o.addProperty("Vol", s.get("volume").getAsLong());
            o.addProperty("PChng", r2((ltp - pc) * 100 / pc));
            o.addProperty("IV", iv);
            o.addProperty("PIV", piv);
            o.addProperty("IVChng", r2(iv - piv));
            o.addProperty("IVPChng", r2((iv - piv) * 100 / piv));
            o.addProperty("SpotP", sl);
            o.addProperty("SpotC", r2(sl - spc));
            o.addProperty("StockP", ltp);
            o.addProperty("StockC", r2(ltp - pc));
            o.addProperty("StkBid", r2(ltp - num(s, "tick")));
            JsonObject geek = new JsonObject();
            for (String k : new String[]{"Delta", "Theta", "Gamma", "Vega", "Rho"}) {
                geek.addProperty(k, g.get(k).getAsDouble());
            }
            geek.addProperty("TheoreticalPrc", g.get("Theo").getAsDouble());
            o.add("OGeeks", geek);
            out.add(o);
        }
        return out;
    }

    /** Quotes 119: the index's (SecIdxCode) call and put OI by expiry and their put/call ratio (OI of main-greeks.json). */
    private static JsonObject putCall(Data data, JsonObject in) {
        JsonObject greeks = data.file("main-greeks").getAsJsonObject();
        JsonArray ce = new JsonArray();
        for (int exp = 1; ; exp++) {
            long c = 0, p = 0;
            for (JsonObject s : indexOptions(data, in.get("SecIdxCode").getAsString(), "CE", exp)) {
                c += greeks.getAsJsonObject(s.get("token").getAsString()).get("OI").getAsLong();
            }
            for (JsonObject s : indexOptions(data, in.get("SecIdxCode").getAsString(), "PE", exp)) {
                p += greeks.getAsJsonObject(s.get("token").getAsString()).get("OI").getAsLong();
            }
            if (c == 0 && p == 0) {
                break;
            }
            JsonObject o = new JsonObject();
            o.addProperty("OIC", c);
            o.addProperty("OIP", p);
            o.addProperty("Rto", c == 0 ? 0 : r2((double) p / c));
            o.addProperty("exp", String.valueOf(exp));
            ce.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("CE", ce);
        return o;
    }

    /**
     * Sparkline (TickPub 801): each asked scrip (Exch, Seg, ScripId) of scrips.json/sq-scrips.json as
     * its day in 5-minute rows "time|open|high|close|low" ('#' between rows, the close at field 3):
     * closes at the open, the day's low and high (high last on a rising day) and the ltp. The reply is
     * the JSON text of [{id: rows}, ...] sent as a JSON string, the wrapped shape SparkLineP unwraps.
     */
    private static com.google.gson.JsonPrimitive sparkLine(Data data, JsonObject in) {
        JsonArray out = new JsonArray();
        for (JsonElement id : in.getAsJsonArray("ScripId")) {
            for (JsonObject s : QuoteRoutes.scrips(data)) {
                if (!s.get("token").getAsString().equals(id.getAsString()) || !appExch(s).equals(in.get("Exch").getAsString())
                        || !s.get("seg").getAsString().equals(in.get("Seg").getAsString())) {
                    continue;
                }
                double o = num(s, "open"), c = num(s, "ltp");
                double[] closes = c >= o ? new double[]{o, num(s, "low"), num(s, "high"), c} : new double[]{o, num(s, "high"), num(s, "low"), c};
                StringBuilder rows = new StringBuilder();
                double prev = num(s, "prevClose");
                for (int k = 0; k < closes.length; k++) {
                    rows.append(k == 0 ? "" : "#").append(String.format(Locale.ROOT, "09:%02d", 15 + 5 * k)).append('|').append(prev)
                            .append('|').append(Math.max(prev, closes[k])).append('|').append(closes[k]).append('|').append(Math.min(prev, closes[k]));
                    prev = closes[k];
                }
                JsonObject o1 = new JsonObject();
                o1.addProperty(id.getAsString(), rows.toString());
                out.add(o1);
            }
        }
        return new com.google.gson.JsonPrimitive(out.toString());
    }
}
