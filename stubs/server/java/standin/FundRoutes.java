/*
 * Part of the stand-in server (see StandInServer): mutual fund orders and mandates, SIPs, model funds, IPO orders, research, alerts and derivative scanners.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import rs.cyrpto.CryptoLib;

public class FundRoutes {

    static final String MF = "/RupeeWSMF/";

    private static final CryptoLib CRYPTO = new CryptoLib(false);

    /** Mutual fund orders placed (lump sum and XSIP), oldest first, as the order book's rows with "user". */
    static final List<JsonObject> MF_ORDERS = new CopyOnWriteArrayList<>();
    /** Mandates created, oldest first, as the mandate book's rows with "user"; fund-mandates.json's rows come first. */
    static final List<JsonObject> MANDATES = new CopyOnWriteArrayList<>();

    /** Price alerts set, oldest first, as the alert list's rows (GetSetAlerts) with "user". */
    static final List<JsonObject> ALERTS = new CopyOnWriteArrayList<>();

    static void register(StandInServer server) {
        Data data = server.data;
        alerts(server, data);
        server.route("/DataPub/api/DRVScan/ActivePCRatio", r -> putCallRatio(data, r.json()));
        // mutual fund search: fund houses, then categories, flags and schemes of fund-schemes.json
        sealed(server, MF + "MfSearchScheme/mfAmcCode/", data, (in, user) -> distinct(data, null, "BMS_AMC_CODE"));
        sealed(server, MF + "MfSearchScheme/mfschemetyp/", data, (in, user) ->
                distinct(data, pick(in, "AmcCode", null, null), "BMS_SCHEME_TYPE"));
        sealed(server, MF + "MfSearchScheme/mfSchemeFlag/", data, (in, user) ->
                distinct(data, pick(in, "AmcCode", "Schemetype", null), "BMS_DIVIDEND_REINVESTMENT_FLAG"));
        sealed(server, MF + "MfSearchScheme/mfSchemedetails/", data, (in, user) ->
                schemes(data, pick(in, "AmcCode", "Schemetype", "SchemeFlag")));
        sealed(server, MF + "MfSearchScheme/mfschemeName/", data, (in, user) -> byName(data, in.get("SchemeName").getAsString(), true));
        sealed(server, MF + "MfSearchScheme/mfSearchSchemedetails/", data, (in, user) -> byName(data, in.get("SchemeName").getAsString(), false));
        // orders and their book
        sealed(server, MF + "MfOrders/normal/", data, (in, user) -> mfOrder(data, in, user, "LUMPSUM"));
        sealed(server, MF + "MfOrders/sip", data, (in, user) -> mfOrder(data, in, user, "XSIP"));
        sealed(server, MF + "MfReport/MfOrderbook", data, (in, user) -> mine(MF_ORDERS, user));
        // mandates and their book (the bank accounts are the markets part's GetBankDetails)
        sealed(server, MF + "MfUtils/MandateId", data, (in, user) -> mandate(data, in, user));
        sealed(server, MF + "MfUtils/MandateOrderBook", data, (in, user) -> mine(MANDATES, user));
    }

    /** Price alerts (TickPub Alert): 139 sets, 142 changes, 141 deletes, 143 lists the user's alerts. */
    private static void alerts(StandInServer server, Data data) {
        String path = "/TickPub/api/Tick/Alert";
        server.route(path, 139, r -> {
            JsonObject in = r.data().getAsJsonObject();
            String[] f = str(in, "Formula").trim().split(" +");
            if (f.length != 3 || !(f[1].equals("<=") || f[1].equals(">="))) {
                return StartRoutes.status("error", "Invalid alert condition");
            }
            JsonObject s = null;
            for (JsonElement e : data.array("scrips")) {
                if (str(e.getAsJsonObject(), "token").equals(str(in, "ScripID"))) {
                    s = e.getAsJsonObject();
                }
            }
            if (s == null) {
                return StartRoutes.status("error", "Invalid scrip");
            }
            JsonObject a = in.deepCopy();
            a.addProperty("user", str(r.json(), "UserId"));
            a.addProperty("AlertID", String.valueOf(7001 + ALERTS.size()));
            a.addProperty("Formula", f[0] + " " + f[1] + " " + f[2]);
            a.addProperty("SymbolName", str(s, "symbol"));
            a.addProperty("Inst", str(s, "inst"));
            a.addProperty("ExpiryDate", str(s, "expiry"));
            a.addProperty("OptionType", str(s, "optType"));
            a.addProperty("Strike", str(s, "strike"));
            a.addProperty("Status", "P");
            ALERTS.add(a);
            return a;
        });
        server.route(path, 142, r -> {
            JsonObject in = r.data().getAsJsonObject();
            for (JsonObject a : ALERTS) {
                if (str(a, "AlertID").equals(str(in, "AlertID"))) {
                    a.addProperty("Msg", str(in, "Msg"));
                    a.addProperty("Formula", str(in, "Formula").replaceAll("^(\\w+)\\s*([<>]=)\\s*", "$1 $2 "));
                    return new com.google.gson.JsonPrimitive("Alert modified successfully");
                }
            }
            return new com.google.gson.JsonPrimitive("No such alert");
        });
        server.route(path, 141, r -> {
            String id = str(r.data().getAsJsonObject(), "AlertID");
            boolean gone = ALERTS.removeIf(a -> str(a, "AlertID").equals(id));
            return new com.google.gson.JsonPrimitive(gone ? "Alert deleted successfully" : "No such alert");
        });
        server.route(path, 143, r -> mine(ALERTS, str(r.json(), "UserId")));
    }

    /**
     * Active put/call ratio: per underlying, the open interest (fund-oi.json, by token) of the puts
     * and of the calls of scrips.json's NFO options of the instrument asked for, in the expiry asked
     * for (1 near, 2 next, 3 far), highest ratio first; the spot is the underlying's NSE price, or
     * its future's.
     */
    private static JsonArray putCallRatio(Data data, JsonObject in) {
        String inst = str(in, "Inst");
        int expCode = in.has("ExpCode") ? in.get("ExpCode").getAsInt() : 1;
        JsonObject oi = data.file("fund-oi").getAsJsonObject();
        java.util.Map<String, java.util.TreeSet<Date>> expiries = new java.util.TreeMap<>();
        SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.US);
        for (JsonElement e : data.array("scrips")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "inst").equals(inst)) {
                try {
                    expiries.computeIfAbsent(str(s, "symbol"), k -> new java.util.TreeSet<>()).add(f.parse(str(s, "expiry")));
                } catch (java.text.ParseException ignored) {
                    // no expiry, no option
                }
            }
        }
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (String und : expiries.keySet()) {
            List<Date> dates = new java.util.ArrayList<>(expiries.get(und));
            if (dates.size() < expCode) {
                continue;
            }
            String expiry = f.format(dates.get(expCode - 1)).toUpperCase();
            long calls = 0, puts = 0;
            JsonObject spot = null;
            for (JsonElement e : data.array("scrips")) {
                JsonObject s = e.getAsJsonObject();
                if (!str(s, "symbol").equals(und)) {
                    continue;
                }
                if (str(s, "inst").equals(inst) && str(s, "expiry").equalsIgnoreCase(expiry) && oi.has(str(s, "token"))) {
                    long n = oi.getAsJsonObject(str(s, "token")).get("oi").getAsLong();
                    calls += "CE".equals(str(s, "optType")) ? n : 0;
                    puts += "PE".equals(str(s, "optType")) ? n : 0;
                } else if (str(s, "exch").equals("NSE") || (spot == null && str(s, "inst").startsWith("FUT"))) {
                    spot = s;
                }
            }
            if (calls == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("SId", spot == null ? 0 : spot.get("token").getAsInt());
            o.addProperty("UndSymbol", und);
            o.addProperty("ExpDate", expiry);
            o.addProperty("OIC", calls);
            o.addProperty("OIP", puts);
            o.addProperty("Rto", Math.round(puts * 10000.0 / calls) / 10000.0);
            o.addProperty("SpotP", spot == null ? 0 : spot.get("ltp").getAsDouble());
            o.addProperty("SpotV", spot == null ? 0 : spot.get("volume").getAsLong());
            rows.add(o);
        }
        rows.sort((a, b) -> Double.compare(b.get("Rto").getAsDouble(), a.get("Rto").getAsDouble()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** Answers an encrypted request (RequestHeader.createServiceHeader) with its sealed answer. */
    static void sealed(StandInServer server, String path, Data data, BiFunction<JsonObject, String, JsonElement> answer) {
        server.route(path, r -> {
            JsonObject in = StartRoutes.open(data, r.json());
            if (in == null) {
                return StartRoutes.status("error", "Session Invalidate");
            }
            JsonObject session = in.getAsJsonObject("session");
            return seal(session, answer.apply(in, session.get("LOGINID").getAsString()));
        });
    }

    /** Like StartRoutes.seal, for any JSON (the app's lists come as arrays). */
    static JsonObject seal(JsonObject session, JsonElement answer) {
        String iv = CRYPTO.createIV();
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("iv", iv);
        reply.addProperty("data", CRYPTO.encryptStringAES(CRYPTO.stringToAESKey(session.get("aes").getAsString()), answer.toString(), iv));
        return reply;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
    }

    /** The filter of a search step: the scheme fields that must equal what the app chose. */
    private static JsonObject pick(JsonObject in, String amc, String type, String flag) {
        JsonObject f = new JsonObject();
        f.addProperty("BMS_AMC_CODE", str(in, amc));
        if (type != null) {
            f.addProperty("BMS_SCHEME_TYPE", str(in, type));
        }
        if (flag != null) {
            f.addProperty("BMS_DIVIDEND_REINVESTMENT_FLAG", str(in, flag));
        }
        return f;
    }

    private static JsonArray schemes(Data data, JsonObject filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.array("fund-schemes")) {
            JsonObject s = e.getAsJsonObject();
            boolean ok = true;
            for (String k : filter == null ? new java.util.HashSet<String>() : filter.keySet()) {
                ok &= str(s, k).equalsIgnoreCase(filter.get(k).getAsString());
            }
            if (ok) {
                out.add(s);
            }
        }
        return out;
    }

    /** The distinct values of one field among the schemes that pass the filter, as rows of that field. */
    private static JsonArray distinct(Data data, JsonObject filter, String field) {
        JsonArray out = new JsonArray();
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (JsonElement e : schemes(data, filter)) {
            if (seen.add(str(e.getAsJsonObject(), field))) {
                JsonObject o = new JsonObject();
                o.addProperty(field, str(e.getAsJsonObject(), field));
                out.add(o);
            }
        }
        return out;
    }

    /** Schemes by name: a "NAME%" prefix search (names only) or one exact name (whole schemes). */
    private static JsonArray byName(Data data, String name, boolean prefix) {
        JsonArray out = new JsonArray();
        String n = name.trim().toUpperCase();
        for (JsonElement e : data.array("fund-schemes")) {
            String s = str(e.getAsJsonObject(), "BMS_SCHEME_NAME");
            if (prefix ? s.startsWith(n.replace("%", "")) : s.equalsIgnoreCase(n)) {
                if (prefix) {
                    JsonObject o = new JsonObject();
                    o.addProperty("BMS_SCHEME_NAME", s);
                    out.add(o);
                } else {
                    out.add(e);
                }
            }
        }
        return out;
    }

    private static JsonObject scheme(Data data, String isin) {
        for (JsonElement e : data.array("fund-schemes")) {
            if (str(e.getAsJsonObject(), "BMS_ISIN").equalsIgnoreCase(isin) || str(e.getAsJsonObject(), "BMS_SCHEME_CODE").equalsIgnoreCase(isin)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray mine(List<JsonObject> rows, String user) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            if (str(o, "user").equalsIgnoreCase(user)) {
                out.add(o);
            }
        }
        return out;
    }

    /** An order for a known scheme at or above its minimum is booked; the reply is GetSetOrderStatus. */
    private static JsonObject mfOrder(Data data, JsonObject in, String user, String type) {
        JsonObject s = scheme(data, str(in, "SCHEME_CODE"));
        if (s == null) {
            return StartRoutes.status("error", "Invalid scheme");
        }
        double amount;
        try {
            amount = Double.parseDouble(str(in, "AMOUNT").trim());
        } catch (NumberFormatException e) {
            return StartRoutes.status("error", "Invalid amount");
        }
        if ("LUMPSUM".equals(type) && amount < s.get("BMS_MIN_PURCHASE_AMT").getAsDouble()) {
            return StartRoutes.status("error", "Amount below the scheme's minimum purchase amount");
        }
        if ("XSIP".equals(type) && mine(MANDATES, user).size() == 0) {
            return StartRoutes.status("error", "No mandate registered");
        }
        JsonObject o = new JsonObject();
        String no = "MF" + (100001 + MF_ORDERS.size());
        o.addProperty("user", user);
        o.addProperty("ORDER_NO", no);
        o.addProperty("CLIENT_ID", user);
        o.addProperty("SCHEMECODE", str(s, "BMS_SCHEME_CODE"));
        o.addProperty("SCHEMENAME", str(s, "BMS_SCHEME_NAME"));
        o.addProperty("STATUS", "PENDING");
        o.addProperty("BUYSELL", "P".equals(str(in, "BUY_SELL")) || "XSIP".equals(type) ? "PURCHASE" : "REDEEM");
        o.addProperty("UNITS", Math.round(amount / Double.parseDouble(str(s, "BMS_NAV_VALUE")) * 1000) / 1000.0);
        o.addProperty("AMOUNT", Math.round(amount));
        o.addProperty("PRICE", Double.parseDouble(str(s, "BMS_NAV_VALUE")));
        o.addProperty("ORDERTIME", now());
        o.addProperty("SOURCE", "M");
        o.addProperty("TYPENAME", type);
        o.addProperty("REMARKS", "Order received");
        o.addProperty("FREQUENCYTYPE", str(in, "FREQUENCY"));
        o.addProperty("INSTALLMENTS", str(in, "INSTALLMENTS").isEmpty() ? 0 : (int) Double.parseDouble(str(in, "INSTALLMENTS")));
        o.addProperty("MANDATEID", str(in, "MANDATE_ID"));
        MF_ORDERS.add(o);
        return StartRoutes.status("success", "Order placed. Order no. " + no);
    }

    /** A mandate of a known type and a positive amount is registered against the user's bank account. */
    private static JsonObject mandate(Data data, JsonObject in, String user) {
        String type = str(in, "MANDATE_TYPE");
        double amount;
        try {
            amount = Double.parseDouble(str(in, "AMOUNT"));
        } catch (NumberFormatException e) {
            return StartRoutes.status("error", "Invalid amount");
        }
        if (amount <= 0 || !"IXE".contains(type) || type.length() != 1) {
            return StartRoutes.status("error", "Invalid mandate");
        }
        JsonObject bank = MarketRoutes.bankDetails(data, user).getAsJsonArray("bank_account_details").get(0).getAsJsonObject();
        String id = "MD" + (5001 + MANDATES.size());
        JsonObject o = new JsonObject();
        o.addProperty("user", user);
        o.addProperty("MANDATE_ID", id);
        o.addProperty("AMOUNT", str(in, "AMOUNT"));
        o.addProperty("MANDATETYPE", type);
        o.addProperty("START_DATE", str(in, "START_DATE"));
        o.addProperty("END_DATE", str(in, "END_DATE"));
        o.addProperty("STATUS", "REGISTERED");
        o.addProperty("BMR_REG_TIME", now());
        o.addProperty("BSE_MANDATE_REMARK", "Mandate registered");
        o.addProperty("BMR_BANK_NAME", str(bank, "bank_name"));
        o.addProperty("BMR_BANK_ACC_NO", str(bank, "acc_no"));
        o.addProperty("BSE_BANK_BRANCH", str(bank, "branch"));
        MANDATES.add(o);
        return StartRoutes.status("success", "Mandate " + id + " created");
    }
}
