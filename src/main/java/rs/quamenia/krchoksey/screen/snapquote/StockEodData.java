/*
 * Holds one record of per-symbol figures that Gson fills from JSON by reflection, using the
 * @SerializedName keys. Public getters and setters give the rest of the package read and write
 * access to each field. Each numeric figure belongs to a family sharing a suffix, with a W, M or Y
 * prefix and a count. The PriceChange and PerChange families carry W1, W2, M1, M3, Y1 and Y2, and
 * the AvgDel, AvgVol, PerDel and PerAvgDel families carry W1, W2, M1, M2, M3, M6 and Y1. The class
 * is package-private, so only code in this package can name it.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one leaves every number at 0 and every
 * String at null until Gson or a setter writes them. A JSON key that is absent or null therefore
 * reads back as 0, indistinguishable from a real zero.
 */
class StockEodData {

    /**
     * Every getter and setter here only reads or writes its matching field, with no range check,
     * rounding or null handling. A setter called after parsing replaces what Gson stored.
     */
    public double getW1PerAvgDel() {
        return w1PerAvgDel;
    }

    public void setW1PerAvgDel(double w1PerAvgDel) {
        this.w1PerAvgDel= w1PerAvgDel;
    }

    public double getW2PerAvgDel() {
        return w2PerAvgDel;
    }

    public void setW2PerAvgDel(double w2PerAvgDel) {
        this.w2PerAvgDel= w2PerAvgDel;
    }

    public double getM1PerAvgDel() {
        return m1PerAvgDel;
    }

    public void setM1PerAvgDel(double m1PerAvgDel) {
        this.m1PerAvgDel= m1PerAvgDel;
    }

    public double getM2PerAvgDel() {
        return m2PerAvgDel;
    }

    public void setM2PerAvgDel(double m2PerAvgDel) {
        this.m2PerAvgDel= m2PerAvgDel;
    }

    public double getM3PerAvgDel() {
        return m3PerAvgDel;
    }

    public void setM3PerAvgDel(double m3PerAvgDel) {
        this.m3PerAvgDel= m3PerAvgDel;
    }

    public double getM6PerAvgDel() {
        return m6PerAvgDel;
    }

    public void setM6PerAvgDel(double m6PerAvgDel) {
        this.m6PerAvgDel= m6PerAvgDel;
    }

    public double getY1PerAvgDel() {
        return y1PerAvgDel;
    }

    public void setY1PerAvgDel(double y1PerAvgDel) {
        this.y1PerAvgDel= y1PerAvgDel;
    }

    /**
     * The three String getters return null when the JSON lacked the key, so callers that format or
     * compare exch, segment or symbol must handle null.
     */
    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * secID is the only long field. Gson rejects a fractional or out-of-range JSON number for it
     * with a parse exception, so the whole record fails instead of the value being truncated.
     */
    public long getSecID() {
        return secID;
    }

    public void setSecID(long secID) {
        this.secID = secID;
    }

    public double getW1PriceChange() {
        return w1PriceChange;
    }

    public void setW1PriceChange(double w1PriceChange) {
        this.w1PriceChange = w1PriceChange;
    }

    public double getW2PriceChange() {
        return w2PriceChange;
    }

    public void setW2PriceChange(double w2PriceChange) {
        this.w2PriceChange = w2PriceChange;
    }

    public double getM1PriceChange() {
        return m1PriceChange;
    }

    public void setM1PriceChange(double m1PriceChange) {
        this.m1PriceChange = m1PriceChange;
    }

    public double getM3PriceChange() {
        return m3PriceChange;
    }

    public void setM3PriceChange(double m3PriceChange) {
        this.m3PriceChange = m3PriceChange;
    }

    public double getY1PriceChange() {
        return y1PriceChange;
    }

    public void setY1PriceChange(double y1PriceChange) {
        this.y1PriceChange = y1PriceChange;
    }

    public double getY2PriceChange() {
        return y2PriceChange;
    }

    public void setY2PriceChange(double y2PriceChange) {
        this.y2PriceChange = y2PriceChange;
    }

    /**
     * PerChange values are stored exactly as the JSON supplies them. Nothing here derives them
     * from the PriceChange values, so the two families can disagree whenever the source does.
     */
    public double getW1PerChange() {
        return w1PerChange;
    }

    public void setW1PerChange(double w1PerChange) {
        this.w1PerChange = w1PerChange;
    }

    public double getW2PerChange() {
        return w2PerChange;
    }

    public void setW2PerChange(double w2PerChange) {
        this.w2PerChange = w2PerChange;
    }

