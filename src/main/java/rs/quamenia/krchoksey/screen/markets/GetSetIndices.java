/*
 * Gson-mapped index quote with the same JSON keys as GetSetIndex but primitive number fields, so
 * absent keys read as 0 or 0.0 and a missing value looks the same as a real zero. Two int fields
 * without Gson annotations carry values that callers set after parsing. The header has two getters
 * with different null handling: getBHeader creates and keeps an empty BHeader on first use, while
 * getbHeader returns the field as it stands. Whether getbHeader sees null therefore depends on
 * whether getBHeader has already run.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import rs.quamenia.krchoksey.screen.getset.BHeader;

public class GetSetIndices {

    @SerializedName("fIndexValue")
    @Expose
    private double fIndexValue;
    @SerializedName("fLowIndexValue")
    @Expose
    private double fLowIndexValue;
    @SerializedName("fHighIndexValue")
    @Expose
    private double fHighIndexValue;
    @SerializedName("fClosingIndex")
    @Expose
    private double fClosingIndex;
    @SerializedName("fOpeningIndex")
    @Expose
    private double fOpeningIndex;
    @SerializedName("sIndexName")
    @Expose
    private String sIndexName;
    @SerializedName("fChange")
    @Expose
    private double fChange;
    @SerializedName("fPercentChange")
    @Expose
    private double fPercentChange;
    @SerializedName("cNetChangeIndicator")
    @Expose
    private String cNetChangeIndicator;

    private int ltpColor=0;
    private int ltpBgColor=0;
    @SerializedName("bHeader")
    @Expose
    private BHeader bHeader;
    @SerializedName("iIdxId")
    @Expose
    private int iIdxId;

    public BHeader getBHeader() {
        // Lazily creates an empty header and stores it, so every later call to either getter
        // returns that same instance instead of null.
        if(bHeader==null)
        {
            bHeader=new BHeader();
        }
        return bHeader;
    }

    /**
     * Returns bHeader unchanged: null if no header was parsed and getBHeader has not yet run.
     */
    public BHeader getbHeader() {
        return bHeader;
    }

    public void setbHeader(BHeader bHeader) {
        this.bHeader = bHeader;
    }

    public String getcNetChangeIndicator() {
        return cNetChangeIndicator;
    }

    public void setcNetChangeIndicator(String cNetChangeIndicator) {
        this.cNetChangeIndicator = cNetChangeIndicator;
    }

    public double getfClosingIndex() {
        return fClosingIndex;
    }

    public void setfClosingIndex(double fClosingIndex) {
        this.fClosingIndex = fClosingIndex;
    }

    public double getfHighIndexValue() {
        return fHighIndexValue;
    }

    public void setfHighIndexValue(double fHighIndexValue) {
        this.fHighIndexValue = fHighIndexValue;
    }

    public double getfIndexValue() {
        return fIndexValue;
    }

    public void setfIndexValue(double fIndexValue) {
        this.fIndexValue = fIndexValue;
    }

    public double getfLowIndexValue() {
        return fLowIndexValue;
    }

    public void setfLowIndexValue(double fLowIndexValue) {
        this.fLowIndexValue = fLowIndexValue;
    }

    public double getfOpeningIndex() {
        return fOpeningIndex;
    }

    public void setfOpeningIndex(double fOpeningIndex) {
        this.fOpeningIndex = fOpeningIndex;
    }

    public double getfPercentChange() {
        return fPercentChange;
    }

    public void setfPercentChange(double fPercentChange) {
        this.fPercentChange = fPercentChange;
    }

    public String getsIndexName() {
        return sIndexName;
    }

    public void setsIndexName(String sIndexName) {
        this.sIndexName = sIndexName;
    }

    public double getfChange() {
        return fChange;
    }

    public void setfChange(double fChange) {
        this.fChange = fChange;
    }

    public int getiIdxId() {
        return iIdxId;
    }

    public void setiIdxId(int iIdxId) {
        this.iIdxId = iIdxId;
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
}
