/*
 * Holds one row of an open-interest list read from JSON by Gson, with each field filled from the
 * key named in its @SerializedName. The class does no calculation: the change and
 * percentage-change fields are taken as supplied, not derived from the OI or LTP fields beside
 * them, so they can disagree if the source does. Getters and setters pass values straight through.
 * Keys missing from the JSON leave 0 or null.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetOptIntLimit {
    @Expose
    @SerializedName("NearPChange")
    private double nearPChange;
    @Expose
    @SerializedName("UndPChange")
    private double undPChange;
    /**
     * PrevOI, NearOI and CumulativeOI are separate readings, and none is computed from another
     * here. OILimitChange is therefore not checked against NearOI minus PrevOI.
     */
    @Expose
    @SerializedName("PrevOI")
    private double prevOI;
    @Expose
    @SerializedName("OILimitPChange")
    private double oILimitPChange;
    @Expose
    @SerializedName("OILimitChange")
    private double oILimitChange;
    @Expose
    @SerializedName("NearOI")
    private double nearOI;
    @Expose
    @SerializedName("CumulativeOI")
    private double cumulativeOI;
    @Expose
    @SerializedName("NearLTP")
    private double nearLTP;
    @Expose
    @SerializedName("NearChange")
    private double nearChange;
    /**
     * NearVolume, UndVolume and NearSecID are int. Gson rejects a JSON number above 2147483647, or
     * one with a fractional part, in these fields. That failure aborts the whole fromJson call,
     * not just this row.
     */
    @Expose
    @SerializedName("NearVolume")
    private int nearVolume;
    @Expose
    @SerializedName("UndVolume")
    private int undVolume;
    @Expose
    @SerializedName("UndLTP")
    private double undLTP;
    @Expose
    @SerializedName("UndChange")
    private double undChange;
    @Expose
    @SerializedName("NearSecID")
    private int nearSecID;
    /**
     * Exch and Symbol are the only String fields, and they are null when their keys are absent.
     * Code that displays or compares them must allow for that.
     */
    @Expose
    @SerializedName("Exch")
    private String exch;
    @Expose
    @SerializedName("Symbol")
    private String symbol;

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getNearVolume() {
        return nearVolume;
    }

    public void setNearVolume(int nearVolume) {
        this.nearVolume = nearVolume;
    }

    public int getNearSecID() {
        return nearSecID;
    }

    public void setNearSecID(int nearSecID) {
        this.nearSecID = nearSecID;
    }

    public int getUndVolume() {
        return undVolume;
    }

    public void setUndVolume(int undVolume) {
        this.undVolume = undVolume;
    }

    public double getNearLTP() {
        return nearLTP;
    }

    public void setNearLTP(double nearLTP) {
        this.nearLTP = nearLTP;
    }

    public double getNearChange() {
        return nearChange;
    }

    public void setNearChange(double nearChange) {
        this.nearChange = nearChange;
    }

    public double getNearPChange() {
        return nearPChange;
    }

    public void setNearPChange(double nearPChange) {
        this.nearPChange = nearPChange;
    }

    public double getUndLTP() {
        return undLTP;
    }

    public void setUndLTP(double undLTP) {
        this.undLTP = undLTP;
    }

    public double getUndChange() {
        return undChange;
    }

    public void setUndChange(double undChange) {
        this.undChange = undChange;
    }

    public double getUndPChange() {
        return undPChange;
    }

    public void setUndPChange(double undPChange) {
        this.undPChange = undPChange;
    }

    public double getCumulativeOI() {
        return cumulativeOI;
    }

    public void setCumulativeOI(double cumulativeOI) {
        this.cumulativeOI = cumulativeOI;
    }

    public double getNearOI() {
        return nearOI;
    }

    public void setNearOI(double nearOI) {
        this.nearOI = nearOI;
    }

    public double getOILimitChange() {
        return oILimitChange;
    }

    public void setOILimitChange(double oILimitChange) {
        this.oILimitChange = oILimitChange;
    }

    public double getOILimitPChange() {
        return oILimitPChange;
    }

    public void setOILimitPChange(double oILimitPChange) {
        this.oILimitPChange = oILimitPChange;
    }

    public double getPrevOI() {
        return prevOI;
    }

    public void setPrevOI(double prevOI) {
        this.prevOI = prevOI;
    }

}