    public double getM1PerChange() {
        return m1PerChange;
    }

    public void setM1PerChange(double m1PerChange) {
        this.m1PerChange = m1PerChange;
    }

    public double getM3PerChange() {
        return m3PerChange;
    }

    public void setM3PerChange(double m3PerChange) {
        this.m3PerChange = m3PerChange;
    }

    public double getY1PerChange() {
        return y1PerChange;
    }

    public void setY1PerChange(double y1PerChange) {
        this.y1PerChange = y1PerChange;
    }

    public double getY2PerChange() {
        return y2PerChange;
    }

    public void setY2PerChange(double y2PerChange) {
        this.y2PerChange = y2PerChange;
    }

    /**
     * AvgDel and PerAvgDel are separate fields filled from separate keys. No getter computes one
     * from the other or from AvgVol.
     */
    public double getW1AvgDel() {
        return w1AvgDel;
    }

    public void setW1AvgDel(double w1AvgDel) {
        this.w1AvgDel = w1AvgDel;
    }

    public double getW2AvgDel() {
        return w2AvgDel;
    }

    public void setW2AvgDel(double w2AvgDel) {
        this.w2AvgDel = w2AvgDel;
    }

    public double getM1AvgDel() {
        return m1AvgDel;
    }

    public void setM1AvgDel(double m1AvgDel) {
        this.m1AvgDel = m1AvgDel;
    }

    public double getM2AvgDel() {
        return m2AvgDel;
    }

    public void setM2AvgDel(double m2AvgDel) {
        this.m2AvgDel = m2AvgDel;
    }

    public double getM3AvgDel() {
        return m3AvgDel;
    }

    public void setM3AvgDel(double m3AvgDel) {
        this.m3AvgDel = m3AvgDel;
    }

    public double getM6AvgDel() {
        return m6AvgDel;
    }

    public void setM6AvgDel(double m6AvgDel) {
        this.m6AvgDel = m6AvgDel;
    }

    public double getY1AvgDel() {
        return y1AvgDel;
    }

    public void setY1AvgDel(double y1AvgDel) {
        this.y1AvgDel = y1AvgDel;
    }

    /**
     * These are doubles, so a whole number in the JSON such as 1500 arrives as 1500.0. Integers
     * above 2^53 lose precision.
     */
    public double getW1AvgVol() {
        return w1AvgVol;
    }

    public void setW1AvgVol(double w1AvgVol) {
        this.w1AvgVol = w1AvgVol;
    }

    public double getW2AvgVol() {
        return w2AvgVol;
    }

    public void setW2AvgVol(double w2AvgVol) {
        this.w2AvgVol = w2AvgVol;
    }

    public double getM1AvgVol() {
        return m1AvgVol;
    }

    public void setM1AvgVol(double m1AvgVol) {
        this.m1AvgVol = m1AvgVol;
    }

    public double getM2AvgVol() {
        return m2AvgVol;
    }

    public void setM2AvgVol(double m2AvgVol) {
        this.m2AvgVol = m2AvgVol;
    }

    public double getM3AvgVol() {
        return m3AvgVol;
    }

    public void setM3AvgVol(double m3AvgVol) {
        this.m3AvgVol = m3AvgVol;
    }

    public double getM6AvgVol() {
        return m6AvgVol;
    }

    public void setM6AvgVol(double m6AvgVol) {
        this.m6AvgVol = m6AvgVol;
    }

    public double getY1AvgVol() {
        return y1AvgVol;
    }

    public void setY1AvgVol(double y1AvgVol) {
        this.y1AvgVol = y1AvgVol;
    }

    /**
     * Stored as given with no clamping, so any value the source sends, negative or large, passes
     * through unchanged.
     */
    public double getW1PerDel() {
        return w1PerDel;
    }

    public void setW1PerDel(double w1PerDel) {
        this.w1PerDel = w1PerDel;
    }

    public double getW2PerDel() {
        return w2PerDel;
    }

    public void setW2PerDel(double w2PerDel) {
        this.w2PerDel = w2PerDel;
    }

    public double getM1PerDel() {
        return m1PerDel;
    }

    public void setM1PerDel(double m1PerDel) {
        this.m1PerDel = m1PerDel;
    }

    public double getM2PerDel() {
        return m2PerDel;
    }

    public void setM2PerDel(double m2PerDel) {
        this.m2PerDel = m2PerDel;
    }

    public double getM3PerDel() {
        return m3PerDel;
    }

