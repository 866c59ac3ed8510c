/*
 * Holds one watchlist scrip in two parts. The annotated fields are mapped by Gson from JSON keys
 * such as SEC_ID, SEGMENT and EXCHANGE, while the unannotated fields carry quote values and
 * display colours set through plain setters. String quote fields start as "0" or "0.00" rather
 * than null, so they can be read before any quote is set. getKey combines the security id, segment
 * and exchange into a lookup key.
 */
package rs.quamenia.krchoksey.screen.watchlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetWatchScrips {

    /**
     * Last price, change and percent change. All three are 0 until set.
     */
    private double ltp,chng,perChng;
    private String key="";
    private String high="0.00",low="0.00";
    /**
     * Colours for the last price text and its background, both 0 until set.
     */
    private int ltpColor=0,ltpBgColor=0;
    private double volume=0;
    /**
     * Kept apart from the JSON SYMBOL value held in scripSymbol, so setSymbol does not change what
     * getsYMBOL returns.
     */
    private String symbol="";

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    private double atp=0;
    /**
     * Quantity and price fields are stored as strings with zero defaults, not as numbers.
     */
    private String qtyB="0",qtyS="0";
    private String prcB="0.00",prcS="0.00";
    private String open="0.00";
    private String close="0.00";

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public double getAtp() {
        return atp;
    }

    public void setAtp(double atp) {
        this.atp = atp;
    }

    public String getQtyB() {
        return qtyB;
    }

    public void setQtyB(String qtyB) {
        this.qtyB = qtyB;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getQtyS() {
        return qtyS;
    }

    public void setQtyS(String qtyS) {
        this.qtyS = qtyS;
    }

    public String getPrcB() {
        return prcB;
    }

    public void setPrcB(String prcB) {
        this.prcB = prcB;
    }

    public String getPrcS() {
        return prcS;
    }

    public void setPrcS(String prcS) {
        this.prcS = prcS;
    }

    /**
     * Starts as an empty array rather than null, so its length can be read before any points are
     * set.
     */
    private float[] dataPoints=new float[0];

    public float[] getDataPoints() {
        return dataPoints;
    }

    /**
     * The array is stored by reference, not copied, so later writes to it by the caller show up
     * here.
     */
    public void setDataPoints(float[] dataPoints) {
        this.dataPoints = dataPoints;
    }

    /**
     * Builds the key again on every call, so a value given to setKey is replaced the next time
     * this runs. Exchange "all" or "NSE" in any case becomes NSE, so secId "2885", segment "E" and
     * exchange "all" give "2885-E-NSE". Exchange must be non-null because it is dereferenced.
     */
    public String getKey() {
        String exc;
        if(geteXCHANGE().equalsIgnoreCase("all") || geteXCHANGE().equalsIgnoreCase("NSE")) exc="NSE";
        else exc=geteXCHANGE();

        key = getsECID()+"-"+getsEGMENT()+"-"+exc;
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public int getLtpBgColor() {
        return ltpBgColor;
    }

    public void setLtpBgColor(int ltpBgColor) {
        this.ltpBgColor = ltpBgColor;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public double getChng() {
        return chng;
    }

    public void setChng(double chng) {
        this.chng = chng;
    }

    public double getPerChng() {
        return perChng;
    }

    public void setPerChng(double perChng) {
        this.perChng = perChng;
    }

    /**
     * The fields below are filled from the JSON keys shown. TICK, LOT, the limits and STRIKE_PRICE
     * are read as doubles.
     */
    @Expose
    @SerializedName("EXCHANGE")
    private String exchange;
    @Expose
    @SerializedName("SEC_ID")
    private String secId;
    @Expose
    @SerializedName("ISIN_CODE")
    private String isinCode;
    @Expose
    @SerializedName("TICK")
    private double tick;
    @Expose
    @SerializedName("SYMBOL")
    private String scripSymbol;
    @Expose
    @SerializedName("SEGMENT")
    private String segment;
    @Expose
    @SerializedName("LOT")
    private double lot;
    @Expose
    @SerializedName("UPPER_LIMIT")
    private double upperLimit;
    @Expose
    @SerializedName("LOWER_LIMIT")
    private double lowerLimit;
    /**
     * The expiry date is kept as the raw string from the JSON and is never parsed.
     */
    @Expose
    @SerializedName("EXP_DATE")
    private String expiryDate;
    @Expose
    @SerializedName("STRIKE_PRICE")
    private double strikePrice;
    @Expose
    @SerializedName("OPT_TYPE")
    private String optionType;
    @Expose
    @SerializedName("INST")
    private String instrument;

    public String getsYMBOL() {
        return scripSymbol;
    }

    public void setsYMBOL(String scripSymbol) {
        this.scripSymbol = scripSymbol;
    }

    public String getsEGMENT() {
        return segment;
    }

    public void setsEGMENT(String segment) {
        this.segment = segment;
    }

    /**
     * getKey reads this value, so it must be set before a key is built.
     */
    public String geteXCHANGE() {
        return exchange;
    }

    public void seteXCHANGE(String exchange) {
        this.exchange = exchange;
    }

    public String getsECID() {
        return secId;
    }

    public void setsECID(String secId) {
        this.secId = secId;
    }

    public String getiSINCODE() {
        return isinCode;
    }

    public void setiSINCODE(String isinCode) {
        this.isinCode = isinCode;
    }

    public double gettICK() {
        return tick;
    }

    public void settICK(double tick) {
        this.tick = tick;
    }

    public double getlOT() {
        return lot;
    }

    public void setlOT(double lot) {
        this.lot = lot;
    }

    public double getuPPERLIMIT() {
        return upperLimit;
    }

    public void setuPPERLIMIT(double upperLimit) {
        this.upperLimit = upperLimit;
    }

    public double getlOWERLIMIT() {
        return lowerLimit;
    }

    public void setlOWERLIMIT(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public String geteXPDATE() {
        return expiryDate;
    }

    public void seteXPDATE(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public double getsTRIKEPRICE() {
        return strikePrice;
    }

    public void setsTRIKEPRICE(double strikePrice) {
        this.strikePrice = strikePrice;
    }

    public String getoPTTYPE() {
        return optionType;
    }

    public void setoPTTYPE(String optionType) {
        this.optionType = optionType;
    }

    public String getiNST() {
        return instrument;
    }

    public void setiNST(String instrument) {
        this.instrument = instrument;
    }
}
