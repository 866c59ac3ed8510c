/*
 * Holds a read-only record of numeric readings, each a double that Gson fills from the JSON key
 * named in its @SerializedName. There is one getter per field and no setters, so a record keeps
 * whatever the parse produced. Keys that are missing or null in the JSON read back as 0.0.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Public, unlike StockEodData, so code outside this package can receive and read these records. No
 * constructor is declared, so Gson can use the implicit no-argument one.
 */
public class TIData {
    /**
     * Each getter name is the field name with get in front, keeping the field's lowercase first
     * letter. The JSON key SMA20 is therefore read through getsMA20.
     */
    public double getsMA20() {
        return sMA20;
    }

    public double getsMA50() {
        return sMA50;
    }

    public double getsMA100() {
        return sMA100;
    }

    /**
     * Getters follow no grouping: aDX14 sits among the SMA getters. Look a field up by name rather
     * than by position when adding or checking one.
     */
    public double getaDX14() {
        return aDX14;
    }

    public double getsMA200() {
        return sMA200;
    }

    public double getrSI14() {
        return rSI14;
    }

    public double getsMA10() {
        return sMA10;
    }

    public double getsMA5() {
        return sMA5;
    }

    public double geteMA5() {
        return eMA5;
    }

    public double geteMA10() {
        return eMA10;
    }

    public double geteMA20() {
        return eMA20;
    }

    public double geteMA50() {
        return eMA50;
    }

    public double geteMA100() {
        return eMA100;
    }

    public double geteMA200() {
        return eMA200;
    }

    /**
     * dEMA5 and dEMA14 come before the other DEMA getters. Neither getter order nor field order
     * follows the numbers, and Gson ignores both.
     */
    public double getdEMA5() {
        return dEMA5;
    }

    public double getdEMA14() {
        return dEMA14;
    }

    public double getaDX5() {
        return aDX5;
    }

    public double getaDX10() {
        return aDX10;
    }

    public double getaDX20() {
        return aDX20;
    }

    public double getaDX50() {
        return aDX50;
    }

    public double getaDX100() {
        return aDX100;
    }

    public double getaDX200() {
        return aDX200;
    }

    public double getrSI5() {
        return rSI5;
    }

    public double getrSI10() {
        return rSI10;
    }

    public double getrSI20() {
        return rSI20;
    }

    public double getrSI50() {
        return rSI50;
    }

    public double getrSI100() {
        return rSI100;
    }

    public double getrSI200() {
        return rSI200;
    }

    public double getdEMA10() {
        return dEMA10;
    }

    public double getdEMA20() {
        return dEMA20;
    }

    public double getdEMA50() {
        return dEMA50;
    }

    public double getdEMA100() {
        return dEMA100;
    }

    public double getdEMA200() {
        return dEMA200;
    }

    public double geteMA13() {
        return eMA13;
    }

    public double geteMA21() {
        return eMA21;
    }

    public double getrSI16() {
        return rSI16;
    }

    public double getwILLR14() {
        return wILLR14;
    }

    public double getwILLR20() {
        return wILLR20;
    }

    public double getrOC10() {
        return rOC10;
    }

    public double getrOC12() {
        return rOC12;
    }

    public double getaTR14() {
        return aTR14;
    }

    public double getaTR20() {
        return aTR20;
    }

    public double getcCI14() {
        return cCI14;
    }

    public double getcCI20() {
        return cCI20;
    }

    public double getmFI14() {
        return mFI14;
    }

    public double getmFI20() {
        return mFI20;
    }

    /**
     * Keys are matched case-sensitively. A response that sends sma20 therefore leaves sMA20 at 0.0
     * instead of failing.
     */
    @SerializedName("SMA20")
    @Expose
    private double sMA20;
    /**
     * A quoted numeric string such as "12.5" still parses into a double. Non-numeric text under
     * any of these keys makes Gson throw, and the whole record fails to parse.
     */
    @SerializedName("SMA50")
    @Expose
    private double sMA50;
    @SerializedName("SMA100")
    @Expose
    private double sMA100;
    @SerializedName("ADX14")
    @Expose
    private double aDX14;
    @SerializedName("SMA200")
    @Expose
    private double sMA200;
    @SerializedName("RSI14")
    @Expose
    private double rSI14;
    @SerializedName("SMA10")
    @Expose
    private double sMA10;
    @SerializedName("SMA5")
    @Expose
    private double sMA5;
    @SerializedName("EMA5")
    @Expose
    private double eMA5;
    @SerializedName("EMA10")
    @Expose
    private double eMA10;
    @SerializedName("EMA20")
    @Expose
    private double eMA20;
    @SerializedName("EMA50")
    @Expose
    private double eMA50;
    @SerializedName("EMA100")
    @Expose
    private double eMA100;
    @SerializedName("EMA200")
    @Expose
    private double eMA200;
    @SerializedName("DEMA5")
    @Expose
    private double dEMA5;
    @SerializedName("DEMA14")
    @Expose
    private double dEMA14;
    @SerializedName("ADX5")
    @Expose
    private double aDX5;
    @SerializedName("ADX10")
    @Expose
    private double aDX10;
    @SerializedName("ADX20")
    @Expose
    private double aDX20;
    @SerializedName("ADX50")
    @Expose
    private double aDX50;
    @SerializedName("ADX100")
    @Expose
    private double aDX100;
    @SerializedName("ADX200")
    @Expose
    private double aDX200;
    @SerializedName("RSI5")
    @Expose
    private double rSI5;
    @SerializedName("RSI10")
    @Expose
    private double rSI10;
    @SerializedName("RSI20")
    @Expose
    private double rSI20;
    @SerializedName("RSI50")
    @Expose
    private double rSI50;
    @SerializedName("RSI100")
    @Expose
    private double rSI100;
    @SerializedName("RSI200")
    @Expose
    private double rSI200;
    @SerializedName("DEMA10")
    @Expose
    private double dEMA10;
    @SerializedName("DEMA20")
    @Expose
    private double dEMA20;
    @SerializedName("DEMA50")
    @Expose
    private double dEMA50;
    @SerializedName("DEMA100")
    @Expose
    private double dEMA100;
    @SerializedName("DEMA200")
    @Expose
    private double dEMA200;
    /**
     * EMA13, EMA21 and RSI16 fall outside the period pattern of the families above. Each is an
     * independent key, filled only if the JSON sends that exact spelling.
     */
    @SerializedName("EMA13")
    @Expose
    private double eMA13;
    @SerializedName("EMA21")
    @Expose
    private double eMA21;
    @SerializedName("RSI16")
    @Expose
    private double rSI16;
    /**
     * TechIndicator declares the same keys as the RSI, CCI, WILLR, MFI, ADX and ROC fields here,
     * but as Strings. The same JSON can therefore be read either as numbers or as raw text.
     */
    @SerializedName("WILLR14")
    @Expose
    private double wILLR14;
    @SerializedName("WILLR20")
    @Expose
    private double wILLR20;
    @SerializedName("ROC10")
    @Expose
    private double rOC10;
    @SerializedName("ROC12")
    @Expose
    private double rOC12;
    @SerializedName("ATR14")
    @Expose
    private double aTR14;
    @SerializedName("ATR20")
    @Expose
    private double aTR20;
    @SerializedName("CCI14")
    @Expose
    private double cCI14;
    @SerializedName("CCI20")
    @Expose
    private double cCI20;
    @SerializedName("MFI14")
    @Expose
    private double mFI14;
    @SerializedName("MFI20")
    @Expose
    private double mFI20;
}
