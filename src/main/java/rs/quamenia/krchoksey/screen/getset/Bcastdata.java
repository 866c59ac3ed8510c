/*
 * Gson model for one JSON record of security trading data. It holds a nested BHeader, prices as
 * doubles, quantities as ints, times and market type as strings, and a list of Submbp entries.
 * Gson fills the fields directly by their @SerializedName keys, so the accessors serve the rest of
 * the app and play no part in parsing. Numeric fields left out of the JSON stay 0, while string
 * and object fields stay null.
 */
package rs.quamenia.krchoksey.screen.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bcastdata {

    /**
     * Nested object under key "bHeader"; it stays null when the key is missing.
     */
    @SerializedName("bHeader")
    @Expose
    private BHeader bHeader;
    /**
     * iSecurityID and iExchSecurityId below are separate keys and separate fields, and neither is
     * derived from the other.
     */
    @SerializedName("iSecurityID")
    @Expose
    private int iSecurityID;
    /**
     * Prices are doubles, so a value such as 101.05 may show binary rounding if printed without
     * formatting.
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
     * Quantities are 32-bit ints. Gson reports a parse error for a number above 2147483647 instead
     * of wrapping it.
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
     * Times are kept as raw strings, with no parsing or format check here.
     */
    @SerializedName("sLastTradeTime")
    @Expose
    private String sLastTradeTime;
    @SerializedName("sLastUpdateTime")
    @Expose
    private String sLastUpdateTime;
    @SerializedName("sMarketType")
    @Expose
    private String sMarketType;
    @SerializedName("iExchSecurityId")
    @Expose
    private int iExchSecurityId;
    /**
     * The JSON key has a leading underscore that the field name drops. Changing the key string
     * breaks the mapping without any error and leaves the field null.
     */
    @SerializedName("_cIsPostClosing")
    @Expose
    private String cIsPostClosing;


    /**
     * Initialised to null, so a record without "submbp" gives a null list rather than an empty
     * one, and callers must check before iterating.
     */
    @SerializedName("submbp")
    @Expose
    private List<Submbp> submbp = null;

    public BHeader getBHeader() {
        return bHeader;
    }

    /**
     * Setters begin with a lowercase type letter (setbHeader, setiSecurityID) and getters with an
     * uppercase one (getBHeader). Gson ignores both, because it reads and writes the fields
     * themselves.
     */
    public void setbHeader(BHeader bHeader) {
        this.bHeader = bHeader;
    }

    public void setiSecurityID(int iSecurityID) {
        this.iSecurityID = iSecurityID;
    }

    public void setfLastTradedPrice(double fLastTradedPrice) {
        this.fLastTradedPrice = fLastTradedPrice;
    }

    public void setfNetPriceChange(double fNetPriceChange) {
        this.fNetPriceChange = fNetPriceChange;
    }

    public void setfAverageTradePrice(double fAverageTradePrice) {
        this.fAverageTradePrice = fAverageTradePrice;
    }

    public void setfClosePrice(double fClosePrice) {
        this.fClosePrice = fClosePrice;
    }

    public void setfOpenPrice(double fOpenPrice) {
        this.fOpenPrice = fOpenPrice;
    }

    public void setfHighPrice(double fHighPrice) {
        this.fHighPrice = fHighPrice;
    }

    public void setfLowPrice(double fLowPrice) {
        this.fLowPrice = fLowPrice;
    }

    public void setfTouchBuyPrice(double fTouchBuyPrice) {
        this.fTouchBuyPrice = fTouchBuyPrice;
    }

    public void setfTouchSellPrice(double fTouchSellPrice) {
        this.fTouchSellPrice = fTouchSellPrice;
    }

    public void setiTouchBuyQty(int iTouchBuyQty) {
        this.iTouchBuyQty = iTouchBuyQty;
    }

    public void setiTouchSellQty(int iTouchSellQty) {
        this.iTouchSellQty = iTouchSellQty;
    }

    public void setiVolTradedToday(int iVolTradedToday) {
        this.iVolTradedToday = iVolTradedToday;
    }

    public void setiLastTradeQty(int iLastTradeQty) {
        this.iLastTradeQty = iLastTradeQty;
    }

    public void setiTotalBuyQty(int iTotalBuyQty) {
        this.iTotalBuyQty = iTotalBuyQty;
    }

    public void setiTotalSellQty(int iTotalSellQty) {
        this.iTotalSellQty = iTotalSellQty;
    }

    public void setsLastTradeTime(String sLastTradeTime) {
        this.sLastTradeTime = sLastTradeTime;
    }

    public void setsLastUpdateTime(String sLastUpdateTime) {
        this.sLastUpdateTime = sLastUpdateTime;
    }

    public void setsMarketType(String sMarketType) {
        this.sMarketType = sMarketType;
    }

    public void setiExchSecurityId(int iExchSecurityId) {
        this.iExchSecurityId = iExchSecurityId;
    }

    public void setcIsPostClosing(String cIsPostClosing) {
        this.cIsPostClosing = cIsPostClosing;
    }

    /**
     * Getters are plain reads of the parsed fields with no copying or conversion, so getSubmbp
     * returns the stored list instance.
     */
    public int getISecurityID() {
        return iSecurityID;
    }

    public double getFLastTradedPrice() {
        return fLastTradedPrice;
    }

    public double getFNetPriceChange() {
        return fNetPriceChange;
    }

    public double getFAverageTradePrice() {
        return fAverageTradePrice;
    }

    public double getFClosePrice() {
        return fClosePrice;
    }

    public double getFOpenPrice() {
        return fOpenPrice;
    }

    public double getFHighPrice() {
        return fHighPrice;
    }

    public double getFLowPrice() {
        return fLowPrice;
    }

    public double getFTouchBuyPrice() {
        return fTouchBuyPrice;
    }

    public double getFTouchSellPrice() {
        return fTouchSellPrice;
    }

    public int getITouchBuyQty() {
        return iTouchBuyQty;
    }

    public int getITouchSellQty() {
        return iTouchSellQty;
    }

    public int getIVolTradedToday() {
        return iVolTradedToday;
    }

    public int getILastTradeQty() {
        return iLastTradeQty;
    }

    public int getITotalBuyQty() {
        return iTotalBuyQty;
    }

    public int getITotalSellQty() {
        return iTotalSellQty;
    }

    public String getSLastTradeTime() {
        return sLastTradeTime;
    }

    public String getSLastUpdateTime() {
        return sLastUpdateTime;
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

    public int getIExchSecurityId() {
        return iExchSecurityId;
    }

    /**
     * Returns the string exactly as received; nothing here converts it to a boolean.
     */
    public String getCIsPostClosing() {
        return cIsPostClosing;
    }
}
