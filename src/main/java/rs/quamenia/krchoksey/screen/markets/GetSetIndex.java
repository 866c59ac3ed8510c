/*
 * Gson-mapped record of one index quote: each @SerializedName gives the exact, case-sensitive JSON
 * key a field is read from and written to. @Expose keeps the field in play when Gson is built to
 * exclude unannotated fields. Numbers are boxed Double and Integer, so a key missing from the JSON
 * leaves its field null rather than zero. Every method only reads or writes one field; change and
 * percent change are taken as sent and never recomputed from the open or close values.
 */
package rs.quamenia.krchoksey.screen.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import rs.quamenia.krchoksey.screen.getset.BHeader;

/**
 * Default Java serialization writes every non-transient field, so a non-null bHeader must be of a
 * serializable type or writing the whole object fails.
 */
public class GetSetIndex  implements Serializable {

    /**
     * Boxed Double: if this key is absent, Gson leaves the field null, and unboxing the getter
     * into a double, as in double v = getFIndexValue(), throws NullPointerException. The same
     * holds for every Double field below.
     */
    @SerializedName("fIndexValue")
    @Expose
    private Double fIndexValue;
    @SerializedName("fLowIndexValue")
    @Expose
    private Double fLowIndexValue;
    @SerializedName("fHighIndexValue")
    @Expose
    private Double fHighIndexValue;
    @SerializedName("fClosingIndex")
    @Expose
    private Double fClosingIndex;
    @SerializedName("fOpeningIndex")
    @Expose
    private Double fOpeningIndex;
    @SerializedName("sIndexName")
    @Expose
    private String sIndexName;
    @SerializedName("fChange")
    @Expose
    private Double fChange;
    @SerializedName("fPercentChange")
    @Expose
    private Double fPercentChange;
    @SerializedName("cNetChangeIndicator")
    @Expose
    private String cNetChangeIndicator;
    /**
     * Nested JSON object mapped into BHeader. Unlike GetSetIndices, this getter returns null when
     * the key was absent instead of creating an empty header.
     */
    @SerializedName("bHeader")
    @Expose
    private BHeader bHeader;
    @SerializedName("iIdxId")
    @Expose
    private Integer iIdxId;
    /**
     * Held as a String despite the numeric-looking prefix, so its text passes through unparsed and
     * any date handling falls to the caller.
     */
    @SerializedName("fLastUpdatedTime")
    @Expose
    private String fLastUpdatedTime;

    public BHeader getBHeader() {
        return bHeader;
    }

    public void setBHeader(BHeader bHeader) {
        this.bHeader = bHeader;
    }

    public String getCNetChangeIndicator() {
        return cNetChangeIndicator;
    }

    public void setCNetChangeIndicator(String cNetChangeIndicator) {
        this.cNetChangeIndicator = cNetChangeIndicator;
    }

    public Double getFClosingIndex() {
        return fClosingIndex;
    }

    public void setFClosingIndex(Double fClosingIndex) {
        this.fClosingIndex = fClosingIndex;
    }

    public Double getFHighIndexValue() {
        return fHighIndexValue;
    }

    public void setFHighIndexValue(Double fHighIndexValue) {
        this.fHighIndexValue = fHighIndexValue;
    }

    public Double getFIndexValue() {
        return fIndexValue;
    }

    public void setFIndexValue(Double fIndexValue) {
        this.fIndexValue = fIndexValue;
    }

    public Double getFLowIndexValue() {
        return fLowIndexValue;
    }

    public void setFLowIndexValue(Double fLowIndexValue) {
        this.fLowIndexValue = fLowIndexValue;
    }

    public Double getFOpeningIndex() {
        return fOpeningIndex;
    }

    public void setFOpeningIndex(Double fOpeningIndex) {
        this.fOpeningIndex = fOpeningIndex;
    }

    public Double getFPercentChange() {
        return fPercentChange;
    }

    public void setFPercentChange(Double fPercentChange) {
        this.fPercentChange = fPercentChange;
    }

    public String getSIndexName() {
        return sIndexName;
    }

    public void setSIndexName(String sIndexName) {
        this.sIndexName = sIndexName;
    }

    public Double getFChange() {
        return fChange;
    }

    public void setFChange(Double fChange) {
        this.fChange = fChange;
    }

    /**
     * Integer, so it is null when the key is missing. Compare ids with equals, or unbox after a
     * null check, because == on two Integer objects compares references.
     */
    public Integer getIIdxId() {
        return iIdxId;
    }

    public void setIIdxId(Integer iIdxId) {
        this.iIdxId = iIdxId;
    }

    public String getFLastUpdatedTime() {
        return fLastUpdatedTime;
    }

    public void setFLastUpdatedTime(String fLastUpdatedTime) {
        this.fLastUpdatedTime = fLastUpdatedTime;
    }
}
