/*
 * Part of the stand-in server (see StandInServer): the markets screens: overview, indices, movers, statistics, corporate data, news, IPO and mutual fund lists, funds.
 */
package standin;

import static standin.Data.round;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class MarketRoutes {

    static final String FEED = "/DataPub/api/SData/", STATIC = "/StaticPub/api/SD/", FS = "/FundamentalService/api/FS/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static void register(StandInServer server) {
        Data data = server.data;
        server.route(FEED + "LiveFeed", 103, r -> touchline(data, r.data().getAsJsonObject()));
        server.route(FEED + "LiveFeed", 133, r -> chart(data, r.data().getAsJsonObject()));
        server.route(FEED + "ScripData", 213, r -> composition(data, r.data().getAsJsonObject()));
        server.route(FEED + "GetData", 120, r -> movers(data, r.data().getAsJsonObject()));
        server.route(FEED + "GetData", 121, r -> movers(data, r.data().getAsJsonObject()));
        server.route(FEED + "EODReports", 122, r -> sorted(data.array("mkt-corp"), x -> true, Comparator.comparing(o -> date(o.get("Exp_Date").getAsString().replace('-', '/')))));
        server.route(FEED + "EODReports", 123, r -> deals(data, "BULK"));
        server.route(FEED + "EODReports", 124, r -> deals(data, "BLOCK"));
        server.route(STATIC + "StaticData", 30, r -> fiiDii(data));
        server.route(FS + "IPO", 4005, r -> ipo(data, r.data().getAsJsonObject().get("Flag").getAsString()));
        server.route("/FundamentalService/api/MF/MFData", 4007, r -> funds(data, r.data().getAsJsonObject()));
        server.route("/RNService/api/RN/GetRNewsAll", r -> news(data, r.json()));
        server.route(FS + "FData", 4002, r -> sections(data));
        server.route(FS + "FData", 4001, r -> sectionNews(data, r.data().getAsJsonObject().get("origin").getAsString()));
        server.route(StartRoutes.MAIN + "McxExchMessages/index", r -> sealed(data, r, in -> exchMessages(data)));
        server.route(StartRoutes.MAIN + "MarketStatusDisplay/index", r -> sealed(data, r, in -> marketStatus(data)));
        server.route(StartRoutes.MAIN + "GetBankDetails", r -> sealed(data, r, in -> bankDetails(data, login(in))));
        server.route(StartRoutes.MAIN + "PayOut/payoutResp", r -> sealed(data, r, in -> payout(data, in)));
        java.util.Set<String> gateways = new java.util.TreeSet<>();
        for (JsonElement f : data.array("mkt-funds")) {
            for (JsonElement b : f.getAsJsonObject().getAsJsonArray("banks")) {
                gateways.add(b.getAsJsonObject().get("payment_gateway").getAsString());
            }
        }
        for (String gateway : gateways) {
            server.route(StartRoutes.MAIN + "PayIn/" + gateway, r -> sealed(data, r, in -> payIn(data, in)));
        }
    }

    interface Answer {
        JsonElement answer(JsonObject in) throws Exception;
    }

    /** Opens an encrypted request with its session and seals the answer (an object or an array). */
    static Object sealed(Data data, StandInServer.Request r, Answer answer) throws Exception {
        JsonObject in = StartRoutes.open(data, r.json());
        if (in == null) {
            return StartRoutes.status("error", "Session Invalidate");
        }
        return StartRoutes.seal(in.getAsJsonObject("session"), answer.answer(in));
    }

    static String login(JsonObject in) {
        return in.getAsJsonObject("session").get("LOGINID").getAsString();
    }

    static LocalDate date(String ddMMyyyy) {
        return LocalDate.parse(ddMMyyyy, DAY);
    }

    static JsonArray sorted(JsonArray rows, Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows) {
            if (keep.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject().deepCopy());
            }
        }
        list.sort(order);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    // region indices and quotes

    /** The index of mkt-indices.json with the id, or null. */
    public static JsonObject index(Data data, int id) {
        for (JsonElement e : data.array("mkt-indices")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The master row (4th array of master.json) of the index id, or null. */
    static JsonObject indexMaster(Data data, int id) {
        for (JsonElement e : data.array("master").get(3).getAsJsonArray()) {
            if (e.getAsJsonObject().get("IndexSecId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String exchName(Data data, int exchId) {
        for (JsonElement e : data.array("master").get(0).getAsJsonArray()) {
            if (e.getAsJsonObject().get("EXCH_ID").getAsInt() == exchId) {
                return e.getAsJsonObject().get("EXCH_NAME").getAsString();
            }
        }
        return "";
    }

    static String segCode(Data data, int segId) {
        for (JsonElement e : data.array("master").get(1).getAsJsonArray()) {
            if (e.getAsJsonObject().get("SegId").getAsInt() == segId) {
                return e.getAsJsonObject().get("SegCode").getAsString();
            }
        }
        return "";
    }

    /**
     * The day (value, prevClose, open, high, low) of an index of master.json: its row of
     * mkt-indices.json, or else its previous close of mkt-levels.json moved as its exchange's scrips
     * (scrips.json) moved on average: value by their ltp, open, high and low by theirs, each against
     * their previous close. Null for an index with neither.
     */
    static JsonObject day(Data data, int id) {
        JsonObject i = index(data, id), m = indexMaster(data, id), levels = data.file("mkt-levels").getAsJsonObject();
        if (i != null || m == null || !levels.has(String.valueOf(id))) {
            return i;
        }
        JsonObject d = new JsonObject();
        double level = levels.get(String.valueOf(id)).getAsDouble();
        d.addProperty("prevClose", level);
        for (String k : new String[]{"value", "open", "high", "low"}) {
            double sum = 0;
            int n = 0;
            for (JsonElement e : data.array("scrips")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("exch").getAsString().equals(m.get("ExchId").getAsString())) {
                    sum += s.get(k.equals("value") ? "ltp" : k).getAsDouble() / s.get("prevClose").getAsDouble();
                    n++;
                }
            }
            d.addProperty(k, round(level * sum / n));
        }
        return d;
    }

    /** A scrip row; an index's (segment I, its token the index id) takes its prices from the index's day. */
    static JsonObject priced(Data data, JsonObject s) {
        if (!s.get("seg").getAsString().equals("I")) {
            return s;
        }
        JsonObject d = day(data, s.get("token").getAsInt()), o = s.deepCopy();
        o.add("ltp", d.get("value"));
        for (String k : new String[]{"prevClose", "open", "high", "low"}) {
            o.add(k, d.get(k));
        }
        return o;
    }

    /** The live values of one index, as GetSetIndices reads them. */
    static JsonObject indexValues(Data data, int id) {
        JsonObject i = day(data, id), m = indexMaster(data, id);
        if (i == null || m == null) {
            return null;
        }
        double value = i.get("value").getAsDouble(), prev = i.get("prevClose").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("iIdxId", id);
        o.addProperty("sIndexName", m.get("Name").getAsString());
        o.addProperty("fIndexValue", value);
        o.addProperty("fOpeningIndex", i.get("open").getAsDouble());
        o.addProperty("fHighIndexValue", i.get("high").getAsDouble());
        o.addProperty("fLowIndexValue", i.get("low").getAsDouble());
        o.addProperty("fClosingIndex", prev);
        o.addProperty("fChange", round(value - prev));
        o.addProperty("fPercentChange", round((value - prev) / prev * 100));
        o.addProperty("cNetChangeIndicator", value >= prev ? "+" : "-");
        JsonObject header = new JsonObject();
        header.addProperty("ei", m.get("ExchId").getAsString());
        header.addProperty("seg", "I");
        o.add("bHeader", header);
        return o;
    }

    /** One scrip's touchline: the fields of Bcastdata and of JsonReader.readLTP. */
    static JsonObject quote(JsonObject s) {
        double ltp = s.get("ltp").getAsDouble(), prev = s.get("prevClose").getAsDouble();
        JsonObject o = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("ei", s.get("exch").getAsString());
        header.addProperty("seg", s.get("seg").getAsString());
        o.add("bHeader", header);
        o.addProperty("iSecurityID", s.get("token").getAsInt());
        o.addProperty("iExchSecurityId", s.get("token").getAsInt());
        o.addProperty("fLastTradedPrice", ltp);
        o.addProperty("fNetPriceChange", round(ltp - prev));
        o.addProperty("fPer_Chng", round((ltp - prev) / prev * 100));
        o.addProperty("fClosePrice", prev);
        o.addProperty("fOpenPrice", s.get("open").getAsDouble());
        o.addProperty("fHighPrice", s.get("high").getAsDouble());
        o.addProperty("fLowPrice", s.get("low").getAsDouble());
        o.addProperty("iVolTradedToday", s.get("volume").getAsLong());
        return o;
    }

    /** Exch 0 asks for indices by id; any other exchange for its scrips by token. */
    static JsonArray touchline(Data data, JsonObject in) {
        JsonArray out = new JsonArray();
        int exch = in.get("Exch").getAsInt();
        for (JsonElement id : in.getAsJsonArray("ScripIdLst")) {
            JsonObject o;
            if (exch == 0) {
                o = indexValues(data, Integer.parseInt(id.getAsString()));
            } else {
                JsonObject s = data.scrip(exchName(data, exch), id.getAsString());
                o = s == null ? null : quote(s);
            }
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    /** The intraday line of Nifty 50 or Sensex: open, low, high, then the last value. */
    static JsonArray chart(Data data, JsonObject in) {
        JsonObject i = index(data, in.get("Sym").getAsString().equalsIgnoreCase("Sensex") ? 51 : 13);
        JsonArray out = new JsonArray();
        for (String k : new String[]{"open", "low", "high", "value"}) {
            JsonObject p = new JsonObject();
            p.addProperty("Close", i.get(k).getAsDouble());
            out.add(p);
        }
        return out;
    }

    /** The member scrips of an index, as JsonReader.srchSymbol reads them. */
    static JsonArray composition(Data data, JsonObject in) {
        JsonObject i = index(data, in.get("SecIdxCode").getAsInt());
        String exch = exchName(data, in.get("Exch").getAsInt());
        JsonArray out = new JsonArray();
        if (i == null) {
            return out;
        }
        for (JsonElement e : data.array("scrips")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("exch").getAsString().equals(exch) && s.get("seg").getAsString().equals("E")
                    && i.getAsJsonArray("members").contains(s.get("symbol"))) {
                JsonObject o = new JsonObject();
                o.addProperty("EXCHANGE_ID", exch);
                o.addProperty("SEGMENTCODE", "E");
                o.addProperty("INSTRUMENT_NAME", s.get("inst").getAsString());
                o.addProperty("EXCH_SECURITY_ID", s.get("token").getAsString());
                o.addProperty("GROUP_SERIES_INDICATOR", s.get("series").getAsString());
                o.addProperty("ISIN_CODE", s.get("isin").getAsString());
                o.addProperty("SYMBOL_NAME", s.get("name").getAsString());
                o.addProperty("SYMBOL", s.get("symbol").getAsString());
                o.addProperty("TRADING_SYMBOL", s.get("symbol").getAsString());
                o.addProperty("NSE_TICK_SIZE", s.get("tick").getAsDouble());
                o.addProperty("LOWER_CURCUIT_LIMIT", round(s.get("prevClose").getAsDouble() * 0.8));
                o.addProperty("UPPER_CURCUIT_LIMIT", round(s.get("prevClose").getAsDouble() * 1.2));
                o.addProperty("EXPIRY_DATE", "");
                o.addProperty("NSE_REGULAR_LOT", s.get("lot").getAsLong());
                o.addProperty("OPTION_TYPE", "");
                o.addProperty("UNDERLYING_SYM", s.get("symbol").getAsString()); // an equity is its own underlying
                o.addProperty("UNDERLYING_ASSET", s.get("token").getAsString());
                o.addProperty("EXP_DATE", "");
                o.addProperty("EXPIRY_ROW_NO", "");
                o.addProperty("STRIKE_PRICE", "");
                o.addProperty("MULTIPLIER", 1);
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Top gainers (TypeFlag G: rising scrips, largest % rise first), losers (L: falling, largest
     * fall first) or, for code 121, the most active by volume, of one exchange and segment and,
     * with SecIdxCode, of one index's members.
     */
    static JsonArray movers(Data data, JsonObject in) {
        String exch = exchName(data, in.get("Exch").getAsInt()), seg = segCode(data, in.get("Seg").getAsInt());
        String flag = in.has("TypeFlag") ? in.get("TypeFlag").getAsString() : "";
        int secIdx = in.get("SecIdxCode").getAsInt();
        JsonObject idx = secIdx == -1 ? null : index(data, secIdx);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.array("scrips")) {
            JsonObject s = e.getAsJsonObject();
            double change = s.get("ltp").getAsDouble() - s.get("prevClose").getAsDouble();
            if (!s.get("exch").getAsString().equals(exch) || !s.get("seg").getAsString().equals(seg)
                    || (secIdx != -1 && (idx == null || !idx.getAsJsonArray("members").contains(s.get("symbol"))))
                    || (flag.equals("G") && change <= 0) || (flag.equals("L") && change >= 0)) {
                continue;
            }
            JsonObject q = quote(s);
            JsonObject o = new JsonObject();
            o.addProperty("sSymbol", s.get("symbol").getAsString());
            o.addProperty("sSeries", s.get("series").getAsString());
            o.addProperty("PClose", s.get("prevClose").getAsDouble());
            o.addProperty("Tper_change", q.get("fPer_Chng").getAsDouble());
            o.add("bcastdata", q);
            rows.add(o);
        }
        Comparator<JsonObject> byChange = Comparator.comparingDouble(o -> o.get("Tper_change").getAsDouble());
        rows.sort(flag.equals("G") ? byChange.reversed() : flag.equals("L") ? byChange
                : Comparator.comparingLong((JsonObject o) -> o.getAsJsonObject("bcastdata").get("iVolTradedToday").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    // endregion

    // region corporate data

    /** Bulk or block deals, the largest by value first. */
    static JsonArray deals(Data data, String type) {
        return sorted(data.array("mkt-deals"), o -> o.get("type").getAsString().equals(type),
                Comparator.comparingDouble((JsonObject o) -> -o.get("Quantity").getAsDouble() * o.get("Traded_Price").getAsDouble()));
    }

    /** FII/DII flows with the net investment worked out from the gross purchases and sales. */
    static JsonArray fiiDii(Data data) {
        JsonArray out = sorted(data.array("mkt-fiidii"), o -> true, (a, b) -> 0);
        for (JsonElement e : out) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("NetInv", round(o.get("GRPurchase").getAsDouble() - o.get("GRSales").getAsDouble()));
        }
        return out;
    }

    /** Exchange messages, newest first. */
    static JsonArray exchMessages(Data data) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        return sorted(data.array("mkt-exchmsg"), o -> true,
                Comparator.comparing((JsonObject o) -> java.time.LocalDateTime.parse(o.get("EXMS_TIME").getAsString(), f)).reversed());
    }

    /** Each market's status from its session hours and the clock: Open inside them, else Closed. */
    static JsonArray marketStatus(Data data) {
        LocalTime now = LocalTime.now();
        JsonArray out = sorted(data.array("mkt-status"), o -> true, (a, b) -> 0);
        for (JsonElement e : out) {
            JsonObject o = e.getAsJsonObject();
            boolean open = !now.isBefore(LocalTime.parse(o.get("opens").getAsString()))
                    && now.isBefore(LocalTime.parse(o.get("closes").getAsString()));
            o.addProperty("EMM_STATUS", open ? "Open" : "Closed");
        }
        return out;
    }

    // endregion

    // region IPO, mutual funds, news

    /**
     * IPOs by Flag: 0 top (listed, best gain over the issue price first), 1 upcoming (opens after
     * today), 2 ongoing (open today), 3 listed (newest listing first). Dates are days from today.
     */
    static JsonArray ipo(Data data, String flag) {
        LocalDate today = LocalDate.now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.array("mkt-ipo")) {
            JsonObject s = e.getAsJsonObject();
            int openIn = s.get("openIn").getAsInt(), closeIn = s.get("closeIn").getAsInt();
            boolean listed = s.has("listIn") && s.get("listIn").getAsInt() <= 0;
            boolean keep = flag.equals("1") ? openIn > 0 : flag.equals("2") ? openIn <= 0 && closeIn >= 0 : listed;
            if (!keep) {
                continue;
            }
            JsonObject o = s.deepCopy();
            o.add("MULTIPLES", s.get("MIN_APPLN")); // bids go in lots of the minimum application
            o.addProperty("OPENDATE", today.plusDays(openIn).format(DAY));
            o.addProperty("CLOSDATE", today.plusDays(closeIn).format(DAY));
            if (listed) {
                o.addProperty("LISTDATE", today.plusDays(s.get("listIn").getAsInt()).format(DAY));
                o.addProperty("PERCHANGE", round((s.get("CLOSE").getAsDouble() - s.get("ISSUEPRICE1").getAsDouble())
                        / s.get("ISSUEPRICE1").getAsDouble() * 100));
            }
            rows.add(o);
        }
        if (flag.equals("0")) {
            rows.sort(Comparator.comparingDouble((JsonObject o) -> -o.get("PERCHANGE").getAsDouble()));
        } else if (flag.equals("3")) {
            rows.sort(Comparator.comparingInt((JsonObject o) -> -o.get("listIn").getAsInt()));
        }
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** The schemes of a category and sub-category, best return over the period ("Year") first. */
    static JsonArray funds(Data data, JsonObject in) {
        String period = in.get("Year").getAsString();
        JsonArray out = sorted(data.array("mkt-mf"), o -> o.get("Category").getAsString().equalsIgnoreCase(in.get("Category").getAsString())
                        && o.get("SubCategory").getAsString().equalsIgnoreCase(in.get("SubCategory").getAsString())
                        && o.getAsJsonObject("returns").has(period),
                Comparator.comparingDouble((JsonObject o) -> -o.getAsJsonObject("returns").get(period).getAsDouble()));
        for (JsonElement e : out) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("PerReturn", o.getAsJsonObject("returns").get(period).getAsDouble());
            o.addProperty("AsOnDate", LocalDate.now().minusDays(1).format(DAY));
        }
        return out;
    }

    /** Trending news, for one symbol when rn_symbol is set, newest first, one page of them. */
    static JsonArray news(Data data, JsonObject in) {
        String symbol = in.has("rn_symbol") ? in.get("rn_symbol").getAsString() : "";
        int size = in.has("pageSize") ? in.get("pageSize").getAsInt() : 100, page = in.has("PageNumber") ? in.get("PageNumber").getAsInt() : 1;
        JsonArray out = new JsonArray(), all = newsByDate(data, o -> symbol.isEmpty() || o.get("symbol").getAsString().equalsIgnoreCase(symbol));
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonElement e = all.get(i);
            JsonObject n = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("rn_title", n.get("title").getAsString());
            o.addProperty("rn_description", n.get("text").getAsString());
            o.addProperty("rn_source", n.get("section").getAsString());
            o.addProperty("rn_symbol", n.get("symbol").getAsString());
            o.addProperty("rn_time", date(n.get("date").getAsString().replace('-', '/')).atTime(LocalTime.parse(n.get("time").getAsString())) + ":00");
            o.addProperty("rn_link", "");
            o.addProperty("rn_image_link", "");
            out.add(o);
        }
        return out;
    }

    static JsonArray newsByDate(Data data, Predicate<JsonObject> keep) {
        return sorted(data.array("mkt-news"), keep, Comparator.comparing((JsonObject o) ->
                date(o.get("date").getAsString().replace('-', '/')).atTime(LocalTime.parse(o.get("time").getAsString()))).reversed());
    }

    /** The news sections, in the order they first appear. */
    static JsonArray sections(Data data) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : data.array("mkt-news")) {
            String s = e.getAsJsonObject().get("section").getAsString();
            if (!seen.contains(s)) {
                seen.add(s);
                JsonObject o = new JsonObject();
                o.addProperty("SECTION_NAME", s);
                out.add(o);
            }
        }
        return out;
    }

    static JsonArray sectionNews(Data data, String section) {
        JsonArray out = new JsonArray();
        for (JsonElement e : newsByDate(data, o -> o.get("section").getAsString().equalsIgnoreCase(section))) {
            JsonObject n = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("SECTION_NAME", section);
            o.addProperty("DATE", n.get("date").getAsString().replace('-', '/'));
            o.addProperty("TIME", n.get("time").getAsString());
            o.addProperty("HEADING", n.get("title").getAsString());
            o.addProperty("CAPTIONS", n.get("title").getAsString());
            o.addProperty("ARTTEXT", n.get("text").getAsString());
            o.addProperty("SYMBOL", n.get("symbol").getAsString());
            out.add(o);
        }
        return out;
    }

    // endregion

    // region funds

    /** The user's row of mkt-funds.json: opening cash, allowed segments and bank accounts. */
    static JsonObject account(Data data, String login) {
        for (JsonElement e : data.array("mkt-funds")) {
            if (e.getAsJsonObject().get("user").getAsString().equalsIgnoreCase(login)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The cash available: the opening cash of mkt-funds.json plus the money moved since (Data.moved), less the margin that orders use. */
    public static double available(Data data, String login) {
        JsonObject a = account(data, login);
        return round((a == null ? 0 : a.get("cash").getAsDouble()) + data.moved.getOrDefault(login.toUpperCase(), 0.0)
                - ReportRoutes.margin(data, login, null));
    }

    static JsonObject bankDetails(Data data, String login) {
        JsonObject a = account(data, login), o = new JsonObject();
        o.add("bank_account_details", a == null ? new JsonArray() : a.getAsJsonArray("banks"));
        o.addProperty("allow_seg", a == null ? "" : a.get("allow_seg").getAsString());
        return o;
    }

    static JsonObject bank(Data data, String login, String accNo) {
        JsonObject a = account(data, login);
        if (a != null) {
            for (JsonElement b : a.getAsJsonArray("banks")) {
                if (b.getAsJsonObject().get("acc_no").getAsString().equals(accNo)) {
                    return b.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A pay-in from one of the user's accounts adds the amount to the money moved. */
    static JsonObject payIn(Data data, JsonObject in) {
        String login = login(in);
        double amt = amount(in.get("amt").getAsString());
        if (bank(data, login, in.get("account_no").getAsString()) == null) {
            return StartRoutes.status("error", "Unknown bank account");
        }
        if (amt <= 0) {
            return StartRoutes.status("error", "Invalid amount");
        }
        data.moved.merge(login.toUpperCase(), amt, Double::sum);
        JsonObject o = StartRoutes.status("success", "http://127.0.0.1:" + StandInServer.PORT + "/RupeeSeedWS/PayIn/done?amt=" + amt);
        o.addProperty("type", "url");
        return o;
    }

    /** A payout to one of the user's accounts takes the amount away, if the available cash covers it. */
    static JsonObject payout(Data data, JsonObject in) {
        String login = login(in);
        double amt = amount(in.get("amount").getAsString()), available = available(data, login);
        if (bank(data, login, in.get("account_no").getAsString()) == null) {
            return StartRoutes.status("error", "Unknown bank account");
        }
        if (amt <= 0) {
            return StartRoutes.status("error", "Invalid amount");
        }
        if (amt > available) {
            return StartRoutes.status("error", String.format("Insufficient balance: only %.2f is available for payout", available));
        }
        data.moved.merge(login.toUpperCase(), -amt, Double::sum);
        return StartRoutes.status("success", String.format("Payout of %.2f accepted", amt));
    }

    // endregion
}
