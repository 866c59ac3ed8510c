/*
 * Holds one row of a technical-scan list. The annotated fields are filled by Gson from the named
 * JSON keys and have getters only. ltp and ltpColor are extra state that is set after parsing
 * through their setters.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetTechScanner {
    @Expose
    @SerializedName("High")
    private double high;
    @Expose
    @SerializedName("Close")
    private double close;
    @Expose
    @SerializedName("Sec_Id")
    private String secId;
    @Expose
    @SerializedName("Exch")
    private String exch;
    @Expose
    @SerializedName("Symbol")
    private String symbol;
    @Expose
    @SerializedName("Low")
    private double low;
    /**
     * Bc_Date stays a raw string; no date parsing happens here.
     */
    @Expose
    @SerializedName("Bc_Date")
    private String bcDate;
    @Expose
    @SerializedName("Open")
    private double open;
    @Expose
    @SerializedName("Seg")
    private String seg;
    /**
     * Value1, Value2 and Value3 default to 0 when their keys are absent, which cannot be told
     * apart from a real zero.
     */
    @Expose
    @SerializedName("Value1")
    private double value1;
    @Expose
    @SerializedName("Value2")
    private double value2;
    @Expose
    @SerializedName("Value3")
    private double value3;

    private int ltpColor=0;

    private double ltp=0;

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public String getSecId() {
        return secId;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getExch() {
        return exch;
    }

    public String getSeg() {
        return seg;
    }

    public double getOpen() {
        return open;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }

    public String getBcDate() {
        return bcDate;
    }

    public double getValue1() {
        return value1;
    }

    public double getValue2() {
        return value2;
    }

    public double getValue3() {
        return value3;
    }

}
