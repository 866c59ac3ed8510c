/*
 * Holds one peer security's row of returns, valuation ratios and growth figures, read by Gson from
 * the JSON keys named in @SerializedName. Four unannotated fields hold live price and identity
 * text. The live price fields are set at runtime through setPreLTP, setLtp and setpChg, and keep
 * their initial text until then. getKey joins exchange, segment and security index code into one
 * string and rebuilds it on each call, so it always reflects the current values of those three
 * fields.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetPeers {

    /**
     * One of the three parts of the composite key built by getKey, together with seg and
     * secIdxCode.
     */
    @SerializedName("Exch")
    @Expose
    private String exch;
    /**
     * An int, so Gson needs a whole JSON number here; its decimal form ends the key, so 500 gives
     * a key ending in -500.
     */
    @SerializedName("SecIdxCode")
    @Expose
    private int secIdxCode;
    @SerializedName("Seg")
    @Expose
    private String seg;
    @SerializedName("SymbolName")
    @Expose
    private String symbolName;
    /**
     * Each period has two values, an amount and a matching Per field, both plain doubles with no
     * conversion between them in this class.
     */
    @SerializedName("W1Rtrns")
    @Expose
    private double oneWeekReturns;
    @SerializedName("W1RtrnsPer")
    @Expose
    private double oneWeekReturnsPercent;
    @SerializedName("W2Rtrns")
    @Expose
    private double twoWeekReturns;
    @SerializedName("W2RtrnsPer")
    @Expose
    private double twoWeekReturnsPercent;
    @SerializedName("M1Rtrns")
    @Expose
    private double oneMonthReturns;
    @SerializedName("M1RtrnsPer")
    @Expose
    private double oneMonthReturnsPercent;
    @SerializedName("M3Rtrns")
    @Expose
    private double threeMonthReturns;
    @SerializedName("M3RtrnsPer")
    @Expose
    private double threeMonthReturnsPercent;
    @SerializedName("Y1Rtrns")
    @Expose
    private double oneYearReturns;
    @SerializedName("Y1RtrnsPer")
    @Expose
    private double oneYearReturnsPercent;
    @SerializedName("HealthScore")
    @Expose
    private double healthScore;
    /**
     * Market cap and the ratios below are stored as received; no ratio is derived from other
     * fields here.
     */
    @SerializedName("MktCap")
    @Expose
    private double mktCap;
    @SerializedName("PE")
    @Expose
    private double priceToEarnings;
    @SerializedName("PB")
    @Expose
    private double priceToBook;
    /**
     * EV, ROCE and DE are doubles, like the other ratios, so a fractional JSON value is read as it
     * is.
     */
    @SerializedName("EV")
    @Expose
    private double enterpriseValue;
    @SerializedName("ROCE")
    @Expose
    private double returnOnCapitalEmployed;
    @SerializedName("DE")
    @Expose
    private double debtToEquity;
    @SerializedName("MarketType")
    @Expose
    private String marketType;
    /**
     * Another int-typed identifier, read independently of secIdxCode and not part of the key.
     */
    @SerializedName("BSESecID")
    @Expose
    private int bseSecId;
    @SerializedName("LatestBV")
    @Expose
    private double latestBookValue;
    @SerializedName("EPSTTM")
    @Expose
    private double earningsPerShareTtm;
    @SerializedName("EPS")
    @Expose
    private double earningsPerShare;
    @SerializedName("PayOutRatio")
    @Expose
    private double payOutRatio;
    @SerializedName("DividendYield")
    @Expose
    private double dividendYield;
    @SerializedName("NetProfitGrowth")
    @Expose
    private double netProfitGrowth;
    @SerializedName("SalesGrowth")
    @Expose
    private double salesGrowth;
    @SerializedName("EBIDTAGrowth")
    @Expose
    private double ebitdaGrowth;

    private String previousLastTradedPrice = "0.00";
    /**
     * Both start empty and change only through setLtp and setpChg.
     */
    private String lastTradedPrice = "";
    private String priceChange = "";
    /**
     * Holds the composite key; getKey overwrites it each time it is called.
     */
    private String key = "";

    public String getPreLTP() {
        return previousLastTradedPrice;
    }

    public void setPreLTP(String previousLastTradedPrice) {
        this.previousLastTradedPrice = previousLastTradedPrice;
    }

    /**
     * Rebuilt from the current fields on every call, so a value stored by setKey is replaced the
     * next time this runs. For example, exch "X", seg "Y" and secIdxCode 500 give "X-Y-500". A
     * null exch or seg appears as the text null, and an unset secIdxCode appears as 0.
     */
    public String getKey() {
        key = getExch() + "-" + getSeg() + "-" + getSecIdxCode();
        return key;
    }

    /**
     * Only stores the value; the next getKey call replaces it with the rebuilt key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The last traded price is kept as the caller's text; no formatting or parsing happens here.
     */
    public String getLtp() {
        return lastTradedPrice;
    }

    public void setLtp(String lastTradedPrice) {
        this.lastTradedPrice = lastTradedPrice;
    }

    public String getpChg() {
        return priceChange;
    }

    public void setpChg(String priceChange) {
        this.priceChange = priceChange;
    }

    /**
     * The setters in this class assign their argument with no validation, so null or any text is
     * stored as given.
     */
    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public int getSecIdxCode() {
        return secIdxCode;
    }

    /**
     * Setting exch, seg or secIdxCode changes the key that getKey returns on its next call.
     */
    public void setSecIdxCode(int secIdxCode) {
        this.secIdxCode = secIdxCode;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    /**
     * Plain accessor pairs follow for each JSON-bound field. An absent key leaves a double at 0.0
     * and an int at 0, which readers cannot tell apart from a real zero.
     */
    public double getW1Rtrns() {
        return oneWeekReturns;
    }

    public void setW1Rtrns(double oneWeekReturns) {
        this.oneWeekReturns = oneWeekReturns;
    }

    public double getW1RtrnsPer() {
        return oneWeekReturnsPercent;
    }

    public void setW1RtrnsPer(double oneWeekReturnsPercent) {
        this.oneWeekReturnsPercent = oneWeekReturnsPercent;
    }

    public double getW2Rtrns() {
        return twoWeekReturns;
    }

    public void setW2Rtrns(double twoWeekReturns) {
        this.twoWeekReturns = twoWeekReturns;
    }

    public double getW2RtrnsPer() {
        return twoWeekReturnsPercent;
    }

    public void setW2RtrnsPer(double twoWeekReturnsPercent) {
        this.twoWeekReturnsPercent = twoWeekReturnsPercent;
    }

    public double getM1Rtrns() {
        return oneMonthReturns;
    }

    public void setM1Rtrns(double oneMonthReturns) {
        this.oneMonthReturns = oneMonthReturns;
    }

    public double getM1RtrnsPer() {
        return oneMonthReturnsPercent;
    }

    public void setM1RtrnsPer(double oneMonthReturnsPercent) {
        this.oneMonthReturnsPercent = oneMonthReturnsPercent;
    }

    public double getM3Rtrns() {
        return threeMonthReturns;
    }

    public void setM3Rtrns(double threeMonthReturns) {
        this.threeMonthReturns = threeMonthReturns;
    }

    public double getM3RtrnsPer() {
        return threeMonthReturnsPercent;
    }

    public void setM3RtrnsPer(double threeMonthReturnsPercent) {
        this.threeMonthReturnsPercent = threeMonthReturnsPercent;
    }

    public double getY1Rtrns() {
        return oneYearReturns;
    }

    public void setY1Rtrns(double oneYearReturns) {
        this.oneYearReturns = oneYearReturns;
    }

    public double getY1RtrnsPer() {
        return oneYearReturnsPercent;
    }

    public void setY1RtrnsPer(double oneYearReturnsPercent) {
        this.oneYearReturnsPercent = oneYearReturnsPercent;
    }

    public double getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(double healthScore) {
        this.healthScore = healthScore;
    }

    public double getMktCap() {
        return mktCap;
    }

    public void setMktCap(double mktCap) {
        this.mktCap = mktCap;
    }

    public double getPE() {
        return priceToEarnings;
    }

    public void setPE(double priceToEarnings) {
        this.priceToEarnings = priceToEarnings;
    }

    public double getPB() {
        return priceToBook;
    }

    public void setPB(double priceToBook) {
        this.priceToBook = priceToBook;
    }

    public double getEV() {
        return enterpriseValue;
    }

    public void setEV(double enterpriseValue) {
        this.enterpriseValue = enterpriseValue;
    }

    public double getROCE() {
        return returnOnCapitalEmployed;
    }

    public void setROCE(double returnOnCapitalEmployed) {
        this.returnOnCapitalEmployed = returnOnCapitalEmployed;
    }

    public double getDE() {
        return debtToEquity;
    }

    public void setDE(double debtToEquity) {
        this.debtToEquity = debtToEquity;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public int getBSESecID() {
        return bseSecId;
    }

    public void setBSESecID(int bseSecId) {
        this.bseSecId = bseSecId;
    }

    public double getLatestBV() {
        return latestBookValue;
    }

    public void setLatestBV(double latestBookValue) {
        this.latestBookValue = latestBookValue;
    }

    public double getEPSTTM() {
        return earningsPerShareTtm;
    }

    public void setEPSTTM(double earningsPerShareTtm) {
        this.earningsPerShareTtm = earningsPerShareTtm;
    }

    public double getEPS() {
        return earningsPerShare;
    }

    public void setEPS(double earningsPerShare) {
        this.earningsPerShare = earningsPerShare;
    }

    public double getPayOutRatio() {
        return payOutRatio;
    }

    public void setPayOutRatio(double payOutRatio) {
        this.payOutRatio = payOutRatio;
    }

    public double getDividendYield() {
        return dividendYield;
    }

    public void setDividendYield(double dividendYield) {
        this.dividendYield = dividendYield;
    }

    /**
     * The three growth figures are read as doubles exactly as the JSON gives them; this class
     * computes none of them.
     */
    public double getNetProfitGrowth() {
        return netProfitGrowth;
    }

    public void setNetProfitGrowth(double netProfitGrowth) {
        this.netProfitGrowth = netProfitGrowth;
    }

    public double getSalesGrowth() {
        return salesGrowth;
    }

    public void setSalesGrowth(double salesGrowth) {
        this.salesGrowth = salesGrowth;
    }

    public double getEBIDTAGrowth() {
        return ebitdaGrowth;
    }

    public void setEBIDTAGrowth(double ebitdaGrowth) {
        this.ebitdaGrowth = ebitdaGrowth;
    }

}
