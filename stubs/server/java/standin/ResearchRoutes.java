/*
 * Part of the stand-in server (see StandInServer): research calls and reports, and the derivative
 * scanners.
 */
package standin;

import static standin.Data.num;
import static standin.Data.round;
import static standin.Data.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class ResearchRoutes {

    static final String RSRCH = "/MPnResrchServices/api/", DRV = "/DataPub/api/DRVScan/";

    static void register(StandInServer server) {
        Data data = server.data;
        server.route(RSRCH + "noticlient/GetResearchMsg", r -> calls(data));
        server.route(QuoteRoutes.SDATA + "ScripData", 215, r -> byIsin(data, r.data().getAsJsonObject().getAsJsonArray("ScripIdISIN")));
        server.route(RSRCH + "ResearchReport/GetReport", r -> reports(data, r.json().getAsJsonObject("pRequest")));
        server.route(DRV + "BuilDS", r -> buildUp(data, r.json().get("ScanType").getAsInt()));
        server.route(DRV + "RollOver", r -> rollOver(data));
        server.route(DRV + "ActiveScanner", r -> mostActive(data, str(r.json(), "Inst")));
        server.route(DRV + "OILimit", r -> oiLimit(data, str(r.json(), "Inst")));
        server.route(DRV + "PreNDis", r -> premiumDiscount(data, str(r.json(), "Flag")));
        server.route("/StaticPubScanner/api/SD/TIScanner", 161, r -> technical(data, r.data().getAsJsonObject()));
    }

    static List<JsonObject> rows(Data data, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.array("scrips")) {
            if (which.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** SYMBOL-EXPIRY-FUT or SYMBOL-EXPIRY-STRIKE-CE, as the scanner lists split it. */
    static String contract(JsonObject s) {
        String expiry = str(s, "expiry").replace("-", "");
        return str(s, "inst").startsWith("OPT")
                ? s.get("symbol").getAsString() + "-" + expiry + "-" + s.get("strike").getAsString() + "-" + s.get("optType").getAsString()
                : s.get("symbol").getAsString() + "-" + expiry + "-FUT";
    }

    static JsonObject oi(Data data, JsonObject s) {
        JsonObject all = data.file("fund-oi").getAsJsonObject();
        return all.has(s.get("token").getAsString()) ? all.getAsJsonObject(s.get("token").getAsString()) : null;
    }

    /** The NSE equity of the underlying, or null (an index). */
    static JsonObject spot(Data data, String symbol) {
        List<JsonObject> l = rows(data, s -> s.get("exch").getAsString().equals("NSE") && s.get("symbol").getAsString().equals(symbol));
        return l.isEmpty() ? null : l.get(0);
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    // ----------------------------------------------------------------- research calls and reports

    /**
     * The calls of research-calls.json on scrips.json's scrips: the current price is the scrip's,
     * and a call whose target or stop loss the price has reached is expired ("e"), else open ("a").
     */
    static JsonArray calls(Data data) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.array("research-calls")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject s = data.scrip(c.get("exch").getAsString(), c.get("token").getAsString());
            boolean buy = c.get("calltype").getAsString().equalsIgnoreCase("buy");
            double ltp = num(s, "ltp");
            boolean done = buy ? ltp >= num(c, "targetprice") || ltp <= num(c, "stoplossprice")
                    : ltp <= num(c, "targetprice") || ltp >= num(c, "stoplossprice");
            JsonObject o = c.deepCopy();
            o.addProperty("action", c.get("calltype").getAsString());
            o.addProperty("symbol", str(s, "inst").equals("EQUITY") ? s.get("symbol").getAsString() : contract(s));
            o.addProperty("exch", exch(s));
            o.addProperty("seg", s.get("inst").getAsString());
            o.addProperty("scripID", s.get("token").getAsString());
            o.addProperty("isin", str(s, "isin"));
            o.addProperty("type", str(s, "inst").equals("EQUITY") ? "EQ" : "FO");
            o.addProperty("status", done ? "e" : "a");
            o.addProperty("message", c.get("calltype").getAsString() + " Call for " + s.get("name").getAsString() + " at Price " + c.get("callprice").getAsString());
            o.addProperty("cmp", String.valueOf(ltp));
            o.remove("token");
            out.add(o);
        }
        return out;
    }

    /**
     * ScripData 215, a call's look-up by ISIN (ScripIdISIN): every listing of those ISINs (scrips.json and
     * sq-scrips.json, on all exchanges: the app picks among them) as the app's ScripData rows.
     */
    static JsonArray byIsin(Data data, JsonArray isins) {
        JsonArray out = new JsonArray();
        for (JsonObject s : QuoteRoutes.scrips(data)) {
            if (isins.contains(new com.google.gson.JsonPrimitive(str(s, "isin")))) {
                out.add(QuoteRoutes.scripRow(s));
            }
        }
        return out;
    }

    /** Published reports of research-reports.json (status "A"), newest first, at most the request's Count. */
    static JsonArray reports(Data data, JsonObject request) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.array("research-reports")) {
            if (str(e.getAsJsonObject(), "ReportStatus").equals("A")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("DownloadPath", "http://127.0.0.1:" + StandInServer.PORT + "/reports/");
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> {
            try {
                return f.parse(o.get("Createddate").getAsString());
            } catch (java.text.ParseException ex) {
                return new java.util.Date(0);
            }
        }).reversed());
        int count = request != null && request.has("Count") ? request.get("Count").getAsInt() : rows.size();
        return array(rows.subList(0, Math.min(count, rows.size())));
    }

    // ----------------------------------------------------------------- derivative scanners

    /** The fields the futures scanners share: near month contract, its underlying, its open interest. */
    static JsonObject future(Data data, JsonObject s, JsonObject oi) {
        JsonObject o = new JsonObject();
        JsonObject und = spot(data, s.get("symbol").getAsString());
        und = und == null ? s : und;
        o.addProperty("Exch", "NSE");
        o.addProperty("Symbol", contract(s));
        o.addProperty("NearSecID", s.get("token").getAsInt());
        o.addProperty("NearLTP", num(s, "ltp"));
        o.addProperty("NearChange", round(num(s, "ltp") - num(s, "prevClose")));
        o.addProperty("NearPChange", round((num(s, "ltp") - num(s, "prevClose")) * 100 / num(s, "prevClose")));
        o.addProperty("NearVolume", s.get("volume").getAsLong());
        o.addProperty("UndLTP", num(und, "ltp"));
        o.addProperty("UndChange", round(num(und, "ltp") - num(und, "prevClose")));
        o.addProperty("UndPChange", round((num(und, "ltp") - num(und, "prevClose")) * 100 / num(und, "prevClose")));
        o.addProperty("UndVolume", und.get("volume").getAsLong());
        o.addProperty("NearOI", oi.get("oi").getAsLong());
        o.addProperty("PrevOI", oi.get("prevOi").getAsLong());
        o.addProperty("CumulativeOI", oi.get("oi").getAsLong() + (oi.has("nextOi") ? oi.get("nextOi").getAsLong() : 0));
        return o;
    }

    static List<JsonObject> futures(Data data) {
        return rows(data, s -> s.get("exch").getAsString().equals("NFO") && s.get("inst").getAsString().startsWith("FUT") && oi(data, s) != null);
    }

    /**
     * Long (1) / short (2) build-up and long (3) / short (4) unwinding: the futures whose price
     * and open interest (against fund-oi.json's previous) moved that way, largest OI change first.
     */
    static JsonArray buildUp(Data data, int scanType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : futures(data)) {
            JsonObject oi = oi(data, s);
            long change = oi.get("oi").getAsLong() - oi.get("prevOi").getAsLong();
            boolean up = num(s, "ltp") > num(s, "prevClose");
            int type = change > 0 ? (up ? 1 : 2) : (up ? 4 : 3);
            if (type == scanType) {
                JsonObject o = future(data, s, oi);
                o.addProperty("OIChange", change);
                o.addProperty("OIPChange", round(change * 100.0 / oi.get("prevOi").getAsLong()));
                out.add(o);
            }
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> -Math.abs(o.get("OIChange").getAsDouble())));
        return array(out);
    }

    /**
     * Rollover: the share of the futures' open interest already in the next month (fund-oi.json's
     * nextOi), and its cost, the next month's premium over the near month (taken here as the
     * near contract's premium over its underlying); highest rollover first.
     */
    static JsonArray rollOver(Data data) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : futures(data)) {
            JsonObject oi = oi(data, s);
            if (!oi.has("nextOi")) {
                continue;
            }
            JsonObject o = future(data, s, oi);
            long next = oi.get("nextOi").getAsLong();
            o.addProperty("RollPChange", round(next * 100.0 / (next + oi.get("oi").getAsLong())));
            o.addProperty("RollOverCost", round((num(s, "ltp") - o.get("UndLTP").getAsDouble()) * 100 / o.get("UndLTP").getAsDouble()));
            o.addProperty("UndelyingSecId", str(spot(data, s.get("symbol").getAsString()) == null ? s : spot(data, s.get("symbol").getAsString()), "token"));
            out.add(o);
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> -o.get("RollPChange").getAsDouble()));
        return array(out);
    }

    /** Most active contracts of the instrument asked for, by volume. */
    static JsonArray mostActive(Data data, String inst) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : rows(data, s -> s.get("inst").getAsString().equals(inst))) {
            JsonObject oi = oi(data, s);
            JsonObject o = new JsonObject();
            String[] c = contract(s).split("-");
            o.addProperty("Symbol", c[0] + "|" + c[1] + "|" + s.get("exch").getAsString() + "|"
                    + (inst.startsWith("OPT") ? c[2] + " " + c[3] : "") + "|" + inst);
            o.addProperty("Exch", "NSE");
            o.addProperty("Seg", "D");
            o.addProperty("ScripId", s.get("token").getAsLong());
            o.addProperty("LTP", num(s, "ltp"));
            o.addProperty("PC", num(s, "prevClose"));
            o.addProperty("O", num(s, "open"));
            o.addProperty("H", num(s, "high"));
            o.addProperty("L", num(s, "low"));
            o.addProperty("NetChng", round(num(s, "ltp") - num(s, "prevClose")));
            o.addProperty("Per_Chng", round((num(s, "ltp") - num(s, "prevClose")) * 100 / num(s, "prevClose")));
            o.addProperty("Vol", s.get("volume").getAsLong());
            o.addProperty("OI", oi == null ? 0 : oi.get("oi").getAsLong());
            out.add(o);
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> -o.get("Vol").getAsLong()));
        return array(out);
    }

    /** Options of the instrument asked for, by the rise of their open interest over the previous day's. */
    static JsonArray oiLimit(Data data, String inst) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : rows(data, s -> s.get("inst").getAsString().equals(inst) && oi(data, s) != null)) {
            JsonObject oi = oi(data, s);
            JsonObject o = future(data, s, oi);
            long change = oi.get("oi").getAsLong() - oi.get("prevOi").getAsLong();
            o.addProperty("OILimitChange", change);
            o.addProperty("OILimitPChange", round(change * 100.0 / oi.get("prevOi").getAsLong()));
            out.add(o);
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> -o.get("OILimitPChange").getAsDouble()));
        return array(out);
    }

    /** Futures above (P) or below (D) their underlying's NSE price, widest gap first. */
    static JsonArray premiumDiscount(Data data, String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : futures(data)) {
            JsonObject spot = spot(data, s.get("symbol").getAsString());
            if (spot == null) {
                continue;
            }
            double gap = round(num(s, "ltp") - num(spot, "ltp"));
            if (flag.equals("P") ? gap <= 0 : gap >= 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("Symbol", s.get("symbol").getAsString());
            o.addProperty("Exch", "NSE");
            o.addProperty("FutScripId", s.get("token").getAsString());
            o.addProperty("UnderLyingId", spot.get("token").getAsString());
            o.addProperty("UnderLyingLtp", num(s, "ltp"));
            o.addProperty("UnderLyingChng", round(num(s, "ltp") - num(s, "prevClose")));
            o.addProperty("UnderLyingPChange", round((num(s, "ltp") - num(s, "prevClose")) * 100 / num(s, "prevClose")));
            o.addProperty("UndelyingVolume", s.get("volume").getAsLong());
            o.addProperty("SpotLtp", num(spot, "ltp"));
            o.addProperty("SpotChng", round(num(spot, "ltp") - num(spot, "prevClose")));
            o.addProperty("SpotPchng", round((num(spot, "ltp") - num(spot, "prevClose")) * 100 / num(spot, "prevClose")));
            o.addProperty("SpotVolume", spot.get("volume").getAsLong());
            o.addProperty(flag.equals("P") ? "Premium" : "Discount", Math.abs(gap));
            o.addProperty(flag.equals("P") ? "PremiumPer" : "DiscountPer", round(Math.abs(gap) * 100 / num(spot, "ltp")));
            out.add(o);
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> -o.get(flag.equals("P") ? "PremiumPer" : "DiscountPer").getAsDouble()));
        return array(out);
    }

    /** A technical value of an NSE equity today (now) or the day before: prices from scrips.json, indicators from research-tech.json. */
    static Double value(Data data, JsonObject s, String name, boolean now) {
        switch (name) {
            case "CLOSE":
                return now ? num(s, "ltp") : num(s, "prevClose");
            case "OPEN":
            case "HIGH":
            case "LOW":
                return num(s, name.toLowerCase());
            default:
                JsonObject all = data.file("research-tech").getAsJsonObject();
                JsonObject t = all.has(s.get("token").getAsString()) ? all.getAsJsonObject(s.get("token").getAsString()).getAsJsonObject(now ? "now" : "prev") : null;
                return t != null && t.has(name) ? t.get(name).getAsDouble() : null;
        }
    }

    /**
     * Technical scanner (161): the NSE equities (of the sector index asked for, Sector -1 for all)
     * whose Value1 stands to Value2 as the operator says: >, <, = a value or indicator; CA/CB
     * crossing above/below the indicator since the day before; BT between Value2 and Value3.
     */
    static JsonArray technical(Data data, JsonObject in) {
        String op = str(in, "Operator"), v1 = str(in, "Value1"), v2 = str(in, "Value2");
        int sector = in.has("Sector") ? in.get("Sector").getAsInt() : -1;
        List<String> members = new ArrayList<>();
        for (JsonElement e : data.array("mkt-indices")) {
            if (e.getAsJsonObject().get("id").getAsInt() == sector) {
                e.getAsJsonObject().getAsJsonArray("members").forEach(m -> members.add(m.getAsString()));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : rows(data, s -> s.get("exch").getAsString().equals("NSE") && s.get("inst").getAsString().equals("EQUITY"))) {
            if (sector != -1 && !members.contains(s.get("symbol").getAsString())) {
                continue;
            }
            Double a = value(data, s, v1, true);
            Double b = v2.matches("-?[0-9.]+") ? Double.valueOf(v2) : value(data, s, v2, true);
            if (a == null || b == null) {
                continue;
            }
            boolean ok;
            switch (op) {
                case ">": ok = a > b; break;
                case "<": ok = a < b; break;
                case "=": ok = a.equals(b); break;
                case "BT": ok = a >= b && a <= Double.parseDouble(str(in, "Value3")); break;
                case "CA":
                case "CB":
                    Double pa = value(data, s, v1, false), pb = value(data, s, v2, false);
                    ok = pa != null && pb != null && (op.equals("CA") ? pa <= pb && a > b : pa >= pb && a < b);
                    break;
                default: ok = false;
            }
            if (ok) {
                JsonObject o = new JsonObject();
                o.addProperty("Sec_Id", s.get("token").getAsString());
                o.addProperty("Exch", "NSE");
                o.addProperty("Seg", "E");
                o.addProperty("Symbol", s.get("symbol").getAsString());
                o.addProperty("Open", num(s, "open"));
                o.addProperty("High", num(s, "high"));
                o.addProperty("Low", num(s, "low"));
                o.addProperty("Close", num(s, "ltp"));
                o.addProperty("Value1", a);
                o.addProperty("Value2", b);
                o.addProperty("Value3", op.equals("BT") ? Double.parseDouble(str(in, "Value3")) : 0);
                o.addProperty("Bc_Date", new SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date()));
                out.add(o);
            }
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> -o.get("Value1").getAsDouble()));
        return array(out.subList(0, Math.min(out.size(), in.has("Count") ? in.get("Count").getAsInt() : 10)));
    }

    /** The app's exchange of a scrip: its derivatives and currency trade on NSE. */
    static String exch(JsonObject s) {
        String e = s.get("exch").getAsString();
        return e.equals("NFO") || e.equals("CDS") ? "NSE" : e;
    }
}
