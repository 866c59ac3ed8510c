/*
 * Gson data holder for one security's touchline and market-by-price snapshot. Each field is bound
 * to a JSON key through @SerializedName, and @Expose keeps it when Gson is built to include only
 * exposed fields. The price and quantity fields are primitives, so any key absent from the JSON
 * leaves them at 0, while the String, list and header fields stay null. The getters and setters
 * only read and write the fields. They do no checking or conversion.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TouchLineMbp {

    /**
     * Nested header object deserialized by Gson from the "bHeader" key; it is null when that key
     * is missing.
     */
    @SerializedName("bHeader")
    @Expose
    private BHeader bHeader;
    @SerializedName("iSecurityID")
    @Expose
    private int iSecurityID;
    /**
     * Prices are held as double, so values from the feed keep binary floating-point rounding, and
     * equality checks on them can fail by tiny amounts.
     */
    @SerializedName("fLastTradedPrice")
    @Expose
    private double fLastTradedPrice;
    @SerializedName("fNetPriceChange")
    @Expose
    private double fNetPriceChange;
    @SerializedName("fAverageTradePrice")
    @Expose
    private double fAverageTradePrice;
    @SerializedName("fClosePrice")
    @Expose
    private double fClosePrice;
    @SerializedName("fOpenPrice")
    @Expose
    private double fOpenPrice;
    @SerializedName("fHighPrice")
    @Expose
    private double fHighPrice;
    @SerializedName("fLowPrice")
    @Expose
    private double fLowPrice;
    @SerializedName("fTouchBuyPrice")
    @Expose
    private double fTouchBuyPrice;
    @SerializedName("fTouchSellPrice")
    @Expose
    private double fTouchSellPrice;
    /**
     * The quantities are int, so Gson fails on JSON numbers beyond the int range rather than
     * clipping them.
     */
    @SerializedName("iTouchBuyQty")
    @Expose
    private int iTouchBuyQty;
    @SerializedName("iTouchSellQty")
    @Expose
    private int iTouchSellQty;
    @SerializedName("iVolTradedToday")
    @Expose
    private int iVolTradedToday;
    @SerializedName("iLastTradeQty")
    @Expose
    private int iLastTradeQty;
    @SerializedName("iTotalBuyQty")
    @Expose
    private int iTotalBuyQty;
    @SerializedName("iTotalSellQty")
    @Expose
    private int iTotalSellQty;
    /**
     * Times are kept as the raw strings from the feed; nothing here parses them or checks their
     * format.
     */
    @SerializedName("sLastTradeTime")
    @Expose
    private String sLastTradeTime;
    @SerializedName("sLastUpdateTime")
    @Expose
    private String sLastUpdateTime;
    /**
     * Depth entries from the "submbp" array; the explicit null start means callers must handle
     * null when the array is absent, not just an empty list.
     */
    @SerializedName("submbp")
    @Expose
    private List<Submbp> submbp = null;
    @SerializedName("sMarketType")
    @Expose
    private String sMarketType;
    @SerializedName("iExchSecurityId")
    @Expose
    private int iExchSecurityId;
    /**
     * The JSON key has a leading underscore but the field does not, so renaming the field is
     * harmless while changing the annotation breaks binding.
     */
    @SerializedName("_cIsPostClosing")
    @Expose
    private String cIsPostClosing;

    public BHeader getBHeader() {
        return bHeader;
    }

    public void setBHeader(BHeader bHeader) {
        this.bHeader = bHeader;
    }

    public int getISecurityID() {
        return iSecurityID;
    }

    public void setISecurityID(int iSecurityID) {
        this.iSecurityID = iSecurityID;
    }

    public double getFLastTradedPrice() {
        return fLastTradedPrice;
    }

    public void setFLastTradedPrice(double fLastTradedPrice) {
        this.fLastTradedPrice = fLastTradedPrice;
    }

    public double getFNetPriceChange() {
        return fNetPriceChange;
    }

    public void setFNetPriceChange(double fNetPriceChange) {
        this.fNetPriceChange = fNetPriceChange;
    }

    public double getFAverageTradePrice() {
        return fAverageTradePrice;
    }

    public void setFAverageTradePrice(double fAverageTradePrice) {
        this.fAverageTradePrice = fAverageTradePrice;
    }

    public double getFClosePrice() {
        return fClosePrice;
    }

    public void setFClosePrice(double fClosePrice) {
        this.fClosePrice = fClosePrice;
    }

    public double getFOpenPrice() {
        return fOpenPrice;
    }

    public void setFOpenPrice(double fOpenPrice) {
        this.fOpenPrice = fOpenPrice;
    }

    public double getFHighPrice() {
        return fHighPrice;
    }

    public void setFHighPrice(double fHighPrice) {
        this.fHighPrice = fHighPrice;
    }

    public double getFLowPrice() {
        return fLowPrice;
    }

    public void setFLowPrice(double fLowPrice) {
        this.fLowPrice = fLowPrice;
    }

    public double getFTouchBuyPrice() {
        return fTouchBuyPrice;
    }

    public void setFTouchBuyPrice(double fTouchBuyPrice) {
        this.fTouchBuyPrice = fTouchBuyPrice;
    }

    public double getFTouchSellPrice() {
        return fTouchSellPrice;
    }

    public void setFTouchSellPrice(double fTouchSellPrice) {
        this.fTouchSellPrice = fTouchSellPrice;
    }

    public int getITouchBuyQty() {
        return iTouchBuyQty;
    }

    public void setITouchBuyQty(int iTouchBuyQty) {
        this.iTouchBuyQty = iTouchBuyQty;
    }

    public int getITouchSellQty() {
        return iTouchSellQty;
    }

    public void setITouchSellQty(int iTouchSellQty) {
        this.iTouchSellQty = iTouchSellQty;
    }

    public int getIVolTradedToday() {
        return iVolTradedToday;
    }

    public void setIVolTradedToday(int iVolTradedToday) {
        this.iVolTradedToday = iVolTradedToday;
    }

    public int getILastTradeQty() {
        return iLastTradeQty;
    }

    public void setILastTradeQty(int iLastTradeQty) {
        this.iLastTradeQty = iLastTradeQty;
    }

    public int getITotalBuyQty() {
        return iTotalBuyQty;
    }

    public void setITotalBuyQty(int iTotalBuyQty) {
        this.iTotalBuyQty = iTotalBuyQty;
    }

    public int getITotalSellQty() {
        return iTotalSellQty;
    }

    public void setITotalSellQty(int iTotalSellQty) {
        this.iTotalSellQty = iTotalSellQty;
    }

    public String getSLastTradeTime() {
        return sLastTradeTime;
    }

    public void setSLastTradeTime(String sLastTradeTime) {
        this.sLastTradeTime = sLastTradeTime;
    }

    public String getSLastUpdateTime() {
        return sLastUpdateTime;
    }

    public void setSLastUpdateTime(String sLastUpdateTime) {
        this.sLastUpdateTime = sLastUpdateTime;
    }

    public List<Submbp> getSubmbp() {
        return submbp;
    }

    public void setSubmbp(List<Submbp> submbp) {
        this.submbp = submbp;
    }

    public String getSMarketType() {
        return sMarketType;
    }

    public void setSMarketType(String sMarketType) {
        this.sMarketType = sMarketType;
    }

    public int getIExchSecurityId() {
        return iExchSecurityId;
    }

    public void setIExchSecurityId(int iExchSecurityId) {
        this.iExchSecurityId = iExchSecurityId;
    }

    public String getCIsPostClosing() {
        return cIsPostClosing;
    }

    public void setCIsPostClosing(String cIsPostClosing) {
        this.cIsPostClosing = cIsPostClosing;
    }
}