    public void setM3PerDel(double m3PerDel) {
        this.m3PerDel = m3PerDel;
    }

    public double getM6PerDel() {
        return m6PerDel;
    }

    public void setM6PerDel(double m6PerDel) {
        this.m6PerDel = m6PerDel;
    }

    public double getY1PerDel() {
        return y1PerDel;
    }

    public void setY1PerDel(double y1PerDel) {
        this.y1PerDel = y1PerDel;
    }

    @SerializedName("Exch")
    @Expose
    private String exch;

    @SerializedName("Segment")
    @Expose
    private String segment;

    @SerializedName("Symbol")
    @Expose
    private String symbol;

    @SerializedName("SecID")
    @Expose
    private long secID;

    @SerializedName("W1PriceChange")
    @Expose
    private double w1PriceChange;

    @SerializedName("W2PriceChange")
    @Expose
    private double w2PriceChange;

    @SerializedName("M1PriceChange")
    @Expose
    private double m1PriceChange;

    @SerializedName("M3PriceChange")
    @Expose
    private double m3PriceChange;

    @SerializedName("Y1PriceChange")
    @Expose
    private double y1PriceChange;

    @SerializedName("Y2PriceChange")
    @Expose
    private double y2PriceChange;

    @SerializedName("W1PerChange")
    @Expose
    private double w1PerChange;

    @SerializedName("W2PerChange")
    @Expose
    private double w2PerChange;

    @SerializedName("M1PerChange")
    @Expose
    private double m1PerChange;

    @SerializedName("M3PerChange")
    @Expose
    private double m3PerChange;

    @SerializedName("Y1PerChange")
    @Expose
    private double y1PerChange;

    @SerializedName("Y2PerChange")
    @Expose
    private double y2PerChange;

    @SerializedName("W1AvgDel")
    @Expose
    private double w1AvgDel;

    @SerializedName("W2AvgDel")
    @Expose
    private double w2AvgDel;

    @SerializedName("M1AvgDel")
    @Expose
    private double m1AvgDel;

    @SerializedName("M2AvgDel")
    @Expose
    private double m2AvgDel;

    @SerializedName("M3AvgDel")
    @Expose
    private double m3AvgDel;

    @SerializedName("M6AvgDel")
    @Expose
    private double m6AvgDel;

    @SerializedName("Y1AvgDel")
    @Expose
    private double y1AvgDel;

    @SerializedName("W1AvgVol")
    @Expose
    private double w1AvgVol;

    @SerializedName("W2AvgVol")
    @Expose
    private double w2AvgVol;

    @SerializedName("M1AvgVol")
    @Expose
    private double m1AvgVol;

    @SerializedName("M2AvgVol")
    @Expose
    private double m2AvgVol;

    @SerializedName("M3AvgVol")
    @Expose
    private double m3AvgVol;

    @SerializedName("M6AvgVol")
    @Expose
    private double m6AvgVol;

    @SerializedName("Y1AvgVol")
    @Expose
    private double y1AvgVol;

    @SerializedName("W1PerDel")
    @Expose
    private double w1PerDel;

    @SerializedName("W2PerDel")
    @Expose
    private double w2PerDel;

    @SerializedName("M1PerDel")
    @Expose
    private double m1PerDel;

    @SerializedName("M2PerDel")
    @Expose
    private double m2PerDel;

    @SerializedName("M3PerDel")
    @Expose
    private double m3PerDel;

    @SerializedName("M6PerDel")
    @Expose
    private double m6PerDel;

    @SerializedName("Y1PerDel")
    @Expose
    private double y1PerDel;

    /**
     * Declaration order has no effect on Gson's key matching. These fields can sit last even
     * though their accessors come first in the class.
     */
    @SerializedName("W1PerAvgDel")
    @Expose
    private double w1PerAvgDel;

    /**
     * The space before the closing parenthesis lies outside the string literal, so the key is
     * exactly W2PerAvgDel.
     */
    @SerializedName("W2PerAvgDel" )
    @Expose
    private double w2PerAvgDel;

    @SerializedName("M1PerAvgDel" )
    @Expose
    private double m1PerAvgDel;

    @SerializedName("M2PerAvgDel" )
    @Expose
    private double m2PerAvgDel;

    @SerializedName("M3PerAvgDel" )
    @Expose
    private double m3PerAvgDel;

    @SerializedName("M6PerAvgDel" )
    @Expose
    private double m6PerAvgDel;

    @SerializedName("Y1PerAvgDel" )
    @Expose
    private double y1PerAvgDel;


}
