/*
 * Holds a subset of TIData's keys but keeps each value as the String Gson reads, with one getter
 * per field and no setters. Gson turns a JSON number such as 55.2 into the text "55.2". Values are
 * not parsed or checked, so a caller that needs a number must convert it and handle null, empty or
 * non-numeric text.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Absent or null keys leave a field null here, whereas TIData turns them into 0.0. Null therefore
 * separates a missing value from a real zero.
 */
public class TechIndicator {

    public String getrSI14() {
        return rSI14;
    }

    public String getrSI5() {
        return rSI5;
    }

    public String getrSI10() {
        return rSI10;
    }

    public String getrSI20() {
        return rSI20;
    }

    public String getrSI50() {
        return rSI50;
    }

    public String getrSI100() {
        return rSI100;
    }

    public String getrSI200() {
        return rSI200;
    }

    public String getrSI16() {
        return rSI16;
    }

    public String getcCI14() {
        return cCI14;
    }

    public String getcCI20() {
        return cCI20;
    }

    public String getwILLR14() {
        return wILLR14;
    }

    public String getwILLR20() {
        return wILLR20;
    }

    public String getmFI14() {
        return mFI14;
    }

    public String getmFI20() {
        return mFI20;
    }

    public String getaDX14() {
        return aDX14;
    }

    public String getaDX5() {
        return aDX5;
    }

    public String getaDX10() {
        return aDX10;
    }

    public String getaDX20() {
        return aDX20;
    }

    public String getaDX50() {
        return aDX50;
    }

    public String getaDX100() {
        return aDX100;
    }

    public String getaDX200() {
        return aDX200;
    }

    public String getrOC12() {
        return rOC12;
    }

    public String getrOC10() {
        return rOC10;
    }

    @SerializedName("RSI14")
    @Expose
    private String rSI14;
    @SerializedName("RSI5")
    @Expose
    private String rSI5;
    @SerializedName("RSI10")
    @Expose
    private String rSI10;
    @SerializedName("RSI20")
    @Expose
    private String rSI20;
    @SerializedName("RSI50")
    @Expose
    private String rSI50;
    @SerializedName("RSI100")
    @Expose
    private String rSI100;
    @SerializedName("RSI200")
    @Expose
    private String rSI200;
    @SerializedName("RSI16")
    @Expose
    private String rSI16;
    @SerializedName("CCI14")
    @Expose
    private String cCI14;
    @SerializedName("CCI20")
    @Expose
    private String cCI20;
    @SerializedName("WILLR14")
    @Expose
    private String wILLR14;
    @SerializedName("WILLR20")
    @Expose
    private String wILLR20;
    @SerializedName("MFI14")
    @Expose
    private String mFI14;
    @SerializedName("MFI20")
    @Expose
    private String mFI20;
    @SerializedName("ADX14")
    @Expose
    private String aDX14;
    @SerializedName("ADX5")
    @Expose
    private String aDX5;
    @SerializedName("ADX10")
    @Expose
    private String aDX10;
    @SerializedName("ADX20")
    @Expose
    private String aDX20;
    @SerializedName("ADX50")
    @Expose
    private String aDX50;
    @SerializedName("ADX100")
    @Expose
    private String aDX100;
    @SerializedName("ADX200")
    @Expose
    private String aDX200;
    @SerializedName("ROC12")
    @Expose
    private String rOC12;
    @SerializedName("ROC10")
    @Expose
    private String rOC10;
}
