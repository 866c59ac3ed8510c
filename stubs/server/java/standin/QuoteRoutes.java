/*
 * Part of the stand-in server (see StandInServer): symbol search, the snapquote and its tabs, charts, chains and fundamentals.
 */
package standin;

import static standin.Data.num;
import static standin.Data.round;
import static standin.Data.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class QuoteRoutes {

    static final String SDATA = "/DataPub/api/SData/", FS = "/FundamentalService/api/FS/", MAIN = StartRoutes.MAIN;

    static void register(StandInServer server) {
        Data data = server.data;
        server.route("/solr/scrip/select", r -> solr(data, r));
        server.route(SDATA + "ScripData", 218, r -> tokenSearch(data, r));
        server.route(SDATA + "LiveFeed", 203, r -> liveFeed(data, r));
        // The add-to-watchlist of the search and the snapquote: the Main part's routes of the same
        // paths (registered after these) take their place when both are present.
        server.route(FS + "FData", 3001, r -> overview(data, r));
        server.route(SDATA + "LiveFeed", 208, r -> scans(data, r));
        server.route(SDATA + "Quotes", 117, r -> futures(data, r));
        server.route("/HealthScoreService/api/FS/HS", r -> health(data, r));
        server.route(FS + "FData", 3002, r -> results(data, r, false));
        server.route(FS + "FData", 3003, r -> results(data, r, true));
        server.route(FS + "FData", 3030, r -> balance(data, r, false));
        server.route(FS + "FData", 3031, r -> balance(data, r, true));
        server.route("/StaticPub/api/SD/StockDetails", 173, r -> peers(data, r));
        server.route("/StaticPub/api/StaticScanner/GetScripDet", r -> scripDet(data, r));
        server.route("/StaticPub/api/SD/StaticData", 20, r -> gross(data, r));
        server.route("/gdwl/chartb.html", r -> CHART_PAGE);
        server.route("/TickPub/api/Tick/OHLCInt", 135, r -> timeSales(data, r));
        server.route(SDATA + "Quotes", 162, r -> options(data, r));
        server.route(MAIN + "McxSecurityInfo", r -> contract(data, r));
    }

    /** The chart page the Chart activity and FragChart load: the functions they call into it. */
    static final String CHART_PAGE = "<html><body><div id='chart'></div><script>"
            + "var scrip=null,period='D',type='L';"
            + "function displayChart(d,live){scrip=d;document.getElementById('chart').textContent=d.symbol+' '+period+' '+type;}"
            + "function ChangePeriod(p){period=p;if(scrip)displayChart(scrip,true);}"
            + "function changeChartType(t){type=t;if(scrip)displayChart(scrip,true);}"
            + "</script></body></html>";

    /** The equity listings (NSE, BSE) of the symbol of a scrip of scrips.json. */
    static List<JsonObject> listings(Data data, JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : scrips(data)) {
            if (s != null && str(p, "seg").equals("E") && str(p, "symbol").equals(str(s, "symbol"))) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * StaticScanner/GetScripDet (code 222 in its Header; the scrip ids in ScripIdLst; Exch the exchange, or -1 for
     * all, which the delivery tab reads wrapped in an outer array): each listing's averages (of an equity, its
     * listings on each exchange; of a derivative or index, its own). The week's average volume is the day's volume,
     * the month's 90% of it; 40% (week) and 35% (month) of them were delivered.
     */
    private static JsonArray scripDet(Data data, StandInServer.Request r) {
        JsonObject in = r.json();
        JsonArray rows = new JsonArray();
        for (JsonElement id : in.has("ScripIdLst") ? in.getAsJsonArray("ScripIdLst") : new JsonArray()) {
            JsonObject s = byToken(data, id.getAsString());
            for (JsonObject p : s == null || str(s, "seg").equals("E") ? listings(data, s) : List.of(s)) {
                if (!str(in, "Exch").equals("-1") && !str(in, "Exch").equalsIgnoreCase(exch(p))) {
                    continue;
                }
                double w1 = num(p, "volume"), m1 = round(w1 * 0.9), ltp = num(p, "ltp"), pc = num(p, "prevClose");
                JsonObject eod = new JsonObject();
                eod.addProperty("Exch", exch(p));
                eod.addProperty("Segment", str(p, "seg"));
                eod.addProperty("Symbol", str(p, "symbol"));
                eod.addProperty("SecID", str(p, "token"));
                eod.addProperty("W1AvgVol", w1);
                eod.addProperty("M1AvgVol", m1);
                eod.addProperty("W1AvgDel", round(w1 * 0.4));
                eod.addProperty("M1AvgDel", round(m1 * 0.35));
                eod.addProperty("W1PerAvgDel", 40);
                eod.addProperty("M1PerAvgDel", 35);
                double[] c = closes(data, p);
                String[] periods = {"W1", "W2", "M1", "M3", "Y1", "Y2"};
                int[] back = {5, 10, 21, 63, 250, 500};
                for (int i = 0; i < periods.length; i++) {
                    eod.addProperty(periods[i] + "PriceChange", round(ltp - c[back[i]]));
                    eod.addProperty(periods[i] + "PerChange", round((ltp - c[back[i]]) / c[back[i]] * 100));
                }
                JsonObject o = new JsonObject();
                o.add("StockEodData", eod);
                o.add("TIData", indicators(c, num(p, "high"), num(p, "low")));
                o.add("Tech_indicator", signals(o.getAsJsonObject("TIData")));
                rows.add(o);
            }
        }
        // only the delivery request (Exch -1) wraps its records in an outer array
        if (!str(in, "Exch").equals("-1")) {
            return rows;
        }
        JsonArray out = new JsonArray();
        out.add(rows);
        return out;
    }

    /**
     * The listing's closes, today's first, for 501 trading days: today the last price, yesterday the
     * previous close, then the line through the symbol's closes of sq-history.json (so many days
     * back), 1% over it on even days and 1% under on odd ones between those days; flat at the
     * previous close past the last one (or for a symbol without history).
     */
    static double[] closes(Data data, JsonObject p) {
        JsonObject h = data.file("sq-history").getAsJsonObject();
        h = h.has(str(p, "symbol")) ? h.getAsJsonObject(str(p, "symbol")) : new JsonObject();
        List<Integer> days = new ArrayList<>(List.of(1));
        List<Double> at = new ArrayList<>(List.of(num(p, "prevClose")));
        for (Map.Entry<String, JsonElement> e : h.entrySet()) {
            days.add(Integer.parseInt(e.getKey()));
            at.add(e.getValue().getAsDouble());
        }
        double[] c = new double[501];
        c[0] = num(p, "ltp");
        for (int k = 1, j = 0; k <= 500; k++) {
            while (j + 1 < days.size() && days.get(j + 1) < k) {
                j++;
            }
            if (j + 1 == days.size()) {
                c[k] = at.get(j);
            } else if (days.get(j + 1) == k) {
                c[k] = at.get(j + 1);
            } else {
                double line = at.get(j) + (at.get(j + 1) - at.get(j)) * (k - days.get(j)) / (days.get(j + 1) - days.get(j));
                c[k] = k == days.get(j) ? at.get(j) : line * (k % 2 == 0 ? 1.01 : 0.99);
            }
        }
        return c;
    }

    static double sma(double[] c, int n) {
        double sum = 0;
        for (int k = 0; k < n; k++) {
            sum += c[k];
        }
        return sum / n;
    }

    /** The exponential average over the whole series, oldest first, started at the oldest close. */
    static double ema(double[] c, int n) {
        double a = 2.0 / (n + 1), e = c[c.length - 1];
        for (int k = c.length - 2; k >= 0; k--) {
            e = a * c[k] + (1 - a) * e;
        }
        return e;
    }

    /** RSI of the last n changes (simple averages): 100 - 100 / (1 + gains / losses). */
    static double rsi(double[] c, int n) {
        double up = 0, down = 0;
        for (int k = 0; k < n; k++) {
            double d = c[k] - c[k + 1];
            up += Math.max(d, 0);
            down += Math.max(-d, 0);
        }
        return down == 0 ? 100 : 100 - 100 / (1 + up / down);
    }

    /**
     * The indicators of the closes (TIData): simple and exponential averages, RSI, CCI (of the
     * closes), Williams %R and ADX (closes and today's high and low), money flow (the RSI, with no
     * volume history), rate of change and ATR (the mean move of a day, today's range for today).
     */
    static JsonObject indicators(double[] c, double hi, double lo) {
        JsonObject t = new JsonObject();
        for (int n : new int[]{5, 10, 20, 50, 100, 200}) {
            t.addProperty("SMA" + n, round(sma(c, n)));
            t.addProperty("EMA" + n, round(ema(c, n)));
        }
        t.addProperty("RSI14", round(rsi(c, 14)));
        t.addProperty("MFI14", round(rsi(c, 14)));
        double mean = sma(c, 20), dev = 0;
        for (int k = 0; k < 20; k++) {
            dev += Math.abs(c[k] - mean) / 20;
        }
        t.addProperty("CCI20", round(dev == 0 ? 0 : (c[0] - mean) / (0.015 * dev)));
        double hh = hi, ll = lo;
        for (int k = 1; k < 14; k++) {
            hh = Math.max(hh, c[k]);
            ll = Math.min(ll, c[k]);
        }
        t.addProperty("WILLR14", round(hh == ll ? 0 : (hh - c[0]) / (hh - ll) * -100));
        t.addProperty("ROC12", round((c[0] - c[12]) / c[12] * 100));
        double plus = 0, minus = 0, tr = hi - lo;
        for (int k = 0; k < 14; k++) {
            double d = c[k] - c[k + 1];
            plus += Math.max(d, 0);
            minus += Math.max(-d, 0);
            tr += k == 0 ? 0 : Math.abs(d);
        }
        t.addProperty("ADX14", round(plus + minus == 0 ? 0 : Math.abs(plus - minus) / (plus + minus) * 100));
        t.addProperty("PDI14", plus > minus ? 1 : 0);
        t.addProperty("ATR14", round(tr / 14));
        return t;
    }

    /**
     * The indicators read as signals (Tech_indicator): oversold RSI (under 30), money flow (under
     * 20), CCI (under -100) and %R (under -80) are positive, overbought (over 70, 80, 100, -20)
     * negative; a rise over 12 days is positive, a fall negative; an ADX over 25 goes with the trend.
     */
    static JsonObject signals(JsonObject t) {
        JsonObject s = new JsonObject();
        s.addProperty("RSI14", band(t, "RSI14", 30, 70));
        s.addProperty("MFI14", band(t, "MFI14", 20, 80));
        s.addProperty("CCI20", band(t, "CCI20", -100, 100));
        s.addProperty("WILLR14", band(t, "WILLR14", -80, -20));
        double roc = num(t, "ROC12");
        s.addProperty("ROC12", roc > 0 ? "positive" : roc < 0 ? "negative" : "neutral");
        s.addProperty("ADX14", num(t, "ADX14") <= 25 ? "neutral" : num(t, "PDI14") == 1 ? "positive" : "negative");
        t.remove("PDI14");
        return s;
    }

    static String band(JsonObject t, String k, double low, double high) {
        double v = num(t, k);
        return v < low ? "positive" : v > high ? "negative" : "neutral";
    }

    /**
     * SD/StaticData 20 (Symbol, SecID, FromDate, ToDate): the symbol's gross deliveries on each
     * listing for the last five weekdays before ToDate, newest first: on the k-th day back the traded
     * quantity is the day's volume less 5% a day, 40% of it delivered.
     */
    private static JsonArray gross(Data data, StandInServer.Request r) {
        JsonObject in = r.data().getAsJsonObject();
        JsonArray out = new JsonArray();
        LocalDate day = LocalDate.parse(str(in, "ToDate"));
        for (int k = 0; k < 5; k++) {
            do {
                day = day.minusDays(1);
            } while (day.getDayOfWeek().getValue() > 5);
            for (JsonObject p : listings(data, byToken(data, str(in, "SecID")))) {
                long tq = Math.round(num(p, "volume") * (1 - 0.05 * k));
                JsonObject exch = new JsonObject();
                exch.addProperty("Exch", exch(p));
                JsonObject o = new JsonObject();
                o.add("Exch", exch);
                o.addProperty("GDate", String.format("%02d/%02d/%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear()));
                o.addProperty("TotTQ", String.valueOf(tq));
                o.addProperty("GDQ", String.valueOf(Math.round(tq * 0.4)));
                o.addProperty("GDQPer", "40.00");
                out.add(o);
            }
        }
        return out;
    }

    /**
     * SD/StockDetails 173 (the scrip's token in SecIdxCode): the equities of its exchange in its sector
     * (scrips.json), largest market cap first; the market cap is the last price times the day's volume.
     * Of the company's last year in sq-fundamentals.json: EPS and book value a share (as the results have
     * them, at a face value of 10), P/E, price to book and dividend yield at the last price, and the sales
     * growth, debt to equity and return on capital employed (as the key ratios have them).
     */
    private static JsonArray peers(Data data, StandInServer.Request r) {
        JsonObject in = r.data().getAsJsonObject();
        JsonObject s = byToken(data, str(in, "SecIdxCode"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : scrips(data)) {
            if (s != null && str(p, "seg").equals("E") && str(p, "sector").equals(str(s, "sector")) && exch(p).equals(exch(s))) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingDouble((JsonObject p) -> num(p, "ltp") * num(p, "volume")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            double ltp = num(p, "ltp"), pc = num(p, "prevClose");
            JsonObject o = new JsonObject();
            o.addProperty("Exch", str(in, "Exch"));
            o.addProperty("Seg", str(in, "Seg"));
            o.addProperty("SecIdxCode", Integer.parseInt(str(p, "token")));
            o.addProperty("SymbolName", str(p, "symbol"));
            o.addProperty("MktCap", round(ltp * num(p, "volume")));
            o.addProperty("W1Rtrns", round(ltp - pc));
            o.addProperty("W1RtrnsPer", round((ltp - pc) / pc * 100));
            JsonObject key = new JsonObject(), f = new JsonObject();
            key.addProperty("SecID", str(p, "token"));
            JsonArray years = years(data, key);
            if (years.size() > 0) {
                JsonObject y = years.get(0).getAsJsonObject();
                f.addProperty("Yr_End", str(y, "Yr_End"));
                QuoteInfoRoutes.ratios(data, key, f);
                double eps = num(y, "netProfit") / num(y, "equity") * 10, bv = (num(y, "equity") + num(y, "reserves")) / num(y, "equity") * 10;
                o.addProperty("EPS", round(eps));
                o.addProperty("PE", round(ltp / eps));
                o.addProperty("PB", round(ltp / bv));
                o.addProperty("DividendYield", round(num(y, "dividend") / num(y, "equity") * 10 / ltp * 100));
                o.addProperty("SalesGrowth", num(f, "STO"));
                o.addProperty("DE", num(f, "DebtEQRatio"));
                o.addProperty("ROCE", num(f, "RetCMPer"));
            }
            out.add(o);
        }
        return out;
    }

    // ---- scrips: the app's view of a row of scrips.json

    /** The app's exchange of a scrip: NSE derivatives and currencies are NSE with their segment. */
    static String exch(JsonObject s) {
        String e = s.get("exch").getAsString();
        return e.equals("NFO") || e.equals("CDS") ? "NSE" : e;
    }

    static List<JsonObject> scrips(Data data) {
        List<JsonObject> out = new ArrayList<>();
        for (String file : new String[]{"scrips", "sq-scrips"}) {
            for (JsonElement e : data.array(file)) {
                out.add(MarketRoutes.priced(data, e.getAsJsonObject()));
            }
        }
        return out;
    }

    /** The scrip of a token (tokens are unique over scrips.json), or null. */
    static JsonObject byToken(Data data, String token) {
        for (JsonObject s : scrips(data)) {
            if (str(s, "token").equals(token)) {
                return s;
            }
        }
        return null;
    }

    static String isoExpiry(JsonObject s) {
        String exp = str(s, "expiry");
        if (exp.isEmpty()) {
            return "1980-01-01T00:00:00Z";
        }
        java.time.format.DateTimeFormatter f = new java.time.format.DateTimeFormatterBuilder().parseCaseInsensitive()
                .appendPattern("dd-MMM-yyyy").toFormatter(Locale.ENGLISH);
        return LocalDate.parse(exp, f) + "T00:00:00Z";
    }

    /** A scrip as a Solr document of the scrip index. */
    static JsonObject doc(JsonObject s) {
        JsonObject d = new JsonObject();
        boolean eq = str(s, "seg").equals("E");
        String trade = eq ? str(s, "symbol") : str(s, "symbol") + str(s, "expiry").replace("-", "") + str(s, "strike") + str(s, "optType");
        d.addProperty("Sid_s", str(s, "token"));
        d.addProperty("Seg_s", str(s, "seg"));
        d.addProperty("Sym_t", eq ? str(s, "symbol") : str(s, "name"));
        d.addProperty("Ticker_t", str(s, "symbol"));
        d.addProperty("TradeSym_t", trade);
        d.addProperty("CompName_t", str(s, "name"));
        d.addProperty("Inst_s", str(s, "inst"));
        d.addProperty("Series_s", str(s, "series"));
        d.addProperty("ExpDate_s", isoExpiry(s));
        d.addProperty("OptType_s", str(s, "optType"));
        d.addProperty("Strike_d", str(s, "strike").isEmpty() ? 0 : Double.parseDouble(str(s, "strike")));
        d.addProperty("ExpCode_s", str(s, "expiry").isEmpty() ? "0" : "1");
        d.addProperty("UnderLyingId_s", str(s, "token"));
        d.addProperty("_Exch_s", exch(s));
        d.addProperty("NSE_tick_size_d", num(s, "tick"));
        d.addProperty("NSE_Regular_lot_i", s.get("lot").getAsLong());
        d.addProperty("Mcx_Multiplier_i", 1);
        d.addProperty("SearcTerm_s", str(s, "symbol") + " " + str(s, "name").toUpperCase());
        d.addProperty("ISIN_code_s", str(s, "isin"));
        d.addProperty("LOT_UNITS_s", "1");
        d.addProperty("volume_i", s.get("volume").getAsLong());
        d.addProperty("ExchTradingSymbol_s", trade);
        d.addProperty("Upper_ckt_d", Math.round(num(s, "prevClose") * 110) / 100.0);
        d.addProperty("LoweCkt_d", Math.round(num(s, "prevClose") * 90) / 100.0);
        d.addProperty("Sector_s", str(s, "sector"));
        return d;
    }

    // ---- symbol search: a small Solr query reader (field:value with * wildcards, AND, OR, -, parentheses)

    private static final class Query {
        final List<String> tokens = new ArrayList<>();
        int at;
        String field;
        final JsonObject doc;

        Query(String text, JsonObject doc) {
            this.doc = doc;
            java.util.regex.Matcher m = Pattern.compile("\\(|\\)|-(?=[(\\w*])|[^\\s()]+").matcher(text);
            while (m.find()) {
                tokens.add(m.group());
            }
        }

        boolean all() {
            boolean v = term();
            while (at < tokens.size() && !tokens.get(at).equals(")")) {
                String op = tokens.get(at);
                if (op.equals("OR")) {
                    at++;
                    v = term() | v;
                } else {
                    if (op.equals("AND")) {
                        at++;
                    }
                    v = term() & v;
                }
            }
            return v;
        }

        boolean term() {
            String t = tokens.get(at++);
            if (t.equals("-")) {
                return !term();
            }
            if (t.equals("(")) {
                boolean v = all();
                at++;
                return v;
            }
            int colon = t.indexOf(':');
            if (colon == t.length() - 1 && at < tokens.size() && tokens.get(at).equals("(")) {
                // field:(A OR B): the group's bare terms are of that field
                String outer = field;
                field = t.substring(0, colon);
                at++;
                boolean v = all();
                at++;
                field = outer;
                return v;
            }
            if (colon < 0 && field != null) {
                return Pattern.compile(t.replace("*", ".*"), Pattern.CASE_INSENSITIVE).matcher(str(doc, field)).matches();
            }
            Pattern p = Pattern.compile(t.substring(colon + 1).replace("*", ".*"), Pattern.CASE_INSENSITIVE);
            if (colon < 0) {
                // the default field: the search term matches the start of the symbol or of the name
                return p.matcher(str(doc, "Ticker_t")).matches() || p.matcher(str(doc, "CompName_t")).matches()
                        || p.matcher(str(doc, "SearcTerm_s")).matches();
            }
            return p.matcher(str(doc, t.substring(0, colon))).matches();
        }
    }

    static boolean matches(String query, JsonObject doc) {
        return new Query(query.replaceFirst("^\\{![^}]*}", ""), doc).all();
    }

    /** The scrip index's select: q and fq over scrips.json, sorted, as docs or grouped by Seg_s. */
    private static JsonObject solr(Data data, StandInServer.Request r) {
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject s : scrips(data)) {
            JsonObject d = doc(s);
            if (matches(r.query.getOrDefault("q", "*"), d) && (!r.query.containsKey("fq") || matches(r.query.get("fq"), d))) {
                docs.add(d);
            }
        }
        String sort = r.query.getOrDefault("sort", "").trim();
        if (!sort.isEmpty()) {
            String[] key = sort.split(",")[0].trim().split("\\s+");
            Comparator<JsonObject> c = Comparator.comparing(d -> str(d, key[0]));
            docs.sort(key.length > 1 && key[1].equals("desc") ? c.reversed() : c);
        }
        JsonObject reply = new JsonObject();
        if ("true".equals(r.query.get("group"))) {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject d : docs) {
                groups.computeIfAbsent(str(d, "Seg_s"), g -> new JsonArray()).add(d);
            }
            JsonArray list = new JsonArray();
            groups.forEach((seg, array) -> {
                JsonObject doclist = new JsonObject();
                doclist.addProperty("numFound", array.size());
                doclist.add("docs", array);
                JsonObject g = new JsonObject();
                g.addProperty("groupValue", seg);
                g.add("doclist", doclist);
                list.add(g);
            });
            JsonObject seg = new JsonObject();
            seg.addProperty("matches", docs.size());
            seg.add("groups", list);
            JsonObject grouped = new JsonObject();
            grouped.add("Seg_s", seg);
            reply.add("grouped", grouped);
        } else {
            JsonObject response = new JsonObject();
            response.addProperty("numFound", docs.size());
            JsonArray array = new JsonArray();
            docs.forEach(array::add);
            response.add("docs", array);
            reply.add("response", response);
        }
        return reply;
    }

    /** A scrip in the shape of the app's ScripData rows (JsonReader.readJsonObjSym). */
    static JsonObject scripRow(JsonObject s) {
        JsonObject d = doc(s);
        JsonObject o = new JsonObject();
        o.addProperty("EXCHANGE_ID", exch(s));
        o.addProperty("SEGMENTCODE", str(s, "seg"));
        o.addProperty("INSTRUMENT_NAME", str(s, "inst"));
        o.addProperty("EXCH_SECURITY_ID", str(s, "token"));
        o.addProperty("GROUP_SERIES_INDICATOR", str(s, "series"));
        o.addProperty("ISIN_CODE", str(s, "isin"));
        o.addProperty("SYMBOL_NAME", str(s, "name"));
        o.addProperty("SYMBOL", str(d, "Sym_t"));
        o.addProperty("TRADING_SYMBOL", str(d, "TradeSym_t"));
        o.addProperty("NSE_TICK_SIZE", num(s, "tick"));
        o.addProperty("LOWER_CURCUIT_LIMIT", d.get("LoweCkt_d").getAsDouble());
        o.addProperty("UPPER_CURCUIT_LIMIT", d.get("Upper_ckt_d").getAsDouble());
        o.addProperty("EXPIRY_DATE", str(s, "expiry"));
        o.addProperty("NSE_REGULAR_LOT", s.get("lot").getAsLong());
        o.addProperty("OPTION_TYPE", str(s, "optType"));
        o.addProperty("UNDERLYING_SYM", str(s, "symbol"));
        o.addProperty("UNDERLYING_ASSET", str(s, "token"));
        o.addProperty("EXP_DATE", str(s, "expiry"));
        o.addProperty("EXPIRY_ROW_NO", str(d, "ExpCode_s"));
        o.addProperty("STRIKE_PRICE", str(s, "strike"));
        o.addProperty("LOT_UNIT", "1");
        o.addProperty("MULTIPLIER", 1);
        return o;
    }

    /** ScripData 218: the listings of the searched symbol in the segment (the snapquote's NSE/BSE pair). */
    private static JsonArray tokenSearch(Data data, StandInServer.Request r) {
        JsonObject in = r.data().getAsJsonObject();
        String search = str(in, "Search"), seg = str(in, "SegName");
        JsonArray out = new JsonArray();
        for (JsonObject s : scrips(data)) {
            if (str(s, "symbol").equalsIgnoreCase(search) && str(s, "seg").equalsIgnoreCase(seg)) {
                out.add(scripRow(s));
            }
        }
        return out;
    }

    // ---- quotes

    /** LiveFeed 203: the scrip's quote with its depth, ranges and pivots, from scrips.json. */
    private static JsonObject liveFeed(Data data, StandInServer.Request r) {
        JsonObject in = r.data().getAsJsonObject();
        JsonObject s = byToken(data, in.get("SecIdxCode").getAsString());
        if (s == null) {
            return new JsonObject();
        }
        return quote(s);
    }

    static JsonObject quote(JsonObject s) {
        double ltp = num(s, "ltp"), pc = num(s, "prevClose"), hi = num(s, "high"), lo = num(s, "low"), tick = num(s, "tick");
        JsonObject header = new JsonObject();
        header.addProperty("ei", exch(s));
        header.addProperty("seg", str(s, "seg"));
        JsonObject b = new JsonObject();
        b.add("bHeader", header);
        b.addProperty("iExchSecurityId", str(s, "token"));
        b.addProperty("fLastTradedPrice", ltp);
        b.addProperty("fClosePrice", pc);
        b.addProperty("fNetPriceChange", round(ltp - pc));
        b.addProperty("fOpenPrice", num(s, "open"));
        b.addProperty("fHighPrice", hi);
        b.addProperty("fLowPrice", lo);
        b.addProperty("fAverageTradePrice", round((hi + lo + ltp) / 3));
        b.addProperty("iLastTradeQty", "10");
        b.addProperty("sLastUpdateTime", "15:29:59");
        b.addProperty("sLastTradeTime", "15:29:59");
        b.addProperty("iVolTradedToday", s.get("volume").getAsString());
        JsonArray mbp = new JsonArray();
        long buy = 0, sell = 0;
        for (int i = 1; i <= 5; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("iBuyqty", String.valueOf(100 * i));
            m.addProperty("iSellqty", String.valueOf(120 * i));
            m.addProperty("fBuyprice", round(ltp - tick * i));
            m.addProperty("fSellprice", round(ltp + tick * i));
            m.addProperty("iBuyordno", String.valueOf(i + 1));
            m.addProperty("iSellordno", String.valueOf(i + 2));
            mbp.add(m);
            buy += 100 * i;
            sell += 120 * i;
        }
        b.add("submbp", mbp);
        b.addProperty("iTotalBuyQty", String.valueOf(buy));
        b.addProperty("iTotalSellQty", String.valueOf(sell));
        JsonObject o = new JsonObject();
        o.add("Bcastdata", b);
        o.addProperty("Tper_change", round((ltp - pc) / pc * 100));
        double wh = Math.max(hi, pc), wl = Math.min(lo, pc);
        o.addProperty("_1WeekHigh", round(wh * 1.01));
        o.addProperty("_1WeekLow", round(wl * 0.99));
        o.addProperty("_2WeekHigh", round(wh * 1.02));
        o.addProperty("_2WeekLow", round(wl * 0.98));
        o.addProperty("MonthHigh", round(wh * 1.04));
        o.addProperty("MonthLow", round(wl * 0.96));
        o.addProperty("_52WeekHigh", round(wh * 1.2));
        o.addProperty("_52WeekLow", round(wl * 0.8));
        o.addProperty("UpperCircut", round(pc * 1.1));
        o.addProperty("LowerCircut", round(pc * 0.9));
        // classic floor pivots of the day's high, low and last price
        double p = (hi + lo + ltp) / 3;
        o.addProperty("PivotPoint", round(p));
        o.addProperty("R1", round(2 * p - lo));
        o.addProperty("S1", round(2 * p - hi));
        o.addProperty("R2", round(p + hi - lo));
        o.addProperty("S2", round(p - hi + lo));
        o.addProperty("R3", round(hi + 2 * (p - lo)));
        o.addProperty("S3", round(lo - 2 * (hi - p)));
        o.addProperty("OI", str(s, "seg").equals("E") ? 0 : s.get("volume").getAsLong() / 3);
        return o;
    }

    // ---- fundamentals (sq-fundamentals.json by ISIN, years newest first, the last closed March first)

    static JsonArray years(Data data, JsonObject in) {
        JsonObject s = byToken(data, str(in, "SecID"));
        JsonObject all = data.file("sq-fundamentals").getAsJsonObject();
        JsonArray out = new JsonArray();
        if (s == null || !all.has(str(s, "isin"))) {
            return out;
        }
        int year = LocalDate.now().getYear() - (LocalDate.now().getMonthValue() > 3 ? 0 : 1);
        for (JsonElement e : all.getAsJsonObject(str(s, "isin")).getAsJsonArray("years")) {
            JsonObject y = e.getAsJsonObject().deepCopy();
            y.addProperty("Yr_End", (year--) + "03");
            out.add(y);
        }
        return out;
    }

    /** FData 3001: the overview fundamentals, one row a year. */
    private static JsonArray overview(Data data, StandInServer.Request r) {
        JsonObject in = r.data().getAsJsonObject();
        JsonObject s = byToken(data, str(in, "SecID"));
        JsonArray out = new JsonArray();
        for (JsonElement e : years(data, in)) {
            JsonObject y = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("SECTOR_CODE", String.valueOf(sectorCode(s)));
            o.addProperty("Yr_End", str(y, "Yr_End"));
            o.addProperty("CD_CO_MCAP", y.get("mcap").getAsDouble());
            // the year's key ratios (FragKeyRatios reads NP and TotTO as growth and turnover)
            QuoteInfoRoutes.ratios(data, in, o);
            out.add(o);
        }
        return out;
    }

    static int sectorCode(JsonObject s) {
        return str(s, "sector").equals("Banking") ? 6 : 1;
    }

    /** A year's figure: the consolidated one of the file, or its standalone share. */
    static double figure(JsonObject year, String key, boolean consolidated, JsonObject company) {
        return round(year.get(key).getAsDouble() * (consolidated ? 1 : company.get("standaloneShare").getAsDouble()));
    }

    /** FData 3002 (standalone) / 3003 (consolidated): profit and loss, one row a year. */
    private static JsonArray results(Data data, StandInServer.Request r, boolean consolidated) {
        JsonObject in = r.data().getAsJsonObject();
        JsonObject s = byToken(data, str(in, "SecID"));
        JsonArray out = new JsonArray();
        for (JsonElement e : years(data, in)) {
            JsonObject y = e.getAsJsonObject(), c = company(data, s);
            double sales = figure(y, "sales", consolidated, c), np = figure(y, "netProfit", consolidated, c);
            JsonObject o = new JsonObject();
            o.addProperty("SECTOR_CODE", String.valueOf(sectorCode(s)));
            o.addProperty("SECTOR_NAME", str(s, "sector"));
            o.addProperty("Yr_End", str(y, "Yr_End"));
            o.addProperty("TOTINCHYL", sales);
            o.addProperty("TOTINC", sales);
            o.addProperty("NP", np);
            o.addProperty("PBT", round(np / 0.75));
            o.addProperty("TAX", round(np / 0.75 - np));
            o.addProperty("TOTEXPHYL", round(sales - np / 0.75));
            o.addProperty("TOTEXP", round(sales - np / 0.75));
            o.addProperty("EPS", round(np / figure(y, "equity", consolidated, c) * 10));
            o.addProperty("FV", 10);
            o.addProperty("BV", round((figure(y, "equity", consolidated, c) + figure(y, "reserves", consolidated, c)) / figure(y, "equity", consolidated, c) * 10));
            for (String k : new String[]{"DEPN", "INT", "NII", "EXPENSES", "STO", "OpPr", "OpEx", "OTHINC", "PNC", "PBT_NONBANK", "GP", "DiEx"}) {
                o.addProperty(k, 0);
            }
            out.add(o);
        }
        return out;
    }

    static JsonObject company(Data data, JsonObject s) {
        return data.file("sq-fundamentals").getAsJsonObject().getAsJsonObject(str(s, "isin"));
    }

    /** FData 3030 (standalone) / 3031 (consolidated): the balance sheet, one row a year. */
    private static JsonArray balance(Data data, StandInServer.Request r, boolean consolidated) {
        JsonObject in = r.data().getAsJsonObject();
        JsonObject s = byToken(data, str(in, "SecID"));
        JsonArray out = new JsonArray();
        for (JsonElement e : years(data, in)) {
            JsonObject y = e.getAsJsonObject(), c = company(data, s);
            JsonObject o = new JsonObject();
            o.addProperty("SECTOR_CODE", sectorCode(s));
            o.addProperty("SECTOR_NAME", str(s, "sector"));
            o.addProperty("YR_END", str(y, "Yr_End"));
            double total = figure(y, "totalAssets", consolidated, c), cap = figure(y, "equity", consolidated, c),
                    res = figure(y, "reserves", consolidated, c), debt = figure(y, "borrowings", consolidated, c);
            o.addProperty("SHARECAP", cap);
            o.addProperty("RESTOT", res);
            o.addProperty("TOTOLOAN", 0);
            o.addProperty("SLOAN", debt);
            o.addProperty("OTHERLIAB", round(total - cap - res - debt));
            o.addProperty("FIXASSETS", round(total * 0.6));
            o.addProperty("INVEST", round(total * 0.25));
            o.addProperty("OTHERASSET", round(total * 0.15));
            o.addProperty("NB_XASSETS", total);
            o.addProperty("B_XASSETS", total);
            o.addProperty("XOLIAB", total);
            o.addProperty("MCAP", y.get("mcap").getAsDouble());
            out.add(o);
        }
        return out;
    }

    /**
     * LiveFeed 208, the scrip's scans: the day flag is H (L) for a rise (fall) of more than 1.5% over
     * the previous close; RnS is the pivot level (1-3) crossed, past R on a rise or S on a fall.
     */
    private static JsonObject scans(Data data, StandInServer.Request r) {
        JsonObject s = byToken(data, r.data().getAsJsonObject().get("SecIdxCode").getAsString());
        JsonObject q = quote(s);
        double ltp = num(s, "ltp"), chg = q.get("Tper_change").getAsDouble();
        int rns = 0;
        for (int i = 1; i <= 3; i++) {
            if (chg > 0 ? ltp > q.get("R" + i).getAsDouble() : ltp < q.get("S" + i).getAsDouble()) {
                rns = i;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("PerChng", chg);
        o.addProperty("CF", ltp >= q.get("UpperCircut").getAsDouble() ? "H" : ltp <= q.get("LowerCircut").getAsDouble() ? "L" : "N");
        for (String k : new String[]{"_52", "_3M", "_1M", "_2W", "_1W"}) {
            o.addProperty(k, "N");
        }
        o.addProperty("Day", chg > 1.5 ? "H" : chg < -1.5 ? "L" : "N");
        o.addProperty("RnS", rns);
        o.addProperty("PF", "0");
        o.addProperty("UF", "0");
        return o;
    }

    /** HS (request 905, the symbol): the health score, 50 times the last year's net margin, at most 9.9. */
    private static JsonObject health(Data data, StandInServer.Request r) {
        String symbol = r.json().get("Data").getAsString();
        JsonObject o = new JsonObject();
        for (JsonObject s : scrips(data)) {
            if (str(s, "symbol").equalsIgnoreCase(symbol) && company(data, s) != null) {
                JsonObject y = company(data, s).getAsJsonArray("years").get(0).getAsJsonObject();
                o.addProperty("TotalScore", String.valueOf(Math.min(9.9, Math.round(y.get("netProfit").getAsDouble() / y.get("sales").getAsDouble() * 500) / 10.0)));
                return o;
            }
        }
        o.addProperty("TotalScore", "");
        return o;
    }

    /**
     * Tick/OHLCInt 135 (the scrip by E, Sym, I, Series, and for options Stk and OT): the day's twelve
     * trades as one string, oldest first ("price|U/D/N|qty|time" joined by "~"): from the open up to
     * the high, down to the low and up to the last price, every 34 minutes from 09:15; the last one
     * is the quote's (10 at 15:29:59), the others share the rest of the day's volume.
     */
    private static com.google.gson.JsonPrimitive timeSales(Data data, StandInServer.Request r) {
        JsonObject in = r.data().getAsJsonObject();
        JsonObject s = null;
        for (JsonObject p : scrips(data)) {
            if (s == null && exch(p).equalsIgnoreCase(str(in, "E")) && str(p, "symbol").equals(str(in, "Sym")) && str(p, "inst").equals(str(in, "I"))
                    && str(p, "series").equals(str(in, "Series")) && (!str(p, "inst").startsWith("OPT")
                    || Double.parseDouble(str(p, "strike")) == Double.parseDouble(str(in, "Stk")) && str(p, "optType").equals(str(in, "OT")))) {
                s = p;
            }
        }
        if (s == null) {
            return new com.google.gson.JsonPrimitive("");
        }
        double open = num(s, "open"), hi = num(s, "high"), lo = num(s, "low"), ltp = num(s, "ltp"), tick = num(s, "tick");
        long vol = s.get("volume").getAsLong(), each = (vol - 10) / 11;
        StringBuilder out = new StringBuilder();
        double last = 0;
        for (int i = 0; i < 12; i++) {
            double p = i <= 3 ? open + (hi - open) * i / 3 : i <= 7 ? hi + (lo - hi) * (i - 3) / 4 : lo + (ltp - lo) * (i - 7) / 4;
            p = round(Math.round(p / tick) * tick);
            long qty = i == 11 ? 10 : i == 0 ? vol - 10 - each * 10 : each;
            int min = 9 * 60 + 15 + 34 * i;
            String time = i == 11 ? "15:29:59" : String.format("%02d:%02d:00", min / 60, min % 60);
            out.append(i == 0 ? "" : "~").append(String.format(Locale.ROOT, "%.2f", p)).append('|')
                    .append(i == 0 || p == last ? "N" : p > last ? "U" : "D").append('|').append(qty).append('|').append(time);
            last = p;
        }
        return new com.google.gson.JsonPrimitive(out.toString());
    }

    /** The expiry as the quotes carry it: ddMMMyy (26DEC26). */
    static String shortExpiry(JsonObject s) {
        String e = str(s, "expiry");
        return e.length() < 11 ? e : e.substring(0, 2) + e.substring(3, 6) + e.substring(9);
    }

    /**
     * Quotes 162 (UnderlyingSId, Exp: 1 near, 2 next, 3 far): the underlying's options of that
     * expiry (scrips.json and sq-scrips.json), calls in CE and puts in PE, by strike; the change
     * is over the previous close, the open interest the day's volume in shares (contracts times lot).
     */
    private static JsonObject options(Data data, StandInServer.Request r) {
        JsonObject in = r.data().getAsJsonObject();
        JsonObject u = byToken(data, str(in, "UnderlyingSId"));
        List<JsonObject> list = new ArrayList<>();
        List<String> expiries = new ArrayList<>();
        for (JsonObject s : scrips(data)) {
            if (u != null && str(s, "inst").startsWith("OPT") && str(s, "symbol").equals(str(u, "symbol")) && exch(s).equals(exch(u))) {
                list.add(s);
                if (!expiries.contains(isoExpiry(s))) {
                    expiries.add(isoExpiry(s));
                }
            }
        }
        expiries.sort(null);
        list.sort(Comparator.comparingDouble(s -> Double.parseDouble(str(s, "strike"))));
        int n = Integer.parseInt(str(in, "Exp")) - 1;
        JsonObject o = new JsonObject();
        o.add("CE", new JsonArray());
        o.add("PE", new JsonArray());
        for (JsonObject s : list) {
            if (n < expiries.size() && isoExpiry(s).equals(expiries.get(n))) {
                double ltp = num(s, "ltp"), pc = num(s, "prevClose");
                JsonObject row = new JsonObject();
                row.addProperty("Stk", str(s, "strike"));
                row.addProperty("Exp", shortExpiry(s));
                row.addProperty("Seg", str(s, "seg"));
                row.addProperty("SId", str(s, "token"));
                row.addProperty("Xch", exch(s));
                row.addProperty("Ltp", ltp);
                row.addProperty("C", round(ltp - pc));
                row.addProperty("PC", round((ltp - pc) / pc * 100));
                row.addProperty("OI", s.get("volume").getAsLong() * s.get("lot").getAsLong());
                o.getAsJsonArray(str(s, "optType")).add(row);
            }
        }
        return o;
    }

    /**
     * McxSecurityInfo (encrypted; Scripcode the token): the contract's details, label to value, in one
     * record of an encrypted array: the scrip's symbol, instrument, expiry, lot and tick, the
     * specification rows of sq-contracts.json, the value of a lot at the last price (times the
     * symbol's multiplier) and the day's price limits, 6% either side of the previous close.
     */
    private static JsonObject contract(Data data, StandInServer.Request r) {
        JsonObject in = StartRoutes.open(data, r.json());
        if (in == null) {
            return StartRoutes.status("error", "Session Invalidate");
        }
        JsonObject s = byToken(data, str(in, "Scripcode"));
        JsonArray out = new JsonArray();
        if (s != null) {
            JsonObject specs = data.file("sq-contracts").getAsJsonObject();
            JsonObject spec = specs.has(str(s, "symbol")) ? specs.getAsJsonObject(str(s, "symbol")) : new JsonObject();
            double ltp = num(s, "ltp"), pc = num(s, "prevClose"), mult = spec.has("multiplier") ? num(spec, "multiplier") : 1;
            JsonObject c = new JsonObject();
            c.addProperty("Symbol", str(s, "symbol"));
            c.addProperty("Instrument", str(s, "inst"));
            c.addProperty("Expiry Date", str(s, "expiry"));
            c.addProperty("Lot Size", s.get("lot").getAsString());
            c.addProperty("Tick Size", String.format(Locale.ROOT, "%.2f", num(s, "tick")));
            for (Map.Entry<String, JsonElement> e : spec.entrySet()) {
                if (!e.getKey().equals("multiplier")) {
                    c.add(e.getKey(), e.getValue());
                }
            }
            c.addProperty("Contract Value", String.format(Locale.ROOT, "%.2f", ltp * s.get("lot").getAsLong() * mult));
            c.addProperty("Daily Price Limit", String.format(Locale.ROOT, "%.2f - %.2f", pc * 0.94, pc * 1.06));
            out.add(c);
        }
        JsonObject session = in.getAsJsonObject("session");
        return StartRoutes.seal(session, out);
    }

    /** Quotes 117: the underlying's spot (the scrip's own, or its underlying's for a contract) and its futures (scrips.json and sq-scrips.json), nearest expiry first. */
    private static JsonObject futures(Data data, StandInServer.Request r) {
        JsonObject given = byToken(data, r.data().getAsJsonObject().get("SecIdxCode").getAsString());
        JsonObject spot = given == null || str(given, "expiry").isEmpty() ? given : scrips(data).stream().filter(s -> str(s, "expiry").isEmpty()
                && str(s, "symbol").equals(str(given, "symbol")) && exch(s).equals(exch(given))).findFirst().orElse(null);
        JsonObject o = new JsonObject();
        JsonArray fut = new JsonArray();
        o.addProperty("SpotP", spot == null ? 0 : num(spot, "ltp"));
        o.addProperty("SpotV", spot == null ? "0" : spot.get("volume").getAsString());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : scrips(data)) {
            if (given != null && str(s, "inst").startsWith("FUT") && str(s, "symbol").equals(str(given, "symbol")) && exch(s).equals(exch(given))) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparing(QuoteRoutes::isoExpiry));
        for (JsonObject s : list) {
            JsonObject f = new JsonObject();
            double ltp = num(s, "ltp"), pc = num(s, "prevClose");
            f.addProperty("SId", str(s, "token"));
            f.addProperty("Seg", str(s, "seg"));
            f.addProperty("Xch", exch(s));
            f.addProperty("Sym", str(s, "symbol"));
            f.addProperty("Ltp", ltp);
            f.addProperty("C", round(ltp - pc));
            f.addProperty("PC", round((ltp - pc) / pc * 100));
            f.addProperty("Vol", s.get("volume").getAsString());
            f.addProperty("exp", shortExpiry(s));
            f.addProperty("ExpCd", String.valueOf(fut.size() + 1));
            f.addProperty("OI", s.get("volume").getAsLong() * 3);
            fut.add(f);
        }
        o.add("Fut", fut);
        return o;
    }
}
