/*
 * Part of the stand-in server (see StandInServer): the snapquote's company information, share holding,
 * key ratios and the scrip's research.
 */
package standin;

import static standin.Data.num;
import static standin.Data.round;
import static standin.Data.str;
import static standin.QuoteRoutes.byToken;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class QuoteInfoRoutes {

    static void register(StandInServer server) {
        Data data = server.data;
        server.route(QuoteRoutes.FS + "FData", 3016, r -> companyInfo(data, r.data().getAsJsonObject()));
        server.route(QuoteRoutes.FS + "FData", 3004, r -> shareHolding(data, r.data().getAsJsonObject()));
    }

    /**
     * FData 3016 (Exch, SecID): one row per director of sqi-company.json, each with the company's
     * code, memo, sector and ISIN (scrips.json) and the token of its BSE listing (0 without one).
     */
    static JsonArray companyInfo(Data data, JsonObject in) {
        JsonArray out = new JsonArray();
        JsonObject s = byToken(data, str(in, "SecID"));
        JsonObject all = data.file("sqi-company").getAsJsonObject();
        if (s == null || !all.has(str(s, "isin"))) {
            return out;
        }
        int bse = 0;
        for (JsonObject p : QuoteRoutes.listings(data, s)) {
            if (str(p, "exch").equals("BSE")) {
                bse = Integer.parseInt(str(p, "token"));
            }
        }
        JsonObject c = all.getAsJsonObject(str(s, "isin"));
        int n = 0;
        for (JsonElement e : c.getAsJsonArray("directors")) {
            JsonObject d = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("CO_CODE", c.get("coCode").getAsInt());
            o.addProperty("SYMBOL", str(s, "symbol"));
            o.addProperty("SECTOR", str(s, "sector"));
            o.addProperty("MEMO", str(c, "memo"));
            o.addProperty("SLNO", ++n);
            o.addProperty("Year", java.time.LocalDate.now().getYear() - (java.time.LocalDate.now().getMonthValue() > 3 ? 0 : 1));
            o.addProperty("DIR_NAME", str(d, "name"));
            o.addProperty("DIR_DESG", str(d, "desg"));
            o.addProperty("ISIN", str(s, "isin"));
            o.addProperty("BSESECID", bse);
            out.add(o);
        }
        return out;
    }

    /**
     * FData 3004 (Exch, SecID): the latest share holding of sqi-holding.json: the shares of each
     * holder group and their percentages of the total (public and others: the rest).
     */
    static JsonArray shareHolding(Data data, JsonObject in) {
        JsonArray out = new JsonArray();
        JsonObject s = byToken(data, str(in, "SecID"));
        JsonObject all = data.file("sqi-holding").getAsJsonObject();
        if (s == null || !all.has(str(s, "isin"))) {
            return out;
        }
        JsonObject h = all.getAsJsonObject(str(s, "isin"));
        double total = h.get("total").getAsDouble(), prom = h.get("promoters").getAsDouble(), forn = h.get("foreign").getAsDouble(),
                inst = h.get("institutions").getAsDouble(), govt = h.get("govt").getAsDouble(), pub = total - prom - forn - inst - govt;
        JsonObject o = new JsonObject();
        o.addProperty("CO_CODE", data.file("sqi-company").getAsJsonObject().has(str(s, "isin"))
                ? data.file("sqi-company").getAsJsonObject().getAsJsonObject(str(s, "isin")).get("coCode").getAsInt() : 0);
        o.addProperty("DATE", str(h, "date"));
        o.addProperty("YRC", str(h, "date").replace("-", "").substring(0, 6));
        o.addProperty("NTOTSHARE", total);
        o.addProperty("NSFORN_TOT", forn);
        o.addProperty("NSINST_TOT", inst);
        o.addProperty("NSGOVT_TOT", govt);
        o.addProperty("TPROMOTERS", prom);
        o.addProperty("TPUBOTH", pub);
        o.addProperty("TNPCORHOL", 0);
        o.addProperty("NFORN_TOT", round(forn / total * 100));
        o.addProperty("NINST_TO", round(inst / total * 100));
        o.addProperty("NGOVT_TOT", round(govt / total * 100));
        o.addProperty("HTPROMOTERS", round(prom / total * 100));
        o.addProperty("HTPUBOTH", round(pub / total * 100));
        o.addProperty("HTNPCORHOL", 0);
        o.addProperty("NPMGT", 0);
        out.add(o);
        return out;
    }

    /**
     * The key ratios of one year of the overview (FData 3001, row o with its Yr_End), from the
     * consolidated figures of sq-fundamentals.json: debt/equity, returns, turnovers and margins of
     * the year (the payout: its dividends over its net profit), and its growth over the year before (0
     * for the oldest year). The profit before tax is the net profit over 0.75, as the results' rows have it.
     */
    static void ratios(Data data, JsonObject in, JsonObject o) {
        JsonArray years = QuoteRoutes.years(data, in);
        for (int i = 0; i < years.size(); i++) {
            JsonObject y = years.get(i).getAsJsonObject();
            if (!str(y, "Yr_End").equals(str(o, "Yr_End"))) {
                continue;
            }
            JsonObject prev = i + 1 < years.size() ? years.get(i + 1).getAsJsonObject() : y;
            double sales = num(y, "sales"), np = num(y, "netProfit"), pbt = np / 0.75, debt = num(y, "borrowings"),
                    worth = num(y, "equity") + num(y, "reserves"), total = num(y, "totalAssets");
            double other = total - worth - debt;
            o.addProperty("DebtEQRatio", round(debt / worth));
            o.addProperty("LTDEQ", round(debt / worth));
            o.addProperty("CrRatio", round(total * 0.15 / other));
            o.addProperty("PayOut", round(num(y, "dividend") / np * 100));
            o.addProperty("RetCMPer", round(pbt / (worth + debt) * 100));
            o.addProperty("RetNWPer", round(np / worth * 100));
            o.addProperty("FxdAssets", round(sales / (total * 0.6)));
            o.addProperty("Inv", 0);
            o.addProperty("Debtors", 0);
            o.addProperty("TotTO", round(sales / total));
            o.addProperty("IntCoverRatio", 0);
            o.addProperty("OpPftMrginPer", round(pbt / sales * 100));
            o.addProperty("ProfitBfrInt", round(pbt / sales * 100));
            o.addProperty("GrossPMPer", round(pbt / sales * 100));
            o.addProperty("CashPMPer", round(np / sales * 100));
            o.addProperty("AdNPMPer", round(np / sales * 100));
            o.addProperty("STO", round((sales / num(prev, "sales") - 1) * 100));
            o.addProperty("EG", round((np / num(y, "equity") / (num(prev, "netProfit") / num(prev, "equity")) - 1) * 100));
            o.addProperty("NP", round((np / num(prev, "netProfit") - 1) * 100));
        }
    }

}
