/*
 * Gson model of one option contract: each annotated field takes the reply key named in its
 * SerializedName, and fields absent from the reply keep Java defaults (null text, 0 for numbers).
 * Only ltp, oI, key and ltpColor have setters, so those are the only values that can change after
 * parsing.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One call or put contract of the option chain, parsed by Gson from the "CE" and "PE" arrays of
 * the options reply. key, ltpColor are filled by the poller, not by Gson.
 */
public class GetSetOptions {
    @Expose
    @SerializedName("Stk")
    private String stk;
    /**
     * Either spelling of the key fills exp; if a reply holds both, Gson keeps the one it reads
     * last.
     */
    @Expose
    @SerializedName(value = "Exp", alternate = {"exp"})
    private String exp;
    @Expose
    @SerializedName("Seg")
    private String seg;
    @Expose
    @SerializedName("SId")
    private String sId;
    @Expose
    @SerializedName("Xch")
    private String xch;
    /**
     * A primitive double, so a missing or null Ltp reads as 0 rather than null.
     */
    @Expose
    @SerializedName("Ltp")
    private double ltp;
    @Expose
    @SerializedName("C")
    private double c;
    @Expose
    @SerializedName("PC")
    private double pC;
    @Expose
    @SerializedName("OI")
    private long oI;

    private String key;
    private int ltpColor;

    public String getStk() {
        return stk;
    }

    public String getExp() {
        return exp;
    }

    public String getSeg() {
        return seg;
    }

    public String getSId() {
        return sId;
    }

    public String getXch() {
        return xch;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public double getC() {
        return c;
    }

    public double getPC() {
        return pC;
    }

    public long getOI() {
        return oI;
    }

    public void setOI(long oI) {
        this.oI = oI;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }
}
