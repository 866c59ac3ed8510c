/*
 * Part of the stand-in server (see StandInServer): mutual fund orders and mandates, SIPs, model funds, IPO orders, research, alerts and derivative scanners.
 */
package standin;

import static standin.Data.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

public class FundRoutes {

    static final String MF = "/RupeeWSMF/";

    /** Mutual fund orders placed (lump sum and XSIP), oldest first, as the order book's rows with "user". */
    static final List<JsonObject> MF_ORDERS = new CopyOnWriteArrayList<>();
    /** Mandates created, oldest first, as the mandate book's rows with "user"; fund-mandates.json's rows come first. */
    static final List<JsonObject> MANDATES = new CopyOnWriteArrayList<>();

    /** Price alerts set, oldest first, as the alert list's rows (GetSetAlerts) with "user". */
    static final List<JsonObject> ALERTS = new CopyOnWriteArrayList<>();

    /** Equity SIPs placed, oldest first, as the SIP book's rows (GetSetSipOrderBook) with "user", "trail" and "PRICE" (the last price when placed). */
    static final List<JsonObject> SIPS = new CopyOnWriteArrayList<>();
    /** IPO applications, oldest first, as the IPO order book's rows (GetSetIpoOrderbook) with "user". */
    static final List<JsonObject> IPO_ORDERS = new CopyOnWriteArrayList<>();

