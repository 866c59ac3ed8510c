/*
 * Carries portfolio figures read from JSON through Gson and also settable by code through its
 * setters. Every value is an int, so fractional amounts in the payload cannot be held here, and a
 * key missing from the JSON leaves its field at 0. Each JSON key maps to one field by its
 * SerializedName annotation, independent of how the Java field is spelled.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetPort {
    /**
     * Even the symbol fields are ints, so a payload with a textual symbol cannot be read into
     * them.
     */
    @SerializedName("SymbolShort")
    @Expose
    private   int symbolShort;
    @SerializedName("SymbolLong")
    @Expose
    private int symbolLong;
    @SerializedName("AveragePrice")
    @Expose
    private  int averagePrice;
    @SerializedName("MarketValue")
    @Expose
    private int marketValue;
    @SerializedName("HoldingValue")
    @Expose
    private  int holdingValue;
    /**
     * Field name starts with a capital D, but Gson still binds it to "Days" through the
     * annotation, and setDays assigns it without "this." because the parameter is lower-case.
     */
    @SerializedName("Days")
    @Expose
    private  int Days;
    @SerializedName("DaysPl")
    @Expose
    private  int daysPl;
    @SerializedName("Overall")
    @Expose
    private int overall;
    @SerializedName("OverallPL")
    @Expose
    private int overallPL;

    public int getSymbolShort() {
        return symbolShort;
    }

    public void setSymbolShort(int symbolShort) {
        this.symbolShort = symbolShort;
    }

    public int getSymbolLong() {
        return symbolLong;
    }

    public void setSymbolLong(int symbolLong) {
        this.symbolLong = symbolLong;
    }

    public int getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(int averagePrice) {
        this.averagePrice = averagePrice;
    }

    public int getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(int marketValue) {
        this.marketValue = marketValue;
    }

    public int getHoldingValue() {
        return holdingValue;
    }

    public void setHoldingValue(int holdingValue) {
        this.holdingValue = holdingValue;
    }

    public int getDays() {
        return Days;
    }

    public void setDays(int days) {
        Days = days;
    }

    public int getDaysPl() {
        return daysPl;
    }

    public void setDaysPl(int daysPl) {
        this.daysPl = daysPl;
    }

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public int getOverallPL() {
        return overallPL;
    }

    public void setOverallPL(int overallPL) {
        this.overallPL = overallPL;
    }
}
