/*
 * Holds one row of a roll-over list read from JSON by Gson. It carries Near- and Und-prefixed
 * price, change, volume and OI readings, plus a roll-over cost and its percentage change. Fields
 * are filled from the keys named in @SerializedName and stay at 0 or null when a key is absent.
 * Every accessor only reads or writes its field, so RollOverCost and RollPChange are taken as
 * supplied and never recomputed from NearLTP and UndLTP.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetRollOverPerc {
    /**
     * Key strings, including UndelyingSecId, are matched exactly and case-sensitively. Renaming a
     * Java field is harmless, but editing an annotation string stops that value from arriving.
     */
    @Expose
    @SerializedName("PrevOI")
    private double prevOI;
    @Expose
    @SerializedName("NearPChange")
    private double nearPChange;
    @Expose
    @SerializedName("UndPChange")
    private double undPChange;
    @Expose
    @SerializedName("RollOverCost")
    private double rollOverCost;
    @Expose
    @SerializedName("RollPChange")
    private double rollPChange;
    /**
     * CumulativeOI, NearOI and PrevOI are doubles, so fractional OI values parse without error,
     * unlike the int volume fields.
     */
    @Expose
    @SerializedName("CumulativeOI")
    private double cumulativeOI;
    @Expose
    @SerializedName("NearOI")
    private double nearOI;
    @Expose
    @SerializedName("NearLTP")
    private double nearLTP;
    @Expose
    @SerializedName("NearChange")
    private double nearChange;
    /**
     * NearVolume, UndVolume and NearSecID are int. A number above 2147483647, such as 3000000000,
     * or one with a fraction fails Gson's parse of the whole payload.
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
    @Expose
    @SerializedName("Exch")
    private String exch;
    @Expose
    @SerializedName("Symbol")
    private String symbol;
    /**
     * NearSecID is an int but UndelyingSecId is a String, so comparing the two needs a conversion.
     * A JSON number in this slot is still accepted and kept as its text, so 123 becomes "123".
     */
    @Expose
    @SerializedName("UndelyingSecId")
    private String undelyingSecId;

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

    public String getUndelyingSecId() {
        return undelyingSecId;
    }

    public void setUndelyingSecId(String undelyingSecId) {
        this.undelyingSecId = undelyingSecId;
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

    public double getRollOverCost() {
        return rollOverCost;
    }

    public void setRollOverCost(double rollOverCost) {
        this.rollOverCost = rollOverCost;
    }

    public double getRollPChange() {
        return rollPChange;
    }

    public void setRollPChange(double rollPChange) {
        this.rollPChange = rollPChange;
    }

    public double getPrevOI() {
        return prevOI;
    }

    public void setPrevOI(double prevOI) {
        this.prevOI = prevOI;
    }

}