    static void register(StandInServer server) {
        Data data = server.data;
        alerts(server, data);
        sips(server, data);
        ipos(server, data);
        models(server, data);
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
            a.addProperty("ExchID", MarketRoutes.exchName(data, in.get("ExchID").getAsInt()));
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
        server.route(path, 143, r -> {
            for (JsonObject a : ALERTS) {
                // a pending alert whose condition the scrip's current price meets is executed
                String[] f = str(a, "Formula").split(" ");
                double ltp = QuoteRoutes.byToken(data, str(a, "ScripID")).get("ltp").getAsDouble(), price = Double.parseDouble(f[2]);
                if ("P".equals(str(a, "Status")) && (f[1].equals(">=") ? ltp >= price : ltp <= price)) {
                    a.addProperty("Status", "E");
                }
            }
            return mine(ALERTS, str(r.json(), "UserId"));
        });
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
            return StartRoutes.seal(session, answer.apply(in, session.get("LOGINID").getAsString()));
        });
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

    // region Equity SIP

    /** The SIP frequencies: the code the app sends, then the label its book shows and maps back. */
    private static final List<String> FREQ = java.util.Arrays.asList("D", "Daily", "W", "Weekly", "M", "Monthly");

    /**
     * Equity SIPs (RupeeSeedWS): SIPorderReq places one (with continue_flag, continues a paused
     * one); SipOrderBook (the app's "SipOrderBook ": OkHttp drops the trailing space) lists the user's; SIPCancelOrd pauses
     * (pause_flag) or cancels one; SipOrderDetails lists its instalments, SipOrderTrails the
     * requests made on it.
     */
    private static void sips(StandInServer server, Data data) {
        String main = StartRoutes.MAIN;
        sealed(server, main + "SIPorderReq", data, (in, user) -> "true".equals(str(in, "continue_flag"))
                ? sipChange(user, str(in, "order_number"), "Paused", "Confirm", "continued")
                : sipOrder(data, in, user));
        sealed(server, main + "SipOrderBook", data, (in, user) -> {
            JsonObject o = new JsonObject();
            o.add("ORDERBOOK_ROW", mine(SIPS, user));
            return o;
        });
        sealed(server, main + "SIPCancelOrd", data, (in, user) -> "true".equals(str(in, "pause_flag"))
                ? sipChange(user, str(in, "modorder_number"), "Confirm", "Paused", "paused")
                : sipChange(user, str(in, "modorder_number"), null, "Cancelled", "cancelled"));
        sealed(server, main + "SipOrderDetails", data, (in, user) -> sipDetails(sip(user, str(in, "order_no"))));
        sealed(server, main + "SipOrderTrails", data, (in, user) -> {
            JsonObject s = sip(user, str(in, "order_no"));
            return s == null ? new JsonArray() : s.getAsJsonArray("trail");
        });
    }

    private static JsonObject sip(String user, String orderNo) {
        for (JsonObject s : SIPS) {
            if (str(s, "user").equalsIgnoreCase(user) && str(s, "ORDER_NUMBER").equals(orderNo)) {
                return s;
            }
        }
        return null;
    }

    /** The date of the SIP's instalment i (0 first), one frequency step after the one before. */
    private static java.time.LocalDate instalment(java.time.LocalDate start, String freq, int i) {
        return "D".equals(freq) ? start.plusDays(i) : "W".equals(freq) ? start.plusWeeks(i) : start.plusMonths(i);
    }

    /** The number of the SIP's instalments: one at each frequency step from its start, for its period in months. */
    private static int instalments(java.time.LocalDate start, String freq, int months) {
        int n = 0;
        while (instalment(start, freq, n).isBefore(start.plusMonths(months))) {
            n++;
        }
        return n;
    }

    /** A buy SIP of a known NSE/BSE equity, by quantity or by amount, for one or more future instalments. */
    private static JsonObject sipOrder(Data data, JsonObject in, String user) {
        JsonObject scrip = data.scrip(str(in, "exchange"), str(in, "securityid"));
        if (scrip == null || !"EQUITY".equals(str(scrip, "inst"))) {
            return StartRoutes.status("error", "Invalid scrip");
        }
        String freq = str(in, "cFrequency");
        if (FREQ.indexOf(freq) < 0 || FREQ.indexOf(freq) % 2 != 0) {
            return StartRoutes.status("error", "Invalid frequency");
        }
        int period;
        long qty;
        double amount;
        java.time.LocalDate start;
        try {
            period = Integer.parseInt(str(in, "iForPeriod"));
            qty = Long.parseLong(str(in, "quantity"));
            amount = Double.parseDouble(str(in, "amount"));
            start = java.time.LocalDate.parse(str(in, "sStartDate"));
        } catch (RuntimeException e) {
            return StartRoutes.status("error", "Invalid SIP order");
        }
        if (period < 1 || (qty > 0) == (amount > 0)) {
            return StartRoutes.status("error", "Enter either a quantity or an amount");
        }
        if (!start.isAfter(java.time.LocalDate.now())) {
            return StartRoutes.status("error", "Start date must be a future date");
        }
        String no = String.valueOf(5100001 + SIPS.size());
        JsonObject o = new JsonObject();
        o.addProperty("user", user);
        o.addProperty("CLIENT_ID", user);
        o.addProperty("SERIALNO", "1");
        o.addProperty("ORDER_NUMBER", no);
        o.addProperty("EXCHANGE", str(scrip, "exch"));
        o.addProperty("ORDER_DATE_TIME", now());
        o.addProperty("START_DATE_TIME", start + " 09:15:00");
        o.addProperty("END_DATE_TIME", instalment(start, freq, instalments(start, freq, period) - 1) + " 09:15:00");
        o.addProperty("NEXT_TRIGGER_DATE", start + " 09:15:00");
        o.addProperty("FREQUENCY", FREQ.get(FREQ.indexOf(freq) + 1));
        o.addProperty("BUY_SELL", "B");
        o.addProperty("PRODUCT", "C");
        o.addProperty("SEGMENT", "E");
        o.addProperty("SCRIP_CODE", str(scrip, "token"));
        o.addProperty("SYMBOL", str(scrip, "symbol"));
        o.addProperty("PERIOD", String.valueOf(period));
        o.addProperty("TOTAL_QTY", String.valueOf(qty));
        o.addProperty("AMOUNT", String.valueOf(Math.round(amount)));
        o.addProperty("PRICE", scrip.get("ltp").getAsDouble());
        o.addProperty("STATUS", "Confirm");
        o.addProperty("ORDER_VALIDITY", "DAY");
        o.addProperty("REASON_DESCRIPTION", "");
        o.add("trail", new JsonArray());
        trail(o, "SIP Placed");
        SIPS.add(o);
        return StartRoutes.status("success", "SIP order " + no + " placed Successfully");
    }

    /** Adds a row (GetSetSIPOrderHistory) for a request made on the SIP to its trail. */
    private static void trail(JsonObject s, String status) {
        JsonArray trail = s.getAsJsonArray("trail");
        JsonObject t = new JsonObject();
        t.addProperty("ORDER_NO", str(s, "ORDER_NUMBER"));
        t.addProperty("ORD_SERIAL_NO", String.valueOf(trail.size() + 1));
        t.addProperty("SCRIP_CODE", str(s, "SCRIP_CODE"));
        t.addProperty("SEM_SYMBOL", str(s, "SYMBOL"));
        t.addProperty("EXCH_ID", str(s, "EXCHANGE"));
        t.addProperty("ORDER_VALIDITY", "DAY");
        t.addProperty("ORDER_TYPE", "SIP");
        t.addProperty("PRODUCT", "C");
        t.addProperty("BUY_SELL_IND", "B");
        t.addProperty("CLIENT_ID", str(s, "CLIENT_ID"));
        t.addProperty("SOURCE_FLG", "M");
        t.addProperty("QTY_ORIGINAL", Long.parseLong(str(s, "TOTAL_QTY")));
        t.addProperty("QTY_REMAINING", Long.parseLong(str(s, "TOTAL_QTY")));
        t.add("PRICE", s.get("PRICE"));
        t.addProperty("STATUS", status);
        t.addProperty("ERROR_MESSAGE", "");
        t.addProperty("ORD_TRD_TRADE_TIME", new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", java.util.Locale.US).format(new Date()));
        trail.add(t);
    }

    /** Moves the user's SIP from the status (any but Cancelled when null) to another. */
    private static JsonObject sipChange(String user, String orderNo, String from, String to, String done) {
        JsonObject s = sip(user, orderNo);
        if (s == null) {
            return StartRoutes.status("error", "No such SIP order");
        }
        if (from == null ? str(s, "STATUS").equals("Cancelled") : !str(s, "STATUS").equals(from)) {
            return StartRoutes.status("error", "SIP order " + orderNo + " is " + str(s, "STATUS"));
        }
        s.addProperty("STATUS", to);
        trail(s, to);
        return StartRoutes.status("success", "SIP order " + orderNo + " " + done + " Successfully");
    }

    /** The SIP's instalments (GetSetSIPDetails): past ones Triggered, the rest with the SIP's status. */
    private static JsonArray sipDetails(JsonObject s) {
        JsonArray out = new JsonArray();
        if (s == null) {
            return out;
        }
        java.time.LocalDate start = java.time.LocalDate.parse(str(s, "START_DATE_TIME").split(" ")[0]);
        String freq = FREQ.get(FREQ.indexOf(str(s, "FREQUENCY")) - 1);
        for (int i = 0; i < instalments(start, freq, Integer.parseInt(str(s, "PERIOD"))); i++) {
            java.time.LocalDate d = instalment(start, freq, i);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"CLIENT_ID", "ORDER_NUMBER", "EXCHANGE", "ORDER_DATE_TIME", "END_DATE_TIME", "FREQUENCY",
                    "BUY_SELL", "PRODUCT", "SEGMENT", "SCRIP_CODE", "SYMBOL", "PERIOD", "TOTAL_QTY", "AMOUNT", "ORDER_VALIDITY", "REASON_DESCRIPTION"}) {
                o.add(k, s.get(k));
            }
            o.addProperty("SERIALNO", i + 1);
            o.addProperty("START_DATE_TIME", d + " 09:15:00");
            o.addProperty("STATUS", d.isAfter(java.time.LocalDate.now()) || str(s, "STATUS").equals("Cancelled") ? str(s, "STATUS") : "Triggered");
            out.add(o);
        }
        return out;
    }

    // region IPO

    /**
     * IPOs: IpoListings lists fund-ipos.json's open and upcoming issues (dates relative to today);
     * IpoOrderEntry/index (on the IPO server) applies for an open one, IpoOrderModify changes an
     * application's bids, IpoCancelOrder cancels it, IpoOrderbook lists the user's applications.
     */
    private static void ipos(StandInServer server, Data data) {
        sealed(server, StartRoutes.MAIN + "IpoListings", data, (in, user) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.array("fund-ipos")) {
                JsonObject o = ipo(e.getAsJsonObject());
                if (!"Closed".equals(str(o, "STATUS"))) {
                    out.add(o);
                }
            }
            return out;
        });
        sealed(server, "/RupeeWSIpo/IpoOrderEntry/index", data, (in, user) -> ipoOrder(data, in, user, null));
        sealed(server, StartRoutes.MAIN + "IpoOrderModify", data, (in, user) -> {
            JsonObject o = ipoApplication(user, str(in, "sReferenceNo"));
            return o == null || "Cancelled".equals(str(o, "ORD_STATUS"))
                    ? StartRoutes.status("error", "No such IPO application") : ipoOrder(data, in, user, o);
        });
        sealed(server, StartRoutes.MAIN + "IpoCancelOrder", data, (in, user) -> {
            JsonObject o = ipoApplication(user, str(in, "sReferenceNo"));
            if (o == null || "Cancelled".equals(str(o, "ORD_STATUS"))) {
                return StartRoutes.status("error", "No such IPO application");
            }
            o.addProperty("ORD_STATUS", "Cancelled");
            return StartRoutes.status("success", "IPO application " + str(o, "ORDER_NUMBER") + " cancelled");
        });
        sealed(server, StartRoutes.MAIN + "IpoOrderbook", data, (in, user) -> mine(IPO_ORDERS, user));
    }

    /** An issue of fund-ipos.json as GetSetIpo, its dates and status from its openIn/closeIn days. */
    static JsonObject ipo(JsonObject row) {
        JsonObject o = row.deepCopy();
        int open = o.remove("openIn").getAsInt(), close = o.remove("closeIn").getAsInt();
        java.time.LocalDate today = java.time.LocalDate.now();
        o.addProperty("IPO_START_DATE", today.plusDays(open) + "T10:00:00");
        o.addProperty("IPO_END_DATE", today.plusDays(close) + "T17:00:00");
        o.addProperty("STATUS", open <= 0 && close >= 0 ? "Open" : open > 0 ? "Upcoming" : "Closed");
        o.addProperty("IPO_TYPE", 1);
        o.addProperty("ISSUE_ID", Integer.parseInt(str(o, "CMPY_ID")));
        return o;
    }

    private static JsonObject ipoApplication(String user, String orderNo) {
        for (JsonObject o : IPO_ORDERS) {
            if (str(o, "user").equalsIgnoreCase(user) && str(o, "ORDER_NUMBER").equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    /** Up to three bids on an open issue, each a multiple of its lot and inside its band; books or changes the application. */
    private static JsonObject ipoOrder(Data data, JsonObject in, String user, JsonObject application) {
        JsonObject ipo = null;
        for (JsonElement e : data.array("fund-ipos")) {
            if (str(e.getAsJsonObject(), "CMPY_ID").equals(str(in, "sCompanyId"))) {
                ipo = ipo(e.getAsJsonObject());
            }
        }
        if (ipo == null || !"Open".equals(str(ipo, "STATUS"))) {
            return StartRoutes.status("error", "The issue is not open for bidding");
        }
        JsonArray bids = in.has("data_list") ? in.getAsJsonArray("data_list") : new JsonArray();
        int lot = ipo.get("QTY_MUL").getAsInt();
        double low = ipo.get("LOW_BAND").getAsDouble(), high = ipo.get("HIGH_BAND").getAsDouble();
        if (bids.size() == 0 || bids.size() > 3) {
            return StartRoutes.status("error", "Enter one to three bids");
        }
        for (JsonElement e : bids) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("iQty").getAsInt() <= 0 || b.get("iQty").getAsInt() % lot != 0) {
                return StartRoutes.status("error", "Bid quantity must be a multiple of " + lot);
            }
            if (b.get("fPrice").getAsDouble() < low || b.get("fPrice").getAsDouble() > high) {
                return StartRoutes.status("error", "Bid price must be within the price band");
            }
        }
        JsonObject o = application != null ? application : new JsonObject();
        String no = application != null ? str(o, "ORDER_NUMBER") : String.valueOf(260001 + IPO_ORDERS.size());
        o.addProperty("user", user);
        o.addProperty("CLIENT_ID", user);
        o.addProperty("ORDER_NUMBER", no);
        o.addProperty("ORDER_DATE_TIME", java.time.LocalDateTime.now().withNano(0).toString());
        o.addProperty("EXCH", "NSE");
        o.addProperty("SEGMENT", "E");
        o.addProperty("COMPANY_ID", str(ipo, "CMPY_ID"));
        o.addProperty("SYMBOL", str(ipo, "SYMBOL"));
        o.addProperty("ALLOTMENT", "");
        o.addProperty("ORD_STATUS", application != null ? "Modified" : "Pending");
        o.addProperty("REASON", "");
        o.addProperty("CUTOFF", high);
        o.addProperty("SOURCE_FLG", "M");
        o.addProperty("INSTRUMENT_NAME", str(ipo, "SERIES"));
        o.addProperty("SERIES", str(ipo, "SERIES"));
        o.addProperty("USER_TYPE", "C");
        o.addProperty("LOW_BAND", low);
        o.addProperty("HIGH_BAND", high);
        o.addProperty("MIN_BID_LOT", lot);
        for (int i = 0; i < 3; i++) {
            JsonObject b = i < bids.size() ? bids.get(i).getAsJsonObject() : null;
            String p = "BID" + (i + 1) + "_";
            o.addProperty(p + "QTY", b == null ? 0 : b.get("iQty").getAsInt());
            o.addProperty(p + "PRICE", b == null ? 0 : b.get("fPrice").getAsDouble());
            o.addProperty(p + "REF_NO", b == null ? "0" : no + (i + 1));
            o.addProperty(p + "CUTOFF", b == null ? "0" : String.valueOf(b.get("iCutOff").getAsInt()));
            o.addProperty(p + "TYPE", b == null ? "" : application != null ? "MODIFY" : "NEW");
            o.addProperty(p + "STATUS", b == null ? "" : "Pending");
            o.addProperty(p + "REASON", "");
        }
        if (application == null) {
            IPO_ORDERS.add(o);
        }
        return StartRoutes.status("success", "IPO application " + no + (application == null ? " placed" : " modified") + " successfully");
    }

    // region Model funds

    /**
     * Model portfolios (GetModelPortF, by RequestCode): 718 the risk profiles, 719 the risk
     * questions, 402 the baskets of a profile, 720 the baskets of the profile whose score range
     * holds the answers' score. A basket's returns come from scrips.json's prices.
     */
    private static void models(StandInServer server, Data data) {
        String path = "/MPnResrchServices/api/PN/GetModelPortF";
        server.route(path, 718, r -> data.file("fund-models").getAsJsonObject().get("profiles"));
        server.route(path, 719, r -> data.file("fund-models").getAsJsonObject().get("questions"));
        server.route(path, 402, r -> baskets(data, str(r.json(), "Data")));
        server.route(path, 720, r -> {
            int score = r.json().get("Data").getAsInt();
            for (JsonElement e : data.file("fund-models").getAsJsonObject().getAsJsonArray("profiles")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("LowRange").getAsInt() <= score && score <= p.get("HighRange").getAsInt()) {
                    return baskets(data, str(p, "ProfileID"));
                }
            }
            return new JsonArray();
        });
    }

    /** The profile's baskets (GetSetBasketList), each stock's return over its entry price at its NSE price. */
    static JsonArray baskets(Data data, String profileId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.file("fund-models").getAsJsonObject().getAsJsonArray("baskets")) {
            if (!str(e.getAsJsonObject(), "ProfileID").equals(profileId)) {
                continue;
            }
            JsonObject b = e.getAsJsonObject().deepCopy();
            long retAmt = 0, weighted = 0;
            for (JsonElement se : b.getAsJsonArray("StockLst")) {
                JsonObject s = se.getAsJsonObject();
                JsonObject nse = data.scrip("NSE", str(s, "NseScripId"));
                JsonObject bse = null;
                for (JsonElement x : data.array("scrips")) {
                    if (str(x.getAsJsonObject(), "exch").equals("BSE") && str(x.getAsJsonObject(), "symbol").equals(str(nse, "symbol"))) {
                        bse = x.getAsJsonObject();
                    }
                }
                double ltp = nse.get("ltp").getAsDouble(), buy = s.get("InitalBuyPrice").getAsDouble();
                s.addProperty("PortfolioId", str(b, "PortfolioId"));
                s.addProperty("Symbol", str(nse, "symbol"));
                s.addProperty("NseTrdsym", str(nse, "symbol"));
                s.addProperty("BseScripId", bse == null ? "" : str(bse, "token"));
                s.addProperty("BseTrdsym", bse == null ? "" : str(bse, "symbol"));
                s.addProperty("IsinCode", "");
                s.addProperty("Exch", "NSE");
                s.addProperty("Type", "EQ");
                s.addProperty("nseLtp", ltp); // StockLst's LTPs, read by their field names
                s.addProperty("bseLtp", bse == null ? 0 : bse.get("ltp").getAsDouble());
                s.addProperty("inBothExch", bse != null); // an exchange to choose for its order
                s.addProperty("PClose", Math.round(ltp));
                s.addProperty("RetAmt", Math.round((ltp - buy) * s.get("Qty").getAsLong()));
                s.addProperty("RetPer", Math.round((ltp - buy) / buy * 100));
                s.addProperty("Flag", "");
                s.addProperty("Action", "");
                retAmt += s.get("RetAmt").getAsLong();
                weighted += s.get("RetPer").getAsLong() * s.get("Weightage").getAsLong();
            }
            b.addProperty("TotRetAmt", retAmt);
            b.addProperty("TotRetPer", Math.round(weighted / 100.0));
            b.addProperty("RFlag", "");
            out.add(b);
        }
        return out;
    }
}
